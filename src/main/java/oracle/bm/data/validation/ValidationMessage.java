package oracle.bm.data.validation;

import java.util.LinkedList;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.util.alert.CWAlertData;

/**
*This class is used to capture a validation message. It allows to trap
*the message at the time it occurs and keep information about <br>
*1. the element that was validated <br>
*2. the input element(s) that caused the violation<br>
*3. the property which the process was applied <br>
*   Subclasses of the Validation Messages should be subclasses of Diagram elements. 
*   This model is inconsistent with the alert exception mechanism which is subclass
*   of exceptions. In case the list of validation messages should be considered a
*   validation exception, then, an exception should describe the validation messages.
*/
public class ValidationMessage extends CWAlertData
{
   /**
    * Package name used by the constructors that take no package argument.
    */
   public static final String s_VALIDATION_PACKAGE = "oracle.bm.model.validation"; 
  /**
   * this references the active parent of th e input elements, e.g. for message:
   * "Project name should start with a letter"
   * this will reference the input project and contain the name of the project 
   * (not necessarely its first element)
   */
   protected DataElement m_parent;
   /**
   *this references the set of input elements, e.g. for message:
   * "Project name should start with a letter"
   * this will reference the the name (MMDesignElement) of the input project 
   */
   protected List m_violatingElts;
   /**
  * this keeps the meta property which the process was applied to.
  * e.g. for message:
  * "Project name should start with a letter"
  * this will reference the meta property of the NAME of an MMDesignElement)
  */
   protected MetaProperty m_violatedProperty;
   
   /**
    * No parameters and no message file; uses the default validation package.
    */
   public ValidationMessage(DataElement theParent, List theViolatingElements,
                             MetaProperty theViolatedProperty, String theMessageKey)
   {
       this(theParent, theViolatingElements, theViolatedProperty, theMessageKey, null, null, s_VALIDATION_PACKAGE);
   }
   
   public ValidationMessage(DataElement theParent, List theViolatingElements,
                             MetaProperty theViolatedProperty, String theMessageKey, String theMessageFile, String thePackage)
   {
       this(theParent, theViolatingElements, theViolatedProperty, theMessageKey, null, theMessageFile, thePackage);
   }

   public ValidationMessage(DataElement theParent, List theViolatingElements,
                             MetaProperty theViolatedProperty, String theMessageKey, List messageParameters)
   {
       this(theParent, theViolatingElements, theViolatedProperty, theMessageKey, messageParameters, null, s_VALIDATION_PACKAGE);
   }
   
   /**
    * Full constructor that the other three call. Parameters are stored as their toString values,
    * for example [3, "Proj"] becomes {"3", "Proj"}, so a null entry throws NullPointerException. A
    * null or empty file or package leaves the superclass value unchanged.
    */
   public ValidationMessage(DataElement theParent, List theViolatingElements,
                             MetaProperty theViolatedProperty, String theMessageKey, List messageParameters, String theMessageFile, String thePackage)
   {
       super();
       m_parent = theParent;
       // The list is stored by reference, so later changes the caller makes to it show up in this
       // message.
       m_violatingElts = theViolatingElements;
       m_violatedProperty = theViolatedProperty;
       setKey(theMessageKey);
       if (messageParameters != null)
       {
           String[] params = new String[messageParameters.size()];
           for (int i = 0; i < messageParameters.size(); i++)
           {
               params[i] = messageParameters.get(i).toString();
           }
           setMsgParams(params);
       }
       
       if (theMessageFile != null && theMessageFile.length() > 0)
       {
           setMasterFile(theMessageFile);
       }
       
       if (thePackage != null && thePackage.length() > 0)
       {
           setPackageName(thePackage);
       }
   }
   
  /**
   * this references the active parent of th e input elements, e.g. for message:
   * "Project name should start with a letter"
   * this will reference the input project and contain the name of the project 
   * (not necessarely its first element)
   */
  public DataElement getParent()
  {
      return m_parent;
  }
  
  /**
   *this references the set of input elements, e.g. for message:
   * "Project name should start with a letter"
   * this will reference the the name (MMDesignElement) of the input project 
   */
  public List getViolatingElts()
  {
      return m_violatingElts;
  }

  /**
   * this keeps the meta property which the process was applied to.
   * e.g. for message:
   * "Project name should start with a letter"
   * this will reference the meta property of the NAME of an MMDesignElement)
   */
  public MetaProperty getViolatedProperty()
  {
      return m_violatedProperty;
  }
  
  /**
   * Over riding the clone method so we make a deep copy. Note that the "parent" of the violation message is kept by reference. It is for
   * better or worse through this reference that the message is attached to the parent
   */
  protected Object clone()
  {
      ValidationMessage result = (ValidationMessage) super.clone();

      // The clone gets its own LinkedList, so adding or removing elements in one message does not
      // affect the other. The elements themselves, the parent and the violated property stay
      // shared.
      if (m_violatingElts != null)
        result.m_violatingElts = new LinkedList(m_violatingElts);

      return result;
  }
}
