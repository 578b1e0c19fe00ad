// Stand-in for the host IDE's typed view over a HashStructure; only the members this code base calls.
package oracle.javatools.data;

public abstract class HashStructureAdapter
{
  protected final HashStructure _hash;

  protected HashStructureAdapter(HashStructure hash)
  {
    _hash = hash;
  }

  /** The structure stored under key in the storage's properties, created empty if missing. */
  protected static HashStructure findOrCreate(PropertyStorage storage, String key)
  {
    return storage.getProperties().getOrCreateHashStructure(key);
  }
}
