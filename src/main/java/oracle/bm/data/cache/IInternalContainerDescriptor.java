package oracle.bm.data.cache;

import oracle.bm.meta.MetaElement;

/**
 * Describes one of the top containers the cache makes for itself (by fixed guid).
 */
public interface IInternalContainerDescriptor
{
  String getGuid();

  MetaElement getMetaType();

  boolean isPersisted();
}
