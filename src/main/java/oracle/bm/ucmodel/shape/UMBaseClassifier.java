/*
 * Base diagram node for use case classifiers, covering generalization connections, centred names,
 * layout resets and icon images. When the node is first added and when its connections load, it
 * calls verifyConnectionsUsage on generalization links. The two calls pass the subtype and
 * supertype references in opposite orders and with different flags. Icons come from the element's
 * IMAGE property, resolved against the parent of the node's first represented URL, and otherwise
 * fall back to a use case or actor template image. The same lookup feeds the overlay image, which
 * is shown only when the node is not iconic.
 */
package oracle.bm.ucmodel.shape;

import java.net.URL;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ImageShape;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRImage;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.ExtensionRegistry;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class UMBaseClassifier extends CDiagramNode {

  public UMBaseClassifier(ElementReference ref) {
    super(ref);
  }

  public UMBaseClassifier(InfoMap infoMap) {
    super(infoMap);
  }

  public void notifyChangeFirstAdd() throws Exception {
    super.notifyChangeFirstAdd();
    // check for additional arriving connections
    CmnAppContext applicationContext = (CmnAppContext) getDiagram().getApplicationContext();
    IProjectCache cache = applicationContext.getModelerProjectContext().getCache();

    DataElement primary = (DataElement) getPrimaryElement().getElementReferenced(applicationContext);

    // If the primary element cannot be resolved, the generalization check is skipped.
    if (primary != null)
      verifyConnectionsUsage(cache, primary, MMClassifierGeneralization.TYPE$, MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                             MMClassifierGeneralization.SUBTYPE_REFERENCE, false);
  }

  /**
   * Create connections after the shape is created.
   * 
   * @param cache the cache from which to get the model
   * @param me the model element behind this
   * @param includeAssocClassName flag passed on to the superclass
   * 
   * @throws Exception
   */
  protected void loadConnections(IProjectCache cache, DataElement me, boolean includeAssocClassName) throws Exception {
    super.loadConnections(cache, me, includeAssocClassName);
    // Here the subtype reference comes first and the flag is true; notifyChangeFirstAdd uses the
    // reverse order with false.
    verifyConnectionsUsage(cache, me, MMClassifierGeneralization.TYPE$, MMClassifierGeneralization.SUBTYPE_REFERENCE,
                           MMClassifierGeneralization.SUPERTYPE_REFERENCE, true);
  }

  //@override
  public void drawSimpleHighlight(DrawingContext dc) {
    super.drawSimpleHighlight(dc);
  }

  //@override
  public boolean isOverlayImageShown() {
    return !isIconic();
  }

  //@override
  protected void customizeInternalShapes(int magnificationPercent) {
    super.customizeInternalShapes(magnificationPercent);
    // After the base customization, the name is centred when it is a multi-line text shape; other
    // shape types are left as they are.
    DiagramShape dss = getShape("nameOfShape");
    if (dss instanceof MutliLineTextShape) {
      MutliLineTextShape ftShape = (MutliLineTextShape) dss;
      if (ftShape != null)
        ftShape.setCentered(true);
    }
  }

  //@override
  public void invalidateLayout(boolean trySimple) {
    // The layout manager is reset to its default layout before the base invalidation; with no
    // manager, only the base runs.
    if (getLayoutManager() != null) {
      getLayoutManager().defaultLayout();
    }
    super.invalidateLayout(trySimple);
  }

  //@override
  protected void loadIconicData(IProjectCache cache, DataElement me) {
    // This runs only when an icon shape exists. It uses the element's own image if one is set,
    // otherwise the default icon.
    ImageShape image = (ImageShape) getShape("iconOfShape");
    if (image != null) {
      ElementReference ref = getIconForElement(me);
      if (ref == null)
        ref = getDefaultIcon();
      image.setDisplayProperty("image", new InfoTuple(ref, null));
    }
  }

  protected ElementReference getIconForElement(DataElement me) {
    // Returns null when IMAGE is unset, which lets callers fall back.
    String image = (String) me.getProperty(MMModelElement.IMAGE);
    if (image != null) {
      // resolve the relative path	    
      URL parentURL = URLFileSystem.getParent(getRegisteredElement().getRepresentedURLs(this)[0]);
      URL testURL = URLFactory.newURL(parentURL, image);
      if (!URLFileSystem.exists(testURL)) {
        // If the relative file does not exist, the image string itself is taken as a full URL.
        testURL = URLFactory.newURL(image);
      }
      return ElementReference.createElementReference(testURL.toString(), "_URLIMG");
    }
    return null;
  }

  protected ElementReference getDefaultIcon() {
    // Any element type other than use case gets the actor image.
    boolean isUseCase = getPrimaryElement().getType().equals(MMUseCase.ME$.getName());
    URL url = URLFactory.newURL(((ExtensionRegistry) ExtensionRegistry.getExtensionRegistry()).getSystemDirectory("oracle.bm")
                                  , "/templates/usecase/" + (isUseCase ? "UseCase.svg" : "Actor.svg"));

    return ElementReference.createElementReference(url.toString(), "_URLIMG");
  }

  //@override
  public MRImage getOverlayImage() {
    DataElement de = getDataElement();
    // With a data element present, a missing image yields null rather than the base overlay; only
    // when there is no data element does the base overlay apply.
    if (de != null) {
      ElementReference ref = getIconForElement(de);
      if (ref != null)
        return (MRImage) ref.getElementReferenced();
      return null; // the element has no image set
    } else
      return super.getOverlayImage();
  }
}
