// Stand-in support for the host IDE's XML parser: the nodes of an XMLDocument on the JDK's DOM.
package oracle.xml.parser.v2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Each JDK DOM node of an XMLDocument is seen through one proxy, kept in the node's user data,
 * that implements the node's DOM interface (XMLElement for elements, XMLAttr for attributes).
 * Arguments are unwrapped before a call goes to the JDK node, and results wrapped after it.
 */
final class DOMWrapper implements InvocationHandler
{
  static final String s_KEY = DOMWrapper.class.getName();

  private final Object m_target;

  private DOMWrapper(Object target)
  {
    m_target = target;
  }

  /**
   * Proxy.newProxyInstance accepts only interfaces, so every type passed here, XMLElement and
   * XMLAttr included, must be an interface, and each call on it goes to a JDK DOM node. In
   * Oracle's XDK, by contrast, XMLElement and XMLAttr are classes of the parser's own DOM
   * implementation rather than views over the JDK's DOM.
   */
  static Object proxy(Object target, Class<?> type)
  {
    return Proxy.newProxyInstance(DOMWrapper.class.getClassLoader(), new Class<?>[] { type },
                                  new DOMWrapper(target));
  }

  /** The single wrapper of the JDK node n (the XMLDocument itself for a document node). */
  static Node wrap(Node n)
  {
    if (n == null || unwrap(n) != n || n instanceof XMLDocument)
      return n;
    if (n instanceof Document)
      return XMLDocument.of((Document) n);
    Node w = (Node) n.getUserData(s_KEY);
    if (w == null)
    {
      w = (Node) proxy(n, typeOf(n));
      n.setUserData(s_KEY, w, null);
    }
    return w;
  }

  private static Class<?> typeOf(Node n)
  {
    switch (n.getNodeType())
    {
      case Node.ELEMENT_NODE: return XMLElement.class;
      case Node.ATTRIBUTE_NODE: return XMLAttr.class;
      case Node.TEXT_NODE: return Text.class;
      case Node.CDATA_SECTION_NODE: return CDATASection.class;
      case Node.COMMENT_NODE: return Comment.class;
      case Node.PROCESSING_INSTRUCTION_NODE: return ProcessingInstruction.class;
      case Node.DOCUMENT_FRAGMENT_NODE: return DocumentFragment.class;
      case Node.DOCUMENT_TYPE_NODE: return DocumentType.class;
      case Node.ENTITY_NODE: return Entity.class;
      case Node.ENTITY_REFERENCE_NODE: return EntityReference.class;
      case Node.NOTATION_NODE: return Notation.class;
      default: return Node.class;
    }
  }

  static Object unwrap(Object o)
  {
    if (o instanceof XMLDocument)
      return ((XMLDocument) o).getTarget();
    if (o != null && Proxy.isProxyClass(o.getClass()) && Proxy.getInvocationHandler(o) instanceof DOMWrapper)
      return ((DOMWrapper) Proxy.getInvocationHandler(o)).m_target;
    return o;
  }

  private static Object wrap(Object result, Class<?> type)
  {
    if (result == null)
      return null;
    if (type == NodeList.class || type == NamedNodeMap.class)
      return proxy(result, type);
    if (Node.class.isAssignableFrom(type))
      return wrap((Node) result);
    return result;
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
  {
    String name = method.getName();
    if (method.getDeclaringClass() == Object.class)
    {
      if (name.equals("equals"))
        return proxy == args[0];
      if (name.equals("hashCode"))
        return System.identityHashCode(proxy);
      return m_target.toString();
    }
    if (name.equals("getChildrenByTagName"))
      return childrenByTagName((String) args[0]);
    if (args != null)
      for (int i = 0; i < args.length; i++)
        args[i] = unwrap(args[i]);
    try
    {
      return wrap(method.invoke(m_target, args), method.getReturnType());
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause();
    }
  }

  private NodeList childrenByTagName(String name)
  {
    final List<Node> found = new ArrayList<Node>();
    for (Node c = ((Node) m_target).getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() == Node.ELEMENT_NODE && (name.equals(c.getNodeName()) || name.equals(c.getLocalName())))
        found.add(wrap(c));
    return new NodeList()
    {
      public Node item(int index)
      {
        return index >= 0 && index < found.size() ? found.get(index) : null;
      }

      public int getLength()
      {
        return found.size();
      }
    };
  }
}
