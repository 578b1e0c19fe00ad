/*
 * Converts between a UML operation element in the project cache and its one-line text signature.
 * parseMethodString(IProjectCache, ...) takes text parsed by the inherited
 * parseMethodString(String), creates a new operation or reuses a given one, and rewrites its
 * visibility, name, return type and parameter elements. getSignatureText reads those same
 * properties back and renders them as " <vis> <name> (<Type name>, ...) : <return>". The two
 * methods agree on the '+', '#' and '-' visibility characters and on the 1-based parameter
 * SEQUENCE, which is written on parse and sorted on render. resolveType looks up a datatype by
 * name and returns null when it cannot be resolved.
 */
package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.common.ElementSort;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.util.alert.CWException;
import oracle.javatools.util.BundleLoader;

/**
 * A helper class to aid in defining methods from string signature.
 * 
 */
public class CacheMethodHelper extends MethodHelper
{
    /**
     * Returns opEl, or a newly created operation when opEl is null; an unparseable string raises
     * ValidationException before the cache is touched.
     */
    public static DataElement parseMethodString(IProjectCache cache, String methodString, DataElement opEl, MetaElement entityMetaType)
            throws UnresolvedElementException, ValidationException, CWException
    {
        // The inherited string parser returns null when the text is not a valid signature.
        ParsedMethod pm = parseMethodString(methodString);
        if (pm == null)
        {
            // The list is handed to the message and then receives that message, so the exception
            // carries exactly one entry, worded by the bundle key.
            List l = new ArrayList(); // of ValidationMessage
            ValidationMessage vm = new ValidationMessage(null, l, null, null);

            ResourceBundle rb = BundleLoader.getBundle("oracle.bm.common.res.DiagramResource");
	        vm.setErrorMessageText(rb.getString("InvalidMethodSignature.text"));

            l.add(vm);
            throw new ValidationException(l);
        }

        // create/flush parameters
        if (opEl != null) // flush existing params
        {
            // All current parameters owned by opEl are deleted first, so re-parsing an existing
            // operation replaces its parameter list instead of appending duplicates.
            List alreadyExistingParams = cache.getReferencingElements(opEl, MMParameter.OWNING_REFERENCE, MMParameter.ME$.getName());
            for (int i = 0; i < alreadyExistingParams.size(); i++)
                cache.deleteDataElement((DataElement) alreadyExistingParams.get(i));
        }
        else
        {
          // create
          opEl = cache.createDataElement(MMUMLOperation.ME$);          
        }

        // vizStr is compared with equals below, so the parsed visibility must not be null.
        String vizStr = pm.getVisibility();

        // set the visibility
        final Object vizVal;
        // Operations of an interface entity are always public whatever the modifier; any text
        // other than "+", "#" or "-" (for example a blank) yields package visibility.
        if (entityMetaType.isTypeOf(MMUMLInterface.ME$) || vizStr.equals("+"))
            vizVal = MMUMLOperation.VISIBILITY_val.PUBLIC;
        else if (vizStr.equals("#"))
            vizVal = MMUMLOperation.VISIBILITY_val.PROTECTED;
        else if (vizStr.equals("-"))
            vizVal = MMUMLOperation.VISIBILITY_val.PRIVATE;
        else
            vizVal = MMUMLOperation.VISIBILITY_val.PACKAGE;
        opEl.setProperty(MMUMLOperation.VISIBILITY, vizVal);

        // set the name
        opEl.setProperty(MMUMLOperation.NAME, pm.getName());

        final String errorDetail = null;
        Object retVal = null;
        // Type names are looked up preferring UML containers, then library containers; the same
        // preferences are used for the return type and every parameter.
        final MetaElement[] typePrefTypes = new MetaElement[] { MMUMLContainer.ME$, MMLibraryContainer.ME$};
        final MetaElement classifierType = MMClassifier.ME$;
        // Both dimension arguments are null, so resolution writes only the classifier reference
        // and no array-dimension property.
        final MetaProperty m_MMDatatype = null, modelTypePrefTypes = null; // no dimension properties

        // set the return type
        if (pm.getReturnType() != null)
        {
            // A return type is resolved only when the operation has no owning classifier or its
            // name differs from that classifier's name; an operation named like its classifier is
            // treated as a constructor and keeps no return type.
            DataElement owningClassifier = (DataElement) cache.getReferencedElement(opEl, MMUMLOperation.CLASSIFIER_REFERENCE);
            if(owningClassifier == null || !(pm.getName().equals(owningClassifier.getProperty(MMClassifier.NAME))))
            {
              // Resolves the return type text against the cache and writes the result into opEl's
              // return classifier reference, using a context built from opEl and the entity meta
              // type.
              if (!PackageUtil.figureOutClassifierReferenceAndDimensionReference(
                  cache, 
                  pm.getReturnType(), 
                  ".$", 
                  opEl, 
                  typePrefTypes, 
                  classifierType, 
                  MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, 
                  m_MMDatatype,
                  modelTypePrefTypes,
                  new ContextNamespaceDescriptor(opEl, entityMetaType, null, null, IProjectCache.s_JAVA_SEPARATORS_RENDER)))
              {
                  // an unresolved return type is not reported
              }
            }
        }
        else
        {
       	   // With no return type in the text, only a constructor (name equal to the owning
       	   // classifier's name) has its return reference cleared; other operations keep whatever
       	   // return type they already had.
       	   DataElement diagramElement = (DataElement) cache.getReferencedElement(opEl, MMUMLOperation.CLASSIFIER_REFERENCE);
            if(diagramElement != null && pm.getName().equals(diagramElement.getProperty(MMClassifier.NAME))) //constructor
               opEl.setProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, null);
        }

