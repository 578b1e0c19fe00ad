package oracle.bm.uml.propertydialog.classifier.res;

import java.util.ListResourceBundle;

/**
 * There is no row here for any of the five helptag keys, one per page. Help topic lookups for this
 * locale therefore fall through to the base bundle, so OperationPage.helptag still resolves to
 * f1_cmdclassopsprops_html.
 */
public class DialogResources_ja extends ListResourceBundle
{
   /**
    * Like the base class, this is read once, when ResourceBundle loads the _ja variant and copies
    * its pairs into its own map.
    */
   public Object[][] getContents()
   {
      // This returns the shared static table itself, not a fresh copy, on every call.
      return contents;
   }

   /**
    * Keys must be spelled exactly as in the base file. A key with a typo here would not replace
    * the base entry, so the dialog would show the base text for that key. Nothing would report the
    * mismatch. Long hint texts are split over several literals joined with +, which yields a
    * single constant string for each key.
    */
   static final Object[][] contents = {
     {"OperationPage.Parameter.newbutton.mnemonic", "W"},
     {"GeneralPage.IS_ABSTRACT.mnemonic", "B"},
     {"OperationPage.ownerscope", "static"},
     {"AttributePage.hinttext", "\u5206\u985E\u5B50\u306F\u5C5E\u6027\u3092"
                                +"\u6301\u3064\u3053\u3068\u304C\u3067\u304D"
                                +"\u307E\u3059\u3002\u3053\u306E\u5C5E\u6027\u306F"
                                +"\u30AF\u30E9\u30B9\u5B9A\u7FA9\u3092"
                                +"\u69CB\u6210\u3059\u308B\u30C7\u30FC\u30BF"
                                +"\u306E\u7279\u5B9A\u306A\u9805\u76EE"
                                +"\u3067\u3059\u3002\u5C5E\u6027\u306B\u5BFE"
                                +"\u3057\u3066\u8A2D\u5B9A\u3059\u308B\u5FC5"
                                +"\u8981\u304C\u3042\u308B\u60C5\u5831"
                                +"\u306F\u3001\u540D\u524D\u3068\u30C7\u30FC"
                                +"\u30BF\u578B\u3067\u3059\u3002"},
     {"OperationPage.pagetitle", "\u64CD\u4F5C"},
     {"GeneralPage.java.lang.JavaStrictFP.mnemonic", "C"},
     {"OperationPage.Parameter.listlabel.mnemonic", "M"},
     {"OperationPage.IS_QUERY.mnemonic", "Q"},
     {"GeneralPage.VISIBILITY.mnemonic", "V"},
     {"OperationPage.hinttext", "\u64CD\u4F5C\u306F\u5206\u985E\u5B50\u5B9A"
                                +"\u7FA9\u306E\u4E00\u90E8\u3092\u69CB\u6210"
                                +"\u3059\u308B\u30C7\u30FC\u30BF\u51E6\u7406"
                                +"\u306E\u7279\u5B9A\u306A\u65B9\u6CD5"
                                +"\u3067\u3059\u3002"},
     {"AttributePage.CLASSIFIER_TYPE_REFERENCE.mnemonic", "T"},
     {"CommentPage.COMMENT.editbutton.mnemonic", "E"},
     {"AttributePage.changeability", "final"},
     {"GeneralizationPage.pagetitle", "\u6C4E\u5316"},
     {"OperationPage.RETURN_CLASSIFIER_REFERENCE.mnemonic", "T"},
     {"GeneralPage.specializes.mnemonic", "Z"},
     {"GeneralPage.IS_ACTIVE.mnemonic", "I"},
     {"CommentPage.pagetitle", "\u30CE\u30FC\u30C8"},
     {"OperationPage.CONCURRENCY.mnemonic", "C"},
     {"GeneralPage.IS_ROOT.mnemonic", "R"},
     {"OperationPage.parameternamecolumn", "\u30D1\u30E9\u30E1\u30FC"
                                           +"\u30BF\u540D"},
     {"OperationPage.VISIBILITY.mnemonic", "V"},
     {"OperationPage.UMLOperation.newbutton.mnemonic", "N"},
     {"AttributePage.OWNER_SCOPE.mnemonic", "S"},
     {"OperationPage.Parameter.deletebutton.mnemonic", "L"},
     {"OperationPage.UMLOperation.deletebutton.mnemonic", "D"},
     {"AttributePage.UMLAttribute.deletebutton.mnemonic", "D"},
     {"OperationPage.UMLOperation.listlabel.mnemonic", "P"},
     {"GeneralPage.NAME.mnemonic", "N"},
     {"AttributePage.INITIAL_VALUE.mnemonic", "I"},
     {"GeneralPage.CODE_SYNC_STATE.mnemonic", "J"},
     {"GeneralPage.TEMPLATE.mnemonic", "T"},
     {"AttributePage.UMLAttribute.newbutton.mnemonic", "N"},
     {"AttributePage.CHANGEABILITY.mnemonic", "C"},
     {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
     {"GeneralizationPage.hinttext", "\u5206\u985E\u5B50\u306F\u3001"
                                     +"\u6C4E\u5316\u95A2\u4FC2\u3092"
                                     +"\u4F7F\u7528\u3057\u3066\u5225\u306E"
                                     +"\u5206\u985E\u5B50\u304B\u3089\u8A73"
                                     +"\u7D30\u60C5\u5831\u3092"
                                     +"\u7D99\u627F\u3067\u304D\u307E\u3059\u3002"},
     {"OperationPage.RETURN_CLASSIFIER_REFERENCE.browsebutton.mnemonic", "E"},
     {"AttributePage.UMLAttribute.listlabel.mnemonic", "R"},
     {"RealizationPage.pagetitle", "\u5B9F\u73FE"},
     {"OperationPage.OWNER_SCOPE.mnemonic", "S"},
     {"OperationPage.IS_ROOT.mnemonic", "R"},
     {"AttributePage.COMMENT.mnemonic", "O"},
     {"GeneralPage.IS_LEAF.mnemonic", "F"},
     {"OperationPage.IS_ABSTRACT.mnemonic", "B"},
     {"AttributePage.TARGET_SCOPE.mnemonic", "P"},
     {"AttributePage.INITIAL_VALUE.editbutton.mnemonic", "E"},
     {"RealizationPage.hinttext", "\u5206\u985E\u5B50\u306F\u30E2\u30C7"
                                  +"\u30EB\u3067\u5B9A\u7FA9\u3055\u308C"
                                  +"\u305F\u30A4\u30F3\u30BF\u30D5\u30A7\u30FC"
                                  +"\u30B9\u3092\u5B9F\u73FE\u3067\u304D\u307E"
                                  +"\u3059\u3002"},
     {"GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic", "W"},
     {"AttributePage.MULTIPLICITY.mnemonic", "M"},
     {"AttributePage.VISIBILITY.mnemonic", "V"},
     {"OperationPage.COMMENT.mnemonic", "O"},
     {"OperationPage.concurrency", "synchronized"},
     {"GeneralPage.specializes.browsebutton.mnemonic", "S"},
     {"CommentPage.COMMENT.mnemonic", "N"},
     {"AttributePage.ownerscope", "static"},
     {"AttributePage.pagetitle", "\u5C5E\u6027"},
     {"OperationPage.IS_LEAF.mnemonic", "F"},
     {"GeneralPage.java.lang.JavaStatic.mnemonic", "S"}
   };

}
