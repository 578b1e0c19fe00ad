/*
 * Edits one class's source through the JOT parser model inside a transaction on its file. A caller
 * binds the updater to a class, calls prepare to open a transaction, makes edits, then calls
 * commit. Most edit methods first call checkStatus and return false or null when the updater is
 * unbound or no transaction is open. commit clears the binding, so further edits need
 * prepare(SourceClass) with a class. New methods and constructors go after the last member of the
 * same kind, falling back through constructors and fields to the start of the class; all nodes
 * come from the file's SourceFactory.
 */
package oracle.bm.jcm.jot;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;

/** 
 *  A facade to interact with and modify the JOT parse tree
 */
public class JCMJotUpdater
{
  /**
   * The bound class, its owning file and that file's factory are set together by the constructors
   * and setSourceClass, and cleared together by a successful commit.
   */
  private SourceClass m_srcClass;
  private SourceFile m_srcFile;
  private SourceFactory m_factory;
  private static int s_uniqueVal;
  
  //
  // Constructors
  //
  public JCMJotUpdater(SourceClass srcClass)
  {
    super();
    m_srcClass = srcClass;
    m_srcFile = m_srcClass.getOwningSourceFile();
    m_factory = m_srcFile.getFactory();
  }
  
  public JCMJotUpdater(Project project, SourceClass srcClass)
  {
    this(srcClass);
  }
  
  public void prepare()
  {
    // An updater that finds a transaction already open on the file joins it instead of starting
    // another.
    if(m_srcFile.getTransaction() == null)
      m_srcFile.beginTransaction();
  }
  
  public void setSourceClass(SourceClass srcClass)
  {
    m_srcClass = srcClass;
    m_srcFile = m_srcClass.getOwningSourceFile();
    m_factory = m_srcFile.getFactory();
  }

  public void prepare(SourceClass srcClass)
  {
    setSourceClass(srcClass);
    prepare();
  }
  
  /**
   * True only while bound and while the file has an open transaction; after a successful commit
   * the cleared fields make it false.
   */
  public boolean checkStatus()
  {
    return ((m_srcClass != null) && (m_srcFile != null) && 
            (m_factory != null) && (m_srcFile.getTransaction() != null));
  }
  
  public boolean commit()
  {
    try 
    {
      // On success the bindings are cleared. If commit throws while the file still reports a
      // transaction, that transaction is aborted, false is returned and the bindings are kept.
      m_srcFile.getTransaction().commit();
      m_srcFile = null;
      m_srcClass = null;
      m_factory = null;
    }
    catch(Exception e)
    {
      if(m_srcFile.getTransaction() != null)
      {
        m_srcFile.getTransaction().abort();
        return false;
      }
    }
    return true;
  }
    
  public boolean setSuperType(String typeString)
  {
    if(!checkStatus())
      return false;
    
    // A null from either the argument or the factory leads to removing the current extends clause,
    // if there is one.
    SourceTypeReference type = (typeString == null) ? null : 
      m_factory.createType(typeString);
    if(type != null)
      m_srcClass.setSourceSuperclass(type);
    else if(m_srcClass.getSourceSuperclass() != null)
      // a null typeString indicates that no super class should be set
      m_srcClass.getSourceSuperclass().removeSelf();
    
    return true;
  }
  
  public boolean addInterface(String interfaceName)
  {
    if(!checkStatus())
      return false;
    SourceTypeReference type = m_factory.createType(interfaceName);
    m_srcClass.getSourceInterfaces().add(type);
    return true;
  }
  
  public boolean removeInterface(String interfaceName)
  {
    if(!checkStatus())
      return false;
    
    Collection typeRefs = m_srcClass.getSourceInterfaces();
    Iterator i = typeRefs.iterator();
    while(i.hasNext())
    {
      SourceTypeReference typeRef = (SourceTypeReference)i.next();
      // Matches on the resolved raw name, so unresolved references are never removed; only the
      // first match is removed, and false means none matched.
      if(typeRef.getResolvedType() != null &&
         interfaceName.equals(typeRef.getResolvedType().getRawName()))
      { 
        typeRefs.remove(typeRef);
        return true;
      }
    }
    return false;
  }
  
  public boolean createField(String attributeName, String typeString)
  {
    if(!checkStatus())
      return false;
    
    // If the factory cannot build the type, nothing is added, yet true is still returned; true
    // here only means the updater was ready.
    SourceTypeReference type = m_factory.createType(typeString);
    if(type != null)
    {
      // create FieldVariable
      SourceFieldVariable varField = 
        m_factory.createFieldVariable(0, type, attributeName);
      SourceFieldDeclaration declField = 
        m_factory.createFieldDeclaration(varField);
      
      // add to the class's field declarations
      Collection fields = m_srcClass.getSourceFieldDeclarations();
      
      fields.add(declField);
    }
    
    return true;
  }
  
