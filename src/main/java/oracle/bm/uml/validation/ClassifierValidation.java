/*
 * Validates UML classifiers in a modeler project against Java naming and structure rules,
 * producing lists of ValidationMessage objects keyed by names such as "UniqueName" or
 * "CircularInheritance". validate runs the inherited element check first and stops there if it
 * reports anything. Otherwise, for validation elements whose state is neither 1 nor 4, it checks
 * for inner/outer name clashes, then hands the classifier's child attribute, operation,
 * generalization and realization elements to the matching validate methods, which share
 * isNameValid and the static name patterns. Finally the generalization and realization links go to
 * a CycleChecker, which walks the supertype graph through a data element view to find self or
 * circular inheritance. Several protected methods return null or true by default and act as hooks
 * for subclasses.
 */
package oracle.bm.uml.validation;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.model.validation.INameValidation;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;

/**
 * Extends the element-level validation of ModelElementValidation; the list that super.validate
 * returns is the one the classifier checks append to and return.
 */
public class ClassifierValidation extends ModelElementValidation {
    /**
     * Both pattern strings take the Java-name regular expression from NameValidator; the first
     * backs getNamePattern, and isNameValid receives this instance as the validator when it checks
     * element names.
     */
    static private final String s_NAME_PATTERN_STRING = NameValidator.s_JAVANAME_REGEXP;
    /**
     * Compiled on the first getNamePattern call and then shared by all instances.
     */
    static private Pattern s_NAME_PATTERN = null; // regexp
    static private final String s_REF_NAME_PATTERN_STRING = NameValidator.s_JAVANAME_REGEXP;
    /**
     * Validator for names of referenced types, created on the first getReferenceNameValidation
     * call and shared by all instances.
     */
    static private INameValidation s_REF_NAME_VALIDATION;

    /**
     * Returns the accumulated message list, where an empty list means the classifier passed;
     * newlyAddedElts and incrementalElts are only forwarded to the inherited check.
     */
    public List validate(IModelerProjectContext mpc, IValidationElement valElt,
                         Collection newlyAddedElts, Collection incrementalElts,
                         ValidationCallPoint vcp) throws UnresolvedElementException {
        IDataElementManager cache = mpc.getCache();
        // View of the model as it was before the active transaction, so an active transaction must
        // exist when validate is called.
        IDataElementView preCache = cache.getTransactionManager().getActiveTransaction().getPreTransactionView();
        DataElement innerDE = valElt.getElement();
        DataElement outerDE = valElt.getPrevElt();
        // The state code of the validation element decides which checks below run; states 1 and 4
        // skip everything after the inherited check.
        int state = valElt.getState();
        //  1. validate the name
        List retMsgs = super.validate(mpc, valElt, newlyAddedElts, incrementalElts, vcp);
        // Returning early keeps the later checks from running on a classifier whose own name is
        // already invalid, so each of them can rely on a usable name.
        if (!retMsgs.isEmpty()) {
            return retMsgs; // Continue with checks only if name satifies pattern !!
        }
        //  2. An inner class must not share its name with an outer class
        if (state != 1 && 
            state != 4) {
            // get outer classes
            preCache.getReferencedElement(outerDE, MMModelElement.NAMESPACE_REFERENCE);
            // Starting at the classifier's namespace, the loop climbs namespace references while
            // they are classifiers, so a nested class is compared with every enclosing class up to
            // the first namespace that is not a classifier. Example: for Outer.Mid.Outer the
            // innermost name matches the outermost one and yields "InnerOuterName".
            DataElement outerNameSpace = cache.getReferencedElement(innerDE, MMModelElement.NAMESPACE_REFERENCE);
            String innerName = (String)innerDE.getProperty(MMClassifier.NAME);
            while(outerNameSpace.getMetaType().isTypeOf(MMClassifier.ME$)) {
                if (innerName.equals((String)outerNameSpace.getProperty(MMClassifier.NAME))) {
                    List elts = new LinkedList();
                    elts.add(innerDE);
                    retMsgs.add(new ValidationMessage(null, elts, MMClassifier.NAME, "InnerOuterName"));
                    // Only the first clash is reported, and the child checks in step 3 do not run.
                    return retMsgs;
                }
                outerNameSpace = cache.getReferencedElement(outerNameSpace, MMClassifier.NAMESPACE_REFERENCE);
            }
        }
        //  3. validate the attributes, operations, specializations, realizations
        if (state != 1 && 
            state != 4) {
            // A child list may be null when the validation element has no children of that type,
            // and each validate method also returns null for an empty list, so every result is
            // null-checked before merging.
            List valAttrs = valElt.getChildEltsByType(MMUMLAttribute.ME$.getName());
            if (valAttrs != null) {
                List tmpList = validateAttributes(mpc, innerDE, valAttrs, vcp);
                if (tmpList != null)
                    retMsgs.addAll(tmpList);
            }
            List valOpers = valElt.getChildEltsByType(MMUMLOperation.ME$.getName());
            if (valOpers != null) {
                List tmpList = validateOperations(mpc, innerDE, valOpers, vcp);
                if (tmpList != null)
                    retMsgs.addAll(tmpList);
            }
            // Generalization and realization checks get the validation element's own cache view
            // rather than the project cache used for attributes and operations.
            List valGeneralizations = valElt.getChildEltsByType(MMClassifierGeneralization.ME$.getName());
            if (valGeneralizations != null) {
                List tmpList = validateGeneralization(valElt.getCache(), innerDE, 
                                                      valGeneralizations, vcp);
                if (tmpList != null)
                    retMsgs.addAll(tmpList);
            }
            List valRealizations = valElt.getChildEltsByType(MMRealization.ME$.getName());
            if (valRealizations != null) {
                List tmpList = validateRealizations(valElt.getCache(), innerDE, 
                                                    valRealizations, vcp);
                if (tmpList != null)
                    retMsgs.addAll(tmpList);
            }
            // Only links whose validation state is not 1 are collected; those from both lists
            // become the starting edges of the cycle search.
            if (doesCircularValidaton() &&
                (valGeneralizations != null || valRealizations != null)) {
                List links = new LinkedList();
                int size;
                if (valGeneralizations != null) {
                    size = valGeneralizations.size();
                    for (int i = 0; i < size; i++)
                        if (!(((IValidationElement)valGeneralizations.get(i)).getState() == 1))
                            links.add((DataElement) ((IValidationElement)valGeneralizations.get(i)).getElement());
                }
                if (valRealizations != null) {
                    size = valRealizations.size();
                    for (int i = 0; i < size; i++)
                        if (!(((IValidationElement)valRealizations.get(i)).getState() == 1))
                            links.add((DataElement) ((IValidationElement)valRealizations.get(i)).getElement());
                }

                // The checker's messages come after all child-element messages; getCycleChecker
                // lets subclasses supply their own checker.
                List tmp = getCycleChecker(valElt.getCache(), innerDE, links).validate();
                retMsgs.addAll(tmp);
            }
        }


        return retMsgs;
    }

