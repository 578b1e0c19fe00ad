// Stand-in for the host IDE's model of one enterprise bean; only the members this code base calls.
package oracle.jdeveloper.ejb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.DescriptorNode;
import oracle.jdeveloper.xml.j2ee.ejb.Ejb;
import oracle.jdeveloper.xml.j2ee.ejb.EjbJar;

import org.w3c.dom.Element;

/**
 * The bean is its entry in ejb-jar.xml. Its fields and methods are kept beside the descriptor (see
 * EjbJar.getMembers), as cmp-field (CMP) or bean-field and bean-method entries whose attributes hold
 * type, masks and modifiers; a CMP field of an entity is also the descriptor's cmp-field, with its name alone.
 */
public class EjbEngine
{
  private final EjbModuleEngine m_module;
  private final String m_id;

  EjbEngine(EjbModuleEngine module, String id)
  {
    m_module = module;
    m_id = id;
  }

  public String getEjbId()
  {
    return m_id;
  }

  /** The descriptor entry, looked up afresh so that it follows a rollback. */
  public Ejb getEjb()
  {
    Ejb ejb = m_module.findEjb(m_id, null);
    if (ejb == null)
      throw new IllegalStateException("The bean " + m_id + " is no longer in " + getEjbJar().getFile());
    return ejb;
  }

  public String getEjbName()
  {
    return getEjb().getEjbName();
  }

  /** 1 session, 2 entity, 4 message-driven. */
  public int getEjbType()
  {
    return getEjb().getEjbType();
  }

  public int getEjbVersionId()
  {
    return m_module.getContainer().getEjbVersionId();
  }

  public Integer getEjbVersion()
  {
    return m_module.getEjbVersion();
  }

  public EjbJar getEjbJar()
  {
    return m_module.getEjbJar();
  }

  public EjbModuleEngine getEjbModuleEngine()
  {
    return m_module;
  }

  public Project getProject()
  {
    return m_module.getContainer().getProject();
  }

  /** The entity side of this engine: itself for an entity bean, else null. */
  public EjbEngine getEntityEngine()
  {
    return getEjbType() == 2 ? this : null;
  }

  /** The entity's descriptor entry (persistence type and so on), null for other beans. */
  public Ejb getEntity()
  {
    return getEjbType() == 2 ? getEjb() : null;
  }

  /** The owning relationships declared by annotations in the bean class's source. */
  public Ejb3RelInfo[] getEjb3Relationships()
  {
    Ejb30Source src = m_module.getContainer().annotatedBeans().get(getEjb().getEjbClass());
    List<Ejb3RelInfo> rels = new ArrayList<Ejb3RelInfo>();
    for (String member : src == null ? new ArrayList<String>() : src.relationMembers)
      rels.add(new Ejb3RelInfo(getEjbName() + "." + member));
    return rels.toArray(new Ejb3RelInfo[rels.size()]);
  }

  public String getLocal()
  {
    return getEjb().getLocal();
  }

  public String getRemote()
  {
    return getEjb().getRemote();
  }

  public boolean isLocal()
  {
    return getLocal() != null;
  }

  public boolean isRemote()
  {
    return getRemote() != null;
  }

  public boolean isWebService()
  {
    return getEjb().getServiceEndpoint() != null;
  }

  // ---- fields

  public void addField(EjbFieldInfo field)
  {
    checkFieldName(field.name, null);
    members(true).appendChild(toElement(field));
    putCmpField(field.name, field);
  }

  public void removeField(EjbFieldInfo field)
  {
    Element e = mustFind(findField(field.name), field.name);
    e.getParentNode().removeChild(e);
    putCmpField(field.name, null);
  }

  public void updateField(EjbFieldInfo oldField, EjbFieldInfo newField)
  {
    Element e = mustFind(findField(oldField.name), oldField.name);
    checkFieldName(newField.name, oldField.name);
    e.getParentNode().replaceChild(toElement(newField), e);
    putCmpField(oldField.name, newField);
  }

  // ---- methods

