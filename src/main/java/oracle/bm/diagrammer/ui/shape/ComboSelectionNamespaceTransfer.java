package oracle.bm.diagrammer.ui.shape;

import javax.swing.JComboBox;

import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.util.Namespace;

public class ComboSelectionNamespaceTransfer
    implements Transfer
{

    protected Object invokeGet(Object storage)
        throws Exception
    {
        return ((Namespace)storage).get(m_attribute);
    }

    protected void invokeSet(Object storage, Object value)
        throws Exception
    {
        ((Namespace)storage).put(m_attribute, value);
    }

    public ComboSelectionNamespaceTransfer(Class storageClass, String attribute, JComboBox combo)
        throws Exception
    {
        m_attribute = attribute;
        m_component = combo;
    }

    /**
     * A null or missing value clears the selection. For a non-editable combo, a value that is not
     * in its list leaves the selection unchanged.
     */
    public void copyUp(Object storage)
        throws Exception
    {
        Object value = invokeGet(storage);
        if(value == null)
            m_component.setSelectedIndex(-1);
        else
            m_component.setSelectedItem(value);
    }

    public void copyDown(Object storage)
        throws Exception
    {
        // The selected item object itself is stored, or null if nothing is selected.
        invokeSet(storage, m_component.getSelectedItem());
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
