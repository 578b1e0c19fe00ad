package oracle.bm.meta;
public interface MetaID
{
}
