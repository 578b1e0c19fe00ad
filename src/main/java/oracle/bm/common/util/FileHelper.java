package oracle.bm.common.util;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.element.IPersistable;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.net.URLFactory;

/**
 * Helper methods and constants for File manipulation.
 */
public abstract class FileHelper {

  /**
   * Shared by every call to getURLFromDE and cleared before each use, so its contents are valid
   * only until the next call.
   */
  static StringBuffer  urlBuffer = new StringBuffer(256);
  protected static String fileSep = System.getProperty("file.separator");

  // Cannot be instantiated
  private FileHelper() {
  }

  /**
   * Returns the URL which the passed DataElement represents.
   * 
   * @param prjCtx the project context
   * @param de DataElement
   * @return the URL for the DataElement
   */
  public static URL getURLFromDE(IModelerProjectContext prjCtx, DataElement de)
    throws UnresolvedElementException {

    // Resolves through the view that owns the element.
    return getURLFromDE(prjCtx, de.getCacheUser(), de);
  }

  /**
   * Returns the URL which the passed DataElement represents, resolving the element through the
   * passed view.
   * 
   * @param prjCtx the project context
   * @param view IDataElementView
   * @param de DataElement
   * @return the URL for the DataElement
   */
  public static URL getURLFromDE(IModelerProjectContext prjCtx, 
                                 IDataElementView view,
                                 DataElement      de)
    throws UnresolvedElementException {

    String             URLFragment   = null;
    URL                URLRef        = null;
    
    // Internal containers have no file of their own; they map to the project URL.
    if (de.getMetaType().isTypeOf(MMInternalContainer.ME$)) {
      return prjCtx.getProject().getURL(); 
    }

    DataElement targetNode = getFileElement(view, de);

    // The fragment is the full path plus "." plus an extension. For example, path Foo with short
    // name X gives Foo.X.
    URLFragment = PackageUtil.getFullPath(view, targetNode, PackageUtil.s_URL_SEPARATORS_RENDER);
    urlBuffer.delete(0, urlBuffer.length());
    urlBuffer.append(URLFragment).append(".");

    // Diagrams take their extension from their diagram type property rather than from the meta
    // type name.
    if (targetNode.getMetaType().getShortName().equals(MMDiagram.ME$.getShortName()) )
      urlBuffer.append(targetNode.getProperty(MMDiagram.DIAGRAM_TYPE));
    else
      urlBuffer.append(targetNode.getMetaType().getShortName());
   
    URLFragment = urlBuffer.toString();

    // The location the element was loaded from wins; the project default location is used only
    // when there is none.
    URL defaultURL = prjCtx.getDefaultLocation();
    
    if (targetNode instanceof IPersistable) {
      URL URLFromIPersistable = ((IPersistable)targetNode).getLoadedFrom();
      
      if (URLFromIPersistable != null)
        defaultURL = URLFromIPersistable;
    }
    
    URLRef = URLFactory.newURL(defaultURL, URLFragment);

    return URLRef;
  }

  /**
   * The element whose file holds the passed element: its primary owner, or the outermost
   * namespace of that below a package.
   */
  public static DataElement getFileElement(IDataElementView view, DataElement de)
    throws UnresolvedElementException {

    DataElement targetNode;
    DataElement startDE = de;
      
    // An element held by another view is looked up again by id, so that the owner and namespace
    // lookups below go through the passed view.
    if (de.getCacheUser() != (IDataElementView)view) {
      startDE = view.getDataElementById(de.getId());
    }

    // Climb to the nearest primary owner, because only primary elements are stored in files of
    // their own.
    while (startDE.getMetaType().isPrimary() == false) {     
      startDE = view.getReferencedOwningElement(startDE);
    }
    
    if (startDE == null ||
        startDE.getMetaType().isTypeOf(MMUMLPackage.ME$) ||
        startDE.getMetaType().isTypeOf(MMInternalContainer.ME$)) {
      targetNode = startDE;
    } else {

      DataElement containerDE = null;

      // Walk up the namespaces until a package or internal container is reached
      while (true) {
        // Stop at the outermost element directly inside a package or internal container, or at the
        // top when there is none. A class nested in another class therefore maps to the file of
        // the enclosing top-level class.
        containerDE = view.getReferencedElement(startDE, MMModelElement.NAMESPACE_REFERENCE);        

        if ((containerDE != null &&
               (containerDE.getMetaType().isTypeOf(MMUMLPackage.ME$) ||
                containerDE.getMetaType().isTypeOf(MMInternalContainer.ME$))) 
             ||
            containerDE == null ) {
          break;
        } else {
          startDE = containerDE;
        }
      }
         
      targetNode = startDE;
         
    }
    
    return targetNode;
  }

  /**
   * Given a file extract its name, without the path and the extension.
   *
   * @param file the String representing the file.
   */
  private static String extractName(String file) {    
    return file.substring(file.lastIndexOf("/") + 1, file.indexOf('.'));
  }
  
  /**
   * Given a file extract the path to that file.
   *
   * @param file the String representing the file.
   */
  public static String extractPath(String file) {    
    // The text before the last "/". A string with no "/" makes substring throw
    // StringIndexOutOfBoundsException.
    return file.substring(0, file.lastIndexOf("/"));
  }

  /**
   * Returns the package path of the container in which the passed data element is contained.
   */
  public static String getContainerPath(IDataElementView view, DataElement de,
    String separators[]) throws UnresolvedElementException {

    // Only primary model elements are accepted; anything else throws IllegalStateException.
    if (!de.getMetaType().isPrimary())
      throw new IllegalStateException("This element is not primary");

    if (!de.getMetaType().isTypeOf(MMModelElement.ME$))
      throw new IllegalStateException("This element must be a model element");

    StringBuffer buf = new StringBuffer();
    getContainerPathItnl(buf, de, view, separators, true);
    return buf.toString();
  }

  /**
   * Recurses to the outermost container first, so names come out outermost to innermost. Only
   * package containers add a name, and separators[0] follows every package except the immediate
   * container. For example, an element in package b inside package a gives "a" + separators[0] +
   * "b".
   */
  private static void getContainerPathItnl(StringBuffer nameBuf, DataElement de,
    IDataElementView view, String separators[], boolean first) throws UnresolvedElementException {
    // Outer packages are appended first, each followed by a separator except the innermost one
    DataElement containerDe = view.getReferencedElement(de, MMModelElement.NAMESPACE_REFERENCE);
    if (containerDe != null) {
      getContainerPathItnl(nameBuf, containerDe, view, separators, false);
      if (containerDe.getMetaType().isTypeOf(MMUMLPackage.ME$))
        nameBuf.append(containerDe.getProperty(MMModelElement.NAME));
      if (!first && containerDe.getMetaType().isTypeOf(MMUMLPackage.ME$))
        nameBuf.append(separators[0]);
    }
  }
}
