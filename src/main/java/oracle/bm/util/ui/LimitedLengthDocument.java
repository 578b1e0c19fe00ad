package oracle.bm.util.ui;

public class LimitedLengthDocument
{
}
