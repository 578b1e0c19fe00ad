package oracle.bm.diagrammer.ui.shape;

import javax.swing.JComboBox;

import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.util.Namespace;

public class ComboIndexNamespaceTransfer
    implements Transfer
{

    /**
     * A missing value reads as -1, which clears the combo's selection. A stored value that is not
     * an Integer fails the cast.
     */
    protected Object invokeGet(Object storage)
        throws Exception
    {
        Integer integer = (Integer)((Namespace)storage).get(m_attribute);
        if(integer == null)
            integer = new Integer(-1);
        return integer;
    }

    protected void invokeSet(Object storage, int index)
        throws Exception
    {
        Namespace namespace = (Namespace)storage;
        // No selection (-1) is written as null rather than stored, so an empty selection reads
        // back as missing.
        if(index == -1)
            namespace.put(m_attribute, null);
        else
            namespace.put(m_attribute, new Integer(index));
    }

    public ComboIndexNamespaceTransfer(Class storageClass, String attribute, JComboBox combo)
        throws Exception
    {
        m_attribute = attribute;
        m_component = combo;
    }

    protected void setSelected(int index)
    {
        m_component.setSelectedIndex(index);
    }

    /**
     * The stored index is applied as is. A value outside the combo's item range is not checked
     * here.
     */
    public void copyUp(Object storage)
        throws Exception
    {
        setSelected(((Integer)invokeGet(storage)).intValue());
    }

    protected int getSelected()
    {
        return m_component.getSelectedIndex();
    }

    public void copyDown(Object storage)
        throws Exception
    {
        invokeSet(storage, getSelected());
    }

    public boolean validate()
    {
        return true;
    }

    private JComboBox m_component;
    private Object m_storageObject;
    private Class m_storageClass;
    protected String m_attribute;
}