  public SourceFieldVariable createAssociationField(String typeName, int flag)
  {
    if(!checkStatus())
      return null;
    
    // The field name is the simple type name with a lowercase first letter, e.g. "com.acme.Order"
    // gives "order".
    StringBuffer attributeName = new StringBuffer((typeName.indexOf('.') > -1) ? 
                                                  typeName.substring(typeName.lastIndexOf('.') + 1) : 
                                                  typeName);
    attributeName.setCharAt(0, Character.toLowerCase(attributeName.charAt(0)));
    if(m_srcClass.getDeclaredField(attributeName.toString()) != null)
    {
      // Append the first free numeric suffix.
      String nameTmp = attributeName.toString();
      // With "order" and "order0" both taken, the loop stops at 1 and the field becomes "order1".
      int idx = 0;
      while(m_srcClass.getDeclaredField(nameTmp + idx) != null)
      {
        idx++;
      }
      attributeName.append(idx);
    }
    
    
    SourceTypeReference type = null;
    // A flag of 0 uses the named type itself, and 1 passes a count of 1 to the factory. Any other
    // value uses the type name that JCMUMLPropertyAdapter maps to that reference kind.
    if (flag == 0)
    {
      type = m_factory.createType(typeName);
    }
    else if (flag == 1)
    {
      type = m_factory.createType(typeName, 1);
    }
    else
    {
      // Use the type name mapped for this kind of reference.
      String typeNameStr = JCMUMLPropertyAdapter.getTypeNameforReference(flag);
      type = m_factory.createType(typeNameStr);
    }
    
    if (type != null)
    {
      // create FieldVariable
      SourceFieldVariable field = 
        m_factory.createFieldVariable(0, type, attributeName.toString());
      SourceFieldDeclaration fieldDecl = 
        m_factory.createFieldDeclaration(field);
      
      // add to the class's field declarations
      Collection fields = m_srcClass.getSourceFieldDeclarations();
      fields.add(fieldDecl);
      // For mapped reference kinds, the declared type no longer names the target, so an
      // @associates tag keeps it, e.g. "<{com.acme.Order}>".
      if(flag >= 2)
      {
        setDocTagText(field, "@associates", "<{" + typeName + "}>");
      }
      
      return field;
    }
    return null;
  }

  public boolean setFieldType(SourceFieldVariable member, String typeString)
  {
    if(!checkStatus())
      return false;
    SourceTypeReference type = m_factory.createTypeFromText(typeString);
    member.setSourceType(type);
    return true;
  }
  
  public boolean removeField(String member)
  {
    if(!checkStatus())
      return false;
    // Looks the field up by name; false means the class has no such field.
    SourceFieldVariable field = m_srcClass.getSourceFieldVariable(member);
    if(field != null)
    {
      field.removeSelf();
      return true;
    }
    
    return false;
  }
  
  public boolean setDocTagText(SourceMember member, String tagName, 
                               String comment)
  {
    // Needs only a bound factory, not an open transaction, because checkStatus is not called here.
    if(member != null)
    {
      SourceDocComment javadocComment = member.getDocComment();
      if(javadocComment == null)
      {
        javadocComment = m_factory.createDocComment();
        member.setDocComment(javadocComment);
      }
      
      SourceDocTextFragment text = m_factory.createDocTextFragment(comment);
      SourceDocDescription desc = m_factory.createDocDescription(text);
      SourceDocTag blockTag = null;
      // Only the first block tag with this name is reused, and its description is replaced; inline
      // tags of the same name are ignored.
      Collection blockTags = javadocComment.findTags(tagName);
      Iterator i =blockTags.iterator();
      while(i.hasNext())
      {
        SourceDocTag tag = (SourceDocTag)i.next();
        if(tag.isBlock())
        {
          blockTag = tag;
          break;
        } 
      }
      
      if(blockTag == null)
      {
        blockTag = m_factory.createDocBlockTag(m_factory.
          createDocTagName(tagName));
        javadocComment.getBlockTags().add(blockTag);
      }
      
      blockTag.setDescription(desc);
      
      return true;
    }
    
    return false;
  }
  
  public boolean removeDocTag(SourceMember member, String tagName)
  {
    if(!checkStatus())
      return false;
    
    SourceDocComment javadocComment = member.getDocComment();
    if(javadocComment != null)
    {
      // Removes every block tag with this name, whereas setDocTagText edits only the first one.
      Collection blockTags = javadocComment.findTags(tagName);
      Iterator i =blockTags.iterator();
      while(i.hasNext())
      {
        SourceDocTag tag = (SourceDocTag)i.next();
        if(tag.isBlock())
        {
          tag.removeSelf();
        } 
      }
    }
    return true;
  }
  
