package oracle.bm.util.alert;

public class CWAlertData
{
}
