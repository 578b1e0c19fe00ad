package oracle.bm.ucmodel.html.xml;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.ucmodel.html.bean.TActor;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TPackage;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.bean.TScope;
import oracle.bm.ucmodel.html.bean.TUseCase;
import oracle.bm.util.URLUtil;
import oracle.ide.Context;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;
import oracle.jdevimpl.webapp.model.content.dom.ODocument;
import oracle.jdevimpl.webapp.model.content.dom.ONode;
import oracle.jdevimpl.webapp.model.content.dom.traversal.NodeFilter;
import oracle.jdevimpl.webapp.model.content.dom.traversal.NodeIterator;

/*
 * Converts an HTML DOM document representing an HTML file, to a TClassifier
 * bean.
 */
public class XmlConverter 
{
  // The root path of the model
  //
  private URLPath m_modelPath;
  private Context m_context;

  public XmlConverter(Context context, URLPath modelPath)
  {
    m_context = context;
    m_modelPath = modelPath;
  }
  
  
  /* Converts a classifier (usecase, actor or system/subject) 
   * defined by the input parameters to a TClassifer bean.  
   * The classifier is created without any of its 
   * references populated.
   */
  public TClassifier convertClassifier(String fqName, boolean usecase, 
                                       boolean subject) {
    String pkg = "";
    String className = fqName;
    // The name is split at its last dot, so "a.b.Login" gives package "a.b" and class "Login"; a
    // name without a dot gets the empty package and keeps the whole name as the class name.
    int i = fqName.lastIndexOf('.');
    if (i != -1) {
      pkg = fqName.substring(0, i);
      className = fqName.substring(i + 1);
    }

    // The package has no relative path here, because the bean is built from a name alone and not
    // from a file.
    TPackage tPkg = new TPackage(null, pkg);
    TClassifier retVal = null;

    if(usecase) {
      // Every reference list is its s_NO value and the status is 1, so the bean reads as scanned
      // without references; the suffix flags decide the type, and anything that is neither a use
      // case nor a subject becomes an actor.
      retVal = new TUseCase(fqName, "No Id, fake version", className, tPkg, 
                            TReference.TScope.s_NO, TReference.TSuperType.s_NO, 
                            TReference.TBy.s_NO, 
                            TReference.TExtend.s_NO, 
                            TReference.TCommunicate.s_NO, 
                            TReference.TInclude.s_NO, 
                            1);
    }
    else if (subject) {
      retVal = new TScope(fqName, "No Id, fake version", className, tPkg, 
                          TReference.TScope.s_NO, 
                          TReference.TSuperType.s_NO,
                          TReference.TScopeOf.s_NO, TReference.TBy.s_NO, 
                          1);
    }
    else {
      retVal = new TActor(fqName, "No Id, fake version", className, tPkg, 
                          TReference.TScope.s_NO,
                          TReference.TSuperType.s_NO,
                          TReference.TBy.s_NO, 1);
    }

    return retVal;
  }

  
  
  
  /**
   * Converts one HTML file into a TClassifer bean.
   * @param document
   * @param status 1 scans no references, 2 scans all references
   * @return Bean
   * @throws java.lang.Exception
   */
  public TClassifier convertClassifier(ODocument document, int status) 
    throws Exception 
  {
    URL docURL = document.getURL();
    String className = URLFileSystem.getName(docURL);
    Map umlNodesByName = extractUmlNodes(document);


    // The "guid" attribute of the "modelElement_id" node
    // is used as the GUID of the bean.

    String guid = null;
    ONode guidNode = (ONode) umlNodesByName.get("modelElement_id");

    if (guidNode != null) {
      guid = guidNode.getAttributeValue("guid");
    }

    // 5.  Based on the fileextension of docURL, we know whether
    //     we are dealing with a Subject, Actor or UseCase
    //     instance.  We need to instantiate
    //     the appropriate subclass of TClassifier.
    String fileExtension = URLFileSystem.getSuffix(docURL);
    // The suffix alone fixes the bean type; any suffix other than ".xhtml_usc" or ".xhtml_sub"
    // ends in the actor branch below.
    boolean usecase = fileExtension.equals(".xhtml_usc");  //NOI18N
    boolean subject = 
      (!usecase) && fileExtension.equals(".xhtml_sub");  //NOI18N
    boolean actor = fileExtension.equals(".xhtml_act");  //NOI18N


    // 10.  We need to populate our superType TReferences
    //      by scanning under the "class_specializes" nodes 
    //      (in the uml namespace), picking out some
    //      attributes from the "a" nodes found there.
    TReference.TSuperType[] superTypes = null;

    //11.   Scan under the "usecase_scope" nodes 
    //      (from the uml namespace) and
    //      generate TScope references from it.  
    //      The links to actor and subject pages are the
    //      ones that we are interested in. 
    TReference.TScope[] scopes = null;

    //12.   Scan under the "usecase_includes" 
    //      and usecase_extends nodes (from the uml namespace) and
    //      generate TInclude and TExtend references from it that are used
    //      in the UseCases diagram.  Make sure to remove any
    //      includes that are superTypes as well (an include beside
    //      an extend of the same use case is kept).
    //      The links with the xhtml_usc extension are the ones that
    //      we are interested in.
    TReference.TExtend[] extendes = null;
    TReference.TInclude[] includes = null;

    //13.   scan under the "usecase_communicates" and generate
    //      TCommunicates
    TReference.TCommunicate[] communicates = null;

    //14.   Scan under the "usecase_scope_of" node of a subject
    //      and generate TScopeOf references from it.
    TReference.TScopeOf[] scopeOf = null;

    //15.  Scan under the "backreferences" 
    //     node for all links to create
    //     the corresponding TBy's.
    TReference.TBy[] bys = null;

    //16.  Set the imageRepresentation, if one was found at the earlier stage.
    String imageRepresentation = null;


    // Scan
    // The last argument tells whether the links are filtered
    // by the type of the page they point to.
    switch(status)
    {
      // With status 1 every reference array and the image stay null.
      case 1:
        // Do nothing.  
        break;
      case 2:
        // The s_NO argument fixes the runtime type of the array that toArray returns, which the
        // cast relies on.
        scopes = (TReference.TScope[]) 
          scanChildNodes(docURL, umlNodesByName,
                         "usecase_scope", false, true) //NOI18N
          .toArray(TReference.TScope.s_NO);
        // Supertypes are only taken from pages with this page's own suffix, so a use case
        // specializes only use cases, an actor only actors.
        superTypes = (TReference.TSuperType[]) 
          scanChildNodes(docURL, umlNodesByName, 
                         "class_specializes", new String[] { fileExtension }, 
                         true) //NOI18N
          .toArray(TReference.TSuperType.s_NO);
        // Back references, taken without checking their type
        bys = (TReference.TBy[]) 
          scanChildNodes(docURL, umlNodesByName,
                         "backreferences", usecase, false) //NOI18N
          .toArray(TReference.TBy.s_NO);
        // scopeOf stays null for use cases and actors.
        if(subject) {
          // Scopes of a subject
          scopeOf = (TReference.TScopeOf[]) 
            scanChildNodes(docURL, umlNodesByName,
                           "usecase_scope_of", true, false) //NOI18N
            .toArray(TReference.TScopeOf.s_NO);
        }
          
      
        imageRepresentation = getImageNode(docURL, umlNodesByName);

        if(usecase) {
          // Scan only for other UseCases in case of UseCases
          extendes = (TReference.TExtend[]) 
            scanChildNodes(docURL, umlNodesByName, 
                           "usecase_extends", true, true)  //NOI18N
            .toArray(TReference.TExtend.s_NO);
          // Scan for communicating actors and subjects
          communicates = (TReference.TCommunicate[]) 
            scanChildNodes(docURL, umlNodesByName, 
                           "usecase_communicates", false, true)  //NOI18N
            .toArray(TReference.TCommunicate.s_NO);
          // Scan only for included UseCases in case of UseCases
          List includeList = scanChildNodes(docURL, umlNodesByName,
                                            "usecase_includes", true, true);  //NOI18N
            
          // Remove all superUseCases from includes
          for(Iterator i = includeList.iterator(); i.hasNext(); ) {
            // The includes are filtered only after superTypes and extendes have been filled; both
            // are always assigned earlier in this case, so neither is null here.
            TReference.TInclude inc = (TReference.TInclude) i.next();
            for(int x = 0; x < superTypes.length; x++) {
              if(inc.getType().equals(superTypes[x].getType())) {
                i.remove();
                break;
              }
            }
          }

          includes = (TReference.TInclude[]) 
            includeList.toArray(TReference.TInclude.s_NO);
        }
        break;
        
      // Any status other than 1 or 2 is rejected.
      default:
        // This point should never be reached
        throw new IllegalStateException("Should never get here");
    }

    // The package name is inferred from the path of docURL
    // relative to the model root.
    //
    String relPath = m_modelPath.toRelativePath(docURL);
    String pkg = "";
    int i = relPath.lastIndexOf('/');
    if (i != -1) {
      pkg = relPath.substring(0, i).replace('/', '.');  //NOI18N
    }
    TPackage tPkg = new TPackage(relPath, pkg);

    // Create the use case, subject or actor bean.
    TClassifier bean = null;
    if(usecase) {
      bean = 
        new TUseCase(document, guid, className, tPkg, scopes, superTypes, 
                     bys, extendes, communicates, includes, status);
    }
    else if(subject) {
      bean = 
        new TScope(document, guid, className, tPkg, 
                   scopes, superTypes, scopeOf, bys, status);
    }
    else {
      bean = 
        new TActor(document, guid, className, tPkg, 
                   scopes, superTypes, bys, status);
    }
    
    // Null in status 1, or when the page has no image node or no src.
    bean.setImageRepresentation(imageRepresentation);
      
    return bean;
  }

 
  private String getImageNode(URL docURL, Map umlNodesByName) {
    URL url = null;
    String path = null;
    
    ONode imageNode = (ONode) umlNodesByName.get("modelElement_image");
    String pathName = null;

    if (imageNode != null) {
      pathName = imageNode.getAttributeValue("src"); 
      if (pathName != null) {
        // Check if path is absolute
        url = URLFactory.newURL(pathName);
        if(url == null) {
          url = URLFactory.newURL(URLFileSystem.getParent(docURL), 
                                  pathName);
        }
        path = url.toString();
      }
    }


    return path;
  }
  
