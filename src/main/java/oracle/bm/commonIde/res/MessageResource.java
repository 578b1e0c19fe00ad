/*
 * Supplies the default English texts for error messages and model-upgrade progress labels as a
 * ListResourceBundle, looked up by string key. Each error is split into .code, .type, .message,
 * .action and .cause keys under one shared prefix, so a caller builds one message from five
 * lookups. Locale subclasses override only some of these keys and, when loaded through
 * ResourceBundle.getBundle, fall back here for the rest.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MessageResource extends ListResourceBundle
{
  public Object [][] getContents()
  {
    return contents;
  }
  
  /**
   * In ArtifactNodeParse.message, {0} and {1} are java.text.MessageFormat argument slots. Doubled
   * apostrophes such as isn''t become a single quote only when the text goes through
   * MessageFormat.
   */
  static final Object[][] contents =
  {
    {"NotResolvable.code", "commonIde.NotFound"},
    {"NotComplete.code", "commonIde.NotComplete"},
    {"ArtifactNodeParse.code", "commonIde.ArtifactNodeParse"},    
    {"NotResolvable.type", "E"},
    {"NotComplete.type", "E"},
    {"ArtifactNodeParse.type", "E"},
    {"NotResolvable.message", "The element you tried to drag onto the diagram isn''t visible to the diagram''s project."},
    {"NotComplete.message", "The element you tried to drag onto the diagram contains errors."},
    {"ArtifactNodeParse.message", "{0}: {1}"},
    {"NotResolvable.action", "Reconfigure the project settings so that all the project''s dependencies are specified correctly."},
    {"NotComplete.action", "Check the element for errors, then repeat the operation."},
    {"ArtifactNodeParse.action", "Edit the XML manually and correct the errors"},
    {"NotResolvable.cause", "The diagram is not be able to resolve the element properly."},
    {"NotComplete.cause", "The diagram is not be able to resolve the element properly."},
    {"ArtifactNodeParse.cause", "The XML contains errors, which may have been introduced by a merge conflict, or because the file was edited manually"},
    {"Upgrade.Progress.title", "Model Upgrade"},
    {"Upgrade.Progress.hint", "Performing Model Upgrade"},  
    {"Upgrade.Progress.complete", "Model Upgrade Complete"},
    {"Upgrade.Progress.failed", "Model Upgrade Failed"},
    {"Upgrade.Progress.Step.find", "Finding model files"},    
    {"Upgrade.Progress.Step.upgrade", "Upgrading model files"},
    {"Upgrade.Progress.Step.processClassifiers", "Processing classifiers"},
    {"Upgrade.Progress.Step.processAssociations", "Processing associations"},
    {"MasterFile", "oracle.bm.message.res.Message"}
  };
}
