/*
 * Performs the checks shared by all model elements when they are inserted, updated or deleted, and
 * lets subclasses add their own checks by calling validate first and stopping if it returned
 * messages. validate runs its steps in a fixed order: messages already attached to adaptors in the
 * element tree, mandatory properties, circular namespaces, name presence, characters and keywords,
 * namespace presence, name uniqueness, library restrictions and file writability. Several steps
 * return at once when they fail, so later checks can assume the earlier ones passed. Name checks
 * go through NameValidator, and uniqueness failures are built by a protected factory method that
 * subclasses override.
 */
package oracle.bm.uml.validation;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.element.IAdaptor;
import oracle.bm.data.transaction.TransactSet;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.IValidationLogic;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.model.validation.INameValidation;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;

/**
 * ModelElement specific validations.
 * </BR>
 * Sub classes should extend this class to have additional validations
 * Calling super.validate(..) from subclases will ensure to perform the super class
 * validations also. Look at InteractionValidation as an example.
 */
public class ModelElementValidation implements INameValidation, IValidationLogic
{
 
  /**
   * Built once from NameValidator's start expression followed by a group of zero or more
   * characters, each from its part expression or a space.
   */
  private static final String s_NAME_PATTERN_STRING = 
    new StringBuffer().append(NameValidator.s_JAVANAME_START_REGEXP)
                      .append("(")
                      .append("[")
                      .append(NameValidator.s_JAVANAME_PART_EXP)
                      .append(" ]*)").toString();
  /**
   * Compiled lazily by getNamePattern and then reused by every instance that uses the base
   * getNamePattern.
   */
  private static Pattern s_NAME_PATTERN = null; 
  
  public ModelElementValidation()
  {
  }


