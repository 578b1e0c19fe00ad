package oracle.bm.common;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.persist.diagram.impl.BaseDiagramReader;
import oracle.bm.persist.diagram.impl.BaseDiagramWriter;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramReader;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramWriter;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.NodeFactory;

/**
 * A diagram that is itself a model element of the project's model cache (an MMDiagram); its
 * primary element refers to that element. Its views' commands may be handled by the diagram.
 */
public class BaseDiagram extends oracle.bm.diagrammer.BaseDiagram implements CmdUIDelegate
{
  /** the diagram drilled down from, by the file of the diagram it opened */
  private static final Map s_drilledFrom = new HashMap();

  private DataElement m_diagramObject;

  public BaseDiagram(AppContext applicationContext, String type, String displayLabel)
  {
    super(applicationContext, type, displayLabel);
  }

  /** Sets the diagram's model element, read from the diagram file at url. */
  public void setDiagramObject(DataElement diagramObject, URL url)
  {
    m_diagramObject = diagramObject;
    if (diagramObject != null)
      setPrimaryElement(oracle.bm.common.Util.makeER(diagramObject));
  }

  public DataElement getDiagramObject()
  {
    return m_diagramObject;
  }

  /** The file also holds the diagram's model element and the elements it shows. */
  protected BaseDiagramReader createReader()
  {
    return new CacheBasedDiagramReader();
  }

  protected BaseDiagramWriter createWriter()
  {
    return new CacheBasedDiagramWriter();
  }

  /** A node of this layer drills down itself: it opens (or makes) the diagram it stands for. */
  public void doDrillDown(DiagramElement element)
  {
    if (!(element instanceof CDiagramNode))
    {
      super.doDrillDown(element);
      return;
    }
    try
    {
      ((CDiagramNode)element).doDrillDown();
      drilledDown();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /** After a node drilled down from this diagram into another, Drill Up there comes back here. */
  public void drilledDown()
  {
    URL opened = EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getURL();
    if (!opened.equals(getApplicationContext().getURL(this)))
      s_drilledFrom.put(opened.toString(), getApplicationContext().getURL(this));
  }

  /** Drill Up goes back to the diagram this one was drilled down from. */
  public boolean canDrillUp(DiagramElement element)
  {
    return s_drilledFrom.containsKey(String.valueOf(getApplicationContext().getURL(this))) || super.canDrillUp(element);
  }

  public void doDrillUp(DiagramElement element)
  {
    URL from = (URL)s_drilledFrom.get(String.valueOf(getApplicationContext().getURL(this)));
    if (from == null)
    {
      super.doDrillUp(element);
      return;
    }
    try
    {
      EditorUtil.openDefaultEditorInFrame(NodeFactory.findOrCreate(from));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
