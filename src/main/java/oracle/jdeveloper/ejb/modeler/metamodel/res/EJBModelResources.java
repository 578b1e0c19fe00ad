/*
 * Default resource bundle for the EJB modeler. It maps keys of the form Kind.property to display
 * names, plural names, default name prefixes and icon image paths for the container, session,
 * entity and message-driven bean kinds. getContents hands the shared static array to
 * ListResourceBundle, which builds its key lookup from it.
 */
package oracle.jdeveloper.ejb.modeler.metamodel.res;

import java.util.ListResourceBundle;

public class EJBModelResources extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key/value pair, and keys must stay unique. Row order does not affect lookup.
     */
    static final Object[][] contents = {
        { "EJBContainer.iconname", "/oracle/ide/resource/images/folder.png" },
        { "MessageEJB.defaultprefix", "MessageDrivenBean" },
        { "EJBContainer.pluralname", "Enterprise JavaBeans" },
        { "EntityEJB.pluralname", "Entity Beans" },
        { "EntityEJB.defaultprefix", "EntityBean" },
        { "EJBContainer.defaultprefix", "EnterpriseJavaBeans" },
        { "SessionEJB.iconname", "/oracle/jdeveloper/resource/images/ejbSession.png" },
        { "EntityEJB.name", "Entity Bean" },
        { "MessageEJB.pluralname", "Message Driven Beans" },
        { "EntityEJB.iconname", "/oracle/jdeveloper/resource/images/ejbEntity.png" },
        { "SessionEJB.pluralname", "Session Beans" },
        { "MessageEJB.name", "Message Driven Bean" },
        { "MessageEJB.iconname", "/oracle/jdeveloper/resource/images/ejbMessage.png" },
        { "SessionEJB.name", "Session Bean" },
        { "EJBContainer.name", "Enterprise JavaBeans" },
        { "SessionEJB.defaultprefix", "SessionBean" },
    };

}
