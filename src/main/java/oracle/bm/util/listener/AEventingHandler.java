package oracle.bm.util.listener;

public class AEventingHandler
{
}
