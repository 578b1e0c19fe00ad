/*
 * Applies the font size picked in the toolbar size chooser to shapes, building on
 * PartFontCmdUIReceiver. Each update first syncs the chooser with the font of the first top-level
 * selected shape. getNewPropertyVersion and setNewPartFont both keep the font name and style and
 * replace only the size.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.render.MRFont;

public final class BaseDiagramView$29 extends BaseDiagramView.PartFontCmdUIReceiver {

    final BaseDiagramView view;

    protected Object getNewPropertyVersion(Object prop)
    {
        // The chooser holds Integer sizes, so a choice of 12 becomes the float 12.0 in the new
        // MRFont.
        Float fontSize = ((Integer)BaseDiagramView.mav$getToolbarShapeFontSizeChooser(view).getSelectedItem()).floatValue();
        return new MRFont(((MRFont)prop).getName(), ((MRFont)prop).getStyle(), fontSize.floatValue());
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        Float selectionFontSize = null;
        Float comboFontSize = ((Integer)BaseDiagramView.mav$getToolbarShapeFontSizeChooser(view).getSelectedItem()).floatValue();
        if(! view.isSelectionEmpty())
        {
            DiagramShape firstShape = view.getSelection().getFirstTopLevelShape();
            if(firstShape != null)
            {
                MRFont selectionFont = (MRFont)firstShape.getPropertyObject(16);
                if(selectionFont != null)
                    selectionFontSize = new Float(selectionFont.getSize());
            }
        }
        // With no selection, no top-level shape, or no font in property 16, the chooser is made to
        // show 10.
        if(selectionFontSize == null)
            selectionFontSize = new Float(10F);
        // Compared as Float values: a shape font of 10.5 against a chooser showing 10 differs, so
        // the chooser is set again to the truncated intValue of 10.
        if(!selectionFontSize.equals(comboFontSize))
            BaseDiagramView.mav$getToolbarShapeFontSizeChooser(view).setSelectedItem(new Integer(selectionFontSize.intValue()), false);
        return super.onUpdateCmdUIEvent(item);
    }

    protected final void setNewPartFont(DiagramElement newElement)
    {
        if(newElement.isDiagramShape())
        {
            Float fontSize = ((Integer)BaseDiagramView.mav$getToolbarShapeFontSizeChooser(view).getSelectedItem()).floatValue();
            // The shape's current font in property 16 supplies the name and style that the new
            // font keeps.
            MRFont currentFont = (MRFont)((DiagramShape)newElement).getPropertyObject(16);
            MRFont newFont = new MRFont(currentFont.getName(), currentFont.getStyle(), fontSize.floatValue());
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

    public BaseDiagramView$29(BaseDiagramView basediagramview, BaseDiagramView outer, int mask)
    {
        outer.super(mask);
        view = basediagramview;
    }
}
