/*
 * Gives English strings for modeler diagram messages. These cover two drag-and-drop errors, each
 * with .type, .code, .message, .cause and .action entries. They also include a layout name, a node
 * name, a thumbnail state label and a MasterFile entry whose value is a qualified name.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

public class MessageResource extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * The doubled apostrophe in NotInProject.message becomes a single apostrophe only when the
     * text is passed through java.text.MessageFormat. Read with plain getString, it stays doubled.
     */
    static final Object[][] contents = 
    {
        { "NotSupportedByDiagram.type", "W" },
        { "NotInProject.type", "E" },
        { "ModelingLayout", "UML Modeling" },
        { "NotInProject.message", "The element you tried to drag onto the diagram isn''t from the same project as the diagram." },
        { "NotSupportedByDiagram.action", "" },
        { "MasterFile", "oracle.bm.message.res.Message" },
        { "NotSupportedByDiagram.code", "addinUtil.NotSupportedByDiagram" },
        { "NotInProject.code", "addinUtil.NotProject" },
        { "NotSupportedByDiagram.cause", "The diagram does not support representing this type of navigator node as a shape" },
        { "NotSupportedByDiagram.message", "The element you tried to drag onto the diagram cannot be represented as a shape" },
        { "NotInProject.action", "Add the element to the same project as the diagram, then repeat the operation." },
        { "ModelingNode.name", "Modeling Diagram Node" },
        { "NotInProject.cause", "The diagram is not be able to resolve the element properly." },
        { "ThumbnailInactive.text", "Thumbnail Inactive" }
    };
}
