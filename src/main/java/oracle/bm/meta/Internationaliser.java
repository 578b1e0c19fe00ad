package oracle.bm.meta;
public class Internationaliser
{
}
