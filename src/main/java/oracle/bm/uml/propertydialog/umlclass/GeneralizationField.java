package oracle.bm.uml.propertydialog.umlclass;

import oracle.bm.data.CID;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.field.ReferenceField;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMUMLClass;

/**
 * Edits one supertype of a class through its generalization element. Only the first element in the
 * list is ever shown.
 */
public class GeneralizationField
    extends ReferenceField
{
    /*
     *  Member fields.
     */
    private String m_labelText;
    /**
     * Set while code that can re-trigger setText runs, so nested calls return without touching the
     * component.
     */
    private boolean m_ignoreSetText;

    /*
     *  Constructor.
     */
    public GeneralizationField( ElementEditor editor,
                                String label )
    {
        // The editor is built before this object exists, so its back-reference is set after the
        // super call.
        super( new GeneralizationEditor(editor),
               MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                                             new PartialInheritanceGraph(null,
                                             null,new MetaElement[]
				{ MMUMLClass.ME$ }, null));
        // Finish off initialization.
        ( (GeneralizationEditor)this.m_editor ).setField( this );
        this.m_labelText = label;
    }

    // getLabelText
    public String getLabelText( )
    {
        return this.m_labelText;
    }

    // getControlName
    protected String getControlName( )
    {
        return "specializes";
    }

    // setText
    protected void setText( )
    {
        // If reentrant..
        if( this.m_ignoreSetText )
            return;
        // Cast to the specific editor type.
        ListEditor editor = (ListEditor)this.m_editor;
        // Navigate the associated list.
        AssociatedList al = editor.getAssociatedList( );
        // If no associations already exist..
        if( al.size( ) == 0 )
        {
            // Set to empty value.
            setComponentText( "" );
        }
        else
        {
            // Display first association
            this.m_ignoreSetText = true;
            // The flag is cleared in finally so an exception cannot leave setText disabled.
            try
            {
                // Set the current element (first) and get super to display it.
                editor.setCurrentElement( 0 );
                // The current element is index 0, so super displays only the first generalization.
                super.setText( );
            }
            finally
            {
                this.m_ignoreSetText = false;
            }
        }
    }

    // doSave
    protected void doSave( )
    {
        // Whitespace-only text counts as empty and deletes the current generalization.
        String name = getComponentText( ).trim( );
        this.m_ignoreSetText = true;
        try
        {
            // Empty name means delete any generalization.
            if( name.length( ) == 0 )
            {
                // Delete the element manually.
                if( m_editor.hasElement( ) )
                    m_editor.getCacheUser( ).deleteDataElement(
                            m_editor.getCurrentElement( ) );
            }
            else
            {
                // Make sure the generalization relationship exists for the
                // current supertype / subtype.
                ensureGeneralization( );
            }
        }
        finally
        {
            // Cleared before saveName so that refreshes it causes can update the text again.
            this.m_ignoreSetText = false;
        }
        // Commit the changes.
        saveName( name );
    }

    // setReference
    protected void setReference( CID value )
    {
        // A generalization element must exist before super.setReference, otherwise there is no
        // current element to hold the value.
        this.m_ignoreSetText = true;
        try
        {
            // Make sure the generalization relationship exists for the current
            // supertype / subtype.
            ensureGeneralization( );
        }
        finally
        {
            this.m_ignoreSetText = false;
        }
        // To super.
        super.setReference( value );
    }

    // ensureGeneralization
    private void ensureGeneralization( )
    {
        // Cast to the specific editor type.
        ListEditor editor = (ListEditor)this.m_editor;
        // Navigate the associated list.
        AssociatedList al = editor.getAssociatedList( );
        // If no associations already exist..
        if( al.size( ) == 0 )
        {
            // Create and link a class generalization to establish the ID of the
            // sub-entity.
            editor.getCacheUser( ).createDataElement(
                    MMClassifierGeneralization.ME$ ).setProperty(
                    MMClassifierGeneralization.SUBTYPE_REFERENCE,
                    al.getParentEditor( ).getCurrentElement( ).getId( ) );
            // Populate the editor.
            editor.setCurrentElement( 0 );
        }
    }


    // canAdd
    public boolean canAdd( )
    {
        // Only the single generalization created by ensureGeneralization is used, so adding is
        // refused.
        return false;
    }

    /*
     *  Specific editor...
     */
    private static final class GeneralizationEditor
        extends ListEditor
    {
        /*
         *  Member fields.
         */
        private GeneralizationField m_field;

        /*
         *  Constructor.
         */
        public GeneralizationEditor( ElementEditor owner )
        {
            // To super.
            super( owner.createAssociatedList(
                           MMClassifierGeneralization.SUBTYPE_REFERENCE ),
                   MMClassifierGeneralization.ME$ );
        }

        /*
         *  setField
         */
        private void setField( GeneralizationField field )
        {
            this.m_field = field;
        }

        /*
         *  isPropertyEnabled..
         */
        public boolean isPropertyEnabled( MetaProperty property )
        {
            // Every property is enabled, whatever its state.
            return true;
        }

        /*
         *  save
         */
        public void save( )
        {
            // Delegates to the field, so emptied text deletes the element instead of saving an
            // empty reference.
            m_field.doSave( );
        }
    }
}
