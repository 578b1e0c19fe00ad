/*
 * Provides the English menu entries for the modeler, plus a few plain labels such as
 * File.NewProject. Most actions have a .text label, a one-letter .mnemonic and an .icon name. Keys
 * share an action-name prefix with a suffix, so one action's label, mnemonic and icon sit under
 * the same stem.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

public class MenuLabelResource extends ListResourceBundle 
{
  public Object[][] getContents() 
  {
    return contents;
  }

  /**
   * Every .icon value is an empty string except BusinessComponents.icon, which names bus_comp.gif.
   * Not every action has all three suffixes. Zoom, LayoutShapes, Optimize, EdgeType, NodeView and
   * Model have no .icon entry, and Model.text and ModelMenu.text have no .mnemonic, so getString
   * on those keys throws MissingResourceException. ModelMenu.text keeps an ampersand in its value.
   */
  static final Object[][] contents = 
  {
    { "TransformToBC4JNewDiag.text", "New Diagram" },
    { "TransformToBC4JSameDiag.icon", "" },
    { "Java.mnemonic", "J" },
    { "JavaAutomatic.icon", "" },
    { "Model.text", "Model" },
    { "JavaForDiagram.mnemonic", "D" },
    { "WebServiceSimpleJavaClient.icon", "" },
    { "TransformToBC4JModelOnly.text", "Model Only" },
    { "WebService.mnemonic", "W" },
    { "File.NewProject", "New Project" },
    { "LayoutShapes.text", "Lay Out Shapes" },
    { "WebServiceStub.text", "Stub/Skeleton..." },
    { "Java.icon", "" },
    { "DiagramBusinessComponents.text", "Default Data Model Components for Diagram" },
    { "DatabaseObjects.mnemonic", "O" },
    { "ThumbnailView.icon", "" },
    { "Optimize.text", "Optimize Shape Size" },
    { "Zoom.mnemonic", "Z" },
    { "DiagramBusinessComponents.mnemonic", "G" },
    { "TransformToBC4JSameDiag.text", "Same Diagram" },
    { "DatabaseObjects.icon", "" },
    { "ThumbnailView.mnemonic", "b" },
    { "TransformToBC4JModelOnly.mnemonic", "M" },
    { "EdgeType.mnemonic", "s" },
    { "JavaAutomatic.text", "Automatically Generate Java" },
    { "LayoutShapes.mnemonic", "y" },
    { "WebServiceSimpleJavaClient.text", "Sample Java Client" },
    { "DiagramDatabaseObjects.icon", "" },
    { "Java.text", "Java" },
    { "ThumbnailView.text", "Thumbnail" },
    { "Zoom.text", "Zoom" },
    { "BusinessComponents.icon", "bus_comp.gif" },
    { "DatabaseObjects.text", "Database Objects" },
    { "NodeView.text", "View As" },
    { "TransformToBC4JSameDiag.mnemonic", "S" },
    { "WebService.icon", "" },
    { "WebServiceStub.mnemonic", "S" },
    { "DiagramDatabaseObjects.text", "Database Objects for Diagram" },
    { "ModelMenu.text", "&Model" },
    { "JavaForDiagram.icon", "" },
    { "TransformToBC4JNewDiag.icon", "" },
    { "JavaAutomatic.mnemonic", "A" },
    { "TransformToBC4JModelOnly.icon", "" },
    { "EdgeType.text", "Line Style" },
    { "BusinessComponents.text", "Default Data Model Components" },
    { "BusinessComponents.mnemonic", "M" },
    { "WebServiceStub.icon", "" },
    { "NodeView.mnemonic", "e" },
    { "Optimize.mnemonic", "m" },
    { "DiagramBusinessComponents.icon", "" },
    { "WebService.text", "Web Service" },
    { "DiagramDatabaseObjects.mnemonic", "f" },
    { "TransformToBC4JNewDiag.mnemonic", "N" },
    { "WebServiceSimpleJavaClient.mnemonic", "l" },
    { "JavaForDiagram.text", "Java for Diagram" }
  };
}
