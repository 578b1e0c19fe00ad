package oracle.bm.jcm.resolve;

import oracle.bm.data.ElementReference;

public final class JCMERMaker 
{
    public static final ElementReference makeER(String fqName, boolean realElem)
    {
        // The fqName argument is not used; realElem only picks the element type name, and the
        // reference ID passed on is always null.
        String elName = realElem ? "RJCMClass" 
                                 : "RJCMClassifier";

        return ElementReference.createElementReference(null, elName);
    }
}
