package oracle.bm.common.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.meta.MetaProperty;
import oracle.bm.util.alert.CWException;

/**
 * In-place editing of one text property (by name) of a model element, such as its name; the
 * element name is the shape's slot being edited.
 */
public class DefaultCacheRedactor extends BaseCacheRedactor
{
  private final String m_propertyName;

  public DefaultCacheRedactor(CmnAppContext appContext, DiagramView view, String elementName, String propertyName)
  {
    super(appContext, view, appContext.getModelerCache(), null);
    m_propertyName = propertyName;
  }

  protected MetaProperty getMetaProperty()
  {
    return getEditElement().getMetaType().getProperty(m_propertyName);
  }

  /** The property's current text is what the editor starts with. */
  public void setObject(ElementReference parentRef, ElementReference elementRef) throws CWException
  {
    super.setObject(parentRef, elementRef);
    Object value = getEditElement() == null ? null : getEditElement().getProperty(getMetaProperty());
    m_sig = value == null ? "" : value.toString();
  }

  protected String getDefaultString() throws Exception
  {
    return m_sig;
  }

  protected String getDefaultSignatureString()
  {
    return "";
  }

  public void createNewObject(ElementReference parentRef, ElementReference elementRef) throws CWException
  {
    setObject(parentRef, elementRef);
  }

  protected boolean performProcess() throws Exception
  {
    String text = getComponentText();
    if (text == null || text.equals(m_sig))
      return false;
    getEditElement().setProperty(getMetaProperty(), text);
    m_sig = text;
    return true;
  }
}
