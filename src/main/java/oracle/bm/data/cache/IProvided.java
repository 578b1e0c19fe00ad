package oracle.bm.data.cache;

/**
 * A segment made by a path provider, handed back to it when discarded.
 */
public interface IProvided
{
  ISharedInstanceURLPathProvider getProvider();
}
