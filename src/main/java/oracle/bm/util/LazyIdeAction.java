package oracle.bm.util;

public class LazyIdeAction
{
}
