package oracle.bm.dialog;

public class ObmTextPanel
{
}
