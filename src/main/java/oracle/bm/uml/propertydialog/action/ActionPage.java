/*
 * Builds a dialog page that lets the user attach, edit or remove one action of a given
 * discriminator, such as entry or exit, owned by the dialog's main element. The constructor checks
 * the discriminator against the action metamodel's domain. init finds an existing owned action
 * with that discriminator and binds it to a private action editor, then lays out a checkbox and
 * the action's fields in a nested panel. Toggling the checkbox creates or deletes the action in
 * the dialog's cache.
 */
package oracle.bm.uml.propertydialog.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.bm.data.DataElement;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMAction;
import oracle.bm.uml.metamodel.MMArgument;

/**
 * Page for the action with a given discriminator. Optionally contains an action owned by the dialog's main element.
 */
public class ActionPage extends Page
{
    /**
     * Kind of action this page handles; checked to be non-null and in the discriminator domain,
     * then used both to match existing actions and to tag new ones.
     */
    private String           m_discriminator;
    private JCheckBox        m_hasActionCheckBox;
    private ElementEditor    m_actionEditor;

    public ActionPage(String discriminator)
    {
        if(discriminator == null)
            throw new IllegalArgumentException("Missing discriminator value");
        if(!MMAction.DISCRIMINATOR.getDomain().hasStrValue(discriminator))
            throw new IllegalArgumentException("Discriminator isn't valid for an action");
        
        m_discriminator = discriminator;
    }


    protected void init(FieldLayoutBuilder builder)
    {
        m_hasActionCheckBox = new JCheckBox(getResourceString("hasactioncheckbox"));
        m_hasActionCheckBox.setName("hasactioncheckbox");
        m_actionEditor = new ElementEditor(MMAction.ME$, getDialog().getContext());
        // Actions whose owning reference points at the dialog's main element.
        AssociatedList actions = getDialog().getMainEditor().createAssociatedList(MMAction.OWNING_REFERENCE);

        // Searches for an action having the same discriminator, for this action editor's element owner.
        for (int i = actions.size() - 1; i >= 0 ; i--)
        {
            DataElement actionElement = actions.get(i);
            Object discriminator = actionElement.getProperty(MMAction.DISCRIMINATOR);
            if(m_discriminator.equals(discriminator))
            {
                m_actionEditor.setCurrentElement(actionElement);
                m_hasActionCheckBox.setSelected(true);
                break;
            }
            // Reached only for a non-matching action, and a later match overrides it. With an
            // empty list the loop never runs and the checkbox keeps its default unselected state;
            // scanning backward means the highest-index match wins.
            m_hasActionCheckBox.setSelected(false);
        }

        m_hasActionCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Checking creates a fresh action in the dialog cache tagged with this page's
                // discriminator and owned by the main element's id, then binds the editor to it;
                // unchecking deletes whatever action the editor is bound to.
                if(m_hasActionCheckBox.isSelected())
                {
                    DataElement action = getDialog().getCache().createDataElement(MMAction.ME$);
                    action.setProperty(MMAction.DISCRIMINATOR, m_discriminator);
                    action.setProperty(MMAction.OWNING_REFERENCE, getDialog().getMainEditor().getCurrentElement().getId());
                    m_actionEditor.setCurrentElement(action);
                }
                else
                    getDialog().getCache().deleteDataElement(m_actionEditor.getCurrentElement());
            }
        });

        // Create the action panel
        builder.add(m_hasActionCheckBox, Control.CONTROL_INSETS, 3, false, true);
        // Fields below go on a new row, after a gap, inside a nested panel that popPanel closes at
        // the end, so the push and pop must stay paired.
        builder.nl();
        builder.addHGap();
        builder.pushPanel();
        
    	builder.add(m_actionEditor, MMAction.TYPE);
    	builder.addHGap();
    	builder.add(m_actionEditor, MMAction.SCRIPT);
        builder.nl();
    	builder.add(m_actionEditor, MMAction.RECURRENCE);
    	builder.addHGap();
    	builder.add(m_actionEditor, MMAction.TARGET);
        builder.nl();
    	builder.add(m_actionEditor, MMAction.OPERATION_REFERENCE);
    	builder.addHGap();
    	builder.add(m_actionEditor, MMAction.IS_ASYNCHRONOUS);
        builder.nl();
    	builder.add(m_actionEditor, MMAction.CLASSIFIER_REFERENCE, 4);
        builder.nl();
    	builder.add(m_actionEditor, MMAction.SIGNAL_REFERENCE, 4);
        builder.nl();
        // Arguments are those whose action reference points at the editor's current action, listed
        // as a table of name and value.
        ListEditor arguments = new ListEditor(m_actionEditor.createAssociatedList(MMArgument.ACTION_REFERENCE), MMArgument.ME$);
        builder.add(new SACListField(arguments, new MetaProperty[]{MMArgument.NAME, MMArgument.VALUE})
        {
            protected TableColumnModel createColumnModel()
            {
                TableColumnModel columnModel = super.createColumnModel();
                TableColumn column = columnModel.getColumn(0);
                // Only the first (name) column gets a header from this page's resources; the other
                // column keeps the header the base model gives it.
                column.setHeaderValue(ActionPage.this.getResourceString("argumentnamecolumn"));

                return columnModel;
            }
        }, 5);
        
        builder.popPanel();
    }
    
    protected String createId()
    {
        // Prefixing the discriminator keeps ids apart for ActionPage instances whose base id would
        // otherwise match, such as the entry, do-activity and exit pages of one dialog.
        return m_discriminator + super.createId();
    }
}