  //
  // Predicate for selecting nodes from the UML namespace
  //
  static class UmlNamespaceFilter implements NodeFilter {
    /**
     * Returns 1 to accept and 2 to reject, as in DOM traversal; only nodes whose namespace is the
     * modeler HTML namespace are accepted.
     */
    public short acceptNode(ONode node){
      if (node != null && node.getContentInfo() != null) {
        
        String uri = node.getContentInfo().getNamespaceUri();
        if(uri != null && 
           uri.equals("http://xmlns.oracle.com/jdeveloper/905/modeler/html")) {  //NOI18N        
          return 1;
        }
      }
      return 2;
    }
  }

  //
  // Helper method. Finds and extracts all nodes from the UML namespace, 
  //  storing them in a name->node map
  //
  public static Map extractUmlNodes(ODocument doc) {
    Map umlNodesByName = new HashMap();
    
    NodeIterator iter = doc.createNodeIterator(doc, 
                                               new UmlNamespaceFilter()); 

    ONode umlNode;
    try {
      while ((umlNode = iter.nextNode()) != null) {
        // Nodes are keyed by name, so when several share a name only the last one in document
        // order is kept.
        umlNodesByName.put(umlNode.getName(), umlNode);
      }
    } finally {
      // Detaching in finally releases the iterator even when iteration throws.
      iter.detach();
    }

    return umlNodesByName;
  }


