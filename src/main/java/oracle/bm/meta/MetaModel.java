package oracle.bm.meta;
public class MetaModel
{
}
