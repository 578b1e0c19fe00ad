package oracle.bm.acmodel.registry;

import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * UML interfaces on a class diagram; an interface can be converted to a class.
 */
public class RInterface extends RConvertibleClassifier
{
    public RInterface()
    {
        super(MMUMLInterface.ME$, MMUMLClass.ME$, "Inter2ClassConfirm", "InterfaceToClass");
    }
}
