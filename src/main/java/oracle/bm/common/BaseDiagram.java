package oracle.bm.common;

import java.net.URL;

import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.persist.diagram.impl.BaseDiagramReader;
import oracle.bm.persist.diagram.impl.BaseDiagramWriter;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramReader;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramWriter;

/**
 * A diagram that is itself a model element of the project's model cache (an MMDiagram); its
 * primary element refers to that element. Its views' commands may be handled by the diagram.
 */
public class BaseDiagram extends oracle.bm.diagrammer.BaseDiagram implements CmdUIDelegate
{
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
}
