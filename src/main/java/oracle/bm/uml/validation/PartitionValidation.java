package oracle.bm.uml.validation;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMChannel;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.ide.net.URLFactory;

/**
 * The partition validation consist in:
 *  * Format validations:
 *   * Channel and partition instance names can only contain valid name characters.
 *   * Channel names are not longer than 30 characters.
 *   * AQ queue and queue table names of a channel are not SQL keywords.
 *   * Partition instance AQ servlet URLs are valid http or https URLs.
 *  * Uniqueness validation:
 *   * Channel and partition instance names must be unique in a given partition.
 */
public class PartitionValidation extends ModelElementValidation
{
  /**
   * A name is a Java-name start followed by any run of Java-name part characters, spaces,
   * parentheses and hyphens, so those three extra symbols are allowed anywhere after the first
   * character.
   */
  private static final String s_NAME_PATTERN_STRING = new StringBuffer().append(NameValidator.s_JAVANAME_START_REGEXP).
                   append("([").append(NameValidator.s_JAVANAME_PART_EXP).append(" \\(\\)\\-").
    append("]*)").toString();
  /**
   * This stays null until the first getNamePattern call compiles s_NAME_PATTERN_STRING, and is
   * then shared by every instance.
   */
  private static Pattern s_NAME_PATTERN = null;
  
  
  /**
   * Global technique for validation
   * 
   * @param project the open project
   * @param subject the element to validate
   * @param propertyList list of property -> its own childs, if any, as a list of IValidationElement
   * @param reqAspects aspects requested for the validation
   * @param callPoint the call point of the validation
   */
  public List validate(IModelerProjectContext project,
                       IValidationElement subject,
                       Collection propertyList,
                       Collection reqAspects,
                       ValidationCallPoint callPoint) throws UnresolvedElementException {
    // Partition-level messages from the superclass come first and child messages are appended to
    // the same list, so the superclass must return a non-null list that can be modified.
    List messages = super.validate(project, subject, propertyList,reqAspects, callPoint);

    // validate partition's channel chlidrens
    List children = subject.getChildEltsByType(MMChannel.ME$.getName());
    // A null child list means there is nothing of that type to check.
    if (children != null) {
      List msgs =
        validateChannels(project.getCache(), subject.getElement(), children, callPoint);
      // validateChannels returns null for an empty child list, so the null test is needed before
      // addAll.
      if (msgs != null)
        messages.addAll(msgs);

    }
    // Instances are checked after channels, so channel messages always precede instance messages.
    children = subject.getChildEltsByType(MMPartitionInstance.ME$.getName());
    if (children != null) {
      List msgs =
        validateInstances(project.getCache(), subject.getElement(), children, callPoint);
      if (msgs != null)
        messages.addAll(msgs);
    }
    return messages;
  }

