package oracle.bm.jcm.res;

import java.util.ListResourceBundle;

//------------------------------------------------------------------------------
//
// Diagram resources.
//
//------------------------------------------------------------------------------

public class DiagramResource_ja extends ListResourceBundle
{
  /**
   * Supplies the Japanese pairs. ListResourceBundle calls this once, on the first lookup, and
   * keeps them in its own table.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy.
    return contents;
  }


  /**
   * Keys must match those in DiagramResource exactly. A key spelled differently here is never
   * found, and the English value is shown instead. TechnologyScope.id, DropJavaPackage.image,
   * OpenViewAs.icon, LargeIcon.image and SmallIcon.image are left out here. When the bundle is
   * loaded through ResourceBundle.getBundle, they come from the parent DiagramResource. The {0},
   * {1} and {2} markers must keep their numbers, because MessageFormat fills them by index. In the
   * NameTemplate values both markers may move within the sentence, but neither may be dropped.
   * FilePrefix.text, the mnemonics and DbObjDiagram.mnemonic keep the same values as the base
   * bundle. A null key or value throws NullPointerException on the first lookup, and a repeated
   * key keeps only its last row.
   */
  static final Object[][] contents =
  {
    // The name of the plugin.
    { "GroupName.text",
      "Java\u30AF\u30E9\u30B9\u30FB\u30E2\u30C7\u30EA\u30F3\u30B0" },

    // The description of the plugin.
    { "GroupDescription.text",
      "\u30B7\u30B9\u30C6\u30E0\u8981\u4EF6\u3092\u8996\u899A\u7684\u306B\u5B9A\u7FA9\u3059\u308B\u305F\u3081\u3001\u30AF\u30E9\u30B9\u3068\u30A4\u30F3\u30BF\u30D5\u30A7\u30FC\u30B9\u3092\u4F7F\u7528\u3057\u3066Java\u30AF\u30E9\u30B9\u56F3\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002" },

    // The base name of the diagram.
    { "Name.text",
      "Java\u30AF\u30E9\u30B9\u56F3" },

    // The plural base name of the diagram.
    { "PluralName.text",
      "Java\u30AF\u30E9\u30B9\u56F3" },

    // The file name prefix of the diagram.
    { "FilePrefix.text",
      "Java Class Diagram" },

    // The short name of the diagram.
    { "ShortName.text",
      "Java\u30AF\u30E9\u30B9" },

    // The message shown while changes are committed to the model.
    { "CommitingChangesToModel.text",
      "\u30E2\u30C7\u30EB\u3092\u66F4\u65B0\u4E2D" },

    // The presentation name of a Java class
    { "JavaClass.presentationName",
      "Java\u30AF\u30E9\u30B9" },

    // The presentation name of a Java interface
    { "JavaInterface.presentationName",
      "JavaInterface" },

    // The presentation name of a Java enum
    { "JavaEnum.presentationName",
      "Java Enum" },

    // The presentation name of a Java reference
    { "JavaAssociation.presentationName",
      "Java\u53C2\u7167" },

    // The main part of the model creation wizard's phrasing
    { "ModelWizard.description",
      "{0}  {1}\n\n{2}" },

    // The lead text for a function in the model creation wizard.
    { "ModelWizard.description.head",
      "\u300CJava\u30AF\u30E9\u30B9\u56F3\u306E\u4F5C\u6210\u300D\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u958B\u3044\u3066\u3001\u65B0\u898F\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306E\u540D\u524D\u3068\u30D1\u30C3\u30B1\u30FC\u30B8\u3092\u5B9A\u7FA9\u3057\u307E\u3059\u3002" },

    // The middle text for a function in the model creation wizard.
    { "ModelWizard.description.enable",
      "\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u3001\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3057\u307E\u3059\u3002" },

    // A list of items that may be done.
    { "ModelWizard.description.use",
      "Java\u30AF\u30E9\u30B9\u56F3\u3092\u4F7F\u7528\u3057\u3066Java\u30AF\u30E9\u30B9\u3001\u30A4\u30F3\u30BF\u30D5\u30A7\u30FC\u30B9\u3001Enum\u3001\u30D5\u30A3\u30FC\u30EB\u30C9\u3001\u30E1\u30BD\u30C3\u30C9\u3001\u53C2\u7167\u3001\u7D99\u627F\u95A2\u4FC2\u304A\u3088\u3073\u5B9F\u88C5\u95A2\u4FC2\u3092\u8996\u899A\u7684\u306B\u4F5C\u6210\u307E\u305F\u306F\u30A4\u30F3\u30B9\u30DA\u30AF\u30C8\u3057\u307E\u3059\u3002" },

    // The word for fields.
    { "Fields.text",
      "\u30D5\u30A3\u30FC\u30EB\u30C9" },

    // The word for methods.
    { "Methods.text",
      "\u30E1\u30BD\u30C3\u30C9" },

    // The word for interface to class.
    { "InterfaceToClass.text",
      "\u30AF\u30E9\u30B9\u306B\u5909\u63DB" },

    { "InterfaceToClass.mnemonic",
      "L" },

    // The word for class to interface.
    { "ClassToInterface.text",
      "\u30A4\u30F3\u30BF\u30D5\u30A7\u30FC\u30B9\u306B\u5909\u63DB" },

    { "ClassToInterface.mnemonic",
      "I" },

    // The word for implement interface.
    { "jcm.implementIface.text",
      "\u30A4\u30F3\u30BF\u30D5\u30A7\u30FC\u30B9\u306E\u5B9F\u88C5..." },

    { "jcm.implementIface.mnemonic",
      "I" },

    // The word for override methods.
    { "jcm.overrideMethods.text",
      "\u30E1\u30BD\u30C3\u30C9\u306E\u30AA\u30FC\u30D0\u30FC\u30E9\u30A4\u30C9..." },

    { "jcm.overrideMethods.mnemonic",
      "O" },

    // The word for source.
    { "jcm.modelerSourceMenu.text",
      "\u30BD\u30FC\u30B9" },

    // The message shown in the progress dialog when reverse engineering Java classes.
    { "JavaReverseEngineeringProgress.text",
      "Java\u30AF\u30E9\u30B9\u306E\u30EA\u30D0\u30FC\u30B9\u30FB\u30A8\u30F3\u30B8\u30CB\u30A2\u30EA\u30F3\u30B0" },

    // The word for java package.
    { "JavaPackage.presentationName",
      "Java\u30D1\u30C3\u30B1\u30FC\u30B8" },

    // The word for java implements.
    { "JavaImplements.presentationName",
      "Java\u5B9F\u88C5" },

    // The word for java extends.
    { "JavaExtends.presentationName",
      "Java\u62E1\u5F35" },

    // The template for implements.
    { "JavaImplements.NameTemplate.text",
      "{0}\u306F{1}\u3092\u5B9F\u88C5\u3057\u307E\u3059" },

    // The template for extends.
    { "JavaExtends.NameTemplate.text",
      "{0}\u306F{1}\u3092\u62E1\u5F35\u3057\u307E\u3059" },

    // The template for java association.
    { "JavaAssociation.NameTemplate.text",
      "{0}\u306F{1}\u3092\u53C2\u7167\u3057\u307E\u3059" },

    // The text for dropping a java package
    { "DropJavaPackage.text",
      "Java\u30D1\u30C3\u30B1\u30FC\u30B8" },

    // The Open View As menu item for this diagram type
    { "OpenViewAs.text",
      "Java\u30AF\u30E9\u30B9\u56F3" },

    { "OpenViewAs.mnemonic",
      "J" },

    { "DbObjDiagram.mnemonic",
      "O" },

    // The reference set as attribute text string.
    { "RefSetAsAttribute.text",
      "\u53C2\u7167\u3092\u975E\u8868\u793A" },

    // The aggregation type attribute name.
    { "ReferenceAggregation.text",
      "\u53C2\u7167\u96C6\u7D04\u30BF\u30A4\u30D7" },

    // The attribute value for reference aggregation type none.
    { "RefAggregationNone.text",
      "\u306A\u3057" },

    // The attribute value for reference aggregation type weak.
    { "RefAggregationWeak.text",
      "\u5F31\u3044" },

    // The attribute value for reference aggregation type strong.
    { "RefAggregationStrong.text",
      "\u5F37\u3044" },

    // The default palette page used by the Java Class diagram
    { "DefaultPalette.page",
      "Java\u30AF\u30E9\u30B9" },

  };

}
