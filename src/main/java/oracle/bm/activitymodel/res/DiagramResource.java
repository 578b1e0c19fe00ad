/*
 * Supplies the English texts, mnemonics, icon paths and ids of the activity diagram interface as a
 * Java resource bundle. ResourceBundle calls getContents once, on the first lookup, and builds its
 * own key map from the pairs. After that, getString or getObject answers by key. Locale variants
 * such as DiagramResource_ja override some keys and fall back to this bundle for the rest.
 */
package oracle.bm.activitymodel.res;

import java.util.ListResourceBundle;

/**
 * This is the base bundle of its family, so a key dropped from this table disappears for every
 * locale variant that does not define it.
 */
public class DiagramResource extends ListResourceBundle 
{
  /**
   * Returns the shared static array itself. Because the bundle reads it only once to fill its map,
   * changing the array after the first lookup has no effect.
   */
  public Object[][] getContents() {
    return contents;
  } 

  /**
   * Each row is a {key, value} pair, and a null in either place throws NullPointerException when
   * the bundle loads. Values with placeholders are patterns: formatting
   * Transition.NameTemplate.text with A and B gives "A transitions to B". The two parts of
   * ModelWizard.description.use are joined at compile time into one string that ends in two
   * spaces.
   */
  static final Object[][]  contents = {
    {"MakeVertical.text","Make Vertical"},
    {"GroupName.text","Activity Modeling"},
    {"MakeHorizontal.text","Make Horizontal"},
    {"InvokeIPWizard.mnemonic","I"},
    {"HelpTopicCreate.help","f1_amodcreatenewmodel_html"},
    {"SelectAsHub.text","Select as Hub"},
    {"WorkflowEvent.text","wf_Result"},
    {"FINAL.text","FINAL"},
    {"PluralName.text","Activity Diagrams"},
    {"ShowHiddenParent.mnemonic","w"},
    {"Name.text","Activity Diagram"},
    {"DeselectAsHub.text","Deselect as Hub"},
    {"EAIGen.mnemonic","G"},
    {"HideSwimlane.text","Hide Swimlane"},
    {"HideSwimlanes.text","Hide Swimlanes"},
    {"OpenViewAs.text","Activity Diagrammer"},
    {"EAIGen.text","Generate from Activity Diagram..."},
    {"ShortName.text","Activity"},
    {"FilePrefix.text","Activity Diagram"},
    {"AND.text","AND"},
    {"ActivityDefer.text","defer"},
    {"INITIAL.text","INITIAL"},
    {"ModelWizard.description.enable","To enable this option, you must select a project or a file within a project in the Application Navigator."},
    {"Transition.NameTemplate.text","{0} transitions to {1}"},
    {"WorkflowEventParameter.text","result"},
    {"OR.text","OR"},
    {"HideDescHierarchy.mnemonic","n"},
    {"SelectAsHub.mnemonic","H"},
    {"HideDescHierarchy.text","Hide Descendant Hierarchy"},
    {"GroupDescription.text","Define Activity diagrams with activities and transitions to visually define the processes of your system."},    
    {"OpenViewAs.mnemonic","A"},
    {"CreateActivity.text","Create Activity Reference...."},
    {"HideSwimlanes.mnemonic","H"},
    {"InvokeIPWizard.text","Integration Point Wizard..."},
    {"HideSwimlane.mnemonic","S"},
    {"DefaultPalette.page","Activity"},
    {"Type.text","Type"},
    {"MakeHorizontal.mnemonic","M"},
    {"ModelWizard.description","{0}  {1}\n\n{2}"},
    {"ShowDescHierarchy.mnemonic","n"},
    {"MakeVertical.mnemonic","M"},
    {"SmallIcon.image","images/modelwiz.png"},
    {"ShowHiddenParent.text","Show Hidden Parent"},
    {"DeferredEvent.mnemonic","e"},
    {"ActivityReuse.text","re-use"},
    {"ObjectStateName.text","new state"},    
    {"ShowSwimlanes.text","Show Swimlanes"},
    {"ShowDescHierarchy.text","Show Descendant Hierarchy"},
    {"LargeIcon.image","images/modelwiz.png"},
    {"ActivityTop.text","top"},
    {"ShowSwimlanes.mnemonic","S"},
    {"DeferredEvent.text","Create Deferred Event"},
    {"OpenViewAs.icon","images/modelwiz.png"},
    {"DeselectAsHub.mnemonic","H"},
    {"ModelWizard.description.use","Use activity diagrams to visually create activities, flows, and states."+
        "  "},
    {"ModelWizard.description.head","Opens the Create Activity Diagram dialog, in which you define the name and package for a new activity diagram."},
    {"TechnologyScope.id","UML"} 
  };
  
}
