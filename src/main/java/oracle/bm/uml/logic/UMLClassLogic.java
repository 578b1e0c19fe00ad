/*
 * Editor logic for UML classes whose two callbacks only delegate to the empty classifier base, so
 * behaviour stays that of BaseClassifierLogic until code is added here.
 */
package oracle.bm.uml.logic;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;

/**
 * Editor logic for a UMLClass
 */
public class UMLClassLogic extends BaseClassifierLogic
{
    public void elementChanged(ElementEditor.RestrictedEditor editor)
    {
       super.elementChanged(editor); 
    }

    public void propertyChanged(ElementEditor.RestrictedEditor editor, MetaProperty meta)
    {
      super.propertyChanged(editor, meta);  
    }
}
