package oracle.bm.diagrammer.ui.shape;

import java.awt.Color;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.model.TwoDModel;

public class ColorNamespaceTransfer extends BaseGraphicalPropertyTransfer
{

    public ColorNamespaceTransfer(Class storageClass, String property, ColorChoice chooser)
        throws Exception
    {
        super(storageClass, property);
        m_component = chooser;
    }

    /**
     * A null color clears the selection.
     */
    protected void setColor(Color color)
    {
        if(color == null)
        {
            m_component.setSelectedColor(null);
            return;
        }
        // The color is rebuilt from its RGB parts, so alpha is dropped before comparing with the
        // palette.
        Color choice = new Color(color.getRed(), color.getGreen(), color.getBlue());
        boolean inPalette = false;
        TwoDModel palette = m_component.getCustomColorPalette();
        if(palette != null)
        {
            // The palette is read as getData(column, row). The search stops at the first exact
            // match.
            for(int i = 0; i < palette.getRowCount(); i++)
            {
                for(int j = 0; j < palette.getColumnCount(); j++)
                {
                    Color paletteColor = (Color)palette.getData(j, i);
                    if(paletteColor == null || !paletteColor.equals(choice))
                        continue;
                    inPalette = true;
                    break;
                }

                if(inPalette)
                    break;
            }

        }
        // When the custom palette has no exact match, the chooser's closest color is selected
        // instead. The flag tells the chooser whether the match was exact.
        if(!inPalette)
            choice = m_component.getClosestColor(choice);
        m_component.setSelectedColor(choice, inPalette);
    }

    public void copyUp(Object storage)
        throws Exception
    {
        setColor((Color)invokeGet(storage));
    }

    protected Color getColor()
    {
        Color color = m_component.getSelectedColor();
        // A selection that is the s_noChange object itself, or no selection, writes null.
        if(color == s_noChange || color == null)
            return null;
        else
            return new Color(color.getRed(), color.getGreen(), color.getBlue());
    }

    public void copyDown(Object storage)
        throws Exception
    {
        invokeSet(storage, getColor());
    }

    private ColorChoice m_component;
}
