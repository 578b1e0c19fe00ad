package oracle.bm.commonIde.inspector;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory;

/**
 * Local manager for property editors (a wrapper around the Java bean
 * property editor manager).
 */
public final class LocalPropertyEditorManager
  {

  /**
   * Creates the local editor registry.
   */
  void initRegistry()
    {
    m_editorRegistry = new HashMap();
    }

  /**
   * Get a singleton instance of this class.
   * @return A singleton.
   */
  public static LocalPropertyEditorManager getInstance()
    {
    // Created once during class initialization, which also registers the Font, Color and String
    // editors.
    return s_INSTANCE;
    }

  /* Private constructor */
  private LocalPropertyEditorManager()
    {
    // Initialize the registry
    initRegistry();

    // Register the editors for font, color and String property editors
    Class fontClass = LocalPropertyEditorManager.fontClass;
    // Each cache is always null on this single construction, so every class is loaded here.
    if (fontClass == null)
      {
      fontClass = loadClass("java.awt.Font");
      LocalPropertyEditorManager.fontClass = fontClass;
      }
    Class fontEditorClass = LocalPropertyEditorManager.fontPropertyEditorClass;
    if (fontEditorClass == null)
      {
      fontEditorClass =
          loadClass("oracle.bm.commonIde.inspector.propertyeditor.FontPropertyEditor");
      LocalPropertyEditorManager.fontPropertyEditorClass = fontEditorClass;
      }
    registerLocalEditor(fontClass, fontEditorClass);
    
    Class colorClass = LocalPropertyEditorManager.colorClass;
    if (colorClass == null)
      {
      colorClass = loadClass("java.awt.Color");
      LocalPropertyEditorManager.colorClass = colorClass;
      }
    Class colorEditorClass =
      LocalPropertyEditorManager.colorPropertyEditorClass;
    if (colorEditorClass == null)
      {
      colorEditorClass =
          loadClass("oracle.bm.commonIde.inspector.propertyeditor.ColorPropertyEditor");
      LocalPropertyEditorManager.colorPropertyEditorClass = colorEditorClass;
      }
    registerLocalEditor(colorClass, colorEditorClass);
    
    Class stringClass = LocalPropertyEditorManager.stringClass;
    if (stringClass == null)
      {
      stringClass = loadClass("java.lang.String");
      LocalPropertyEditorManager.stringClass = stringClass;
      }
    Class stringEditorClass =
      LocalPropertyEditorManager.stringPropertyEditorClass;
    if (stringEditorClass == null)
      {
      stringEditorClass =
          loadClass("oracle.bm.commonIde.inspector.propertyeditor.StringPropertyEditor");
      LocalPropertyEditorManager.stringPropertyEditorClass = stringEditorClass;
      }
    registerLocalEditor(stringClass, stringEditorClass);
    }

  /**
   * Register a local editor for a particular class.
   * @param type The class to register the editor with.
   * @param editorType The editor class to map to.
   */
  public void registerLocalEditor(Class type, Class editorType)
    {
    // A type can be registered only once; Font, Color and String are already taken by the
    // constructor, so registering them again throws.
    if (!m_editorRegistry.containsKey(type))
      {
      m_editorRegistry.put(type, editorType);
      }
    else
      {
      throw new IllegalArgumentException(
        "Error: Editor already registered for " + type);
      }
    }

  /**
   * Find an editor factory for a type.  Search order is:
   * 1. Local registry
   * 2. Java property editor manager
   * @param type The class to search for.
   * @return null if none found, else a PropertyEditorFactory.
   */
  public PropertyEditorFactory findEditorFactory(Class type)
    {
    // Search local registry
    Class match = (Class)m_editorRegistry.get(type);

    // First check the local registry
    Object instance = null;
    if (match != null)
      {
      // Instantiate a new instance of the editor
      try
        {
        // A new editor instance is made on every call, which needs an accessible no-arg
        // constructor; any failure prints the trace and yields null.
        instance = match.newInstance();
        }
      catch (Exception e)
        {
        e.printStackTrace();
        return null;
        }
      }
    else
      {
      // Fall back to the Java property editor manager
      instance = PropertyEditorManager.findEditor(type);
      }

    if (instance != null)
      {
      // Factories are returned as they are, plain PropertyEditors are wrapped, and anything else
      // throws IllegalStateException.
      if (instance instanceof PropertyEditorFactory)
        {
        return (PropertyEditorFactory)instance;
        }
      else if (instance instanceof PropertyEditor)
        {
        return new PropertyEditorAdapter((PropertyEditor)instance);
        }
      else
        {
        throw new IllegalStateException("Must be a PropertyEditor or " + 
                                        "PropertyEditorAdaptor");
        }
      }
    else
      {
      // OK well we can't do anything there...
      return null;
      }
    }

  /**
   * Class loading convenience method for delaying loading until it is needed.
   */
  static Class loadClass(String className)
    {
    try
      {
      // A missing class becomes NoClassDefFoundError; raised while s_INSTANCE is built, it fails
      // class initialization and later uses of the class fail as well.
      return Class.forName(className);
      }
    catch (ClassNotFoundException cnfe)
      {
      throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }

  // Class attributes

  // Singleton
  private static final LocalPropertyEditorManager s_INSTANCE =
    new LocalPropertyEditorManager();
  // Convenience property editor registration
  private Map m_editorRegistry;
  // The following fields are for caching to avoid repeated class loads for
  // editor registration
  private static Class fontClass;
  /**
   * These caches must keep no initializer, even "= null": s_INSTANCE is initialized first, and an
   * initializer would wipe what the constructor stored.
   */
  private static Class fontPropertyEditorClass;
  private static Class colorClass;
  private static Class colorPropertyEditorClass;
  private static Class stringClass;
  private static Class stringPropertyEditorClass;
  }
