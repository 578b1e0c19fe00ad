package oracle.bm.util.ui;

import oracle.bali.ewt.chooser.font.FontPane;

/**
 * The font chooser of the diagram font preference page; FontOptionsPanel binds it to the
 * "FONT_TYPE" key and ties a preview to it, as to any FontPane.
 */
public class CustomFontPane extends FontPane
{
}
