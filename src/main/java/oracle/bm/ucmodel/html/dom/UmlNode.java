/*
 * Document node for the modeler's use case, actor and subject files: an XHTML source node that
 * also accepts the modeler html namespace. The static initializer registers the modeler DTD under
 * that namespace URI and binds UmlNodeInspectable as the inspector for this class.
 * createHtmlGrammarProvider later looks the same grammar up by that URI. Icons are picked from the
 * file suffix and cached on the node. On save, the written file is converted to a classifier and
 * compared with the project's model cache, and the differences are applied to that cache.
 */
package oracle.bm.ucmodel.html.dom;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.SimpleGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.cache.CacheConverter;
import oracle.bm.ucmodel.html.cache.CacheUpdateInterpreter;
import oracle.bm.ucmodel.html.update.UpdateGroup;
import oracle.bm.ucmodel.html.update.Util;
import oracle.bm.ucmodel.html.xml.XmlConverter;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.util.IconCache;
import oracle.ide.Ide;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.HtmlXmlModel;
import oracle.jdevimpl.webapp.html.XHtmlSourceNode;

public class UmlNode extends XHtmlSourceNode
{
  /**
   * The dotted forms are compared with URLFileSystem.getSuffix results in getIconURL, and with the
   * text from the last dot onward in UmlNodeInspectable.
   */
  public static final String USECASE_EXTENSION = ".xhtml_usc";
  public static final String USECASE_EXTENSION_SANS_DOT = "xhtml_usc";

  public static final String ACTOR_EXTENSION = ".xhtml_act";
  public static final String ACTOR_EXTENSION_SANS_DOT = "xhtml_act";

  public static final String SUBJECT_EXTENSION = ".xhtml_sub";
  public static final String SUBJECT_EXTENSION_SANS_DOT = "xhtml_sub";


  /**
   * Filled on the first getIcon call and reused afterwards.
   */
  private Icon icon;
  private String shortLabel;
  private static Class class$oracle$bm$ucmodel$html$dom$UmlNode;
  private static Class class$oracle$bm$ucmodel$html$dom$UmlNodeInspectable;

