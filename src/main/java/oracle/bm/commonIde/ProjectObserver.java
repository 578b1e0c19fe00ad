/*
 * Watches IDE projects through one shared observer. observeIde creates it once, and its
 * constructor registers it with NodeFactory for the Project class. Each project that becomes
 * cached gets the observer attached directly, and closing any project other than the default one
 * unloads that project's modeler context.
 */
package oracle.bm.commonIde;

import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;

/**
 * Observes projects and unloads their modeler context when they are closed.
 */
public class ProjectObserver implements Observer {

    /**
     * Lazily created by observeIde; it stays null until that method first runs.
     */
    static ProjectObserver s_INSTANCE = null;
    
    private static Class projectClass;

    /**
     * Constructor for ProjectObserver.
     */
    protected ProjectObserver() {
        // The Project class is looked up by name once and then reused from the static field.
        Class c = projectClass;
        if (c == null) {
            c = classForName("oracle.ide.model.Project");
            projectClass = c;
        }
        NodeFactory.attach(this, c);
    }

    /**
     * @see oracle.ide.model.Observer#update(Object, UpdateMessage)
     */
    public void update(Object newValue, UpdateMessage m) {
        // The cast relies on the observer being attached only to Project nodes or the Project
        // class.
        Project project = (Project)newValue;
        
        int messageID = m.getMessageID();
        
        if (messageID == NodeFactory.NODE_CACHED) {
            // Detach runs before attach so a project that already carries this observer does not
            // get a second copy.
            project.detach(this);
            project.attach(this);
        }
        else if (project != Ide.getDefaultProject() && messageID == UpdateMessage.OBJECT_CLOSED) {
            // The IDE's default project is excluded, so closing it leaves its modeler context
            // loaded.
            IDEModelerProjectContext.unloadContextFor((Project)newValue);
        }
    }

    /**
     * Observe the IDE state, including projects.
     */
    static void observeIde() {
        if (s_INSTANCE == null) {
            s_INSTANCE = new ProjectObserver();
        }
    }

    /**
     * Returns the Class for the specified class name.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
