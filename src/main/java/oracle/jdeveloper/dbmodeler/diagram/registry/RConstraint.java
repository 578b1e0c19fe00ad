/*
 * Defines how a table constraint shown as a data slot behaves on a diagram. It supplies a
 * ConstraintSignatureRedactor for inline editing and opens the table edit wizard on the
 * constraint's table for full editing. isRemovableFromContext builds an
 * OfflineConstraintsInfoVerifier for the owning relation and asks whether the constraint may be
 * removed. removeElement drops the constraint from a copy of its table and commits the copy
 * through the project's provider. The wizard class is resolved by name once and cached in a static
 * field shared by all instances.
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
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.diagram.redact.ConstraintSignatureRedactor;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.TableWizard;
import oracle.jdeveloper.offlinedb.wizard.verifier.OfflineConstraintsInfoVerifier;

/**
 * This is the Constraint Data register object
 */
public class RConstraint extends RBaseDataSlot
{
  
  /**
   * @param elt
   * @return true.
   */
  public boolean isEditable(DiagramElement elt)
  {
      // Every constraint slot reports itself editable, whatever element is passed.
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
    // The provider must be an offline provider because it is passed to the wizard; any other
    // provider type fails with a ClassCastException.
    OfflineDBObjectProvider provider = (OfflineDBObjectProvider)
      DBUtil.getProvider(appContext.getProject());
    // Resolving through the unresolved element manager means a constraint that no longer exists
    // fails here, before any wizard is shown.
    Constraint constraint =
      (Constraint)elt.getPrimaryElement().getElementReferenced(appContext,
                                                               appContext.getUnresolvedElementManager());
    // The constraint's relation is treated as a Table, and the wizard edits that table with the
    // constraint passed along.
    Table table = (Table)constraint.getRelation();
    ((TableWizard)WizardManager.getInstance().getWizard(tableWizardClass == null ? (tableWizardClass = loadClass("oracle.jdeveloper.offlinedb.wizard.TableWizard")) : tableWizardClass))
    .invokeEditWizard(
        provider,
        (Table)table,
        (Constraint)constraint);
  }

  public Redactor getRedactor(DiagramView diagramView,
                              String string1,
                              String string2)
  {
    // A new redactor is created on every call from the diagram document's application context; the
    // two string arguments are not read.
    return new ConstraintSignatureRedactor((CmnAppContext)diagramView.getDoc().getApplicationContext(), diagramView);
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
    // False is returned unless allAtLevel is set and the verifier allows removal. A constraint that
    // no longer resolves is also reported as not removable.
    boolean removable = false;
    if (allAtLevel)
    {
      ElementReference elem = ((DataSlot)element).getPrimaryElement();
      CmnAppContext appContext = (CmnAppContext)element.getDiagram().getApplicationContext();
      try
      {
        Constraint constraint =  (Constraint)elem.getElementReferenced(appContext, appContext.getUnresolvedElementManager());

        OfflineConstraintsInfoVerifier verifier =new OfflineConstraintsInfoVerifier();
        // The verifier needs the provider and the owning relation before it can judge the
        // constraint; the third argument is passed as null.
        verifier.initializeVerifier(DBUtil.getProvider(appContext.getProject()), constraint.getRelation(), null);
        // This is the only place removable becomes true, so every other path reports the
        // constraint as not removable.
        if (verifier.canRemoveConstraint(constraint))
          removable = true;
      }
      catch (UnresolvedElementException e)
      {
        //Constraint does not exist.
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
    Constraint constraint =
      (Constraint)diagElement.getPrimaryElement().getElementReferenced(appContext,
                                                                       appContext.getUnresolvedElementManager());
    // The owning relation is cast to Table, so removal expects a constraint that belongs to a
    // table.
    Table table = (Table)constraint.getRelation();
  
    Table tableCopy = (Table)DBUtil.getCopy(table);
    // The constraint is found in the copy by name, because the copy holds its own constraint
    // instances rather than the original object.
    tableCopy.removeConstraint(tableCopy.getConstraint(constraint.getName()));

    try
    {
      // updateObject is given the original table and its edited copy, so the provider replaces one
      // with the other; a DBException is rethrown wrapped in the modeler's exception type.
      provider.updateObject(table, tableCopy);
    }
    catch (DBException edr)
    {
      throw new DBModelerException(edr);
    }
  }
  /**
   * A missing class is turned into a NoClassDefFoundError, which is unchecked, so editContents
   * need not handle it.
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
   * Null until the first editContents call loads the wizard class, after which the same class
   * object is reused.
   */
  private static Class tableWizardClass;
}
