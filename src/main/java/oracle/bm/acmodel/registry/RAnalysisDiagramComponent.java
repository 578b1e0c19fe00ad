/*
 * Sets up the "oxd_ana" analysis diagram by mapping metamodel types to handlers for the diagram
 * framework. registerElements() adds element handler instances for attributes, operations and
 * association ends, and shape classes for packages, classes, interfaces, generalizations,
 * realizations and four association variants. Each shape class is found by name on first use and
 * cached in a static field. registerDeepCopy() sets up one cache copy group and a single copier,
 * which handles classes, interfaces and associations.
 */
package oracle.bm.acmodel.registry;

import java.util.ArrayList;

import oracle.bm.common.deepCopy.CacheBaseElementDeepCopy;
import oracle.bm.common.deepCopy.CacheDeepCopyGroup;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.typemodel.registry.RAssociationEnd;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 *  Component class of the Analysis Diagram.
 *
 */
public class RAnalysisDiagramComponent
        extends RBaseDiagramComponent {

    /**
     * Gives the base class the diagram type key s_DIAGRAM_TYPE ("oxd_ana") along with a true flag.
     */
    public RAnalysisDiagramComponent() {
        super( s_DIAGRAM_TYPE, true);
    } // end of RAnalysisDiagramComponent()


    // ------------------------------------------------------------------------
    //  Registration
    // ------------------------------------------------------------------------

    protected void registerElements() {
        // Runs first so that the base class's own registrations still happen; the entries after it
        // extend them and do not replace them.
        super.registerElements();

        // Attributes and operations get handler instances through registerElement, while the types
        // below get a Class through registerShape.
        registerElement( MMUMLAttribute.TYPE$, new RUMLAttribute());
        registerElement( MMUMLOperation.TYPE$, new RUMLOperation());
        registerShape( MMUMLPackage.TYPE$, packageShapeClass());
        registerShape( MMUMLClass.TYPE$, classShapeClass());
        registerShape( MMUMLInterface.TYPE$, interfaceShapeClass());
        registerShape( MMClassifierGeneralization.TYPE$, extendsShapeClass());
        registerShape( MMRealization.TYPE$, implementsShapeClass());
        registerShape( MMAssociation.TYPE$, associationShapeClass());
        // These three keys are plain strings, not metamodel constants, and each ends in the name
        // of the nested class that serves it, e.g. "Association$RAss1M" maps to
        // RUMLAssociation$RAss1M.
        registerShape( "Association$RAss1M", association1MShapeClass());
        registerShape( "Association$RAss1MS", association1MSShapeClass());
        registerShape( "Association$RAss1MD", association1MDShapeClass());
        // This key is the name taken from the association end's ME$ descriptor, not a TYPE$
        // constant as used above.
        registerElement( MMAssociationEnd.ME$.getName(), new RAssociationEnd());
        
    } // end of registerElements()



    /**
     * Registers the cache group before any element that refers to it by s_CACHE_GROUP.
     */
    public void registerDeepCopy(DeepCopyFacility copyFacility) {

        copyFacility.registerDeepCopyGroup(CacheDeepCopyGroup.s_CACHE_GROUP, new CacheDeepCopyGroup());
        // The copier gets the generalization and realization descriptors as its list.
        ArrayList list = new ArrayList();
        list.add(MMClassifierGeneralization.ME$);
        list.add(MMRealization.ME$);
        CacheBaseElementDeepCopy baseDeepCopy = new CacheBaseElementDeepCopy(list);
        
        // One copier instance serves all three element names, so anything it keeps applies to
        // classes, interfaces and associations alike.
        copyFacility.registerDeepCopyElement("UMLClass", CacheDeepCopyGroup.s_CACHE_GROUP, baseDeepCopy);
        copyFacility.registerDeepCopyElement("UMLInterface", CacheDeepCopyGroup.s_CACHE_GROUP, baseDeepCopy);
        copyFacility.registerDeepCopyElement("Association", CacheDeepCopyGroup.s_CACHE_GROUP, baseDeepCopy);
        
        
    } // end of registerDeepCopy




    /**
     * Each field stays null until its accessor below first loads the class, and then holds it for
     * later calls.
     */
    private static Class packageShapeClass;
    private static Class classShapeClass;
    private static Class interfaceShapeClass;
    private static Class extendsShapeClass;
    private static Class implementsShapeClass;
    private static Class associationShapeClass;
    private static Class association1MShapeClass;
    private static Class association1MSShapeClass;
    private static Class association1MDShapeClass;

    /**
     * Each accessor checks its cache field, loads the class by its fully qualified name only when
     * the field is null, and returns the cached value.
     */
    static Class packageShapeClass() {
        if (packageShapeClass == null) {
            packageShapeClass = loadClass( "oracle.bm.typemodel.registry.RPackage");
        }
        return packageShapeClass;
    }
    static Class classShapeClass() {
        if (classShapeClass == null) {
            classShapeClass = loadClass( "oracle.bm.acmodel.registry.RClass");
        }
        return classShapeClass;
    }
    static Class interfaceShapeClass() {
        if (interfaceShapeClass == null) {
            interfaceShapeClass = loadClass( "oracle.bm.acmodel.registry.RInterface");
        }
        return interfaceShapeClass;
    }
    static Class extendsShapeClass() {
        if (extendsShapeClass == null) {
            extendsShapeClass = loadClass( "oracle.bm.acmodel.registry.RUMLExtends");
        }
        return extendsShapeClass;
    }
    static Class implementsShapeClass() {
        if (implementsShapeClass == null) {
            implementsShapeClass = loadClass( "oracle.bm.acmodel.registry.RUMLImplements");
        }
        return implementsShapeClass;
    }
    static Class associationShapeClass() {
        if (associationShapeClass == null) {
            associationShapeClass = loadClass( "oracle.bm.acmodel.registry.RUMLAssociation");
        }
        return associationShapeClass;
    }
    static Class association1MShapeClass() {
        if (association1MShapeClass == null) {
            // Class.forName expects the binary name, where "$" separates a nested class from the
            // class that encloses it; a dot here would not find RAss1M.
            association1MShapeClass = loadClass( "oracle.bm.acmodel.registry.RUMLAssociation$RAss1M");
        }
        return association1MShapeClass;
    }
    static Class association1MSShapeClass() {
        if (association1MSShapeClass == null) {
            association1MSShapeClass = loadClass( "oracle.bm.acmodel.registry.RUMLAssociation$RAss1MS");
        }
        return association1MSShapeClass;
    }
    static Class association1MDShapeClass() {
        if (association1MDShapeClass == null) {
            association1MDShapeClass = loadClass( "oracle.bm.acmodel.registry.RUMLAssociation$RAss1MD");
        }
        return association1MDShapeClass;
    }


    // ------------------------------------------------------------------------
    //  Misc
    // ------------------------------------------------------------------------

    public static final String s_DIAGRAM_TYPE = "oxd_ana";

    /**
     * A missing class becomes a NoClassDefFoundError, so the accessors above need no
     * checked-exception handling.
     */
    static Class loadClass ( String name) {
        try {
            return Class.forName( name);
        } catch ( ClassNotFoundException exc) {
            throw new NoClassDefFoundError( exc.getMessage());
        }
    }


} // end of class RAnalysisDiagramComponent
