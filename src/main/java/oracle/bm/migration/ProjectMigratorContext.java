package oracle.bm.migration;

import java.net.URL;

import oracle.ide.model.Project;

/**
 * A URLMigratorContext for a document of a project.
 */
public class ProjectMigratorContext extends URLMigratorContext {
    private final Project m_project;

    public ProjectMigratorContext(Project project, URL url) {
        super(url);
        m_project = project;
    }

    public Project getProject() {
        return m_project;
    }
}
