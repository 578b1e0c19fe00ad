package oracle.bm.util.ui.table;

public class ListEditor
{
}
