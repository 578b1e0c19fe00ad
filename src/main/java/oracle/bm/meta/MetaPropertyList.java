package oracle.bm.meta;
public class MetaPropertyList
{
}
