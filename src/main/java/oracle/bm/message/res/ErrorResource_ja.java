/*
 * Supplies Japanese error texts through the standard Java resource bundle mechanism, so
 * ResourceBundle.getBundle picks this class when the requested locale is Japanese. Entries are
 * keyed as an exception name plus ".message", ".cause" or ".action", which gives a short headline,
 * an explanation and advice for each error kind. Every cause text carries a {0} slot, and its
 * surrounding wording says a stack trace or the place of failure goes there.
 */
package oracle.bm.message.res;

import java.util.ListResourceBundle;

/**
 * Japanese resource bundle
 */
public class ErrorResource_ja extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this on the first lookup and copies the pairs into its own key
     * table, so the array is read once rather than on every getString call.
     */
    public Object[][] getContents()
    {
        // The shared static array is returned as is, so editing it after the bundle has loaded
        // does not change lookups that are already indexed.
        return contents;
    }

    /**
     * Each row must be exactly one {String key, value} pair, and row order does not matter because
     * lookups go by key. When a key is missing here, getString falls back to the parent bundle and
     * throws MissingResourceException if no bundle has it. Several cause strings end with a space
     * after {0}, and that space stays part of the returned string. The MasterFile row holds a
     * bundle class name rather than display text.
     */
    static final Object[][] contents =
        { { "VirtualMachineError.message", "Java VMでエラーが発生しました。" }, 
          { "IncompatibleClassChangeError.cause",
            "クラスはロードされていますが、変更されているか、一部のライブラリ・クラスと一致しなくなっています。 カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} " }, 
          { "RuntimeException.message", "Javaの実行時例外が発生しました。" }, 
          { "NoSuchMethod.action",
            "ツールを再起動してください。ただし、さらにエラーが発生する場合はこのメッセージの情報を添付して、http://community.example/board/のJDeveloperフォーラムで問題を報告するか、エグザンプル社カスタマ・サポート・センターへ問い合せてください。" }, 
          { "RuntimeException.cause",
            "この例外はプログラムで対応する必要があります。カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0}" }, 
          { "VirtualMachineError.cause",
            "Java VMでエラーが発生したため、処理が失敗しました。カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} " }, 
          { "IOException.action",
            "このメッセージの情報を添付して、http://community.example/board/のJDeveloperフォーラムで問題を報告するか、エグザンプル社カスタマ・サポート・センターへ問い合せてください。" }, 
          { "NullPointerException.action",
            "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nまた、このメッセージの情報を添付して、community.exampleのJDeveloperフォーラムで問題を報告するか、エグザンプル社のカスタマ・サポート・センターへ問い合せてください。" }, 
          { "LinkageError.message", "Javaランタイムは動的にクラスにリンクできませんでした。" }, 
          { "NoSuchMethod.cause",
            "仮想マシンの現行インスタンスのメソッド・テーブルが壊れている可能性があります。カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} " }, 
          { "IncompatibleClassChangeError.action",
            "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nまた、このメッセージの情報を添付して、community.exampleのJDeveloperフォーラムで問題を報告するか、エグザンプル社のカスタマ・サポート・センターへ問い合せてください。" }, 
          { "RuntimeException.action",
            "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nまた、このメッセージの情報を添付して、community.exampleのJDeveloperフォーラムで問題を報告するか、エグザンプル社のカスタマ・サポート・センターへ問い合せてください。" }, 
          { "NoSuchMethod.message",
            "メソッドがないか削除されたため、Javaランタイムが動的にリンクできません。" }, 
          { "IncompatibleClassChangeError.message",
            "クラスが変更されているため、Javaランタイムが動的にリンクできません。" }, 
          { "GenericUnspecifiedError.message", "未対応の例外 " }, 
          { "NullPointerException.message", "エラーが発生しました。処理を続行できません。" }, 
          { "GenericUnspecifiedError.action",
            "さらにエラーが発生した場合、アプリケーションを再起動します。" }, 
          { "LinkageError.action",
            "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nまた、このメッセージの情報を添付して、community.exampleのJDeveloperフォーラムで問題を報告するか、エグザンプル社のカスタマ・サポート・センターへ問い合せてください。\n\n内部仮想マシンのアップグレードが必要な場合もあります。" }, 
          { "LinkageError.cause",
            "クラスはロードされていますが、変更されているか、一部のライブラリ・クラスと一致しなくなっています。 カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} " }, 
          { "GenericUnspecifiedError.cause",
            "エラーが発生しました。カレント・アクティビティは失敗して、システムが不安定なままになります。スタック・トレース:\n\n{0}" }, 
          { "IOException.cause",
            "入力または出力操作でエラーが発生しました。発生場所: \n\n{0}" }, 
          { "ClassNotFoundException.message",
            "Javaランタイムがクラスを解決できません。" }, 
          { "IOException.message", "入力または出力操作を完了できませんでした。" }, 
          { "ClassNotFoundException.cause",
            "この処理を実行する必要があるクラス・オブジェクトがありません。カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} " }, 
          { "MasterFile", "oracle.bm.message.res.Message" }, 
          { "VirtualMachineError.action",
            "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nエラーがOutOfMemoryErrorの場合は、ダイアグラムなどの一部のコンポーネントを閉じるか、Javaヒープ・サイズを増やしてください。\n\nまた、このメッセージの情報を添付して、community.exampleのJDeveloperフォーラムで問題を報告するか、エグザンプル社のカスタマ・サポート・センターへ問い合せてください。" }, 
          { "NullPointerException.cause",
            "アプリケーションが無効なポインタを逆参照しようとしました。この例外はプログラムで対応する必要があります。カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0}" }, 
          { "ClassNotFoundException.action",
            "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nまた、このメッセージの情報を添付して、community.exampleのJDeveloperフォーラムで問題を報告するか、エグザンプル社のカスタマ・サポート・センターへ問い合せてください。" } };
}
