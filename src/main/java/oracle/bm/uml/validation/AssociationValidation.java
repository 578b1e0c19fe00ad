/*
 * Validates an association element and its ends after the inherited model-element checks have run.
 * validate passes the association's child ends to validateAssociationEnds, which reads both ends
 * from the cache and stops early on the first mandatory-property problem. Otherwise it checks, in
 * order: visibility toward interfaces, end names, aggregation, clashes with attribute names,
 * end-name uniqueness per classifier, and multiplicity syntax. Every check appends to one message
 * list. Subclasses can add pair checks by overriding the empty validateAssociationEnds hook, and
 * getNamePattern lazily compiles one pattern shared by all instances.
 */
package oracle.bm.uml.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_AggregationKind;
import oracle.bm.uml.metamodel.MMD_AssociationEndMultiplicity;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLInterface;

/*
 * Validator class.
 */
public class AssociationValidation extends ModelElementValidation
{
  ///////////////////////////////////////////////////////////////////////////
  // Statics

  // Allowed characters for an association end name: a Java name start
  // character or a space, followed by Java name part characters or spaces.
  private static final String s_NAME_PATTERN_STRING = 
    "([" + NameValidator.s_JAVANAME_START_EXP + " ])([" +
      NameValidator.s_JAVANAME_PART_EXP + " ]*)";

  /**
   * Compiled on the first getNamePattern call and reused by every instance afterwards.
   */
  private static Pattern s_NAME_PATTERN;

  ///////////////////////////////////////////////////////////////////////////
  // Interface methods

  // used by common validator to validate a particular model element

  /**
   * Validates the state of a model element.
   *
   * @param imgr the cache's project reference
   * @param elt the element to be validated
   * @param msgs a collection of messages, possibly null
   * @param elts a collection of elements
   * @param cp a call point flag
   * @return A list of messages that the validation generated.
   */
  public List validate(
    IModelerProjectContext  imgr,      // the cache's manager pointer
    IValidationElement      elt,       // Element
    Collection              msgs,      // May be null
    Collection              elts,      // A set of elements
    ValidationCallPoint     cp
  ) 
    throws UnresolvedElementException
  {
    IProjectCache cache = imgr.getCache();
    // The inherited messages form the start of the returned list, and the end checks are appended
    // after them.
    List msgList = super.validate(imgr, elt, msgs, elts, cp);
    DataElement de = elt.getElement();

    // End checks run only when the element's state is neither 1 nor 4; in those two states only
    // the inherited messages are returned.
    if ((elt.getState() != 1) &&
      (elt.getState() != 4))
    {
      // The child ends are used only for the null test and the more-than-two test; the ends that
      // are actually checked are read again from the cache as the elements that reference this
      // association.
      List tmpMsgs = validateAssociationEnds(cache,
        de,
        elt.getChildEltsByType(MMAssociationEnd.ME$.getName()),
        cp);
      // tmpMsgs is null when the element has no child ends, and then nothing is added.
      if (tmpMsgs != null)
        msgList.addAll(tmpMsgs);
    }
    return msgList;
  }

