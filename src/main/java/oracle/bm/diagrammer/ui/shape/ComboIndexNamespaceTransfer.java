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
    protected Object invokeGet(Object obj)
        throws Exception
    {
        Integer integer = (Integer)((Namespace)obj).get(m_attribute);
        if(integer == null)
            integer = new Integer(-1);
        return integer;
    }

    protected void invokeSet(Object obj, int i)
        throws Exception
    {
        Namespace namespace = (Namespace)obj;
        // No selection (-1) is written as null rather than stored, so an empty selection reads
        // back as missing.
        if(i == -1)
            namespace.put(m_attribute, null);
        else
            namespace.put(m_attribute, new Integer(i));
    }

    public ComboIndexNamespaceTransfer(Class class1, String s, JComboBox jcombobox)
        throws Exception
    {
        m_attribute = s;
        m_component = jcombobox;
    }

    protected void setSelected(int i)
    {
        m_component.setSelectedIndex(i);
    }

    /**
     * The stored index is applied as is. A value outside the combo's item range is not checked
     * here.
     */
    public void copyUp(Object obj)
        throws Exception
    {
        setSelected(((Integer)invokeGet(obj)).intValue());
    }

    protected int getSelected()
    {
        return m_component.getSelectedIndex();
    }

    public void copyDown(Object obj)
        throws Exception
    {
        invokeSet(obj, getSelected());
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
