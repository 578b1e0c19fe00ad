/*
 * Describes a Java type reference: its kind (primitive, class, interface, enum or annotation), its
 * simple and qualified names, its array dimensions, and the parser's resolved type when there is
 * one. Each constructor first asks the parser to resolve the type, and on success handleJavaType
 * records everything from the resolved type. Otherwise the names come from the raw text or the
 * source type reference, and resolveName tries to qualify a simple name through the file's
 * single-type imports. Both constructors then call handleJavaLang, so a direct java.lang type
 * reports e.g. "String" rather than "java.lang.String" as its qualified name.
 */
package oracle.bm.jcm.jot;

import java.util.Set;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;

public class JCMJavaType {

  private static final int PRIMITIVE  = 0; 
  private static final int CLASS      = 1; 
  private static final int INTERFACE  = 2; 
  private static final int ENUM       = 3; 
  private static final int ANNOTATION = 4; 

  /**
   * Holds one of the five constants above; an unresolved type counts as CLASS unless its source
   * reference says it is primitive.
   */
  private int m_type;  // Caching the type.
  /**
   * Stays null whenever resolution failed, so callers must not rely on it.
   */
  private JavaType m_resolvedType;  
  private String m_name;  
  private String m_qualifiedName;
  private int m_dimensions;
  
  public JCMJavaType(CallerContext context, String typeName) {
    // Fall back to the plain name when the type can't be resolved.
    JavaType callerJType = context.resolveTypeName(typeName);
    if (callerJType != null) {
      handleJavaType(callerJType);
    } else {
      m_type = CLASS;
      // Only resolve through imports if not already qualified.
      //
      int idx = typeName.lastIndexOf('.');
      // A simple name is qualified through imports: "List" with an import of java.util.List
      // becomes java.util.List, and it stays "List" when no import matches.
      if (idx == -1) {
        m_name = typeName;
        resolveName(context.getSourceScope(), m_name);
      } else {
        // For "java.util.Map" the name is "Map", the qualified name is kept as given, and imports
        // are not consulted.
        m_name = typeName.substring(idx + 1);
        m_qualifiedName = typeName;
      }
    }
    handleJavaLang();
  }

  public JCMJavaType(JavaHasType node) {
    JavaType jtype = node.getResolvedType();
    if (jtype != null) {
      handleJavaType(jtype);
    } else {
      SourceTypeReference srcType = null;
      
      if (node instanceof SourceTypeReference) {
        srcType = (SourceTypeReference)node;
      } else if (node instanceof SourceVariable) {
        srcType = ((SourceVariable)node).getSourceType();
      } else if (node instanceof SourceMethod) {
        srcType = ((SourceMethod)node).getSourceReturnType();
      }

      if (srcType != null) {
        m_type = srcType.isPrimitive() ? PRIMITIVE : CLASS;
        m_name = srcType.getName();
        resolveName(srcType, m_name);
        m_dimensions = srcType.getArrayDimension();
      } else if (node instanceof JavaHasName) {
        m_type = CLASS;
        m_qualifiedName = m_name = ((JavaHasName)node).getName();
      } else {
        m_type = CLASS;
        m_name = "Unknown";
        m_qualifiedName = "Unknown";
      }
    }
    handleJavaLang();
  }

  // Record the kind, names and array dimensions of a resolved type.
  //
  private void handleJavaType(JavaType jtype) {
    // For int[][] this loop counts 2 dimensions and leaves jtype as int, so the stored names never
    // carry brackets.
    while (jtype.isArray()) {
      m_dimensions++;
      jtype = jtype.getComponentType();
    }

    if (jtype.isPrimitive()) {
      m_type = PRIMITIVE;
    } else if (jtype.isInterface()) {
      m_type = INTERFACE;
    } else if (jtype.isEnum()) {
      m_type = ENUM;
    } else if (jtype.isAnnotation()) {
      m_type = ANNOTATION;
    } else {
      m_type = CLASS;
    }

    m_resolvedType = jtype;
    m_name = jtype.getName();
    m_qualifiedName = jtype.getQualifiedName();
  }
  
  private void handleJavaLang() {
    if (m_qualifiedName.startsWith("java.lang.")) {
      // Index 9 is the dot right after "java.lang", so only its direct members are trimmed;
      // java.lang.reflect.Method has its last dot further on and keeps its full name.
      if (m_qualifiedName.lastIndexOf('.') == 9) {
        // A Java.lang type.  Trim down to type name.
        //
        m_qualifiedName = m_name;
      }
    }
  }
  
  private void resolveName(SourceElement context, String name) {
    // Attempt to find a qualified name through imports.
    //
    m_qualifiedName = name;
    SourceFile enclosingFile = context.getOwningSourceFile();
    // The length of the name plus the dot that must come before it in a matching import.
    int nameLen = name.length() + 1;
    // Check for direct imports
    //
    for (String importName : (Set<String>) (Set) enclosingFile.getSourceImportNames()) {
      // The dot position makes the match a whole simple name: for "Map", "java.util.Map" matches
      // but "java.util.HashMap" does not, because its last dot sits too early; wildcard imports
      // never match.
      if (importName.endsWith(name) && (importName.lastIndexOf('.') == importName.length() - nameLen)) {
        m_qualifiedName = importName;
        break;
      }
    }
  }
  
  public JavaType getResolvedType() {
    return m_resolvedType;
  }
  
  public String getName() {
    return m_name;
  }
  
  public String getQualifiedName() {
    return m_qualifiedName;
  }
  
  public boolean isPrimitive() {
    return m_type == PRIMITIVE;
  }
  
  public boolean isClass() {
    return m_type == CLASS;
  }
  
  public boolean isInterface() {
    return m_type == INTERFACE;
  }
  
  public boolean isEnum() {
    return m_type == ENUM;
  }
  
  public boolean isAnnotation() {
    return m_type == ANNOTATION;
  }
  
  public int getDimensions() {
    return m_dimensions;
  }
  
  /**
   * Appends one "[]" per dimension, e.g. ("int", 2) gives "int[][]"; zero returns the text
   * unchanged.
   */
  public static String appendDimensions(String text, int dimensions) {
    if (dimensions == 0) {
      return text;
    }
    StringBuffer sbuf = new StringBuffer(text);
    for (int i = dimensions; i > 0; i--) {
      sbuf.append("[]");
    }
    return sbuf.toString();  
  }

}
