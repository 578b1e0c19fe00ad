package oracle.bm.util.alert;

public class Util
{
}