  /**
   * Validate AssociationEnds
   */
  protected List validateAssociationEnds(
    IDataElementView      view,
    DataElement           theAssoc,
    List                  children,
    ValidationCallPoint   cp)
    throws UnresolvedElementException
  {
    // A null result here tells validate that there is nothing to append.
    if (children == null) return null;

    List msgList = new ArrayList();
    // An association with three or more ends gets a single NArySupport message with the
    // association as its subject, and no other check runs.
    if (children.size() > 2)
    {
      List subjects = new ArrayList();  
      subjects.add(theAssoc);
      msgList.add(new ValidationMessage(null, subjects, null,
          "NArySupport"));
      return msgList;
    }

    // The order of this list fixes which end is index 0 and which is index 1 for every later
    // check, including which name counts as "lastEnd" and which as "currentEnd".
    List ae0List =
      view.getReferencingElements(
        theAssoc, MMAssociationEnd.ASSOCIATION_REFERENCE,
        MMAssociationEnd.ME$.getName());

    Iterator it = ae0List.iterator();

    // These are parallel arrays indexed by end position, so entry i in each array describes the
    // same end.
    DataElement[] assocEnds = new DataElement[ae0List.size()];
    DataElement[] classifiers = new DataElement[ae0List.size()];
    String[] classifierTypes = new String[ae0List.size()];
    boolean[] endsNavigable = new boolean[ae0List.size()];
    boolean[] endsHaveClassifiers = new boolean[ae0List.size()];

    int i = 0;
    while (it.hasNext())
    {
      DataElement deAE0 = (DataElement) it.next();
      assocEnds[i] = deAE0;

      msgList.addAll(validateMandatoryProps(view, deAE0));
      // msgList is empty before the loop, so any mandatory-property message on any end stops all
      // further checks. Only those messages are returned.
      if (msgList != null && !msgList.isEmpty()) return msgList;

      classifiers[i] = view.getReferencedElement(
        deAE0,
        MMAssociationEnd.CLASSIFIER_REFERENCE,
        3,
        IUnresolvedElementManager.s_NULL_OBJECT);
      // An end whose classifier lookup returns null gets no type and is marked non-navigable, so
      // the loop below skips it both as the checked end and as the opposite end.
      if (classifiers[i] != null)
      {
        classifierTypes[i] = classifiers[i].getType();
        // IS_NAVIGABLE must be set on every end that has a classifier, because equals is called on
        // the property value.
        endsNavigable[i] = assocEnds[i].getProperty(MMAssociationEnd.IS_NAVIGABLE).equals(
          MMD_Boolean.TRUE);
        endsHaveClassifiers[i] = true;
      }
      else
      {
        classifierTypes[i] = null;
        endsNavigable[i] = false;
        endsHaveClassifiers[i] = false;
      }
      i++;
    }
    // compare each end against the opposite one
    for (int j = 0; j <= i - 1; j++)
    {
      // For example, j=0 gives k=1 and j=1 gives k=0.
      int k = (j + 1) % 2; // index of the opposite end; there are always 2 ends
      if (endsHaveClassifiers[k])
      {
        // When end j is navigable, has a classifier, and the opposite classifier is an interface,
        // the hook runs here and runs again at the general call below. Overrides therefore see
        // such a pair twice.
        if (endsHaveClassifiers[j] && endsNavigable[j])
        {
          if (classifierTypes[k] == null)
            continue;
          else if (classifierTypes[k].equals(MMUMLInterface.TYPE$))
          {
            validateAssociationEnds(theAssoc,
              assocEnds[j],
              assocEnds[k],
              classifiers[j],
              classifiers[k],
              msgList);
            // The VISIBILITY property is cast to String and compared, so it must be non-null. Any
            // value other than public yields AssocEndVisibility on end j.
            if (!((String)assocEnds[j].getProperty(MMAssociationEnd.VISIBILITY)).equals(MMD_VisibilityKind.PUBLIC))
            {
              List subjects = new ArrayList();  
              subjects.add(assocEnds[j]);
              msgList.add(new ValidationMessage(theAssoc,
                  subjects,
                MMAssociationEnd.VISIBILITY,
                    "AssocEndVisibility"));
            }
          }
        }
        // The hook runs for each end whose own classifier and opposite classifier both have a
        // type.
        if ((classifierTypes[j] != null) && (classifierTypes[k] != null))
        {
          validateAssociationEnds(theAssoc,
            assocEnds[j],
            assocEnds[k],
            classifiers[j],
            classifiers[k],
            msgList);
        }
      }
    }

    // Both names must be non-null Strings. Two empty names are not reported as duplicates.
    String lastEnd = (String)assocEnds[0].getProperty(MMModelElement.NAME);
    String currentEnd = (String)assocEnds[1].getProperty(MMModelElement.NAME);
    // Association Ends' name shouldn't be equal to each other.
    if (lastEnd.equals(currentEnd)
      && (lastEnd.length() > 0) && (currentEnd.length() > 0))
    {
      List subjects = new ArrayList();  
      subjects.add(assocEnds[0]);
      subjects.add(assocEnds[1]);
      msgList.add(new ValidationMessage(theAssoc, subjects,
          MMModelElement.NAME,
              "AssociationEndsNameUniqueness"));
    }

    // Check First AssocEnd Name
    if (lastEnd.length() > 0)
    {                  
      // validNameString returns the offending characters, and an empty result means the name is
      // acceptable. The keyword and scalar test runs only in that case, so each end gets at most
      // one name message.
      String badCharString = NameValidator.validNameString(lastEnd, this);
      if (badCharString.length() != 0)
      {
        List subjects = new ArrayList();
        subjects.add(assocEnds[0]);
        List params = new ArrayList();
        params.add(MMModelElement.NAME.getName());
        params.add(badCharString);
        msgList.add(new ValidationMessage(null, subjects, MMModelElement.NAME,
            "InvalidCharacters", params));
      }
      else if ((NameValidator.isJavaKeyWord(lastEnd)) ||
          (NameValidator.isJavaScalar(lastEnd)) ||
          (NameValidator.isJavaStrict(lastEnd)))
      {
        List subjects = new ArrayList();  
        subjects.add(assocEnds[0]);
        List params = new ArrayList();
        params.add(MMModelElement.NAME.getName());
        params.add(lastEnd);
        msgList.add(
          new ValidationMessage(
            null,
            subjects,
            MMModelElement.NAME,
            "InvalidJavaKeyWord",
            params));
      }
    }

    // Check Second AssocEnd Name
    if (currentEnd.length() > 0)
    {                  
      // Same checks as for the first end, applied to the name of end 1.
      String badCharString = NameValidator.validNameString(currentEnd, this);
      if (badCharString.length() != 0)
      {
        ArrayList subjects = new ArrayList();
        subjects.add(assocEnds[1]);
        ArrayList params = new ArrayList();
        params.add(MMModelElement.NAME.getName());
        params.add(badCharString);
        msgList.add(new ValidationMessage(null, subjects, MMModelElement.NAME,
            "InvalidCharacters", params));
      }
      else if ((NameValidator.isJavaKeyWord(currentEnd)) ||
          (NameValidator.isJavaScalar(currentEnd)) ||
          (NameValidator.isJavaStrict(currentEnd)))
      {
        ArrayList subjects = new ArrayList();
        subjects.add(assocEnds[1]);
        ArrayList params = new ArrayList();
        params.add(MMModelElement.NAME.getName());
        params.add(currentEnd);
        msgList.add(
          new ValidationMessage(
            null,
            subjects,
            MMModelElement.NAME,
            "InvalidJavaKeyWord",
            params));
      }
    }

    //bi-directionality of aggregation
    boolean aggregationFound = false;
    // This counts ends whose aggregation is not NONE. With two ends, both aggregating gives
    // exactly one AggregationKindRestriction message naming both ends.
    for (Iterator it1 = ae0List.iterator(); it1.hasNext();)
    {
      DataElement deAE0 = (DataElement) it1.next();
      if (!((String) deAE0.getProperty(
          MMAssociationEnd.AGGREGATION)).equals(MMD_AggregationKind.NONE))
      {
        if (!aggregationFound)
          aggregationFound = true;
        else
        {
          ArrayList subjects = new ArrayList();
          subjects.add(assocEnds[0]);
          subjects.add(assocEnds[1]);
          msgList.add(new ValidationMessage(theAssoc, subjects,
              MMAssociationEnd.AGGREGATION,
                "AggregationKindRestriction"));
        }
      }
    }
    // Each end name is compared with the attributes of the classifier at the other end.
    List domainMsgList = domainAssociationValidation(view,
      classifiers,
      lastEnd,
      currentEnd,
      assocEnds,
      theAssoc);
    if ((domainMsgList != null) && (!domainMsgList.isEmpty()))
    {
      msgList.addAll(domainMsgList);
    }

    //validate association ends uniqueness for every type
    for (i = 0; i < 2; i++)
    {
      // For each classifier, this collects the names of the far ends of every association end that
      // references it, including this association's own ends. A non-empty name seen twice is
      // reported on the end where it repeats. For example, class C used by two associations whose
      // far ends are both named "items" gets one message on the second "items".
      if (classifiers[i] != null
        && classifiers[i] instanceof IBackReferenceContainer)
      {
        List backRefs = ((IBackReferenceContainer) classifiers[i]).getBackReferences();
        // The set is rebuilt for each classifier, so names only have to be unique per classifier.
        HashSet endNames = new HashSet();
        IBackReferenceTuple tuple;
        for (int index = 0; index < backRefs.size(); index++)
        {
          tuple = (IBackReferenceTuple) backRefs.get(index);
          if (tuple.getReferencedType().isTypeOf(MMAssociationEnd.ME$))
          {
            CID refId = tuple.getReferencedId();
            DataElement tmpEnd = view.getDataElementById(refId);
            if (tmpEnd != null)
            {
              // This finds the association that owns the referencing end, then that association's
              // ends, to pick out the end that is not the one pointing at this classifier.
              DataElement tmpAssocMX = view.getDataElementById(
                (CID)tmpEnd.getProperty(MMAssociationEnd.ASSOCIATION_REFERENCE));

              List endsList = view.getReferencingElements(tmpAssocMX,
                MMAssociationEnd.ASSOCIATION_REFERENCE,
                MMAssociationEnd.ME$.getName());
              DataElement tmpEnd1 = (DataElement) endsList.get(0);
              // If the first end is not the referencing end, it is the far end. Otherwise the far
              // end is the second one.
              if (!tmpEnd1.getId().equals(refId))
              {
                String endName = (String) tmpEnd1.getProperty(MMAssociationEnd.NAME);
                if (endName.length() != 0)
                {
                  if (endNames.contains(endName))
                  {
                    ArrayList subjects = new ArrayList();
                    subjects.add(tmpEnd1);
                    msgList.add(new ValidationMessage(tmpAssocMX, subjects, MMAssociationEnd.NAME,
                      "AssociationEndsUniqueness"));
                  }
                  else
                    endNames.add(endName);
                }
              }
              else
              {
                tmpEnd1 = (DataElement) endsList.get(1);
                String endName = (String) tmpEnd1.getProperty(MMAssociationEnd.NAME);
                if (endName.length() != 0)
                {
                  if (endNames.contains(endName))
                  {
                    ArrayList subjects = new ArrayList();
                    subjects.add(tmpEnd1);
                    msgList.add(new ValidationMessage(tmpAssocMX, subjects, MMAssociationEnd.NAME,
                      "AssociationEndsUniqueness"));
                  }
                  else
                    endNames.add(endName);
                }
              }
            }
          }
        }
      }
    }
    // Multiplicity is checked on every end, regardless of earlier messages other than mandatory
    // ones. The null test is there for overrides.
    List vmList = validateMultiplicity(view, assocEnds, theAssoc);
    if (vmList != null) msgList.addAll(vmList);
    return msgList;
  }

