package oracle.bm.dialog.transfer;

public interface Transfer
{
}
