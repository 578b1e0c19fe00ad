package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.javatools.util.BundleLoader;

public class CacheAttributeHelper extends AttributeHelper
{	
	/**
	 * Parses the signature and applies visibility, name and (optionally) type
	 * to the given attribute element, creating a new one from attributeME when
	 * none is given.
	 * 
	 * @param cache the project cache
	 * @param signature the String value through which the object will be built
	 * @param attribute the element to update, or null to create one
	 * @param attributeME the meta element used when a new element is created
	 * @param resolver the element giving the namespace context for type lookup
	 * @param bValidateType whether the type reference is set as well
	 * @return the updated or created element
	 */
	
	public static DataElement parseAttributeString (IProjectCache cache, String signature,
													DataElement attribute, MetaElement attributeME,
													DataElement resolver, boolean bValidateType)
		throws Exception
	{
		// Tags in the group are parsed but are not applied to the element by this method.
		ParsedResult pResult = AttributeHelper.parseAttributeString(signature);
		ParsedAttribute pAtt = pResult.getParsedAttribute();
		
		String type = pAtt.getType();
		
		if (pResult.getFinalState() == s_STATE_ERROR)
		{
			// Complain as needed.
			
			List errorList = new ArrayList();
			ValidationMessage vm = new ValidationMessage(null, errorList, null, null);
			
			// Chosen by the state that rejected the input. Tag-group states get specific text;
			// everything else (blank input, a lone modifier, a stray token after the type) gets
			// the generic message.
			switch(pResult.getPreviousState())
			{
				case s_STATE_AWAITING_OPEN_TAG:
					vm.setErrorMessageText(BundleLoader.getBundle(
							"oracle.bm.typemodel.res.MessageResource").getString(
									"OpenTagInvalidAttributeSignature.text"));
					break;
				case s_STATE_AWAITING_TAG:
					vm.setErrorMessageText(BundleLoader.getBundle(
							"oracle.bm.typemodel.res.MessageResource").getString(
									"TagInvalidAttributeSignature.text"));
					break;
				case s_STATE_AWAITING_TAG_SEP:
					vm.setErrorMessageText(BundleLoader.getBundle(
							"oracle.bm.typemodel.res.MessageResource").getString(
									"TagSepInvalidAttributeSignature.text"));
					break;
				default:
					vm.setErrorMessageText(BundleLoader.getBundle(
							"oracle.bm.typemodel.res.MessageResource").getString(
									"InvalidAttributeSignature.text"));
			}
			
			errorList.add(vm);
			
			// Thrown before any element is created or changed.
			throw new ValidationException(errorList);
		}
		
		if (type == null)
		{
			// A signature without a type, "foo", "foo :" or "foo {a}", becomes type "String".
			type = "String";
		}
		
		/*
		 * If this should raise an error, it will and too late to be pretty here.
		 */
		
		testUpdateAllowed(attribute);
		
		// This runs after the update check, so a refused update leaves no new element in the
		// cache. The check receives null when no element was given.
		if (attribute == null)
			attribute = cache.createDataElement(attributeME);
		
		// Anything other than "+", "#" or "-" defaults to package visibility.
		
		String vis = pAtt.getVisibility();
		Object update = null;
		
		if (vis.equals("+") == true)
		{
			update = MMUMLAttribute.VISIBILITY_val.PUBLIC;
		}
		else if (vis.equals("#") == true)
		{
			update = MMUMLAttribute.VISIBILITY_val.PROTECTED;
		}
		else if (vis.equals("-") == true)
		{
			update = MMUMLAttribute.VISIBILITY_val.PRIVATE;
		}
		else
		{
			update = MMUMLAttribute.VISIBILITY_val.PACKAGE;
		}
		
		attribute.setProperty( MMUMLAttribute.VISIBILITY, update);
		
		// Name is never null here, because every successful parse path sets it.
		attribute.setProperty(MMUMLAttribute.NAME, pAtt.getName());
		
		// With bValidateType false, the parsed type is dropped and the existing type reference is
		// left as it was.
		if(bValidateType)
			setType(cache, type, attribute, attributeME, resolver);
		
		return attribute;
	}
	
	/**
	 *
	 * @param cache
	 * @param initialType
	 * @param attribute The DataElement representing the attribute, with reference property to update with type reference
	 * @throws ValidationException
	 */
	protected static void setType (IProjectCache cache, String initialType, DataElement attribute, 
			MetaElement metatype, DataElement resolver) throws ValidationException
	{
		// The lookup searches UML and library containers for a classifier, using resolver as the
		// namespace context.
		try {
			if ( !PackageUtil.figureOutClassifierReferenceAndDimensionReference( cache, initialType, 
				".$", attribute, new MetaElement[]{MMUMLContainer.ME$, MMLibraryContainer.ME$}, 
				MMClassifier.ME$, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, null, MMUMLAttribute.MULTIPLICITY,
				new ContextNamespaceDescriptor(resolver, IProjectCache.s_JAVA_SEPARATORS_RENDER)))
			{
			}			
		} catch ( UnresolvedElementException e ) {
			// an unresolved type is reported as a validation error
			throw unresolvedTypeError();
		}
	}
	
