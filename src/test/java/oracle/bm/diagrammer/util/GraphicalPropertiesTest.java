package oracle.bm.diagrammer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;

import org.junit.Test;

/**
 * The colour and font dialog edits several shapes at once: the group shows the values the shapes
 * share, and what is set on the group goes back to every shape, leaving the rest alone.
 */
public class GraphicalPropertiesTest
{
  @Test
  public void groupShowsSharedValuesAndCopiesBackChanges()
  {
    BaseGraphicalProperties a = BaseGraphicalProperties.createDefault();
    BaseGraphicalProperties b = BaseGraphicalProperties.createDefault();
    a.setPropertyObject(GraphicalProperties.FILL_COLOR, Color.yellow);
    b.setPropertyObject(GraphicalProperties.FILL_COLOR, Color.green);
    b.setPropertyObject(GraphicalProperties.LINE_COLOR, Color.black);

    GroupGraphicalProperties group = new GroupGraphicalProperties(new GraphicalProperties[] { a, b });
    assertEquals(Color.black, group.getPropertyObject(GraphicalProperties.LINE_COLOR));
    assertNull(group.getPropertyObject(GraphicalProperties.FILL_COLOR));

    group.setPropertyObject(GraphicalProperties.FONT_COLOR, Color.red);
    group.copyBack();
    assertEquals(Color.red, a.getFontColor());
    assertEquals(Color.red, b.getFontColor());
    assertEquals(Color.yellow, a.getFillColor());
    assertEquals(Color.green, b.getFillColor());
    assertEquals(GraphicalProperties.PROPERTY_NAMES.get(3), "FILL_COLOR");
  }
}
