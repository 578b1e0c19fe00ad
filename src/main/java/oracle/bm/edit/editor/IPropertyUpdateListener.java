package oracle.bm.edit.editor;

/** Told when a property of an editor's element changes value or enablement. */
public interface IPropertyUpdateListener
{
  void propertyUpdated(PropertyUpdateEvent event);
}
