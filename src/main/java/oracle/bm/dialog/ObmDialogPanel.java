package oracle.bm.dialog;

public class ObmDialogPanel
{
}
