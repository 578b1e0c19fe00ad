/*
 * Package bean whose modifier is always 0 and whose toString puts "package " before the
 * identifier.
 */
package oracle.bm.ucmodel.html.bean;

public class TPackage extends TBean{

  public TPackage(Object mappedElem, String ident){
    super(mappedElem, ident, new Integer(0));
  }
  
  public String toString(){
    return "package "+getIdentifier();
  }

}