        // set the params
        MethodHelper.ParsedParameter[] params = pm.getParameters();
        // When there are no parameters, none are created, and since the old ones were deleted
        // above, the operation ends up with none.
        if (params != null)
        {
            // One descriptor scoped to opEl is shared by every parameter lookup.
            ContextNamespaceDescriptor cnd = new ContextNamespaceDescriptor(opEl, IProjectCache.s_JAVA_SEPARATORS_RENDER);

            // Each parameter gets kind IN, an owning reference to opEl and sequence i+1, so the
            // first is 1. An unresolvable parameter type throws IllegalStateException, and any
            // parameters created before it stay in the cache.
            for (int i = 0; i < params.length; i++)
            {
                MethodHelper.ParsedParameter param = params[i];

                // create the param
                DataElement pEl = cache.createDataElement(MMParameter.ME$);

                // set name
                pEl.setProperty(MMParameter.NAME, param.getName());

                // set direction
                pEl.setProperty(MMParameter.KIND, MMParameter.KIND_val.IN);

                // hook up to op
                pEl.setProperty(MMParameter.OWNING_REFERENCE, opEl.getId());

                // set seq #
                pEl.setProperty(MMParameter.SEQUENCE, new Integer(i+1)); // 1-based names

                // convert typeName to classifier reference
                if (!PackageUtil.figureOutClassifierReferenceAndDimensionReference(
                    cache, 
                    param.getType(), 
                    ".$", 
                    pEl, 
                    typePrefTypes, 
                    classifierType, 
                    MMParameter.CLASSIFIER_REFERENCE, 
                    m_MMDatatype,
                    modelTypePrefTypes,
                    cnd))
                    throw new IllegalStateException("Cannot resolve param type");
            }
        }

