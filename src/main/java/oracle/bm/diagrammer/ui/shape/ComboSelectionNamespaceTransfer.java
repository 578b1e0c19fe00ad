package oracle.bm.diagrammer.ui.shape;

import javax.swing.JComboBox;

import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.util.Namespace;

public class ComboSelectionNamespaceTransfer
    implements Transfer
{

    protected Object invokeGet(Object obj)
        throws Exception
    {
        return ((Namespace)obj).get(m_attribute);
    }

    protected void invokeSet(Object obj, Object obj1)
        throws Exception
    {
        ((Namespace)obj).put(m_attribute, obj1);
    }

    public ComboSelectionNamespaceTransfer(Class class1, String s, JComboBox jcombobox)
        throws Exception
    {
        m_attribute = s;
        m_component = jcombobox;
    }

    /**
     * A null or missing value clears the selection. For a non-editable combo, a value that is not
     * in its list leaves the selection unchanged.
     */
    public void copyUp(Object obj)
        throws Exception
    {
        Object obj1 = invokeGet(obj);
        if(obj1 == null)
            m_component.setSelectedIndex(-1);
        else
            m_component.setSelectedItem(obj1);
    }

    public void copyDown(Object obj)
        throws Exception
    {
        // The selected item object itself is stored, or null if nothing is selected.
        invokeSet(obj, m_component.getSelectedItem());
    }

    public boolean validate()
    {
        return true;
    }

    private JComboBox m_component;
    private Object m_storageObject;
    private Class m_storageClass;
    private String m_attribute;
}
