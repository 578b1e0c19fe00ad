package oracle.bm.util.cursor;

import java.awt.Cursor;

/**
 * Cursor codes a tracker returns from getCurrentCursor: java.awt.Cursor type codes, plus
 * s_NO_CREATE_CURSOR where nothing can be created or dropped.
 */
public interface CursorConstants
{
  int s_DEFAULT_CURSOR = Cursor.DEFAULT_CURSOR;
  int s_CREATE_CURSOR = Cursor.CROSSHAIR_CURSOR;
  int s_NO_CREATE_CURSOR = -1;
}
