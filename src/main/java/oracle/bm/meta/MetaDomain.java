package oracle.bm.meta;
public class MetaDomain
{
}
