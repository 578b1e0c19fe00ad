/*
 * Opens element dialogs on UML elements held in a fresh project cache and checks that apply writes
 * the fields back and closes the transaction, and that cancel restores the element. It also checks
 * that a validation failure keeps the dialog on its open transaction, that an action page's
 * checkbox text is "Has Entry Action", and that an empty list of values selects nothing. setUp
 * builds a proxy project context whose getCache returns the cache created just after it. It then
 * stores one class named "Order", not abstract and public. Fields are found by component name
 * through a depth-first search of the dialog's components.
 */
package oracle.bm.edit.elementdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.validation.ReflectiveValidationFetcher;
import oracle.bm.data.validation.ValidationEngine;
import oracle.bm.data.validation.ValidationFetcher;
import oracle.bm.data.validation.ValidationManager;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.BooleanField;
import oracle.bm.edit.field.ConstantComboBoxModel;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.propertydialog.subactivitymachine.SubActivityMachineDialog;

import org.junit.Before;
import org.junit.Test;

public class ElementDialogTest
{
  /** A class's dialog with a text, a boolean and a list-of-values field. */
  public static class ClassDialog extends ElementDialog
  {
    protected void addPages()
    {
      addPage(new Page()
      {
        protected void init(FieldLayoutBuilder fb)
        {
          // Every field is bound to the dialog's main editor, so edits in the widgets land on the
          // opened element.
          ElementEditor editor = getDialog().getMainEditor();
          fb.add(editor, MMUMLClass.NAME);
          fb.nl();
          fb.add(new BooleanField(editor, MMUMLClass.IS_ABSTRACT, MMD_Boolean.TRUE, MMD_Boolean.FALSE), 1);
          fb.nl();
          fb.add(editor, MMUMLClass.VISIBILITY);
        }
      });
    }
  }

  private IProjectCache m_cache;
  private IModelerProjectContext m_context;
  private DataElement m_class;

