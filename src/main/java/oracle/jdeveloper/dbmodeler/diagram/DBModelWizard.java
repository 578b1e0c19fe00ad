package oracle.jdeveloper.dbmodeler.diagram;

import oracle.bm.addinUtil.CoreModelWizard;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class DBModelWizard extends CoreModelWizard {
    public DBModelWizard() {
        super("oxd_db");
    }
    
    /**
     * Adds the diagram node to the project under the project settings' 
     * content set, if there is one
     * @param node Node to add
     * @return the project, or null if the node already has model node
     * attribute 2
     */
    protected Folder addDiagramNodeToProject(Project project, String title, Node node) {
        // The cast assumes every diagram node is a ModelNode; any other Node throws
        // ClassCastException.
        ModelNode itmNode = (ModelNode)node;
        if (!itmNode.hasModelNodeAttribute(2)) {
            ContentSet cs = 
                    ModelerProjectSettings.getSettings(project).getContentSet();
            // With no content set the node is not added, but the project is still returned.
            if (cs != null) {
                project.add(itmNode, cs.getContentSetName());
            }
            return project;
        }
        return null;
    }
}
