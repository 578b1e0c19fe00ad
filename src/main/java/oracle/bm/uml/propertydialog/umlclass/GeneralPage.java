/*
 * Builds the General page of the UML class dialog, laying out the name, namespace reference,
 * visibility, the leaf, abstract, root and active flags, and then the supertype field.
 */
package oracle.bm.uml.propertydialog.umlclass;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMUMLClass;

public class GeneralPage
extends Page
{

    protected void init( FieldLayoutBuilder fb )
    {
        ElementEditor editor = getDialog( ).getMainEditor( );
        fb.add( editor, MMUMLClass.NAME, 6 );
        fb.nl( );
        fb.add( editor, MMUMLClass.NAMESPACE_REFERENCE, 6 );
        fb.nl( );
        fb.add( editor, MMUMLClass.VISIBILITY, 6 );
        fb.nl( );
        fb.add( editor, MMUMLClass.IS_LEAF );
        fb.add( editor, MMUMLClass.IS_ABSTRACT );
        fb.addHGap( );
        fb.add( editor, MMUMLClass.IS_ROOT );
        fb.addHGap( );
        fb.add( editor, MMUMLClass.IS_ACTIVE );
        fb.addHFiller( );
        fb.nl( );
        // GeneralizationField edits one generalization: it displays the first one, creates one on
        // save if none exists, and deletes it when the text is cleared.
        fb.add( new GeneralizationField( editor, getResourceString( "generalizationlabel" ) ), 6 );
        fb.nl( );
        fb.addVFiller( );
    }
}
