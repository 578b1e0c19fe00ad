/*
 * Builds a display tree of property nodes from diagram shapes and the data behind them. Each
 * protected constructor turns one kind of container (InfoMap, InfoDomain, InfoSet or Java array)
 * into m_items children and sets m_name, while generateNode picks per value between a nested
 * ObmTreeShape and an ObmTreePropertyLeaf, so nested containers recurse to any depth. A
 * DiagramShape is shown through its root data map plus addExtraProperties; a plain DiagramElement
 * gets a node with no children.
 */
package oracle.bm.data.ui;

import java.lang.reflect.Array;
import java.util.Iterator;

import oracle.bm.data.InfoDomain;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TopLevelShape;

public class ObmTreeShape extends ObmTreeEnumeratorNode
{
  /**
   * Will generate the correct property node for whatever object it is trying
   * to display
   *
   * @param key the name to show for this property
   * @param val the actual value of this property
   */
  private ObmTreePropertyNode generateNode (String key, Object val)
  {
    // Test order matters: DiagramShape is checked before DiagramElement, so a value that is both
    // shows its data map. For diagram objects the key is dropped and the node is named by the
    // object's toString.
    ObmTreePropertyNode node;
    if (val == null)
    {
      node = new ObmTreePropertyLeaf(key, (Object)"null");
    }
    else if (val.getClass().isArray())
    {
      node = new ObmTreeShape(key, val);
    }
    else if (val instanceof InfoMap)
    {
      node = new ObmTreeShape(key, (InfoMap)val);
    }
    else if (val instanceof InfoSet)
    {
      node = new ObmTreeShape(key, (InfoSet)val);
    }
    else if (val instanceof InfoDomain)
    {
      node = new ObmTreeShape(key, (InfoDomain)val);
    }

    else if (val instanceof DiagramShape)
    {
      node = new ObmTreeShape ((DiagramShape) val);
    }
    else
      if (val instanceof DiagramElement)
    {
      node = new ObmTreeShape ((DiagramElement)val);
    }

    else
    {
      // any other value is shown as a plain leaf
      node = new ObmTreePropertyLeaf (key, val);
    }

    return node;
  }

  protected ObmTreeShape (String name, InfoMap imap)
  {
    int i = 0;
    m_items = new ObmTreePropertyNode[imap.size()];

    // The array is sized from size(), so the key iterator is expected to yield exactly that many
    // keys, each a String.
    for (Iterator e = imap.keys(); e.hasNext();)
    {
      String key = (String)e.next(); // is this name of a field

      Object val = imap.getProperty(key); // value of the field

      m_items[i++] = generateNode (key, val);
    }

    m_name = name;
  }

  protected ObmTreeShape (String name, InfoDomain idom)
  {
    int i = 0;

    m_items = new ObmTreePropertyNode[idom.getValueCount() +1];

    // Slot 0 holds the domain itself under an empty name; values follow as Value 1, Value 2 and so
    // on, because i is already 1 here. If getValues returns null, the slots after 0 stay null.
    m_items[i++] = new ObmTreePropertyLeaf ("", idom);

    for (Iterator e = idom.getValues(); e != null && e.hasNext();)
    {
      String key = "Value "+i;
      // Each value is reduced to its string, so generateNode always makes a leaf for it.
      String val = e.next().toString();
      m_items[i++] = generateNode (key, val);
    }

    m_name = name;
  }

  protected ObmTreeShape (String name, InfoSet iset)
  {
    m_items = new ObmTreePropertyNode[iset.size()];

    for (int i = 0; i < iset.size(); i++)
    {
      String key = "#" + i;
      Object val = iset.elementAt(i);

      m_items[i] = generateNode (key, val);
    }

    m_name = name;
  }

  protected ObmTreeShape (String name, Object array)
  {
    System.err.println ("!OTS [] = " + array);

    try
    {
      int len = Array.getLength (array);

      m_items = new ObmTreePropertyNode[len];

      // For int[]{7, 8} the children are leaves shown as [0] = 7 and [1] = 8, since Array.get
      // boxes each element.
      for (int i = 0; i < len; i++)
      {
        String key = "[" + i + "]";

        Object val = Array.get (array, i);

        m_items[i] = generateNode (key, val);
      }
      m_name = name;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new IllegalStateException("Arrgh");
    }
  }

  public ObmTreeShape (DiagramShape shape)
  {
    this (shape.toString(), addExtraProperties (shape, shape.getRootDataNode()));
  }

  private static InfoMap addExtraProperties (DiagramElement de, InfoMap data)
  {
    if (de.isDiagramEdge())
    {
      DiagramEdge edge = (DiagramEdge) de;

    }

    if (de.isTopLevelShape())
    {
      TopLevelShape shape = (TopLevelShape) de;
      // Only top-level shapes gain an entry: their connection points are put into the given data
      // map under the key getConnectionPoints.
      Object connPoints = shape.getConnectionPoints();
      data.put ("getConnectionPoints", connPoints);
    }

    if (de.isEdgeTargetElement())
    {
      EdgeTargetElement etarget = (EdgeTargetElement) de;
    }

    return data;
  }

  public ObmTreeShape (DiagramElement shape)
  {
    // The empty array selects the array constructor, giving a node named by toString with no
    // children.
    this (shape.toString(), new Object[] {});
  }

  /**
   * Children are built in the constructors, so no child is wrapped here.
   * Always returns null.
   */
  protected ObmTreePropertyNode wrapChildObject (Object child)
  {
    return null;
  }

}
