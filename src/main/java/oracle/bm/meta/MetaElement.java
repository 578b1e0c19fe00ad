package oracle.bm.meta;
public class MetaElement
{
}
