package oracle.bm.meta;
public class ComparatorFactory
{
}
