package oracle.bm.jcm.res;

import java.util.ListResourceBundle;

//------------------------------------------------------------------------------
//
// Message resources.
//
//------------------------------------------------------------------------------

public class MessageResource extends ListResourceBundle
{
  /**
   * Supplies the message pairs, which ListResourceBundle reads once on the first lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }


  /**
   * Each message uses five keys sharing one prefix: .code, .message, .cause, .action and .type.
   * Keys are case sensitive, so the lowercase e in InvalidelementNameError must be spelled the
   * same wherever it is looked up.
   */
  static final Object[][] contents =
  {
    // The message when a class with a duplicate name is created.
    { "DuplicateClassNameError.code",
      "DuplicateClassNameError" },

    { "DuplicateClassNameError.message",
      "A class with this name already exists" },

    { "DuplicateClassNameError.cause",
      "You have tried to create a class with a duplicate name" },

    { "DuplicateClassNameError.action",
      "You must submit unique names for newly created classes" },

    { "DuplicateClassNameError.type",
      "W" },

    // The message when an element is created with an invalid name or package path
    { "InvalidelementNameError.code",
      "InvalidelementNameError" },

    { "InvalidelementNameError.message",
      "The element name is invalid" },

    { "InvalidelementNameError.cause",
      "You have tried to create an element with an invalid name or package path" },

    { "InvalidelementNameError.action",
      "You must submit valid names for newly created elements" },

    { "InvalidelementNameError.type",
      "W" },

  };

}
