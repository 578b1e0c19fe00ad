/*
 * Defines how a table or view column shown as a data slot behaves on a diagram. It supplies a
 * ColumnSignatureRedactor for inline editing and opens the table edit wizard on the column's table
 * for full editing. isRemovableFromContext asks an OfflineColumnInfoVerifier whether the column
 * may go. removeElement takes the column out of a copy of its table and commits that copy through
 * the project's provider. The wizard class is loaded by name once and kept in a static field
 * shared by all instances.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.wizard.WizardManager;
import oracle.javatools.db.Column;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.diagram.redact.ColumnSignatureRedactor;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.TableWizard;
import oracle.jdeveloper.offlinedb.wizard.verifier.OfflineColumnInfoVerifier;

/**
 * This is the Relation (Table, or View) Column data object register object.
 */
public class RColumn extends RBaseDataSlot
{
  public Redactor getRedactor(DiagramView diagramView,
                              String string1,
                              String string2)
  {
    // A new redactor is built on each call from the diagram document's application context; the
    // two string arguments are not read.
    return new ColumnSignatureRedactor((CmnAppContext)diagramView.getDoc().getApplicationContext(), diagramView);
  }

  /**
   * @return true.
   */
  public boolean isEditable(DiagramElement elt)
  {
      // Every column slot reports itself editable, whatever element is passed.
      return true;
  }
  
  /**
   * @param frame
   * @param elt
   * @throws Exception
   */
  public void editContents(Frame frame,
                           DiagramElement elt)
    throws Exception
  {
    CmnAppContext appContext = (CmnAppContext)elt.getDiagram().getApplicationContext();
    // The cast requires the project's provider to be an offline provider, which is then handed to
    // the wizard; any other provider type fails here with a ClassCastException.
    OfflineDBObjectProvider provider = (OfflineDBObjectProvider)
      DBUtil.getProvider(appContext.getProject());
    // Resolution goes through the unresolved element manager, so a column that can no longer be
    // found fails here before the wizard opens.
    Column column = 
      (Column)elt.getPrimaryElement().getElementReferenced(appContext,
                                                           appContext.getUnresolvedElementManager());
    // The wizard edits the whole table, with the column passed so it can be the one in focus.
    Table table = (Table)column.getRelation();
    ((TableWizard)WizardManager.getInstance().getWizard(tableWizardClass == null ? (tableWizardClass = loadClass("oracle.jdeveloper.offlinedb.wizard.TableWizard")) : tableWizardClass))
      .invokeEditWizard(
          provider,
          (Table)table,
          (Column)column);
  }

  /**
   * Overrides isRemovableFromContext
   * @param shapeSet
   * @param element
   * @param allAtLevel
   * @return boolean value to indicate if it is removable or not
   */
  public boolean isRemovableFromContext(ShapeSet shapeSet,
                                        DiagramElement element,
                                        boolean allAtLevel)
  {
    
    // False is returned unless allAtLevel is set and the verifier allows removal. A column that no
    // longer resolves is also reported as not removable.
    boolean removable = false;

    if (allAtLevel)
    {
      ElementReference elem = ((DataSlot)element).getPrimaryElement();
      CmnAppContext appContext = (CmnAppContext)element.getDiagram().getApplicationContext();
      try
      {
        Column column =  (Column)elem.getElementReferenced(appContext, appContext.getUnresolvedElementManager());
        // The verifier decides per column; its answer is the only way removable becomes true.
        removable = new OfflineColumnInfoVerifier().canRemoveColumn(column);
      }
      catch (UnresolvedElementException e)
      {
        //Column does not exist.
      }
    }
    return removable;
  }
  
  /**
   * Overrides removeElement
   * @param diagElement The DiagramElement
   * @param clearUI Flag
   */
  public void removeElement(DiagramElement diagElement,
                            boolean clearUI)
    throws Exception
  {
    // This delegates with ignoreEdges = false.
    removeElement(diagElement, clearUI, false);
  }

  /**
   * Overrides removeElement
   * @param diagElement The DiagramElement
   * @param clearUI Flag
   */
  public void removeElement(DiagramElement diagElement,
                            boolean clearUI,
                            boolean ignoreEdges)
      throws Exception
  {

    CmnAppContext appContext = (CmnAppContext)diagElement.getDiagram().getApplicationContext();
    DBObjectProvider provider = DBUtil.getProvider(appContext.getProject());
    Column column = (Column)diagElement.getPrimaryElement().getElementReferenced(appContext, appContext.getUnresolvedElementManager());
    // The parent relation is cast to Table, so this removal path expects the column to belong to a
    // table.
    Table table = (Table)column.getRelation();

    Table tableCopy = (Table)DBUtil.getCopy(table);
    // The column is found in the copy by name rather than by passing the original object, because
    // the copy holds its own column instances.
    tableCopy.removeColumn(tableCopy.getColumn(column.getName()));

    try
    {
      // updateObject receives the original table and its edited copy; a DBException is rethrown as
      // the modeler's exception.
      provider.updateObject(table, tableCopy);
    }
    catch (DBException edr)
    {
      throw new DBModelerException(edr);
    }
  }

  /**
   * A missing class becomes a NoClassDefFoundError, an Error that callers need not declare or
   * catch.
   */
  static Class loadClass(String s)
  {
      try
      {
          return Class.forName(s);
      }
      catch(ClassNotFoundException classnotfoundexception)
      {
          throw new NoClassDefFoundError(classnotfoundexception.getMessage());
      }
  }

  /**
   * Starts null and is filled on the first editContents call, after which the loaded class is
   * reused.
   */
  private static Class tableWizardClass;
}
