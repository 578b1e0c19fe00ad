/*
 * Supplies the diagrammer's user-interface text as a ListResourceBundle: each row of the static
 * contents table pairs a string key, built as a control name plus a suffix such as .text,
 * .mnemonic, .tooltip, .icon, .image, .help or .key, with a string value. The inherited lookup
 * methods use getContents to build their key-to-value table, so keys are looked up through the
 * standard ResourceBundle calls rather than read from the array directly. Some keys appear in more
 * than one row, and each such pair carries the same value, so a lookup gives the same string
 * whichever row is kept. Text values containing {0} are patterns that callers fill in, for example
 * with MessageFormat.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

/**
 *  A resource bundle that handles the textual resources for the Diagrammer and
 *  any subclasses.<br>
 *  <p>
 *  The resource is organized along lines of functionality, starting with all
 *  menu items, followed by all toolbar items, and so on.  Strings may be
 *  shared by controls with differing names; when this is the case, the
 *  explicit name of the control is used.
 */
public class DiagramResource extends ListResourceBundle
{
  /**
   * Override from superclass.
   */
  public Object[][] getContents()
  {
    // Returns the same static array on every call; ListResourceBundle reads it when it first
    // builds its lookup table, and that step would throw if any key or value were null, which no
    // row here has. Values come back exactly as written: a value such as "@>Copy.help" is returned
    // as that literal text, and a pattern such as "Parent : {0}" keeps its placeholder. Any link
    // to another key or any argument substitution must be done by the code that reads the value.
    return contents;
  }

