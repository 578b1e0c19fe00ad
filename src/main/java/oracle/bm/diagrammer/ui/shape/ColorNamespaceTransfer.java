package oracle.bm.diagrammer.ui.shape;

import java.awt.Color;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.model.TwoDModel;

public class ColorNamespaceTransfer extends BaseGraphicalPropertyTransfer
{

    public ColorNamespaceTransfer(Class class1, String s, ColorChoice colorchoice)
        throws Exception
    {
        super(class1, s);
        m_component = colorchoice;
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
        Color color1 = new Color(color.getRed(), color.getGreen(), color.getBlue());
        boolean flag = false;
        TwoDModel twodmodel = m_component.getCustomColorPalette();
        if(twodmodel != null)
        {
            // The palette is read as getData(column, row). The search stops at the first exact
            // match.
            for(int i = 0; i < twodmodel.getRowCount(); i++)
            {
                for(int j = 0; j < twodmodel.getColumnCount(); j++)
                {
                    Color color2 = (Color)twodmodel.getData(j, i);
                    if(color2 == null || !color2.equals(color1))
                        continue;
                    flag = true;
                    break;
                }

                if(flag)
                    break;
            }

        }
        // When the custom palette has no exact match, the chooser's closest color is selected
        // instead. The flag tells the chooser whether the match was exact.
        if(!flag)
            color1 = m_component.getClosestColor(color1);
        m_component.setSelectedColor(color1, flag);
    }

    public void copyUp(Object obj)
        throws Exception
    {
        setColor((Color)invokeGet(obj));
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

    public void copyDown(Object obj)
        throws Exception
    {
        invokeSet(obj, getColor());
    }

    private ColorChoice m_component;
}
