package oracle.bm.meta;
public class ModelHelperRegistry
{
}
