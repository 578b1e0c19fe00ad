package oracle.bm.data.cache;

/**
 * Registered by add-ins (BMCache.registerInternalContainerProvider) to have a top container made.
 */
public interface IInternalContainerProvider
{
  IInternalContainerDescriptor getDescriptor();
}
