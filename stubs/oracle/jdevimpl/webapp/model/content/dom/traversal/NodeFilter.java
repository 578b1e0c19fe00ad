// Stand-in for the host IDE's node filter of document traversal; only the members this code base calls.
package oracle.jdevimpl.webapp.model.content.dom.traversal;

import oracle.jdevimpl.webapp.model.content.dom.ONode;

/**
 * As in DOM traversal, an iterator returns the nodes accepted; rejected and skipped nodes are
 * left out, but their children are still visited.
 */
public interface NodeFilter
{
  short FILTER_ACCEPT = 1;
  short FILTER_REJECT = 2;
  short FILTER_SKIP = 3;

  short acceptNode(ONode node);
}
