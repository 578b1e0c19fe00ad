/*
 * Accepts UML document nodes dropped on a diagram of the same project and turns each into a
 * reference to the classifier of the same name in the modeler cache.
 */
package oracle.bm.ucmodel.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.bm.ucmodel.html.dom.UmlNode;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.ide.net.URLPath;

public class UseCaseNodeDropHandler extends BaseDropHandler {
  public boolean requiresSameProject() {
    return true;
  }
  
  public boolean interested(DiagramView dv, Object object) 
  {
    // Only UmlNode drops are accepted, which lets processObjects cast every object without
    // checking.
    if (object instanceof UmlNode) {
      return true;
    } else { 
      return false;
    }
  }

  public List processObjects(DiagramView dv, Object[] objects) 
    throws Exception 
  {
    CmnAppContext appContext = (CmnAppContext) dv.getDoc().getApplicationContext();
    URLPath modelersURL = appContext.getModelerProjectContext().getModelersPath();
    IDataElementManager modelerCache = appContext.getModelerCache();
    DataElement de;
    List returnList = new ArrayList();
    for (int i=0; i<objects.length;i++) {
      UmlNode node = (UmlNode) objects[i];
      // The node URL is made relative to the modelers path, and then the extension is dropped, so
      // for example "pkg/Login.uml" becomes "pkg/Login". With no dot, lastIndexOf gives -1 and
      // substring throws StringIndexOutOfBoundsException.
      String iden = modelersURL.toRelativePath(node.getURL());
        
      // strip the file extension to get the element name
      iden = iden.substring(0,iden.lastIndexOf('.'));
        
      de = modelerCache.findDataElementByName(MMClassifier.ME$, 
                                              7,
                                              iden, 
                                              "/$", 
                                              IUnresolvedElementManager.s_NULL_OBJECT);
      // Nodes with no matching classifier are skipped, so the list can be shorter than objects,
      // and it is empty if none match.
      if (de != null) {
        returnList.add(Util.makeER(de));
      }
    }
    return returnList;
  }
}
