package oracle.bm.meta;
public class MetaModelManager
{
}
