package oracle.bm.util.ui;

public interface MultiCapable
{
}