  /**
   * Basic validations that are common to all Elements are performed here.
   */
  public List validate(final IModelerProjectContext pContext,
                        final IValidationElement pElement, 
                        final Collection pModifiedTypeMetaElements,
                        final Collection pModifiedPropertyMetaElements,
                        final ValidationCallPoint pCallPoint)
    throws UnresolvedElementException
  {
    // A fresh list is made on each call, and subclasses append to the list returned.
    List msgs = new ArrayList();
    DataElement delt = pElement.getElement();
 
    /* check validation messages that may be created by tcps already */
    List valList = this.validateInProcess(pElement);
    if (valList != null) 
    {
      msgs.addAll(valList);
    }

    // Messages recorded during adaptation stop validation here, because the further checks would
    // run on invalid input.
    if (msgs.isEmpty() == false)
    { // still has invalid inputs... stop validations here
      return msgs;
    }

    // state 1 (delete) is validated against the pre transaction view
    IDataElementView view = pElement.getState() != 1
                            ? pContext.getCache()
                            : pContext.getCache().getTransactionManager().getActiveTransaction().getPreTransactionView() ;

    // The view chosen above is the cache for every state except 1, which is read from the
    // pre-transaction view. The same view is used again below to find the top container.
    if (pElement.getState() != 1)
    { 
      // mandatory values are not checked for deleted elements
      valList = this.validateMandatoryProps(view, pElement.getElement());
      msgs.addAll(valList);
      if (msgs !=null && msgs.isEmpty() == false)
      { // still has invalid inputs... stop validations here
        return msgs;
      }
    }

    // Elements listed in the TransactSet stored under the client property
    // oracle.bm.tcp.SpecialCreatedClasses skip the namespace file checks further down.
    boolean ignoreUserSuisData = false;
    TransactSet specialClasses =
        (TransactSet) pContext.getCache().getTransactionManager()
                                   .getActiveTransaction().getClientProperty("oracle.bm.tcp.SpecialCreatedClasses");

    if (specialClasses != null)
      ignoreUserSuisData = specialClasses.contains(delt);

    String name = null;
    String prevName = null;
    CID ns =  null;
    CID prevNs = null;
    name = (String) delt.getProperty(MMModelElement.NAME);
    DataElement prevElt = pElement.getPrevElt();
    ns = (CID) delt.getProperty(MMModelElement.NAMESPACE_REFERENCE);
    // prevName and prevNs stay null when there is no previous element. The change test below then
    // treats the namespace as changed whenever one is set now.
    if (prevElt != null)
    {
      prevName = (String) prevElt.getProperty(MMModelElement.NAME);
      prevNs = (CID) prevElt.getProperty(MMModelElement.NAMESPACE_REFERENCE);
    }

    // Walks up the namespace chain by id, except for states 1 and 4. Example: package P has
    // namespace Q and Q has namespace P; visited starts with P, Q is added, the walk moves to Q
    // whose namespace is P, and P is already visited, so CircularPackage is returned. The walk
    // stops when a namespace element cannot be resolved or has no namespace.
    if (pElement.getState() != 1 &&
        pElement.getState() != 4)
    { // check circular dependencies...
      Set visited = new HashSet();
      CID currentElt = delt.getId();
      CID currentNs = ns;
      visited.add(currentElt);
      IProjectCache cache = pContext.getCache();
      DataElement diagramCntr = cache.getDataElementById(currentElt);
      while (currentNs != null)
      {
        if (visited.contains(currentNs))
        { // Circular dependancy.
          List refE = new ArrayList(1);
          refE.add(delt);
          valList = new ArrayList();
          msgs.add(new ValidationMessage(null, refE, MMModelElement.NAMESPACE_REFERENCE,
                                         "CircularPackage", valList));
          return msgs;
        }
        visited.add(currentNs);
        diagramCntr = cache.getReferencedElement(diagramCntr,
                                                 MMModelElement.NAMESPACE_REFERENCE);
        if (diagramCntr != null)
        {
          currentNs = (CID) diagramCntr.getProperty(MMModelElement.NAMESPACE_REFERENCE);
        }
        else
        {
          break;
        }
      }
    }

    // A missing or empty name ends validation, because the later name checks need a value.
    if (name == null || name.length() == 0)
    {
      List derefE = new ArrayList(1);
      derefE.add(delt);
      valList = new ArrayList(1);
      valList.add(MMModelElement.NAME.getNlsPrompt());
      valList.add(delt.getMetaType().getNlsName());
      msgs.add(new ValidationMessage(null, derefE,
                                      MMModelElement.NAME, "Mandatory", valList));
      return msgs;
    }

    // perform the validation now
    CID element = delt.getId();
    String inValidChars = validateNameString(name);
    // validateNameString returns the offending characters, or an empty string when the name is
    // acceptable. Those characters are shown in the message.
    if (inValidChars.length() != 0)
    {
      List derefE = new ArrayList(1);
      derefE.add(delt);
      valList = new ArrayList(2);
      valList.add(MMModelElement.NAME.getNlsPrompt());
      valList.add(inValidChars);
      msgs.add(new ValidationMessage(null, derefE,
                                      MMModelElement.NAME, "InvalidCharacters", valList));
      return msgs;
    }
    else
    if ( NameValidator.isJavaKeyWord(name) ||
        (element.getID().length() > 5 && NameValidator.isJavaScalar(name)) ||
        (element.getID().length() > 5 && NameValidator.isJavaStrict(name)))
    {
      // Reached when the name is a Java keyword, or, for element ids longer than five characters,
      // when it is a Java scalar or strict name.
      List derefE = new ArrayList(1);
      derefE.add(delt);
      valList = new ArrayList(2);
      valList.add(MMModelElement.NAME.getNlsPrompt());
      valList.add(name);
      msgs.add(new ValidationMessage(null, derefE,
                                      MMModelElement.NAME, "InvalidJavaKeyWord", valList));
      return msgs;
    }

    // primary elements other than internal containers need a namespace
    if (delt.getMetaType().isPrimary() &&
        (CID) delt.getProperty(MMModelElement.NAMESPACE_REFERENCE) == null &&
        delt.getMetaType().isTypeOf(MMInternalContainer.ME$) == false)
    {
      // Unlike the name checks, a missing namespace does not stop validation, so further messages
      // can follow it.
      List derefE = new ArrayList(1);
      derefE.add(delt);
      msgs.add(new ValidationMessage(null, derefE, MMModelElement.NAMESPACE_REFERENCE,
                                     "PackageMandatory"));
    }

    // The top container decides which of the next two checks apply: uniqueness for UML containers
    // and edit restrictions for library containers.
    MetaElement topContainer = PackageUtil.getTopContainerME(view, delt);

    //Only do the name conflict test for new elements or when the name or
    //the namespace has changed.
    if ( pElement.getState() == 0 || 
         (name != prevName) ||
          (ns == null && prevNs != null) ||
          (ns != null && prevNs == null) || 
          (ns != null && prevNs != null && ns.equals(prevNs)==false) )
    {
      // The persistence provider decides whether the name is unique within the context. The
      // failure message comes from provideUniqueNameValidationFailureMessage, so a subclass can
      // change its key.
      if (topContainer.isTypeOf(MMUMLContainer.ME$) &&
           pElement.getCache().getPersistenceProvider().checkUniqueNameInContext(pContext, name, delt) == false)
      {
        msgs.add(provideUniqueNameValidationFailureMessage(delt, name));
      }
      
    }

    if (topContainer.isTypeOf(MMLibraryContainer.ME$))
    {
      // States 1, 2 and 3 are refused inside a library container. State 1 gets
      // NoDeleteInsideLibrary and the other two get NoUpdateInsideLibrary.
      if (pElement.getState() == 3 ||
          pElement.getState() == 2 ||
          pElement.getState() == 1)
      {
        List derefE = new ArrayList(1);
        derefE.add(delt);
        valList = new ArrayList();
        valList.add(name);
        msgs.add(new ValidationMessage(null, derefE, MMModelElement.NAME,
                                       pElement.getState() == 1 ? 
                                       "NoDeleteInsideLibrary" :"NoUpdateInsideLibrary",
                                          valList));
      }
    }
    
    //check if namespace is writable...
    if (ns != null && ignoreUserSuisData == false)
    {
      // The file checks apply only when the meta type of the namespace id is a UML package.
      if (ns.getMetaType().isTypeOf(MMUMLPackage.ME$))
      {
        // The URL is computed from the element as stored before the transaction whenever it
        // existed then.
        DataElement vetoRO = pContext.getCache().getTransactionManager()
                               .getActiveTransaction().getPreTransactionView()
                               .getDataElementById(delt.getId());
        if (vetoRO == null) vetoRO = delt; // created in this transaction: it had no file before

        URL url = FileHelper.getURLFromDE(pContext, vetoRO);
        if (URLFileSystem.exists(url))
        {
          Node setRO = NodeFactory.find(url);
          // an open text node is made writable first, the file itself
          // is always made writable through the file system
          if (setRO != null && setRO instanceof TextNode
              && ((TextNode)setRO).setReadOnly(false) == false
              || URLFileSystem.setReadOnly(url, false) == false)
          {
            // && binds tighter than ||. This is reached when an open TextNode refuses to become
            // writable, in which case the file-system call is skipped, or when URLFileSystem
            // cannot clear the read-only flag.
            List derefE = new ArrayList(1);
            derefE.add(vetoRO);
            valList = new ArrayList(1);
            valList.add(url);
            msgs.add(new ValidationMessage(vetoRO, derefE, MMModelElement.NAME,
                                           "ReadOnlyFile", valList));
          }
        } // exists

        // For new elements the provider must report the target file as writable. The url shown may
        // point to a file that does not exist yet.
        if (pElement.getState() == 0 && ignoreUserSuisData == false)
        {
          if (pElement.getCache().getPersistenceProvider().isFileWritable(pContext, delt) == false)
          {
            List derefE = new ArrayList(1);
            derefE.add(delt);
            valList = new ArrayList(1);
            valList.add(url);
            msgs.add(new ValidationMessage(null, derefE, MMModelElement.NAME,
                                           "NotWritableFile", valList));
          }
        }
   
        if ((pElement.getState() == 1 ||
             pElement.getState() == 4))
        {
          // For states 1 and 4 the provider must allow the file to be deleted, otherwise
          // ReadOnlyDirectory is reported.
          if (pElement.getCache().getPersistenceProvider().isFileDeletable(pContext, delt) == false)

          {
            List derefE = new ArrayList(1);
            derefE.add(delt);
            valList = new ArrayList(1);
            valList.add(url);
            msgs.add(new ValidationMessage(null, derefE, MMModelElement.NAME,
                                           "ReadOnlyDirectory", valList));
          }
        } // delete or update with cascading delete
      } // Namespace item is of UML package type
    }

    return msgs;
  }
  
