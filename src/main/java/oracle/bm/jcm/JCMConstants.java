/*
 * Holds the string constants shared by the Java class map code: type-name keys for model elements,
 * label fragments, diagram context IDs and a handler class name. JCMUtil.getClassTypeConstant
 * returns the enum, interface or class key, and the browse recognizer maps the package, class,
 * interface and enum keys to type flags 8, 1, 2 and 4.
 */
package oracle.bm.jcm;

/**
 * Java Class Map constants.
 */
public final class JCMConstants
{

  /*********************************************************************
   *
   * CONSTANTS
   *
   ********************************************************************/

  public static final String s_R_CLASSIFIER = "JavaClassifier";
  public static final String s_R_CLASS = "JavaClass";
  public static final String s_R_INTERFACE = "JavaInterface";
  public static final String s_R_ENUM = "JavaEnum";
  public static final String s_R_TYPE_ARG = "JavaTypeArg";
  public static final String s_R_ASSOCIATION = "JavaAssociation";
  /**
   * Each association kind is named as the base association key plus '$' and a suffix, the form
   * Java binary names give a nested class.
   */
  public static final String s_R_ASS_ARRAY = "JavaAssociation$JavaAssArray";
  public static final String s_R_ASS_COLLECTION = "JavaAssociation$JavaAssCollection";
  public static final String s_R_ASS_LIST = "JavaAssociation$JavaAssList";
  public static final String s_R_ASS_MAP = "JavaAssociation$JavaAssMap";
  public static final String s_R_ASS_SET = "JavaAssociation$JavaAssSet";
  public static final String s_R_IMPLEMENTS = "JavaImplements";
  public static final String s_R_EXTENDS = "JavaExtends";
  public static final String s_R_METHOD = "JavaMethod";
  public static final String s_R_FIELD = "JavaField";
  public static final String s_R_PACKAGE = "JavaPackage";
  public static final String s_R_DIAGRAM = "JavaDiagram";

  /** Label text */
  public static final String s_EXTENDS = " extends ";
  /**
   * Leading and trailing spaces let a label be joined between two names, e.g. "A" + s_EXTENDS +
   * "B" gives "A extends B".
   */
  public static final String s_IMPLEMENTS = " implements ";
  public static final String s_ASSOCIATES = " references ";


  /** Context IDs. */
  public static final String s_DIAGRAM_OPP = "oxd_java";
  public static final String s_DIAGRAM_STANDALONE = "oxd_jcm2";

  /** Class names. */
  public static final String s_JAVA_NODE_DROP_HANDLER = "oracle.bm.jcm.dropHandler.JavaNodeDropHandler";

}
