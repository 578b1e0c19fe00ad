package oracle.bm.umljava.addin;

import java.awt.datatransfer.DataFlavor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.addinUtil.ModelerMenuAddin;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.jcm.browse.JavaClassifierTreeNode;
import oracle.bm.jcm.browse.JavaNamespaceTreeNode;
import oracle.bm.jcm.browse.JavaSelectableTypeRecognizer;
import oracle.bm.meta.Internationaliser;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.transform.TransformationException;
import oracle.bm.transform.TransformationManager;
import oracle.bm.transform.TransformationResult;
import oracle.bm.transform.Transformer;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.umljava.metamodel.MMJavaClass;
import oracle.bm.umljava.metamodel.MMJavaEnum;
import oracle.bm.umljava.metamodel.MMJavaInterface;
import oracle.bm.umljava.metamodel.MMJavaPackage;
import oracle.bm.umljava.transformation.JavaTransformationModel;
import oracle.bm.umljava.transformation.UMLJavaTransform;
import oracle.bm.umljava.transformation.UMLTransformationModel;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.progress.ProgressMonitor;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.util.BundleLoader;

/**
 * Plugs Java support into the IDE: registers the Java metamodel and its labels, lets Java browser
 * nodes be dragged as CIDs, and adds two transformers (UML to Java, Java to UML), run from Model >
 * Transform.
 */
public class UMLJavaAddin implements Addin
{
  /**
   * resources used by this Addin.
   */
  private ResourcePicker m_resources;

  /**
   * get the bundle object for this Addin, lazily loaded.
   * 
   * @return The bundle corresponding to
   * <code>oracle.bm.umljava.res.UMLJavaResources</code>
   */
  final private ResourcePicker getResources()
  {
    // The bundle is loaded on first use and kept in m_resources for later lookups.
    if (m_resources == null) 
      m_resources = new ResourcePicker(BundleLoader.getBundle("oracle.bm.umljava.res.UMLJavaResources"));

    return m_resources;
  }

  /**
   * get a string from the Addin's resources.
   * 
   * @param sCode code for the resource
   * 
   * @return the string corresponding to <code>sCode</code>
   */
  private String getResource(String sCode)
  {
    return getResources().getString(sCode);
  }

  public UMLJavaAddin()
  {
  }

