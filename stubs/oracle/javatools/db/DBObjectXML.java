/* Stand-in part of the host IDE's offline database: the XML form of one schema object (JDK DOM). */
package oracle.javatools.db;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.javatools.db.datatypes.DataTypeUsage;
import oracle.javatools.db.sql.AliasFragment;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.JoinObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLFragment;
import oracle.javatools.db.sql.SQLQuery;
import oracle.javatools.db.sql.SelectObject;
import oracle.javatools.db.sql.SimpleSQLFragment;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes a schema object to an element and reads it back. Lasting IDs are written by their id
 * string; objects still holding a temporary ID are written without one. One instance hands out
 * one ID object per id string, so a copy made through it shares the original's IDs.
 */
public final class DBObjectXML
{
  private final OfflineDBObjectProvider m_provider;
  private final Map<String, DBObjectID> m_ids = new HashMap<String, DBObjectID>();

  /** provider binds the IDs read; null for copies, which share the IDs written. */
  public DBObjectXML(OfflineDBObjectProvider provider)
  {
    m_provider = provider;
  }

  static SchemaObject copy(SchemaObject o)
  {
    DBObjectXML x = new DBObjectXML(null);
    return x.read(x.write(newDocument(), o), o.getSchema());
  }

  public Element write(Document doc, SchemaObject o)
  {
    Element e = doc.createElement(o.getType().toLowerCase());
    writeNamed(e, o);
    if (o instanceof Table)
    {
      for (Column c : ((Table)o).getColumns())
      {
        Element ce = child(e, "column");
        writeNamed(ce, c);
        ce.setAttribute("notNull", String.valueOf(c.isNotNull()));
        DataTypeUsage u = c.getDataTypeUsage();
        if (u != null)
        {
          Element te = child(ce, "datatype");
          te.setAttribute("name", u.getDataTypeName());
          for (Map.Entry<String, Object> v : u.getAttributeValues().entrySet())
          {
            Element ae = child(te, "attribute");
            ae.setAttribute("name", v.getKey());
            ae.setAttribute("value", String.valueOf(v.getValue()));
          }
        }
      }
      for (Constraint k : ((Table)o).getConstraints())
      {
        Element ke = child(e, "constraint");
        writeNamed(ke, k);
        ke.setAttribute("kind", k.getConstraintType());
        ke.setAttribute("enabled", String.valueOf(k.isEnabled()));
        if (k instanceof ColumnConstraint)
          for (Column c : ((ColumnConstraint)k).getColumns())
            child(ke, "column").setAttribute("name", c.getName());
        if (k instanceof FKConstraint)
          writeRef(ke, ((FKConstraint)k).getReferenceID());
        if (k instanceof CheckConstraint && ((CheckConstraint)k).getCheckCondition() != null)
          child(ke, "condition").setTextContent(((CheckConstraint)k).getCheckCondition());
      }
    }
    else if (o instanceof View)
    {
      View v = (View)o;
      if (v.isDeclarative())
      {
        Element qe = child(e, "query");
        for (SelectObject so : v.getSQLQuery().getSelectObjects())
          writeAlias(child(qe, "select"), so);
        for (FromObject fo : v.getSQLQuery().getFromObjects())
          writeAlias(child(qe, "from"), fo);
        if (v.getSQLQuery().getWhereClause() != null)
          child(qe, "where").setTextContent(v.getSQLQuery().getWhereClause().getSQLText());
      }
      else if (v.getSQLText() != null)
        child(e, "sql").setTextContent(v.getSQLText());
    }
    else if (o instanceof Sequence)
    {
      Sequence s = (Sequence)o;
      BigInteger[] values = { s.getIncrementBy(), s.getStartWith(), s.getMinValue(), s.getMaxValue() };
      for (int i = 0; i < values.length; i++)
        if (values[i] != null)
          e.setAttribute(s_SEQUENCE_PROPERTIES[i], values[i].toString());
    }
    else if (o instanceof Synonym)
      writeRef(e, ((Synonym)o).getReference());
    return e;
  }

  private static final String[] s_SEQUENCE_PROPERTIES = { "incrementBy", "startWith", "minValue", "maxValue" };

