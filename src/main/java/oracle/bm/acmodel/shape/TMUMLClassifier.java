/*
 * Builds a type-model classifier shape for UML classes and interfaces from cache data.
 * loadFromData first runs the inherited load and then records one extra related reference for the
 * element. It then loads inner classes and, only when the node state is "expanded", rebuilds the
 * internal shape list from elements whose namespace reference points at this element. The
 * attribute type hooks tie inherited attribute handling to the UML attribute metatype and its
 * classifier type reference.
 */
package oracle.bm.acmodel.shape;

import java.util.List;

import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.typemodel.shape.TMClassifier;
import oracle.bm.uml.metamodel.MMNamespace;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

public class TMUMLClassifier extends TMClassifier {
  /**
   * Construct a classifier from an element reference.
   */
  public TMUMLClassifier(ElementReference reference) {
    super(reference);
  }

  /**
   * Construct a shape from an infomap.
   */
  public TMUMLClassifier(InfoMap map) {
    super(map);
  }

  /**
   * Load and initialize the shape from the given data element.
   */
  protected void loadFromData(IProjectCache cache, DataElement element) throws Exception {
    super.loadFromData(cache, element);

    // The extra reference reuses the element's id but takes the opposite metatype name: a UML
    // class element gets the interface name, and any other element gets the class name.
    getRelatedElementReferences().add(ElementReference.createElementReference(element.getId(), element.getMetaType().equals(MMUMLClass.ME$) ? MMUMLInterface.ME$.getName() : MMUMLClass.ME$.getName()));

    /*
     * Inner classes are loaded regardless of the node state
     */
    loadInnerClassesFrom(cache, element);

    if (getNodeState().equals("expanded")){
      List relatedViewElements = cache.getReferencingElements(element, MMNamespace.NAMESPACE_REFERENCE);

      int count = relatedViewElements.size();
      for (int i = 0; i < count; i++) {
        // Each entry is replaced in place by its element reference, so the array cast below holds
        // only because every slot was converted.
        relatedViewElements.set(i, oracle.bm.common.Util.makeER((DataElement)relatedViewElements.get(i)));
      }

      ElementReference[] internalShapes = (ElementReference[])relatedViewElements.toArray(new ElementReference[relatedViewElements.size()]);
      verifyInternalShapeList(internalShapes);
    }
  }

  protected String getAttributeType() {
    return MMUMLAttribute.ME$.getName();
  }

  protected String getReferencingAttributeType(IProjectCache cache, DataElement element) {
    InfoSet relatedElementReferences = getRelatedElementReferences();
    return getClassifierName(cache, element, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE,
                                      relatedElementReferences);
  }
}