  //
  // Helper method. 
  // Scans the links under the node in the umlNodesByName map
  // which has a name of 'key'.  For each of these the href
  // attribute is scanned, the page is converted to a T-bean,
  // and a reference is created.  All of the created references
  // are returned in a list. 
  // 
  // If onlyUseCase = true, only links to UseCase pages are
  // accepted, otherwise only links to actor and subject pages.
  // 
  // The type of the linked pages is only checked if
  // checkType = true.
  //
  private List 
    scanChildNodes ( URL rootNode, Map umlNodesByName, String key, 
                     boolean onlyUseCase, boolean checkType)
    throws Exception
    { 
      // Use case links end in ".xhtml_usc"; actor and subject links end in ".xhtml_act" or
      // ".xhtml_sub".
      String[] otherEnd = null;
      if(onlyUseCase) {
        otherEnd = new String[] { ".xhtml_usc"};  //NOI18N
      }
      else {
        otherEnd = new String[] { ".xhtml_act", ".xhtml_sub"};  //NOI18N
      }
      

      return scanChildNodes(rootNode, umlNodesByName, key, otherEnd, 
                            checkType);
  }
  

    //
    // Helper method
    // Scans all the a links placed under the element in the umlNodesByName
    // map having the name key.   From all these href attributes the
    // corresponding TClassifiers and references to these are created.
    // If typeFilterOn is true, the href page is only used if its suffix
    // ends with one of endFileExtension, otherwise all links are traversed.
    private List scanChildNodes (URL modelURL, Map umlNodesByName, String key, 
                                 String[] endFileExtension, 
                                 boolean typeFilterOn) 
      throws Exception
    {
      ONode node = (ONode) umlNodesByName.get(key);
      if (node == null) {
        // A missing section yields the shared immutable empty list, so callers must not add to the
        // result.
        return Collections.EMPTY_LIST;
      }

      String referencedFilename;
      String path;
      URL pathURL;
      List retVals = new ArrayList();

      // The iterator is rooted at the section node, so only links inside that section are visited.
      NodeIterator iter = node.getDocument().createNodeIterator(node, 
                                                                new LinkFilter(typeFilterOn, endFileExtension), false);

      TClassifier childClassifier;
      TReference retVal = null;

      try {
        while ((node = iter.nextNode()) != null) {
          referencedFilename = node.getAttributeValue("href");
          if(referencedFilename == null) {
            continue;
          }

          // Make sure client handles both absolute and relative names
          pathURL = 
            URLFactory.newURL(URLFileSystem.getParent(modelURL), 
                              referencedFilename);
              
          // Paths are made relative to the model root, so the qualified names below match those
          // given by the package inference in convertClassifier.
          path = m_modelPath.toRelativePath(pathURL);

          // Suffix of the referenced page, without any extras
          String suffix = URLUtil.getSuffixSansExtras(path);

          if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot != -1) {
              // The relative path without its extension gives
              // the qualified name of the classifier
              childClassifier = 
                convertClassifier(path.substring(0, dot).
                                  replace('/', '.'),  //NOI18N
                                  suffix.endsWith(".xhtml_usc"), //NOI18N 
                                  suffix.endsWith(".xhtml_sub")); //NOI18N 

              // What type of reference do we have, (how are we scanned)?
              if (key.equals("usecase_extends")) {  //NOI18N
                retVal = new TReference.TExtend(node, childClassifier);
              }
              else if(key.equals("class_specializes")) {  //NOI18N
                retVal = new TReference.TSuperType(node, childClassifier);
              }
              else if(key.equals("usecase_scope")) {  //NOI18N
                retVal = new TReference.TScope(node, childClassifier);
              }
              else if(key.equals("usecase_scope_of")) {  //NOI18N
                retVal = new TReference.TScopeOf(node, childClassifier);
              }
              else if(key.equals("usecase_includes")) {  //NOI18N
                retVal = new TReference.TInclude(node, childClassifier);
              }
              else if(key.equals("usecase_communicates")) {  //NOI18N
                retVal = new TReference.TCommunicate(node, childClassifier);
              }
              else if(key.equals("backreferences")) {  //NOI18N
                retVal = new TReference.TBy(node, childClassifier);
              }
              else {
                // Every key that the callers pass is listed above.
                assert false : "Unkown key";
              }
          
              // Make sure that not the same TReference already exists here, 
              // but that different ones with identical targets can coexist
              if (!retVals.contains(retVal)) {
                retVals.add(retVal);
              }
            }
          }
        }
      } finally {
        iter.detach();
      }

      return retVals;
    }




  //
  // Predicate for collection only <a> elements that
  // have an href attribute, optionally only those whose
  // suffix ends with one of otherEndTypes
  //
  class LinkFilter implements NodeFilter {
    private final String[] otherEndTypes;
    private final boolean useTypeFilter;

    public short acceptNode(ONode node){
      // Check name of node
      String name = node.getName();
      // The tag name is compared case-insensitively, so <A> and <a> both match.
      if (!name.toLowerCase().
          equals(HtmlMetadataKeys.A_EL_NAME.toLowerCase())) {
        return 2;
      }

      // We have an <a> tag.  Check href value
      String href = node.getAttributeValue("href");
      if (href == null) {
        return 2;
      }

      // We will always accept if type filter is off
      if(!useTypeFilter) {
        return 1;
      }
      
      for(int i = 0; i < otherEndTypes.length; i++) {
        // The same suffix helper is used in scanChildNodes, so the filter and the reference type
        // agree on what a link points to.
        if(URLUtil.getSuffixSansExtras(href).endsWith(otherEndTypes[i])) {
          return 1;
        }
      }
    
      return 2;
    }
    
    LinkFilter(boolean useTypeFilter, String[] otherEndTypes) {
      this.otherEndTypes = otherEndTypes;
      this.useTypeFilter = useTypeFilter;
    }
    
    
  }



}
