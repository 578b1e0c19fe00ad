/* Stand-in for the host IDE's offline database of a project; only the members this code base calls. */
package oracle.jdeveloper.offlinedb;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.javatools.db.CheckConstraint;
import oracle.javatools.db.Column;
import oracle.javatools.db.ColumnConstraint;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderListener;
import oracle.javatools.db.DBObjectXML;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.SchemaObjectManager;
import oracle.javatools.db.Table;
import oracle.javatools.db.ValidationException;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeHelper;
import oracle.javatools.db.sql.SQLFragment;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;

/**
 * An in-memory database model kept in a folder: one subfolder per schema, one XML file per schema
 * object (NAME.type.xml). Every change is written through at once. A provider without a folder
 * keeps its objects in memory only.
 */
public class OfflineDBObjectProvider implements DBObjectProvider
{
  private static final Map<Project, OfflineDBObjectProvider> s_providers = new WeakHashMap<Project, OfflineDBObjectProvider>();

  private final File m_dir;
  private final Map<String, Schema> m_schemas = new LinkedHashMap<String, Schema>();
  private final List<SchemaObject> m_objects = new ArrayList<SchemaObject>();
  private final Map<SchemaObject, File> m_files = new IdentityHashMap<SchemaObject, File>();
  private final List<DBObjectProviderListener> m_listeners = new ArrayList<DBObjectProviderListener>();
  private final SchemaObjectManager m_manager = new SchemaObjectManager(this);
  private final OfflineDBObjectFactory m_factory = new OfflineDBObjectFactory();

  /** Reads the schema objects already in the folder. */
  public OfflineDBObjectProvider(File dir)
  {
    m_dir = dir;
    File[] schemaDirs = dir == null ? null : dir.listFiles(File::isDirectory);
    for (int i = 0; schemaDirs != null && i < schemaDirs.length; i++)
    {
      Schema schema = new Schema(schemaDirs[i].getName());
      m_schemas.put(schema.getName(), schema);
      DBObjectXML xml = new DBObjectXML(this);
      for (File f : schemaDirs[i].listFiles((d, n) -> n.endsWith(".xml")))
      {
        try
        {
          SchemaObject o = xml.read(DBObjectXML.load(f), schema);
          fixIDs(o);
          m_objects.add(o);
          m_files.put(o, f);
        }
        catch (DBException | RuntimeException e)
        {
          System.err.println(f + ": " + e.getMessage());
        }
      }
    }
  }

