/*
 * Supplies English error texts as a list resource bundle keyed by an error kind and a field name.
 * Nine kinds, from IOException to GenericUnspecifiedError, each have five fields: message, cause,
 * action, code and type. That gives 45 entries plus one MasterFile entry. Each code value is
 * message. followed by the kind name, every type value is E, each cause text carries a {0}
 * placeholder for text such as a stack trace, and the action texts advise restarting, reporting
 * the problem, or both.
 */
package oracle.bm.message.res;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle, it answers lookups by key from the table that getContents returns, so
 * the order of rows has no effect and each key appears once. A key not found here is looked up in
 * any parent bundle, and otherwise getString throws MissingResourceException.
 */
public class ErrorResource extends ListResourceBundle {

  /**
   * Returns the shared static table itself rather than a copy, so every call sees the same array.
   * The base class reads it when first asked for a key to build its lookup map, so later changes
   * to the array would not reach an already loaded bundle.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a two-element pair of key and text, with keys in the form Kind.field; for example
   * NullPointerException.code maps to message.NullPointerException and NullPointerException.type
   * to E. The {0} has the form of a java.text.MessageFormat argument slot. Formatted that way with
   * a trace string, IOException.cause yields the fixed sentence, a blank line from the two line
   * breaks, then the trace. Several cause texts keep a space after {0}, which survives formatting.
   * A new kind needs all five fields so that a lookup of any field for it finds a value.
   */
  static final Object[][] contents = { {
          "IOException.cause", "An error occurred during an input or output operation. It occurred at: \n\n" +
              "{0}"
      }, {
          "RuntimeException.code", "message.RuntimeException"
      }, {
          "NoSuchMethod.message",
              "The Java runtime cannot dynamically link with a method because it is missing or has been lost."
      }, {
          "VirtualMachineError.message", "An error has occurred in the Java VM."
      }, {
          "NullPointerException.code", "message.NullPointerException"
      }, {
          "LinkageError.type", "E"
      }, {
          "NoSuchMethod.type", "E"
      }, {
          "NullPointerException.message",
              "An error occurred, so processing could not continue."
      }, {
          "LinkageError.code", "message.LinkageError"
      }, {
          "VirtualMachineError.cause",
              "An operation has failed because an error has occurred in the Java VM. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n" +
              "{0} "
      }, {
          "ClassNotFoundException.cause",
              "The class object required to carry out this action is missing. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n" +
              "{0} "
      }, {
          "LinkageError.cause",
              "A class has been loaded that has changed in some way or has become out of step with some library class. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n" +
              "{0} "
      }, {
          "NoSuchMethod.code", "message.NoSuchMethod"
      }, {
          "ClassNotFoundException.type", "E"
      }, {
          "IOException.message", "An input or output operation could not be completed."
      }, {
          "NoSuchMethod.cause",
              "It is possible that the current instance of the VM has corrupted its method table. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n" +
              "{0} "
      }, {
          "ClassNotFoundException.code", "message.ClassNotFoundException"
      }, {
          "GenericUnspecifiedError.action", "If further errors occur, restart the application."
      }, {
          "RuntimeException.action",
              "If further errors occur, you should restart the application.\n\n" +
              "Also, report the problem on the JDeveloper forum on otn.oracle.com, " +
              "or contact Oracle support, giving the information from this message."
      }, {
          "ClassNotFoundException.message",
              "The Java runtime was unable to resolve a class."
      }, {
          "GenericUnspecifiedError.type", "E"
      }, {
          "LinkageError.message", "The Java runtime cannot dynamically link a class."
      }, {
          "IncompatibleClassChangeError.action",
              "If further errors occur, you should restart the application.\n\n" +
              "Also, report the problem on the JDeveloper forum on otn.oracle.com, " +
              "or contact Oracle support, giving the information in this message."
      }, {
          "IncompatibleClassChangeError.cause",
              "A class has been loaded that has changed in some way or has become out of step with some library class. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n" +
              "{0} "
      }, {
          "GenericUnspecifiedError.code", "message.GenericUnspecifiedError"
      }, {
          "LinkageError.action",
              "If further errors occur, you should restart the application.\n\n" +
              "Also, report the problem on the JDeveloper forum on otn.oracle.com, " +
              "or contact Oracle support, giving the information in this message.\n\n" +
              "It might be possible to upgrade the internal virtual machine."
      }, {
          "RuntimeException.message", "A Java runtime exception has occurred."
      }, {
          "GenericUnspecifiedError.cause",
              "An error occurred. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace at:\n\n" +
              "{0}"
      }, {
          "VirtualMachineError.type", "E"
      }, {
          "IncompatibleClassChangeError.message",
              "The Java runtime cannot dynamically link a class because it has changed."
      }, {
          "IOException.type", "E"
      }, {
          "VirtualMachineError.code", "message.VirtualMachineError"
      }, {
          "MasterFile", "oracle.bm.message.res.Message"
      }, {
          "IncompatibleClassChangeError.type", "E"
      }, {
          "IOException.code", "message.IOException"
      }, {
          "IOException.action",
              "Report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information in this message."
      }, {
          "NoSuchMethod.action",
              "Restart the tool but if further errors occur, report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information in this message."
      }, {
          "NullPointerException.cause",
              "The application has tried to de-reference an invalid pointer. This exception should have been dealt with programmatically. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n" +
              "{0} "
      }, {
          "IncompatibleClassChangeError.code", "message.IncompatibleClassChangeError"
      }, {
          "RuntimeException.type", "E"
      }, {
          "VirtualMachineError.action",
              "If further errors occur, you should restart the application.\n\n" +
              "If the error was an OutOfMemoryError, try closing some components, such as some diagrams, or increase the Java heap size.\n\n" +
              "Also, report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information in this message."
      }, {
          "RuntimeException.cause",
              "This exception should have been dealt with programmatically. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n" +
              "{0} "
      }, {
          "GenericUnspecifiedError.message", "Unhandled Exception "
      }, {
          "NullPointerException.action",
              "If further errors occur, you should restart the application.\n\n" +
              "Also, report the problem on the JDeveloper forum on otn.oracle.com, " +
              "or contact Oracle support, giving the information from this message."
      }, {
          "NullPointerException.type", "E"
      }, {
          "ClassNotFoundException.action",
              "If further errors occur, you should restart the application.\n\n" +
              "Also, report the problem on the JDeveloper forum on otn.oracle.com, " +
              "or contact Oracle support, giving the information from this message."
      } };

}
