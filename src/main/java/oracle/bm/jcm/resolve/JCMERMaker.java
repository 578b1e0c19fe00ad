package oracle.bm.jcm.resolve;

import oracle.bm.data.ElementReference;

public final class JCMERMaker 
{
    public static final ElementReference makeER(String fqName, boolean realElem)
    {
        // The reference ID is the JID of the qualified name's package and simple name; realElem only
        // picks the element type name.
        String elName = realElem ? "RJCMClass" 
                                 : "RJCMClassifier";

        int dot = fqName.lastIndexOf('.');
        return ElementReference.createElementReference(new JID(fqName.substring(0, Math.max(dot, 0)), fqName.substring(dot + 1)), elName);
    }
}