    /**
     * Hook: a subclass returns false to skip the inheritance cycle check in validate.
     */
    protected boolean doesCircularValidaton() {
        return true;
    }

    /**
     * Returns null for an empty list, otherwise the messages for all attributes. An attribute
     * whose base checks fail gets no further checks, but the loop goes on with the next attribute.
     */
    protected List validateAttributes(IModelerProjectContext mpc,
                                      DataElement de, List valAttrs, 
                                      ValidationCallPoint vcp) throws UnresolvedElementException {
        IDataElementManager cache = mpc.getCache();
        if (valAttrs.isEmpty()) {
            return null;
        }

        // Get the classifier features
        List features = cache.getReferencingElements(de, MMUMLAttribute.CLASSIFIER_REFERENCE,
                                                           MMUMLAttribute.ME$.getName());

        List retMsgs = new LinkedList();
        Iterator itr = valAttrs.iterator();
        while (itr.hasNext()) {
            IValidationElement valElt = (IValidationElement) itr.next();
            DataElement attr = valElt.getElement();
            DataElement origAttr = valElt.getPrevElt();
            // A fresh ModelElementValidation runs the generic element checks, with the attribute
            // list passed as both the new and the incremental collection, so this class's
            // overrides take no part in this step.
            List messages = new ModelElementValidation().validate(mpc, valElt, valAttrs, valAttrs, vcp);
            if (messages != null && !messages.isEmpty()) {
                retMsgs.addAll(messages);
                continue;
            }
            
            // The missing type is reported through the hook; the checks that need it are skipped.
            if (attr.getProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE) == null) {
                 attributeTypeNotSetAction(attr,  retMsgs);
                 continue;
            }

            /* check the attribute type name */

            CID type = (CID) attr.getProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE);
            DataElement classifier = null;
            String tmpName = null;
            try {
                // A type that cannot be resolved leaves classifier null; the catch swallows the
                // exception so that the UML path stored in the CID is checked instead.
                classifier = cache.getDataElementById(type, 3);
            } catch(UnresolvedElementException ex) {
            }          
            if (classifier != null) {
                tmpName = (String) classifier.getProperty(MMModelElement.NAME) ;
            } else {
                tmpName = type.getUMLPath();
            }
            // The type name is checked as a possibly qualified path with the reference validator.
            // The scalar check is off, so only syntax, keywords and strict words can reject it.
            isNameValid(attr, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, tmpName, true, false, true, retMsgs, getReferenceNameValidation());

            // prevName is null when there is no previous element, which makes the rename test
            // below true for any non-null current name.
            String curName  = (String) attr.getProperty(MMUMLAttribute.NAME);
            String prevName = origAttr == null ? null : (String) origAttr.getProperty(MMUMLAttribute.NAME);

            // check the name pattern.
            isNameValid(attr,MMUMLAttribute.NAME,(String) attr.getProperty(MMUMLAttribute.NAME),false,true,true,retMsgs, this);

          // Check for uniqueness
          // Only new or renamed attributes need the uniqueness check
          if ((valElt.getState() == 0) || 
              (!(curName.equals(prevName))))
          {
            // Collects every other attribute of the classifier that has the same name, compared by
            // element id so the attribute never matches itself. Example: adding a second attribute
            // count next to an existing count gives onFeatures = [existing]; the new one is then
            // appended, and one "UniqueName" message names both, with the substitutions attribute,
            // count and classifier.
            List onFeatures = new LinkedList();            
            Iterator featureIter = features.iterator();
            while(featureIter.hasNext()) {
               DataElement feature = (DataElement) featureIter.next(); 
               if(!(feature.getId().equals(attr.getId())))  // Check against all attributes, but itself
               {
                  String  name = (String) feature.getProperty(MMUMLAttribute.NAME);                  
                  if (curName != null) {
                     if(curName.equals(name)) {
                        onFeatures.add(feature);
                     }
                  } 
               }
            } // while(featureIter.hasNext())
            if( ! onFeatures.isEmpty()) {
               onFeatures.add(attr);
               LinkedList substLst = new LinkedList();
               substLst.add("attribute");
               substLst.add(curName);
               substLst.add("classifier");

               retMsgs.add(new ValidationMessage(de, onFeatures, MMUMLAttribute.NAME, "UniqueName", substLst));
            }
            }

