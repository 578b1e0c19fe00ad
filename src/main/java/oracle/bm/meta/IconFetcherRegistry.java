package oracle.bm.meta;
public class IconFetcherRegistry
{
}
