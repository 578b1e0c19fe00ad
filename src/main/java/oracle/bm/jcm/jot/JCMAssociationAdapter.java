package oracle.bm.jcm.jot;

import oracle.ide.Ide;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.jdeveloper.java.JavaManager;

/**
 * Association view of a Java field. It is identified by "<owning class raw name>::<field name>".
 */
public class JCMAssociationAdapter 
  extends JCMUMLPropertyAdapter
{
  private String m_associationID;

  protected JCMAssociationAdapter(JavaField field)
  {
    super(field);
    // For example, raw name Order and field items give "Order::items".
    StringBuffer associationID = new StringBuffer(); 
    associationID.append(field.getOwningClass().getRawName());
    associationID.append("::");
    associationID.append(field.getName());
    m_associationID = associationID.toString();
  }
  
  /**
   * Returns null when the class is not found in the active project, or the field cannot be made
   * in it. ref is passed on to
   * createAssociationField, which picks the field type from it.
   */
  public static JCMAssociationAdapter createAssociation(String classQualifiedName,
                                                        String newFieldNameHint, 
                                                        int ref)
  {    
    // Without the class, there is nothing to add to.
    SourceClass parentClass = 
      JavaManager.getJavaManager(Ide.getActiveProject()).getSourceClass(classQualifiedName);
    if (parentClass != null)
    {
      // Use the JCMJotUpdater to add the field.
      JCMJotUpdater jot = new JCMJotUpdater(Ide.getActiveProject(), parentClass);
      jot.prepare();
      SourceFieldVariable f = jot.createAssociationField(newFieldNameHint, ref);
      jot.commit();      
      JCMAssociationAdapter result = f == null ? null : new JCMAssociationAdapter(f);
      return result;
    }
    
    return null;
  }
  
  public static JCMAssociationAdapter findAssociation(String associationID)
  {
    // Find the field.
    String classQualifiedName = associationID.substring(0, associationID.indexOf(':'));
    String fieldName = 
      associationID.substring(associationID.lastIndexOf(':') + 1);
    SourceClass parentClass = 
      JavaManager.getJavaManager(Ide.getActiveProject()).getSourceClass(classQualifiedName);
    if (parentClass != null)
    {
      SourceFieldVariable f = parentClass.getSourceFieldVariable(fieldName);
      if (f != null)
      {
        JCMAssociationAdapter result = new JCMAssociationAdapter(f);
        // Make sure it is not an attribute.
        if (!result.isAttribute())
        {
          return result;
        }
      }
    }
    
    return null;
  }
  
  protected boolean isAttributeType()
  {
    // Association fields are never "attribute fields"
    return false;
  }

  public String getAssociationID()
  {
    return m_associationID;
  }
  
  /**
   * Only source fields can be moved. The delete is committed on the old class before the field is
   * cloned into the new one. The result is true, and the ID is updated, only when both commits
   * succeed.
   */
  public boolean moveAssociation(String targetClassQualifiedName)
  {
    boolean result = false;
    if (m_field.isSourceElement())
    {
      SourceFieldVariable sourceField = (SourceFieldVariable)m_field;
      SourceClass oldParentClass = sourceField.getEnclosingClass();
      SourceClass newParentClass = 
        JavaManager.getJavaManager(Ide.getActiveProject()).getSourceClass(targetClassQualifiedName);
      if (oldParentClass != null && newParentClass != null)
      {
        // Use the JCMJotUpdaters to remove and add the field.
        JCMJotUpdater delJot = new JCMJotUpdater(Ide.getActiveProject(), oldParentClass);
        JCMJotUpdater addJot = new JCMJotUpdater(Ide.getActiveProject(), newParentClass);
        delJot.prepare();
        delJot.removeMember(sourceField);
        if (delJot.commit()) 
        {
          addJot.prepare();
          // The field removed above is still used as the clone source.
          addJot.cloneMember(sourceField);        
          if (addJot.commit())
          {
            // Update the assoc ID.
            StringBuffer associationID = new StringBuffer(); 
            associationID.append(newParentClass.getRawName());
            associationID.append("::");
            associationID.append(sourceField.getName());
            m_associationID = associationID.toString();
            
            result = true;
          }
          else
          {
            // Put the field back into the old class.
            JCMJotUpdater restoreJot = new JCMJotUpdater(Ide.getActiveProject(), oldParentClass);
            restoreJot.prepare();
            restoreJot.cloneMember(sourceField);
            restoreJot.commit();
          }
        }
      }
    }
    
    return result;
  }
}