  /**
   * Hook for validating a pair of association ends; does nothing by default.
   */
  protected void validateAssociationEnds(
    DataElement  theAssoc,
    DataElement  firstEnd,
    DataElement  secondEnd,
    DataElement  firstClassifier,
    DataElement  secondClassifier,
    List         msgList)
  {
  }

  /**
   * Domain validation...
   * Checks that the name of an AssociationEnd doesn't clash with the name
   * of an attribute of the classifier at the other end.
   *
   * @return A list of messages that the validation generated.
   */
  protected List domainAssociationValidation(
    IDataElementView view,
    DataElement[] classifiers,
    String        lastEnd, //end name
    String        currentEnd,
    DataElement[] assocEnds,
    DataElement   theAssoc)
  {
    // Both directions are checked independently, and each stops at its first matching attribute,
    // so there is at most one message per classifier.
    List msgList = new ArrayList();
    // Attributes of the classifier at end 0 are compared with the name of end 1. The message names
    // end 1 and the clashing attribute.
    if (classifiers[0] != null)
    {
      List attributesRef = view.getReferencingElements(
          classifiers[0],
          MMUMLAttribute.CLASSIFIER_REFERENCE,
          MMUMLAttribute.ME$.getName());
      Iterator it = attributesRef.iterator();
      boolean duplicatedFound = false;
      while (!duplicatedFound && it.hasNext())
      {
        DataElement deAttr = (DataElement) it.next();
        if (currentEnd.equals(
          (String) deAttr.getProperty(MMModelElement.NAME)))
        {
          List subjects = new ArrayList();
          subjects.add(assocEnds[1]);
          subjects.add(deAttr);
          msgList.add(new ValidationMessage(theAssoc,
              subjects,
              MMAssociationEnd.NAME,
              "AssociationEndsAttributeUniqueness"));
          duplicatedFound = true;
        }
      }
    }
    // This mirrors the block above: attributes of end 1's classifier are compared with end 0's
    // name.
    if (classifiers[1] != null)
    {
      List attrRef = view.getReferencingElements(classifiers[1],
          MMUMLAttribute.CLASSIFIER_REFERENCE,
          MMUMLAttribute.ME$.getName());
      Iterator it = attrRef.iterator();
      boolean duplicatedFound = false;
      while (!duplicatedFound && it.hasNext())
      {
        DataElement deAttr = (DataElement) it.next();
        if (lastEnd.equals(
          (String) deAttr.getProperty(MMModelElement.NAME)))
        {
          List subjects = new ArrayList();
          subjects.add(assocEnds[0]);
          subjects.add(deAttr);
          msgList.add(new ValidationMessage(theAssoc, subjects, MMAssociationEnd.NAME,
          "AssociationEndsAttributeUniqueness"));
          duplicatedFound = true;
        }
      }
    }
    return msgList;
  }

