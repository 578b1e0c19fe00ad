package oracle.bm.data;

/**
 * A factory whose elements may be shared between the caches of several projects.
 */
public interface IShareableDataElementFactory extends IDataElementFactory
{
  boolean isShareable();
}