  /** A new object of the element's kind in the given schema. */
  public SchemaObject read(Element e, Schema schema)
  {
    String tag = e.getTagName();
    String name = e.getAttribute("name");
    SchemaObject o = "table".equals(tag) ? new Table(name, schema) : "view".equals(tag) ? new View(name, schema) :
      "sequence".equals(tag) ? new Sequence(name, schema) : new Synonym(name, schema);
    readInto(e, o);
    return o;
  }

  /** Gives o the name, ID and content the element holds, in place of its own. */
  public void readInto(Element e, SchemaObject o)
  {
    readNamed(e, o);
    if (o instanceof Table)
    {
      Table t = (Table)o;
      for (Constraint k : t.getConstraints())
        t.removeConstraint(k);
      for (Column c : t.getColumns())
        t.removeColumn(c);
      for (Element ce : children(e, "column"))
      {
        Column c = new Column(null);
        readNamed(ce, c);
        c.setNotNull(Boolean.parseBoolean(ce.getAttribute("notNull")));
        for (Element te : children(ce, "datatype"))
        {
          DataTypeUsage u = new DataTypeUsage(te.getAttribute("name"));
          for (Element ae : children(te, "attribute"))
            u.putAttributeValue(ae.getAttribute("name"), ae.getAttribute("value"));
          c.setDataTypeUsage(u);
        }
        t.addColumn(c);
      }
      for (Element ke : children(e, "constraint"))
      {
        String kind = ke.getAttribute("kind");
        Constraint k = "PKConstraint".equals(kind) ? new PKConstraint(null) : "UniqueConstraint".equals(kind) ?
          new UniqueConstraint(null) : "FKConstraint".equals(kind) ? new FKConstraint(null) : new CheckConstraint(null);
        readNamed(ke, k);
        k.setEnabled(!"false".equals(ke.getAttribute("enabled")));
        for (Element ce : children(ke, "column"))
        {
          Column c = t.getColumn(ce.getAttribute("name"));
          if (c != null && k instanceof ColumnConstraint)
            ((ColumnConstraint)k).addColumn(c);
        }
        if (k instanceof FKConstraint)
          ((FKConstraint)k).setReferenceID(readRef(ke));
        for (Element ce : children(ke, "condition"))
          ((CheckConstraint)k).setCheckCondition(ce.getTextContent());
        t.addConstraint(k);
      }
    }
    else if (o instanceof View)
    {
      View v = (View)o;
      v.setSQLQuery(null);
      v.setSQLText(null);
      for (Element qe : children(e, "query"))
      {
        SQLQuery q = new SQLQuery();
        for (Element se : children(qe, "select"))
          q.addSelectObject((SelectObject)readAlias(se));
        for (Element fe : children(qe, "from"))
          q.addFromObject((FromObject)readAlias(fe));
        for (Element we : children(qe, "where"))
          q.setWhereClause(new SimpleSQLFragment(we.getTextContent()));
        v.setSQLQuery(q);
      }
      for (Element se : children(e, "sql"))
        v.setSQLText(se.getTextContent());
    }
    else if (o instanceof Sequence)
    {
      Sequence s = (Sequence)o;
      BigInteger[] values = new BigInteger[s_SEQUENCE_PROPERTIES.length];
      for (int i = 0; i < values.length; i++)
        values[i] = e.hasAttribute(s_SEQUENCE_PROPERTIES[i]) ? new BigInteger(e.getAttribute(s_SEQUENCE_PROPERTIES[i])) : null;
      s.setIncrementBy(values[0]);
      s.setStartWith(values[1]);
      s.setMinValue(values[2]);
      s.setMaxValue(values[3]);
    }
    else if (o instanceof Synonym)
      ((Synonym)o).setReference(readRef(e));
  }

