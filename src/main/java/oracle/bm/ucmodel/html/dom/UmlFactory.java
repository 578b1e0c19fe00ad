/*
 * Builds DOM nodes for elements in the modeler html namespace. create turns away processing
 * instructions and foreign namespaces, then looks the local name up in a static table that maps
 * tags to node classes and instantiates the class it finds reflectively. Unknown tags and failed
 * instantiations fall back to a plain ContainerElement. The static initializer fills the table
 * once with twelve tags: modelElement_id and next map to LeafElement and the other ten map to
 * ContainerElement. After class initialization the table is only read.
 */
package oracle.bm.ucmodel.html.dom;

import java.util.HashMap;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.jdevimpl.webapp.model.content.ContentFactory;
import oracle.jdevimpl.webapp.model.content.dom.ContainerElement;
import oracle.jdevimpl.webapp.model.content.dom.GenericNode;

public class UmlFactory implements ContentFactory
{
  /**
   * True when assertions are off for this class; it is set once in the static initializer from
   * desiredAssertionStatus.
   */
  static final boolean assertionsDisabled;
  /**
   * Raw map from a local element name to the Class to instantiate; keys are exact, case-sensitive
   * names such as "usecase_extends".
   */
  private static final HashMap tagToClass;
  static Class class$oracle$bm$ucmodel$html$dom$UmlFactory;
  private static Class class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
  private static Class class$oracle$jdevimpl$webapp$model$content$dom$LeafElement;

  public GenericNode create(String localName, String namespaceUri, GrammarProvider grammars)
  {
    Object node = null;
    // Processing instructions get no node; a null localName throws here before any namespace check.
    if (localName.equals("PROCESSING INSTRUCTION"))
      return null;
    // Any other namespace, including a null namespaceUri, yields null rather than a node.
    if (!"http://xmlns.oracle.com/jdeveloper/905/modeler/html".equals(namespaceUri))
      return null;
    // Unknown names come back null here, as do classes whose instantiation threw, so both cases
    // end up as a ContainerElement below.
    node = createImpl(localName);
    if (node == null)
      node = new ContainerElement();
    // Because of the fallback above, node is non-null at this point, so the node is returned
    // whether or not assertions are enabled.
    if (assertionsDisabled || node != null)
      return (GenericNode) node;
    else
      throw new AssertionError("We couldn't work out how to instantiate " + localName + " of namespace " + namespaceUri);
  }

  /**
   * Prefixes a name with "uml:"; for example "next" becomes "uml:next".
   */
  private static final String combine(String s)
  {
    return "uml:" + s;
  }

  private static GenericNode createImpl(String s)
  {
    // A name missing from the table gives a null Class, which instantiate maps to null; for
    // example "usecase_level" yields a new ContainerElement and "next" a new LeafElement.
    GenericNode genericnode = instantiate((Class) tagToClass.get(s));
    return genericnode;
  }

  private static GenericNode instantiate(Class class1)
  {
    if (class1 == null)
      return null;
    try
    {
      // Needs an accessible no-argument constructor; any Exception raised while creating the
      // instance is swallowed and reported as null, which create treats like an unknown tag.
      return (GenericNode) class1.newInstance();
    }
    catch (Exception exception)
    {
      return null;
    }
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the static initializer
   * can call this without a try block; a missing class then fails initialization of UmlFactory
   * with that Error.
   */
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static
  {
    // Class objects are cached in static fields on first lookup, so within this initializer each
    // class name goes through Class.forName at most once.
    Class c = class$oracle$bm$ucmodel$html$dom$UmlFactory == null ? (class$oracle$bm$ucmodel$html$dom$UmlFactory = classForName("oracle.bm.ucmodel.html.dom.UmlFactory"))
        : class$oracle$bm$ucmodel$html$dom$UmlFactory;
    // Stored inverted so create can skip the null check when assertions are off.
    assertionsDisabled = !c.desiredAssertionStatus();
    tagToClass = new HashMap();
    {
      String tag = "backreferences";
      // The first entry loads ContainerElement into its cache field, and the later
      // ContainerElement entries reuse that Class.
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement = classForName("oracle.jdevimpl.webapp.model.content.dom.ContainerElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "usecase_communicates";
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement = classForName("oracle.jdevimpl.webapp.model.content.dom.ContainerElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "usecase_conditions";
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement = classForName("oracle.jdevimpl.webapp.model.content.dom.ContainerElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "usecase_extends";
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement = classForName("oracle.jdevimpl.webapp.model.content.dom.ContainerElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "usecase_extensions";
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement = classForName("oracle.jdevimpl.webapp.model.content.dom.ContainerElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "modelElement_id";
      // First LeafElement entry; it fills the LeafElement cache field that the entry for "next"
      // reuses.
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$LeafElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$LeafElement = classForName("oracle.jdevimpl.webapp.model.content.dom.LeafElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$LeafElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "usecase_includes";
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement = classForName("oracle.jdevimpl.webapp.model.content.dom.ContainerElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "next";
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$LeafElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$LeafElement = classForName("oracle.jdevimpl.webapp.model.content.dom.LeafElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$LeafElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "actor_profile";
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement = classForName("oracle.jdevimpl.webapp.model.content.dom.ContainerElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "actor_responsibilities";
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement = classForName("oracle.jdevimpl.webapp.model.content.dom.ContainerElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "class_specializes";
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement = classForName("oracle.jdevimpl.webapp.model.content.dom.ContainerElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
      
      tagToClass.put(tag, cls);
    }

    {
      String tag = "usecase_level";
      Class cls = class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement == null ? (class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement = classForName("oracle.jdevimpl.webapp.model.content.dom.ContainerElement"))
          : class$oracle$jdevimpl$webapp$model$content$dom$ContainerElement;
      
      tagToClass.put(tag, cls);
    }

  }
}