  public boolean cloneMember(SourceMember m)
  {
    if(!checkStatus())
      return false;
    
    // The member is cloned into this updater's file. Only a field is added, wrapped in a new
    // declaration at the end of the members; other kinds are cloned but not added, and the method
    // returns false.
    SourceMember clonedMember = (SourceMember)m.cloneSelf(m_srcFile);
    
    if(m instanceof SourceFieldVariable)
    {
      SourceFieldDeclaration newField = 
        m_factory.createFieldDeclaration((SourceFieldVariable)clonedMember);
      m_srcClass.getSourceMembers().add(newField);
      return true;
    }
    else
      return false;
  }
  
  public boolean removeMember(SourceMember m)
  {
    if(!checkStatus())
      return false;
    
    m.removeSelf();
    return true;
  }
  
  public boolean createMethod(String methodSignature, List parameters,
                              int modifiers, String rawJavaDoc)
  {
    if(!checkStatus())
      return false;
    // The return type is the text before the last space in the signature. For PUBLIC, "int count"
    // and ["String s"], a class gets "public int count(String s) { return 0; }", while an
    // interface gets "public int count(String s);".
    SourceMethod meth = m_factory.createMethod(java.lang.reflect.Modifier.toString(modifiers) + " " + methodSignature + "("
                                               + String.join(", ", parameters) + (m_srcClass.isInterface() ? ");"
                                               : ") " + body(methodSignature.substring(0, methodSignature.lastIndexOf(' ')).trim())));
    if(meth == null)
      return false;
    // The new method goes right after the last existing method.
    insertAt(getNextMethodPosition(), meth);
    addJavaDoc(meth, rawJavaDoc);
    return true;
  }
  
  public boolean createConstructor(List parameters, int modifiers, 
                                   String rawJavaDoc)
  {
    if(!checkStatus())
      return false;
    
    // The constructor takes the class's simple name and an empty body.
    SourceMethod cons = m_factory.createMethod(java.lang.reflect.Modifier.toString(modifiers) + " " + m_srcClass.getName()
                                               + "(" + String.join(", ", parameters) + ") {}");
    insertAt(getNextConstructorPosition(), cons);
    addJavaDoc(cons, rawJavaDoc);
    
    return true;
  }

  
  ///////////
  // PRIVATE
  ///////////

  /** The body of a new method of the return type: one that is not void returns the type's default value. */
  private static String body(String returnType)
  {
    // Generic, array and class return types fall through to "null"; boolean gets "false"; the
    // other primitives, including char, get "0".
    if (returnType.equals("void"))
      return "{}";
    return "{ return " + (returnType.equals("boolean") ? "false"
                          : returnType.matches("byte|short|int|long|char|float|double") ? "0" : "null") + "; }";
  }
  
  private void insertAt(int index, SourceMember member)
  {
    List members = m_srcClass.getSourceMembers();
    members.add(index, member);
  }
  
  private int getNextFieldPosition()
  {
    // Positions are indexes into getSourceMembers; this one points just past the last field
    // declaration, or 0 when there is none.
    int index = 0;  // create field in first position if no field defs
    List fieldDecl = m_srcClass.getSourceFieldDeclarations();
    if(fieldDecl.size() > 0) // insert at end of field declarations by default
    {
      SourceMember lastFieldDecl = (SourceMember)fieldDecl.
        get(fieldDecl.size() - 1);
      index = m_srcClass.getSourceMembers().indexOf(lastFieldDecl);
      index++;
    }
    
    return index;
  }
  
  private int getNextConstructorPosition()
  {
    // The index becomes just past the last constructor; with none, it falls back to the field
    // position.
    int index = -1;
    
    List constructors = m_srcClass.getSourceConstructors();
    if(constructors.size() > 0)
    {
      SourceMember cons = (SourceMember)constructors.get(constructors.size() - 1);
      index = m_srcClass.getSourceMembers().indexOf(cons);
      index++;
    }
    
    if(index == -1) // no constructors
    {
      index = getNextFieldPosition();
    }
    
    return index;
  }  
  
  private int getNextMethodPosition()
  {
    // The index becomes just past the last method; with none, it falls back to the constructor
    // position, then the field position.
    int index = -1;
    
    List methods = m_srcClass.getSourceMethods();
    if(methods.size() > 0)
    {
      SourceMember meth = (SourceMember)methods.get(methods.size() - 1);
      index = m_srcClass.getSourceMembers().indexOf(meth);
      index++;
    }
    
    if(index == -1) // no methods
    {
      index = getNextConstructorPosition();
    }
    
    return index;
  }
    
  public void addJavaDoc(SourceMember member, String rawJavaDoc)
  {
    // A non-null text replaces any existing doc comment with one holding only that description;
    // null leaves the member unchanged.
    if(rawJavaDoc != null)
    {
      SourceDocComment javaDoc = m_factory.createDocComment();
      SourceDocTextFragment jdText = m_factory.createDocTextFragment(rawJavaDoc);
      SourceDocDescription jdDesc = m_factory.createDocDescription(jdText);
      javaDoc.setDescription(jdDesc);
      member.setDocComment(javaDoc);
    }
  }

}
