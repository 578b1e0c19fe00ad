/*
 * Defines a compound diagram edge named by the Implements.text key of DiagramResource
 * ("Realization" in the default bundle), with a palette icon.
 */
package oracle.bm.typemodel.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.diagrammer.registry.RBaseCompoundEdge;
import oracle.javatools.util.BundleLoader;

public class RImplements extends RBaseCompoundEdge{

  public RImplements(){
    super( null );
  }

  public String getPresentationName(){
    return BundleLoader.getBundle( "oracle.bm.typemodel.res.DiagramResource" ).getString( "Implements.text" );
  }

  protected Icon fetchPresentationIcon( int type ){
    // Ignores type and builds a new ImageIcon from the same classpath image on every call.
    return new ImageIcon( getClass().getResource( "/oracle/bm/typemodel/images/PaletteImplements.gif" ) );
  }

}
