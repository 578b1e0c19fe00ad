package oracle.bm.dialog.transfer;

public class ToggleButtonTransfer
{
}
