/*
 * Gives classifier editor logic empty element-change and property-change callbacks, so subclasses
 * override only the notifications they need.
 */
package oracle.bm.uml.logic;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.IEditorLogic;
import oracle.bm.meta.MetaProperty;

/**
 * Base editor logic for classifiers.
 */
public abstract class BaseClassifierLogic implements IEditorLogic
{
    public void elementChanged(ElementEditor.RestrictedEditor editor)
    {
    }

    public void propertyChanged(ElementEditor.RestrictedEditor editor, MetaProperty mp)
    {
    }
}
