/*
 * SPID instances compare equal only to themselves, by identity.
 */
package oracle.bm.commonIde.inspector;

public class SPID 
  {
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object other)
    {
    return (other == this);
    }
  }
