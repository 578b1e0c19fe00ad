package oracle.bm.browse;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreeModel;

import oracle.ide.model.Project;

/** Creates the tree model for the given objects and data flavors. */
public interface SelectableTypeRecognizer
{
	/**
	 * Creates the model of the tree
	 * 
	 * @param paProject the project to search in
	 * @param paData the data to show in the tree
	 * @param paDataFlavors the data flavors to support
	 * @return the tree model or null if the factory can not provide a model
	 */
	public abstract TreeModel createTreeModel(Project paProject, Object[] paData, DataFlavor[] paDataFlavors);
}
