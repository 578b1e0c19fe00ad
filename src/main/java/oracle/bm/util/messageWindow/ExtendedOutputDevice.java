package oracle.bm.util.messageWindow;

public class ExtendedOutputDevice
{
}
