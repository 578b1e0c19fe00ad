/*
 * Holds the English texts for three unresolved-element errors, each described by a group of keys
 * sharing a prefix and ending in type, code, message, cause or action. The {0} and {1} markers are
 * argument slots filled in when a message is formatted.
 */
package oracle.bm.data.res;

import java.util.ListResourceBundle;

public class MessageResource extends ListResourceBundle {

  /**
   * All three groups map their code entry to the same value, data.UnresolvedElement, so they share
   * one error code and differ only by their other entries; in MessageFormat syntax the doubled
   * apostrophe in file''s renders as a single quote.
   */
  static final Object[][] contents =
  {
          {"UnresolvedSrcPath.type", "E"},
          {"UnresolvedElement.action", ""},
          {"UnresolvedPackageMatching.cause",
                  "The package statement in the file does not match the file''s location."},
          {"UnresolvedElement.message", "The {0} {1} could not be resolved"},
          {"UnresolvedElement.type", "E"},
          {"UnresolvedPackageMatching.type", "E"},
          {"UnresolvedElement.cause",
                  "The element may have been moved or deleted from the file system, or the Model path, source path or classpath may be incomplete. This error can also occur when the element was found, but errors in its definition prevented it from being loaded. Examine the error stack for further information on the exact cause."},
          {"UnresolvedSrcPath.message", "Class {0} could not be found on source path."},
          {"UnresolvedSrcPath.code", "data.UnresolvedElement"},
          {"UnresolvedPackageMatching.action", "Either relocate the file to the appropriate directory or correct the package statement in the file."},
          {"UnresolvedSrcPath.action", "Either relocate the file to the appropriate directory or correct the package statement in the file."},
          {"UnresolvedElement.code", "data.UnresolvedElement"},
          {"UnresolvedPackageMatching.code", "data.UnresolvedElement"},
          {"UnresolvedPackageMatching.message", "Class {0} does not match location on file system ({1})."},
          {"UnresolvedSrcPath.cause", "The package statement in the file does not match the file''s location."}
  };

  public MessageResource() {
  }

  public Object[][] getContents() {
    return contents;
  }
}
