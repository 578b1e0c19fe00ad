// Stand-in for the host IDE's source of the table-to-class mapper; only the members this code base calls.
package oracle.toplink.addin.mappingcreation;

public final class MappingCreatorFactory
{
  private static final MappingCreator s_creator = new MappingCreator();

  private MappingCreatorFactory()
  {
  }

  public static MappingCreator getMappingCreator()
  {
    return s_creator;
  }
}
