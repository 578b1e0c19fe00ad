package oracle.bm.diagrammer.ui.shape;

import javax.swing.JComboBox;

import oracle.ide.util.Namespace;

/**
 * Only reading differs. Writing still stores null when nothing is selected, so that value reads
 * back later as index 0.
 */
public class ComboIndexNamespaceTransferWithZeroDefault extends ComboIndexNamespaceTransfer
{

    /**
     * A missing value selects the first item (index 0) instead of clearing the selection.
     */
    protected Object invokeGet(Object storage)
        throws Exception
    {
        Integer integer = (Integer)((Namespace)storage).get(m_attribute);
        if(integer == null)
            integer = new Integer(0);
        return integer;
    }

    public ComboIndexNamespaceTransferWithZeroDefault(Class storageClass, String attribute, JComboBox combo)
        throws Exception
    {
        super(storageClass, attribute, combo);
    }
}
