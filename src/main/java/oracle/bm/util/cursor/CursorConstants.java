package oracle.bm.util.cursor;

public interface CursorConstants
{
}
