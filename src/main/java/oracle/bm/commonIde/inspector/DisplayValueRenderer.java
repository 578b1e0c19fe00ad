package oracle.bm.commonIde.inspector;

/**
 * Turns a property value into the text the inspector shows for it.
 */
public interface DisplayValueRenderer
{
  String renderValue(Object value);
}
