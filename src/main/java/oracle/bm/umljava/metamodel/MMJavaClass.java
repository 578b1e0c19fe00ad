/*
 * Registers the Java metamodel read from JavaMetamodel.xmi beside this type, and keeps its
 * JavaClass element and that element's name as constants.
 */
package oracle.bm.umljava.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.metamodel.MMUMLClass;

/**
 * Interface for meta element JavaClass
 */
public interface MMJavaClass extends MMUMLClass
{
    public static final MetaElement ME$ = MetaModelManager.getInstance()
        .registerModel(MMJavaClass.class.getResource("JavaMetamodel.xmi")).getModel().getElement("JavaClass");

    public static final String TYPE$ = ME$.getName();
}