            // Runs for every attribute that passed the base checks, whether or not its name was
            // rechecked for uniqueness.
            List messages2 = validateAttribute(mpc, de, valElt, vcp);
            if (messages2 != null && !messages2.isEmpty()) {
                retMsgs.addAll(messages2);
            }
        }
        return retMsgs;
    }

    /**
     * Hook for subclass-specific attribute checks; the default null adds no messages.
     */
    protected List validateAttribute(IModelerProjectContext mpc, DataElement de, IValidationElement valElt, ValidationCallPoint vcp) {
        return null;
    }

    /*
     *  Errors : 
     *     1. Attribute type not set.
     *     
     */
    protected void attributeTypeNotSetAction(DataElement attr, List messages) {
        // The default action reports "AttributeType" on the attribute's type reference; a subclass
        // may override it to report differently or not at all.
        List elements = new LinkedList();
        elements.add(attr);
        messages.add(new ValidationMessage(null, elements, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, "AttributeType"));
    }

    /**
     * Unlike validateAttributes, the first operation whose base checks fail ends the whole method,
     * so later operations in the list are not checked in that call. Messages from earlier
     * operations stay in the returned list.
     */
    protected List validateOperations(IModelerProjectContext mpc,
                                      DataElement de, List valOperations,
                                      ValidationCallPoint vcp) throws UnresolvedElementException {
        IDataElementManager cache = mpc.getCache();
        if (valOperations.isEmpty()) {
            return null;
        }

        // Get the classifier features
        List features = cache.getReferencingElements(de, MMUMLOperation.CLASSIFIER_REFERENCE,
                                                           MMUMLOperation.ME$.getName());

        List retMsgs = new LinkedList();
        Iterator itr = valOperations.iterator();
        while (itr.hasNext()) {
            IValidationElement valOp = (IValidationElement) itr.next();
            int state = valOp.getState();
            DataElement op = valOp.getElement();
            DataElement origOp = valOp.getPrevElt();
            List messages = new ModelElementValidation().validate(mpc, valOp,
                    valOperations,
                    valOperations, vcp);
            if (messages != null && !messages.isEmpty()) {
                retMsgs.addAll(messages);
                return retMsgs;
            }

            // check the operation name pattern.
            isNameValid(op,MMUMLOperation.NAME,(String) op.getProperty(MMUMLOperation.NAME),false,true,true,retMsgs,this);

            /*
             * private abstract operations are not allowed
             */

            if (MMD_Boolean.TRUE.equals(op.getProperty(MMUMLOperation.IS_ABSTRACT))
                    && op.getProperty(MMUMLOperation.VISIBILITY).equals(MMD_VisibilityKind.PRIVATE)) {
                // An operation that is both abstract and private yields "PrivateAbstractMethod",
                // with the signature from getMethodSignature as the substitution.
                List elements = new ArrayList(2);
                elements.add(op);
                List subst = new ArrayList();
                subst.add(getMethodSignature(cache, op));
                retMsgs.add(new ValidationMessage(null, elements, MMUMLOperation.IS_ABSTRACT, "PrivateAbstractMethod", subst));
            }

            /* check if the return type has a valid name */
            CID retType =
                (CID)op.getProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE);
            // A resolvable return type is checked by its element name, an unresolved one by the
            // path stored in its CID. Scalar and strict checks are both off, so a return type
            // fails only on syntax or on a Java keyword.
            if (retType != null) {
                DataElement retClassifier =
                    cache.getDataElementById(retType, 3,
                                             IUnresolvedElementManager.s_NULL_OBJECT); 
                String tmpName = null;
                if (retClassifier != null) {
                    tmpName = (String) retClassifier.getProperty(MMModelElement.NAME);                 
                } else {
                    tmpName = retType.getUMLPath();
                }
                    isNameValid(op, MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, 
                                tmpName, true, false, false, retMsgs, getReferenceNameValidation());
                
            } else {
                // An operation with no return type is handled as a constructor, which may be
                // neither static nor abstract. The flag text lets one message cover both cases:
                // static alone gives "static", abstract alone gives "abstract", and both give
                // "static/abstract".
                String qual = null;
                if (MMD_ScopeKind.CLASSIFIER.equals(op.getProperty(MMUMLOperation.OWNER_SCOPE))) {
                    qual = new String("static");
                }
                if (MMD_Boolean.TRUE.equals(op.getProperty(MMUMLOperation.IS_ABSTRACT))) {
                    if (qual == null) {
                        qual = new String("abstract");
                    } else {
                        qual += "/abstract";                  // i18n
                    }
                }

                if (qual != null) {
                    LinkedList elements1 = new LinkedList();
                    elements1.add(op);
                    LinkedList subst1 = new LinkedList();
                    subst1.add(getMethodSignature(cache, op));
                    subst1.add(qual);
                    retMsgs.add(new ValidationMessage(null, elements1, MMUMLOperation.OWNER_SCOPE, "InvalidConstructorFlag", subst1));
                }
            }

            // Pre-transaction view, used to compare this operation with its previous element.
            IDataElementView preCache = cache.getTransactionManager().getActiveTransaction().getPreTransactionView();

            // Parameter and signature checks run only for state 0, or for states 2 and 3 when
            // equalOperations, comparing parameter names too, finds that the operation differs
            // from its previous element. Every other case continues with the next operation.
            if ((state != 0) &&
                !((state == 2 
                   || state == 3) 
                  && !equalOperations(cache, preCache, op, origOp, false))
               )
              {
                continue;
              }

            // Parameters are taken in the order the cache returns them, not by sequence; the name
            // and type checks below do not depend on that order.
            List parameters =
                cache.getReferencingElements(op,
                                                   MMParameter.OWNING_REFERENCE,
                                                   MMParameter.ME$.getName());
            Iterator pitr = parameters.iterator();
            HashSet uniquePNames = new HashSet();
            int totalParams = 0;
            LinkedList parameterMessages = new LinkedList();
            while (pitr.hasNext()) {
                DataElement par = (DataElement) pitr.next();
                String parName = (String) par.getProperty(MMParameter.NAME);
                CID classRef = (CID) par.getProperty(MMParameter.CLASSIFIER_REFERENCE);

                // An empty or missing parameter name ends the method at once with
                // "ParameterNameMandatory", so only one such error is reported per call.
                if (parName == null || parName.length() == 0) {
                    // report message that a parameter name must be specified
                    boolean dummy = true; /* to make a breakpoint in the next line */
                    LinkedList subst = new LinkedList();
                    subst.add(par);
                    retMsgs.add(new ValidationMessage(op, subst, MMParameter.NAME, "ParameterNameMandatory"));
                    return retMsgs; // here to avoid multiple errors 
                } else {
                  // validate the operation parameter name
                  boolean propValid = isNameValid(par,MMParameter.NAME,parName,false,true,true,retMsgs,this);
                  if(!propValid) {
                    return retMsgs;
                  }
                  /* check if the class reference has a valid name */
                  classRef =
                      (CID)par.getProperty(MMParameter.CLASSIFIER_REFERENCE);
                  if (classRef != null) {
                      DataElement paramClassifier =
                          cache.getDataElementById(classRef, 3,
                                                   IUnresolvedElementManager.s_NULL_OBJECT); 
                      String tmpName = null;
                      if (paramClassifier != null) {
                          tmpName = (String) paramClassifier.getProperty(MMModelElement.NAME);                 
                      } else {
                          tmpName = classRef.getUMLPath();
                      }
                      isNameValid(par, MMParameter.CLASSIFIER_REFERENCE, 
                                  tmpName, true, false, true, retMsgs, getReferenceNameValidation());
                  }
                  // HashSet.add returns false for a name already seen, so only second and later
                  // occurrences go into parameterMessages. Example: parameters a, b, a put the
                  // second a in the list and leave the set with two names against three
                  // parameters, which triggers "ParametersUnique" below.
                  if (!uniquePNames.add(parName)) {
                    parameterMessages.add(par);
                  }
                    
                    /* parameter type must be specified */
                    if (classRef == null) {
                        // Reported in addition to any other message for this parameter; the loop
                        // then goes on to the next parameter.
                        LinkedList subst = new LinkedList();
                        subst.add(par);
                        retMsgs.add(new ValidationMessage(op, subst, MMParameter.NAME, "ParameterTypeMandatory"));
                    }
                }
            }

            /* check that all the parameters names are unique */

            if (parameters.size() != uniquePNames.size()) {
                // report message that all parameter names must be unique
               retMsgs.add(new ValidationMessage(op, parameterMessages, MMParameter.NAME, "ParametersUnique"));
            }

            /* check that the method signature is unique */

            int fsize = features.size();

            // Compares the operation with each other operation of the classifier in the current
            // view, with overrideChecks set so parameter names are ignored and only the name and
            // the ordered parameter types count. Each match gives its own "SignatureUnique"
            // message listing the other operation and this one.
            for (int i = 0; i < fsize; i++ ) {
                DataElement otherOp = (DataElement) features.get(i);
                if (otherOp.getId().equals(op.getId()))
                    continue;
                if (equalOperations(cache, cache, op, otherOp, true)) {
                    LinkedList lst = new LinkedList();
                    lst.add(otherOp);
                    lst.add(op);
                    retMsgs.add(new ValidationMessage(de, lst, MMUMLOperation.NAME, "SignatureUnique"));
                }
            }
        }

        return retMsgs;
    }

    /*
     * return true if the two operations have the same name and param types
     * in the same order; unless overrideChecks is set, the param names must
     * also be set and equal
     */
    protected boolean equalOperations(IDataElementView cache1, 
                                    IDataElementView cache2, 
                                    DataElement op1,
                                    DataElement op2, 
                                    boolean overrideChecks) throws UnresolvedElementException {

        // The cheap tests come first: a differing name or parameter count returns false before any
        // sorting. Parameters of op1 are read from cache1 and those of op2 from cache2, which lets
        // validateOperations compare an operation with its pre-transaction version.
        if (!((String)op1.getProperty(MMUMLOperation.NAME)).equals(
          (String)op2.getProperty(MMUMLOperation.NAME))) return false;

        List p1 = cache1.getReferencingElements(op1, MMParameter.OWNING_REFERENCE,
                                        MMParameter.ME$.getName());
        List p2 = cache2.getReferencingElements(op2, MMParameter.OWNING_REFERENCE,
                                        MMParameter.ME$.getName());
        if (p1.size() != p2.size())
            return false;
        // Sorting both lists by sequence lines parameters up by position, so the same types in a
        // different order do not match.
        Collection sp1 = sortOpersBySeq(p1);
        Collection sp2 = sortOpersBySeq(p2);
        Iterator i1 = sp1.iterator();
        Iterator i2 = sp2.iterator();
        boolean equalParams = true;
        // Stops at the first unequal pair. Types are compared as rendered paths from
        // convertCIDToString, so two CIDs that render the same path match, and two missing types
        // both render as the empty string and match.
        while (i1.hasNext() && equalParams) {
            DataElement param1 = (DataElement) i1.next();
            DataElement param2 = (DataElement) i2.next();
            // The parametes can exist on objects of the Same Classifier - However there needs to 
            // be some check because Parameters on objects of a Sub-Class can override Parameters on objects of super-classes
            // So we check in terms of path.
            CID clsCID1 = (CID) param1.getProperty(MMParameter.CLASSIFIER_REFERENCE);
            String p1ClName = convertCIDToString(cache1, clsCID1);
            CID clsCID2 = (CID) param2.getProperty(MMParameter.CLASSIFIER_REFERENCE);
            String p2ClName = convertCIDToString( cache2, clsCID2);
            if (p1ClName.equals(p2ClName)) {
               // domainParameterValidation decides the pair only when overrideChecks is true;
               // otherwise the name comparison below replaces its result, and a missing or empty
               // name on either side counts as unequal.
               equalParams = domainParameterValidation(param1, param2);
               if (!overrideChecks) {
                  String param1Name = (String) param1.getProperty(MMParameter.NAME);
                  String param2Name = (String) param2.getProperty(MMParameter.NAME);
                  if (param1Name == null || param2Name == null ||
                      param1Name.length() == 0 || param2Name.length() == 0)
                     equalParams = false;
                  else
                     equalParams = param1Name.equals(param2Name);
               }
            } else
                equalParams = false;
        }

        return equalParams;
    }


    /*
     * Override to validate parameters of a derived operation against
     * the base class operation's parameters
     */
    protected boolean domainParameterValidation(DataElement p1, DataElement p2) {
        return true;
    }

    /**
     * Builds a readable signature for messages: the operation name, then each parameter's type
     * path and name in sequence order, separated by commas. Example: add with parameters x and
     * then y, where y has no type, gives add, an opening parenthesis, the path of x's type, " x",
     * ", ", then " y" and a closing parenthesis, because a missing type leaves only the space
     * before the name.
     */
    private StringBuffer getMethodSignature(IDataElementView cache, DataElement op) {
        StringBuffer buffer = new StringBuffer(100);
        buffer.append((String)op.getProperty(MMUMLOperation.NAME));
        buffer.append('(');
        Collection params = sortOpersBySeq(cache.getReferencingElements(op, MMParameter.OWNING_REFERENCE,
                                        MMParameter.ME$.getName()));
        Iterator iter = params.iterator();
        while(iter.hasNext()) {
            DataElement par = (DataElement) iter.next();
            CID parType = (CID) par.getProperty(MMParameter.CLASSIFIER_REFERENCE);
            buffer.append(parType == null ? "" : parType.getUMLPath());
            buffer.append(" ");                       //i18n
            buffer.append((String)par.getProperty(MMParameter.NAME));
            if (iter.hasNext()) {
                buffer.append(", ");                  //i18n
            }
        }
        buffer.append(')');
        return buffer;
    }

    /**
     * Renders a type reference for comparison: null becomes the empty string, an element found in
     * the view becomes its full path with Java separators, and anything the lookup does not return
     * falls back to the UML path stored in the CID.
     */
    private String convertCIDToString(IDataElementView cache, CID cid) throws UnresolvedElementException {
        if (cid == null) {
            return "";
        }
        DataElement de = cache.getDataElementByIdNoLoad(cid);
        if (de != null) {
            return PackageUtil.getFullPath(cache, de, ICacheConstants.s_JAVA_SEPARATORS_RENDER);
        } else {
            return ((CID)cid).getUMLPath();
        }
    }

    /**
     * Returns a new ArrayList ordered by ascending MMParameter.SEQUENCE, with parameters that have
     * no sequence placed after numbered ones. Example: sequences 2, null, 1 come out as 1, 2,
     * null.
     */
    protected Collection sortOpersBySeq(List list) throws IllegalStateException {
        Comparator comp = new Comparator() {
                public int compare(Object o1, Object o2) {
                    DataElement lhs = (DataElement) o1;
                    DataElement rhs = (DataElement) o2;
                    Integer lhsSeq = (Integer) lhs.getProperty(MMParameter.SEQUENCE);
                    Integer rhsSeq = (Integer) rhs.getProperty(MMParameter.SEQUENCE);
                    if (lhsSeq != null && rhsSeq != null) {
                        return lhsSeq.compareTo(rhsSeq);
                    } else {
                        return lhsSeq == null ? 1 : -1;
                    }
                } 
       
                public boolean equals(Object o) {
                    return super.equals(o);
                }
            };

        // Sorting a copy leaves the list passed in, such as one returned by the cache, in its
        // original order.
        List clList = new ArrayList(list.size());
        clList.addAll(list);
        Collections.sort(clList, comp);

        return(clList);
    }

    /**
     * groups holds every generalization whose subtype is this classifier, including the ones being
     * validated; an empty input list returns null.
     */
    protected List validateGeneralization(IDataElementView cache,
                                          DataElement de, List valSupers,
                                          ValidationCallPoint vcp) {
        if (valSupers.isEmpty()) {
          return null;
        }
        List retMsgs = new LinkedList();
        List groups = 
            cache.getReferencingElements(de, MMClassifierGeneralization.SUBTYPE_REFERENCE, MMClassifierGeneralization.ME$.getName());
        
        // A UML class may have at most one supertype; with two or more, one "ClassSuperType"
        // message names the first generalization found.
        if (de.getMetaType().isTypeOf(MMUMLClass.ME$) && groups.size() > 1) {
           List invalidGeneralization = new LinkedList();
           invalidGeneralization.add(groups.get(0));
           retMsgs.add(new ValidationMessage(de,
                                                invalidGeneralization,
                                                MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                                                "ClassSuperType"));
        }
        Iterator itr = valSupers.iterator();
        while (itr.hasNext()) {
            IValidationElement valElt = (IValidationElement) itr.next();
            // Validation elements in states 1 and 4 are not checked.
            if (valElt.getState() == 1 || valElt.getState() == 4) 
                continue;
            DataElement super1 = valElt.getElement();
            valElt.getPrevElt();
            
            /* check if the name is valid */
            CID superType = (CID) super1.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
            // The supertype is checked by the path stored in its CID, with both the scalar and the
            // strict check on, so those words are rejected as well as keywords.
            isNameValid(super1, MMClassifierGeneralization.SUPERTYPE_REFERENCE, superType.getUMLPath(), true, true, true, retMsgs,this);

            // Compares this generalization against every generalization of the classifier,
            // skipping itself by id. UML paths are compared when the other supertype has one,
            // whole CIDs otherwise. Each duplicate adds a "SameMultiSpecialize" message on the
            // generalization being validated, so each validated side of a duplicate pair gets its
            // own message.
            Iterator gitr = groups.iterator();
            CID curSuper = super1.getId();
            while (gitr.hasNext()) {
                DataElement superGroup = (DataElement) gitr.next();
                CID group = superGroup.getId();
                CID otherSuper = 
                    (CID) superGroup.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
                if (otherSuper.getUMLPath() != null) {
                    if (otherSuper.getUMLPath().equals(superType.getUMLPath()) &&
                        !group.equals(curSuper)) {
                        List invalidGeneralization = new LinkedList();
                        invalidGeneralization.add(super1);
                        retMsgs.add(new ValidationMessage(de,
                                                             invalidGeneralization,
                                                             MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                                                             "SameMultiSpecialize"));
                    }
                } else {
                    if (otherSuper.equals(superType) &&
                        !group.equals(curSuper)) {
                        List invalidGeneralization = new LinkedList();
                        invalidGeneralization.add(super1);
                        retMsgs.add(new ValidationMessage(de,
                                                             invalidGeneralization,
                                                             MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                                                             "SameMultiSpecialize"));
                    }
                }
            }

            // Subtype-specific restrictions are checked per generalization; the default forwards
            // to InnerClassValidationRestrictions.
            List tmpList = valGeneralizationRestrictions(cache, super1, de, groups, vcp);
            if (tmpList != null && !tmpList.isEmpty())
                retMsgs.addAll(tmpList);
        }
        return retMsgs;
    }

    protected List valGeneralizationRestrictions(IDataElementView cache, DataElement gen, DataElement genrl,  List groups, ValidationCallPoint vcp) {
         return InnerClassValidationRestrictions.valGeneralizationRestrictions(cache, gen, genrl, groups, vcp) ;
    }

    protected List validateRealizations(IDataElementView cache,
                                        DataElement de, List valIfaces,
                                        ValidationCallPoint vcp) {

      if ( valIfaces.isEmpty() ) {
        return null;
      }
      List retMsgs;
      List clList = cache.getReferencingElements(de,
                                                 MMRealization.CLASS_REFERENCE,
                                                 MMRealization.ME$.getName());
      
      int size = clList.size();
      HashSet allIfs = new HashSet(size);
      for (int i = 0; i < size; i++ ) {
        String iface = 
            ((CID) ((DataElement) clList.get(i)).getProperty(
                MMRealization.INTERFACE_REFERENCE)).getUMLPath();
        if(!allIfs.add(iface)) {
          Iterator itr = valIfaces.iterator();
          while (itr.hasNext()) {
            IValidationElement valIf = (IValidationElement) itr.next();
            // Validation elements in states 1 and 4 are skipped; if none of the others has the
            // duplicated path, scanning of the interface paths continues.
            if ((valIf.getState() == 1) ||
                (valIf.getState() == 4)) 
             continue;
            if (iface.equals(((CID)valIf.getElement().getProperty(MMRealization.INTERFACE_REFERENCE)).getUMLPath())) {
               List lst = new LinkedList();
               lst.add(valIf.getElement());
               ValidationMessage vm = new ValidationMessage(de, lst, MMRealization.INTERFACE_REFERENCE, "SameMultiRealization");
               retMsgs = new LinkedList();
               retMsgs.add(vm);
               return retMsgs;
            }
          }
        }
      }

      // Reached only when no duplicate was reported; each realization is then passed to the
      // validateRealization hook.
      retMsgs = new LinkedList();
      Iterator itr = valIfaces.iterator();
      while (itr.hasNext()) {
        IValidationElement valElt = (IValidationElement) itr.next();
        List tmpList = validateRealization(cache, de, valElt, vcp);
        if (tmpList != null && !tmpList.isEmpty())
          retMsgs.addAll(tmpList);
      }
      return retMsgs;
    }

    /**
     * Hook for per-realization checks; the default null adds no messages.
     */
    protected List validateRealization(IDataElementView cache,
                                       DataElement de, IValidationElement valIf,
                                       ValidationCallPoint vcp) {
       return null ;
    }


    /**
     * Tries to make the file that stores the classifier writable and reports "ReadOnlyFile" with
     * the file URL when that fails. With uncheckoutDependent set nothing is attempted and an empty
     * list is returned.
     */
    protected List checkModelFile(IModelerProjectContext mpc, DataElement de, ValidationCallPoint vcp, 
                                  boolean uncheckoutDependent) throws UnresolvedElementException {
      List list = new ArrayList();
      if (uncheckoutDependent) {
        return list;
      }
      IDataElementView cache = mpc.getCache().getTransactionManager().getActiveTransaction().getPreTransactionView();
      // The file location is derived from the element as it was before the transaction.
      DataElement dataElement = cache.getDataElementById(de.getId());
      URL urlToCheck = FileHelper.getURLFromDE(mpc, dataElement);
      // A file that does not exist produces no message.
      if (URLFileSystem.exists(urlToCheck)) {
        Node node = NodeFactory.find(urlToCheck);
        boolean result;
        // A file open as a TextNode is made writable through the node, and if that reports failure
        // no file-system call is made. Otherwise, including when the node call succeeds, the
        // read-only flag is cleared directly on the file and that result decides.
        if ((node != null) && (node instanceof TextNode) && !((TextNode) node).setReadOnly(false)) {
          result = false;
        } else {
          result = URLFileSystem.setReadOnly(urlToCheck, false);
        }
        if (!result) {
          List messageElements = new LinkedList();
          messageElements.add(dataElement);
          List messageParameters = new LinkedList();
          messageParameters.add(urlToCheck);
          ValidationMessage validationMessage = new ValidationMessage(dataElement, messageElements,
                                                                      MMClassifier.NAME, "ReadOnlyFile",
                                                                      messageParameters);
          list.add(validationMessage);
        }
      }
      return list;
    }


    /**
     * Compiles the Java-name regular expression on the first call and returns the shared Pattern
     * after that.
     */
    public Pattern getNamePattern() {
        // requires a pattern to be compiled to compare with
        if(s_NAME_PATTERN == null) {
            s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);
        }
        return(s_NAME_PATTERN);
    }

    

    /**
     * Returns a shared INameValidation for referenced type names; its getNamePattern compiles a
     * new Pattern on each call, and it supplies no validator logic.
     */
    public INameValidation getReferenceNameValidation() {
        // requires a pattern to be compiled to compare with
        if(s_REF_NAME_VALIDATION == null) {
            s_REF_NAME_VALIDATION = 
                new INameValidation() {
                    public Pattern getNamePattern() {
                        return(Pattern.compile(s_REF_NAME_PATTERN_STRING));
                    }
                    public INameValidation.NameValidatorLogic getValidatorLogic() {
                        return null;
                    }
                };
        }
        return(s_REF_NAME_VALIDATION);
    }


    /**
     * Checks one name string, appends at most one message to retMsgs and returns whether the name
     * passed. validatePath selects the path-aware NameValidator check for qualified type names. A
     * non-empty error string gives "InvalidCharacters" with the error text. A syntactically valid
     * name that is a Java keyword, or a scalar or strict word when those flags are set, gives
     * "InvalidJavaKeyWord". Both messages substitute the NAME property's name and the offending
     * text.
     */
    protected boolean isNameValid(DataElement parentDE, MetaProperty name, String nameString, 
                                  boolean validatePath, boolean validateScalar, 
                                  boolean validateStrict, List retMsgs, INameValidation validator) {

      String errMsgs;
      if (validatePath) {
         errMsgs = NameValidator.validNameStringWithPath(nameString, validator); 
      } else {
         errMsgs = NameValidator.validNameString(nameString, validator);
      }
      // An empty error string means the syntax check passed; the keyword test then applies
      // whatever the flags are.
      if (errMsgs.length() == 0) {
         if (NameValidator.isJavaKeyWord(nameString)) {
            LinkedList elements = new LinkedList();
            elements.add(parentDE);
            LinkedList subst =  new LinkedList();
            subst.add(MMModelElement.NAME.getName());
            subst.add(nameString);
            retMsgs.add(new ValidationMessage(null, elements, name, "InvalidJavaKeyWord",
            subst));
            return false;
         } else if ((validateScalar && NameValidator.isJavaScalar(nameString)) ||
                    (validateStrict && NameValidator.isJavaStrict(nameString))) {
            LinkedList elements = new LinkedList();
            elements.add(parentDE);
            LinkedList subst =  new LinkedList();
            subst.add(MMModelElement.NAME.getName());
            subst.add(nameString);
            retMsgs.add(new ValidationMessage(null, elements, name, "InvalidJavaKeyWord",
            subst));
            return false;
         } else 
            return true;
      } else {
         LinkedList elements = new LinkedList();
         elements.add(parentDE);
         LinkedList subst = new LinkedList();
         subst.add(MMModelElement.NAME.getName());
         subst.add(errMsgs);
         retMsgs.add(new ValidationMessage(null, elements, name, "InvalidCharacters", subst));
         return false;
      }
    }



    /**
     * Factory hook, so a subclass can return a CycleChecker subclass with its own cycle action or
     * message keys.
     */
    protected CycleChecker getCycleChecker(IDataElementView cache, DataElement de, List links) {
      return new CycleChecker(cache, de, links);
    }

    /**
     * Searches for inheritance cycles starting from one classifier's generalization and
     * realization links. validate must be called to fill the message list, and each call starts a
     * new list.
     */
    protected static class CycleChecker {
        private IDataElementView m_cache;
        private DataElement  m_linkOwner;
        private List         m_links;
        /**
         * Ids of links already expanded during one search, created in validate.
         */
        private HashSet      m_visitedLinks;
        private LinkedList   m_messages;

        public CycleChecker( IDataElementView cache,
                             DataElement      linkOwner,
                             List             links) {
          m_cache     = cache;
          m_linkOwner = linkOwner;
          m_links     = links;
        }

        protected IDataElementView getCache() {
          return(m_cache);
        }

        protected DataElement getLinkOwner() {
          return(m_linkOwner);
        }

        /**
         * At most one message is added per call: either for the first link whose unqualified
         * supertype name equals the owner's name, or for the top-level link through which a cycle
         * was found. A null link list returns an empty list.
         */
        public List validate() throws UnresolvedElementException {

          m_messages = new LinkedList();
          if (m_links == null) {
            return(m_messages);
          }

          // A supertype with the owner's own unqualified name is reported without walking the hierarchy
          if(!validateUnqualifiedSupertype())
          {
            return(m_messages);
          }

          m_visitedLinks = new HashSet(m_links.size() * 3);
          // recursiveValidate returns the starting link through which a cycle was reached, or
          // null; cycleDetectedAction runs before the message is recorded.
          DataElement circularLink = recursiveValidate(m_links);
          if(circularLink != null) {
            cycleDetectedAction(circularLink);
            addMessage(circularLink);
          }
          return(m_messages);
        }

        /**
        * User action to be performed on detection of a cycle
        */
        protected void cycleDetectedAction(DataElement circularLink) {
        }

        /**
         * For each link, gets the supertype or interface id as a path: name-based CIDs give their
         * UML path directly, others are looked up in the view and rendered with Java separators. A
         * lookup that finds nothing or throws leaves the id null, and the link is skipped. Returns
         * false after reporting the first link whose path has no dot and equals the owner's name,
         * such as class A with supertype path A.
         */
        private boolean validateUnqualifiedSupertype() {
          int total = m_links.size();
          for (int i=0; i<total; i++) {
            DataElement link = (DataElement) m_links.get(i);
            boolean realization = link.getMetaType().isTypeOf(MMRealization.ME$);
            MetaReference flavor = realization ?
                                MMRealization.INTERFACE_REFERENCE :
                                MMClassifierGeneralization.SUPERTYPE_REFERENCE;
            CID supertypeID = (CID) link.getProperty(flavor);
            if(supertypeID == null) 
              continue;

            String id = null;
            if(supertypeID instanceof CID.NameBased) {
              // no need to do a look up here since id is class name based.
              id = supertypeID.getUMLPath();              
            } else {
              // lookup based
              DataElement de = m_cache.getDataElementByIdNoLoad(supertypeID);
              if(de != null) {
                try {
                    id = PackageUtil.getFullPath(
                            (IDataElementView) m_cache,
                            de,
                            ICacheConstants.s_JAVA_SEPARATORS_RENDER);
                }
                catch(UnresolvedElementException e){
                    //Ignore
                }
              }
            }

            // Only paths without a dot are compared with the owner's NAME property.
            if (id != null && id.indexOf('.') == -1) {
              Object thisId = m_linkOwner.getProperty(MMClassifier.NAME);
              if(id.equals(thisId)) {
                addMessage(link);
                return false;
              }
            }
          }
          return true;
        }

        /**
         * Depth-first walk over links. A link not yet visited is marked and the links of its
         * target are searched in turn; a link seen before ends the walk when its subtype or
         * implementing class is the owner, because the hierarchy has then led back to the start.
         * Example: owner A with link A→B, and B with link B→A. Visiting B→A leads to A's links,
         * where A→B is already visited and has subtype A, so A→B is returned at the top level.
         */
        private DataElement recursiveValidate(List links) throws UnresolvedElementException {
          for(Iterator iter=links.iterator(); iter.hasNext();) {
            DataElement link = (DataElement) iter.next();
            // HashSet.add returning true marks a first visit; a link reached again by another path
            // is not expanded again, which keeps the walk finite on cyclic graphs.
            if(m_visitedLinks.add(link.getId())) {
              List nextLinks = findLinks(link);
              if(nextLinks != null && recursiveValidate(nextLinks) != null)
                return link;
            } else { // visited some time back
              boolean realization = link.getMetaType().isTypeOf(MMRealization.ME$);
              Object clsId = link.getProperty(realization ?
                                  MMRealization.CLASS_REFERENCE :
                                  MMClassifierGeneralization.SUBTYPE_REFERENCE);

              if(m_linkOwner.getId().equals(clsId)) {
                // the link leads back to the owner, so there is an inheritance cycle
                return link;
              }
            }
          }
          return null;
        }

        /**
         * The message key depends on the link's far end: when the supertype or interface id equals
         * the owner's id, the link is reported as a self-generalization, otherwise as circular
         * inheritance. The message is attached to the owner and names the link.
         */
        private void addMessage(DataElement link) {
          ArrayList elements = new ArrayList(1);
          elements.add(link);
          MetaReference key = findNonOwningProperty(link);
          CID ownerId = m_linkOwner.getId();
          Object farId = link.getProperty(key);
          String msgKey = ownerId.equals(farId) ?
                          fetchSelfGeneralizeKey() :
                          fetchCircularInheritanceKey();
          ValidationMessage vm = new ValidationMessage(
                                             m_linkOwner, elements, key, msgKey);
          m_messages.add(vm);
        }

        /**
         * Returns i18n key to be used for k/v pair of resource bundle for self generalization error key
         */
        protected String fetchSelfGeneralizeKey() {
          return("SelfGeneralize");
        }

        /**
         * Returns i18n key to be used for k/v pair of resource bundle for circular inheritance error key
         * 
         */
        protected String fetchCircularInheritanceKey() {
          return("CircularInheritance");
        }

        /**
         * Resolves the link's target classifier and returns the generalizations whose subtype it
         * is. For a generalization link the target's realizations are added as well, while a
         * realization's target contributes only its generalizations. Returns null when the target
         * cannot be resolved, which the caller treats as a dead end.
         */
        private List findLinks(DataElement link)
            throws UnresolvedElementException {
          List links;
          MetaReference flavor = findNonOwningProperty(link);
          CID cid = (CID) link.getProperty(flavor);
          DataElement clazz =
              m_cache.getDataElementById(cid, 3, 
                                         IUnresolvedElementManager.s_NULL_OBJECT);
          if (clazz == null) {
            return null;
          }

          links =
              m_cache.getReferencingElements(clazz, MMClassifierGeneralization.SUBTYPE_REFERENCE, MMClassifierGeneralization.ME$.getName());

          if (!link.getMetaType().isTypeOf(MMRealization.ME$)) {
            List moreLinks;
            moreLinks =
                m_cache.getReferencingElements(clazz, MMRealization.CLASS_REFERENCE, MMRealization.ME$.getName());
            links.addAll(moreLinks);
          }

          return links;
        }

        /**
         * A generalization points at its supertype and a realization at its interface; this is the
         * end of the link away from its owner.
         */
        private MetaReference findNonOwningProperty(DataElement link) {
          return link.getMetaType().isTypeOf(MMRealization.ME$) ?
                 MMRealization.INTERFACE_REFERENCE :
                 MMClassifierGeneralization.SUPERTYPE_REFERENCE;
        }
    }

}
