/*
 * Lets a diagram accept dragged EjbContainer objects from the same project, turning each
 * container's EJB engine into a result through EJBUtil.makeER.
 */
package oracle.jdeveloper.ejb.modeler.diagram.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.jdeveloper.ejb.EjbContainer;
import oracle.jdeveloper.ejb.modeler.EJBUtil;

public class EJBDropHandler extends BaseDropHandler
{
    public EJBDropHandler()
    {
        super();
    }

    public boolean requiresSameProject()
    {
        return true;
    }

    public boolean interested(DiagramView view, Object object)
    {
        return object instanceof EjbContainer;
    }

    public List processObjects(DiagramView view, Object objects[]) throws Exception
    {
        List list = new ArrayList();
        for(int i = 0; i < objects.length; i++)
        {
            // The cast relies on interested accepting only EjbContainer instances; results keep
            // the order of the dragged array.
            list.add(EJBUtil.makeER(((EjbContainer)objects[i]).getEjbEngine()));
        }

        return list;
    }
}
