package oracle.bm.browse;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;

import oracle.bm.data.CID;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.ide.model.Project;

/**
 * Shows the model browser limited to the selectable types defined by the
 * PartialInheritanceGraph passed into invoke().
 * <p>
 * A call to invoke() requires the caller to create a PartialInheritanceGraph
 * containing all types that can be selected.
 */
public class SelectDialog {
	/** No instances */
	private SelectDialog() {
	}

	/**
	 * Invokes the select dialog as a modal dialog.
	 * 
	 * @param paParent
	 *            the parent for the dialog
	 * @param paProject
	 *            the project being used (if none then null)
	 * @param paSelectables
	 *            the selectable types
	 * @return array of CID or empty one if none
	 */
	public static CID[] invoke(Component paParent, Project paProject,
			PartialInheritanceGraph paSelectables) {
		// Zero selection is not allowed by default.
		return invoke(paParent, paProject, paSelectables, false);
	}

	/**
	 * Invokes the select dialog as a modal dialog.
	 * 
	 * @param paParent
	 *            the parent for the dialog
	 * @param paProject
	 *            the project being used (if none then null)
	 * @param paSelectables
	 *            the selectable types
	 * @param paNullable
	 *            allow zero selection
	 * @return array of CID or empty one if none
	 */
	public static CID[] invoke(Component paParent, Project paProject,
			PartialInheritanceGraph paSelectables, boolean paNullable) {
		// Single selection only. The members of the graph are the transfer data, and the CID
		// flavor filters what is offered. The cast needs CID to be the flavor's representation
		// class. Cancel yields an empty array, never null.
		ModelBrowser aModelBrowser = new ModelBrowser(paParent,
				SelectableTypeRecognizerRegistry.getInstance()
						.createTreeModels(paProject,
								paSelectables.members().toArray(),
								new DataFlavor[] { CID.CID_FLAVOR }), false,
				paNullable, new DataFlavor[] { CID.CID_FLAVOR }, "SelectDialog");

		// get all selected items and return the gathered elements
		return aModelBrowser.show() ? (CID[])aModelBrowser
				.getSelection(CID.CID_FLAVOR) : new CID[0];
	}

}
