package oracle.bm.util.sax;

public class ErrorHandler
{
}
