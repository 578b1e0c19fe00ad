package oracle.bm.dialog;

public class ObmDialog
{
}