  /**
   * Used to get pattern matcher for this element type's valid name.
   *
   * @return A name pattern. 
   */
  public Pattern getNamePattern()
  {
    // The pattern is a Java name start character or a space, followed by any number of Java name
    // part characters or spaces.
    if (s_NAME_PATTERN == null)
      s_NAME_PATTERN = Pattern.compile(
                         s_NAME_PATTERN_STRING);

    return s_NAME_PATTERN;
  }

  /**
   * Validate the multiplicity of the ae.
   *
   * @return A list of messages that the validation generated.
   */
  protected List validateMultiplicity(
    IDataElementView view,
    DataElement[] assocEnds,
    DataElement  assoc)
  {
    ArrayList errors = new ArrayList(1);
    for (int i=0; i < assocEnds.length; i++)
    {
      // MULTIPLICITY must be non-null. An empty value yields no tokens, leaves the state at 0, and
      // is accepted.
      String multiplicity = (String)assocEnds[i].getProperty(MMAssociationEnd.MULTIPLICITY);

      // Spaces, commas and dots come back as tokens of their own, so a range such as "0..*"
      // arrives as "0", ".", ".", "*".
      StringTokenizer st = new StringTokenizer(multiplicity, " ,.", true);
      int state = 0; // 0 -> expecting a value or "."
                     // 1 -> after a single "."
                     // -1 -> invalid
      while (st.hasMoreTokens() && (state != -1))
      {
        String token = st.nextToken();
        switch (state)
        {
        case 0:
         // A dot in state 0 must be followed by exactly one more dot. Any other token after a
         // single dot is invalid.
         if (token.equals("."))
           state = 1;
         else
           if (token.equals("n") || token.equals("*") || token.equals(" ") || 
               token.equals(",") || token.equals(MMD_AssociationEndMultiplicity.ONE) 
             || token.equals(MMD_AssociationEndMultiplicity.MANY) 
             || token.equals(MMD_AssociationEndMultiplicity.MAYBE_ONE)
             || token.equals(MMD_AssociationEndMultiplicity.ONE_OR_MORE))
             state = 0;
           else
             if (!validateString(token))
               state = -1;
         break;
        case 1:
          if (token.equals("."))
            state = 0;
          else
            //invalid multiplicity
            state = -1;
          break;
        }
      }
      // A value ending after a single dot, such as "1.", leaves state 1 and is reported too.
      if (state != 0)
      {
        ArrayList subjects = new ArrayList(1);
        subjects.add(assocEnds[i]);
        ArrayList messageParams = new ArrayList(1);
        messageParams.add(multiplicity);
        errors.add(new ValidationMessage(
          assoc,
          subjects,
          MMAssociationEnd.MULTIPLICITY,
          "MultiplicityParsing",
          messageParams));
      }
    }
    return errors;
  }

  /**
   * Validate the string: if the string contains
   * a non-digit character return false
   *
   * @return True if the string contains only digits
   */
  protected boolean validateString(String token)
  {
    // An empty token returns true because the loop never runs. Character.isDigit also accepts
    // non-ASCII digits, so "12" and full-width digits both pass, while "1a" fails at the second
    // character.
    boolean isnumber = true;
    for (int z = 0; (z < token.length()) && isnumber; z++)
      if (!Character.isDigit(token.charAt(z)))
        isnumber = false;
    return isnumber;
  }
  
}
