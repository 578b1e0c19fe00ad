/*
 * Japanese messages for the same keys as MessageResource, except that the .type and .code entries
 * are absent. For those keys ResourceBundle returns the English parent's values. For example,
 * NotInProject.code gives addinUtil.NotProject.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle 
{
  public Object[][] getContents() 
  {
    return contents;
  }

  static final Object[][] contents = {
    {"ModelingLayout", "UMLモデリング"},
    {"NotInProject.message", "ダイアグラムにドラッグしようとした要素は、ダイアグラムと同じプロジェクトの要素ではありません。"},
    {"NotSupportedByDiagram.action", ""},
    {"MasterFile", "oracle.bm.message.res.Message"},
    {"NotSupportedByDiagram.message", "ダイアグラムにドラッグしようとした要素は、図形として表すことはできません"},
    {"NotSupportedByDiagram.cause", "このナビゲータ・ノード・タイプを図形として表すことは、ダイアグラムでサポートされていません"},
    {"NotInProject.action", "ダイアグラムと同じプロジェクトに要素を追加してから、操作をもう一度行ってください。"},
    {"ModelingNode.name", "モデリング・ダイアグラム・ノード"},
    {"NotInProject.cause", "ダイアグラムが要素を適切に解決できません。"},
    {"ThumbnailInactive.text", "サムネイル無効"}
  };
}
