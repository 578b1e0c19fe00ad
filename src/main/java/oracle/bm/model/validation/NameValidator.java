package oracle.bm.model.validation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Name rules shared by the validations: regular expression pieces for Java-like names, the
 * reserved words of Java and SQL, and a check that reports the characters a name may not hold.
 */
public final class NameValidator
{
  /** Character-class content for the first character of a Java name. */
  public static final String s_JAVANAME_START_EXP = "\\p{javaJavaIdentifierStart}";
  /** Character-class content for the other characters of a Java name. */
  public static final String s_JAVANAME_PART_EXP = "\\p{javaJavaIdentifierPart}";
  /** Group matching the first character of a Java name. */
  public static final String s_JAVANAME_START_REGEXP = "([" + s_JAVANAME_START_EXP + "])";
  /** A whole Java name. */
  public static final String s_JAVANAME_REGEXP = s_JAVANAME_START_REGEXP + "([" + s_JAVANAME_PART_EXP + "]*)";

  /** Java keywords other than the primitive type names. */
  private static final Set<String> s_JAVA_KEYWORDS = new HashSet<String>(Arrays.asList(
    "abstract", "assert", "break", "case", "catch", "class", "const", "continue", "default", "do",
    "else", "enum", "extends", "final", "finally", "for", "goto", "if", "implements", "import",
    "instanceof", "interface", "native", "new", "package", "private", "protected", "public",
    "return", "static", "strictfp", "super", "switch", "synchronized", "this", "throw", "throws",
    "transient", "try", "volatile", "while"));

  /** The primitive type names and void. */
  private static final Set<String> s_JAVA_SCALARS = new HashSet<String>(Arrays.asList(
    "boolean", "byte", "char", "short", "int", "long", "float", "double", "void"));

  /** Words that are not keywords but still cannot name anything: the literals. */
  private static final Set<String> s_JAVA_STRICT = new HashSet<String>(Arrays.asList("true", "false", "null"));

  /** SQL reserved words (upper case). */
  private static final Set<String> s_SQL_KEYWORDS = new HashSet<String>(Arrays.asList(
    "ACCESS", "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUDIT", "BETWEEN", "BY", "CHAR",
    "CHECK", "CLUSTER", "COLUMN", "COMMENT", "COMPRESS", "CONNECT", "CREATE", "CURRENT", "DATE",
    "DECIMAL", "DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "EXCLUSIVE", "EXISTS", "FILE",
    "FLOAT", "FOR", "FROM", "GRANT", "GROUP", "HAVING", "IDENTIFIED", "IMMEDIATE", "IN", "INCREMENT",
    "INDEX", "INITIAL", "INSERT", "INTEGER", "INTERSECT", "INTO", "IS", "LEVEL", "LIKE", "LOCK",
    "LONG", "MAXEXTENTS", "MINUS", "MLSLABEL", "MODE", "MODIFY", "NOAUDIT", "NOCOMPRESS", "NOT",
    "NOWAIT", "NULL", "NUMBER", "OF", "OFFLINE", "ON", "ONLINE", "OPTION", "OR", "ORDER", "PCTFREE",
    "PRIOR", "PRIVILEGES", "PUBLIC", "RAW", "RENAME", "RESOURCE", "REVOKE", "ROW", "ROWID", "ROWNUM",
    "ROWS", "SELECT", "SESSION", "SET", "SHARE", "SIZE", "SMALLINT", "START", "SUCCESSFUL", "SYNONYM",
    "SYSDATE", "TABLE", "THEN", "TO", "TRIGGER", "UID", "UNION", "UNIQUE", "UPDATE", "USER",
    "VALIDATE", "VALUES", "VARCHAR", "VARCHAR2", "VIEW", "WHENEVER", "WHERE", "WITH"));

  private NameValidator()
  {
  }

  public static boolean isJavaKeyWord(String name)
  {
    return s_JAVA_KEYWORDS.contains(name);
  }

  public static boolean isJavaScalar(String name)
  {
    return s_JAVA_SCALARS.contains(name);
  }

  public static boolean isJavaStrict(String name)
  {
    return s_JAVA_STRICT.contains(name);
  }

  public static boolean isSQLKeyWord(String name)
  {
    return name != null && s_SQL_KEYWORDS.contains(name.trim().toUpperCase(Locale.ENGLISH));
  }

  /**
   * The characters of the name that the validation's pattern does not allow where they stand,
   * each once, in order; "" for a valid name (and for null). The validation's further logic, if
   * any, adds its own.
   */
  public static String validNameString(String name, INameValidation validation)
  {
    if (name == null)
      return "";
    Pattern pattern = validation.getNamePattern();
    Set<Character> bad = new LinkedHashSet<Character>();
    if (!pattern.matcher(name).matches())
    {
      // Grow the accepted text one character at a time; a character after which the text can
      // no longer become a match is bad and left out.
      StringBuilder accepted = new StringBuilder();
      for (char c : name.toCharArray())
      {
        accepted.append(c);
        Matcher m = pattern.matcher(accepted);
        if (!m.matches() && !m.hitEnd())
        {
          accepted.setLength(accepted.length() - 1);
          bad.add(c);
        }
      }
    }
    StringBuilder result = new StringBuilder();
    for (char c : bad)
      result.append(c);
    INameValidation.NameValidatorLogic logic = validation.getValidatorLogic();
    if (logic != null)
      result.append(logic.validate(name));
    return result.toString();
  }

  /** As validNameString, for a dotted path whose every segment must be a valid name. */
  public static String validNameStringWithPath(String name, INameValidation validation)
  {
    if (name == null)
      return "";
    Set<Character> bad = new LinkedHashSet<Character>();
    for (String segment : name.split("\\.", -1))
      for (char c : validNameString(segment, validation).toCharArray())
        bad.add(c);
    StringBuilder result = new StringBuilder();
    for (char c : bad)
      result.append(c);
    return result.toString();
  }
}
