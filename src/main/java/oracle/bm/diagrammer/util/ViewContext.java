package oracle.bm.diagrammer.util;

/**
 * Contains view information about a shape(s).
 * This information is used to allow a shape(s) to 
 * know what kind of view it is being drawn in.  It
 * is needed in order to support, for example. 
 * visual feedback methods such as selection, highlighting, 
 * etc.
 *
 * Selection of shapes is accessed through ViewContext.
 */
public class ViewContext
{
    public ViewContext (boolean interactive)
    {   
        // Each view made this way gets its own fresh selection and highlight sets, shared with no
        // other ViewContext.
        m_selection = new oracle.bm.diagrammer.util.BaseShapeSet();
        m_highlights = new oracle.bm.diagrammer.util.HighlightShapeSet();
        m_interactionView = interactive;
    }

    public ViewContext (boolean interactive, ShapeSet selection)
    {   
        // The caller's set is kept by reference and not checked for null, so both holders see the
        // same selection changes.
        m_selection = selection;
        m_highlights = new oracle.bm.diagrammer.util.HighlightShapeSet();
        m_interactionView = interactive;
    }
    
    public ViewContext (boolean interactive, ShapeSet selection, ShapeSet highlights)
    {   
        m_selection = selection;
        // Both sets are kept by reference, so views built from the same sets share selection and
        // highlighting.
        m_highlights = highlights;
        m_interactionView = interactive;
    }

    /**
     * Returns the held set itself, so changes made through it affect this view.
     */
    public ShapeSet getSelection() 
    {   return m_selection;		   }

    public ShapeSet getHighlightSet() 
    {   return m_highlights;		   }
    
    public boolean isInteractionView()
    {   return m_interactionView;   }
    
    /**
     * m_selection is a list of the shapes currently selected
     * in a shape document.
     */
    private ShapeSet  m_selection;
    
    /**
     * m_highlights houses a ShapeSet that shapes may get from
     * the ViewContext when drawing.
     */
    private ShapeSet m_highlights;
    
    /**
     * Can participate in interactive operations; will qualify
     * for things like mouse down and mouse drag.
     */
    private boolean  m_interactionView;
       
} // End class ViewContext
