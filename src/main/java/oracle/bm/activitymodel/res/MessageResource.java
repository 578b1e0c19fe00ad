/*
 * Holds the English texts of the activity model's user messages as a resource bundle. Most
 * messages are spread over several keys that share one prefix, such as DiagramNotFound, with one
 * suffix per part: message, type, code, button and, for some, cause or action. Each part of a
 * message is found by joining its prefix with the suffix for that part. The message values are
 * patterns in which {0} takes an argument such as a location or a swimlane name.
 */
package oracle.bm.activitymodel.res;

import java.util.ListResourceBundle;

/**
 * The class name is the base name under which ResourceBundle.getBundle finds this table. Locale
 * variants would be named with a suffix, in the way DiagramResource_ja is.
 */
public class MessageResource extends ListResourceBundle 
{
  /**
   * Hands the static table to ListResourceBundle, which copies the pairs into its own map on the
   * first lookup.
   */
  public Object[][] getContents() {
    return contents;
  } 
  
   /**
    * Type values start with E, W or I, and button values are names such as Ok or YesNo. A
    * placeholder may occur more than once: formatting HasChildren1.message with Lane1 puts that
    * name in all three places where {0} appears. The \n sequences split a message into lines.
    * NotImplemented, UniqueNameViolation and NameEmptyViolation use Message.text and title parts
    * instead. MasterFile has no suffix, and its value is a dotted class name.
    */
   static final Object[][]  contents = {
      {"TopActivityForDiagramNotFound.cause","The top activity does not exist at its given location."},
      {"NotImplemented.Message.text","Not implemented in this release."},
      {"HasActivities1.type","W"},
      {"HasChildren1.type","W "},
      {"HasChildren1.code","activitymodel.HasChildren1 "},
      {"HasActivities1.code","activitymodel.HasActivities1"},
      {"TopActivityForDiagramNotFound.type","E"},
      {"UniqueNameViolation.Message.text","You have tried to change a name to one which already exists. \n\nYour changes have been aborted.\n" },
      {"NotImplemented.title","Information"},
      {"DiagramNotFound.message","The diagram could not be found at location {0}. \n\nDo you want to remove the link to this diagram?"},
      {"NoTopActivityForDiagram.message","There is no top activity for this diagram. The diagram is invalid."},
      {"TopActivityForDiagramNotFound.code","activitymodeler.TopActivityForDiagramNotFound"},
      {"HasChildren1.message","Swimlane {0} has one or more child swimlane. \nDeleting {0} will also delete all its child swimlane hierarchy. \n\nDo you want to delete {0} and all of its child swimlanes?"},     
      {"HasActivities2.message","Swimlane {0} contains at least one activity node within either it or its child swimlane hierarchy. \nRemoving {0} from the diagram will also remove all activity nodes attached to this swimlane as well as any child swimlane hierarchy it may have. \nAny associated transitions to those activity nodes will be deleted. \n\nDo you want to remove {0} from the diagram, including any child swimlanes, all contained activity nodes and associated transitions?"},
      {"NoTopActivityForDiagram.action","Delete the diagram. It is irretrievable."},      
      {"TopActivityForDiagramNotFound.button","Ok"},     
      {"UniqueNameViolation.title","Unique Name Violation" },      
      {"NoTopActivityForDiagram.cause","This diagram has no recorded top activity."},
      {"DiagramNotFound.type","I"},
      {"HasActivities2.type","W"},   
      {"HasChildren2.type","W "},
      {"NoTopActivityForDiagram.button","Ok"},
      {"DiagramNotFound.code","activitymodeler.DiagramNotFound"},
      {"DiagramNotFound.button","YesNo"},
      {"HasActivities2.code","activitymodel.HasActivities2 "},
      {"HasChildren2.code","activitymodel.HasChildren2"},
      {"TopActivityForDiagramNotFound.message","The top activity {0} could not be found for this diagram. The diagram is invalid."},   
      {"HasChildren2.message","Swimlane {0} has one or more child swimlane. \nRemoving {0} from the diagram will also remove all its child swimlane hierarchy. \n\nDo you want to remove {0} and all of its child swimlanes from the diagram?"}, 
      {"HasActivities1.button","YesNo"},
      {"NoTopActivityForDiagram.type","E"},
      {"HasActivities2.button","YesNo"},
      {"HasChildren1.button","YesNo"},
      {"NameEmptyViolation.Message.text","This element is a primary element and must have a name. \n\nYour changes have been aborted.\n" },   
      {"MasterFile","oracle.bm.message.res.Message"},
      {"HasActivities1.message","Swimlane {0} contains at least one activity node within either it or its child swimlane hierarchy. \nIf {0} is deleted, all contained activity nodes and any associated transitions will also be deleted, as well as any child swimlane hierarchy it may have. \n\nDo you want to delete {0}, its child swimlanes, if any, and all of its contained activity nodes and associated transitions?"},
      {"NoTopActivityForDiagram.code" , "activitymodeler.NoTopActivityForDiagram"},
      {"HasChildren2.button","YesNo"},
      {"NameEmptyViolation.title" , "Name Mandatory Violation" },   
      {"TopActivityForDiagramNotFound.action" , "Find the top activity and move it to its expected location."}
   };
  
}
