/*
 * Turns a parsed method signature string into an EjbMethodInfo and renders one back as diagram
 * text such as " + foo (int a,String b) : void {Local}". It also derives bean-class methods from
 * home-interface methods and swaps types between the bean name and its interface name. Parsing and
 * rendering share one class-mask bit layout: 0x2 Remote, 0x4 Home, 0x8 Local, 0x10 LocalHome and
 * 0x20 WebService. Parameters are kept as two-element lists, type at index 0 and name at index 1,
 * which getSignatureText and convertTypes read by position.
 */
package oracle.jdeveloper.ejb.modeler.diagram.util;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import oracle.bm.typemodel.util.MethodHelper;
import oracle.bm.util.alert.CWException;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbMethodInfo;

public class EJBMethodHelper
  extends MethodHelper
{
  public static EjbMethodInfo parseEJBMethodString(String methodString, boolean flag) throws CWException
  {
    MethodHelper.ParsedMethod parsedMethod = parseMethodString(methodString);
    // A string the parser cannot handle yields null, and that is reported to the caller as a
    // CWException.
    if (parsedMethod == null)
    {
      ArrayList errors = new ArrayList();
      throw new CWException();
    }
    EjbMethodInfo methodInfo = new EjbMethodInfo();
    methodInfo.name = parsedMethod.getName();
    // A signature with no return type is recorded as void, so later rendering never prints null.
    methodInfo.type = ((parsedMethod.getReturnType() == null) ? "void" : parsedMethod.getReturnType());
    methodInfo.modifiers = 1;
    // The thrown set always starts empty, whatever the string declared.
    methodInfo.thrown = new TreeSet();
    Object parameterList = new ArrayList();
    Object parameter = null;
    MethodHelper.ParsedParameter[] parsedParameters = parsedMethod.getParameters();
    for (int i = 0; i < parsedParameters.length; i++)
    {
      // each parameter is stored as a [type, name] list
      parameter = new ArrayList();
      ((List)parameter).add(parsedParameters[i].getType());
      ((List)parameter).add(parsedParameters[i].getName());
      ((List)parameterList).add(parameter);
    }
    methodInfo.parameters = ((List)parameterList);
    String[] tags = parsedMethod.getTags();
    // Tags are matched by exact equality, so a "LocalHome" tag sets only 0x10 and not the Local
    // bit 0x8. Several tags combine: Local plus Remote gives a mask of 0x0A.
    if (doesTagsContainLocal(tags)) {
      methodInfo.setClassMask(methodInfo.getClassMask() | 0x8);
    }
    if (doesTagsContainLocalHome(tags)) {
      methodInfo.setClassMask(methodInfo.getClassMask() | 0x10);
    }
    if (doesTagsContainRemote(tags)) {
      methodInfo.setClassMask(methodInfo.getClassMask() | 0x2);
    }
    if (doesTagsContainHome(tags)) {
      methodInfo.setClassMask(methodInfo.getClassMask() | 0x4);
    }
    if (doesTagsContainWebService(tags)) {
      methodInfo.setClassMask(methodInfo.getClassMask() | 0x20);
    }
    return methodInfo;
  }
  
  public static String getSignatureText(EjbMethodInfo methodInfo, boolean showInterfaces)
  {
    return getSignatureText(methodInfo, showInterfaces, false);
  }
  
  public static String getSignatureText(EjbMethodInfo methodInfo, boolean showInterfaces, boolean ejb30)
  {
    StringBuffer buffer = new StringBuffer();
    // With name foo, parameters [[int, a], [String, b]] and type void, the result is " + foo (int
    // a,String b) : void". There is no space after each comma.
    buffer.append(" + ");
    buffer.append(methodInfo.name);
    buffer.append(" (");
    List parameters = methodInfo.parameters;
    // A null parameter list still renders as empty parentheses.
    if (parameters != null)
    {
      int count = parameters.size();
      for (int j = 0; j < count; j++)
      {
        List parameter = (List)parameters.get(j);
        buffer.append(parameter.get(0));
        buffer.append(' ');
        buffer.append(parameter.get(1));
        if (j < count - 1) {
          buffer.append(',');
        }
      }
    }
    buffer.append(')');
    buffer.append(" : ");
    buffer.append(methodInfo.type);
    if (showInterfaces)
    {
      buffer.append(" {");
      if (ejb30) {
        // The EJB 3.0 form lists only the Remote, Local and WebService bits and ignores the home
        // bits.
        buffer.append(localRemote30(methodInfo.getClassMask()));
      } else {
        // 0x14 covers the LocalHome and Home bits
        buffer.append(localRemote((methodInfo.getClassMask() & 0x14) != 0, methodInfo.getClassMask()));
      }
      buffer.append('}');
    }
    return buffer.toString();
  }
  
  /**
   * Names appear in a fixed order, joined by ", ". For example, mask 0x2A gives "Remote, Local,
   * WebService", and mask 0 gives an empty string.
   */
  public static String localRemote30(int classMask)
  {
    int localMask = 8;
    int remoteMask = 2;
    int webServiceMask = 32;
    StringBuffer buffer = new StringBuffer();
    if ((classMask & remoteMask) == remoteMask) {
      buffer.append("Remote");
    }
    if ((classMask & localMask) == localMask)
    {
      if (buffer.length() > 0) {
        buffer.append(", ");
      }
      buffer.append("Local");
    }
    if ((classMask & webServiceMask) == webServiceMask)
    {
      if (buffer.length() > 0) {
        buffer.append(", ");
      }
      buffer.append("WebService");
    }
    return buffer.toString();
  }
  
  /**
   * The home flag switches which bits are read: 0x10 and 0x4 instead of 0x8 and 0x2. So home=true
   * with mask 0x14 gives "LocalHome, Home".
   */
  public static String localRemote(boolean home, int classMask)
  {
    int localMask = home ? 16 : 8;
    int remoteMask = home ? 4 : 2;
    int webServiceMask = 32;
    StringBuffer buffer = new StringBuffer();
    if ((classMask & localMask) == localMask)
    {
      buffer.append(home ? "LocalHome" : "Local");
      buffer.append(", ");
    }
    if ((classMask & remoteMask) == remoteMask)
    {
      buffer.append(home ? "Home" : "Remote");
      buffer.append(", ");
    }
    if ((classMask & webServiceMask) == webServiceMask)
    {
      buffer.append("WebService");
      buffer.append(", ");
    }
    // drop the trailing separator
    if (buffer.length() > 1) {
      // Every appended name is followed by ", ", so any non-empty buffer is at least two
      // characters long and ends with that separator.
      buffer.delete(buffer.length() - 2, buffer.length());
    }
    return buffer.toString();
  }
  
  public static boolean doesTagsContainLocal(String[] tags)
  {
    return doesTagsContainString(tags, "Local");
  }
  
  public static boolean doesTagsContainWebService(String[] tags)
  {
    return doesTagsContainString(tags, "WebService");
  }
  
  public static boolean doesTagsContainRemote(String[] tags)
  {
    return doesTagsContainString(tags, "Remote");
  }
  
  public static boolean doesTagsContainLocalHome(String[] tags)
  {
    return doesTagsContainString(tags, "LocalHome");
  }
  
  public static boolean doesTagsContainHome(String[] tags)
  {
    return doesTagsContainString(tags, "Home");
  }
  
  public static boolean doesTagsContainString(String[] tags, String tag)
  {
    // The tags array must not be null, or the loop throws NullPointerException.
    for (int i = 0; i < tags.length; i++) {
      if (tag.equals(tags[i])) {
        return true;
      }
    }
    return false;
  }
  
  public static EjbMethodInfo[] convertHomeToBean(EjbMethodInfo homeMethod, boolean entity, boolean skipFinders)
  {
    String homeName = homeMethod.name;
    // When finders are skipped, a find method has no bean counterpart and an empty array is
    // returned.
    if ((skipFinders) && (homeName.startsWith("find"))) {
      return new EjbMethodInfo[0];
    }
    EjbMethodInfo beanMethod = new EjbMethodInfo(homeMethod);
    String prefix = "ejbHome";
    // Create and remove methods, and find methods on entity beans, take the "ejb" prefix; any
    // other home method takes "ejbHome". For example, createFoo becomes ejbCreateFoo and getCount
    // becomes ejbHomeGetCount.
    if ((homeName.startsWith("create")) || ((homeName.startsWith("find")) && (entity)) || (homeName.startsWith("remove"))) {
      prefix = "ejb";
    }
    StringBuffer buffer = new StringBuffer(prefix);
    buffer.append(Character.toUpperCase(homeName.charAt(0)));
    buffer.append(homeName.substring(1, homeName.length()));
    beanMethod.name = buffer.toString();
    beanMethod.type = "void";
    // Clears only bit 0x400 of the copied modifiers and keeps all other bits.
    beanMethod.modifiers &= 0xFFFFFBFF;
    if ((homeName.startsWith("create")) && (entity))
    {
      EjbMethodInfo postCreateMethod = new EjbMethodInfo(beanMethod);
      // "Create" follows the three-character "ejb" prefix
      int start = 3;
      String create = "Create";
      // The buffer still holds the bean name, so ejbCreateFoo has "Create" at index 3 replaced and
      // becomes ejbPostCreateFoo.
      buffer.replace(start, start + create.length(), "PostCreate");
      postCreateMethod.name = buffer.toString();
      return new EjbMethodInfo[] { beanMethod, postCreateMethod };
    }
    return new EjbMethodInfo[] { beanMethod };
  }
  
  /**
   * The local flag picks the local or remote interface name. The interfaceToBean flag sets the
   * direction: interface name to EJB name, or EJB name to interface name.
   */
  public static EjbMethodInfo convertTypes(EjbEngine engine, boolean interfaceToBean, boolean local, EjbMethodInfo methodInfo)
  {
    EjbMethodInfo converted = new EjbMethodInfo(methodInfo);
    String ejbName = engine.getEjbName();
    String interfaceName = local ? engine.getLocal() : engine.getRemote();
    // With no interface of the requested kind, the copy is returned with its types untouched.
    if (interfaceName == null) {
      return converted;
    }
    String fromType;
    String toType;
    if (interfaceToBean)
    {
      fromType = interfaceName;
      toType = ejbName;
    }
    else
    {
      fromType = ejbName;
      toType = interfaceName;
    }
    // A type matches either exactly or as a qualified name ending in "." plus the simple name, so
    // com.x.Foo matches Foo.
    if ((converted.type.equals(fromType)) || (converted.type.endsWith("." + fromType))) {
      converted.type = toType;
    }
    if (converted.parameters == null) {
      return converted;
    }
    for (int i = 0; i < converted.parameters.size(); i++)
    {
      List parameter = (List)converted.parameters.get(i);
      // Only the type slot (index 0) of each parameter pair is checked and replaced; the name
      // stays as it is.
      if ((parameter.get(0).equals(fromType)) || (parameter.get(0).toString().endsWith("." + fromType))) {
        parameter.set(0, toType);
      }
    }
    return converted;
  }
}
