package oracle.bm.browse;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;

import oracle.bm.data.ElementReference;
import oracle.ide.model.Project;

/**
 * Shows a model browser to let the user select elements. The selected elements are flavored as ElementReference.ELEMENT_REFERENCE_FLAVOR.
 */

public class IncludeDialog {
	/** No instances */
	private IncludeDialog() {
	}

	/**
	 * Invokes this dialog as a modal dialog.
	 * 
	 * @param paParent
	 *            the parent for the dialog
	 * @param paProject
	 *            the project being used (if none then null)
	 * @param paTransferData
	 *            the data to show in the browser
	 * @return array of ElementReference or empty one if none
	 */
	public static ElementReference[] invoke(Component paParent,
			Project paProject, Object[] paTransferData) {
		// The same element-reference flavor limits both the tree models and the selection. The
		// browser allows multiple selection but not an empty one. The cast below depends on the
		// flavor's representation class being ElementReference, since getSelection builds its
		// array from that class. Cancel yields an empty array, never null.
		ModelBrowser aModelBrowser = new ModelBrowser(
				paParent,
				SelectableTypeRecognizerRegistry
						.getInstance()
						.createTreeModels(
								paProject,
								paTransferData,
								new DataFlavor[] { ElementReference.ELEMENT_REFERENCE_FLAVOR }),
				true, false,
				new DataFlavor[] { ElementReference.ELEMENT_REFERENCE_FLAVOR },
				"IncludeDialog");

		// get all selected items and return the gathered elements
		return aModelBrowser.show() ? (ElementReference[])aModelBrowser
				.getSelection(ElementReference.ELEMENT_REFERENCE_FLAVOR)
				: new ElementReference[0];
	}
}