  static
  {
    try
    {
            // The DTD is found next to this class as the resource dtd/uml.dtd; a failure here is
            // only printed, and class loading continues.
            DtdRegistry.registerSystemId(
              "http://xmlns.oracle.com/jdeveloper/905/modeler/html",
                (class$oracle$bm$ucmodel$html$dom$UmlNode == null ? (class$oracle$bm$ucmodel$html$dom$UmlNode = class$("oracle.bm.ucmodel.html.dom.UmlNode"))
          : class$oracle$bm$ucmodel$html$dom$UmlNode).getResource("dtd/uml.dtd"), true, false);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    // Only a ClassCastException is caught here; any other exception from the registration escapes
    // the static initializer.
    try
    {
      InspectorFactory inspectorfactory = InspectorFactory.getInstance();
      inspectorfactory
          .registerInspectable(
                    class$oracle$bm$ucmodel$html$dom$UmlNode == null ? (class$oracle$bm$ucmodel$html$dom$UmlNode = class$("oracle.bm.ucmodel.html.dom.UmlNode"))
              : class$oracle$bm$ucmodel$html$dom$UmlNode,
                    class$oracle$bm$ucmodel$html$dom$UmlNodeInspectable == null ? (class$oracle$bm$ucmodel$html$dom$UmlNodeInspectable = class$("oracle.bm.ucmodel.html.dom.UmlNodeInspectable"))
              : class$oracle$bm$ucmodel$html$dom$UmlNodeInspectable);
      
    }
    catch (ClassCastException e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Only this constructor unsets these attributes; a node made with the URL constructor keeps
   * whatever the superclass sets.
   */
  public UmlNode()
  {
    getAttributes().unset(ElementAttributes.DEPLOYABLE);
    getAttributes().unset(ElementAttributes.RENAMEABLE);
    getAttributes().unset(ElementAttributes.REMOVEABLE);
    getAttributes().unset(ElementAttributes.SAVEABLE_AS);
    getAttributes().unset(ElementAttributes.EDITOR_SAVEABLE_AS);
  }

  public UmlNode(URL url)
  {
    super(url);
  }


  public Icon getIcon()
  {
    if (icon == null)
    {
      icon = IconCache.getInstance().getIcon(getIconURL());
    }
    return icon;
  }

  protected URL getIconURL()
  {
    String s = URLFileSystem.getSuffix(getURL());

    String s1 = null;

    // For example, a file named Buy.xhtml_usc gets usecase.png; any suffix that is neither the use
    // case nor the subject one, actor included, falls through to actor.png.
    if (s.equals(USECASE_EXTENSION))
      s1 = "usecase.png";
    else if (s.equals(SUBJECT_EXTENSION))
      s1 = "subject.png";
    else
      s1 = "actor.png";

    // Resolved through the class loader of the runtime class, as in
    // oracle/bm/uml/images/subject.png; ClassLoader.getResource returns null when no such resource
    // exists.
    return getClass().getClassLoader().getResource("oracle/bm/uml/" + "images" + "/" + s1);
  }


  public String getShortLabel()
  {

    return URLFileSystem.getName(getURL());
  }


  protected boolean allowOtherNamespaceInContent()
  {
    return true;
  }


  protected SimpleGrammarProvider createHtmlGrammarProvider(JDevXmlContext jdevxmlcontext, GrammarProvider grammarprovider)
  {
    SimpleGrammarProvider simplegrammarprovider = super.createHtmlGrammarProvider(jdevxmlcontext, grammarprovider);
    // The modeler grammar is added to a new provider built on the inherited one, and that new
    // provider is what this method returns.
    SimpleGrammarProvider simplegrammarprovider1 = new SimpleGrammarProvider(simplegrammarprovider);
    ResourceBundle resourcebundle = ResourceBundle.getBundle("oracle.bm.ucmodel.html.res.TWUResource");

    try
    {
      // Looked up by the namespace URI registered in the static initializer, with the display name
      // read from the TWUResource bundle; on any failure the trace is printed and the provider is
      // returned without this grammar.
      simplegrammarprovider1.addGrammar(DtdRegistry.getGrammarDefinition("http://xmlns.oracle.com/jdeveloper/905/modeler/html", resourcebundle
          .getString("UseCasePalettePage.text"), "http://xmlns.oracle.com/jdeveloper/905/modeler/html"));
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return simplegrammarprovider1;
  }


  /**
   * After the file is written, the model of the open project whose model path holds the file
   * takes the document's use case, actor or subject and its references, as the document now has
   * them.
   */
  protected void saveImpl() throws IOException
  {
    // The file is written first, so a failure in the model update below still leaves the saved
    // file on disk.
    super.saveImpl();
    IDEModelerProjectContext ctx = null;
    // Walks the active workspace's projects and stops at the first one whose modelers path yields
    // a relative path for this file.
    for (Iterator it = Ide.getActiveWorkspace().getChildren(); ctx == null && it.hasNext();)
    {
      ctx = IDEModelerProjectContext.getContextFor((Project)it.next());
      if (ctx.getModelersPath().toRelativePath(getURL()) == null)
        ctx = null;
    }
    // A file outside every project's modelers path leaves the model cache untouched.
    if (ctx == null)
      return;
    try
    {
      // The cached element below is converted with the same argument 2, so both sides are built
      // alike before Util.generateUpdates compares them.
      TClassifier now = new XmlConverter(null, ctx.getModelersPath()).convertClassifier(getDocument(), 2);
      DataElement element = ctx.getCache().findDataElementByName(MMClassifier.ME$, now.getFullName(), ".$",
                                                                  IUnresolvedElementManager.s_NULL_OBJECT);
      // When no cached element matches the full name, null is passed as the old side.
      UpdateGroup group = Util.generateUpdates(element == null ? null : new CacheConverter(ctx.getCache(), null).convertClassifier(element, 2), now);
      // A null group means there is nothing to apply.
      if (group != null)
        new CacheUpdateInterpreter(ctx.getCache()).interpretUpdateGroup(group);
    }
    catch (Exception e)
    {
      // Any failure during conversion or update is rethrown as an IOException with the original
      // exception as its cause.
      throw new IOException(e);
    }
  }


  protected XmlModel createXmlModel(JDevXmlContext jdevxmlcontext, MetadataProvider metadataprovider)
  {
    // The context argument is not used; the model depends only on the metadata provider.
    return new UmlXmlModel(metadataprovider);
  }

  static Class class$(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  /**
   * HTML model whose only change is its metadata resolver, which becomes a UseCaseMetadataResolver
   * bound to this model.
   */
  private class UmlXmlModel extends HtmlXmlModel
  {
    public UmlXmlModel(MetadataProvider metadataprovider)
    {
      super(metadataprovider);
    }


    protected WebAppMetadataResolver createWebAppMetadataResolver(MetadataEvaluator metadataevaluator)
    {
      return new UseCaseMetadataResolver(metadataevaluator, this);
    }
  }
}
