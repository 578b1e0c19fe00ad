package oracle.bm.meta;
public class DefaultIconFetcher
{
}
