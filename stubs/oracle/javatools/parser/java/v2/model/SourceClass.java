// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceClass extends SourceMember, JavaClass
{
  SourceTypeReference getSourceSuperclass();
  void setSourceSuperclass(SourceTypeReference type);
  /** Live list of SourceTypeReference: implemented types of a class, extended types of an interface. */
  List getSourceInterfaces();
  /** Field declarations; adding one puts it after the last field declaration. */
  List getSourceFieldDeclarations();
  /** Live list of all members, as SourceMember. */
  List getSourceMembers();
  List getSourceConstructors();
  List getSourceMethods();
  List getSourceTypeParameters();
  /** The names of an enum's constants, in order; empty for other classes. */
  List getEnumConstantNames();
  JavaField getDeclaredField(String name);
  SourceFieldVariable getSourceFieldVariable(String name);
  /** A null entry in params matches any parameter type. */
  JavaMethod getDeclaredConstructor(JavaType[] params);
  JavaMethod getDeclaredMethod(String name, JavaType[] params);
}
