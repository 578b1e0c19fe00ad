/*
 * Compound edge for extends relations with no edge shape class. Its name comes from the
 * Extends.text key in DiagramResource, and its icon is the generalization GIF.
 */
package oracle.bm.typemodel.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.diagrammer.registry.RBaseCompoundEdge;
import oracle.javatools.util.BundleLoader;

public class RExtends extends RBaseCompoundEdge
{
    public RExtends()
    {
        super( null );
    }

    public String getPresentationName()
    {
        return BundleLoader.getBundle( "oracle.bm.typemodel.res.DiagramResource" ).getString(
            "Extends.text");
    }

    protected Icon fetchPresentationIcon(int iconSize)
    {
        // The leading slash makes the path absolute, so it is resolved from the classpath root
        // through the runtime class.
        return new ImageIcon( this.getClass().getResource( "/oracle/bm/typemodel/images/PaletteGeneralization.gif" ) );
    }
}
