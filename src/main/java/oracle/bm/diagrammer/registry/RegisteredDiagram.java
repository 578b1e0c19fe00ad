package oracle.bm.diagrammer.registry;

import java.net.URL;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.JMenu;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.resolve.ModelBridge;
import oracle.bm.diagrammer.ui.PreferenceBridge;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.util.ResourcePicker;
import oracle.ide.controller.Menubar;

/**
 * Diagram or diagram node registration for the diagrammer facility.
 */
public interface RegisteredDiagram
  extends RegisteredContainer, RegisteredElement
{
  /**
   * <P>
   * a label used for standard UI labels for components that may exceed
   * some maximum length when translated. If the label does not exceed 
   * a standard maximum length for that UI element then this label is
   * not required and the short component name should be provided.
   * </P>
   */
  public static final String s_NAME = "Name.text";

  /**
   * <P>
   * the prefix to use for default file names associated with this component
   * before the default suffix is appended.  This value is overridable by
   * the owning addin.  For example, the prefix used for default root palette
   * file names. 
   * </P>
   */
  public static final String s_FILE_PREFIX = "FilePrefix.text";

  /**
   * <P>
   * For use in standard UI labels for components that must not exceed some
   * maximum length when translated.  This label should be specified when the
   * "Name.text" label value exceeds the maximum length for that particular 
   * UI label.
   */
  public static final String s_SHORT_COMPONENT_NAME =
    "ShortName.text";

  /**
   * <P>the plural form of the component name, for use in UI that display a 
   * "number of whatever" information.</P>
   */
  public static final String s_PLURAL_NAME = "PluralName.text";

  /**
   * <P>label indicating help topic information for this object.</P>
   */
  public static final String s_HELP_TOPIC = "HelpTopic.help";

  /**
   * <p>for elements that extend the default element creation facilities of
   * the environment, and prefer a separate help facility than is returned by 
   * the "HelpTopic.help" string, this label can be used to provide access to
   * appropriate help at time of element instantiation.</p>
   */
  public static final String s_HELP_TOPIC_CREATE =
    "HelpTopicCreate.help";

  /**
   * <p>asset resource for object large icons.</p>
   */
  public static final String s_LARGE_ICON = "LargeIcon.image";

  /**
   * <P>asset resource for registered element default large icon.  This string
   * should only be used when the assoiated "LargeIcon.image" resource cannot
   * be located. It may possibly be used to represent other entities such as
   * addins, or other packages.</P>
   */
  public static final String s_DEFAULT_LARGE_ICON_LOCATION =
    "images/LargeIcon.gif";

  /**
   * <p>asset resource for object small icons.</p>
   */
  public static final String s_SMALL_ICON = "SmallIcon.image";

  /**
   * <P>asset resource for registered element default small icon.  This string
   * should only be used when the assoiated "SmallIcon.image" resource cannot
   * be located. It may possibly be used to represent other entities such as
   * addins, or other packages.</P> 
   */
  public static final String s_DEFAULT_SMALL_ICON_LOCATION =
    "images/SmallIcon.gif";

  /**
   * <P>the file string for the default "linkable" palette, the fully qualified
   * name supports both ddx (prefix relative) or oxd (currently package
   * relative) palette file descriptor names.</P>
   */
  public static final String s_DEFAULT_PALETTE_PAGE =
    "DefaultPalette.page";

  /**
   * <P>For elements which themselves are elements within a larger conceptual
   * model, this value should specify an identifier string, optionally
   * containing multiple namespace components (separated by colons), with
   * the final component uniquely identifying the elemnt type, for which
   * this element is a canonical representation. Primarily for use by the
   * realm system for defining attribute or relationship extents.</P>
   */
  public static final String s_TECHNOLOGY_SCOPE_ID =
    "TechnologyScope.id";

  // This is an internal support method to setup translation specific stuff
  // during the coordination process. 
  boolean setDefaultCore(Diagram diag);

  InfoMap getDefaultShapeCore(String shapeType);

  boolean isManagingOwnCores();

  CoreProvider getDefaultCoreProvider();

  PreferenceBridge getPreferenceBridge();

  Object getPreferencesUI();

  Object getPreferencesUIForDiagram();

  boolean canShowShapeTypeButNotReallyInterested(String shapeType);

  boolean areYouReallyInterested(String shapeType);

  String getType();

  Object getProperty(String key);

  ResourcePicker getDiagramResource();

  String getPackagePrefix();

  RegisteredElement getRegisteredElement(String shapeType);

  RegisteredShape getRegisteredShape(String shapeType);

  RegisteredElement getRegisteredElementForTemplate(URL url);

  /**
   * Both this iterator and the set below expose the registered shape types, and the set form suits
   * membership tests.
   */
  Iterator getRegisteredShapeTypes();

  Set getRegisteredShapeTypeSet();

  /**
   * The array form returns every registered drop handler, while the single form looks one up by
   * its drop class name.
   */
  DropHandler[] getRegisteredDropHandlers();

  DropHandler getRegisteredDropHandler(String dropClass);

  void registerDeepCopy(DeepCopyFacility deepCopyFacility);

  public ModelBridge[] getRegisteredModelBridges();

  /**
   * setParent and getParent form a pair holding the owning diagram addin.
   */
  public void setParent(RegisteredDiagramAddin parent);

  public RegisteredDiagramAddin getParent();

  public DiagramChangeListener createDiagramChangeListener();

  public boolean isPresentable();

  public ComponentVersion[] getDiagramVersionData();
  
  /**
   * MissingResourceException is unchecked, so the throws clause documents the failure without
   * forcing callers to catch it.
   */
  public void verifyElements() throws MissingResourceException;

  /** Adds the diagram type's own items to the IDE's model menu. */
  public void addMenuItems(Menubar menubar, JMenu modelMenu);
}