  /**
   * Validates a list of children channels
   * 
   * @param cache the data element manager
   * @param partition the parent partition
   * @param children of a given type to validate
   * @param callPoint the call point of the validation
   * @return list of issues found
   */
  protected List validateChannels(IDataElementManager cache, DataElement partition,
                                  List children,
                                  ValidationCallPoint callPoint) {
    // An empty list gives null rather than an empty list; callers test for null.
    if (children.isEmpty())
      return null;

    // Uniqueness is checked against every channel that references the partition, not only the
    // children passed in, so a clash with an unchanged sibling is still found.
    List allChannelDataElements =
      cache.getReferencingElements(partition, MMChannel.PARTITION_REFERENCE,
                                   MMChannel.ME$.getName());
    List messages = new LinkedList();
    IValidationElement validationElt;
    DataElement contextElt;
    DataElement prevElt;

    Iterator iter = children.iterator();
    while (iter.hasNext()) {
      validationElt = (IValidationElement)iter.next();
      contextElt = validationElt.getElement();
      // prevElt is read below without a null test, so every child element must carry a previous
      // element.
      prevElt = validationElt.getPrevElt();
      
      String name = (String)contextElt.getProperty(MMChannel.NAME);
      String oldName = (String)prevElt.getProperty(MMChannel.NAME);
      
      // name not null and not empty
      if (name == null || name.length() == 0) {
        // The Mandatory message takes the field prompt and then the channel type name as its
        // values.
        List elements = new LinkedList();
        elements.add(contextElt);
        List values = new LinkedList();
        values.add(MMChannel.NAME.getNlsPrompt());
        values.add(MMChannel.ME$.getNlsName());

        messages.add(new ValidationMessage(null, elements, MMChannel.NAME,
                                           "Mandatory", values));
      } else {
        // name valid (does not contains bad chars)
        String name2 = (String)contextElt.getProperty(MMChannel.NAME);
        // An empty result means the name passed; any other text is shown as the second message
        // value.
        String retString = NameValidator.validNameString(name2, this);
        if (retString.length() != 0) {
          List elements = new LinkedList();
          elements.add(contextElt);
          List values = new LinkedList();
          values.add(MMChannel.NAME.getNlsPrompt());
          values.add(retString);

          messages.add(new ValidationMessage(null, elements, MMChannel.NAME,
                                             "InvalidCharacters", values));
        }
        // The limit is inclusive: 30 characters pass and 31 are reported. This check is
        // independent of the character check, so one name can raise both messages.
        if (name2.length() > 30) {
          List elements = new LinkedList();
          elements.add(contextElt);
          messages.add(new ValidationMessage(null, elements, MMChannel.NAME,
                                             "ChannelNameTooLong"));
        }
        // name is unique
        if (validationElt.getState() == 0 || !name.equals(oldName)) {
          // The scan runs only for state 0 or a changed name, so an unchanged name is not checked
          // again. This list is shared by every UniqueName message from one child, and each clash
          // adds contextElt again, so two clashes leave it in the list twice.
          List channels = new LinkedList();
          Iterator iter2 = allChannelDataElements.iterator();
          while (iter2.hasNext()) {
            DataElement partitionChannel = (DataElement)iter2.next();
            // skip the context
            if (!partitionChannel.getId().equals(contextElt.getId())) {
              String channelName = (String)partitionChannel.getProperty(MMChannel.NAME);
              if (name != null && name.equals(channelName)) {
                channels.add(contextElt);
                List values = new LinkedList();
                values.add(MMChannel.ME$.getNlsName());
                values.add(partitionChannel.getProperty(MMChannel.NAME));
                values.add(MMPartition.ME$.getNlsName());
                // Unlike the other name messages, this one is anchored on the partition.
                messages.add(new ValidationMessage(partition, channels,
            MMChannel.NAME, "UniqueName", values));
              }
            }
          }
        }

        // This is reached only when the name is non-empty, so AQ checks are skipped for a nameless
        // channel. IMPLEMENTATION_TYPE is read without a null test and must be set.
        Object implType =
          contextElt.getProperty(MMChannel.IMPLEMENTATION_TYPE);
        if (implType.equals(MMChannel.IMPLEMENTATION_TYPE_val.AQ)) {
          String queueName =
            (String)contextElt.getProperty(MMChannel.QUEUE_NAME);

          // A missing queue name is not reported here; only a name that is an SQL keyword is.
          if (queueName != null && NameValidator.isSQLKeyWord(queueName)) {
            List elements = new LinkedList();
            elements.add(contextElt);
            List values = new LinkedList();
            values.add(MMChannel.QUEUE_NAME.getNlsPrompt());
            values.add(queueName);

            messages.add(new ValidationMessage(partition, elements,
                                               MMChannel.QUEUE_NAME,
                                               "InvalidSQLKeyWord", values));
          }

          String aqQueueTable =
            (String)contextElt.getProperty(MMChannel.AQ_QUEUE_TABLE);

          if (aqQueueTable != null && NameValidator.isSQLKeyWord(aqQueueTable)) {
            List elements = new LinkedList();
            elements.add(contextElt);
            List values = new LinkedList();
            values.add(MMChannel.AQ_QUEUE_TABLE.getNlsPrompt());
            values.add(aqQueueTable);

            messages.add(new ValidationMessage(partition, elements,
                                               MMChannel.AQ_QUEUE_TABLE,
                                               "InvalidSQLKeyWord", values));
          }
        }
      }
    }

    return messages;
  }

