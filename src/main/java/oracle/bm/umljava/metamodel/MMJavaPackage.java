/*
 * Registers the Java metamodel read from JavaMetamodel.xmi beside this type, and keeps its
 * JavaPackage element and that element's name as constants.
 */
package oracle.bm.umljava.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 * Interface for meta element JavaPackage
 */
public interface MMJavaPackage extends MMUMLPackage
{
    public static final MetaElement ME$ = MetaModelManager.getInstance()
        .registerModel(MMJavaPackage.class.getResource("JavaMetamodel.xmi")).getModel().getElement("JavaPackage");

    public static final String TYPE$ = ME$.getName();
}
