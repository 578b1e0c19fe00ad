package oracle.bm.meta;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads metamodel definitions and keeps every registered model. A definition is XML:
 * <pre>
 * &lt;metamodel name="UML"&gt;
 *   &lt;domain name="Boolean"&gt;&lt;literal name="TRUE"/&gt;&lt;literal name="ONE" value="1"/&gt;&lt;/domain&gt;
 *   &lt;element name="Feature" supertypes="ModelElement OrderedComposite" abstract="true" icon="x.png" shortName="f"&gt;
 *     &lt;text name="NAME" mandatory="true" descriptor="true" maxLength="255" mlt="true"/&gt;
 *     &lt;number name="SEQUENCE"/&gt;
 *     &lt;lov name="VISIBILITY" domain="VisibilityKind" extensible="true"/&gt;
 *     &lt;reference name="CLASSIFIER_REFERENCE" types="Classifier" composite="true"/&gt;
 *   &lt;/element&gt;
 * &lt;/metamodel&gt;
 * </pre>
 * Supertypes and domains are found by name in the model itself or in one registered before;
 * a supertype must be defined before its subtypes. Element names are unique over all models.
 * A literal's stored value is its name unless value= says otherwise; a text is at most 4000 long
 * unless maxLength= says otherwise, multi-line text (mlt) unlimited. A composite reference points
 * from a part to its owner; a descriptor property describes an element to a reader.
 * A definition that builds on others names them, relative to itself, in uses="a.xmi b.xmi";
 * they are registered first.
 */
public final class MetaModelManager
{
  private static final MetaModelManager INSTANCE = new MetaModelManager();
  private static final int DEFAULT_MAX_LENGTH = 4000;

  private final Map<String, MetaModelHandle> m_byUrl = new HashMap<String, MetaModelHandle>();
  private final Map<String, MetaModel> m_models = new LinkedHashMap<String, MetaModel>();
  private final Map<String, MetaElement> m_elements = new LinkedHashMap<String, MetaElement>();

  private MetaModelManager()
  {
  }

  public static MetaModelManager getInstance()
  {
    return INSTANCE;
  }

  /**
   * Reads the definition at the URL, once; a second call for the same URL gives the same handle.
   * @throws IllegalArgumentException when the definition can't be read or names an unknown type
   */
  public synchronized MetaModelHandle registerModel(URL definition)
  {
    MetaModelHandle handle = m_byUrl.get(definition.toString());
    if (handle == null)
    {
      handle = new MetaModelHandle(read(definition));
      m_byUrl.put(definition.toString(), handle);
    }
    return handle;
  }

  /**
   * The model of that name, URI or prefix, or null.
   */
  public synchronized MetaModel getModel(String name)
  {
    return m_models.get(name);
  }

  synchronized void addAlias(String alias, MetaModel model)
  {
    m_models.put(alias, model);
  }

  synchronized MetaElement findElement(String name)
  {
    return m_elements.get(name);
  }

  synchronized List<MetaElement> allElements()
  {
    return new ArrayList<MetaElement>(m_elements.values());
  }

  private MetaModel read(URL url)
  {
    Element root;
    try (InputStream in = url.openStream())
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
      root = doc.getDocumentElement();
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Cannot read metamodel " + url, e);
    }
    for (String used : words(root.getAttribute("uses")))
    {
      try
      {
        registerModel(new URL(url, used));
      }
      catch (java.net.MalformedURLException e)
      {
        throw new IllegalArgumentException("Bad uses " + used + " in " + url, e);
      }
    }
    MetaModel model = new MetaModel(root.getAttribute("name"));
    for (Element d : children(root, "domain"))
    {
      List<Element> lits = children(d, "literal");
      String[] names = new String[lits.size()];
      String[] values = new String[lits.size()];
      for (int i = 0; i < names.length; i++)
      {
        names[i] = lits.get(i).getAttribute("name");
        values[i] = lits.get(i).hasAttribute("value") ? lits.get(i).getAttribute("value") : names[i];
      }
      String name = d.getAttribute("name");
      model.m_domains.put(name, new MetaDomain(model, name, names, values));
    }
    List<MetaElement> added = new ArrayList<MetaElement>();
    for (Element x : children(root, "element"))
    {
      String name = x.getAttribute("name");
      if (m_elements.containsKey(name) || model.m_elements.containsKey(name))
        throw new IllegalArgumentException("Meta element " + name + " defined twice");
      MetaElement e = new MetaElement(model, name,
        x.hasAttribute("shortName") ? x.getAttribute("shortName") : name.toLowerCase(),
        "true".equals(x.getAttribute("abstract")),
        x.hasAttribute("icon") ? x.getAttribute("icon") : null);
      for (String s : words(x.getAttribute("supertypes")))
      {
        MetaElement sup = model.m_elements.containsKey(s) ? model.m_elements.get(s) : m_elements.get(s);
        if (sup == null)
          throw new IllegalArgumentException("Unknown supertype " + s + " of " + name);
        e.m_supertypes.add(sup);
      }
      for (Element p : children(x, null))
        e.addOwnProperty(property(model, p));
      model.m_elements.put(name, e);
      added.add(e);
    }
    for (MetaElement e : added)
    {
      for (MetaElement s : e.m_supertypes)
        s.m_subtypes.add(e);
      m_elements.put(e.getName(), e);
    }
    m_models.put(model.getName(), model);
    return model;
  }

  private MetaProperty property(MetaModel model, Element p)
  {
    String kind = p.getTagName();
    String name = p.getAttribute("name");
    boolean mandatory = "true".equals(p.getAttribute("mandatory"));
    boolean mlt = "true".equals(p.getAttribute("mlt"));
    int maxLength = p.hasAttribute("maxLength") ? Integer.parseInt(p.getAttribute("maxLength"))
                    : mlt ? Integer.MAX_VALUE : DEFAULT_MAX_LENGTH;
    MetaProperty result;
    if ("text".equals(kind))
      result = new MetaText(name, mandatory, maxLength, mlt);
    else if ("number".equals(kind))
      result = new MetaNumber(name, mandatory);
    else if ("lov".equals(kind))
    {
      String d = p.getAttribute("domain");
      MetaDomain domain = model.getDomain(d);
      for (MetaModel m : m_models.values())
        if (domain == null)
          domain = m.getDomain(d);
      if (domain == null)
        throw new IllegalArgumentException("Unknown domain " + d + " of " + name);
      result = new MetaLOV(name, mandatory, domain, "true".equals(p.getAttribute("extensible")), maxLength);
    }
    else if ("reference".equals(kind))
      result = new MetaReference(name, mandatory, words(p.getAttribute("types")),
                                 "true".equals(p.getAttribute("composite")));
    else
      throw new IllegalArgumentException("Unknown property kind " + kind);
    result.m_descriptor = "true".equals(p.getAttribute("descriptor"));
    return result;
  }

  private static String[] words(String s)
  {
    s = s.trim();
    return s.length() == 0 ? new String[0] : s.split("\\s+");
  }

  /**
   * Child elements of that tag, or all child elements for null.
   */
  private static List<Element> children(Element parent, String tag)
  {
    List<Element> result = new ArrayList<Element>();
    NodeList nodes = parent.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node n = nodes.item(i);
      if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName())))
        result.add((Element) n);
    }
    return result;
  }
}
