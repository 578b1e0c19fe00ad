/*
 * Writes a diagram as BaseDiagramWriter does, and adds the Artifact version instruction and an
 * artifact section for the diagram's own model element. That element is written through
 * ArtifactWriter from the application's modeler cache.
 */
package oracle.bm.persist.diagram.impl;

import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.persist.artifact.ArtifactWriter;
import oracle.bm.persist.artifact.common.ArtifactConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a diagram together with its own model element (and the elements it owns), as an
 * "artifact" section that CacheBasedDiagramReader reads back.
 */
public class CacheBasedDiagramWriter extends BaseDiagramWriter
{
  protected void addAdditionalProcessingInstructions(final Document doc)
  {
    // Goes next to the diagram's own instructions so a reader can check the Artifact version too.
    doc.appendChild(doc.createProcessingInstruction(s_PI_TARGET, ArtifactConstants.s_PI_DATA_VERSION_CURRENT));
  }

  protected void postStructural(final Document doc, final Element parent, final Diagram diagram)
    throws Exception
  {
    final DataElement de = ((BaseDiagram)diagram).getDiagramObject();
    // A diagram without its own model element is written with no artifact section.
    if (de == null)
      return;
    final CmnAppContext ctx = (CmnAppContext)diagram.getApplicationContext();
    final IProjectCache cache = ctx.getModelerCache();
    // The mapping manager is passed only when the cache has a persistence provider; otherwise null
    // is passed.
    new ArtifactWriter(cache.getPersistenceProvider() != null ?
                       cache.getPersistenceProvider().getMappingManager() : null)
      .buildDocument(ctx.getModelerProjectContext(), cache, de, doc, parent, true);
  }
}
