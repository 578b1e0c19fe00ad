package oracle.bm.commonIde.ui.diagrammer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.diagrammer.DiagrammerOptionsPanel;
import oracle.bm.diagrammer.ui.diagrammer.GlobalDiagramOptionsPanel;
import oracle.bm.diagrammer.ui.shape.BaseNavigable;
import oracle.ide.panels.ApplyEvent;
import oracle.ide.panels.ApplyListener;
import oracle.ide.panels.Navigable;

/**
 * Configurable UI (Options node) for all Common IDE Diagrammer options.
 * This will contain child nodes (kind of diagrams) that will gather 
 * data for all their shapes/connectors.
 */
public final class DiagrammerConfigurableUI 
    extends BaseNavigable 
    implements ApplyListener
{
  ///////////////////////////////////////////////////////////////////////////////
  // Static fields.
  ///////////////////////////////////////////////////////////////////////////////
  public static final String s_ROOT_NAME = "DiagrammerOptions";
  
  ///////////////////////////////////////////////////////////////////////////////
  // Member fields.
  ///////////////////////////////////////////////////////////////////////////////
  private transient DiagrammerOptionsPanel optionsPanel;
  /**
   * Child option pages, built on the first call to getChildNavigables. After that the array is
   * never rebuilt, so diagram types registered later do not appear.
   */
  private transient Navigable [] m_subPanel;

  ///////////////////////////////////////////////////////////////////////////////
  // Ctor & initialization
  ///////////////////////////////////////////////////////////////////////////////
  /**
   * Ctor
   */
  public DiagrammerConfigurableUI()
  {
    // The root options page shows GlobalDiagramOptionsPanel and is registered under s_ROOT_NAME.
    super(nls_DIAGRAMMERPREFS, GlobalDiagramOptionsPanel.class, null, s_ROOT_NAME);
  }

  ///////////////////////////////////////////////////////////////////////////////
  // Overridden methods
  ///////////////////////////////////////////////////////////////////////////////

  /**
   * @see Navigable#copyTo(java.lang.Object)
   */
  public Object copyTo(Object obj)
  {
    // Fills the given target, which must be a DiagrammerConfigurableUI or the cast throws. If the
    // target is null, a new instance is created and filled instead.
    DiagrammerConfigurableUI uiCopy = 
        (obj != null) ? (DiagrammerConfigurableUI) obj : new DiagrammerConfigurableUI();
    copyToImpl(uiCopy);
                    
    return uiCopy;
  }

  /**
   * @see oracle.ide.panels.ApplyListener#apply(oracle.ide.panels.ApplyEvent)
   */
  public void apply(ApplyEvent applyEvent)
  {
    if (optionsPanel == null)
    {
      return;
    }
  }

  /**
   * @see oracle.ide.panels.ApplyListener#cancel(oracle.ide.panels.ApplyEvent)
   */
  public void cancel(ApplyEvent applyEvent)
  {
  }

  /**
   * Overriden: gets child Navigables.
   * 
   * @see BaseNavigable#getChildNavigables()
   */
  protected Navigable [] getChildNavigables()
  {
    // The child list is built only once and then served from m_subPanel.
    if (m_subPanel == null)
    {
      List navigables = new ArrayList();
    
      for (Iterator names = DiagramRoot.getTypes(); names.hasNext(); )
      {
        String name = names.next().toString();
        RegisteredDiagram diagTemp = DiagramRoot.getRegisteredDiagram(name);

        //
        // only want presentable diagrams that do not manage
        // their own cores
        //
        if (diagTemp.isPresentable() && !diagTemp.isManagingOwnCores())
        {
          // Only preference UIs that are Navigable are kept. A null or non-Navigable UI is skipped
          // without any error.
          Object panel = diagTemp.getPreferencesUI();
          if (panel instanceof Navigable)
          {
            navigables.add((Navigable) panel);
          }
        }
      }
      
      // Cache in a member.
      m_subPanel = (Navigable[])
        navigables.toArray(new Navigable[navigables.size()]);
    }
    
    // Every call returns the same array instance, so a caller that changes it changes the cache.
    return m_subPanel;
  }
  
  /** Used as hint panels are launched and the diagram type constant is required instead of the display name. */
  public static Class [] s_hintPanelParameterTypes = { String.class };
  /**
   * This supplies the single String argument declared in s_hintPanelParameterTypes. The two arrays
   * must keep the same length and order.
   */
  public static String [] s_hintPanelParameters = { "UMLDiagramNode" };

}
