/*
 * Feeds an inspector table from one data element: each row is one property of the element's meta
 * type, in the meta type's own order, and each column is chosen by which COLUMNS entry its index
 * holds. Reads turn values into display text through ValueObject, and the group column comes from
 * the group registry keyed by the defining type's NLS name. Writes go through one
 * InspectorElementEditor that is bound to the element at construction. Each write runs inside a
 * project-cache transaction, which is closed on success and aborted on failure. Read-only state is
 * worked out again on every call by the customizer registry, starting from whether the property is
 * a reference.
 */
package oracle.bm.edit.inspector;

import oracle.bali.inspector.PropertyModel;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.edit.control.DefaultController;
import oracle.bm.edit.inspector.customizer.PropertyCustomizerRegistry;
import oracle.bm.edit.inspector.customizer.PropertyDisplay;
import oracle.bm.meta.MetaDomain;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;

/** The properties of an element as rows of the inspector: one row a property, grouped by the type
 * that defines it. A value typed in is written in a transaction of its own; references are shown
 * by path and not edited here, nor is what a customizer makes read only.
 */
public class DataElementPropertyModel extends PropertyModel
{
  /**
   * The position of each entry here is the column index used by getValueAt and setValueAt; the
   * last entry, read-only, is what getValueAt falls through to.
   */
  private static final Object[] COLUMNS = { COLUMN_ID, COLUMN_NAME, COLUMN_VALUE, COLUMN_GROUP, COLUMN_TYPE,
                                            COLUMN_READ_ONLY };

  private final IModelerProjectContext m_context;
  private final DataElement m_element;
  private final InspectorElementEditor m_editor;

  public DataElementPropertyModel(IModelerProjectContext context, DataElement element)
  {
    m_context = context;
    m_element = element;
    // The editor is built once per model and pointed at this element, so every write that passes
    // setValueAt's checks goes through it.
    m_editor = new InspectorElementEditor(element.getMetaType(), context, new DefaultController());
    m_editor.setCurrentElement(element);
  }

  public String getTargetDisplayName()
  {
    return new ValueObject(m_element, name()).toString();
  }

  private MetaProperty name()
  {
    // The display name comes from a property called "NAME" when the meta type has one, otherwise
    // from its first property.
    return m_element.getMetaType().hasProperty("NAME") ? m_element.getMetaType().getProperty("NAME")
      : m_element.getMetaType().getPropertyAt(0);
  }

  public Object[] getColumnMapping()
  {
    return COLUMNS;
  }

  public int getRowCount()
  {
    return m_element.getMetaType().getPropertyCount();
  }

  private MetaProperty property(int row)
  {
    return m_element.getMetaType().getPropertyAt(row);
  }

  private boolean isReadOnly(MetaProperty property)
  {
    // The starting value is read-only for references and editable otherwise; registered
    // customizers may change it before it is read back.
    PropertyDisplay display = new PropertyDisplay(property instanceof MetaReference);
    PropertyCustomizerRegistry.getInstance().customizePropertyDisplay(m_element, m_element.getMetaType(), property, display);
    return display.isReadOnly();
  }

  public Object getValueAt(int row, int column)
  {
    MetaProperty property = property(row);
    // Columns are matched by identity, so only the very constant objects held in COLUMNS select a
    // branch.
    Object id = COLUMNS[column];
    if (id == COLUMN_ID)
      return property.getName();
    if (id == COLUMN_NAME)
      return property.getNlsPrompt();
    if (id == COLUMN_VALUE)
      return new ValueObject(m_element, property).toString();
    if (id == COLUMN_GROUP)
    {
      MetaElement definer = property.getDefiningElement();
      // A property with no defining element is put in the group registered under an empty name.
      return PropertyGroupRegistry.getInstance().findOrCreatePropertyGroup(definer == null ? "" : definer.getNlsName());
    }
    if (id == COLUMN_TYPE)
      return String.class;
    // Any column after the type column is treated as the read-only column.
    return Boolean.valueOf(isReadOnly(property));
  }

  public void setValueAt(Object value, int row, int column)
  {
    MetaProperty property = property(row);
    // Only the value column is written; a read-only property ignores the edit without any error.
    if (COLUMNS[column] != COLUMN_VALUE || isReadOnly(property))
      return;
    // Null input and input of only blanks both become "" and so store null; other text is trimmed
    // first, so " 12 " on a number property stores Integer 12.
    Object stored = toStored(property, value == null ? "" : value.toString().trim());
    IProjectCache cache = m_context.getCache();
    // The single setProperty is wrapped so it commits or rolls back as one unit; the abort runs
    // only while a transaction is still open, for example when setProperty threw before
    // closeTransaction was reached.
    cache.openTransaction();
    try
    {
      m_editor.setProperty(property, stored);
      cache.closeTransaction();
    }
    catch (Exception e)
    {
      if (cache.hasTransaction())
        cache.abortTransaction();
      // Any failure reaches the caller as an IllegalArgumentException carrying the original
      // message and cause.
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  /** Text as the property stores it: a LOV's display text becomes its value. */
  private static Object toStored(MetaProperty property, String text)
  {
    if (text.length() == 0)
      return null;
    // Number properties parse as Integer, so "1.5" or "abc" throws NumberFormatException here,
    // before setValueAt opens a transaction.
    if (property instanceof MetaNumber)
      return Integer.valueOf(text);
    if (property instanceof MetaLOV)
    {
      MetaDomain domain = ((MetaLOV) property).getDomain();
      // Text that equals one of the LOV domain's NLS values is swapped for the stored string at
      // that position; text matching none is kept as typed.
      if (domain.hasNlsValue(text))
        return domain.getStrValue(domain.getPosByNlsValue(text));
    }
    return text;
  }
}
