/*
 * Resolves elements the cache could not find by asking the IDE user. retryFailedRequest loops on a
 * dialog: the user may fail, ignore, or locate a file through a URL chooser filtered by
 * MyURLFilter to the element's file types. A located file outside the modelers path has its model
 * root worked out by getModelPathForURL, confirmed through queryAddToModelPath and appended to the
 * path; the file is then loaded by a persister chosen from its suffix in getPersistenceForURL.
 * Every dialog is owned by the window getParentDialogOrFrame returns.
 */
package oracle.bm.data.unresolvable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.ui.UnresolvableElementDialog;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.IArtifactPersistIn;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;
import oracle.ide.util.IdeUtil;
import oracle.javatools.util.BundleLoader;

public class DefaultUnresolvedElementManager 
  implements IUnresolvedElementManager
{
  /**
   * Handed to the URL chooser's initialization in retryFailedRequest through getContext.
   */
  private final Context m_context;

  /**
   * Constructor 
   * @param context the context
   */
  public DefaultUnresolvedElementManager(Context context)
  {
    super();
    this.m_context = context;
  }

  /**
   * @see IUnresolvedElementManager#retryFailedRequest(oracle.bm.data.UnresolvedElementException)
   */
  public int retryFailedRequest(UnresolvedElementException unresolvable)
  {
    // Supplies the chooser title under the key locate_chooser.title.
    ResourceBundle resources =
        BundleLoader.getBundle("oracle.bm.data.res.UnresolvableElementDialogResources");

    UnresolvableElementDialog dlg = null;

    // Check unresolvable request to see if it can be retried
    if (unresolvable.isInternal())
    {
      // Internal exceptions are never retried: the alert is shown and s_FAIL returned without the
      // locate dialog.
      unresolvable.showAlert(getParentDialogOrFrame());
      return s_FAIL;
    }

    UnresolvedElementException.Info eInfo = unresolvable.getInfo();
    // The loop ends only when the user picks fail or ignore, or a load succeeds; each continue
    // shows the dialog again, and a status other than 0, 1 or 2 also loops.
    for (;;)
    {
      Component parent = getParentDialogOrFrame();
      // The dialog takes either a Dialog or a Frame owner, so anything that is not a Dialog is
      // cast to Frame.
      if (parent instanceof Dialog)
        dlg =
            new UnresolvableElementDialog((Dialog)parent, new String[]
                              {
                                eInfo.getElementType().getNlsName(),
                                eInfo.getElementName()
                              }, 2);
      else
        dlg =
            new UnresolvableElementDialog((Frame)parent, new String[]
                              {
                                eInfo.getElementType().getNlsName(),
                                eInfo.getElementName()
                              }, 2);

      dlg.runDialog();
      switch (dlg.getStatus())
      {
        case 2:
          return s_FAIL;
        case 1:
          return s_IGNORE;
        case 0:

          URLChooser chooser = new URLChooser();

          DialogUtil.initURLChooser(chooser, getContext());
          chooser.setSelectionMode(0);
          chooser.setSelectionScope(0);
          MetaElement elementType = eInfo.getElementType();
          // Without an element type the chooser is left unfiltered.
          if (elementType != null)
            chooser.setURLFilter(new MyURLFilter(elementType));
          URL urlResult = null;
          // Only a result of 0 leads to reading the selection; any other result, or a null
          // selection, brings back the unresolvable dialog.
          if (chooser.showOpenDialog(getParentDialogOrFrame(),
                                     resources.getString("locate_chooser.title")) ==
              0)
          {
            // retry request
            urlResult = chooser.getSelectedURL();
            if (urlResult == null)
              continue; // nothing selected
          }
          else
            continue; // try again

          // Get the parent dir
          if (eInfo.getContext().getModelersPath().toRelativePath(urlResult) !=
              null)
          {
            // model path already includes this URL
          }
          else
          {
            URL pathURL = null;
                        
             // The model root is searched only when the file lies outside the modelers path; with
             // no root found or the user declining, the dialog is shown again.
             pathURL = getModelPathForURL(eInfo.getContext(), urlResult, eInfo.getElementName());
            if (pathURL == null || !queryAddToModelPath(pathURL))
            {
              continue; // present the dlg again
            }
            eInfo.getContext().
              appendModelPath(new URLPath(pathURL));
          }
          // By this point the path may already have been appended; a missing persister or a load
          // result other than 0 falls through and the loop repeats.
          IArtifactPersistIn pers =
            getPersistenceForURL(eInfo.getContext().getCache(), urlResult);
                    
          if (pers != null)
          {
            int loadResult =
              pers.loadElement(eInfo.getContext(), urlResult);
                        
            if (loadResult == 0)
            {
              return s_RETRY;
            }
          }
      }
    }

  }

  /**
   * @see IUnresolvedElementManager#queryAddToModelPath(java.net.URL)
   */
  public boolean queryAddToModelPath(URL modelDir)
  {
    UnresolvableElementDialog dlg = null;
    Component parent = getParentDialogOrFrame();
    if (parent instanceof Dialog)
    {
      dlg =
          new UnresolvableElementDialog((Dialog)parent, new String[]
                            {
                              URLFileSystem.getPlatformPathName(modelDir)
                            }, 1);
    }
    else
    {
      dlg =
          new UnresolvableElementDialog((Frame)parent, new String[]
                            {
                              URLFileSystem.getPlatformPathName(modelDir)
                            }, 1);
    }
    // The user's answer in the dialog, built with mode 1 and the directory's platform path, is
    // returned as is.
    return dlg.runDialog();
  }

  /**
   * @see IUnresolvedElementManager#warnUnresolvedElement(oracle.bm.data.UnresolvedElementException)
   */
  public void warnUnresolvedElement(UnresolvedElementException unresolvable)
  {
    // Internal exceptions get the exception's own alert; others a dialog built from the exception
    // with mode 4. Nothing is returned either way.
    if (unresolvable.isInternal())
    {
      unresolvable.showAlert(getParentDialogOrFrame());
    }
    else
    {
      UnresolvableElementDialog dlg = null;
      Component parent = getParentDialogOrFrame();
      if (parent instanceof Dialog)
        dlg =
            new UnresolvableElementDialog((Dialog)parent, unresolvable,
                                          4);
      else
        dlg =
            new UnresolvableElementDialog((Frame)parent, unresolvable,
                                          4);
      dlg.runDialog();
    }
  }
    
  /**
   * Accepts URLs whose suffix is the short name of any concrete primary type in the element's
   * subtype tree. With short names x and y the description reads as the plural name followed by
   * (*.x;*.y).
   */
  protected class MyURLFilter
    implements URLFilter
  {
    protected final String m_description;

    protected final List m_types;

    public MyURLFilter(MetaElement metaElement)
    {
      m_types = recurseTypes(metaElement, null);
      StringBuffer buf = new StringBuffer();

      // A single matching type lends its own plural name; otherwise the root element's is used.
      // With no matching types the description ends in () and accept rejects every URL.
      if (m_types.size() == 1)
        buf.append(((MetaElement)m_types.get(0)).getNlsPluralName());
      else
        buf.append(metaElement.getNlsPluralName());
            
      buf.append(" (");
      for (int i = 0; i < m_types.size(); i++)
      {
        if (i > 0)
          buf.append(";");
        buf.append("*.");
        buf.append(((MetaElement)m_types.get(i)).getShortName());
      }
      buf.append(")");
      m_description = buf.toString();
    }

    public boolean accept(URL url)
    {
      for (int i = 0; i < m_types.size(); i++)
      {
        if (URLFileSystem.hasSuffix(url,
                                    ((MetaElement)m_types.get(i)).getShortName()))
          return true;
      }
      return false;
    }

    /**
     * Identity equality, which stays consistent with the inherited hashCode.
     */
    public boolean equals(Object obj)
    {
      return obj == this;
    }

    public String toString()
    {
      return m_description;
    }

    /**
     * Walks the subtype tree depth first, adding non-abstract primary types to one shared list; a
     * null list starts a new one, so callers pass null at the top.
     */
    protected List recurseTypes(MetaElement metaElement, List types)
    {
      if (types == null)
        types = new LinkedList();
      if (!metaElement.isAbstract() && metaElement.isPrimary())
        types.add(metaElement);
      MetaElementList subtypes = metaElement.getSubtypes();
      if (subtypes != null)
      {
        for (int i = 0; i < subtypes.size(); i++)
          recurseTypes(subtypes.get(i), types);
        return types;
      }
      else
        return types;
    }
  }
    
  /**
   * Resolves the logical parent, either a dialog or a frame
   *
   * @return parent for dialog
   */
  protected Component getParentDialogOrFrame()
  {
    // No modal window gives the main window; a modal Dialog is returned itself; a modal Frame
    // gives the main window rather than that frame; any other window gives its owning frame, or
    // the main window if none is found.
    Window modalWindow = IdeUtil.findActiveModalWindow();
    Window window = modalWindow; 
    if (window == null)
      return Ide.getMainWindow();
    if (window instanceof Dialog)
      return (Dialog)window;
    if (window instanceof Frame)
    {
      return Ide.getMainWindow();
    }
    Frame owner = IdeUtil.findFrame(window);
    if (owner != null)
      return owner;
    return Ide.getMainWindow();
  }
  
  /**
   * Get the context
   * @return the context
   */
  protected Context getContext()
  {
    return m_context;
  }
    
  /**
   * Convert a package name specification to a relative URL specification
   * by replacing package separator characters ('.') with ('/')
   */

  protected String packageSpecToURLSpec(String packageSpec)
  {
    // For example a.b.c becomes a/b/c; other characters are untouched.
    StringBuffer buf = new StringBuffer(packageSpec);
  
    for (int i = 0; i < buf.length(); i++)
    {
      if (buf.charAt(i) == '.')
        buf.setCharAt(i, '/');
    }
    return buf.toString();
  }
  
  /**
   * Only the first element read from the file is used. Up to three relative paths are built, from
   * the id's UML path without its last segment, the namespace's UML path, and the name without its
   * last segment, and the first of these decides the result. For an id path a.b.X the result is
   * URLFileSystem.getBaseParent of the file's directory and a/b/. With no paths at all, the
   * nearest ancestor holding modelers.map is returned, or null.
   */
  protected URL getModelPathForURL(IModelerProjectContext context, 
                                   URL url,
                                   String name)
  {
    IArtifactPersistIn pers =
      getPersistenceForURL(context.getCache(), url);
  
    if (pers == null)
      return null; // We have no persister

    // Load element info from URL
    DataElement[] infoArray = pers.loadElementInfoFromFile(url);

    // Without element info the root cannot be judged, so null is returned.
    if (infoArray == null || infoArray.length == 0)  
      return null; // No element info => indeterminate
      
    CID id = (CID)infoArray[0].getProperty(MMModelElement.ID);
    CID namespace = (CID)infoArray[0].getProperty(MMModelElement.NAMESPACE_REFERENCE);
    int numTerms = 0;
    String[] terms = new String[3]; // id, namespace, name
        
    /* ID */
    if (id != null)
    {
      String idString = id.getUMLPath();
      int i = idString.lastIndexOf('.');
            
      if (i != -1)
      {
        String packagePath = idString.substring(0, i);
            
        terms[numTerms++] = packageSpecToURLSpec(packagePath);
      }
      else
      {
        // An id with no dot yields an empty term, which maps to the file's own directory below.
        terms[numTerms++] = "";
      }
    }
    /* NAMESPACE */
    if (namespace != null)
    {
      String namespacePath = namespace.getUMLPath();
            
      terms[numTerms++] = packageSpecToURLSpec(namespacePath);
    }
    /* NAME */
    if (name != null)
    {
      String nameValue = name;
      // A name with no dot adds no term, unlike an id.
      int i = nameValue.lastIndexOf('.');
            
      if (i != -1)
      {
        String namePath = nameValue.substring(0, i);
            
        terms[numTerms++] = packageSpecToURLSpec(namePath);
      }
    }
    URL parentURL = URLFileSystem.getParent(url);
        
    URL[] urls = new URL[numTerms + 1];
        
    for (int i = 0; i < numTerms; i++)
    {
      if ("".equals(terms[i]))
        urls[i] = parentURL;
      else
        urls[i] = 
          URLFileSystem.getBaseParent(parentURL, terms[i] +
                                      "/");
    }
    // The last slot starts at the file's directory and is searched upward below.
    urls[numTerms] = parentURL;
    
    // Walk up until a directory containing "modelers.map" is found
    while (urls[numTerms] != null && 
           !URLFileSystem.exists(URLFactory.newURL(urls[numTerms], "modelers.map")))
      urls[numTerms] = URLFileSystem.getParent(urls[numTerms]);
    
    
    // Counting the found directory matters only when no term exists, since urls[0] is then that
    // directory.
    if (urls[numTerms] != null) 
      numTerms++;
    if (numTerms > 0)
      return urls[0];
    return null;
  }
  
  protected IArtifactPersistIn getPersistenceForURL(IProjectCache cache, URL url)
  {
    IArtifactPersistIn pers = null;
    String suffix = URLFileSystem.getSuffix(url);
    // A suffix shorter than two characters gives no short name once its first character is
    // dropped.
    if ("".equals(suffix) || suffix == null || suffix.length() < 2)
      return null; // Can't persist files of indeterminate type
    // A suffix .abc yields abc, the key looked up in the persisted types registry.
    String shortName = suffix.substring(1);
    MetaElement elemType = PersistedTypesRegistry.getInstance().getType(shortName);
    
    if (elemType == null)
      return null;
    pers = cache.getPersistenceProvider().getPersistInServiceFor(elemType);
    if (pers == null)
      return null;
    return pers;
  }
}
