/*
 * Holds the Japanese counterpart of the activity diagram bundle. ResourceBundle.getBundle chooses
 * it for Japanese locales and places the base DiagramResource behind it as parent. Keys it lacks,
 * such as FINAL.text or SmallIcon.image, therefore resolve to the English values.
 */
package oracle.bm.activitymodel.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle 
{
  public Object[][] getContents() {
    return contents;
  } 

  /**
   * Mnemonics keep the Latin letters of the base bundle, and FilePrefix.text stays in English. In
   * Transition.NameTemplate.text, {0} and {1} keep their numbers but sit in Japanese word order,
   * so callers pass arguments in the same order for both locales.
   */
  static final Object[][]  contents = {
    {"MakeVertical.text","垂直に作成"},
    {"GroupName.text","アクティビティ・モデリング"},
    {"MakeHorizontal.text","水平に作成"},
    {"InvokeIPWizard.mnemonic","I"},    
    {"SelectAsHub.text","ハブとして選択"},
    {"PluralName.text","アクティビティ図"},
    {"Name.text","アクティビティ図"},
    {"ShowHiddenParent.mnemonic","w"},
    {"DeselectAsHub.text","ハブとして選択解除"},
    {"EAIGen.mnemonic","G"},
    {"HideSwimlanes.text","スイムレーンを隠す"},
    {"HideSwimlane.text","スイムレーンを隠す"},
    {"OpenViewAs.text","アクティビティ図"},
    {"EAIGen.text","アクティビティ図から生成..."},
    {"ShortName.text","アクティビティ"},
    {"FilePrefix.text","Activity Diagram"},    
    {"ActivityDefer.text","遅延"},
    {"ModelWizard.description.enable","このオプションを有効にするには、アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内のファイルを選択します。"},
    {"Transition.NameTemplate.text","{0}は{1}へ遷移します"},    
    {"HideDescHierarchy.mnemonic","n"},
    {"SelectAsHub.mnemonic","H"},
    {"HideDescHierarchy.text","下位の階層を隠す"},
    {"GroupDescription.text","アクティビティと遷移が記述されたアクティビティ図を定義し、視覚的にシステムのプロセスを定義します。"},    
    {"OpenViewAs.mnemonic","A"},
    {"CreateActivity.text","アクティビティ参照の作成...."},
    {"HideSwimlanes.mnemonic","H"},
    {"InvokeIPWizard.text","統合点ウィザード..."},
    {"HideSwimlane.mnemonic","S"},    
    {"MakeHorizontal.mnemonic","M"},
    {"ModelWizard.description","{0}  {1}\n\n{2}"},
    {"ShowDescHierarchy.mnemonic","n"},
    {"MakeVertical.mnemonic","M"},
    {"ShowHiddenParent.text","非表示の親を表示"},
    {"DeferredEvent.mnemonic","e"},
    {"ActivityReuse.text","再使用"},
    {"ObjectStateName.text","新規状態"},    
    {"ShowSwimlanes.text","スイムレーンを表示"},
    {"ShowDescHierarchy.text","下位の階層を表示"},    
    {"ActivityTop.text","上"},
    {"ShowSwimlanes.mnemonic","S"},
    {"DeferredEvent.text","遅延イベントの作成"},    
    {"DeselectAsHub.mnemonic","H"},
    {"ModelWizard.description.use","アクティビティ図を使用して、アクティビティ、フローおよび状態を視覚的に作成します。"},
    {"ModelWizard.description.head","「アクティビティ図の作成」ダイアログを開いて、新規アクティビティ図の名前とパッケージを定義します。"}
  };
  
}
