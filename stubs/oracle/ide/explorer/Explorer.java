// Stand-in for the host IDE's explorer (what the structure pane shows for a node); only what this code base needs.
package oracle.ide.explorer;

import oracle.ide.Context;
import oracle.ide.model.Element;

/** Shows the structure of one node: the entries of its root folder. */
public interface Explorer
{
  /** Builds the structure of the context's node. */
  void explore(Context context);

  /** The structure; a Folder's children are its entries. */
  Element getRoot();
}
