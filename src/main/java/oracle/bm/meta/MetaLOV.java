package oracle.bm.meta;
public class MetaLOV extends MetaProperty
{
}
