// Stand-in for the host IDE's add-on to a web page editor; only the members this code base calls.
package oracle.jdevimpl.webapp.editor;

/**
 * Made by class name (no-argument constructor) when an editor it is registered for opens.
 */
public interface WebAppEditorExtension
{
  void initExtension(WebAppEditor editor);

  void releaseExtension(WebAppEditor editor);
}
