/*
 * Holds the English text and resource paths for the use case diagram type: names for menus and the
 * new-diagram wizard, the palette page, labels for the image attach and link dialogs, relationship
 * name templates and icon paths. The ListResourceBundle base class calls getContents once and
 * loads the pairs into a lookup table, and callers fetch each value by key.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

public class DiagramResource extends ListResourceBundle {
    /**
     * Returns the shared static table itself rather than a fresh array.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * NameTemplate values take two indexed arguments, {0} before the verb and {1} after it, and
     * ModelWizard.description joins three arguments with two spaces and then a blank line.
     * Mnemonic values are single characters, and the .image and .icon values are relative paths
     * rather than display text, as is the TechnologyScope.id identifier. Locale bundles that omit
     * any of these keys inherit them from here.
     */
    static final Object[][] contents =  {
        { "EditLinkDialog.title", "Edit Link" }, 
        { "AttachImage.Template.text", "Templates" }, 
        { "ShortName.text", "Use Case" }, 
        { "TechnologyScope.id",  "UML" }, 
        { "PluralName.text", "Use Case Diagrams" },
        { "ModelWizard.description", "{0}  {1}\n\n{2}" }, 
        { "Include.NameTemplate.text", "{0} includes {1}" }, 
        { "Communicate.NameTemplate.text", "{0} communicates with {1}" }, 
        { "DetachImage.mnemonic", "h" }, 
        { "DefaultPalette.page", "Use Case" }, 
        { "ModelWizard.description.head", "Opens the Create Use Case Diagram dialog, in which you define the name and package for a new diagram." }, 
        { "ModelWizard.description.use", "Use use case diagrams to visually create actors and use cases, and the relationships between them." }, 
        { "ModelWizard.description.enable", "To enable this option, you must select a project or a file within a project in the Application Navigator." }, 
        { "InsertLinkDialog.title", "Insert Link" }, 
        { "GroupDescription.text", "Create Use Case diagrams with classes and components to define related the requirements of your system. " }, 
        { "Extend.NameTemplate.text", "{0} extends {1}" }, 
        { "OpenViewAs.text", "Use Case Diagram" }, 
        { "CopyImage.CopyImage.text", "Copy image to model path" }, 
        { "CopyImage.HintText.text", "The image that was selected is not on the model path and this can cause problems when generating documentation and sharing the project with other users. In order to resolve this problem the tool can automatically copy the images to the model path for you." }, 
        { "AttachImage.CopyImage.title", "Image not on Model Path" }, 
        { "Name.text", "Use Case Diagram" }, 
        { "AttachImage.mnemonic", "A" }, 
        { "AttachImage.text", "Attach Image" }, 
        { "GroupName.text", "Use Case Modeling" }, 
        { "LargeIcon.image", "images/modelwiz.png" }, 
        { "Subject.EmptyNodeHint.text", "Create new use cases\nactors, or subjects\nusing the\npalette or drag\nexisting shapes" }, 
        { "SmallIcon.image", "images/modelwiz.png" }, 
        { "DetachImage.text", "Detach Image" }, 
        { "CopyImage.ChangeName.text", "Change name to match element" }, 
        { "DiagramType.text", "Diagram Types" }, 
        { "OpenViewAs.mnemonic", "U" }, 
        { "OpenViewAs.icon", "images/modelwiz.png" }, 
        { "FilePrefix.text", "Use Case Diagram" }, 
        { "AttachImage.Filter.text", "Images (*.gif, *.jpeg, *.jpg, *.png, *.svg)" },         
    };
}