  /**
   * Validates a list of children partition instances
   * 
   * @param cache the data element manager
   * @param partition the parent partition
   * @param children of a given type to validate
   * @param callPoint the call point of the validation
   * @return list of issues found
   */
  protected List validateInstances(IDataElementManager cache, DataElement partition,
                                   List children,
                                   ValidationCallPoint callPoint) {
    // An empty list gives null, which is the same contract as validateChannels.
    if (children.isEmpty())
      return null;

    // This covers every instance that references the partition, so the uniqueness scan also sees
    // siblings that are not being validated.
    List allInstanceDataElements =
      cache.getReferencingElements(partition, MMPartitionInstance.PARTITION_REFERENCE,
                                   MMPartitionInstance.ME$.getName());
    List messages = new LinkedList();
    IValidationElement validationElt;
    DataElement contextElt;
    DataElement prevElt;

    Iterator iter = children.iterator();
    while (iter.hasNext()) {
      validationElt = (IValidationElement)iter.next();
      contextElt = validationElt.getElement();
      prevElt = validationElt.getPrevElt();
      
      String name = (String)contextElt.getProperty(MMPartitionInstance.NAME);
      String oldName = (String)prevElt.getProperty(MMPartitionInstance.NAME);
      
      // name not null and not empty 
      if (name == null || name.length() == 0) {
        List elements = new LinkedList();
        elements.add(contextElt);
        List values = new LinkedList();
        values.add(MMPartitionInstance.NAME.getNlsPrompt());
        // Unlike channels, the type name here comes from the element's own meta type.
        values.add(contextElt.getMetaType().getNlsName());

        messages.add(new ValidationMessage(null, elements, MMPartitionInstance.NAME,
                                           "Mandatory", values));
      } else {
        // name is valid
        String retString =
          NameValidator.validNameString((String)contextElt.getProperty(MMPartitionInstance.NAME), this);
        if (retString.length() != 0) {
          List elements = new LinkedList();
          elements.add(contextElt);
          List values = new LinkedList();
          values.add(MMPartitionInstance.NAME.getNlsPrompt());
          values.add(retString);

          messages.add(new ValidationMessage(null, elements,
                                             MMPartitionInstance.NAME,
                                             "InvalidCharacters", values));
        }
        // name is unique
        if (validationElt.getState() == 0 || !name.equals(oldName)) {
          // This list is shared across the clashes of one child, in the same way as for channels.
          List instances = new LinkedList();
          Iterator iter2 = allInstanceDataElements.iterator();
          while (iter2.hasNext()) {
            DataElement partitionInstance = (DataElement)iter2.next();
            // skip the context
            if (!partitionInstance.getId().equals(contextElt.getId())) {
              String instanceName =
                (String)partitionInstance.getProperty(MMPartitionInstance.NAME);
              if (name != null && name.equals(instanceName)) {
                instances.add(contextElt);
                List values = new LinkedList();
                values.add(MMPartitionInstance.ME$.getNlsName());
                values.add(partitionInstance.getProperty(MMPartitionInstance.NAME));
                values.add(MMPartition.ME$.getNlsName());
                messages.add(new ValidationMessage(partition, instances,
            MMPartitionInstance.NAME, "UniqueName", values));
              }
            }
          }
        }
      }
      
      
      // The URL check sits outside the name branch, so it runs even when the name is empty.
      String servletUrl =
        (String)contextElt.getProperty(MMPartitionInstance.AQ_SERVLET_URL);
      
      if (servletUrl != null && servletUrl.length() >0) {
        URL url = URLFactory.newURL(servletUrl);
        if (url == null ||(!(url.getProtocol().equals("http") || url.getProtocol().equals("https"))) ||
           url.getHost() == null || "".equals(url.getHost())) {
          List elements = new LinkedList();
          elements.add(contextElt);
          List values = new LinkedList();
          values.add(MMPartitionInstance.AQ_SERVLET_URL.getNlsPrompt());

          messages.add(new ValidationMessage(partition, elements,
                                             MMPartitionInstance.AQ_SERVLET_URL,
                                             "InvalidURL",
                                             values));
        }
      }
    }

    return messages;
  }

  /**
   * This method returns a regular expression to
   * validate the name. 
   * 
   * @return the name regexp
   */
  public Pattern getNamePattern() {
    // Two threads calling this at the same time may each compile the pattern, but both compile the
    // same string.
    if (s_NAME_PATTERN == null)
      s_NAME_PATTERN = Pattern.compile(PartitionValidation.s_NAME_PATTERN_STRING);
    return PartitionValidation.s_NAME_PATTERN;
  }
}