  public void initialize() 
  {
    // The metamodel must be registered first, because the resource registration below needs the
    // handle it returns.
    final MetaModelManager mmm = MetaModelManager.getInstance();
    // The "java" uri is registered as an alias for "JavaMiniMetamodel"
    MetaModelHandle mmhPlugin = mmm.registerModel(getClass().getResource("/oracle/bm/umljava/metamodel/JavaMetamodel.xmi"))
      .addURI("JavaMiniMetamodel", "java");

    // Labels are tied to the metamodel handle and found through this addin's class loader.
    Internationaliser.getInstance().registerResources(mmhPlugin, "oracle.bm.umljava.metamodel.res.JavaMetamodelResources", getClass().getClassLoader());

    // Nodes are handed over as CIDs rather than source objects, so no transfer functions are
    // needed.
    SelectableTypeRecognizerRegistry.getInstance().register(new JavaSelectableTypeRecognizer() 
    {
      protected DataFlavor getSupportedFlavor() 
      {
        return CID.CID_FLAVOR;
      }

      /*
       * this overridden method generates the list of transferable classifiers - note that no transfer functions have
       * to be implemented as we are vending CIDs.
       */
      protected Object[] createSupportedTypesList() 
      {
        // Pairs of element kind id followed by the matching metamodel element
        return new Object[]
        {
          new Integer(8), MMJavaPackage.ME$,
          new Integer(1), MMJavaClass.ME$,
          new Integer(2), MMJavaInterface.ME$,
          new Integer(4), MMJavaEnum.ME$
        };
      }

      /*
       * create a CID for the specified container node
       */
      protected Object createTransferData(JavaNamespaceTreeNode n) 
      {
        // A package CID is keyed on the package's qualified name.
        String sFullname = n.getJavaPackage().getQualifiedName();

        return CID.createNameBased(MMJavaPackage.ME$, sFullname);
      }

      /*
       * create a CID for the specified classifier node 
       */
      protected Object createTransferData(JavaClassifierTreeNode n) 
      {
        JavaClass jclass = n.getJavaClass();
        // Classifier CIDs use the raw name, with the meta type picked by the checks below.
        String name = jclass.getRawName();
        // The checks run in this order and the first match wins; anything that is not an
        // interface, enum or annotation becomes a class.
        // Annotation types have no meta type, so no transfer data is produced.
        if (jclass.isAnnotation())
          // No mapping available.
          return null;
        if (jclass.isInterface())
          return CID.createNameBased(MMJavaInterface.ME$, name);
        if (jclass.isEnum())
          return CID.createNameBased(MMJavaEnum.ME$, name);
        else
          return CID.createNameBased(MMJavaClass.ME$, name);
      }
    });
    
    TransformationManager.getInstance().registerTransformer(new Transformer()
    {
      public String getTitle()
      {
        return getResource("UMLtoJava.title");
      }

      public String getDescription()
      {
        return getResource("UMLtoJava.description");
      }

      // Meta types are compared by identity, so only exactly MMUMLClass or MMUMLInterface pass;
      // anything that is not a DataElement is refused.
      public boolean canTransform(Context ctx, Object source)
      {
        // Source can only be a single element, a UML class or interface, for this transform.
        if (source instanceof DataElement)
        {
          MetaElement me = ((DataElement)source).getMetaType();
          return me == MMUMLClass.ME$ || me == MMUMLInterface.ME$;
        }
        else
        {
          return false;
        }
      }

      public TransformationResult transform(ProgressMonitor pm, Context context, Object[] source) throws TransformationException
      {
        // The UML model is built from the selection and is the source; the Java model is built
        // from the context alone and is the target.
        return new UMLJavaTransform(pm, new UMLTransformationModel(context, source), new JavaTransformationModel(context)).transform();
      }
      
      public String getDiagramType()
      {
        return "oxd_java";
      }
      
      public TechId[] getTechIds()
      {
        // The target technology is Java.
        return new TechId[]{TechnologyRegistry.getInstance().getTechId("Java")};
      }
    });
    
    // Mirror of the transformer above, with the source and target models swapped.
    TransformationManager.getInstance().registerTransformer(new Transformer()
    {
      public String getTitle()
      {
        return getResource("JavatoUML.title");
      }

      public String getDescription()
      {
        return getResource("JavatoUML.description");
      }

      // Only a JavaClass passes; an array or any other object is refused.
      public boolean canTransform(Context ctx, Object source)
      {
        // Source can only be a single element, a Java class, for this transform
        return source instanceof JavaClass;
      }

      public TransformationResult transform(ProgressMonitor pm, Context context, Object[] source) throws TransformationException
      {
        TransformationResult r = new UMLJavaTransform(pm, new JavaTransformationModel(context, source), new UMLTransformationModel(context)).transform();
        showOnNewDiagram(context, source[0], r.getTargets(), getDiagramType());
        return r;
      }
      
      public String getDiagramType()
      {
        return "oxd_ana";
      }
      
      public TechId[] getTechIds()
      {
        // The target technology is UML.
        return new TechId[]{TechnologyRegistry.getInstance().getTechId("UML")};
      }
    });

    addTransformAction();
  }

