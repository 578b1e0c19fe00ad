/*
 * Builds a Swing options panel holding a hint label, four tri-state checkboxes and an edge-type
 * combo box. The constructor first creates the components and binds each input to one or two keys
 * of the oracle.ide.util.Namespace class, using transfer objects registered with the base panel.
 * It then lays them out in a grid with LayoutBuilder and applies text from two resource bundles.
 * The Namespace class is loaded by name once and kept in a static field shared by every instance.
 * The nested PanelContentHandler passes this panel class, also looked up by name, and the same key
 * list to GenericPanelContentHandler.
 */
package oracle.bm.typemodel.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class AssociationOptionsPanel extends BasePanel
{
    @SuppressWarnings("unchecked")
    public AssociationOptionsPanel( )
    {
      setName( "AssociationOptionsPanel" );
      // The components must exist before layout and localization read the fields; run in another
      // order, these steps would hand null components to the layout builder.
      createComponents( );
      layoutComponents( );
      // Localization runs after layout, so ResourcePicker.start receives the panel with all child
      // components already added; a bundle that cannot be loaded or applied makes this step throw
      // IllegalStateException, and construction fails.
      localizeComponentsMethod( );
      
      // Role Names and Cardinality checkboxes are always enabled
      m_ShowRoleNames.setEnabled( true );
      // These calls come after every other setup step, so nothing earlier in construction can
      // leave the two checkboxes disabled when the constructor returns.
      m_ShowCardinality.setEnabled( true );
    }


    private void createComponents( )
    {
        m_HintText = new oracle.bm.util.ui.HintLabel();
        m_HintText.setName( "HintText" );
        m_ShowAssociationName = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowAssociationName.setName( "ShowAssociationName" );
        m_ShowStereotype = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowStereotype.setName( "ShowStereotype" );
        m_ShowRoleNames = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowRoleNames.setName( "ShowRoleNames" );
        m_ShowCardinality = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowCardinality.setName( "ShowCardinality" );
        m_EdgeTypeLabel = new javax.swing.JLabel();
        m_EdgeTypeLabel.setName( "EdgeTypeLabel" );
        m_EdgeType = new javax.swing.JComboBox();
        m_EdgeType.setName( "EdgeType" );

        // Links the label to the combo box, so a mnemonic on the label moves focus to the combo
        // and accessibility tools read the label as the combo's name.
        m_EdgeTypeLabel.setLabelFor( m_EdgeType );
	
        // Each registration below reads the static cache and loads the Namespace class only while
        // the cache is still null, so only the first lookup loads it. A missing class raises
        // NoClassDefFoundError, an Error that this catch of Exception does not trap, so
        // construction fails. An Exception thrown by a transfer constructor is only printed:
        // registrations made before it stay, and those after it are skipped.
        try
        {
          // The Namespace class is loaded lazily and cached
          Class namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          registerTransfer( new ToggleNamespaceTransfer( namespaceClass, "starbordName",                  m_ShowAssociationName ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          registerTransfer( new ToggleNamespaceTransfer( namespaceClass, "portName",              m_ShowStereotype ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          // The role-names checkbox is registered twice, under srcWithershins and dstWithershins,
          // so one checkbox drives both keys; the cardinality checkbox is paired the same way with
          // srcDeasil and dstDeasil.
          registerTransfer( new ToggleNamespaceTransfer( namespaceClass, "srcWithershins",            m_ShowRoleNames   ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          registerTransfer( new ToggleNamespaceTransfer( namespaceClass, "dstWithershins",            m_ShowRoleNames   ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          registerTransfer( new ToggleNamespaceTransfer( namespaceClass, "srcDeasil",            m_ShowCardinality       ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          registerTransfer( new ToggleNamespaceTransfer( namespaceClass, "dstDeasil",            m_ShowCardinality       ) );
          
          namespaceClass = namespaceClassCache;
          if (namespaceClass == null)
          {
            namespaceClass = loadClass("oracle.ide.util.Namespace"); 
            namespaceClassCache = namespaceClass;
          }
          // The edge-type combo is bound with ComboIndexNamespaceTransfer and is the only binding
          // on this panel that is not a toggle.
          registerTransfer( new ComboIndexNamespaceTransfer( namespaceClass, "edgeType",            m_EdgeType       ) );
        }
        catch(Exception e )
        {
          e.printStackTrace( );
        }
    }


    /**
     * Builds the grid row by row, with nl ending each row. The third argument to add is 2 for a
     * component alone on its row and 1 where two components share it. The rows are: the hint
     * spanning 2, two rows of two checkboxes, the edge-type label with a gap and the combo, and
     * then the filler.
     */
    private void layoutComponents( )
    {
      final int inset = 2;
      Insets insets = new Insets( inset, inset, inset, inset );
    
      LayoutBuilder builder = new LayoutBuilder( );
      {
        HintLabel comp = m_HintText;
        // The same anchor value is set again before every add, so each block stays self-contained
        // if rows are moved or removed.
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 2, false, true );
      }
      builder.nl();
    
      {
        TriStateCheckBox comp = m_ShowAssociationName;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 1, false, true );
      }
      {
        TriStateCheckBox comp = m_ShowStereotype;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 1, false, true );
      }
      builder.nl();
    
      {
        TriStateCheckBox comp = m_ShowRoleNames;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 1, false, true );
      }
      {
        TriStateCheckBox comp = m_ShowCardinality;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 1, false, true );
      }
      builder.nl();
    
      {
        JLabel comp = m_EdgeTypeLabel;
        builder.setDefaultAnchor( 18 );
        // This label is the only component added with false as the last argument; every other add
        // passes true.
        builder.add( comp, insets, 1, false, false );
      }
      builder.addHGap();
      {
        JComboBox comp = m_EdgeType;
        builder.setDefaultAnchor( 18 );
        builder.add( comp, insets, 1, false, true );
      }
      builder.nl();
    
      // The vertical filler gets a final row of its own, after the edge-type row.
      builder.addVFiller( );
      builder.nl();
    
      // Installs the finished grid into this panel; it runs once, after every row has been
      // defined.
      builder.addToPanel( this );
    }


    /**
     * Applies the typemodel bundle and then the diagrammer bundle to the same panel, in that
     * order. If either lookup or start throws, the stack trace is printed and an
     * IllegalStateException naming that bundle replaces it. When the first bundle fails, the
     * second is never applied.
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

        try 
        {
          ResourcePicker resourcePicker = new ResourcePicker( BundleLoader.getBundle( "oracle.bm.diagrammer.res.DiagramPrefResource" ) );
          resourcePicker.start( this );
        }
        catch( Exception e )
        {
          e.printStackTrace( );
          throw new IllegalStateException( "Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource" );
        }
    }


    /**
     * Each getter returns the panel's own component instance, so a change made through it shows up
     * in this panel.
     */
    public oracle.bm.util.ui.HintLabel getHintText()
    {
      return m_HintText;
    }


    public oracle.bm.util.ui.TriStateCheckBox getShowAssociationName()
    {
      return m_ShowAssociationName;
    }


    public oracle.bm.util.ui.TriStateCheckBox getShowStereotype()
    {
      return m_ShowStereotype;
    }


    public oracle.bm.util.ui.TriStateCheckBox getShowRoleNames()
    {
      return m_ShowRoleNames;
    }


    public oracle.bm.util.ui.TriStateCheckBox getShowCardinality()
    {
      return m_ShowCardinality;
    }


    public javax.swing.JLabel getEdgeTypeLabel()
    {
      return m_EdgeTypeLabel;
    }


    public javax.swing.JComboBox getEdgeType()
    {
      return m_EdgeType;
    }


    /**
     * Shows the panel alone in a frame through the normal constructor, so the Namespace class and
     * both bundles must be loadable or it fails before the frame is shown.
     */
    public static void main(String[] args)
    {
      javax.swing.JFrame scrap = new javax.swing.JFrame( "Test" );
      scrap.getContentPane().setLayout( new BorderLayout( ) );
      scrap.getContentPane().add( BorderLayout.CENTER, new AssociationOptionsPanel( ) );
      scrap.pack( );
      scrap.setVisible( true );
    }


    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
     * callers need no throws clause; Class.forName also initializes the class it loads.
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
	private TriStateCheckBox m_ShowAssociationName;
	private TriStateCheckBox m_ShowStereotype;
	private TriStateCheckBox m_ShowRoleNames;
	private TriStateCheckBox m_ShowCardinality;
	private JLabel m_EdgeTypeLabel;
	private JComboBox m_EdgeType;
	private int m_testField;

    /**
     * Shared by every instance; it stays null until the first createComponents call loads the
     * Namespace class.
     */
    private static Class namespaceClassCache;

    /**
     * Hands GenericPanelContentHandler this panel class, the keys it edits, a category, a title
     * and a flag.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler
    {
        public PanelContentHandler( String category )
        {
          // The single argument becomes the title, while the category is fixed to
          // "displayPreference" and the flag to false.
          this( "displayPreference", category, false );
        }


        public PanelContentHandler( String category, String title )
        {
          this( category, title, false );
        }


        public PanelContentHandler( String category, String title, boolean fontGoesEverywhereTMPFixMe )
        {
          // The key array holds the same seven keys, in the same order, that createComponents
          // registers, including both the src and the dst variants.
          super( panelClass( ), new String[]{"starbordName","portName","srcWithershins","dstWithershins","srcDeasil","dstDeasil","edgeType"}, category, title, fontGoesEverywhereTMPFixMe);
        }
        
        
        private static Class panelClassCache;
        
        /**
         * Must be static because it is evaluated inside the super(...) call, before this instance
         * exists; it looks up the outer panel by name once and keeps it in panelClassCache.
         */
        @SuppressWarnings("unchecked")
        private static Class panelClass()
        {
          Class panelClass = panelClassCache;
          if (panelClass == null)
          {
            panelClass = loadClass("oracle.bm.typemodel.ui.AssociationOptionsPanel"); 
            panelClassCache = panelClass;
          }
          return panelClass;
        }
        
        
        /**
         * Does the same conversion as the outer loadClass; inside this nested class, the
         * unqualified call in panelClass resolves to this copy.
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
