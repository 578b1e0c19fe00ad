/*
 * Base for extends and implements edges that gives subclasses three source-editing helpers. Each
 * helper creates a JCMJotUpdater for the class, calls prepare, applies exactly one change, and
 * returns commit's result. So prepare always precedes the change, and every helper call commits on
 * its own.
 */
package oracle.bm.jcm.registry;

import oracle.bm.jcm.jot.JCMJotUpdater;
import oracle.javatools.parser.java.v2.model.SourceClass;

public abstract class RJCMInheritance extends RJCMEdge
{

  public RJCMInheritance(Class shapeClass, String elName, String clause)
  {
      super(shapeClass, elName, clause);
  }

  protected boolean addInterface(SourceClass src, String iface) {
    JCMJotUpdater updater = new JCMJotUpdater(src);
    updater.prepare();
    updater.addInterface(iface);
    return updater.commit();
  }

  protected boolean removeInterface(SourceClass src, String iface)
  {

    JCMJotUpdater updater = new JCMJotUpdater(src);
    updater.prepare();
    updater.removeInterface(iface);
    return updater.commit();
  }

  /**
   * RJCMExtends passes null for superType when it removes a class's superclass.
   */
  protected boolean setSuperType(SourceClass src, String superType)
  {
    JCMJotUpdater updater = new JCMJotUpdater(src);
    updater.prepare();
    updater.setSuperType(superType);
    return updater.commit();
  }


}