  /** The project's provider, on the folder "database" beside the project file. */
  public static synchronized OfflineDBObjectProvider getDBObjectProvider(Project project)
  {
    OfflineDBObjectProvider p = s_providers.get(project);
    if (p == null)
    {
      File dir = null;
      URL url = project.getURL();
      if (url != null && "file".equals(url.getProtocol()))
        dir = new File(new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).getParentFile(), OfflineDBProjectSettings.DATABASE_FOLDER);
      s_providers.put(project, p = new OfflineDBObjectProvider(dir));
    }
    return p;
  }

  public OfflineDBObjectFactory getObjectFactory()
  {
    return m_factory;
  }

  public SchemaObjectManager getObjectManager()
  {
    return m_manager;
  }

  /** The schema of the default name, or else the only schema; null if neither. */
  public Schema getDefaultSchema()
  {
    Schema s = m_schemas.get(OfflineDBProjectSettings.DEFAULT_SCHEMA_NAME);
    return s != null || m_schemas.size() != 1 ? s : m_schemas.values().iterator().next();
  }

  /** The stored object, or part of one, whose lasting ID has this id string. */
  public DBObject findObjectByID(String id)
  {
    for (SchemaObject o : m_objects)
    {
      if (hasID(o, id))
        return o;
      for (DBObject part : o.getOwnedObjects())
        if (hasID(part, id))
          return part;
    }
    return null;
  }

  private static boolean hasID(DBObject o, String id)
  {
    return o.getID() instanceof OfflineDBObjectID && ((OfflineDBObjectID)o.getID()).getID().equals(id);
  }

  public String getInternalName(String name, String type)
  {
    if (name == null)
      return null;
    name = name.trim();
    return name.length() > 1 && name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name.toUpperCase();
  }

  public String getExternalName(String name, String type)
  {
    return name == null || name.matches("[A-Z][A-Z0-9_$#]*") ? name : "\"" + name + "\"";
  }

  public boolean isValidName(String name)
  {
    return name != null && (name.matches("[A-Za-z][A-Za-z0-9_$#]{0,29}") || name.matches("\"[^\"]{1,30}\""));
  }

  public String getUniqueName(String type, Schema schema, String seed)
  {
    if (find(type, schema, seed) == null)
      return seed;
    String base = seed.replaceAll("[0-9]+$", "");
    int n = 1;
    while (find(type, schema, base + n) != null)
      n++;
    return base + n;
  }

  public DataType getDataType(String name)
  {
    return DataTypeHelper.getDataType(name);
  }

  public Schema[] listSchemas()
  {
    return m_schemas.values().toArray(new Schema[0]);
  }

  public Schema getSchema(String name)
  {
    Schema s = m_schemas.get(name);
    return s != null ? s : m_schemas.get(getInternalName(name, "SCHEMA"));
  }

  public void createSchema(Schema schema, boolean replace) throws DBException
  {
    if (m_schemas.containsKey(schema.getName()) && !replace)
      throw new DBException("Schema " + schema.getName() + " already exists", schema);
    m_schemas.put(schema.getName(), schema);
    if (m_dir != null)
      new File(m_dir, schema.getName()).mkdirs();
  }

  public String[] listObjects(String type, Schema schema)
  {
    List<String> names = new ArrayList<String>();
    for (SchemaObject o : m_objects)
      if (o.getType().equals(type) && (schema == null || schema.equals(o.getSchema())))
        names.add(o.getName());
    return names.toArray(new String[0]);
  }

  public SchemaObject getObject(String type, Schema schema, String name)
  {
    SchemaObject o = find(type, schema, name);
    return o != null ? o : find(type, schema, getInternalName(name, type));
  }

  private SchemaObject find(String type, Schema schema, String name)
  {
    if (schema == null)
      schema = getDefaultSchema();
    for (SchemaObject o : m_objects)
      if (o.getType().equals(type) && o.getSchema().equals(schema) && o.getName().equals(name))
        return o;
    return null;
  }

  public void createObject(SchemaObject object, boolean replace) throws DBException
  {
    if (object.getSchema() == null)
      object.setSchema(getDefaultSchema() != null ? getDefaultSchema() : new Schema(OfflineDBProjectSettings.DEFAULT_SCHEMA_NAME));
    SchemaObject old = find(object.getType(), object.getSchema(), object.getName());
    if (old != null && !replace)
      throw new DBException(object.getType() + " " + object.getName() + " already exists", object);
    if (old != null)
      deleteObject(old);
    adoptSchema(object);
    fixIDs(object);
    m_objects.add(object);
    save(object);
    for (DBObjectProviderListener l : new ArrayList<DBObjectProviderListener>(m_listeners))
      l.schemaObjectsAdded(this, object.getSchema(), new SchemaObject[] { object });
  }

  public void updateObject(SchemaObject stored, SchemaObject changed) throws DBException
  {
    if (stored == null || !m_objects.contains(stored))
      throw new DBException(changed.getType() + " " + changed.getName() + " is not stored here", changed);
    SchemaObject other = find(changed.getType(), changed.getSchema(), changed.getName());
    if (other != null && other != stored)
      throw new DBException(changed.getType() + " " + changed.getName() + " already exists", changed);
    validate(changed, false);
    DBObjectXML xml = new DBObjectXML(this);
    xml.readInto(xml.write(DBObjectXML.newDocument(), changed), stored);
    stored.setSchema(changed.getSchema());
    adoptSchema(stored);
    fixIDs(stored);
    save(stored);
    stored.fireObjectUpdated();
  }

  public void deleteObject(SchemaObject object)
  {
    if (!m_objects.remove(object))
      return;
    File f = m_files.remove(object);
    if (f != null)
      f.delete();
    for (DBObjectProviderListener l : new ArrayList<DBObjectProviderListener>(m_listeners))
      l.schemaObjectsRemoved(this, object.getSchema(), new SchemaObject[] { object });
  }

  public void validateObject(DBObject object) throws ValidationException
  {
    validate(object, true);
  }

  /**
   * The checks of validateObject; an update takes the names as they were typed (one given in quotes
   * is kept without them, see checkName), so it is checked without the names.
   */
  private void validate(DBObject object, boolean checkNames) throws ValidationException
  {
    if (checkNames && !(object instanceof SQLFragment))
      checkName(object);
    if (object instanceof Table)
    {
      Table t = (Table)object;
      int pks = 0;
      List<String> names = new ArrayList<String>();
      for (Column c : t.getColumns())
      {
        if (checkNames)
          checkName(c);
        if (names.contains(c.getName()))
          fail(c, "Column " + c.getName() + " occurs twice");
        names.add(c.getName());
      }
      for (Constraint c : t.getConstraints())
      {
        validate(c, checkNames);
        pks += c instanceof PKConstraint ? 1 : 0;
      }
      if (pks > 1)
        fail(t, "Table " + t.getName() + " has more than one primary key");
    }
    if (object instanceof ColumnConstraint)
    {
      Column[] cols = ((ColumnConstraint)object).getColumns();
      if (cols.length == 0)
        fail(object, "Constraint " + object.getName() + " has no columns");
      for (Column c : cols)
        if (c.getRelation() != ((Constraint)object).getRelation())
          fail(object, "Column " + c.getName() + " is not in the constraint's table");
    }
    if (object instanceof FKConstraint && ((FKConstraint)object).getReferenceID() == null)
      fail(object, "Foreign key " + object.getName() + " references no key");
    if (object instanceof CheckConstraint && (((CheckConstraint)object).getCheckCondition() == null ||
                                              ((CheckConstraint)object).getCheckCondition().trim().length() == 0))
      fail(object, "Check constraint " + object.getName() + " has no condition");
  }

  /**
   * Refuses a name that is not valid as written, such as BAD NAME!, unless the stored object or
   * part of the same ID has it already (a name given in quotes is kept without them).
   */
  private void checkName(DBObject o) throws ValidationException
  {
    DBObject stored = o.getID() instanceof OfflineDBObjectID ? findObjectByID(((OfflineDBObjectID)o.getID()).getID()) : null;
    if (!isValidName(o.getName()) && (stored == null || !stored.getName().equals(o.getName())))
      fail(o, o.getName() + " is not a valid name for an object of type " + o.getType().charAt(0) + o.getType().substring(1).toLowerCase());
  }

  private static void fail(DBObject o, String message) throws ValidationException
  {
    throw new ValidationException(message, o);
  }

  public void addProviderListener(DBObjectProviderListener l)
  {
    m_listeners.add(l);
  }

  public void removeProviderListener(DBObjectProviderListener l)
  {
    m_listeners.remove(l);
  }

  /** Registers the object's schema, or makes the object use the registered one of that name. */
  private void adoptSchema(SchemaObject o) throws DBException
  {
    Schema s = m_schemas.get(o.getSchema().getName());
    if (s == null)
      createSchema(o.getSchema(), false);
    else
      o.setSchema(s);
  }

  /** Gives the object and its parts lasting IDs, the parts' under the object's. */
  private void fixIDs(SchemaObject o)
  {
    if (!(o.getID() instanceof OfflineDBObjectID))
      o.setID(new OfflineDBObjectID(o.getType(), this));
    OfflineDBObjectID parent = (OfflineDBObjectID)o.getID();
    parent.ensureProvider(this);
    for (DBObject part : o.getOwnedObjects())
    {
      if (!(part.getID() instanceof OfflineDBObjectID))
        part.setID(new OfflineDBObjectID(part.getType(), this));
      ((OfflineDBObjectID)part.getID()).setParent(parent);
      ((OfflineDBObjectID)part.getID()).ensureProvider(this);
    }
  }

  private void save(SchemaObject o) throws DBException
  {
    if (m_dir == null)
      return;
    File f = new File(new File(m_dir, o.getSchema().getName()), o.getName().replaceAll("[^A-Za-z0-9_$#-]", "_") + "." + o.getType().toLowerCase() + ".xml");
    File old = m_files.put(o, f);
    if (old != null && !old.equals(f))
      old.delete();
    DBObjectXML.save(new DBObjectXML(this).write(DBObjectXML.newDocument(), o), f);
  }
}
