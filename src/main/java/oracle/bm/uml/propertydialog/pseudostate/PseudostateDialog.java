/*
 * Property dialog for pseudostates, built from one General page.
 */
package oracle.bm.uml.propertydialog.pseudostate;

import oracle.bm.edit.elementdialog.ElementDialog;

public class PseudostateDialog extends ElementDialog
{
    protected void addPages()
    {
        addPage(new GeneralPage());
    }
}
