package oracle.bm.jcm.dropHandler;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.MultiplexingDropHandler;
import oracle.jdeveloper.model.JavaNode;

/** 
 * Drop handler for JCM drop support of Java nodes.  
 */
public class JavaNodeDropHandler extends MultiplexingDropHandler {
    /**
     * Only JavaNode data is accepted. Any other drop is declined.
     */
    @Override 
    public boolean interested (DiagramView diagramView, Object data) {
        return data instanceof JavaNode;
    }
}
