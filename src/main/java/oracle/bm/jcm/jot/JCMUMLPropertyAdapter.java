package oracle.bm.jcm.jot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;

/**
 * An adapter that bridges a field to UML semantics.  Backs the JCMAttribute and JCMAssociationEnd
 * interfaces.
 */
public class JCMUMLPropertyAdapter
  {
    // JCMAssociationEnd.AK* constant values corresponding to @aggregation tag values
    public static final int AGGREGATION_KIND_NONE      = 0;
    /**
     * The values 0, 1 and 2 are what getAggregation returns and what setAggregation accepts; any
     * other kind makes setAggregation return false.
     */
    public static final int AGGREGATION_KIND_SHARED    = 1;
    public static final int AGGREGATION_KIND_COMPOSITE = 2;
    
    private static final String AGGREGATION_DOC_TAG       = "@aggregation";
    private static final String AK_SHARED_VALUE          = "shared";
    private static final String AK_COMPOSITE_VALUE       = "composite";
    
    private static final String AGGREGATION_OLD_DOC_TAG   = "@link";
    private static final String AK_OLD_SHARED_VALUE      = "aggregation";
    private static final String AK_OLD_COMPOSITE_VALUE   = "aggregationByValue";
    
    private static final String ATTRIBUTE_DOC_TAG       = "@attribute";
    private static final String ASSOCIATES_DOC_TAG    = "@associates";
    
    // JCMAssociationEnd.RT* constant values corresponding to different kinds of reference types
    public static final int REFTYPE_OBJECT        = 0;
    public static final int REFTYPE_ARRAY         = 1;
    public static final int REFTYPE_COLLECTION    = 2;
    public static final int REFTYPE_LIST          = 3;
    public static final int REFTYPE_MAP           = 4;
    public static final int REFTYPE_SET           = 5;
    /**
     * OBJECT and ARRAY have no entry here, so getTypeNameforReference returns null for them.
     */
    private static final Map s_refTypeMap = new HashMap();
    static
      {
        s_refTypeMap.put(new Integer(REFTYPE_COLLECTION), "java.util.Collection");
        s_refTypeMap.put(new Integer(REFTYPE_LIST),       "java.util.List");
        s_refTypeMap.put(new Integer(REFTYPE_MAP),        "java.util.Map");
        s_refTypeMap.put(new Integer(REFTYPE_SET),        "java.util.Set");
      }
    
    public static final String UPPER_BOUND_ONE  = "1";
    public static final String UPPER_BOUND_MANY = "*";
    
    private static final String LABEL_DOC_TAG = "@label";
    
    private static final HashSet s_attTypes;
    static
      {
        s_attTypes = new HashSet();
        // Both the qualified and the simple spelling are listed, so a match does not depend on
        // which form getTypeName yields.
        String [] attTypeHints = new String []
          {
            "java.lang.Boolean",   "Boolean",
            "java.lang.Byte",      "Byte",
            "java.lang.Character", "Character",
            "java.lang.Double",    "Double",
            "java.lang.Float",     "Float",
            "java.lang.Integer",   "Integer",
            "java.lang.Long",      "Long",
            "java.lang.Number",    "Number",
            "java.lang.Short",     "Short",
            "java.lang.String",    "String",
          };
        // The loop order has no effect, because the entries go into a set.
        for (int i = (attTypeHints.length-1); i >= 0; i--)
          {
            s_attTypes.add(attTypeHints[i]);
          }
      }

    /**
     * Get the textual representation of a reference type
     * @param refType The reference type identifier
     * @return Its textual representation
     */
    public static String getTypeNameforReference (int refType)
      {
        return (String)s_refTypeMap.get(new Integer(refType));
      }

    protected JavaField    m_field;       // (Source)FieldVariable or FieldSymbol
    protected JCMJotUpdater m_updater;  // rebuilder used to mutate the field's declaration 

    public JCMUMLPropertyAdapter (JavaField field, JCMJotUpdater updater)
      {
        // A null field fails fast here, because every other method reads m_field without checking
        // it.
        if (field == null) throw new IllegalArgumentException("Missing field");
        
        m_field = field;
        m_updater = updater;
      }
    
    public JCMUMLPropertyAdapter (JavaField field)
      {
        // Only a source field gives the updater an enclosing class; for any other field the
        // updater is built with null.
        this(field, new JCMJotUpdater((field instanceof SourceFieldVariable) ? ((SourceFieldVariable)field).getEnclosingClass() : null));
      }
    
    /**
     * Check if the field is to be treated as an attribute.  If a @attribute doc tag is present
     * on the field, the method returns true.  Otherwise, if the field is of a primitive type,
     * or of one of JCMUMLPropertyAdapter.s_attTypes, the method returns true as well, so
     * that fields of those types display by default in the UML view.
     * @return True is the field is to be treated as a UML attribute
     */
    public boolean isAttribute ()
      {
        // An explicit @attribute tag wins over the type test. A field whose type does not resolve
        // and has no tag is never an attribute.
        if (getDocTag(ATTRIBUTE_DOC_TAG) != null) return true; // if there isn't an explicit @attribute at the field level, assume
          else                                            // that a *primitive* field must be an attribute by default
            {
              JavaType type = m_field.getResolvedType();
              return (type != null) && ((type.isPrimitive()) || isAttributeType());
            }
      }
    
    /**
     * Check if the field's type is one that we consider as an attribute.
     * @return True if the field is of one of JCMUMLPropertyAdapter.s_attTypes
     */
    protected boolean isAttributeType ()
      {
        return s_attTypes.contains(getTypeName()); 
      }

    /**
     * Set whether or not the field shall be treated as an attribute.  In order to do this,
     * the method adds or removes the @attribute doc tag.
     * @param isAtt Whether or not the field shall be treated as an attribute
     * @return True if the operation succeeded
     */
    public boolean setAttribute (boolean isAtt)
      {
        return isAtt ? setDocTagText(ATTRIBUTE_DOC_TAG, "")
                     : removeDocTag (ATTRIBUTE_DOC_TAG);
      }

    /**
     * Get the type of this properties.  Assumes that @associates is used and that the type name follows @associates
     * if that tag is used
     * @return The name of the properties's type
     */
    public String getTypeName ()
      {
        return getType().getQualifiedName();
      }
    
    /**
     * Get the JCMJavaType of this properties.  If the backing field is a source element with a @associates doc tag,
     * the type builds upon the tag's text.  Otherwise, its type is constructed from the field's last type argument,
     * if any, or from the field itself
     * @return The properties's type
     */
    public JCMJavaType getType ()
      {
        if (m_field.isSourceElement())
          {
            SourceDocTag tag = getDocTag(ASSOCIATES_DOC_TAG);
            String typeNameHints = getDocTagText(tag);
            // The tag text is a type name, possibly generic such as "List<Foo>", resolved in the
            // context of the tag.
            if (typeNameHints != null) return new JCMJavaType(CallerContext.createContext(tag), typeNameHints);
          }
        
        JavaType javaType = m_field.getResolvedType();
        
        if ((javaType != null) && (javaType.hasActualTypeArguments()))
          { // Use the last type argument
            JavaHasType typeArgument = null;
            for (Iterator i = javaType.getActualTypeArguments().iterator(); i.hasNext(); ) typeArgument = (JavaHasType)i.next();
            return new JCMJavaType(typeArgument);
          }
        
        return new JCMJavaType(m_field);
      }
    
    /**
     * Set the type of this properties using a possibly fully qualified type name.  If the properties is backed by a
     * source field, the method either updates its @associates doc tag (for collection references) or rebuilds
     * the field's declaration with the new type, keeping its array dimensions.
     * @param typeName The type to be set.  May include type arguments between < and >
     * @return True if the operation succeeded
     */
    public boolean setType (String typeName)
      {
        if (m_field instanceof SourceFieldVariable)
          {
            SourceFieldVariable field = (SourceFieldVariable)m_field;
            SourceTypeReference type = field.getSourceType();
            
            // For reference properties, use and maintain a @associates doc tag, rather than the field's declaration.
            // This helps in maintaining generic types, such as "List<MyClass>"
            
            if (getReferenceType() >= REFTYPE_COLLECTION)
              { 
                return setDocTagText(ASSOCIATES_DOC_TAG, typeName);
              }    
            else
              { // Update the field's declaration
                
               
                m_updater.prepare(((SourceFieldVariable)m_field).getEnclosingClass());
                // The existing array dimensions are kept: for a field declared Foo[][],
                // setType("Bar") asks for Bar with 2 dimensions.
                m_updater.setFieldType(field, JCMJavaType.appendDimensions(typeName, type.getArrayDimension()));
                return m_updater.commit();
              }
          }
        else
          return false;
      }

    /**
     * Get the property's multiplicity upper bound.  Returns  * if the field we are referring to refers to 
     * multiple instances of the same type (e.g. an array, or any collection expression, see REFTYPE_* types), and
     * 1 otherwise.
     * @return The upper bound
     */
    public String getUpperBound ()
      {
        return (getReferenceType() == REFTYPE_OBJECT) ? UPPER_BOUND_ONE : UPPER_BOUND_MANY;
      }
    
    /**
     * Set the multiplicity upper bound of the property.  "1" makes the property a single object reference; any other
     * value makes it a collection reference if it was a single object reference.
     * @param ub The new upper bound
     * @return True if the operation succeeded
     */
    public boolean setUpperBound (String ub)
      {
        int refType = getReferenceType();
        // A null or any value other than "1" counts as many. A property that is already many keeps
        // its kind, so a List is not turned back into a plain Collection.
        return UPPER_BOUND_ONE.equals(ub) ? (((refType != REFTYPE_OBJECT) ? setReferenceType(REFTYPE_OBJECT)     : true))
                                          : (((refType == REFTYPE_OBJECT) ? setReferenceType(REFTYPE_COLLECTION) : true));
      }

    /**
     * Get the property's label
     * @return The property's name, or the value of its @label doc tag if one was specified
     */
    public String getLabel ()
      {
        SourceDocTag labelTag = getDocTag(LABEL_DOC_TAG);
        // A @label tag with no description yields null rather than the field name.
        if (labelTag != null) return getDocTagText(labelTag);
          else                return m_field.getName();
      }
    
    /**
     * Set the property's label via a @label doc tag
     * @param label A *human-readable* label
     * @return True if the operation succeeded
     */
    public boolean setLabel(String label)
      {
        return setDocTagText(LABEL_DOC_TAG,label);
      }
    
    /**
     * Get the composition kind of this property.  We look at agregation doc tags to determine the kind of aggregation
     * that should be indicated on this property.  
     * We look for two possible tags: @aggregation and @link, in order. If we find any, the tag's
     * text value will be used to identify the aggregation kind -- one of AK_NONE, AK_SHARED or AK_COMPOSITE.  If
     * neither tag is present, the method returns AGGREGATION_KIND_NONE, the default.
     * @return The kind of the property's aggregation
     */
    public int getAggregation ()
      {
        // If @aggregation is present but holds an unknown value, the result is NONE and @link is
        // not consulted.
        String ak = getDocTagText(AGGREGATION_DOC_TAG); // @aggregation
        if (ak != null)
          {
            if (AK_SHARED_VALUE.equals(ak))    return AGGREGATION_KIND_SHARED;
            if (AK_COMPOSITE_VALUE.equals(ak)) return AGGREGATION_KIND_COMPOSITE;
          }
        else
          {
            ak = getDocTagText(AGGREGATION_OLD_DOC_TAG); // @link
            if (ak != null)
              {
                if (AK_OLD_SHARED_VALUE.equals(ak))    return AGGREGATION_KIND_SHARED;
                if (AK_OLD_COMPOSITE_VALUE.equals(ak)) return AGGREGATION_KIND_COMPOSITE;
              }
          }
        return AGGREGATION_KIND_NONE;  // Default
      }
    
    /**
     * Set the aggregation kind at the end.  The method adds or updates a @aggregation doc tag to maintain the aggregation
     * state.
     * @param kind The new aggregation kind
     * @return True if the operation succeeded
     */
    public boolean setAggregation (int kind)
      {
	// This removal is staged without a commit, so it is applied together with the commit made for
	// the new @aggregation value.
	removeDocTag(AGGREGATION_OLD_DOC_TAG, false);
        switch (kind)
          {
            case AGGREGATION_KIND_NONE:      return removeDocTag(AGGREGATION_DOC_TAG);
            case AGGREGATION_KIND_SHARED:    return setDocTagText(AGGREGATION_DOC_TAG, AK_SHARED_VALUE);
            case AGGREGATION_KIND_COMPOSITE: return setDocTagText(AGGREGATION_DOC_TAG, AK_COMPOSITE_VALUE);
          }
        return false;
      }
    
    /**
     * Get the kind of reference that this properties represents.  If the property has a @associates doc tag or if it is
     * otherwise backed by an array, a collection, a list, a map or a set, the method returns the appropriate reference type
     * value (REFTYPE_*).  Otherwise, the method returns REFTYPE_OBJECT.  If the backing field is not an array or a collection
     * and has no @associates doc tag, we consider it will only be able to refer to at most one object at a time
     * @return The kind of reference the properties represents 
     */
    public int getReferenceType ()
      {
        // Any @associates tag makes the property a COLLECTION, whatever the field is declared as.
        // This method only ever returns OBJECT, ARRAY or COLLECTION, never LIST, MAP or SET.
        if (getDocTag(ASSOCIATES_DOC_TAG) != null) return REFTYPE_COLLECTION;
          else
            {
              JavaType ft = m_field.getResolvedType();
              if (ft == null)
               {
                // A field that is not a source field and whose type does not resolve falls through
                // to REFTYPE_OBJECT.
                if (m_field instanceof SourceFieldVariable)
                  { // Source types don't resolve, but we still have the type information at hand.
                  
                    SourceTypeReference  type = ((SourceFieldVariable)m_field).getSourceType();
                    return  type.isArray() 
                            ? REFTYPE_ARRAY 
                            : ((type.getTypeArguments().size() > 0) ? REFTYPE_COLLECTION : REFTYPE_OBJECT);

                  }                 
               }
              else
               {
                return  ft.isArray() ?  REFTYPE_ARRAY
                        : (ft.hasActualTypeArguments() ? REFTYPE_COLLECTION : REFTYPE_OBJECT);
               }
            }
        
        return REFTYPE_OBJECT;
      }
    
    /**
     * Set the reference type representation of the properties.  For collection reference types, the current type
     * is kept in the @associates doc tag and the field is declared with the collection type; otherwise the field
     * is declared with the current type, as an array for REFTYPE_ARRAY, and the @associates doc tag is removed.
     * @param refType The new reference type value
     * @return True if the operation succeeded
     */
    public boolean setReferenceType (int refType)
      {
        // Because getReferenceType never reports LIST, MAP or SET, asking for one of these on a
        // COLLECTION property still rewrites the declaration.
        if (refType == getReferenceType()) return true;
        
        if (m_field instanceof SourceFieldVariable)
          {
            SourceFieldVariable field = (SourceFieldVariable)m_field;
           
            m_updater.prepare(((SourceFieldVariable)m_field).getEnclosingClass());

            if (refType >= REFTYPE_COLLECTION)
              {
                // The current element type is recorded in @associates before the field is retyped,
                // so getTypeName still reads it from the old declaration. Afterwards it comes from
                // the tag.
                setDocTagText(ASSOCIATES_DOC_TAG, getTypeName());                
                m_updater.prepare(((SourceFieldVariable)m_field).getEnclosingClass());
                m_updater.setFieldType(field, getTypeNameforReference(refType));
                return m_updater.commit();
              }
            else
              {
                m_updater.prepare(((SourceFieldVariable)m_field).getEnclosingClass());
                // getTypeName is evaluated while @associates still exists, so the element type
                // comes from the tag. The tag is removed only after the declaration commit
                // succeeds.
                m_updater.setFieldType(field, JCMJavaType.appendDimensions(getTypeName(), (refType == REFTYPE_OBJECT) ? 0 : 1));                  
                return (m_updater.commit()) ? removeDocTag(ASSOCIATES_DOC_TAG) : false;
              }
          }
        
        return false;
      }

    /**
     * Find the first block doc tag with the given name on the source field
     * @param tagName The doc tag name
     * @return The tag, or null if none was found
     */
    protected SourceDocTag getDocTag (String tagName)
      {
        // For a field that is not a source member there are no doc tags, so all getters fall back
        // to their defaults and all setters return false.
        if (m_field instanceof SourceMember)
          {
            SourceMember sourceField = (SourceMember)m_field;
            SourceDocComment docComment = sourceField.getDocComment();
            if (docComment != null)
              {
                Iterator tags = docComment.findTags(tagName).iterator();
                while (tags.hasNext())
                  {
                    SourceDocTag tag = (SourceDocTag)tags.next();
                    // Inline tags with the same name are skipped, and the first block tag wins.
                    if (tag.isBlock()) return tag;
                  }
              }
          }
        return null;
      }
    
    protected String getDocTagText (String tagName)
      {
        return getDocTagText(getDocTag(tagName));
      }
    
    protected String getDocTagText (SourceDocTag tag)
      {
        if (tag != null)
          {
            SourceDocDescription desc = tag.getDescription();
            if (desc != null)
              {
                String text = desc.getDocText();
                if (text != null)
                  {
                    String trimmed = text.trim();
                    // This must mirror setDocTagText, which stores an @associates value as
                    // "<{value}>". Exactly two characters are stripped from each end, so
                    // "<{List<Foo>}>" reads back as "List<Foo>".
                    return ASSOCIATES_DOC_TAG.equals(tag.getName()) ? trimmed.substring(2, (trimmed.length()-2)) : trimmed;
                  }
              }
          }
        return null;
      }
    
    protected boolean setDocTagText (String tagName, String value)
      {
        if (m_field instanceof SourceMember)
          {
            SourceMember sourceField = (SourceMember)m_field;
            m_updater.prepare(((SourceFieldVariable)m_field).getEnclosingClass());
            
            String transformedValue;
            
            if (ASSOCIATES_DOC_TAG.equals(tagName))
              {
                // The wrapping is stripped again by getDocTagText. Both sides must change
                // together.
                transformedValue = "<{" + value + "}>";
              }
            else
              {
                transformedValue = value;
              }

            m_updater.setDocTagText(sourceField, tagName, transformedValue);
            return m_updater.commit();
          }    
        else
          return false;
      }
    
    protected final boolean removeDocTag (String tagName)
      {
        return removeDocTag(tagName, true);
      }
    
    /**
     * With commit false the removal stays staged on the updater, and the result is true without
     * anything being written yet.
     */
    protected boolean removeDocTag (String tagName, boolean commit)
      {
        if (m_field instanceof SourceMember)
          {
            m_updater.prepare(((SourceFieldVariable)m_field).getEnclosingClass());
            m_updater.removeDocTag((SourceMember)m_field, tagName);
            return (commit ? m_updater.commit() : true);
          }    
        else
          return false;
      }
  }
