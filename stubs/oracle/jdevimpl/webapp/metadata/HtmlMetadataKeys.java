// Stand-in for the host IDE's names of HTML elements and attributes; only the members this code base calls.
package oracle.jdevimpl.webapp.metadata;

public final class HtmlMetadataKeys
{
  public static final String A_EL_NAME = "a";

  private HtmlMetadataKeys()
  {
  }
}
