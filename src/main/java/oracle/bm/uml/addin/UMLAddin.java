/*
 * Registers the UML modelling support with the IDE at start-up. initialize declares the UML
 * technology, binds .xmi files to the XML editor and loads the UML metamodel from a classpath
 * resource. It then registers the resulting model handle with each modeller registry: resources,
 * icons, browsing, editors, fields, dialogs, validation, secondary updates, element factories,
 * caching, transmuters, persisted types and property customizers. The class is also the internal
 * container provider for the UML container type, and a nested provider does the same for the
 * library container type.
 */
package oracle.bm.uml.addin;

import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.browse.meta.CompositeReferenceFactoryRegistry;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.IDataElementFactory;
import oracle.bm.data.PackEltsFetcherManager;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.DefaultInternalContainerDescriptor;
import oracle.bm.data.cache.IInternalContainerDescriptor;
import oracle.bm.data.cache.IInternalContainerProvider;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.cacheimpl.DataElementImplFactory;
import oracle.bm.data.element.ElementFactory;
import oracle.bm.data.element.IDataElementFactoryProvider;
import oracle.bm.data.secondary.ReflectiveSecondaryUpdateFetcher;
import oracle.bm.data.secondary.SecondaryUpdateManager;
import oracle.bm.data.validation.ReflectiveValidationFetcher;
import oracle.bm.data.validation.ValidationManager;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.dialoginvocation.ReflectiveDialogInvoker;
import oracle.bm.edit.editor.EditorLogicFactoryRegistry;
import oracle.bm.edit.editor.ReflectiveEditorLogicFactory;
import oracle.bm.edit.field.FieldFactoryRegistry;
import oracle.bm.edit.inspector.customizer.PropertyCustomizerRegistry;
import oracle.bm.meta.DefaultIconFetcher;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.Internationaliser;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.transmute.ReflectiveTransmuterProvider;
import oracle.bm.transmute.TransmuterFactory;
import oracle.bm.uml.browse.AbstractSelectableTypeRecognizer;
import oracle.bm.uml.browse.MiniDataElement;
import oracle.bm.uml.browse.UMLContainerMini;
import oracle.bm.uml.data.ModelPathProvider;
import oracle.bm.uml.field.UMLFieldFactory;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.techscope.UMLTechnologies;
import oracle.ide.Addin;
import oracle.ide.model.TechnologyRegistry;

