package oracle.bm.util;

public class AbstractEnumeration
{
}
