/*
 * Handles sequences on the database diagram: it creates a sequence under a unique name, builds its
 * options tab and edits four numeric properties shown as rows of the shape. s_PROPERTIES and
 * s_DISP_PROPERTIES run in parallel. A SequencePropertyHandler picks one property by its index
 * into them and reads or writes the sequence it was given directly.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.math.BigInteger;
import java.util.ResourceBundle;

import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Sequence;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBSequenceShape;
import oracle.jdeveloper.dbmodeler.diagram.ui.SequenceOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMSequence;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/** Registry entry of the sequence shape; its properties are rows edited in place. */
public class RSequence extends RDatabaseDiagramNode
{
  /** The sequence properties shown, in row order. */
  public static final String[] s_PROPERTIES = { "INCREMENT", "START", "MIN_VALUE", "MAX_VALUE" };
  /** The display preference that shows each property, in the same order. */
  public static final String[] s_DISP_PROPERTIES = { "increment", "startWith", "minValue", "maxValue" };

  public RSequence()
  {
    super(DBSequenceShape.class, MMSequence.TYPE$);
  }

  protected SchemaObject createNewObject(DBObjectProvider provider, Schema schema) throws Exception
  {
    // The cast requires the offline provider. SEQUENCE1 is only the starting name passed to
    // getUniqueNameForSchemaObject.
    Sequence seq = ((OfflineDBObjectProvider)provider).getObjectFactory().newSequence("SEQUENCE1", schema);
    seq.setName(DBUtil.getUniqueNameForSchemaObject(provider, seq));
    provider.createObject(seq, false);
    return seq;
  }

  /** Reads and writes one numeric property of a sequence, by its index in s_PROPERTIES. */
  public static class SequencePropertyHandler
  {
    private final Sequence m_seq;
    /**
     * The index must be 0 to 3. getPropertyName indexes s_PROPERTIES with it, while the value
     * methods treat any index past 2 as the maximum.
     */
    private final int m_index;

    public SequencePropertyHandler(Sequence seq, int index)
    {
      m_seq = seq;
      m_index = index;
    }

    public Object getObject()
    {
      return m_seq;
    }

    public String getPropertyName()
    {
      // The prompt key is built from the property name; for example, index 1 reads
      // Sequence.property.START.prompt.
      return ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.metamodel.res.DBModelResources")
        .getString("Sequence.property." + s_PROPERTIES[m_index] + ".prompt");
    }

    public String getPropertyValue()
    {
      BigInteger v = m_index == 0 ? m_seq.getIncrementBy() : m_index == 1 ? m_seq.getStartWith() :
                     m_index == 2 ? m_seq.getMinValue() : m_seq.getMaxValue();
      // A property with no value reads as an empty string.
      return v == null ? "" : v.toString();
    }

    public String getPropertyDescription()
    {
      return getPropertyName() + ": " + getPropertyValue();
    }

    /** Sets the value typed (empty for none); false when it is not a whole number. */
    public boolean setProperty(String text)
    {
      BigInteger v;
      try
      {
        // Surrounding spaces are ignored and blank text clears the property to null; for example,
        // " 5 " sets 5 and "  " sets none.
        v = text.trim().length() == 0 ? null : new BigInteger(text.trim());
      }
      catch (NumberFormatException e)
      {
        // A non-integer such as 1.5 or abc changes nothing and reports false.
        return false;
      }
      // The sequence is set in place; there is no copy and no provider update here.
      if (m_index == 0)
        m_seq.setIncrementBy(v);
      else if (m_index == 1)
        m_seq.setStartWith(v);
      else if (m_index == 2)
        m_seq.setMinValue(v);
      else
        m_seq.setMaxValue(v);
      return true;
    }
  }

  public Object getPreferencesUI(RegisteredDiagram rd, String name, String title)
  {
    return RDatabaseDiagramComponent.preferencesUI(title, getPresentationName(), new PanelContentHandler[] {
      new SequenceOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL) });
  }
}
