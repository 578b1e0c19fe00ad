/*
 * Registers the Java metamodel read from JavaMetamodel.xmi beside this type, and keeps its
 * JavaEnum element and that element's name as constants.
 */
package oracle.bm.umljava.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.metamodel.MMClassifier;

/**
 * Interface for meta element JavaEnum
 */
public interface MMJavaEnum extends MMClassifier
{
    public static final MetaElement ME$ = MetaModelManager.getInstance()
        .registerModel(MMJavaEnum.class.getResource("JavaMetamodel.xmi")).getModel().getElement("JavaEnum");

    public static final String TYPE$ = ME$.getName();
}
