/*
 * Checks Version ordering: parts compare as numbers, so 1.2 equals 1.02 and comes before 1.10;
 * with equal leading parts, the longer version 1.2.0 is the greater one.
 */
package oracle.bm.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest
{
  @Test
  public void ordersByPartsThenLength()
  {
    assertEquals(0, new Version("1.2").compareTo(new Version("1.02")));
    assertTrue(new Version("1.2").compareTo(new Version("1.10")) < 0);
    assertTrue(new Version("1.2").compareTo(new Version("1.2.0")) < 0);
    assertTrue(new Version("1.2.0").compareTo(new Version("1.2")) > 0);
  }
}
