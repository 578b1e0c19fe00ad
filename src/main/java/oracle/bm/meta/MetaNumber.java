package oracle.bm.meta;
public class MetaNumber extends MetaProperty
{
}
