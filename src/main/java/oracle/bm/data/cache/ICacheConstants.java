package oracle.bm.data.cache;

/**
 * Constants of the cache: path render delimiters and the segment kinds of a search mask.
 * A render delimiter array holds the separator after a package, the one between nested
 * classifiers (or after a diagram), and the one before any other member.
 */
public interface ICacheConstants
{
  static final String[] s_JAVA_SEPARATORS_RENDER = { ".", "$", "." };
  static final String[] s_URL_SEPARATORS_RENDER = { "/", "$", "." };
  static final String[] s_UML_SEPARATORS_RENDER = { "::", "::", "::" };

  /** Elements in memory that have never been saved, and the built-in ones. */
  static final int s_SEGMENT_MEMORY = 1;
  /** Elements of the project's own model path. */
  static final int s_SEGMENT_PROJECT = 2;
  /** Elements of libraries. */
  static final int s_SEGMENT_LIBRARY = 4;
  /** Elements of other sources (source path). */
  static final int s_SEGMENT_OTHER = 8;
  static final int s_SEGMENT_ALL = 15;
}
