// Stand-in for the host IDE's property inspector editor factory; only the members this code base calls.
package oracle.bali.inspector;

import java.beans.PropertyEditor;

/** Gives the inspector the editor for one property's value. */
public interface PropertyEditorFactory
{
  PropertyEditor createPropertyEditor();
}
