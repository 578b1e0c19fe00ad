/*
 * Localised names of the standard option pages, looked up from one resource bundle when the
 * interface is first used.
 */
package oracle.bm.diagrammer.ui;

import java.util.ResourceBundle;

/**
 * Names of the standard pages of the diagram and shape options dialogs.
 */
public interface PanelConstants
{
  ResourceBundle s_RESOURCES = ResourceBundle.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource");

  String s_NLS_DIAGRAM = s_RESOURCES.getString("Diagram.text");
  String s_NLS_ALL_DIAGRAMS = s_RESOURCES.getString("AllDiagrams.text");
  String s_NLS_ALL_NODES = s_RESOURCES.getString("AllNodes.text");
  String s_NLS_ALL_EDGES = s_RESOURCES.getString("AllEdges.text");
  String s_NLS_ENTIRE_SELECTION = s_RESOURCES.getString("EntireSelection.text");
  /**
   * Unlike the names above, this one is a fixed string, not read from the bundle.
   */
  String s_NLS_GENERAL = "General";
}
