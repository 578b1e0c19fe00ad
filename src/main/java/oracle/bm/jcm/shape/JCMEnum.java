/*
 * Shows a Java enum as a classifier shape with an extra values compartment, placed after the name
 * and before the fields, that lists the enum's constants; that compartment is filled before the
 * inherited compartments are filled.
 */
package oracle.bm.jcm.shape;

import java.util.Iterator;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.javatools.parser.java.v2.model.SourceClass;

/** A Java enum: a classifier with a compartment of its constants. */
public class JCMEnum extends JCMClassifier
{
  public static final String s_SHAPE_VALUES = "enumValuesOfClass";

  public JCMEnum(ElementReference el)
  {
    super(el);
  }

  public JCMEnum(InfoMap properties)
  {
    super(properties);
  }

  protected String[] getCompartments()
  {
    return new String[] { s_SHAPE_STEREOTYPE, s_SHAPE_PATH, s_SHAPE_NAME, s_SHAPE_VALUES, s_SHAPE_FIELDS, s_SHAPE_METHODS };
  }

  protected void fillCompartments(SourceClass sc) throws Exception
  {
    InfoSet values = new InfoSet();
    // Each constant name becomes a one-label tuple, in the order the parser lists them; an enum
    // with no constants leaves the set empty.
    for (Iterator it = sc.getEnumConstantNames().iterator(); it.hasNext();)
      values.addObject(new InfoTuple(DataSlot.s_LABEL, new String[] { (String)it.next() }, false));
    fill(s_SHAPE_VALUES, values, null);
    super.fillCompartments(sc);
  }
}
