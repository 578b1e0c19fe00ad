/*
 * Builds a Swing options panel with a hint label, four tri-state checkboxes, a combo box for
 * filtering by visibility and a text field for filtering by name. The constructor creates the
 * components and binds the six inputs to keys of the oracle.ide.util.Namespace class, using
 * transfer objects registered with the base panel. It then lays them out with LayoutBuilder and
 * applies text from one resource bundle. The Namespace class is loaded by name on first use and
 * cached in a static field shared by all instances. The nested PanelContentHandler hands this
 * panel class and the same six keys to GenericPanelContentHandler.
 */
package oracle.bm.typemodel.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboSelectionNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.TextComponentNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.MultiCapableTextField;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class AttributeOptionsPanel extends BasePanel
{
    @SuppressWarnings("unchecked")
    public AttributeOptionsPanel( )
    {
      setName( "AttributeOptionsPanel" );
      // The fields are filled here before the layout and the resource picker read them; running
      // the later steps first would pass null components to the builder.
      createComponents( );
      layoutComponents( );
      // Localization is the final step, and a bundle that cannot be loaded or applied ends
      // construction with IllegalStateException; no enabled state is forced after it.
      localizeComponentsMethod( );
    }


    private void createComponents( )
    {
        m_HintText = new oracle.bm.util.ui.HintLabel();
        m_HintText.setName( "HintText" );
        m_ShowVisibility = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowVisibility.setName( "ShowVisibility" );
        m_ShowAttributeType = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowAttributeType.setName( "ShowAttributeType" );
        m_ShowStaticAttributes = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowStaticAttributes.setName( "ShowStaticAttributes" );
        m_FilterByVisbilityLabel = new javax.swing.JLabel();
        m_FilterByVisbilityLabel.setName( "FilterByVisbilityLabel" );
        m_FilterByVisbility = new javax.swing.JComboBox();
        m_FilterByVisbility.setName( "FilterByVisbility" );
        m_FilterByTextLabel = new javax.swing.JLabel();
        m_FilterByTextLabel.setName( "FilterByTextLabel" );
        m_FilterByText = new oracle.bm.util.ui.MultiCapableTextField();
        m_FilterByText.setName( "FilterByText" );
        m_SortAlpha = new oracle.bm.util.ui.TriStateCheckBox();
        m_SortAlpha.setName( "SortAlpha" );
        
        // Every registration below reuses the cached Namespace class and loads it only while the
        // cache is null. A missing class throws NoClassDefFoundError, which is not an Exception
        // and escapes this catch. Any Exception from a transfer constructor is printed, and the
        // bindings that follow it are not registered.
        try
        {
          // The Namespace class is loaded lazily and cached
          Class namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          registerTransfer( new ToggleNamespaceTransfer( namespaceClass, "attributeShowVisibility",                  m_ShowVisibility ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          registerTransfer( new ToggleNamespaceTransfer( namespaceClass, "attributeShowType",              m_ShowAttributeType ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          registerTransfer( new ToggleNamespaceTransfer( namespaceClass, "attributeShowStatic",            m_ShowStaticAttributes   ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          // The visibility filter combo is bound with ComboSelectionNamespaceTransfer, whereas the
          // association panel's edge-type combo uses ComboIndexNamespaceTransfer.
          registerTransfer( new ComboSelectionNamespaceTransfer( namespaceClass, "attributeFilterVisibility",            m_FilterByVisbility   ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          // The name filter field is the only text component bound here; the other bindings are
          // toggles or the combo.
          registerTransfer( new TextComponentNamespaceTransfer( namespaceClass, "attributeFilterName",            m_FilterByText       ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          // Each component here has exactly one key and each key appears once, unlike the paired
          // role and cardinality bindings in the association panel.
          registerTransfer( new ToggleNamespaceTransfer( namespaceClass, "attributeSortAlpha",            m_SortAlpha       ) );
        }
        catch(Exception e )
        {
          e.printStackTrace( );
        }
    }


    /**
     * Only the visibility and type checkboxes share a row, each with span 1. The sort checkbox
     * also uses span 1 but sits alone, and every other component spans 2 on its own row. As a
     * result, each filter label occupies the row directly above its control.
     */
    private void layoutComponents( )
    {
      final int inset = 2;
      Insets insets = new Insets( inset, inset, inset, inset );
    
      LayoutBuilder builder = new LayoutBuilder( );
      {
        HintLabel comp = m_HintText;
        // The anchor is reset to the same value before each add, which keeps every block
        // independent if rows are reordered.
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 2, false, true );
      }
      builder.nl();
    
      {
        TriStateCheckBox comp = m_ShowVisibility;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 1, false, true );
      }
      {
        TriStateCheckBox comp = m_ShowAttributeType;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 1, false, true );
      }
      builder.nl();
    
      {
        TriStateCheckBox comp = m_ShowStaticAttributes;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 2, false, true );
      }
      builder.nl();
    
      {
        JLabel comp = m_FilterByVisbilityLabel;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 2, false, true );
      }
      builder.nl();
    
      {
        JComboBox comp = m_FilterByVisbility;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 2, false, true );
      }
      builder.nl();
    
      {
        JLabel comp = m_FilterByTextLabel;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 2, false, true );
      }
      builder.nl();
    
      {
        MultiCapableTextField comp = m_FilterByText;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 2, false, true );
      }
      builder.nl();
    
      {
        TriStateCheckBox comp = m_SortAlpha;
        builder.setDefaultAnchor( 18 );
        // Although this checkbox is alone on its row, it is added with span 1, so it takes one
        // cell rather than both.
        builder.add( comp, insets, 1, false, true );
      }
      builder.nl();
    
      // The filler is placed on its own row, after the sort checkbox row.
      builder.addVFiller( );
      builder.nl();
    
      // Installs the grid into the panel after every row has been added.
      builder.addToPanel( this );
    }


    /**
     * Only the typemodel bundle is applied. On failure, the stack trace is printed and an
     * IllegalStateException naming the bundle is thrown, which aborts the constructor.
     */
    private void localizeComponentsMethod( )
    {
        try 
        {
          ResourcePicker resourcePicker = new ResourcePicker( BundleLoader.getBundle( "oracle.bm.typemodel.res.DiagramPrefResource" ) );
          resourcePicker.start( this );
        }
        catch( Exception e )
        {
          e.printStackTrace( );
          throw new IllegalStateException( "Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource" );
        }
    }


    /**
     * These getters return the live components held by this panel, not copies.
     */
    public oracle.bm.util.ui.HintLabel getHintText()
    {
      return m_HintText;
    }


    public oracle.bm.util.ui.TriStateCheckBox getShowVisibility()
    {
      return m_ShowVisibility;
    }


    public oracle.bm.util.ui.TriStateCheckBox getShowAttributeType()
    {
      return m_ShowAttributeType;
    }


    public oracle.bm.util.ui.TriStateCheckBox getShowStaticAttributes()
    {
      return m_ShowStaticAttributes;
    }


    public javax.swing.JLabel getFilterByVisbilityLabel()
    {
      return m_FilterByVisbilityLabel;
    }


    public javax.swing.JComboBox getFilterByVisbility()
    {
      return m_FilterByVisbility;
    }


    public javax.swing.JLabel getFilterByTextLabel()
    {
      return m_FilterByTextLabel;
    }


    public oracle.bm.util.ui.MultiCapableTextField getFilterByText()
    {
      return m_FilterByText;
    }


    public oracle.bm.util.ui.TriStateCheckBox getSortAlpha()
    {
      return m_SortAlpha;
    }


    /**
     * Shows the panel in a frame through the normal constructor, so a missing Namespace class or
     * bundle stops it before the frame is shown.
     */
    public static void main(String[] args)
    {
      javax.swing.JFrame scrap = new javax.swing.JFrame( "Test" );
      scrap.getContentPane().setLayout( new BorderLayout( ) );
      scrap.getContentPane().add( BorderLayout.CENTER, new AttributeOptionsPanel( ) );
      scrap.pack( );
      scrap.setVisible( true );
    }


    /**
     * Wraps Class.forName, which also initializes the loaded class, and rethrows
     * ClassNotFoundException as the unchecked NoClassDefFoundError with the same message.
     */
    static Class loadClass(String className)
    {
       try
       {
        return Class.forName(className);
       }
       catch (ClassNotFoundException e)
       {
        throw new NoClassDefFoundError(e.getMessage());
       }
    }


	private HintLabel m_HintText;
	private TriStateCheckBox m_ShowVisibility;
	private TriStateCheckBox m_ShowAttributeType;
	private TriStateCheckBox m_ShowStaticAttributes;
	private JLabel m_FilterByVisbilityLabel;
	private JComboBox m_FilterByVisbility;
	private JLabel m_FilterByTextLabel;
	private MultiCapableTextField m_FilterByText;
	private TriStateCheckBox m_SortAlpha;
	private int m_testField;

    /**
     * Static, so all instances share the loaded Namespace class; it is null until the first
     * createComponents call.
     */
    private static Class namespaceClassCache;

    /**
     * Supplies GenericPanelContentHandler with this panel's class, its six keys, a category, a
     * title and a flag.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler
    {
        public PanelContentHandler( String category )
        {
          // The one argument is passed on as the title; the category becomes "displayPreference"
          // and the flag false.
          this( "displayPreference", category, false );
        }


        public PanelContentHandler( String category, String title )
        {
          this( category, title, false );
        }


        public PanelContentHandler( String category, String title, boolean fontGoesEverywhereTMPFixMe )
        {
          // The keys match, in number and in order, the six registered in createComponents.
          super( panelClass( ), new String[]{"attributeShowVisibility","attributeShowType","attributeShowStatic","attributeFilterVisibility","attributeFilterName","attributeSortAlpha"}, category, title, fontGoesEverywhereTMPFixMe);
        }
        
        
        private static Class panelClassCache;
        
        /**
         * Static because it runs within the super(...) arguments, before the instance is
         * initialized; the class is looked up by name on the first call and cached after that.
         */
        @SuppressWarnings("unchecked")
        private static Class panelClass()
        {
          Class panelClass = panelClassCache;
          if (panelClass == null)
          {
            panelClass = loadClass("oracle.bm.typemodel.ui.AttributeOptionsPanel"); 
            panelClassCache = panelClass;
          }
          return panelClass;
        }
        
        
        /**
         * Shadows the outer loadClass inside this nested class and converts ClassNotFoundException
         * the same way.
         */
        static Class loadClass(String className)
        {
           try
           {
            return Class.forName(className);
           }
           catch (ClassNotFoundException e)
           {
            throw new NoClassDefFoundError(e.getMessage());
           }
        }
    }
}
