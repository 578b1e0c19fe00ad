package oracle.bm.meta;
public class MetaReferenceList
{
}
