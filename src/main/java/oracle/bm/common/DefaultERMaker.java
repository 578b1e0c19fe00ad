/*
 * Builds element references from CIDs, giving UML classes and interfaces that carry a UML path a
 * reference composed with that path and the classifier meta-type name.
 */
package oracle.bm.common;

import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

public class DefaultERMaker implements ERMaker
{
    public ElementReference makeER(CID cid)
    {
        MetaElement me = cid.getMetaType();

        String umlPath = cid.getUMLPath();
        // A path spelled as the string "null" is treated like a missing one and gets a plain
        // reference.
        if ((!me.equals(MMUMLClass.ME$) && !me.equals(MMUMLInterface.ME$)) || umlPath == null || umlPath.equals("null"))
            return ElementReference.createElementReference(cid, cid.getType());

        // Classes and interfaces with a umlPath are composed with the UML ER for the element.
        return ElementReference.createElementReference(cid, cid.getType(), umlPath, MMClassifier.ME$.getName());
    }
}
