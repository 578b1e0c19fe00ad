// Stand-in for the host IDE's Javadoc generation extension point; only the members this code base calls.
package oracle.jdeveloper.javadoc.gen;

/** Adds to the generated Javadoc once its pages are written. */
public interface JDGenHelper
{
  void generate() throws Exception;
}
