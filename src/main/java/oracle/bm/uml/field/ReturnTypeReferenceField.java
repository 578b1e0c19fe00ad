/*
 * Reference field for an operation's return type that offers primitive type names plus void. An
 * operation named like its owning classifier is treated as a constructor, which has no return
 * type. isConstructor is rechecked on every save and default lookup, so renaming the operation
 * changes the behaviour.
 */
package oracle.bm.uml.field;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.HistoryReferenceField;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMUMLOperation;

public class ReturnTypeReferenceField
  extends HistoryReferenceField
{
  private static final String s_RETURN_COMBOBOX_CONTENTS[] = {
    "Boolean", "Integer", "Real", "String", "UnlimitedNatural", "void"
  };
  private static final String s_RETURN_DEFAULT_VALUE = "void";

  public ReturnTypeReferenceField(ElementEditor editor, MetaReference property)
  {
    super(editor, property);
  }

  protected void saveName(String newName)
  {
    // Constructors skip the normal save and have their return type reference cleared.
    if (!isConstructor())
    {
      // non constructors uses default behaviour.
      super.saveName(newName);
    }
    else
    {
      // constructors: get rid of return type
      m_editor.setProperty(m_property, null);
    }
  }

  protected String[] getComboBoxContents()
  {
    return s_RETURN_COMBOBOX_CONTENTS;
  }

  protected String getDefaultValue()
  {
    // Constructors get an empty default, so no return type is suggested.
    return (isConstructor() ? "" : s_RETURN_DEFAULT_VALUE);
  }
  
  /**
   * A missing or empty name, a missing classifier, or an unresolved classifier all count as not a
   * constructor; for example, operation Order in classifier Order is one, while getOrder is not.
   */
  private boolean isConstructor()
  {    
    boolean isConstructor = false;
    String name = (String) m_editor.getProperty(MMUMLOperation.NAME);
    if (name != null && name.length() > 0)
    {
      try
      {
        DataElement classifier = m_editor.getCacheUser().getReferencedElement(
                                    m_editor.getCurrentElement(),
                                    MMUMLOperation.CLASSIFIER_REFERENCE);
        if (classifier != null)
        {
          isConstructor = name.equals((String) classifier.getProperty(MMClassifier.NAME));
        }
      } 
      catch (UnresolvedElementException e)
      {
        // ignore
      }
    }
    return isConstructor;
  }
}