  /*************************  Menu Commands  **********************************/
  /**
   * The contents of this bundle.
   */
  static final Object[][] contents =
  {
    //-----General menu commands-----
    {"Navigate.text", "Navigate"},
    {"Navigate.mnemonic", "v"},

    {"NavigateParent.text", "Parent : {0}"},
    {"NavigateParent.mnemonic", "P"},

    {"NavigateComponents.text", "Components"},
    {"NavigateComponents.mnemonic", "p"},
    {"NavigateComponent.text", "{0}"},

    {"NavigateChildren.text", "Children"},
    {"NavigateChildren.mnemonic", "C"},
    {"NavigateChild.text", "Child : {0}"},

    {"NavigateEdges.text", "Edges"},
    {"NavigateEdges.mnemonic", "E"},
    {"NavigateEdge.text", "Edge : {0}"},

    {"NavigateSrcShape.text", "Source Shape : {0}"},
    {"NavigateSrcShape.mnemonic", "S"},

    {"NavigateNoName.text", "<No Name>"},

    {"NavigateDstShape.text", "Destination Shape : {0}"},
    {"NavigateDstShape.mnemonic", "D"},

    {"GoToSource.text", "Go to Source"},
    {"GoToSource.icon", ""},
    {"GoToSource.mnemonic", "u"},

    {"Destroy.text", "Delete from Model"},
    {"Destroy.mnemonic", "D"},
    {"Destroy.help", "620026"},

    {"MakeLocal.text", "Local Interface"},
    {"MakeLocal.mnemonic", "L"},

    {"MakeRemote.text", "Remote Interface"},
    {"MakeRemote.mnemonic", "R"},

    {"MakeWebService.text", "Web Service Interface"},
    {"MakeWebService.mnemonic", "W"},

    {"ConvertToAssociation.text", "Convert to Association"},
    {"ConvertToAssociation.mnemonic", "A"},

    {"ConvertClassToInterface.text", "Convert to Interface"},
    {"ConvertClassToInterface.mnemonic", "I"},

    {"ConvertInterfaceToClass.text", "Convert to Class"},
    {"ConvertInterfaceToClass.mnemonic", "l"},

    {"Generate.text", "Generate"},
    {"Generate.mnemonic", "G"},

    {"Regenerate.text", "Regenerate"},
    {"Regenerate.mnemonic", "R"},

    {"CreatePackage.text", "Create Package..."},
    {"CreatePackage.mnemonic", "r"},
    {"CreatePackage.help", "620006"},

    {"ShowImplementation.text", "Implementation Files"},
    {"ShowImplementation.mnemonic", "I"},

    {"RelatedJavaFiles.text", "Implementation Files"},
    {"RelatedJavaFiles.icon", ""},
    {"RelatedJavaFiles.mnemonic", "I"},

    //-----General toolbar buttons-----
    {"Selection.text", "Select"},
    {"Selection.tooltip", "Select"},
    {"Note.text","Note"},
    {"Note.Empty.text", "<<empty note>>"},
    {"Attach.text","Attachment"},
    {"Aggregation.text","Aggregation"},
    {"Aggregation.mnemonic", "t"},
    {"DiagramLink.tooltip", "Link"},
    {"Sticky.tooltip", "Sticky mode toggle"},
    {"Sticky.text", "Sticky mode toggle"},

    //-----Shape Font toolbar-----
    {"Font.tooltip", "Font"},
    {"Font.help", "620406"},
    {"ShapeFontName.text", "Font Name"},
    {"ShapeFontName.tooltip", "Font Name"},
    {"ShapeFontSize.text", "Font Size"},
    {"ShapeFontSize.tooltip", "Font Size"},
    {"FillColor.text", "Fill Color"},
    {"FillColor.tooltip", "Fill Color"},
    {"LineColor.text", "Line Color"},
    {"LineColor.tooltip", "Line Color"},
    {"SecondaryColor.text", "Secondary Color"},
    {"SecondaryColor.tooltip", "Secondary Color"},

    {"FontColor.text","Font Color"},
    {"FontColor.tooltip","Font Color"},
    {"LineWidth.text","Line Width"},
    {"LineWidth.tooltip","Line Width"},


    //-----Edge type buttons-----
    {"EdgeType.text", "Line Style"},
    {"EdgeType.mnemonic", "s"},

    {"EdgeTypeOblique.text", "Oblique"},
    {"EdgeTypeOblique.mnemonic", "O"},

    {"EdgeTypeRectilinear.text", "Rectilinear"},
    {"EdgeTypeRectilinear.mnemonic", "R"},

    //-----Modeless menu bar commands-----
    {"Properties.text", "Properties..."},
    {"Properties.mnemonic", "o"},
    {"Properties.key", "ENTER"},

    {"ElementDescription.text", "Element Help..."},
    {"ElementDescription.mnemonic", "E"},

    {"ExportDiagram.icon", ""},
    {"ExportDiagram.text", "Publish Diagram..."},
    {"ExportDiagram.mnemonic", "p"},

    {"ExportDiagramDialog.help", "f1_mcomdexportdiagram_html"},
    {"ExportDiagramDialog.text", "Publish Diagram"},

    {"ExportDiagramTooBig.text", "You are trying to publish a diagram that has "+
                                  "a large number of pages. This process will "+
                                  "take at least {0} MB of memory if you "+
                                  "choose PNG or JPEG. You might find that you "+
                                  "will get a smaller file if you publish using "+
                                  "SVG or SVGZ instead."},

    {"Show.text", "Show"},
    {"Show.mnemonic", "h"},

    {"RelatedShapes.icon", ""},
    {"RelatedShapes.text", "Related Elements"},
    {"RelatedShapes.mnemonic", "R"},

    {"ShowRelated.text", "Related Elements"},
    {"ShowRelated.mnemonic", "R"},

    {"Include.text", "Add to Diagram..."},
    {"Include.mnemonic", "A"},
    {"Include.help", "620027"},

    {"Delete.text", "Remove from Diagram"},
    {"Delete.mnemonic", "R"},
    {"Delete.help", "620026"},

    {"ShapeProperties.text", "Visual Properties..."},
    {"ShapeProperties.mnemonic", "v"},

    {"ShapePropertiesTitle.text", "Visual Properties"},
    {"ShapePropertiesTitle.mnemonic", "v"},

    {"Transform.text", "Transform"},
    {"Transform.mnemonic", "n"},

    {"Cardinality.text", "Multiplicity"},
    {"Cardinality.mnemonic", "M"},

    //Aggregation.text is defined up by the other toolbar buttons

    {"LineWidth.text", "Line Width"},

    {"LineColor.text", "Line Color"},

    {"ZoomIn.text", "Zoom In"},
    {"ZoomIn.icon", "/oracle/bm/diagrammer/images/zoomin.png"},
    {"ZoomIn.mnemonic", "Z"},
    {"ZoomIn.help", "620041"},

    {"ZoomOut.text", "Zoom Out"},
    {"ZoomOut.icon", "/oracle/bm/diagrammer/images/zoomout.png"},
    {"ZoomOut.mnemonic", "O"},
    {"ZoomOut.help", "620042"},

    {"ZoomArea.text", "Zoom to Fit Area..."},
    {"ZoomArea.icon", "/oracle/bm/diagrammer/images/zoomdiagram.png"},
    {"ZoomArea.mnemonic", "a"},
    {"ZoomArea.help", "620043"},

    {"Zoom11.text", "Zoom 100%"},
    {"Zoom11.icon", "/oracle/bm/diagrammer/images/zoomnormal.png"},
    {"Zoom11.mnemonic", "1"},
    {"Zoom11.help", "620040"},

    {"Grid.text", "Grid..."},

    {"AutoLayout.text", "Lay Out Shapes"},
    {"AutoLayout.mnemonic", "L"},

    {"AutoLayoutInternalShapes.text", "Lay Out Internal Shapes"},

    {"LayoutThis.text", "Layout Contents of Node"},
    {"LayoutThis.mnemonic", "y"},

    {"AlignShapes.text", "Align..."},
    {"AlignShapes.mnemonic", "l"},
    {"AlignShapes.help", "620050"},

    {"DisShapes.text", "Distribute..."},
    {"DisShapes.mnemonic", "i"},
    {"DisShapes.help", "620051"},

    {"HideSelectedShapes.text", "Hide Selected Shapes"},

    {"Optimize.text", "Optimize Shape Size"},
    {"Optimize.mnemonic", "m"},
    {"Optimize.help", "620051"},

    {"SelectAllOfType.text", "Select All This Type"},
    {"SelectAllOfType.mnemonic", "T"},
    {"SelectAllOfType.help", "620030"},

    {"DrillDown.text", "Drill Down"},
    {"DrillDown.mnemonic", "w"},
    {"DrillDown.icon", ""},

    {"DrillUp.text", "Drill Up"},
    {"DrillUp.mnemonic", "r"},
    {"DrillUp.icon", ""},

    {"IconicView.text", "Compact"},
    {"IconicView.mnemonic", "C"},
    {"IconicView.icon", ""},

    {"SymbolicView.text", "Standard"},
    {"SymbolicView.mnemonic", "S"},
    {"SymbolicView.icon", ""},

    {"ExpandedView.text", "Expanded"},
    {"ExpandedView.mnemonic", "E"},
    {"ExpandedView.icon", ""},

    {"ShowAllHiddenShapes.text", "Show All Hidden Shapes"},

    {"Statefull.text", "Stateful"},
    {"Stateless.text", "Stateless"},
    {"DiagramCodeSyncState.mnemonic", "A"},
    {"DiagramCodeSyncState.text", "Automatically Generate Java"},
    {"//DiagramAutoResizeState.mnemonic", "R"},
    {"//DiagramAutoResizeState.text", "@>NodeSizeDefault.text"},

    //-----General modal editor buttons
    {"NodeWidthDefault.text", "Width"},
    {"NodeWidthDefault.mnemonic", "W"},
    {"NodeWidthDefault.help", "620051"},

    {"NodeHeightDefault.text", "Height"},
    {"NodeHeightDefault.mnemonic", "H"},
    {"NodeHeightDefault.help", "620051"},

    {"NodeSizeBothDefault.text", "Height and Width"},
    {"NodeSizeBothDefault.mnemonic", "A"},
    {"NodeSizeBothDefault.help", "620051"},

    //-----General IDE toolbar buttons-----
    {"Undo.text", "Undo Diagram Action"},
    {"Undo.help", "620020"},
    {"UndoTB.help", "620020"},
    {"UndoTB.tooltip", "Undo"},
    {"Undo.mnemonic", "U"},

    {"Redo.text", "Redo Diagram Action"},
    {"Redo.help", "620021"},
    {"RedoTB.help", "620021"},
    {"RedoTB.tooltip", "Redo"},
    {"Redo.mnemonic", "e"},

    {"Copy.text", "Copy"},
    {"Copy.image", "/oracle/ide/resource/images/copy.gif"},
    {"Copy.help", "620023"},
    {"CopyTB.help", "@>Copy.help"},
    {"CopyTB.tooltip", "@>Copy.text"},
    {"Copy.mnemonic", "C"},

    {"Cut.text", "Cut"},
    {"Cut.image", "/oracle/ide/resource/images/cut.gif"},
    {"Cut.help", "620022"},
    {"CutTB.help", "@>Cut.help"},
    {"CutTB.tooltip", "@>Cut.text"},
    {"Cut.mnemonic", "t"},

    {"Paste.text", "Paste"},
    {"Paste.image", "/oracle/ide/resource/images/paste.gif"},
    {"Paste.help", "620024"},
    {"PasteTB.help", "@>Paste.help"},
    {"PasteTB.tooltip", "@>Paste.text"},
    {"Paste.mnemonic", "P"},

    {"Duplicate.image", "/oracle/ide/resource/images/paste.gif"},
    {"Duplicate.text", "Paste-Duplicate"},
    {"Duplicate.mnemonic", "D"},


    {"Clear.text", "Clear"},

    {"SelectAll.text", "Select All"},
    {"SelectAll.mnemonic", "A"},
    {"SelectAll.help", "620030"},

    {"Properties.help", "620031"},

    {"RequeryAll.text", "Requery All"},
    {"RequeryAll.mnemonic", "y"},
    {"RequeryAll.help", "620029"},

    {"RequeryTB.help", "@>Requery.help"},
    {"RequeryTB.tooltip", "@>Requery.text"},
    {"Requery.mnemonic", "R"},
    {"Requery.help", "620028"},
    {"Requery.text", "Requery"},

    {"Optimize.help", "620051"},

    {"EmptyWastebasket.text", "Empty Wastebasket..."},
    {"EmptyWastebasket.mnemonic", "W"},

    {"RestoreWastebasket.text", "Restore Wastebasket..."},
    {"RestoreWastebasket.mnemonic", "a"},

    {"EJBMethodExposure.text", "Accessible from"},
    {"EJBMethodExposure.mnemonic", "A"},


    //-----General menu bar commands-----
    {"Run.text", "Run Embedded Server"},
    {"Run.icon", "/oracle/jdevimpl/runner/run/images/run.gif"},
    {"Run.mnemonic", "S"},


    /*************************  Tool Windows and Category Names  ****************/

    {"DropChooserPanel.FilterLabel.text", "Filter by:"},
    {"DropChooserPanel.FilterLabel.mnemonic", "F"},
    {"DropChooserPanel.ProjectTechnologies", "Project technologies"},
    {"DropChooserPanel.AllTechnologies", "All technologies"},
    {"DropChooserPanel.HintText.text", "What do you want to create?"},

    {"States.text", "View As"},
    {"States.mnemonic", "e"},

    //-----IDE tool windows-----
    {"MessageWin.text", "Show Message Window"},

    //-----IDE debug tools-----
    {"DebugOptions.text", "Diagnostic Settings"},
    {"InitStdOut.help", "620083"},
    {"InitStdOut.text", "Trace to StdOut"},

    {"InitStdErr.help", "620083"},
    {"InitStdErr.text", "Trace to StdErr"},

    {"InitFile.help", "620083"},
    {"InitFile.text", "Trace to File"},

    {"InitConfig.help", "620084"},
    {"InitConfig.text", "Trace based on properties file"},

    {"TraceOff.help", "620082"},
    {"TraceOff.text", "Set trace off"},
    {"TraceOff.mnemonic", "o"},

    {"Trace1.help", "620082"},
    {"Trace1.text", "Set trace level 1"},
    {"Trace1.mnemonic", "1"},

    {"Trace2.help", "620082"},
    {"Trace2.text", "Set trace level 2"},
    {"Trace2.mnemonic", "2"},

    {"Trace3.help", "620082"},
    {"Trace3.text", "Set trace level 3"},
    {"Trace3.mnemonic", "3"},

    {"Trace4.help", "620082"},
    {"Trace4.text", "Set trace level 4"},
    {"Trace4.mnemonic", "4"},

    {"Trace5.help", "620082"},
    {"Trace5.text", "Set trace level 5"},
    {"Trace5.mnemonic", "5"},

    {"Asserts.help", "620081"},
    {"Asserts.text", "Enable/Disabled Asserts"},
    {"Asserts.mnemonic", "A"},

    //Modal editor names

    {"MinPages.text", "Minimize Pages"},
    {"MinPages.help", "620052"},
    {"MinPages.mnemonic", "m"},

    {"ZoomSel.text", "Zoom to Selected"},
    {"ZoomSel.icon", "/oracle/bm/diagrammer/images/zoomselection.png"},
    {"ZoomSel.help", "620044"},
    {"ZoomSel.mnemonic", "S"},

    {"ZoomDiag.text", "Fit to Window"},
    {"ZoomDiag.icon", "/oracle/bm/diagrammer/images/zoomdiagram.png"},
    {"ZoomDiag.help", "620045"},
    {"ZoomDiag.mnemonic", "F"},

    {"AddToDiagram.text", "Add to Diagram..."},
    {"AddToDiagram.icon", ""},
    {"AddToDiagram.mnemonic", "A"},

    //Algorithms menu
    {"StraightenLineActual.text", "Straighten Lines"},
    {"StraightenLineActual.icon", ""},
    {"StraightenLineActual.mnemonic", "S"},
    {"StraightenLineRectilinear.text", "Make Lines Rectilinear"},
    {"StraightenLineRectilinear.icon", ""},
    {"StraightenLineRectilinear.mnemonic", "M"},

    {"GridLayout.text", "Grid"},
    {"GridLayout.icon", "/oracle/bm/diagrammer/images/layout_grid.png"},
    {"GridLayout.mnemonic", "G"},

    {"SymmetricLayout.text", "Symmetrical"},
    {"SymmetricLayout.icon", "/oracle/bm/diagrammer/images/layout_symm.png"},
    {"SymmetricLayout.mnemonic", "S"},

    {"HierarchicalLTRLayout.text", "Hierarchical (Left to Right)"},
    {"HierarchicalLTRLayout.icon", "/oracle/bm/diagrammer/images/layout_ltr.png"},
    {"HierarchicalLTRLayout.mnemonic", "L"},

    {"HierarchicalBTTLayout.text", "Hierarchical (Bottom to Top)"},
    {"HierarchicalBTTLayout.icon", "/oracle/bm/diagrammer/images/layout_btt.png"},
    {"HierarchicalBTTLayout.mnemonic", "B"},

    {"HierarchicalTTBLayout.text", "Hierarchical (Top to Bottom)"},
    {"HierarchicalTTBLayout.icon", "/oracle/bm/diagrammer/images/layout_ttb.png"},
    {"HierarchicalTTBLayout.mnemonic", "T"},

    {"HierarchicalRTLLayout.text", "Hierarchical (Right to Left)"},
    {"HierarchicalRTLLayout.icon", "/oracle/bm/diagrammer/images/layout_rtl.png"},
    {"HierarchicalRTLLayout.mnemonic", "R"},

    {"BringToFront.text", "Bring to Front"},
    {"BringToFront.image", "/oracle/bm/diagrammer/images/front.png"},
    {"BringToFront.mnemonic", "F"},

    {"PutToBack.text", "Send to Back"},
    {"PutToBack.image", "/oracle/bm/diagrammer/images/back.png"},
    {"PutToBack.mnemonic", "B"},

    {"RowLayout.text", "Row"},
    {"RowLayout.icon", "/oracle/bm/diagrammer/images/layout_row.gif"},
    {"RowLayout.mnemonic", "R"},

    //Preferences
    {"SyncSelection.text", "Java"},
    {"SyncSelection.mnemonic", "J"},

    {"SyncDiagram.text", "Java for Diagram"},
    {"SyncDiagram.mnemonic", "v"},

    //Misc.
    {"Display.text", "Display"},
    {"ShortName.text", "Annotation"},
    {"EditShape.text",  "Edit"},
    {"EditShape.mnemonic", "E"},

    {"EraseFromDiskConfirm.promptsingle.text", "Do you want to erase {0}?"},
    {"EraseFromDiskConfirm.promptmulti.text", "&Erase Selected Elements:"},
    {"EraseFromDiskConfirm.title.text", "Erase From Disk"},

    {"SourceList.text", "Source List"},
    {"DestinationList.text", "Destination List"},
    {"ParentList.text", "Parent List"},

    //Dialog titles, hints and progress messages
    {"SelectEdgeParentDialog.title", "Select source and destination for a new {0}"},
    {"SelectNodeParentDialog.title", "Select parent for a new {0}"},
    {"OpeningDiagram.title", "Opening Diagram"},
    {"OpeningDiagram.text", "Opening Diagram {0}"},
    {"EmptyDiagramHint.text","Drag objects from the navigator \nhere to model them. \nAlternatively, use the component \npalette to create new objects."},
    {"EmptyNodeHint.text","Create new inner\nshapes using the\npalette or drag\nexisting shapes"},
    {"SelectEdgeParentHint.text","Select source and destination shape for the new {0} you are creating"},
    {"SelectNodeParentHint.text","Select parent for the {0} you are creating"},
    {"BorderAreaCreatePages.text", "Drop elements here to create new pages."},
    {"LayingOutShapes.text", "Laying Out Shapes"},
    {"AddingShapeToDiagram.text", "Adding Shapes To Diagram"},
    {"CreatingShapes.text", "Creating Shapes"},

    //Names of model actions
    {"ModelActionCategory.text", "Model"},
    {"GraphicalChange.text", "Graphical Change"},
    //Publish file filters
    {"SVGZFilter.text", "SVGZ Files"},
    {"SVGZFilter.mnemonic", "Z"},
    {"SVGFilter.text", "SVG Files"},
    {"SVGFilter.mnemonic", "S"},
    {"PNGFilter.text", "PNG Files"},
    {"PNGFilter.mnemonic", "P"},
    {"JPGFilter.text", "JPEG Files"},
    {"JPGFilter.mnemonic", "J"},
    {"SVGComment.text", "SVG Publish of diagram {0} from Oracle JDeveloper9i"},

    // graphical properties
    {"GraphicalProperties.text","Color/Font..."},
    {"GraphicalProperties.mnemonic","F"},

    // use property manager instead of graphical property dialog
    {"UsePropertyPalette.text","Use Property Inspector"},

    // thumbnail view
    {"ThumbnailView.text", "Thumbnail"},
    {"ThumbnailView.mnemonic", "b"},
    {"ThumbnailView.icon","/oracle/bm/addinUtil/images/bmj_thumbnail.gif"},
  };

}
