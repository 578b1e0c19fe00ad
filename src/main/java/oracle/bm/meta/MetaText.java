package oracle.bm.meta;
public class MetaText extends MetaProperty
{
}
