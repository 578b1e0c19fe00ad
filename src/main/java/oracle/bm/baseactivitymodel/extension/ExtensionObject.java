/*
 * Cloning yields a fresh ExtensionObject instead of calling Object.clone, since the class holds no
 * fields to copy.
 */
package oracle.bm.baseactivitymodel.extension;

public class ExtensionObject implements Cloneable
{  
  @Override
  public Object clone()
  {
    return new ExtensionObject();
  }
}
