/*
 * Supplies the default-locale text for the classifier property dialog pages as a
 * ListResourceBundle: page titles, hint paragraphs, help topic tags, keyboard mnemonic letters,
 * and the keyword strings static, final and synchronized used for owner scope, changeability and
 * concurrency. Each key names the page, then the field or control, then a suffix such as mnemonic,
 * pagetitle, hinttext or helptag. ResourceBundle indexes the pairs by key, so the order of the
 * rows carries no meaning. As the base bundle, it is the fallback for any key a locale variant
 * leaves out.
 */
package oracle.bm.uml.propertydialog.classifier.res;

import java.util.ListResourceBundle;

/**
 * Each row must be a two-element array of a String key and a non-null value. ResourceBundle throws
 * when it builds its lookup table from a row that breaks this, such as one with a non-String key
 * or a null value.
 */
public class DialogResources extends ListResourceBundle
{
   /**
    * ResourceBundle calls this when it first builds its key table, not on every getString call, so
    * the array is read once per loaded bundle.
    */
   public Object[][] getContents()
   {
      return contents;
   }

   /**
    * Every mnemonic value is a single letter; for example,
    * AttributePage.UMLAttribute.newbutton.mnemonic maps to N and
    * OperationPage.UMLOperation.deletebutton.mnemonic maps to D. Because the pairs go into a map,
    * a key listed twice would keep only its later value. Hint texts are split over several
    * literals joined with +, which forms one constant string value.
    */
   static final Object[][] contents = {
     {"OperationPage.Parameter.newbutton.mnemonic", "W"},
     {"GeneralPage.IS_ABSTRACT.mnemonic", "B"},
     {"OperationPage.ownerscope", "static"},
     {"AttributePage.hinttext", "A classifier can have attributes, which "
                                +"are specific items of data that form part "
                                +"of its definition. The minimum information "
                                +"for an attribute is a name and a type."},
     {"OperationPage.pagetitle", "Operations"},
     {"GeneralPage.java.lang.JavaStrictFP.mnemonic", "C"},
     {"OperationPage.Parameter.listlabel.mnemonic", "M"},
     {"OperationPage.IS_QUERY.mnemonic", "Q"},
     {"GeneralPage.VISIBILITY.mnemonic", "V"},
     {"OperationPage.hinttext", "An operation is a specific way of "
                                + "manipulating data that forms part of the "
                                + "classifier definition."},
     {"AttributePage.CLASSIFIER_TYPE_REFERENCE.mnemonic", "T"},
     {"CommentPage.COMMENT.editbutton.mnemonic", "E"},
     {"AttributePage.changeability", "final"},
     {"GeneralizationPage.pagetitle", "Generalizations"},
     {"OperationPage.RETURN_CLASSIFIER_REFERENCE.mnemonic", "T"},
     {"GeneralPage.specializes.mnemonic", "Z"},
     {"GeneralPage.IS_ACTIVE.mnemonic", "I"},
     {"CommentPage.pagetitle", "Notes"},
     {"GeneralizationPage.helptag", "f1_cmdclassgenprops_html"},
     {"OperationPage.CONCURRENCY.mnemonic", "C"},
     {"GeneralPage.IS_ROOT.mnemonic", "R"},
     {"OperationPage.parameternamecolumn", "Parameter Name"},
     {"OperationPage.VISIBILITY.mnemonic", "V"},
     {"OperationPage.UMLOperation.newbutton.mnemonic", "N"},
     {"AttributePage.OWNER_SCOPE.mnemonic", "S"},
     {"OperationPage.Parameter.deletebutton.mnemonic", "L"},
     {"OperationPage.UMLOperation.deletebutton.mnemonic", "D"},
     {"CommentPage.helptag", "f1_cmdclassjavadocprops_html"},
     {"AttributePage.UMLAttribute.deletebutton.mnemonic", "D"},
     {"OperationPage.UMLOperation.listlabel.mnemonic", "P"},
     {"GeneralPage.NAME.mnemonic", "N"},
     {"AttributePage.INITIAL_VALUE.mnemonic", "I"},
     {"GeneralPage.CODE_SYNC_STATE.mnemonic", "J"},
     {"GeneralPage.TEMPLATE.mnemonic", "T"},
     {"AttributePage.UMLAttribute.newbutton.mnemonic", "N"},
     {"AttributePage.CHANGEABILITY.mnemonic", "C"},
     {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
     {"GeneralizationPage.hinttext", "A classifier can inherit details from "
                                     +"another classifier using a "
                                     +"generalization relationship."},
     {"OperationPage.RETURN_CLASSIFIER_REFERENCE.browsebutton.mnemonic", "E"},
     {"AttributePage.UMLAttribute.listlabel.mnemonic", "R"},
     {"RealizationPage.pagetitle", "Realizations"},
     {"OperationPage.helptag", "f1_cmdclassopsprops_html"},
     {"OperationPage.OWNER_SCOPE.mnemonic", "S"},
     {"OperationPage.IS_ROOT.mnemonic", "R"},
     {"AttributePage.COMMENT.mnemonic", "O"},
     {"GeneralPage.IS_LEAF.mnemonic", "F"},
     {"OperationPage.IS_ABSTRACT.mnemonic", "B"},
     {"AttributePage.TARGET_SCOPE.mnemonic", "P"},
     {"AttributePage.helptag", "f1_cmdclassattrprops_html"},
     {"AttributePage.INITIAL_VALUE.editbutton.mnemonic", "E"},
     {"RealizationPage.hinttext", "A classifier can realize interfaces "
                                  +"defined in the model."},
     {"GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic", "W"},
     {"RealizationPage.helptag", "f1_cmdclassintprops_html"},
     {"AttributePage.MULTIPLICITY.mnemonic", "M"},
     {"AttributePage.VISIBILITY.mnemonic", "V"},
     {"OperationPage.COMMENT.mnemonic", "O"},
     {"OperationPage.concurrency", "synchronized"},
     {"GeneralPage.specializes.browsebutton.mnemonic", "S"},
     {"CommentPage.COMMENT.mnemonic", "N"},
     {"AttributePage.ownerscope", "static"},
     {"AttributePage.pagetitle", "Attributes"},
     {"OperationPage.IS_LEAF.mnemonic", "F"},
     {"GeneralPage.java.lang.JavaStatic.mnemonic", "S"}
   };

}
