/*
 * Default-locale strings for diagram Javadoc generation: labels and mnemonics for the options
 * panel, progress messages, and HTML fragments from which generated pages are assembled.
 */
package oracle.bm.javadoc.res;

import java.util.ListResourceBundle;

public class JavaDocResource extends ListResourceBundle
{
  public JavaDocResource()
  {
  }

  /**
   * Returns the shared static array itself, with no copy made.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Fragments pair up: NavBarTop opens the tables that NavBarBottom closes, with one NavBarMiddle
   * row between them, and AllContentPrelude opens the font, table and cell that AllContentEpiloge
   * closes. In HeaderBlock, {0} is the title, {1} the stylesheet path prefix and {2} the charset.
   * The quoted '{' and '}' follow MessageFormat quoting and come out as literal braces. The
   * UmlHtmlTitle variants take {0}, then {2} and {1} on the next line, and the image and SVG forms
   * add {3} as the icon source. In NavBarMiddleNPackage, {1} prefixes the Index and Help links.
   */
  static final Object[][] contents = {
    { "AllActors.text", "All Actors" },
    { "AllContentEpiloge.text", "</FONT></TD></TR></TABLE>" },
    { "AllUseCases.text", "All Use Cases" },
    { "AllUMLElements.text", "All UML Elements" },
    { "AllScopes.text", "All Scopes" },
    { "Generating.text", "Generating {0}" },
    { "EmbedInFrame.text", "In Separate Frame" },
    { "EmbbedDiagrams.mnemonic", "E" },
    { "NavBarTop.text",
      "<!-- ========== START OF NAVBAR ========== --><A NAME=\"navbar_top\"><!-- --></A><TABLE BORDER=\"0\" WIDTH=\"100%\" CELLPADDING=\"1\" CELLSPACING=\"0\"><TR><TD COLSPAN=3 BGCOLOR=\"#EEEEFF\" CLASS=\"NavBarCell1\"><A NAME=\"navbar_top_firstrow\"><!-- --></A><TABLE BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"3\"><TR ALIGN=\"center\" VALIGN=\"top\">" },
    { "NavBarMiddle0Package.text", "<TD BGCOLOR=\"#EEEEFF\" CLASS=\"NavBarCell1\"> &nbsp;</TD> <TD BGCOLOR=\"#EEEEFF\" CLASS=\"NavBarCell1\"> &nbsp;</TD>  " },
    { "NavBarMiddleNPackage.text", "<TD BGCOLOR=\"#EEEEFF\" CLASS=\"NavBarCell1\">    <A HREF=\"{1}/index-all.html\" target=\"classFrame\"><FONT CLASS=\"NavBarFont1\"><B>Index</B></FONT></A>&nbsp;</TD><TD BGCOLOR=\"#EEEEFF\" CLASS=\"NavBarCell1\">    <A HREF=\"{1}/help-doc.html\" target=\"classFrame\"><FONT CLASS=\"NavBarFont1\"><B>Help</B></FONT></A>&nbsp;</TD>" },
    { "NavBarBottom.text", "</TR></TABLE></TD><TD ALIGN=\"right\" VALIGN=\"top\" ROWSPAN=3><EM></EM></TD></TR></TABLE><HR><!-- =========== END OF NAVBAR =========== -->\n" },
    { "EmbbedDiagrams.text", "Embed Diagrams:" },
    { "EmbedInLine.text", "In Javadoc" },
    { "ImageFormat.text", "Image &Format:" },
    { "ImageFormat.mnemonic", "I" },
    { "GenerateDocForDiagrams.text", "Generate Documentation for Diagrams" },
    { "GenerateDocForDiagrams.mnemonic", "G" },
    { "HeaderBlock.text", "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\"\"http://www.w3.org/TR/REC-html40/loose.dtd\">\n<!--NewPage-->\n<HTML>\n<HEAD>\n<META name=\"generator\" content=\"Oracle JDeveloper\">\n<META http-equiv=\"Content-Type\" content=\"text/html; charset={2}\">\n<TITLE>\n{0}</TITLE>\n<META NAME=\"keywords\" CONTENT=\"{0}\">\n<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"{1}stylesheet.css\" TITLE=\"Style\">\n</HEAD>\n<SCRIPT>\nfunction asd()\n\'{\' \nparent.document.title=\"{0}\";\n\'}\' \n</SCRIPT>\n<BODY BGCOLOR=\"white\" onload=\"asd();\">" },
    { "UmlHtmlTitle.text", "<H2>\n<FONT SIZE=\"-1\">\n{0}</FONT>\n<BR>\n{2} {1}</H2>\n<HR>\n" },
    { "UmlHtmlTitleWithImage.text", "<H2>\n<IMG ALIGN=\"right\" SRC=\"{3}\" /><FONT SIZE=\"-1\">\n{0}</FONT>\n<BR>\n{2} {1}</H2>\n<HR>\n" },
    { "UmlHtmlTitleWithSVG.text", "<H2>\n<EMBED ALIGN=\"right\" SRC=\"{3}\" width=\"64\" height=\"64\" type=\"image/svg+xml\" pluginspage=\"http://www.adobe.com/svg/viewer/install/\" /><FONT SIZE=\"-1\">\n{0}</FONT>\n<BR>\n{2} {1}</H2>\n<HR>\n" },
    { "FooterBlock.text", "\n</BODY>\n</HTML>\n" },
    { "IntegrateDiagrams.text", "E&mbed Diagrams:" },
    { "AllContentPrelude.text", "<FONT size=\"+1\" CLASS=\"FrameHeadingFont\"><B>{0}</B></FONT><BR><TABLE BORDER=\"0\" WIDTH=\"100%\"><TR><TD NOWRAP><FONT CLASS=\"FrameItemFont\">" },
    { "AllDiagrams.text", "All Diagrams" },
    { "Updating.text", "Updating {0}" },
    { "DocumentDiagram.text", "Documentation for &Project Diagrams" },
    { "Diagrams.text", "Diagrams" }
  };
}
