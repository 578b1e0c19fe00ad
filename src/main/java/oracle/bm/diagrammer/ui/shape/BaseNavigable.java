package oracle.bm.diagrammer.ui.shape;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.bm.data.InfoMap;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.NavigableContext;
import oracle.ide.util.Namespace;
import oracle.javatools.util.BundleLoader;

public class BaseNavigable extends Navigable
{

    private BaseNavigable(String nameSpace)
    {
        this(null, nameSpace);
    }

    protected BaseNavigable(String title, String nameSpace)
    {
        this(title, null, null, nameSpace);
    }

    public BaseNavigable(String title, Class panelClass, String nameSpace)
    {
        this(title, panelClass, null, nameSpace);
    }

    public BaseNavigable(String title, Class panelClass, Navigable children[], String nameSpace)
    {
        super(title, panelClass, children);
        m_nameSpace = nameSpace;
    }

    public BaseNavigable(String title, Class panelClass, Class argTypes[], Object args[], Navigable children[], String nameSpace)
    {
        super(title, panelClass, argTypes, args, children);
        m_nameSpace = nameSpace;
    }

    /**
     * A null target gets a fresh instance. Any other target must be a BaseNavigable, or the cast
     * throws.
     */
    public Object copyTo(Object target)
    {
        BaseNavigable basenavigable = target == null ? new BaseNavigable(null) : (BaseNavigable)target;
        copyToImpl(basenavigable);
        // Base state is copied first, then the namespace key, which copyToImpl does not carry.
        copyToImpl2(basenavigable);
        return basenavigable;
    }

    protected final void copyToImpl2(Navigable navigable)
    {
        ((BaseNavigable)navigable).m_nameSpace = m_nameSpace;
    }

    public DefaultMutableTreeNode createTreeNode(NavigableContext navigablecontext)
    {
        try
        {
            Namespace namespace = navigablecontext.getScope();
            Object entry = namespace.get(m_nameSpace);
            Namespace dataScope;
            if(entry == null)
            {
                namespace.put(m_nameSpace, new InfoMap());
                dataScope = (Namespace)namespace.get(m_nameSpace);
            } else
            if(entry instanceof Namespace)
            {
                dataScope = (Namespace)entry;
            } else
            if(entry instanceof InfoMap)
            {
                InfoMap infomap = (InfoMap)entry;
                dataScope = new BaseNamespace(infomap, namespace);
            } else
            {
                throw new IllegalStateException("Wrong type returned");
            }
            setDataScope(dataScope);
            // The child scope is pushed before the subtree is built, so nested navigables resolve
            // their keys inside this node's namespace. It is popped afterwards to restore the
            // caller's scope.
            navigablecontext.pushScope(m_nameSpace, dataScope);
            DefaultMutableTreeNode defaultmutabletreenode = createTreeNodeImpl(navigablecontext);
            navigablecontext.popScope();
            return defaultmutabletreenode;
        }
        catch(Exception exception)
        {
            // Any failure, including an entry of an unexpected type, yields null instead of a tree
            // node.
            return null;
        }
    }

    public static String nls_SHAPEFILTER;
    public static String nls_COLOR;
    public static String nls_FONT;
    public static String nls_GRAPHICAL;
    public static String nls_DIAGRAMMERPREFS;
    public static ResourceBundle s_diagrammerPref = null;
    private String m_nameSpace;

    /**
     * The strings are read in order. If one lookup fails, the exception is only printed, and that
     * field and all later ones stay null.
     */
    static
    {
        try
        {
            s_diagrammerPref = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource");
            nls_SHAPEFILTER = s_diagrammerPref.getString("ShapeFilter.text");
            nls_COLOR = s_diagrammerPref.getString("Color.text");
            nls_FONT = s_diagrammerPref.getString("Font.text");
            nls_GRAPHICAL = s_diagrammerPref.getString("Graphical.text");
            nls_DIAGRAMMERPREFS = s_diagrammerPref.getString("DiagrammerPrefs.text");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