  /**
   * Opens a new diagram of the type, in the package of the first class transformed, showing the
   * classifiers made and the associations between them (from the end that is not navigable).
   */
  private static void showOnNewDiagram(Context context, Object first, Collection made, String type)
  {
    if (made.isEmpty())
      return;
    IModelerProjectContext pc = IDEModelerProjectContext.getContextFor(context.getProject());
    String pkg = first instanceof SourceClass ? ((SourceClass)first).getPackageName() : null;
    String dir = pkg == null || pkg.length() == 0 ? "" : pkg.replace('.', '/') + "/";
    Object prefix = DiagramRoot.getRegisteredDiagram(type).getProperty(RegisteredDiagram.s_FILE_PREFIX);
    URL url;
    for (int n = 1; URLFileSystem.exists(url = URLFactory.newURL(pc.getDefaultLocation(), dir + prefix + n + "." + type)); n++)
      ;
    List classifiers = new ArrayList();
    List edges = new ArrayList();
    for (Iterator it = made.iterator(); it.hasNext();)
    {
      DataElement de = (DataElement)it.next();
      if (!de.getMetaType().isTypeOf(MMAssociation.ME$))
      {
        classifiers.add(Util.makeER(de));
        continue;
      }
      InfoMap edge = new InfoMap(Util.makeER(de));
      boolean hasSrc = false, hasDst = false;
      for (Iterator e = pc.getCache().getReferencingElements(de, MMAssociationEnd.ASSOCIATION_REFERENCE).iterator(); e.hasNext();)
      {
        DataElement end = (DataElement)e.next();
        boolean toDst = MMD_Boolean.TRUE.equals(end.getProperty(MMAssociationEnd.IS_NAVIGABLE)) ? !hasDst : hasSrc;
        if (toDst)
          hasDst = true;
        else
          hasSrc = true;
        edge.put(toDst ? BaseDiagramEdge.s_DESTINATION_REF
                 : BaseDiagramEdge.s_SOURCE_REF, Util.makeER((CID)end.getProperty(MMAssociationEnd.CLASSIFIER_REFERENCE)));
      }
      edges.add(edge);
    }
    Diagram d = DiagramAddInUtil.createNewDiagram(pc, url, (ElementReference[])classifiers.toArray(new ElementReference[classifiers.size()]));
    if (d != null && !edges.isEmpty())
      d.createShapesFromInfo((InfoMap[])edges.toArray(new InfoMap[edges.size()]), false, null);
  }

  /**
   * Model > Transform: lets the user choose, in the TransformationDialog, among the transformations
   * of the selected elements and runs the one chosen.
   */
  private static void addTransformAction()
  {
    ModelerMenuAddin menus = ModelerMenuAddin.getInstance();
    if (menus == null || menus.getTransformMenu() == null)
      return;
    final int id = Ide.findOrCreateCmdID("UMLJavaAddin.Transform");
    IdeAction action = IdeAction.get(id, null, BundleLoader.getBundle("oracle.bm.transform.res.TransformationResources")
                                     .getString("TransformationDialog.title") + "...", null, null, null, null, true);
    action.addController(new Controller()
    {
      public boolean handleEvent(IdeAction a, Context context)
      {
        if (a.getCommandId() != id)
          return false;
        try
        {
          TransformationManager.getInstance().transform(Ide.getMainWindow(), context, selection(context), null);
        }
        catch (TransformationException e)
        {
          Ide.log(e.getMessage());
        }
        return true;
      }

      public boolean update(IdeAction a, Context context)
      {
        if (a.getCommandId() != id)
          return false;
        a.setEnabled(context != null && TransformationManager.getInstance().getTransformations(context, selection(context)).length > 0);
        return true;
      }
    });
    menus.getTransformMenu().add(Ide.getMenubar().createMenuItem(action));
  }

  /**
   * The model objects of the selected diagram elements (UML elements, Java classes); the files they
   * stand for, also in the selection, are not sources of a transformation.
   */
  static Object[] selection(Context context)
  {
    List l = new ArrayList();
    Element[] sel = context.getSelection();
    for (int i = 0; sel != null && i < sel.length; i++)
    {
      Object o = sel[i].getData();
      if (!(o instanceof DiagramElement) || ((DiagramElement)o).getPrimaryElement() == null)
        continue;
      try
      {
        o = ((DiagramElement)o).getPrimaryElement().getElementReferenced(((DiagramElement)o).getDiagram().getApplicationContext());
      }
      catch (Exception e)
      {
        o = null;
      }
      if (o != null)
        l.add(o);
    }
    return l.toArray();
  }
}
