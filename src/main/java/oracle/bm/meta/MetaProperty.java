package oracle.bm.meta;
public class MetaProperty
{
}
