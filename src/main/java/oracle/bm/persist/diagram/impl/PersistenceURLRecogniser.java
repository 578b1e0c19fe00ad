/*
 * Recognises URL reference IDs when writing and rebuilds URLs from their string form when reading,
 * both under one fixed class tag.
 */
package oracle.bm.persist.diagram.impl;

import java.net.MalformedURLException;
import java.net.URL;

import oracle.bm.data.ElementReference;
import oracle.bm.persist.diagram.PersistenceRecogniser;

public class PersistenceURLRecogniser implements PersistenceRecogniser {
    public final static String s_CLASS_TAG = "j:n:URL";

    public boolean recognise(final Object o) {
        return (o instanceof URL);
    }

    public boolean recogniseTag(final String aClassTag) {
        // The tag must not be null, since equals is called on it.
        return aClassTag.equals(s_CLASS_TAG);
    }

    public String getClassTag() {
        return s_CLASS_TAG;
    }

    public ElementReference createElementReference(final String val, final String type, final String s_val , final String s_type) {
        try {
            if (s_val != null && s_type != null)
                return ElementReference.createElementReference(new URL(val), type, s_val, s_type);
            else
                return ElementReference.createElementReference(new URL(val), type);
        } catch (MalformedURLException mfe) {
            // A null result makes the registry fall back to a string-based reference.
            return null;
        }
    }
}
