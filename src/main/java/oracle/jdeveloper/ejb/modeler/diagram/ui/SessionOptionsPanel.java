/*
 * Builds a Swing options panel with a hint label and five tri-state check boxes, and binds each
 * box to a display key through a ToggleNamespaceTransfer registered with the BasePanel. The
 * constructor creates the components, lays them out in a column grid, then applies two resource
 * bundles. The Namespace class used by every transfer is loaded by name once and kept in a static
 * cache shared by all instances. The nested PanelContentHandler passes GenericPanelContentHandler
 * this panel's class, also loaded by name, plus the same five keys, and defaults the namespace to
 * "displayPreference".
 */
package oracle.jdeveloper.ejb.modeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class SessionOptionsPanel extends BasePanel 
{
    public SessionOptionsPanel()
    {
      setName("SessionOptionsPanel");
      // Creation must come first because layoutComponents adds these fields to the builder and
      // would otherwise pass nulls; localization runs last, once every component is already in the
      // panel.
      createComponents();
      layoutComponents();
      localizeComponentsMethod();      
    }
    
    private void createComponents()
    {
      m_HintText = new HintLabel();
      m_HintText.setName("HintText");    
      m_ShowStereotype = new TriStateCheckBox();
      m_ShowStereotype.setName("ShowStereotype");
      m_ShowExtras = new TriStateCheckBox();
      m_ShowExtras.setName("ShowExtras");
      m_ShowExternalOperations = new TriStateCheckBox();
      m_ShowExternalOperations.setName("ShowExternalOperations");
      m_ShowHomeOperations = new TriStateCheckBox();
      m_ShowHomeOperations.setName("ShowHomeOperations");
      m_ShowProperties = new TriStateCheckBox();
      m_ShowProperties.setName("ShowProperties");
      
      
      // Any Exception from loading or registering is printed and dropped, so the panel still opens
      // but boxes after the failing one stay unregistered; a NoClassDefFoundError from
      // classForName is an Error, not an Exception, so it passes this catch and leaves the
      // constructor.
      try {
              
                { Class dc=namespaceClassCache;  if(dc==null) {dc=classForName("oracle.ide.util.Namespace");  namespaceClassCache=dc;  }   
                   // Each block reads the static cache and loads oracle.ide.util.Namespace only
                   // while it is still null, so the first block does the load and the other four
                   // reuse it; these key strings match, in order, the five handed to
                   // GenericPanelContentHandler below.
                   registerTransfer(new ToggleNamespaceTransfer(dc, "stereotypeOfClass", m_ShowStereotype));
                 }
                { Class dc=namespaceClassCache;  if(dc==null) {dc=classForName("oracle.ide.util.Namespace");  namespaceClassCache=dc;  }   
                   registerTransfer(new ToggleNamespaceTransfer(dc, "extraValues", m_ShowExtras ));
                 }
                { Class dc=namespaceClassCache;  if(dc==null) {dc=classForName("oracle.ide.util.Namespace");  namespaceClassCache=dc;  }  
                   registerTransfer(new ToggleNamespaceTransfer(dc, "externalOperations", m_ShowExternalOperations));
                } 
                
                { Class dc=namespaceClassCache;  if(dc==null) {dc=classForName("oracle.ide.util.Namespace");  namespaceClassCache=dc;  }     
                   registerTransfer(new ToggleNamespaceTransfer(dc, "homeOperations", m_ShowHomeOperations));
                }
                
                { Class dc=namespaceClassCache;  if(dc==null) {dc=classForName("oracle.ide.util.Namespace");  namespaceClassCache=dc;  }         
                   registerTransfer(new ToggleNamespaceTransfer(dc, "propertiesOfClass", m_ShowProperties));
                 }
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
        
    }
    
    private void layoutComponents()
    {
      // Every cell gets a margin of 2 on all four sides. The hint is added with 2 where each box
      // gets 1, and nl() ends each row, giving a hint row, two rows of two boxes, then a row with
      // the properties box alone.
      int m = 2;	
      Insets ins = new Insets(m,m,m,m);
      LayoutBuilder lb = new LayoutBuilder();
      lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
      lb.add(m_HintText, ins, 2, false, true);
      lb.nl();
      lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
      lb.add(m_ShowStereotype, ins, 1, false, true );
      lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);    
      lb.add(m_ShowExtras, ins, 1, false, true);
      lb.nl();    
      lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
      lb.add(m_ShowExternalOperations, ins, 1, false, true);
      lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
      lb.add(m_ShowHomeOperations, ins, 1, false, true);
      lb.nl();
      lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
      lb.add(m_ShowProperties, ins, 1, false, true);
      lb.nl();
      lb.addVFiller();
      lb.nl();
      lb.addToPanel(this);      
    }
    
    private void localizeComponentsMethod()
    {
      // The typemodel bundle is applied before the EJB modeler bundle; if either cannot be loaded
      // or applied, the trace is printed and an IllegalStateException naming that bundle aborts
      // construction, so the second is never tried when the first fails.
      try { 
        new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource")).start(this);      
      }
      catch(Exception ex) {
          ex.printStackTrace();
          throw new IllegalStateException("Cannot find resource for " + "oracle.bm.typemodel.res.DiagramPrefResource");
      }
    
      try {
          new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource")).start(this);
      }
      catch(Exception ex) {
          ex.printStackTrace();
          throw new IllegalStateException("Cannot find resource for " + "oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource");
      }
    }
  
    
   public HintLabel getHintText(){
    return m_HintText;
   }    
    
    public TriStateCheckBox getShowStereotype(){
        return m_ShowStereotype;
    }
    
    public TriStateCheckBox getShowExtras(){
        return m_ShowExtras;
    }
    
    public TriStateCheckBox getShowExternalOperations(){
        return m_ShowExternalOperations;
    }

    public TriStateCheckBox getShowHomeOperations(){
        return m_ShowHomeOperations;
    }

    public TriStateCheckBox getShowProperties(){
        return m_ShowProperties;
    }
     
    
    
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowStereotype;
    private TriStateCheckBox m_ShowExtras;
    private TriStateCheckBox m_ShowExternalOperations;
    private TriStateCheckBox m_ShowHomeOperations;
    private TriStateCheckBox m_ShowProperties;
    
    private int m_testField;
    
    /**
     * Sanity test routine for this panel.
     */
    public static void main(String[] args)
    {
      JFrame f = new JFrame("Test");
      f.getContentPane().setLayout(new BorderLayout());
      // add(String, Component) puts the panel in the center region of the content pane; pack then
      // sizes the frame to the panel's preferred size.
      f.getContentPane().add("Center", new SessionOptionsPanel());
      f.pack();
      f.setVisible(true);
    }
    
    
 
    
    /**
     * Shared by every instance and null until the first createComponents call stores the loaded
     * Namespace class.
     */
    private static Class namespaceClassCache;
    
    /**
   * A GenericPanelContentHandler for this panel.
   */
  public static class PanelContentHandler
    extends GenericPanelContentHandler {
    /**
     * Defaults the namespace to "displayPreference" and isRoot to false.
     */
    public PanelContentHandler(String column) {
      this("displayPreference", column, false);
    }

    public PanelContentHandler(String namespace, String column) {
      this(namespace, column, false);
    }

    public PanelContentHandler(String namespace, String column, boolean isRoot) {
       // The panel class comes from sessionOptionsPanelClass, which throws NoClassDefFoundError
       // when it cannot be found, so construction fails instead of passing null.
       super(sessionOptionsPanelClass(),new String[]{"stereotypeOfClass", "extraValues" ,"externalOperations","homeOperations","propertiesOfClass" }, namespace, column, isRoot);

       
    }              
    
    
    private static Class sessionOptionsPanelClassCache;
    
    // Loads the panel class lazily and caches it.
    private static Class sessionOptionsPanelClass()
    {
          // Put together piece by piece, the name comes out as
          // oracle.jdeveloper.ejb.modeler.diagram.ui.SessionOptionsPanel, the enclosing panel
          // class.
          String sname="oracle.jdeveloper.ejb.modeler.";
              sname +="diagram";
              sname +=".ui";
              sname+=".SessionOptionsPanel";
              
          // The first call loads the class and stores it; later calls return the stored Class
          // without another lookup.
          Class panelClass =  sessionOptionsPanelClassCache;
          if (panelClass == null) {
                                    { panelClass = classForName(sname); 
                                      sessionOptionsPanelClassCache = panelClass;
                                    }
                                  }   
          return panelClass;
    } 
    
    
        /**
         * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
         * same message, so callers need no throws clause.
         */
        static Class classForName(String name) 
        {
          try {
            return Class.forName(name);
          } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
          }
        }
      
    }
    
          /**
           * Does the same conversion as the nested copy; createComponents uses it to load
           * Namespace.
           */
          static Class classForName(String name) 
        {
          try {
            return Class.forName(name);
          } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
          }
        }
}
