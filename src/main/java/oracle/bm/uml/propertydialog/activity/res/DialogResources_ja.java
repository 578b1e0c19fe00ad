/*
 * Japanese-locale version of the activity dialog text table, keyed exactly like DialogResources.
 * Titles, hint text, checkbox labels and column headings are translated, while the mnemonic rows
 * keep the same Latin letters as the base table. The help tag keys and every WorkflowPage and
 * ActivityAttributePage key are absent here. When the bundle is loaded through
 * ResourceBundle.getBundle, those lookups resolve from the parent DialogResources table instead.
 */
package oracle.bm.uml.propertydialog.activity.res;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class for Japanese locales because of the _ja suffix on
 * the base name. It then links the base DialogResources bundle as its parent, which answers any
 * key missing from this table.
 */
public class DialogResources_ja extends ListResourceBundle 
{

  /**
   * Follows the same contract as the base class: ListResourceBundle builds its lookup map from
   * these rows on first use. Each row must be a String key followed by a non-null value.
   */
  public Object[][] getContents()
  {
    // Returns the shared static table on every call, so no per-call copy is made and the row order
    // does not change lookup results.
    return contents;
  }
  
  /**
   * Keys must match the base table's spelling exactly to override it. A misspelled key would leave
   * the English text from the parent bundle showing on the Japanese dialog, with no error raised.
   * Mnemonic rows are copied unchanged from the base table, so a letter changed there has to be
   * changed here too to keep both locales in step.
   */
  static final Object contents[][] = {
    {"ENTRYActionPage.TARGET.mnemonic", "G"},
    {"DO_ACTIVITYActionPage.SIGNAL_REFERENCE.mnemonic", "S"},    
    {"EXITActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W"},
    {"ENTRYActionPage.RECURRENCE.mnemonic", "R"},
    {"ENTRYActionPage.hasactioncheckbox.mnemonic", "E"},
    {"ENTRYActionPage.IS_ASYNCHRONOUS.mnemonic", "Y"},
    {"ENTRYActionPage.CLASSIFIER_REFERENCE.mnemonic", "C"},
    
    {"ENTRYActionPage.hinttext", 
      "entryアクションは、アクティビティが開始されるとすぐに実行されます。"
    },
    
    {"EXITActionPage.argumentnamecolumn",
      "引数名"
    },
    {"EXITActionPage.Argument.deletebutton.mnemonic", "D"},
    {"EXITActionPage.OPERATION_REFERENCE.mnemonic", "O"},
    {"DeferredEventsPage.hinttext", 
      "アクティビティからの遷移を行わないイベントについては、遅延としてマークします。遅延する必要があるイベントを選択してください。"
    },
    {"EXITActionPage.IS_ASYNCHRONOUS.mnemonic", "Y"},
    
    
    {"DO_ACTIVITYActionPage.SCRIPT.mnemonic", "P"},    
    {"DO_ACTIVITYActionPage.RECURRENCE.mnemonic", "R"},    
    
    {"DO_ACTIVITYActionPage.hasactioncheckbox.mnemonic", "V"},
    {"EXITActionPage.hinttext", 
      "exitアクションは、次の状態へと遷移する前にアクティビティの最終ステップとして実行されます。"
    },
    {"EXITActionPage.Argument.newbutton.mnemonic", "N"},
    {"DO_ACTIVITYActionPage.Argument.newbutton.mnemonic", "N"},    
    {"DO_ACTIVITYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W"},
    
    {"EXITActionPage.Argument.listlabel.mnemonic", "M"},
    {"DO_ACTIVITYActionPage.Argument.listlabel.mnemonic", "M"},
    
    {"ENTRYActionPage.OPERATION_REFERENCE.mnemonic", "O"},
    {"ENTRYActionPage.argumentnamecolumn",
      "引数名"
    },
    {"DO_ACTIVITYActionPage.OPERATION_REFERENCE.mnemonic", "O"},    
    {"DO_ACTIVITYActionPage.TYPE.mnemonic", "T"},
    {"GeneralPage.NAME.mnemonic", "N"},
    {"GeneralPage.IS_DYNAMIC.mnemonic", "D"},
    {"DO_ACTIVITYActionPage.TARGET.mnemonic", "G"},
    {"GeneralPage.DYNAMIC_ARGUMENTS.mnemonic", "R"},
    {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},

    {"EXITActionPage.pagetitle",
      "exitアクション"
    },
    {"GeneralPage.pagetitle",
      "一般"
    },
    
    
    
    {"ENTRYActionPage.Argument.newbutton.mnemonic", "N"},
    {"EXITActionPage.SCRIPT.mnemonic", "P"},
    {"DO_ACTIVITYActionPage.argumentnamecolumn",
      "引数名"
    },
    {"DO_ACTIVITYActionPage.hasactioncheckbox", 
      "doアクティビティ・アクションを指定"
    },
    {"EXITActionPage.TYPE.mnemonic", "T"},
    
    
    {"EXITActionPage.CLASSIFIER_REFERENCE.mnemonic", "C"},
    
    {"DO_ACTIVITYActionPage.IS_ASYNCHRONOUS.mnemonic", "Y"},
    {"ENTRYActionPage.Argument.listlabel.mnemonic", "M"},
    {"GeneralPage.hinttext", 
      "アクティビティは、ビジネスやシステムで実行されるプロセスです。アクティビティに対しての最小必須指定項目は名前です。"
    },
    {"ENTRYActionPage.SCRIPT.mnemonic", "P"},
    {"DeferredEventsPage.pagetitle",
      "遅延イベント"
    },
    {"ENTRYActionPage.Argument.deletebutton.mnemonic", "D"},
    {"ENTRYActionPage.pagetitle",
      "entryアクション"
    },
    {"ENTRYActionPage.hasactioncheckbox", 
      "entryアクションを指定"
    },
    {"DO_ACTIVITYActionPage.pagetitle",
      "doアクティビティ・アクション"
    },
    {"GeneralPage.DYNAMIC_MULTIPLICITY.mnemonic", "M"},
    {"EXITActionPage.TARGET.mnemonic", "G"},    
    {"EXITActionPage.RECURRENCE.mnemonic", "R"},
    {"EXITActionPage.hasactioncheckbox.mnemonic", "E"},
    {"DO_ACTIVITYActionPage.hinttext", 
      "doアクティビティ・アクションは、entryアクションが完了した後に実行されます。"
    },
    {"ENTRYActionPage.TYPE.mnemonic", "T"},
    {"DO_ACTIVITYActionPage.Argument.deletebutton.mnemonic", "D"},
    {"EXITActionPage.SIGNAL_REFERENCE.mnemonic", "S"},
    {"DO_ACTIVITYActionPage.CLASSIFIER_REFERENCE.mnemonic", "C"},
    
    {"ENTRYActionPage.SIGNAL_REFERENCE.mnemonic", "S"},    
    {"EXITActionPage.hasactioncheckbox",
      "exitアクションを指定"
    },
    {"ENTRYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W"}    
  };
}
