package oracle.bm.data.ui;

import oracle.bm.diagrammer.DiagramView;

/**
 * This is a subtree.  Presents various attributes maintained by a view.
 */
public class ObmTreeView extends ObmTreeBasePropertyNode
{
  /**
   * Fetch the properties of a view and store them in a tree
   *
   * @param view the view whose self we want to see
   */
  protected ObmTreeView (DiagramView view)
  {
    // toString below relies on m_object being this view.
    m_object = view;

    m_nodes = new ObmTreePropertyNode[] {
          propLeaf ("Key")
        , propLeaf ("Mode")
        , propLeaf ("TrackerMode")
        , propLeaf ("TrackerState")
        , propLeaf ("ZoomedIn")
        , propLeaf ("ZoomedOut")
        , propLeaf ("ZoomNormal")
        , propLeaf ("ThisViewLocked")
        , propLeaf ("ScrollBarEnabled")
                    };
  }

  /**
   * Return a vanilla description of the view
   *
   * @return a vanilla description of the view
   */
  public String toString ()
  {
    // The node text is the view's own toString.
    return m_object.toString();
  }

}
