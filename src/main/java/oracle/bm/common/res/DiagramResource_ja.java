/*
 * Gives Japanese text for part of the diagram keys, namely tooltips and the three signature
 * parse-error messages. When ResourceBundle.getBundle resolves DiagramResource for a Japanese
 * locale, it picks this class and makes DiagramResource its parent. Keys missing here, such as
 * every .help entry and Project.tooltip, therefore still resolve to the default text.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle {
    /**
     * Like the base bundle, this needs a public no-argument constructor so getBundle can
     * instantiate it.
     */
    public DiagramResource_ja() {
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each key must match its DiagramResource counterpart exactly. A key spelled differently here
     * overrides nothing, and the default text is shown instead.
     */
    static final Object[][] contents = {
        
        { "Implementation.tooltip", "実装" },
        { "GenericClass.tooltip", "汎用分類子" },
        { "Generalization.tooltip", "汎化" },
        { "PseudoStateOr.tooltip", "OR判断/結合" },
        { "Activity.tooltip", "アクティビティ" },
        { "ObjectState.tooltip", "オブジェクト・フロー状態" },
        { "InvalidColumnSignature.text", "列シグネチャを解析できません。<NAME> : <SQL DESCRIPTION>の形式であることを確認してください。" },
        { "InvalidMethodSignature.text", "メソッド・シグネチャを解析できません。[+ | - | #] name (Type parameter) : Typeの形式であることを確認してください。" },
        { "BusinessObject.tooltip", "ビジネス・オブジェクト" },
        { "PseudoStateAnd.tooltip", "AND分岐/結合" },
        { "Dependancy.tooltip", "依存性" },
        { "Datatype.tooltip", "データ型" },
        { "Event.tooltip", "イベント" },
        { "Signal.tooltip", "シグナル" },
        { "EntityObject.tooltip", "エンティティ・オブジェクト" },
        { "Constraint.tooltip", "制約" },
        { "PseudoStateFinal.tooltip", "終了状態" },
        { "Transition.tooltip", "遷移" },
        { "Association.tooltip", "アソシエーション" },
        { "PseudoState.tooltip", "擬似状態" },
        { "InvalidInnerClassSignature.text", "内部クラス・シグネチャを解析できません。[+ | - | #] [class | interface] nameの形式であることを確認してください。" },
        { "Swimlane.tooltip", "スイムレーン" },
        { "PseudoStateInitial.tooltip", "初期状態" },
        { "Domain.tooltip", "ドメイン" },
        { "BusinessEvent.tooltip", "イベント" },
        { "InterfaceClassifier.tooltip", "インタフェース" }
    };
}
