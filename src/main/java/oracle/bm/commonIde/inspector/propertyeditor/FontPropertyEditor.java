/*
 * Adjusts an inspector font editor so that it reports no small custom editor and no tear-off
 * editor but does report an advanced one. Each of its four editor and pane getters lets the
 * superclass build the component first, then passes the current value back through setValue before
 * returning it.
 */
package oracle.bm.commonIde.inspector.propertyeditor;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.bali.ewt.chooser.font.FontPane;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.inspector.editors.FontEditor;

/**
 * Customizes FontEditor so that certain features are unsupported
 */
public class FontPropertyEditor extends FontEditor
    {

    public boolean supportsSmallCustomEditor()
        {
        return false;
        }


    public boolean hasAdvancedEditor()
        {
        return true;
        }


    public boolean hasTearOffEditor()
        {
        return false;
        }


    //= these overrides ensure that the value is beeing set after calling the super class methods
    public Component getCustomEditor()
        {
        JComponent custom_editor = (JComponent)super.getCustomEditor();
        this.setValue(this.getValue());
        // The cast to JComponent is needed because setHelpID works on a Swing component. The help
        // ID links this editor to its context help topic.
        HelpUtils.setHelpID(custom_editor, "f1_amodpropinspfont_html");
        return custom_editor;
        }
        
        
    public Component getSmallCustomEditor()
        {
        Component small_custom_editor = super.getSmallCustomEditor();
        this.setValue(this.getValue());
        return small_custom_editor;
        }


    public FontPane getTearOffFontPane()
        {
        FontPane tear_off_pane = super.getTearOffFontPane();
        this.setValue(this.getValue());
        return tear_off_pane;
        }


    public FontPane getAdvancedFontPane()
        {
        FontPane advanced_pane = super.getAdvancedFontPane();
        this.setValue(this.getValue());
        return advanced_pane;
        }
    }
