package oracle.bm.meta;
public class MetaModelHandle
{
}
