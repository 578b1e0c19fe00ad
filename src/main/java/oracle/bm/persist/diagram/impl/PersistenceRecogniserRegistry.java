/*
 * Keeps a single shared, ordered list of recognisers. On writing they turn reference IDs into
 * class tags, and on reading they turn class tags plus strings back into element references. Each
 * lookup stops at the first matching recogniser in registration order, and the constructor
 * registers the URL recogniser first.
 */
package oracle.bm.persist.diagram.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.persist.diagram.PersistenceRecogniser;

/**
 * Registry of recognisers that map element reference IDs to class tags and back.
 */

public final class PersistenceRecogniserRegistry {
    private static final PersistenceRecogniserRegistry s_INSTANCE =
        new PersistenceRecogniserRegistry();

    private List m_recognisers = new ArrayList();

    private PersistenceRecogniserRegistry() {
        registerRecogniser(new PersistenceURLRecogniser());
    }

    public static final PersistenceRecogniserRegistry getInstance() {
        return s_INSTANCE;
    }

    public void registerRecogniser(final PersistenceRecogniser pr) {
        m_recognisers.add(pr);
    }

    public ElementReference createElementReference(final String val_tag, final String val, final String type, final String s_val , final String s_type) {
        ElementReference er = null;
        PersistenceRecogniser rec;

        for (Iterator i = m_recognisers.iterator(); i.hasNext(); ) {
            rec = (PersistenceRecogniser)i.next();
            // The first recogniser that claims the tag decides. If it returns null, as the URL
            // recogniser does for a malformed URL, no other recogniser is tried, and the fallback
            // below builds a plain reference from the string.
            if ((rec.recogniseTag(val_tag))) {
                er = rec.createElementReference(val, type, s_val, s_type);
                break;
            }
        }

        if (er == null) {
            // A secondary reference is built only when both its value and its type are present.
            if (s_val != null && s_type != null)
                er = ElementReference.createElementReference(val, type, s_val, s_type);
            else
                er = ElementReference.createElementReference(val, type);
        }
        return er;
    }

    public String getClassTag(final Object val) {

        String cls_val = null;
        PersistenceRecogniser rec;
        for (Iterator i = m_recognisers.iterator(); i.hasNext(); ) {
            rec = (PersistenceRecogniser)i.next();
            if ((rec.recognise(val))) {
                cls_val = rec.getClassTag();
                break;
            }
        }
        if (cls_val == null)
            cls_val = "j:l:String";
        return cls_val;
    }
}
