/*
 * Japanese-locale counterpart of the diagram Javadoc strings with the same keys as the default
 * bundle. The HTML fragments match the default apart from whitespace and the translated Help link,
 * and they use the same placeholder numbers, so either bundle takes the same format arguments.
 */
package oracle.bm.javadoc.res;

import java.util.ListResourceBundle;

public class JavaDocResource_ja extends ListResourceBundle
{
  public JavaDocResource_ja()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Translations move placeholders where Japanese word order needs them. Generating {0} with "Foo"
   * gives "Generating Foo" in the default bundle but "Fooを生成中" here, so the argument is still
   * passed as {0}. Labels put the mnemonic marker in parentheses after the translated text, as in
   * "(&F)", and the separate mnemonic keys keep the same Latin letters as the default bundle.
   * HeaderBlock, FooterBlock and the title fragments are unchanged, including the
   * MessageFormat-quoted braces and the {0} to {3} arguments.
   */
  static final Object[][] contents = {
    { "AllActors.text", "すべてのアクター" },
    { "AllContentEpiloge.text", "</FONT></TD></TR></TABLE>" },
    { "AllUMLElements.text", "すべてのUML要素" },
    { "AllScopes.text", "すべてのスコープ" },
    { "Generating.text", "{0}を生成中" },
    { "AllUseCases.text", "すべてのユースケース" },
    { "EmbedInLine.text", "Javadoc内" },
    { "EmbbedDiagrams.mnemonic", "E" },
    { "NavBarTop.text", "<!-- ========== START OF NAVBAR ========== --><A NAME=\"navbar_top\"><!-- --></A><TABLE BORDER=\"0\" WIDTH=\"100%\" CELLPADDING=\"1\" CELLSPACING=\"0\"><TR><TD COLSPAN=3 BGCOLOR=\"#EEEEFF\" CLASS=\"NavBarCell1\"><A NAME=\"navbar_top_firstrow\"><!-- --></A><TABLE BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"3\">  <TR ALIGN=\"center\" VALIGN=\"top\">" },
    { "NavBarMiddle0Package.text", "<TD BGCOLOR=\"#EEEEFF\" CLASS=\"NavBarCell1\"> &nbsp;</TD>   <TD BGCOLOR=\"#EEEEFF\" CLASS=\"NavBarCell1\"> &nbsp;</TD>  " },
    { "NavBarMiddleNPackage.text", "<TD BGCOLOR=\"#EEEEFF\" CLASS=\"NavBarCell1\">    <A HREF=\"{1}/index-all.html\" target=\"classFrame\"><FONT CLASS=\"NavBarFont1\"><B>Index</B></FONT></A>&nbsp;</TD>  <TD BGCOLOR=\"#EEEEFF\" CLASS=\"NavBarCell1\">    <A HREF=\"{1}/help-doc.html\" target=\"classFrame\"><FONT CLASS=\"NavBarFont1\"><B>ヘルプ</B></FONT></A>&nbsp;</TD>" },
    { "NavBarBottom.text", "</TR></TABLE></TD><TD ALIGN=\"right\" VALIGN=\"top\" ROWSPAN=3><EM></EM></TD></TR></TABLE><HR><!-- =========== END OF NAVBAR =========== -->\n" },
    { "EmbbedDiagrams.text", "埋込みダイアグラム:" },
    { "EmbedInFrame.text", "別のフレーム内" },
    { "ImageFormat.text", "イメージ形式(&F):" },
    { "ImageFormat.mnemonic", "I" },
    { "GenerateDocForDiagrams.text", "ダイアグラムのドキュメントを生成" },
    { "GenerateDocForDiagrams.mnemonic", "G" },
    { "HeaderBlock.text", "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\"\"http://www.w3.org/TR/REC-html40/loose.dtd\">\n<!--NewPage-->\n<HTML>\n<HEAD>\n<META name=\"generator\" content=\"Oracle JDeveloper\">\n<META http-equiv=\"Content-Type\" content=\"text/html; charset={2}\">\n<TITLE>\n{0}</TITLE>\n<META NAME=\"keywords\" CONTENT=\"{0}\">\n<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"{1}stylesheet.css\" TITLE=\"Style\">\n</HEAD>\n<SCRIPT>\nfunction asd()\n\'{\' \nparent.document.title=\"{0}\";\n\'}\' \n</SCRIPT>\n<BODY BGCOLOR=\"white\" onload=\"asd();\">" },
    { "UmlHtmlTitle.text", "<H2>\n<FONT SIZE=\"-1\">\n{0}</FONT>\n<BR>\n{2} {1}</H2>\n<HR>\n" },
    { "UmlHtmlTitleWithImage.text", "<H2>\n<IMG ALIGN=\"right\" SRC=\"{3}\" /><FONT SIZE=\"-1\">\n{0}</FONT>\n<BR>\n{2} {1}</H2>\n<HR>\n" },
    { "UmlHtmlTitleWithSVG.text", "<H2>\n<EMBED ALIGN=\"right\" SRC=\"{3}\" width=\"64\" height=\"64\" type=\"image/svg+xml\" pluginspage=\"http://www.adobe.com/svg/viewer/install/\" /><FONT SIZE=\"-1\">\n{0}</FONT>\n<BR>\n{2} {1}</H2>\n<HR>\n" },
    { "FooterBlock.text", "\n</BODY>\n</HTML>\n" },
    { "IntegrateDiagrams.text", "埋込みダイアグラム(&M):" },
    { "AllContentPrelude.text", "<FONT size=\"+1\" CLASS=\"FrameHeadingFont\"><B>{0}</B></FONT><BR><TABLE BORDER=\"0\" WIDTH=\"100%\"><TR><TD NOWRAP><FONT CLASS=\"FrameItemFont\">" },
    { "AllDiagrams.text", "すべてのダイアグラム" },
    { "Updating.text", "{0}を更新中" },
    { "DocumentDiagram.text", "プロジェクト・ダイアグラムのドキュメント(&P)" },
    { "Diagrams.text", "ダイアグラム" }
  };
}
