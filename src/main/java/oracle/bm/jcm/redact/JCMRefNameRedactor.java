/*
 * Edits the label of a Java diagram association in place: setObject looks up the association by
 * the reference ID of the edited element, getDefaultString seeds the editor with its current
 * label, and endRedactIntl writes the edited text back.
 */
package oracle.bm.jcm.redact;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.jcm.jot.JCMAssociationAdapter;
import oracle.bm.util.alert.CWException;

public class JCMRefNameRedactor extends BaseRedactor {

  public JCMRefNameRedactor(AppContext appContext, DiagramView diagramView) {
    super(appContext, diagramView);
  }
  
  private ElementReference m_item; 
  private ElementReference m_parentItem; 
  
  private JCMAssociationAdapter m_assoc;

  public void setObject(ElementReference parent, ElementReference e) throws
      CWException {
    m_item = e;
    m_parentItem = parent;
    // The cast requires the reference ID to be a String; if findAssociation yields null,
    // endRedactIntl returns false and getDefaultString starts from an empty string.
    m_assoc = JCMAssociationAdapter.findAssociation((String)m_item.getReferenceID());
  }

  public void createNewObject(ElementReference p, ElementReference e) throws CWException {
  }

  public void abortRedactIntl() throws CWException {
  }
  public void startRedactIntl() throws CWException {
  }
  public boolean endRedactIntl() throws CWException {
    if( m_assoc != null ) {
      m_assoc.setLabel(getComponentText());
      return true;
    }
    return false;
  }

  protected String getDefaultSignatureString(){
    return "foo.bar";
  }

  protected String getDefaultString() throws Exception {
    return m_assoc!=null ? m_assoc.getLabel() : "";
  }
}