	private static ValidationException unresolvedTypeError()
	{
		List errorList = new ArrayList();
		ValidationMessage vm = new ValidationMessage(null, errorList, null, null);
		vm.setErrorMessageText(BundleLoader.getBundle(
				"oracle.bm.typemodel.res.MessageResource").getString(
						"InvalidAttributeSignature.text"));
		errorList.add(vm);
		return new ValidationException(errorList);
	}
	
	/**
	 * Builds the display signature of an attribute: visibility, name and type,
	 * with a leading "java.lang." stripped from the type.
	 */
	
	public static String getSignatureText(IProjectCache cache, DataElement attribute) throws UnresolvedElementException
	{
		StringBuffer sb = new StringBuffer();
		
		// The layout is a space, the visibility char, two spaces, the name, two spaces, ": " and
		// the type. A public "count" of java.lang.String gives " +  count  : String". Visibility
		// must be set; an unrecognised value adds no char.
		sb.append(' ');
		Object vis = attribute.getProperty(MMUMLAttribute.VISIBILITY);
		
		if (vis.equals(MMUMLAttribute.VISIBILITY_val.PUBLIC) == true)
		{
			sb.append('+');
		}
		else if (vis.equals(MMUMLAttribute.VISIBILITY_val.PROTECTED) == true)
		{
			sb.append('#');
		}
		else if (vis.equals(MMUMLAttribute.VISIBILITY_val.PACKAGE) == true)
		{
			sb.append(' ');
		}
		else if (vis.equals(MMUMLAttribute.VISIBILITY_val.PRIVATE) == true)
		{
			sb.append('-');
		}
		
		sb.append(' ');
		sb.append(' ');
		sb.append((String)attribute.getProperty(MMUMLAttribute.NAME));
		sb.append("  ");
		
		sb.append(AttributeHelper.s_TYPE_SEPARATOR);
		sb.append(" ");
		
		String typeStr = "";
		// Only direct java.lang members lose the 10-char prefix: "java.lang.Integer" becomes
		// "Integer", while "java.lang.reflect.Method" stays whole.
		String newType = getRetTypeFromReference(cache, attribute);
		// strip java.lang leadin
		if(newType.startsWith("java.lang.") && (newType.indexOf('.',10)==-1))
			typeStr = newType.substring(10);
		else
			typeStr = newType;
		
		sb.append(typeStr);
		
		return sb.toString();
	}
	protected static String getRetTypeFromReference(IProjectCache cache, DataElement attribute) throws UnresolvedElementException
	{
		String typeStr = "";
		DataElement crefClassifier = null;
		CID typeRef = (CID)attribute.getProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE);
		try {
			
			// If the reference does not resolve, the stored reference path is used instead, so
			// typeRef must be set in that case.
			crefClassifier = cache.getReferencedElement( attribute, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE);
		}catch ( UnresolvedElementException e) { }
		if ( crefClassifier != null ) {
			MetaElement crefClassifMetaclass = attribute.getMetaType();
			// A resolved classifier is rendered with zero dimensions.
			Integer multInt = new Integer(0);
			
			String fullPath = PackageUtil.getFullPath(cache, crefClassifier, PackageUtil.s_JAVA_SEPARATORS_RENDER);
			typeStr = PackageUtil.getNameWithDimensions( fullPath, multInt);
		} else {
			MetaElement attribMetaclass = attribute.getMetaType();
			// Dimensions are added only when the meta type declares "java.lang.JavaDimensions".
			if ( attribMetaclass.hasProperty("java.lang.JavaDimensions")) {
				Integer dimensions = (Integer)attribute.getProperty( attribMetaclass.getProperty("java.lang.JavaDimensions"));
				typeStr = PackageUtil.getNameWithDimensions( typeRef.getUMLPath(), dimensions);
			} else {
				typeStr = typeRef.getUMLPath();
			}
		}
		return typeStr;
	}
	/**
	 * Hook to test whether the element may be updated; performs no checks here.
	 * 
	 * @param classifier -
	 * @throws Exception - can be used to interrupt an update.
	 */
	protected static void testUpdateAllowed( DataElement classifier) throws Exception
	{
	}
	
	protected static DataElement resolveType(IProjectCache cache, String typeSig) throws UnresolvedElementException
	{		
		MetaElement me = MMDatatype.ME$;
		
		// Looks up an MMDatatype by name with the same ".$" separators that setType passes.
		return cache.findDataElementByName(me, typeSig, 
				".$");
	}
}
