/*
 * Links a JDeveloper project to the TopLink addin: it gets TopLink project contexts and turns
 * selected database tables or views into mapped descriptors. The project-level mapToPOJO takes the
 * first context the mediator returns for the project. If there is none, it creates one named after
 * the project label and backed by the first node's connection and platform. It then hands off to
 * the context-level overload, which fills a MappingCreationStateObject and asks the mapping
 * creator for descriptors. Both paths read nodes[0], so nodes must hold at least one element.
 */
package oracle.bm.commonIde.toplink;

import java.util.Collection;

import oracle.ide.model.Project;
import oracle.javatools.db.AbstractDatabase;
import oracle.javatools.db.Database;
import oracle.jdeveloper.cm.ConnectionManager;
import oracle.jdeveloper.cm.dt.browser.jdbc.RelationNode;
import oracle.jdeveloper.cm.dt.ui.SchemaObjectDescriptor;
import oracle.toplink.addin.application.TopLinkProjectContext;
import oracle.toplink.addin.manager.MWJDeveloperMediator;
import oracle.toplink.addin.mappingcreation.DescriptorInfo;
import oracle.toplink.addin.mappingcreation.MappingCreationStateObject;
import oracle.toplink.addin.mappingcreation.MappingCreatorFactory;
import oracle.toplink.addin.mappingcreation.TopLinkMapFactory;
import oracle.toplink.addin.utils.MWJDevUtils;

/**
 *  Utility class interfacing to TopLink addins.
 */

public final class ToplinkUtil
{
  ///////////////////////////////////////////////////////////////////////////////
  // Ctor & initialization
  ///////////////////////////////////////////////////////////////////////////////
  /**
   * Non-instantiatable
   */
  private ToplinkUtil()
  {
  }

  /**
   * Delegates to a new TopLinkMapFactory, passing defaultName through as the name for the context
   * the factory returns.
   */
  public static TopLinkProjectContext findOrCreateContext(Project project, String defaultName) throws Exception
  {
    TopLinkMapFactory mapFactory = new TopLinkMapFactory();
    TopLinkProjectContext context = mapFactory.create(project, defaultName);

    return context;
  }
  
  public static Collection getTopLinkProjectContexts(Project project)
  {
    // The collection comes straight from the mediator singleton; mapToPOJO uses only its first
    // element in iteration order.
    return MWJDeveloperMediator.instance().getTopLinkProjectContexts(project);
  }

  public static DescriptorInfo[] mapToPOJO(
    Project project, 
    RelationNode[] nodes, 
    String defaultPackage)
    throws Exception
  {
    Collection contexts = getTopLinkProjectContexts(project);

    TopLinkProjectContext context = null;
    // When several contexts exist, only the one the iterator yields first is used.
    if (!contexts.isEmpty())
    {
      context = (TopLinkProjectContext)contexts.iterator().next();
    }
    else
    {
      // No TopLink context exists for the project yet; create a new one.
      String shortLabel = project.getShortLabel();
      String defaultName = shortLabel;
      // Strips the last extension from the label, e.g. "MyProj.jpr" gives "MyProj" and "a.b.jpr"
      // gives "a.b"; a label without a dot is used whole.
      int idx = shortLabel.lastIndexOf('.');
      if (idx != -1)
      {
        defaultName = shortLabel.substring(0, idx);
      }

      // use the database from the first node as a default.
      AbstractDatabase db = (AbstractDatabase)(nodes[0].getDatabase());
      // Only the first node's database decides the connection name and default platform of the new
      // context.
      String databaseName = db.getConnectionName();
      String databasePlatform = MWJDevUtils.getDefaultDatabasePlatformFor(db);
      TopLinkMapFactory mapFactory = new TopLinkMapFactory();
      context = mapFactory.create(project, defaultName, databaseName, databasePlatform);
    }

    // Both branches end here, so an existing context and a newly created one are treated the same
    // way.
    return mapToPOJO(context, nodes, defaultPackage);
  }

  
  public static DescriptorInfo[] mapToPOJO(
    TopLinkProjectContext absContext, 
    RelationNode[] nodes, 
    String defaultPackage)
    throws Exception
  {
    TopLinkProjectContext context = absContext;
    Project jdevProject = context.getJDevProject();
    MappingCreationStateObject mappingCreationStateObject =
      new MappingCreationStateObject();
    // The state object gathers everything the mapping creator reads, and the steps below must all
    // run before generateMappedDescriptorsForTables.
    mappingCreationStateObject.setAssociatedProject(jdevProject);
    mappingCreationStateObject.setTopLinkProjectContext(context);

    // get all the tables/views to create pojos for
    Database db = nodes[0].getDatabase();
    // The connection descriptor is looked up by the first node's connection name only. Nodes from
    // other connections are still added below, but no other connection is set.
    mappingCreationStateObject.setAssociatedDatabaseConnection(
      ConnectionManager.getInstance().getConnectionDescriptor(
        db.getConnectionName()));
    mappingCreationStateObject.setDefaultPackage(defaultPackage);
    for (int i = 0; i < nodes.length; i++)
    {
      // A null class name is passed for every table, so no explicit class name is given for any of
      // them.
      mappingCreationStateObject.addTableAndClassNameAssociation(
        new SchemaObjectDescriptor(nodes[i].getSchemaObject()), null);
    }

    Collection infos = MappingCreatorFactory.getMappingCreator().generateMappedDescriptorsForTables(
                                  mappingCreationStateObject);

    // A null result becomes an empty array, so callers can always iterate the return value.
    if (infos == null)
    {
      return new DescriptorInfo[0];
    }
    // The array is sized to the collection, so toArray fills it in place and needs no resizing.
    DescriptorInfo[] desc = 
        (DescriptorInfo[])infos.toArray(new DescriptorInfo[infos.size()]);

    return desc;
  }
}
