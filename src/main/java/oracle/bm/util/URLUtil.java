package oracle.bm.util;

public class URLUtil
{
}
