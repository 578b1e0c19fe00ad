package oracle.bm.meta;
public class MetaReference extends MetaProperty
{
}
