/*
 * Chooses the editor control for a UML metamodel property by its kind and identity. Boolean value
 * lists get a BooleanField mapped to the domain's TRUE and FALSE. Selected text properties get
 * source, popup, template, connection or class fields. References get specialised reference
 * fields, with a plain ReferenceField as the fallback. Texts matched by none of the checks and
 * value lists outside the boolean domain yield null.
 */
package oracle.bm.uml.field;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.BooleanField;
import oracle.bm.edit.field.ClassField;
import oracle.bm.edit.field.ConnectionChooserField;
import oracle.bm.edit.field.FieldFactory;
import oracle.bm.edit.field.JavaSourceMultiLineTextField;
import oracle.bm.edit.field.PopupEditorButton;
import oracle.bm.edit.field.ReferenceField;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMMessagingAdapter;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.ExtensionRegistry;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.WildcardURLFilter;

public class UMLFieldFactory implements FieldFactory
{  
  public Control createField(ElementEditor editor, MetaProperty property)
  {
    if (property instanceof MetaLOV)
    {
      MetaLOV lov = (MetaLOV) property;
      // Identity comparison: only the boolean domain object itself matches.
      if (lov.getDomain() == MMD_Boolean.MD$)
      {
        return new BooleanField(editor, lov, MMD_Boolean.TRUE, MMD_Boolean.FALSE);
      }
    }
    else if (property instanceof MetaText)
    {
      MetaText text = (MetaText) property;
      // Transition code fragments, instance selectors and attribute initial values are all edited
      // as Java source text with the same two flags.
      if (text == MMTransition.CODE_FRAGMENT)
      {
        return new JavaSourceMultiLineTextField(editor, text, true, true);
      }
      if (text == MMTransition.INSTANCE_SELECTOR)
      {
        return new JavaSourceMultiLineTextField(editor, text, true, true);
      }
      if (text == MMUMLAttribute.INITIAL_VALUE)
      {
        return new JavaSourceMultiLineTextField(editor, text, true, true);
      }
      // Comments on classifiers are edited inline as text files; comments on any other element get
      // a popup editor button instead.
      if (text == MMModelElement.COMMENT)
      {
        if (editor.getType().isTypeOf(MMClassifier.ME$))
        {
          return new JavaSourceMultiLineTextField(editor, text, true, true, ".txt");
        }
        return new PopupEditorButton(editor, text, ".txt");
      }
      // The choices are the file names in the templates/usecase folder under the extension's
      // system directory whose extension equals the editor type's short name; for short name X,
      // the filter is *.X.
      if (text == MMActor.TEMPLATE || text == MMUseCase.TEMPLATE || text == MMSubject.TEMPLATE)
      {
        MetaElement metaElement = editor.getType();
        URL[] urls = URLFileSystem.list(URLFactory.newDirURL(ExtensionRegistry.getExtensionRegistry().getSystemDirectory("oracle.bm"), "templates/usecase"), 
                                        new WildcardURLFilter("*." + metaElement.getShortName()));
        List urlList = new ArrayList();
        for (int i = 0; i < urls.length; i++)
        {
          urlList.add(URLFileSystem.getFileName(urls[i]));
        }
        // Sorting keeps the combo box order independent of the order in which the file system
        // lists the files.
        Collections.sort(urlList);
        return new UseCaseTemplateField(editor, text, (String[]) urlList.toArray(new String[urlList.size()]));
      }
      if (text == MMPartitionInstance.CONNECTION_NAME)
      {
        return new ConnectionChooserField(editor, text);
      }
      if (text == MMMessagingAdapter.TARGET_CLASS)
      {
        return new ClassField(editor, text);
      }
      if (text == MMMessagingAdapter.ADAPTER_CLASS)
      {
        return new ClassField(editor, text);
      }
    }
    else if (property instanceof MetaReference)
    {
      MetaReference reference = (MetaReference) property;
      if (reference == MMTransition.CHANNEL_REFERENCE)
      {
        return new ChannelReferenceField(editor);
      } 
      if (reference == MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE)
      {
        return new ClassifierTypeReferenceField(editor, reference);
      }
      if (reference == MMParameter.CLASSIFIER_REFERENCE)
      {
        return new ClassifierTypeReferenceField(editor, reference);
      }
      if (reference == MMUMLOperation.RETURN_CLASSIFIER_REFERENCE)
      {
        return new ReturnTypeReferenceField(editor, reference);
      }
      if (reference == MMModelElement.NAMESPACE_REFERENCE)
      {
        return new NamespaceField(editor);
      }
      if (reference == MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE)
      {
        // Built with both the object reference and the classifier-in-state reference, not from the
        // passed property alone.
        return new SecondaryReferenceField(editor, MMObjectFlowState.OBJECT_REFERENCE, MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE);
      }
      // Transition source and target types use the field variant that does not allow in-place
      // editing.
      if (reference == MMTransition.SOURCE_TYPE_REFERENCE || reference == MMTransition.TARGET_TYPE_REFERENCE)
      {
        return new StateVertexReferenceField(editor, reference);
      }
      // Any other reference gets the generic reference field, so reference properties never yield
      // null.
      return new ReferenceField(editor, reference);
    }
    
    // Reached for unmatched texts, non-boolean value lists and any other property kind.
    return null;
  }
}