        // The same element is returned whether it was passed in or created above.
        return opEl;
    }


    /**
     * Example: a public operation foo with a parameter s of type java.lang.String and return type
     * java.lang.Integer renders as " + foo (String s) : Integer".
     */
    public static String getSignatureText(IProjectCache mgr, DataElement opEl) throws UnresolvedElementException
    {
        StringBuffer sb = new StringBuffer();

        // visibility modifier
        sb.append(' ');
        // The visibility must be set; a value outside the four known ones appends nothing, leaving
        // only the leading space. Package visibility appends a space so the name stays in the same
        // column.
        Object vizVal = opEl.getProperty(MMUMLOperation.VISIBILITY);
        if (vizVal.equals(MMUMLOperation.VISIBILITY_val.PUBLIC))
            sb.append('+');
        else if (vizVal.equals(MMUMLOperation.VISIBILITY_val.PROTECTED))
            sb.append('#');
        else if (vizVal.equals(MMUMLOperation.VISIBILITY_val.PACKAGE))
            sb.append(' ');
        else if (vizVal.equals(MMUMLOperation.VISIBILITY_val.PRIVATE))
            sb.append('-');

        // name
        sb.append(' ');
        sb.append((String) opEl.getProperty(MMUMLOperation.NAME));

        // params in (...)
        sb.append(" ");
        sb.append("(");
        String returnTypeName = "";
        // The return type is taken from the resolved element's full Java-separated path; if it
        // does not resolve, the stored CID's UML path is used; with neither, it stays empty and
        // the text ends in " : ".
        DataElement returnTypeEl =mgr.getReferencedElement(opEl, MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, 3, null);
        if(returnTypeEl != null)
        {
           MetaElement metaEl = opEl.getMetaType();
           // When the meta type defines the "java.lang.JavaDimensions" property, its Integer value
           // is applied to the type name through getNameWithDimensions.
           if (metaEl.hasProperty("java.lang.JavaDimensions"))
           {
              Integer Dimensions =(Integer)opEl.getProperty(metaEl.getProperty("java.lang.JavaDimensions"));
              returnTypeName = PackageUtil.getNameWithDimensions(PackageUtil.getFullPath(mgr, returnTypeEl, PackageUtil.s_JAVA_SEPARATORS_RENDER), Dimensions);
           }
           else
           {
             returnTypeName = PackageUtil.getFullPath(mgr, returnTypeEl, PackageUtil.s_JAVA_SEPARATORS_RENDER);
           }
           
        }
        else
        {
           {
             CID returnTypeClassifier =(CID)opEl.getProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE);
             if(returnTypeClassifier != null)
             { 
                MetaElement metaEl = opEl.getMetaType();
                if (metaEl.hasProperty("java.lang.JavaDimensions"))
                {
               	  Integer Dimensions =(Integer)opEl.getProperty(metaEl.getProperty("java.lang.JavaDimensions"));
               	  returnTypeName = PackageUtil.getNameWithDimensions(returnTypeClassifier.getUMLPath(), Dimensions);
                }
                else
                {
              	  returnTypeName = returnTypeClassifier.getUMLPath();
                }
             }
           }
        }


        // params
        List currParams = mgr.getReferencingElements(opEl, MMParameter.OWNING_REFERENCE, MMParameter.ME$.getName());
        // Parameters are sorted by ascending SEQUENCE, reproducing the 1-based order written by
        // parseMethodString.
        ElementSort.sortList(currParams, MMParameter.SEQUENCE, true);
        for (int i = 0; i < currParams.size(); i++)
        {
            DataElement currParam = (DataElement) currParams.get(i);

            // Parameters are separated by ", ", with nothing before the first.
            if (i > 0)
            {
                sb.append(",");
                sb.append(" ");
            }
            DataElement typeEl = mgr.getReferencedElement(currParam, MMParameter.CLASSIFIER_REFERENCE, 3, null);
            final String currTypeName;
            // For an unresolved type the stored CID's UML path is used; if there is no CID, the
            // type name is null and only the parameter name is appended.
            if(typeEl == null)
            {
               CID classifierRefElement = (CID) currParam.getProperty(MMParameter.CLASSIFIER_REFERENCE);
               CID typeClassifierRef =classifierRefElement;
               try
               {
                  MetaElement metaEl = currParam.getMetaType();
                  if (typeClassifierRef == null)
                     currTypeName = null;
                  else if (metaEl.hasProperty("java.lang.JavaDimensions"))
                  {
                 	 Integer Dimensions =(Integer)currParam.getProperty(metaEl.getProperty("java.lang.JavaDimensions"));
                 	 currTypeName = PackageUtil.getNameWithDimensions(typeClassifierRef.getUMLPath(), Dimensions);
                  }
                  else
                  {
                 	 currTypeName = typeClassifierRef.getUMLPath();
                  }
               }
               catch (IllegalArgumentException e)
               {
                 throw e;
               }
               
            }
            else
            {
               MetaElement metaEl = currParam.getMetaType();
               if (metaEl.hasProperty("java.lang.JavaDimensions"))
               {
               	Integer Dimensions =(Integer)currParam.getProperty(metaEl.getProperty("java.lang.JavaDimensions"));
               	currTypeName = PackageUtil.getNameWithDimensions(PackageUtil.getFullPath(mgr, typeEl, PackageUtil.s_JAVA_SEPARATORS_RENDER), Dimensions);
               }
               else
               {
               	currTypeName = PackageUtil.getFullPath(mgr, typeEl, PackageUtil.s_JAVA_SEPARATORS_RENDER);
               }
            }
            if (currTypeName != null)
            {
               String renderedTypeName = currTypeName;
               // The "java.lang." prefix (10 characters) is dropped only when no further dot
               // follows it: "java.lang.String" becomes "String", but "java.lang.reflect.Method"
               // keeps its full path because a dot is found at index 17.
               if (currTypeName.startsWith("java.lang.") && currTypeName.indexOf('.', 10) == -1)
                   // HACK - Java model auto adds with "java.lang."
                   // prefix
                   renderedTypeName = currTypeName.substring(10);

                sb.append(renderedTypeName);
            }
            String currName = (String) currParam.getProperty(MMParameter.NAME);
            // A null or empty parameter name is omitted, so only the type appears.
            if (currName != null && !"".equals(currName))
            {
                sb.append(" ");
                sb.append(currName);
            }
        }
        sb.append(")");
        // return
        sb.append(" ");
        sb.append(":");
        sb.append(" ");
        String renderedReturnType = returnTypeName;
        // Return types are shortened by the same rule as parameter types.
        if (returnTypeName.startsWith("java.lang.") && returnTypeName.indexOf('.', 10) == -1)
            // HACK - Java model auto adds with "java.lang." prefix
            renderedReturnType = returnTypeName.substring(10);
        sb.append(renderedReturnType);

        return sb.toString();
    }
    
    /**
     * Resolves "type" to a data element of meta type "MMDatatype".
     * @param projectCache IProjectCache
     * 
     * @param type
     * @return either the type or null if it cannot be resolved
     */
    protected static DataElement resolveType(IProjectCache projectCache, String type)
    {
       // An UnresolvedElementException from the lookup is caught, so callers get null instead of
       // an exception.
       DataElement typeElement = null;
       try
       {
       	 typeElement = projectCache.findDataElementByName(MMDatatype.ME$, type, ".$");
       }
       catch (UnresolvedElementException e)
       {
       	typeElement = null;
       }       
       return typeElement;
    }

}
