/*
 * Supplies the English text for diagrammer messages as a ListResourceBundle whose only data is one
 * static key/value table. Each message name is combined with an attribute suffix such as message,
 * cause, action, code, type or button to form a key, so a caller asks for "SaveDiagram.message"
 * and "SaveDiagram.cause" separately. The inherited ResourceBundle lookup calls getContents and
 * answers string requests from the rows it returns. Values that contain {0} are patterns that
 * expect one argument to be substituted before display. Not every message defines every attribute,
 * so a caller must only request attributes that exist for that name or handle the lookup failure.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

/**
 * Resource class for diagrammer messages.
 */
public class MessageResource extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates bundle classes reflectively, so this public no-argument
   * constructor must stay; it needs no body because all data lives in the static table.
   */
  public MessageResource()
  {
  }

  /**
   * The inherited ListResourceBundle lookup calls this to obtain the key/value pairs it searches,
   * so it is the only route by which the table reaches callers of getString or getObject.
   */
  public Object[][] getContents()
  {
    // The shared static array itself is returned rather than a copy, so every instance and every
    // caller sees the same rows, and any change made to it through this reference would be visible
    // to all of them.
    return contents;
  }

  static final Object[][] contents =
  {
    { "CrObjFrDiagram.action", "Check that the diagram is syntactically correct then try again to save it. Otherwise, report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support"}
    ,{ "CrObjFrDiagram.cause", "An internal error has occurred (the object constructor for this diagram object could not be found), so the diagram object could not be created."}
    ,{ "CrObjFrDiagram.code", "diagrammer.CRObject"}
    ,{ "CrObjFrDiagram.message", "Diagram object {0} could not be created. "}
    ,{ "CrObjFrDiagram.type", "W"}
    ,{ "DeleteDiagram.button", "YesNo"}
    ,{ "DeleteDiagram.message", "Do you want to delete diagram {0}? "}
    ,{ "DiagramAlreadyOpen.action", "Close down the diagram and open it from the other project."}
    ,{ "DiagramAlreadyOpen.button", "Ok"}
    ,{ "DiagramAlreadyOpen.cause", "The same diagram can never be open in more than one project."}
    ,{ "DiagramAlreadyOpen.code", "diagrammer.DiagramAlreadyOpen"}
    ,{ "DiagramAlreadyOpen.message", "Diagram {0} is currently open in another project."}
    ,{ "DiagramAlreadyOpen.type", "W"}
    ,{ "DropShapeOtherProject.cause", "Shapes can only be dragged between diagrams in the same project."}
    ,{ "DropShapeOtherProject.code", "diagrammer.DropShapeOtherProject"}
    ,{ "DropShapeOtherProject.message", "The shape you tried to drag onto the diagram is from a diagram in a different project."}
    ,{ "DropShapeOtherProject.type", "E"}
    ,{ "ExportDiagramFileExists.button", "YesNo"}
    ,{ "ExportDiagramFileExists.message", "File exists, do you want to overwrite file {0}? "}
    ,{ "ExportDiagramFileExtensionInvalid.button", "YesNo"}
    ,{ "ExportDiagramFileExtensionInvalid.message", "Invalid file extension (use only lowercase: .svg, .svgz, .png or .jpg). Try again?"}
    ,{ "FormattingChooserBadFontName.button", "Ok"}
    ,{ "FormattingChooserBadFontName.code", "diagrammer.FCBadFontName"}
    ,{ "FormattingChooserBadFontName.message", "No font valid for this system has been selected.\n\nEither select a font from the list or enter a valid font name."}
    ,{ "FormattingChooserBadFontName.type", "I"}
    ,{ "FormattingChooserBadFontSize.button", "Ok"}
    ,{ "FormattingChooserBadFontSize.code", "diagrammer.FCBadFontSize"}
    ,{ "FormattingChooserBadFontSize.message", "No valid font size has been selected.\n\nEither select a font size from the list or enter a valid font size."}
    ,{ "FormattingChooserBadFontSize.type", "I"}
    ,{ "FormattingChooserBadFontStyle.button", "Ok"}
    ,{ "FormattingChooserBadFontStyle.code", "diagrammer.FCBadFontStyle"}
    ,{ "FormattingChooserBadFontStyle.message", "No valid style for the selected font has been selected. \n\nEither select a style from the list or enter a valid style name."}
    ,{ "FormattingChooserBadFontStyle.type", "I"}
    ,{ "LinkNotFound.button", "Ok"}
    ,{ "LinkNotFound.message", "Cannot open {0}"}
    ,{ "LinkNotFound.type", "I"}
    ,{ "MasterFile", "oracle.bm.message.res.Message"}
    ,{ "MemoryOut.action", "Try closing some components, such as some modelers. Otherwise, increase the Java heap size."}
    ,{ "MemoryOut.cause", "There may be too many components open."}
    ,{ "MemoryOut.code", "diagrammer.Memory"}
    ,{ "MemoryOut.message", "Java has run out of memory."}
    ,{ "MemoryOut.type", "W"}
    ,{ "MenuItemNotYetImplemented.button", "Ok"}
    ,{ "MenuItemNotYetImplemented.code", "diagrammer.N"}
    ,{ "MenuItemNotYetImplemented.message", "This menu item has not been implemented yet."}
    ,{ "MenuItemNotYetImplemented.type", "I"}
    ,{ "NoDefaultAction.code", "diagrammer.NDAction"}
    ,{ "NoDefaultAction.message", "There is no default action of this sort for this diagram shape."}
    ,{ "NoDefaultAction.type", "I"}
    ,{ "NoDefaultDrop.code", "diagrammer.NDDrop"}
    ,{ "NoDefaultDrop.message", "You cannot drop this element on top another element on the diagram."}
    ,{ "NoDefaultDrop.type", "I"}
    ,{ "NoDefaultInclude.code", "diagrammer.NDInclude"}
    ,{ "NoDefaultInclude.message", "There is no default include for this diagram shape."}
    ,{ "NoDefaultInclude.type", "I"}
    ,{ "PageSetupDialogNoPrinters.action", "Install a printer using Windows. (For instructions, see Windows on-line help.) Then restart the application."}
    ,{ "PageSetupDialogNoPrinters.cause", "The page setup is linked to a printing device, and none are installed on this system."}
    ,{ "PageSetupDialogNoPrinters.code", "diagrammer.PageDlgNone"}
    ,{ "PageSetupDialogNoPrinters.message", "The page setup for this diagram cannot be changed."}
    ,{ "PageSetupDialogNoPrinters.type", "E"}
    ,{ "PasteShapeOtherProject.cause", "Shapes can only be pasted between diagrams in the same project."}
    ,{ "PasteShapeOtherProject.code", "diagrammer.PasteShapeOtherProject"}
    ,{ "PasteShapeOtherProject.message", "The shape you tried to paste onto the diagram is from a diagram in a different project."}
    ,{ "PasteShapeOtherProject.type", "E"}
    ,{ "PrintDialogNoPrinters.action", "Install a printer using Windows. (For instructions, see Windows on-line help.) Then restart the application."}
    ,{ "PrintDialogNoPrinters.cause", "There are no printers installed on this system."}
    ,{ "PrintDialogNoPrinters.code", "diagrammer.PrintDlgNone"}
    ,{ "PrintDialogNoPrinters.message", "The diagram cannot be printed."}
    ,{ "PrintDialogNoPrinters.type", "E"}
    ,{ "PrintDialogPageSetupChanged.button", "YesNo"}
    ,{ "PrintDialogPageSetupChanged.message", "You have chosen a different page setup. The number of pages and the position of page breaks may not be the same as previously displayed. Do you want to continue with the changed page setup and print anyway?"}
    ,{ "PrintDialogPageSetupChanged.type", "I"}
    ,{ "PrintDialogPageSetupNotCompatible.button", "YesNo"}
    ,{ "PrintDialogPageSetupNotCompatible.message", "The page setup of this diagram is not compatible with any printers installed on your computer. Would you like to change the page setup now?"}
    ,{ "PrintDialogPageSetupNotCompatible.type", "I"}
    ,{ "PrintGenericError.action", "Report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information in this message."}
    ,{ "PrintGenericError.cause", "There has been an internal error in the printing library:\n\n{0}"}
    ,{ "PrintGenericError.code", "diagrammer.PrintGError"}
    ,{ "PrintGenericError.message", "A printing error has occurred."}
    ,{ "PrintGenericError.type", "E"}
    ,{ "PrintNativeLibraryError.action", "Check that the correct version library BMJPRN65.DLL is installed, then restart the application."}
    ,{ "PrintNativeLibraryError.cause", "There is an installation problem with the printing library:\n\n{0}"}
    ,{ "PrintNativeLibraryError.code", "diagrammer.PrintDll"}
    ,{ "PrintNativeLibraryError.message", "Connection cannot be made to the printing library."}
    ,{ "PrintNativeLibraryError.type", "E"}
    ,{ "ReparentEndFailed.action", "Look at the other messages in the message stack for what action to take."}
    ,{ "ReparentEndFailed.cause", "There has been a fatal error in trying to reparent the edge end."}
    ,{ "ReparentEndFailed.code", "diagrammer.ReparentEndFailed"}
    ,{ "ReparentEndFailed.message", "A diagram edge end could not be reparented."}
    ,{ "ReparentEndFailed.type", "E"}
    ,{ "SaveDiagram.action", "Take the action given for the previous message."}
    ,{ "SaveDiagram.cause", "See the previous message in the message stack."}
    ,{ "SaveDiagram.code", "diagrammer.SDiagram"}
    ,{ "SaveDiagram.message", "The diagram could not be saved. "}
    ,{ "SaveDiagram.type", "W"}
    ,{ "ShapeCreateFailed.action", "Look at the other messages in the message stack for what action to take."}
    ,{ "ShapeCreateFailed.cause", "There has been a fatal error in trying to create a diagram shape."}
    ,{ "ShapeCreateFailed.code", "diagrammer.ShapeCreateFailed"}
    ,{ "ShapeCreateFailed.message", "A diagram shape could not be created."}
    ,{ "ShapeCreateFailed.type", "E"}
    ,{ "ShapesNotPasted.button", "Ok"}
    ,{ "ShapesNotPasted.code", "diagrammer.ShapesNotPasted"}
    ,{ "ShapesNotPasted.message", "Cannot paste {0} shape(s) as they are already on the diagram or cannot be displayed in this context."}
    ,{ "ShapesNotPasted.type", "W"}
    ,{ "UpdateElements.button", "YesNo"}
    ,{ "UpdateElements.message", "Some of the elements on this diagram have been modified. Do you want them to be refreshed?"}
    ,{ "UpdateElements.type", "I"}
    ,{ "UserAbortedSave.code", "diagrammer.UserAbortedSave"}
    ,{ "UserAbortedSave.message", "The user aborted the save of a diagram file"}
    ,{ "UserAbortedSave.type", "E"}
    ,{ "VersionHasChanged.button", "YesNo"}
    ,{ "VersionHasChanged.message", "{0} was created in a previous version of JDeveloper. Saving this file will mean it can no longer be loaded by previous versions of JDeveloper. Do you want to continue?"}
  };
}
