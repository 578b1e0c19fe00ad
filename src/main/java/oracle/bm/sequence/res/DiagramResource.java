/*
 * Supplies the default English text, mnemonics and image paths for the sequence diagram feature as
 * key-value rows for ListResourceBundle, which reads them through getContents. Keys follow a
 * name.suffix pattern such as .text, .mnemonic, .icon, .image or .page, and locale-specific
 * bundles such as the Japanese one fall back to this class for keys they do not define.
 */
package oracle.bm.sequence.res;

import java.util.ListResourceBundle;

public class DiagramResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every call sees the same rows.
    return contents;
  }
  
  /**
   * Values containing {0}, {1} or {2} are MessageFormat patterns. In that format a doubled quote,
   * as in ''{0}'', prints a single quote around the argument, and Message.NameTemplate.text with
   * arguments a and b yields "a calls b". Row order has no effect because lookups go by key. Image
   * paths appear both with a leading slash and without one.
   */
  static final Object[][] contents = { { "GroupName.text", "Sequence Modeling" }, { "PropertiesAttachClassifier.text", "Properties of Classifier" }, { "PluralName.text", "Sequence Diagrams" }, { "DebugSequence.mnemonic", "D" }, { "Name.text", "Sequence Diagram" }, { "TraceSequence.mnemonic", "T" }, { "PrefSequenceGroup", "Sequence" }, { "RecordingSequence.text", "Recording Sequence" }, { "Sequence.text", "Sequence" }, { "DefaultCreate.text", "create" }, { "OpenViewAs.text", "UML Sequence Diagram" }, { "TraceSequence.text", "Trace Sequence" }, { "ShortName.text", "Sequence" }, { "FilePrefix.text", "Sequence Diagram" }, { "TraceDiagramTemplate.text", "Trace{0}{1}" }, { "DebugTrace.contextIndependentName.text", "Debug with Diagram" }, { "ModelWizard.description.enable", "To enable this option, you must select a project or a file within a project in the Application Navigator." }, { "Sequence.mnemonic", "S" }, { "DebugSequence.text", "Disconnect from Debugger" }, { "Message.ErrorAfter.text", "Warning: Execution Occurrence ''{0}'' after stop  " }, { "EditSourceAttachClassifier.mnemonic", "S " }, { "GroupDescription.text", "Create Sequence diagrams with lifelines and messages that define a trace through a system " }, { "PrefLayoutLifelines.displayname", "Layout Lifelines" }, { "OpenViewAs.mnemonic", "U" }, { "DebugTrace.icon", "/oracle/bm/sequence/images/modelwiz.png" }, { "DefaultPalette.page", "Sequence" }, { "ModelWizard.description", "{0}  {1}\n\n{2}" }, { "AttachClassifier.text", "Attach Classifier" }, { "SmallIcon.image", "images/modelwiz.png" }, { "Message.NameTemplate.text", "{0} calls {1}" }, { "PropertiesAttachClassifier.mnemonic", "A " }, { "AttachClassifier.mnemonic", "A " }, { "LargeIcon.image", "images/modelwiz.png" }, { "DebugTrace.text", "Debug with Diagram {0}" }, { "EditSourceAttachClassifier.text", "Go to Source of Classifier" }, { "Message.ErrorBefore.text", "Error: Execution Occurrence ''{0}'' before constructor  " }, { "OpenViewAs.icon", "images/modelwiz.png" }, { "ModelWizard.description.use", "Use sequence diagrams to visually create lifelines, activations, and the relationships between them." }, { "ModelWizard.description.head", "Opens the Create Sequence Diagram dialog, in which you define the name and package for a new diagram." }, { "TechnologyScope.id", "UML" } };
}
