/*
 * Lets view-column slots on a diagram be edited and removed by changing the view that owns them.
 * Editing resolves the column, finds its view and opens the view wizard on that column. Removal
 * builds a query on a copy of the view without the column, then commits the copy over the original
 * through the project's provider.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElementFetcher;
import oracle.ide.wizard.WizardManager;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SelectObject;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.diagram.redact.ViewColumnSignatureRedactor;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.ViewWizard;

public class RViewColumn extends RBaseDataSlot {

    @Override
    public boolean isEditable(DiagramElement element) {
        // Every view column is editable, because the shared view wizard handles any column.
        return true;
    }
    
    @Override
    public void editContents(Frame f, DiagramElement element) throws Exception {
        CmnAppContext context = (CmnAppContext) element.getDiagram().getApplicationContext();
        OfflineDBObjectProvider provider = (OfflineDBObjectProvider) DBUtil.getProvider(context.getProject());
        // The referenced element must be a SelectObject, meaning a column of a view's query;
        // DBUtil.getView then finds the view that owns it.
        SelectObject viewColumn = (SelectObject) element.getPrimaryElement().getElementReferenced(context, context.getUnresolvedElementManager());
        View view = DBUtil.getView(viewColumn);
        // The wizard comes from the IDE's WizardManager by class instead of being constructed, and
        // the provider cast requires an offline provider.
        ViewWizard viewWizard = (ViewWizard) WizardManager.getInstance().getWizard(ViewWizard.class);
        viewWizard.invokeEditWizard(provider, view, viewColumn);
    }
    
    @Override
    public Redactor getRedactor(DiagramView diagramView, String nseKey, String attrProp) {
        // The slot's key selects the metadata element handed to the signature redactor, so
        // different keys get differently configured editors.
        return new ViewColumnSignatureRedactor((CmnAppContext) diagramView.getDoc().getApplicationContext(), diagramView, MetaElementFetcher.fetchMetaElement(nseKey));
    }

    @Override
    public boolean isRemovableFromContext(ShapeSet shapeSet, DiagramElement diagramElement, boolean isRemovable) {
        // Removal from the context follows the caller's flag unchanged.
        return isRemovable;
    }
    
    @Override
    public void removeElement(DiagramElement diagramElement, boolean isRemovable) throws Exception {
        // Delegates to the three-argument form with includeRefObjects false, so both paths share
        // one removal routine.
        removeElement(diagramElement, isRemovable, false);
    }
    
    @Override
    public void removeElement(DiagramElement diagramElement, boolean isRemovable, boolean includeRefObjects) throws Exception {
        CmnAppContext context = (CmnAppContext)diagramElement.getDiagram().getApplicationContext();
        DBObjectProvider provider = DBUtil.getProvider(context.getProject());
        SelectObject viewColumn = (SelectObject) diagramElement.getPrimaryElement().getElementReferenced(context, context.getUnresolvedElementManager());
        View view = DBUtil.getView(viewColumn);
        // The copy is changed instead of the live view, so that updateObject can receive both the
        // original and the modified version.
        View viewCopy = (View) DBUtil.getCopy(view);
        SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder(provider, viewCopy);
        // The column is looked up again by name in the copy's query builder. The resolved
        // viewColumn belongs to the original view, not the copy being edited.
        builder.removeSelectObject(builder.getSelectObject(viewColumn.getName()));
        try {
            provider.updateObject(view, viewCopy);
        } catch (DBException e) {
            // Provider failures reach callers as DBModelerException, the same wrapping
            // RDatabaseDiagramNode uses on delete.
            throw new DBModelerException(e);
        }
    }
}