public class UMLAddin
  implements IInternalContainerProvider, Addin
{
  /**
   * Describes the internal container for UML models, identified by the string "1000" and typed by
   * the UML container meta element; this object is handed to BMCache as the provider for the UML
   * model handle in initialize.
   */
  public IInternalContainerDescriptor getDescriptor()
  {
    return new DefaultInternalContainerDescriptor("1000", MMUMLContainer.ME$, true);
  }

  public void initialize()
  {
    TechnologyRegistry.getInstance().registerTechnology(
      "UML", UMLTechnologies.getName("UML"), 
      UMLTechnologies.getDescription("UML"));
    // The XMLSourceNode class is looked up by name once and kept in the static field, so later
    // calls reuse it; if it cannot be found, loadClass raises NoClassDefFoundError and
    // initialization stops there.
    XMLEditorAddin.register(xmlSourceNodeClass != null ? xmlSourceNodeClass : (xmlSourceNodeClass = 
      loadClass("oracle.bali.xml.addin.XMLSourceNode")), ".xmi", null);

    MetaModelManager metaModelUM = MetaModelManager.getInstance();

    // The handle returned here keys every registration that follows, so the model must be
    // registered first; addURI attaches the two URI strings to it before it is stored.
    MetaModelHandle metaModelHandleUM = metaModelUM.registerModel(getClass().getResource("/oracle/bm/uml/metamodel/uml.xmi")).addURI("UML", "uml");

    // Localised strings for the metamodel come from the ModelResources bundle, loaded through this
    // add-in's own class loader.
    Internationaliser.getInstance().registerResources(
      metaModelHandleUM, "oracle.bm.uml.metamodel.res.ModelResources", 
      getClass().getClassLoader());

    IconFetcherRegistry iconFetcherRegistryUM = IconFetcherRegistry.getInstance();

    iconFetcherRegistryUM.registerFetcher(metaModelHandleUM, 
      new DefaultIconFetcher("oracle/bm/uml/images", 
      getClass().getClassLoader()));
    CompositeReferenceFactoryRegistry.getInstance().registerFactory(metaModelHandleUM, 
      new UMLReferenceFactory());

    // The recognizer maps UML meta types to a tree rooted at the UML container; its root node
    // wraps a UMLContainerMini built from the project context alone, because createRootMini
    // ignores the root data element it is given.
    SelectableTypeRecognizerRegistry.getInstance().register(
      new AbstractSelectableTypeRecognizer()
    {
      protected MetaModel getMetaModel() {
        return MMUML.MM$;
      }

      protected MetaElement getContainerType() {
        return MMUMLContainer.ME$;
      }

      protected MiniDataElement createRootMini(IModelerProjectContext context, DataElement root)
        throws UnresolvedElementException
      {
        return new UMLContainerMini(context);
      }
    });
    EditorLogicFactoryRegistry.getInstance().registerFactory(metaModelHandleUM, 
      new ReflectiveEditorLogicFactory("oracle.bm.uml.logic"));
    FieldFactoryRegistry.getInstance().registerFactory(metaModelHandleUM, 
      new UMLFieldFactory());
    DialogInvokerRegistry.getInstance().register(metaModelHandleUM, 
      new ReflectiveDialogInvoker("oracle.bm.uml.propertydialog"));
    ValidationManager.getInstance().register(metaModelHandleUM, 
      new ReflectiveValidationFetcher("oracle.bm.uml.validation"));
    SecondaryUpdateManager.getInstance()
      .register(metaModelHandleUM, new ReflectiveSecondaryUpdateFetcher("oracle.bm.uml.secondary"));
    // Every UML meta element gets the same shared DataElementImplFactory; the meta element passed
    // in is not consulted.
    ElementFactory.getInstance().registerDataElementFactoryProvider(metaModelHandleUM, 
      new IDataElementFactoryProvider()
    {
      public IDataElementFactory getDataElementFactory(MetaElement tHe)
      {
        return DataElementImplFactory.getInstance();
      }
    });
    BMCache.registerPathProvider(metaModelHandleUM, new ModelPathProvider());

    // This add-in is the internal container provider for the UML handle, while the library
    // container provider is registered separately without a model handle.
    BMCache.registerInternalContainerProvider(metaModelHandleUM, this);
    BMCache.registerAdditionalInternalContainerProvider(new LibraryContainerProvider());
    PackageUtil.registerPackageBuilder(metaModelHandleUM, 
      new UMLPackageBuilder());
    TransmuterFactory.getInstance().registerTransmuterProvider(metaModelHandleUM, 
      new ReflectiveTransmuterProvider("oracle.bm.uml.transmuters"));
    PackEltsFetcherManager.getInstance().addFetcher(new UMLPackageElementsFetcher());

    PersistedTypesRegistry.getInstance().registerTypeHelper(new UMLPersistedTypesHelper(metaModelHandleUM));
    PropertyCustomizerRegistry.getInstance().registerCustomizer(metaModelHandleUM, 
      new UMLPropertyCustomizer());
  }

  /**
   * Resolves a class through Class.forName and turns a ClassNotFoundException into a
   * NoClassDefFoundError with the same message, so callers need no checked-exception handling.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Cache for the XMLSourceNode class; it stays null until the first initialize call loads it.
   */
  private static Class xmlSourceNodeClass = null;

  /**
   * Second container provider, for the library container meta element with identifier "1002";
   * unlike the UML descriptor it passes false as the final flag.
   */
  private static final class LibraryContainerProvider
    implements IInternalContainerProvider
  {
    public IInternalContainerDescriptor getDescriptor()
    {
      return new DefaultInternalContainerDescriptor("1002", MMLibraryContainer.ME$, false);
    }  }

}