  public void addEjbMethod(EjbMethodInfo method)
  {
    if (findMethod(method) != null)
      throw new IllegalArgumentException("The bean " + getEjbName() + " already has a method " + method.name);
    members(true).appendChild(toElement(method));
  }

  public void removeEjbMethod(EjbMethodInfo method)
  {
    Element e = mustFind(findMethod(method), method.name);
    e.getParentNode().removeChild(e);
  }

  public void updateEjbMethod(EjbMethodInfo oldMethod, EjbMethodInfo newMethod)
  {
    Element e = mustFind(findMethod(oldMethod), oldMethod.name);
    e.getParentNode().replaceChild(toElement(newMethod), e);
  }

  /** The bean's fields, in the order they were added. */
  public EjbFieldInfo[] getFields()
  {
    List<EjbFieldInfo> result = new ArrayList<EjbFieldInfo>();
    for (Element e : DescriptorNode.children(members(false), null))
    {
      String tag = DescriptorNode.localName(e);
      if (!tag.equals("cmp-field") && !tag.equals("bean-field"))
        continue;
      EjbFieldInfo f = new EjbFieldInfo();
      f.name = DescriptorNode.childText(e, "field-name");
      f.type = e.getAttribute("type").length() == 0 ? "String" : e.getAttribute("type");
      f.modifiers = intAttribute(e, "modifiers", 1);
      f.accessorModifiers = intAttribute(e, "accessor-modifiers", 1);
      f.setExposeGetters(intAttribute(e, "expose-getters", 1));
      f.setExposeSetters(intAttribute(e, "expose-setters", 1));
      f.setCmpField(tag.equals("cmp-field"));
      f.setCmrField("true".equals(e.getAttribute("cmr")));
      result.add(f);
    }
    return result.toArray(new EjbFieldInfo[result.size()]);
  }

  /** The bean's methods, in the order they were added. */
  public EjbMethodInfo[] getEjbMethods()
  {
    List<EjbMethodInfo> result = new ArrayList<EjbMethodInfo>();
    for (Element e : DescriptorNode.children(members(false), "bean-method"))
    {
      EjbMethodInfo m = new EjbMethodInfo();
      m.name = DescriptorNode.childText(e, "method-name");
      m.type = e.getAttribute("return-type").length() == 0 ? "void" : e.getAttribute("return-type");
      m.modifiers = intAttribute(e, "modifiers", 1);
      m.setClassMask(intAttribute(e, "class-mask", 0));
      m.parameters = new ArrayList();
      for (Element p : DescriptorNode.children(DescriptorNode.child(e, "method-params"), "method-param"))
      {
        List param = new ArrayList();
        param.add(p.getTextContent().trim());
        param.add(p.getAttribute("name"));
        m.parameters.add(param);
      }
      m.thrown = new TreeSet();
      for (Element t : DescriptorNode.children(e, "method-exception"))
        m.thrown.add(t.getTextContent().trim());
      result.add(m);
    }
    return result.toArray(new EjbMethodInfo[result.size()]);
  }

  private static int intAttribute(Element e, String name, int dflt)
  {
    String v = e.getAttribute(name);
    return v.length() == 0 ? dflt : Integer.parseInt(v);
  }

  // ---- descriptor encoding

  private Element toElement(EjbFieldInfo f)
  {
    Element e = members(true).getOwnerDocument().createElement(f.isCmpField() ? "cmp-field" : "bean-field");
    DescriptorNode.addChild(e, "field-name", f.name);
    e.setAttribute("type", f.type);
    e.setAttribute("modifiers", String.valueOf(f.modifiers));
    e.setAttribute("accessor-modifiers", String.valueOf(f.accessorModifiers));
    e.setAttribute("expose-getters", String.valueOf(f.getExposeGetters()));
    e.setAttribute("expose-setters", String.valueOf(f.getExposeSetters()));
    if (f.isCmrField())
      e.setAttribute("cmr", "true");
    return e;
  }

