package oracle.bm.meta;
public class MetaElementList
{
}
