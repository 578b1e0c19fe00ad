package oracle.bm.util;

public class CloneHack
{
}
