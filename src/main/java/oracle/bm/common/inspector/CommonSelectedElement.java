/*
 * Provides selected-element wrappers for diagram elements through two nested subclasses. Each
 * subclass is paired with the CommonInspectable nested class of the same name. Each subclass's
 * static initializer loads both classes by name and registers the pair with the IDE's
 * InspectorFactory. That registration runs once per class, during its initialization. Constructors
 * only pass the diagram element on to SelectedElement.
 */
package oracle.bm.common.inspector;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.inspector.SelectedElement;
import oracle.ide.inspector.InspectorFactory;

/**
 * Base class for selected elements. Each nested class registers its
 * matching inspectable with the InspectorFactory when it is first loaded.
 */

abstract public class CommonSelectedElement extends SelectedElement
{

    public CommonSelectedElement(DiagramElement node) {
        super(node);
    }
    
    /**
     * Same as superclass, except expects the Inspectable to be
     * supplied by a static class.
     * @see CommonInspectable.WithExternalModel
     */
    public static class WithExternalModel extends CommonSelectedElement
    {
        /**
         * Both fields are set by the static initializer below; their null initializers run first
         * in textual order, so both null checks there find null and load.
         */
        private static Class m_selfClass = null;
        private static Class m_inspClass = null;

        static {
            try {
                InspectorFactory factory = InspectorFactory.getInstance();
                // Loading this class's own name from inside its initializer is allowed: the
                // initializing thread gets the class back without the static block running again.
                if (m_selfClass == null)
                    m_selfClass =
                        loadClass("oracle.bm.common." +
                                  "inspector.CommonSelectedElement$WithExternalModel");
                if (m_inspClass == null)
                    m_inspClass =
                        loadClass("oracle.bm.common." +
                                  "inspector.CommonInspectable$WithExternalModel");
                // Only ClassCastException is caught and printed; a class that cannot be found
                // reaches here as NoClassDefFoundError from loadClass and fails this class's
                // initialization.
                factory.registerInspectable(m_selfClass, m_inspClass);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        public WithExternalModel(DiagramElement node) {
            super(node);
        }

        /**
         * Wraps the checked ClassNotFoundException in an unchecked error so the call can be made
         * from the static initializer, carrying over the exception's message.
         */
        static Class loadClass(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    /**
     * Same as superclass, except expects the Inspectable to be
     * supplied by a static class.
     * @see CommonInspectable.WithDataElementModel
     */
    public static class WithDataElementModel extends CommonSelectedElement
    {
        /**
         * Same registration scheme as WithExternalModel, but paired with
         * CommonInspectable.WithDataElementModel, whose inspectable supports the user model
         * instead of the external one.
         */
        private static Class m_selfClass = null;
        private static Class m_inspClass = null;

        static {
            try {
                InspectorFactory factory = InspectorFactory.getInstance();
                if (m_selfClass == null)
                    m_selfClass =
                        loadClass("oracle.bm.common." +
                                  "inspector.CommonSelectedElement$WithDataElementModel");
                if (m_inspClass == null)
                    m_inspClass =
                        loadClass("oracle.bm.common." +
                                  "inspector.CommonInspectable$WithDataElementModel");
                factory.registerInspectable(m_selfClass, m_inspClass);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        public WithDataElementModel(DiagramElement node) {
            super(node);
        }

        /**
         * Same conversion as WithExternalModel.loadClass, kept separate so each class's
         * initializer uses its own copy.
         */
        static Class loadClass(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

}