  private Element toElement(EjbMethodInfo m)
  {
    Element e = members(true).getOwnerDocument().createElement("bean-method");
    e.setAttribute("return-type", m.type);
    e.setAttribute("modifiers", String.valueOf(m.modifiers));
    e.setAttribute("class-mask", String.valueOf(m.getClassMask()));
    DescriptorNode.addChild(e, "method-name", m.name);
    Element params = DescriptorNode.addChild(e, "method-params", null);
    for (Object p : m.parameters == null ? new ArrayList() : m.parameters)
    {
      List param = (List)p;
      DescriptorNode.addChild(params, "method-param", String.valueOf(param.get(0))).setAttribute("name", String.valueOf(param.get(1)));
    }
    for (Object t : m.thrown == null ? new TreeSet() : m.thrown)
      DescriptorNode.addChild(e, "method-exception", String.valueOf(t));
    return e;
  }

  private Element findField(String name)
  {
    for (Element e : DescriptorNode.children(members(false), null))
    {
      String tag = DescriptorNode.localName(e);
      if ((tag.equals("cmp-field") || tag.equals("bean-field")) && name.equals(DescriptorNode.childText(e, "field-name")))
        return e;
    }
    return null;
  }

  /** Same name and parameter types. */
  private Element findMethod(EjbMethodInfo m)
  {
    List<String> types = new ArrayList<String>();
    for (Object p : m.parameters == null ? new ArrayList() : m.parameters)
      types.add(String.valueOf(((List)p).get(0)));
    for (Element e : DescriptorNode.children(members(false), "bean-method"))
    {
      List<String> eTypes = new ArrayList<String>();
      for (Element p : DescriptorNode.children(DescriptorNode.child(e, "method-params"), "method-param"))
        eTypes.add(p.getTextContent().trim());
      if (m.name.equals(DescriptorNode.childText(e, "method-name")) && types.equals(eTypes))
        return e;
    }
    return null;
  }

  /** The bean's entry beside the descriptor; null when it has none and create is false. */
  private Element members(boolean create)
  {
    return getEjbJar().getMembers(getEjbName(), create);
  }

  /**
   * Replaces the descriptor's cmp-field of the name by f's when f is a CMP field of an entity, else
   * removes it; a new one goes after the entity's cmp-fields, or after the elements that come before them.
   */
  private void putCmpField(String name, EjbFieldInfo f)
  {
    Element bean = getEjb().getElement(), old = null, after = null;
    for (Element e : DescriptorNode.children(bean, null))
    {
      if (Arrays.asList("ejb-class", "persistence-type", "prim-key-class", "reentrant", "cmp-version", "abstract-schema-name", "cmp-field")
            .contains(DescriptorNode.localName(e)))
        after = e;
      if (DescriptorNode.localName(e).equals("cmp-field") && name.equals(DescriptorNode.childText(e, "field-name")))
        old = e;
    }
    if (f != null && f.isCmpField() && getEjbType() == 2)
    {
      Element e = bean.getOwnerDocument().createElement("cmp-field");
      DescriptorNode.addChild(e, "field-name", f.name);
      bean.insertBefore(e, old != null ? old : after.getNextSibling());
    }
    if (old != null)
      bean.removeChild(old);
  }

  /**
   * A field's name is not another field's of the bean (the field's own, old, name aside) and is a Java
   * identifier, as ejb-jar.xml holds it (its schema's java-identifierType).
   */
  private void checkFieldName(String name, String old)
  {
    if (!name.equals(old) && findField(name) != null)
      throw new IllegalArgumentException("The bean " + getEjbName() + " already has a field " + name);
    if (!name.matches("[$_\\p{L}][$_\\p{L}\\p{Nd}]*"))
      throw new IllegalArgumentException("The bean " + getEjbName() + " cannot have a field " + name + ": a field's name is a Java identifier");
  }

  private Element mustFind(Element e, String name)
  {
    if (e == null)
      throw new IllegalArgumentException("The bean " + getEjbName() + " has no member " + name);
    return e;
  }
}
