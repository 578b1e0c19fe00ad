/*
 * Node for a database sequence. Its first list compartment shows one row for each sequence
 * property enabled in the display preferences, with the row text built by the sequence registry's
 * property handler. Elements that are not Sequence instances leave the compartment untouched.
 */
package oracle.jdeveloper.dbmodeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.javatools.db.Sequence;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.registry.RSequence;

public class DBSequenceShape extends DBBaseShape {

  private static final String s_SEPARATOR = ": ";

  /**
   * In icon view 15 & 7 = 7, so all three low bits are kept.
   */
  private static final int s_MASK = 15;

  public DBSequenceShape(ElementReference er) {
    super(er, s_MASK);
  }

  public DBSequenceShape(InfoMap clone) {
    super(clone, s_MASK);
  }

  protected void loadListAFrom(ListShape shape, Object elemRef) throws Exception {
    if (elemRef instanceof Sequence) {
      InfoSet set = new InfoSet();
      InfoMap m = getDisplayPreference();
      String props[] = null;
      for (int i = 0; i < RSequence.s_PROPERTIES.length; i++) {
        // Property index i is checked against the display-preference key at the same index; absent
        // keys count as enabled, so with no stored preferences every property is listed.
        if (checkBoolean(m, RSequence.s_DISP_PROPERTIES[i])) {
          RSequence.SequencePropertyHandler sph = new RSequence.SequencePropertyHandler((Sequence)elemRef, i);
          props = new String[] { sph.getPropertyDescription() };

          // Each row points back at the same sequence reference; only the text differs.
          set.addObject(new InfoTuple(DBERMaker.makeER((Sequence)elemRef), props, false));
        }
      }
      shape.setDisplayProperty("List Shape Entries", set);
      // The compartment is set to property data slots and given its tooltip resource key.
      shape.setDisplayProperty("dataSlotType", "PropertyDataSlot");
      shape.setDisplayProperty("Compartment text", "SequencePropertiesCompartmentTooltip.text");
    }

  }
}
