package oracle.bm.transmute;

public class ReflectiveTransmuterProvider
{
}
