package oracle.bm.diagrammer.redact;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

/**
 * A redactor editing one line of text in a text field. Subclasses say what the text is
 * (getDefaultString) and what ending an edit does (endRedactIntl); the text typed is
 * getComponentText.
 */
public abstract class BaseRedactor implements Redactor
{
  protected AppContext m_appContext;
  protected DiagramView m_view;
  /** the text editing starts from (a signature, a name) */
  protected String m_sig;
  /** the text a new element starts with */
  protected String m_defaultSig;
  /** the index of the data slot being edited */
  protected int m_slotIndex;
  private JTextComponent m_component;

  protected BaseRedactor(AppContext appContext, DiagramView view)
  {
    m_appContext = appContext;
    m_view = view;
  }

  public AppContext getAppContext()
  {
    return m_appContext;
  }

  public void setObject(ElementReference parent, ElementReference element) throws CWException
  {
  }

  public void createNewObject(ElementReference parent, ElementReference element) throws CWException
  {
    m_defaultSig = getDefaultSignatureString();
    m_sig = m_defaultSig;
  }

  public void setSlotIndex(int index)
  {
    m_slotIndex = index;
  }

  public int getSlotIndex()
  {
    return m_slotIndex;
  }

  public JTextComponent getComponent()
  {
    if (m_component == null)
    {
      m_component = createComponent();
    }
    return m_component;
  }

  protected JTextComponent createComponent()
  {
    return isMultiLine() ? new JTextArea() : new JTextField();
  }

  public String getComponentText()
  {
    return getComponent().getText();
  }

  /** The text the editor starts with. */
  protected String getDefaultString() throws Exception
  {
    return m_sig != null ? m_sig : "";
  }

  /** The text a new element starts with. */
  protected String getDefaultSignatureString()
  {
    return "";
  }

  public void startRedact() throws CWException
  {
    try
    {
      String text = getDefaultString();
      getComponent().setText(text != null ? text : getDefaultSignatureString());
      getComponent().selectAll();
    }
    catch (CWException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      Util.throwException(e);
    }
    startRedactIntl();
  }

  public boolean endRedact() throws CWException
  {
    return endRedactIntl();
  }

  public void abortRedact() throws CWException
  {
    abortRedactIntl();
  }

  protected void startRedactIntl() throws CWException
  {
  }

  protected boolean endRedactIntl() throws CWException
  {
    return false;
  }

  protected void abortRedactIntl() throws CWException
  {
  }

  public boolean isMultiLine()
  {
    return false;
  }

  public boolean isCommitOnEnter()
  {
    return !isMultiLine();
  }

  public boolean isMassCreateRedactor()
  {
    return false;
  }
}
