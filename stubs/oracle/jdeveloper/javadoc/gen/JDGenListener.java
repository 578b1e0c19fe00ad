// Stand-in for the host IDE's Javadoc generation extension point; only the members this code base calls.
package oracle.jdeveloper.javadoc.gen;

import java.io.PrintWriter;

import oracle.ide.Context;
import oracle.jdeveloper.javadoc.JProjectJavadoc;

/** Asked for a helper each time Javadoc is generated; the writer takes its messages. */
public interface JDGenListener
{
  JDGenHelper createJDGenHelperObject(Context context, JProjectJavadoc javadoc, PrintWriter out);
}
