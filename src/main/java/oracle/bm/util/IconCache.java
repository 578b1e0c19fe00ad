package oracle.bm.util;

public class IconCache
{
}
