package oracle.bm.data.element;

import java.net.URL;

import oracle.ide.model.Node;

/**
 * An element stored in a file: where it was read from and the IDE nodes showing it.
 */
public interface IPersistable
{
  void setLoadedFrom(URL url);

  URL getLoadedFrom();

  void registerNode(Node node);

  void unregisterNode(Node node);
}
