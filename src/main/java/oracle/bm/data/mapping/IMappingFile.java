package oracle.bm.data.mapping;

import oracle.bm.data.CID;

/**
 * The index of the elements stored under one model path folder.
 */
public interface IMappingFile
{
  IMappingManager.ISearchResult locateMappingById(CID id);

  IMappingManager.ISearchResult locateMappingByName(String name);
}
