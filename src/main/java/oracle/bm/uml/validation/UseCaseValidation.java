package oracle.bm.uml.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMUseCase;

/**
 * This is UseCase Validation.
 */
public class UseCaseValidation extends ClassifierValidation
{
  /**
   * This static field represent a regular expression String to apply for 
   * each name of the UseCase. 
   */
  private static final String s_NAME_PATTERN_STRING =
    new StringBuffer().append("([").append(NameValidator.s_JAVANAME_START_EXP).
      append(" \\-\\+!])").append("([").append(NameValidator.s_JAVANAME_PART_EXP).
      append(" \\-\\+!]*)").toString();

  /**
   * This static field is a regular expression.
   * This regular expression is compiled from s_NAME_PATTERN_STRING. 
   */
  private static Pattern s_NAME_PATTERN = null;

  /**
   * Global technique for validation
   * 
   * @param project the open project
   * @param subject subject
   * @param metaTypes list of property -> its own childs, if any, as a list of IValidationElement
   * @param reqAspects aspects requested for the validation
   * @param callPoint the call point of the validation
   * 
   * @return list of issues found
   * 
   * @throws UnresolvedElementException
   */
  public List validate(IModelerProjectContext project,
                       IValidationElement subject,
                       Collection metaTypes, Collection reqAspects, ValidationCallPoint callPoint)
    throws UnresolvedElementException
  {
    List messages =
      super.validate(project, subject, metaTypes, reqAspects, callPoint);

    //only one Communicate connection from a UseCase to an Actor
    IProjectCache mgr = project.getCache();
    DataElement context = subject.getElement();
    // All three checks append to the same list, after the superclass messages.
    verifyOneConnection(messages, mgr, context, MMCommunicate.ME$,
                        MMCommunicate.USECASE_REFERENCE, MMCommunicate.ACTOR_REFERENCE);
    
    //only one Include connection from a UseCase to a UseCase
    verifyOneConnection(messages, mgr, context, MMInclude.ME$,
                        MMInclude.BASE_REFERENCE, MMInclude.ADDITION_REFERENCE);
    
    //only one Extend connection from a UseCase to a UseCase
    verifyOneConnection(messages, mgr, context, MMExtend.ME$,
                        MMExtend.EXTENDER, MMExtend.EXTENDEE);

        
    return messages;
  }
  /**
   * verify a connection between usecases or use case actor is only one connection
   * @param message list the issues found are added to
   * @param mgr the data element view
   * @param context the element to validate
   * @param connectorMT the meta type of the connector
   * @param source the reference from the connector to the context
   * @param dest the reference from the connector to the target
   * @throws UnresolvedElementException
   */
  protected void verifyOneConnection(final List message,
                                     IDataElementView mgr, DataElement context,
                                     MetaElement connectorMT,
                                     MetaReference source, MetaReference dest) throws UnresolvedElementException {
    // Connectors are found only by the source reference; connectorMT is used only for message
    // text, not as a filter.
    List connectors =
      mgr.getReferencingElements(context, source);
    // Duplicate detection relies on DataElement equals and hashCode.
    Set involvedConn = new HashSet();
    Iterator iter2 = connectors.iterator();
    while (iter2.hasNext()) {
      DataElement conn = (DataElement)iter2.next();
      DataElement targetElement = mgr.getReferencedElement(conn,
                                                           dest, 
                                                           IUnresolvedElementManager.s_NULL_OBJECT); 
      // A target that comes back null is skipped, so it never counts toward a duplicate.
      if (targetElement == null)
        continue;
      // The first connector to a target is accepted and each later one is reported. For example,
      // three connectors to one actor give two messages, each listing its own connector.
      if (involvedConn.contains(targetElement)) {
        List elements = new ArrayList();
        elements.add(conn);
        List values = new ArrayList();
        values.add(connectorMT.getNlsName());
        // The key is chosen by an exact meta type match: a use case target gives the "U" key, and
        // any other target gives the "A" key.
        message.add(new ValidationMessage(null, elements, null, 
                                          targetElement.getMetaType().equals(MMUseCase.ME$)?
                                          "SingleUsecaseRealtionshipsU"
                                          :"SingleUsecaseRealtionshipsA", values));
      } else
        involvedConn.add(targetElement);
    }
  }

    
  /**
  * This method returns a regular expression to
  * validate the name. 
  * 
  * @return the name regexp
  */
  public Pattern getNamePattern()
  {
    // The first character may be a Java-name start, a space, "-", "+" or "!". Later characters may
    // be Java-name parts or the same symbols, so a name can begin with a space or "!".
    if (s_NAME_PATTERN == null)
      s_NAME_PATTERN = Pattern.compile(UseCaseValidation.s_NAME_PATTERN_STRING);
    return UseCaseValidation.s_NAME_PATTERN;
  }
  
  protected boolean doesCircularValidaton() {
    return false;
  }
}
