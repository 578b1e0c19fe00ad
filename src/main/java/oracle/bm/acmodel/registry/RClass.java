package oracle.bm.acmodel.registry;

import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * UML classes on a class diagram; a class can be converted to an interface.
 */
public class RClass extends RConvertibleClassifier
{
    public RClass()
    {
        super(MMUMLClass.ME$, MMUMLInterface.ME$, "Class2InterConfirm", "ClassToInterface");
    }
}