  private void writeAlias(Element e, AliasFragment f)
  {
    writeNamed(e, f);
    e.removeAttribute("name");
    if (f.getAlias() != null)
      e.setAttribute("alias", f.getAlias());
    SQLFragment x = f.getExpression();
    if (x instanceof RelationUsage)
    {
      RelationUsage ru = (RelationUsage)x;
      Element re = child(e, "relation");
      writeRef(re, ru.getObjectID());
      if (ru.getSchemaName() != null)
        re.setAttribute("schema", ru.getSchemaName());
      re.setAttribute("name", ru.getRelationName());
    }
    else if (x instanceof JoinObject)
    {
      JoinObject j = (JoinObject)x;
      Element je = child(e, "join");
      je.setAttribute("type", j.getJoinType());
      writeAlias(child(je, "from"), j.getLeftExpression());
      writeAlias(child(je, "from"), j.getRightExpression());
      if (j.getCondition() != null)
        child(je, "on").setTextContent(j.getCondition().getSQLText());
    }
    else if (x != null)
      child(e, "sql").setTextContent(x.getSQLText());
  }

  private AliasFragment readAlias(Element e)
  {
    SQLFragment x = null;
    for (Element re : children(e, "relation"))
      x = new RelationUsage(readRef(re), re.hasAttribute("schema") ? re.getAttribute("schema") : null, re.getAttribute("name"));
    for (Element je : children(e, "join"))
    {
      List<Element> froms = children(je, "from");
      List<Element> on = children(je, "on");
      x = new JoinObject((FromObject)readAlias(froms.get(0)), (FromObject)readAlias(froms.get(1)), je.getAttribute("type"),
                         on.isEmpty() ? null : new SimpleSQLFragment(on.get(0).getTextContent()));
    }
    for (Element se : children(e, "sql"))
      x = new SimpleSQLFragment(se.getTextContent());
    String alias = e.hasAttribute("alias") ? e.getAttribute("alias") : null;
    AliasFragment f = "select".equals(e.getTagName()) ? new SelectObject(x, alias) : new FromObject(x, alias);
    readID(e, f);
    return f;
  }

  private void writeNamed(Element e, DBObject o)
  {
    if (o.getName() != null)
      e.setAttribute("name", o.getName());
    if (o.getID() instanceof OfflineDBObjectID)
    {
      OfflineDBObjectID id = (OfflineDBObjectID)o.getID();
      e.setAttribute("id", id.getID());
      m_ids.put(id.getID(), id);
    }
  }

  private void readNamed(Element e, DBObject o)
  {
    o.setName(e.getAttribute("name"));
    readID(e, o);
  }

  private void readID(Element e, DBObject o)
  {
    if (e.hasAttribute("id"))
      o.setID(id(e.getAttribute("id"), o.getType()));
  }

  private void writeRef(Element e, DBObjectID ref)
  {
    if (ref instanceof OfflineDBObjectID)
    {
      e.setAttribute("reference", ((OfflineDBObjectID)ref).getID());
      e.setAttribute("referenceType", ref.getType());
      m_ids.put(((OfflineDBObjectID)ref).getID(), ref);
    }
  }

  private DBObjectID readRef(Element e)
  {
    return e.hasAttribute("reference") ? id(e.getAttribute("reference"), e.getAttribute("referenceType")) : null;
  }

  private DBObjectID id(String id, String type)
  {
    DBObjectID result = m_ids.get(id);
    if (result == null)
    {
      OfflineDBObjectID oid = new OfflineDBObjectID(type, id);
      if (m_provider != null)
        oid.ensureProvider(m_provider);
      m_ids.put(id, result = oid);
    }
    return result;
  }

  private static Element child(Element parent, String tag)
  {
    Element e = parent.getOwnerDocument().createElement(tag);
    parent.appendChild(e);
    return e;
  }

  private static List<Element> children(Element parent, String tag)
  {
    List<Element> list = new ArrayList<Element>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && tag.equals(((Element)n).getTagName()))
        list.add((Element)n);
    return list;
  }

  public static Document newDocument()
  {
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  public static void save(Element e, File file) throws DBException
  {
    try
    {
      file.getParentFile().mkdirs();
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.transform(new DOMSource(e), new StreamResult(file));
    }
    catch (Exception ex)
    {
      throw new DBException("Cannot write " + file + ": " + ex.getMessage());
    }
  }

  public static Element load(File file) throws DBException
  {
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    }
    catch (Exception ex)
    {
      throw new DBException("Cannot read " + file + ": " + ex.getMessage());
    }
  }
}
