/*
 * Registers the Java metamodel read from JavaMetamodel.xmi beside this type, and keeps its
 * JavaInterface element and that element's name as constants.
 */
package oracle.bm.umljava.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Interface for meta element JavaInterface
 */
public interface MMJavaInterface extends MMUMLInterface
{
    public static final MetaElement ME$ = MetaModelManager.getInstance()
        .registerModel(MMJavaInterface.class.getResource("JavaMetamodel.xmi")).getModel().getElement("JavaInterface");

    public static final String TYPE$ = ME$.getName();
}