  /**
   * Builds the UniqueName message with the element's name and the fixed words element and package
   * as its arguments. ObjectValidation overrides this method to use another key.
   */
  protected ValidationMessage provideUniqueNameValidationFailureMessage(
    DataElement pDE, String pName)
  {
    List elts = new ArrayList(1);
    elts.add(pDE);
    List valList = new ArrayList(3);
    valList.add("element");
    valList.add(pName);
    valList.add("package");
    ValidationMessage msg =
      new ValidationMessage(null, elts, MMModelElement.NAME, "UniqueName", valList);
    return msg;
    
  }

  /*
   * Pattern that valid element names have to match.
   */
  public Pattern getNamePattern()
  {
    // The first call compiles and caches the pattern, and later calls reuse it.
    if (s_NAME_PATTERN == null)
    {
      s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);
    }
    return s_NAME_PATTERN;
  }
  
  public NameValidatorLogic getValidatorLogic()
  {
    // Returning null means no extra name logic is applied.
    return null; // no specific validations for Model Elements
  }
  
  protected String validateNameString(final String pName)
  {
    // Delegates to NameValidator, passing this object as its INameValidation.
    return NameValidator.validNameString(pName, this);
  }
  
  protected List validateMandatoryProps(final IDataElementView pView,
                                        final DataElement pDEModelElement)
  {
    List msgs = new ArrayList();

    MetaElement me = pDEModelElement.getMetaType();
    int size = me.getPropertyCount();
    // Every mandatory property with a null value gets its own Mandatory message, naming the
    // property prompt and the meta type. A non-null value such as an empty string counts as
    // present.
    for (int ix=0; ix < size; ix ++)
    {
      MetaProperty prop = me.getPropertyAt(ix);
      if (prop.isMandatory() == false) 
      {
        continue;
      }
      Object value = pDEModelElement.getProperty(prop);
        
      if (value == null)
      {
      // this is a valid property and is mandatory so it must have 
      // a valid value.
        String propNlsK = prop.getNlsPrompt();
        List elts = new ArrayList(1);
        elts.add(pDEModelElement);
        List valList = new ArrayList(1);
        valList.add(propNlsK );
        valList.add(me.getNlsName());
        msgs.add(new ValidationMessage(null, elts, prop,
                 "Mandatory", valList));
      }
    }

    return msgs;
  }

  protected List validateInProcess(final IValidationElement pElement)
  {
    List msgs = new ArrayList();
    _validateInProcess(pElement, msgs);
    
    return msgs;
  }
  
  /*
   * messages associated while adapting are stored on an IAdaptor.
   */
  protected void _validateInProcess(final IValidationElement pElement,
                                    final List pMsgAccumulator)
  {
    DataElement de = pElement.getElement();
    // Adaptors carry the messages recorded while they were adapted, and other elements contribute
    // none.
    if (de instanceof IAdaptor)
    {
      List vmsgs = ((IAdaptor)de).getValidationMessages();
      if (vmsgs != null)
      {
        pMsgAccumulator.addAll(vmsgs);
      }
    }
    
    List non = pElement.getChildElts();
    if (non == null || non.isEmpty()) return;
    
    // Recurses depth-first over the child validation elements, so messages come in
    // parent-before-child order.
    for (int ix=0, size=non.size(); ix < size; ix++)
    {
      _validateInProcess((IValidationElement)non.get(ix), pMsgAccumulator);
    }
  }
}
