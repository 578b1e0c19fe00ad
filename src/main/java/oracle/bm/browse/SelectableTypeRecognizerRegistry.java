package oracle.bm.browse;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.tree.TreeModel;

import oracle.ide.model.Project;

/** The recognizers of all models: together they build the trees of the model browser. */
public class SelectableTypeRecognizerRegistry
{
  private static final SelectableTypeRecognizerRegistry INSTANCE = new SelectableTypeRecognizerRegistry();

  private final List m_recognizers = new CopyOnWriteArrayList();

  private SelectableTypeRecognizerRegistry()
  {
  }

  public static SelectableTypeRecognizerRegistry getInstance()
  {
    return INSTANCE;
  }

  public void register(SelectableTypeRecognizer recognizer)
  {
    m_recognizers.add(recognizer);
  }

  public void unregister(SelectableTypeRecognizer recognizer)
  {
    m_recognizers.remove(recognizer);
  }

  /** The tree of each recognizer that can show some of the data in one of the flavors. */
  public TreeModel[] createTreeModels(Project project, Object[] data, DataFlavor[] flavors)
  {
    List models = new ArrayList();
    for (Object r : m_recognizers)
    {
      TreeModel model = ((SelectableTypeRecognizer) r).createTreeModel(project, data, flavors);
      if (model != null)
        models.add(model);
    }
    return (TreeModel[]) models.toArray(new TreeModel[models.size()]);
  }
}