  @Before
  public void setUp() throws Exception
  {
    // The one-element array lets the handler return the cache assigned after the proxy exists,
    // since createCache itself needs the context.
    final IProjectCache[] holder = new IProjectCache[1];
    m_context = (IModelerProjectContext) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { IModelerProjectContext.class },
      (proxy, method, args) -> method.getName().equals("getCache") ? holder[0] : null);
    m_cache = holder[0] = BMCache.createCache(m_context);
    // Creating and setting properties happen inside a transaction that is closed before any test
    // opens a dialog.
    m_cache.openTransaction();
    m_class = m_cache.createDataElement(MMUMLClass.ME$);
    m_class.setProperty(MMUMLClass.NAME, "Order");
    m_class.setProperty(MMUMLClass.IS_ABSTRACT, MMD_Boolean.FALSE);
    m_class.setProperty(MMUMLClass.VISIBILITY, MMD_VisibilityKind.PUBLIC);
    m_cache.closeTransaction();
  }

  private static Component find(Container c, String name)
  {
    // The search is depth-first and returns the first match, or null if none is found.
    for (Component child : c.getComponents())
    {
      // Labels are passed over, so a label that shares its field's name is not returned.
      if (name.equals(child.getName()) && !(child instanceof javax.swing.JLabel))
        return child;
      Component found = child instanceof Container ? find((Container) child, name) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  private ClassDialog editAll()
  {
    // All three widgets are changed: the text, a click on the checkbox, and the combo set to
    // PRIVATE.
    ClassDialog dialog = new ClassDialog();
    // The combo shows display texts, so PRIVATE is turned into its position and then into the text
    // shown for it.
    dialog.open(m_context, m_class, null);
    ((JTextField) find(dialog.getComponent(), "NAME")).setText("Invoice");
    ((JCheckBox) find(dialog.getComponent(), "IS_ABSTRACT")).doClick();
    ((JComboBox) find(dialog.getComponent(), "VISIBILITY")).setSelectedItem(
      MMD_VisibilityKind.MD$.getNlsValue(MMD_VisibilityKind.MD$.getPosByStrValue(MMD_VisibilityKind.PRIVATE)));
    return dialog;
  }

  @Test
  public void applyWritesTheFieldsToTheElement() throws Exception
  {
    ClassDialog dialog = editAll();
    // apply returns true and leaves no transaction open, and the stored element then holds the
    // three new values.
    assertTrue(dialog.apply());

    assertFalse(m_cache.hasTransaction());
    DataElement stored = m_cache.getDataElementById(m_class.getId());
    assertEquals("Invoice", stored.getProperty(MMUMLClass.NAME));
    assertEquals(MMD_Boolean.TRUE, stored.getProperty(MMUMLClass.IS_ABSTRACT));
    assertEquals(MMD_VisibilityKind.PRIVATE, stored.getProperty(MMUMLClass.VISIBILITY));
  }

  @Test
  public void cancelLeavesTheElementAsItWas() throws Exception
  {
    ClassDialog dialog = editAll();
    // Before cancel, the element already reads "Invoice", so field edits reach the element while
    // the dialog is open.
    assertEquals("Invoice", m_class.getProperty(MMUMLClass.NAME));
    // Cancel ends the transaction and brings back all three original values.
    dialog.cancel();

    assertFalse(m_cache.hasTransaction());
    assertEquals("Order", m_class.getProperty(MMUMLClass.NAME));
    assertEquals(MMD_Boolean.FALSE, m_class.getProperty(MMUMLClass.IS_ABSTRACT));
    assertEquals(MMD_VisibilityKind.PUBLIC, m_class.getProperty(MMUMLClass.VISIBILITY));
  }

  @Test
  public void emptyNameIsRefusedByTheModelsRules() throws Exception
  {
    MetaModelHandle uml = MetaModelManager.getInstance().registerModel(MMUML.class.getResource("uml.xmi"));
    // The current fetcher is kept and registered again in the finally block, unless it was null.
    ValidationFetcher previous = ValidationManager.getInstance().getValidationFetcher(MMUML.MM$);
    ValidationManager.getInstance().register(uml, new ReflectiveValidationFetcher("oracle.bm.uml.validation"));
    try
    {
      // With a validation engine on the cache, apply runs the UML rules, and the empty name fails
      // them.
      m_cache.setValidationEngine(new ValidationEngine());
      ClassDialog dialog = new ClassDialog();
      dialog.open(m_context, m_class, null);
      JTextField name = (JTextField) find(dialog.getComponent(), "NAME");
      name.setText("");

      // A refused apply returns false, keeps the dialog's transaction open, and leaves the typed
      // text in place.
      assertFalse(dialog.apply());
      assertTrue("the dialog stays open on its transaction", m_cache.hasTransaction());
      assertEquals("", name.getText());

      // Cancelling after the refusal still brings back the original name.
      dialog.cancel();
      assertEquals("Order", m_class.getProperty(MMUMLClass.NAME));
    }
    finally
    {
      if (previous != null)
        ValidationManager.getInstance().register(uml, previous);
    }
  }

  @Test
  public void actionPagesTakeTheirTextsFromTheDialogsBundle() throws Exception
  {
    m_cache.openTransaction();
    DataElement machine = m_cache.createDataElement(MMSubActivityMachine.ME$);
    m_cache.closeTransaction();
    ElementDialog dialog = new SubActivityMachineDialog();
    dialog.open(m_context, machine, null);
    // The checkbox named "hasactioncheckbox" carries the text shown here.
    assertEquals("Has Entry Action", ((JCheckBox) find(dialog.getComponent(), "hasactioncheckbox")).getText());
    dialog.cancel();
  }

  @Test
  public void anEmptyListOfValuesSelectsNothing() throws Exception
  {
    m_cache.openTransaction();
    // This element is created without any properties set.
    DataElement unnamed = m_cache.createDataElement(MMUMLClass.ME$);
    m_cache.closeTransaction();
    ClassDialog dialog = new ClassDialog();
    dialog.open(m_context, unnamed, null);
    // With an empty value array, the combo built on the model has no selected item.
    assertNull(new JComboBox(new ConstantComboBoxModel(dialog.getMainEditor(), MMUMLClass.NAME, new String[0])).getSelectedItem());
    dialog.cancel();
  }
}
