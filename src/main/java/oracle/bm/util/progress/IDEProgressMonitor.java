package oracle.bm.util.progress;

public class IDEProgressMonitor
{
}
