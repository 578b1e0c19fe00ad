/*
 * Supplies the default diagram strings as a java.util.ListResourceBundle. Keys ending in .tooltip
 * give element labels, keys ending in .help give digit strings, and keys ending in .text give
 * parse-error messages for signatures. The bundle framework calls getContents, copies the pairs
 * into a lookup table on first access, and answers every later lookup from that table. Locale
 * variants such as DiagramResource_ja fall back to this class for any key they leave out.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

public class DiagramResource extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates the class by reflection through this public no-argument
     * constructor, so removing the constructor or narrowing its access stops the bundle from
     * loading.
     */
    public DiagramResource() {
    }

    /**
     * ListResourceBundle calls this lazily when the first key is requested. Every row must pair a
     * String key with a non-null value, or loading fails.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Row order has no effect on lookup, and a repeated key would leave only one of its values
     * reachable. The .help values are stored as strings, so callers read them with getString
     * rather than as numbers.
     */
    static final Object[][] contents = {
        { "ViewObject.tooltip", "View Object" },
        { "Constraint.tooltip", "Constraint" },
        { "Signal.tooltip", "Signal" },
        { "Project.help", "621001" },
        { "PseudoState.tooltip", "Pseudostate" },
        { "Participates.tooltip", "Participates" },
        { "Transition.tooltip", "Transition" },
        { "EntityObject.help", "620700" },
        { "Generalization.tooltip", "Generalization" },
        { "Datatype.tooltip", "Datatype" },
        { "AssociationUsage.tooltip", "Association Usage" },
        { "Swimlane.tooltip", "Swimlane" },
        { "BusinessEvent.tooltip", "Event" },
        { "Implementation.tooltip", "Implementation" },
        { "EntityObjectUsage.tooltip", "Entity Object Usage" },
        { "Includes.tooltip", "«include»" },
        { "UseCase.tooltip", "UseCase" },
        { "PseudoStateAnd.tooltip", "And Fork/Join" },
        { "InterfaceClassifier.tooltip", "Interface" },
        { "Project.tooltip", "Project" },
        { "Domain.tooltip", "Domain" },
        { "Actor.tooltip", "Actor" },
        { "ViewLink.tooltip", "View Link" },
        { "PseudoStateOr.tooltip", "Or Decision Point/Join" },
        { "Association.help", "620704" },
        { "Folder.tooltip", "Folder" },
        { "Extends.tooltip", "«extend»" },
        { "Activity.tooltip", "Activity" },
        { "InvalidInnerClassSignature.text", "Unable to parse inner class signature. Ensure it is of the form [+ | - | #] [class | interface] name" },
        { "Package.help", "621000" },
        { "Event.tooltip", "Event" },
        { "Dependancy.help", "620603" },
        { "EntityObject.tooltip", "Entity Object" },
        { "InvalidColumnSignature.text", "Unable to parse column signature. Ensure it is of the form: <NAME> : <SQL DESCRIPTION>" },
        { "PseudoStateInitial.tooltip", "Initial State" },
        { "ApplicationModule.tooltip", "Application Module" },
        { "ObjectState.tooltip", "Object Flow State" },
        { "Implementation.help", "620705" },
        { "ViewLinkUsage.tooltip", "View Link Usage" },
        { "SystemBoundary.tooltip", "System Boundary" },
        { "Package.tooltip", "Package" },
        { "PseudoStateFinal.tooltip", "Final State" },
        { "InterfaceClassifier.help", "620701" },
        { "Dependancy.tooltip", "Dependency" },
        { "GenericClass.tooltip", "Generic Classifier" },
        { "Generalization.help", "620703" },
        { "InvalidMethodSignature.text", "Unable to parse method signature. Ensure it is of the form: [+ | - | #] name (Type parameter) : Type" },
        { "Association.tooltip", "Association" },
        { "ViewUsage.tooltip", "View Object Usage" },
        { "BusinessObject.tooltip", "Business Object" },
        { "ApplicationModuleUsage.tooltip", "Application Module Usage" },
        { "Datatype.help", "620702" },
        { "Constraint.help", "620602" }
    };
}
