/*
 * Applies the font name picked in the toolbar name chooser to shapes, building on
 * PartFontCmdUIReceiver. Each update first syncs the chooser with the font name of the first
 * top-level selected shape. getNewPropertyVersion and setNewPartFont both keep the style and size
 * and replace only the name.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.render.MRFont;

public final class BaseDiagramView$30 extends BaseDiagramView.PartFontCmdUIReceiver {

    final BaseDiagramView view;

    protected Object getNewPropertyVersion(Object prop)
    {
        // The chooser's selected item is taken as a String font name.
        String fontName = (String)BaseDiagramView.mav$getToolbarShapeFontNameChooser(view).getSelectedItem();
        return new MRFont(fontName, ((MRFont)prop).getStyle(), ((MRFont)prop).getSize());
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        String selectionFontName = null;
        String comboFontName = (String)BaseDiagramView.mav$getToolbarShapeFontNameChooser(view).getSelectedItem();
        if(! view.isSelectionEmpty())
        {
            DiagramShape firstShape = view.getSelection().getFirstTopLevelShape();
            if(firstShape != null)
            {
                MRFont selectionFont = (MRFont)firstShape.getPropertyObject(16);
                if(selectionFont != null)
                    selectionFontName = selectionFont.getName();
            }
        }
        // A null name, from an empty selection, no top-level shape or no font, leaves the chooser
        // unchanged, unlike the size receiver, which falls back to 10.
        if(selectionFontName != null && !selectionFontName.equals(comboFontName))
            BaseDiagramView.mav$getToolbarShapeFontNameChooser(view).setSelectedItem(selectionFontName, false);
        return super.onUpdateCmdUIEvent(item);
    }

    protected final void setNewPartFont(DiagramElement newElement)
    {
        if(newElement.isDiagramShape())
        {
            // The name is read when the font is applied, so it matches the chooser at that moment.
            String fontName = (String)BaseDiagramView.mav$getToolbarShapeFontNameChooser(view).getSelectedItem();
            MRFont currentFont = (MRFont)((DiagramShape)newElement).getPropertyObject(16);
            MRFont newFont = new MRFont(fontName, currentFont.getStyle(), currentFont.getSize());
            ((DiagramShape)newElement).setPropertyObject(16, newFont);
            // Errors from notifyChange are swallowed so that invalidateLayout still runs.
            try
            {
                ((DiagramShape)newElement).notifyChange();
            }
            catch(Exception exception) { }
            ((DiagramShape)newElement).invalidateLayout();
        }
    }

    public BaseDiagramView$30(BaseDiagramView basediagramview, BaseDiagramView outer, int mask)
    {
        outer.super(mask);
        view = basediagramview;
    }
}
