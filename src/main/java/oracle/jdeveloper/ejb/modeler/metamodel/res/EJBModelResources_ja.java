/*
 * Japanese resource bundle for the EJB modeler model kinds. ResourceBundle uses it for the ja
 * locale, with the base bundle as its parent. It has no iconname keys, so icon lookups fall back
 * to the base bundle's paths.
 */
package oracle.jdeveloper.ejb.modeler.metamodel.res;

import java.util.ListResourceBundle;

public class EJBModelResources_ja extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Some name values are written as Unicode escapes. The default prefixes and container names
     * keep the same text as the base bundle.
     */
    static final Object[][] contents = {
        { "MessageEJB.defaultprefix", "MessageDrivenBean" },
        { "EJBContainer.pluralname", "Enterprise JavaBeans" },
        { "EntityEJB.pluralname", "\u30a8\u30f3\u30c6\u30a3\u30c6\u30a3Bean" },
        { "EntityEJB.defaultprefix", "EntityBean" },
        { "EJBContainer.defaultprefix", "EnterpriseJavaBeans" },
        { "EntityEJB.name", "\u30a8\u30f3\u30c6\u30a3\u30c6\u30a3Bean" },
        { "MessageEJB.pluralname", "\u30e1\u30c3\u30bb\u30fc\u30b8\u30c9\u30ea\u30d6\u30f3Bean" },
        { "SessionEJB.pluralname", "\u30bb\u30c3\u30b7\u30e7\u30f3Bean" },
        { "MessageEJB.name", "\u30e1\u30c3\u30bb\u30fc\u30b8\u30c9\u30ea\u30d6\u30f3Bean" },
        { "SessionEJB.name", "\u30bb\u30c3\u30b7\u30e7\u30f3Bean" },
        { "EJBContainer.name", "Enterprise JavaBeans" },
        { "SessionEJB.defaultprefix", "SessionBean" },
    };

}
