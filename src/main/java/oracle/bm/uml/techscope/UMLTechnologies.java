/*
 * Looks up a technology's display name and description by appending a fixed suffix to the
 * technology key, using a resource bundle that a static field loads once.
 */
package oracle.bm.uml.techscope;

import java.util.ResourceBundle;

import oracle.javatools.util.BundleLoader;

public abstract class UMLTechnologies
{
    protected static final ResourceBundle s_RESOURCE_BUNDLE
        = BundleLoader.getBundle( "oracle.bm.uml.techscope.res.TechScope" );
    
    public static final String UML_KEY = "UML";

    public UMLTechnologies()
    {
    }

    public static final String getName( String sTechnologyKey )
    {
        // For UML_KEY this builds "UML.name", and a key with no entry makes getString throw
        // MissingResourceException.
        return s_RESOURCE_BUNDLE.getString( sTechnologyKey + ".name" );
    }

    public static final String getDescription( String sTechnologyKey )
    {
        return s_RESOURCE_BUNDLE.getString( sTechnologyKey + ".description" );
    }
}
