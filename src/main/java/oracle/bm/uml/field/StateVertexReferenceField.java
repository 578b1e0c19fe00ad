package oracle.bm.uml.field;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.ReferenceField;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;

/**
 * Version of the ReferenceField that does not do in-place editing. This field is used for 
 * the source and target properties of the transition element.
 */
public class StateVertexReferenceField
  extends ReferenceField
{
  public StateVertexReferenceField(ElementEditor editor, MetaReference property)
  {
    super(editor, property);
  }
  
  public StateVertexReferenceField(ElementEditor editor, 
                                   MetaReference property, 
                                   PartialInheritanceGraph filter)
  {
    super(editor, property, filter);
  }
  
  protected boolean canInPlaceEdit()
  {
    // In-place editing is always off, so the value can't be typed as text in this field.
    return false;
  }
  
  protected String getFullyQualifiedName(DataElement element)
  {
    // The path is taken from the element this field's property references, not from the element
    // passed in.
    CID cid = (CID) element.getProperty(m_property);
    if (cid != null)
    {
      // Look up the referenced element
      try
      {        
        // Resolution uses this field's search criteria. A null result or an unresolved element
        // falls through to the CID's own UML path.
        DataElement de = m_editor.getCacheUser().getDataElementById(cid, getSearchCriteria(), null);
        if (de != null)
        {
          try
          {
            return PackageUtil.getFullPathWithAlternativeName(
              m_editor.getCacheUser(),  
              de, 
              PackageUtil.getDescriptor(m_editor.getCacheUser(), de, getSeparators(), true),
              getSeparators());
          }
          catch (UnresolvedElementException e)
          {
            
          }
        }
      } 
      catch (UnresolvedElementException e)
      {
        // could not resolve the element; fall back to its UML path.
      }
      String fullyQualified = cid.getUMLPath();
      // With the UML render separators the dotted path is converted. For example, "a.b.C" becomes
      // "a::b::C". The regex escapes the dot so only literal dots are replaced.
      if (ICacheConstants.s_UML_SEPARATORS_RENDER.equals(getSeparators()))
      {
        fullyQualified = fullyQualified.replaceAll("\\.", "::");
      }
      return fullyQualified;
    }
    // An unset reference renders as an empty string.
    return "";
  }
}
