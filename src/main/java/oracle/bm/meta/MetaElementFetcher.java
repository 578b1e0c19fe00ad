package oracle.bm.meta;
public class MetaElementFetcher
{
}
