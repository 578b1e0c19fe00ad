/*
 * Shows a resizable chooser with a title-sorted list of transformations above a pane holding the
 * selected entry's description. Selecting an entry updates the description and enables OK only
 * while something is selected. A plain left double-click dismisses the dialog by reflectively
 * calling JEWTDialog's declared dismissDialog(boolean) with false. runDialog builds the dialog,
 * shows it, always disposes it, and returns the selected transformation, or null when the dialog
 * reports false.
 */
package oracle.bm.transform;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.transform.TransformationManager.Transformation;
import oracle.bm.util.ResourcePicker;
import oracle.ide.controls.DescriptionScrollPane;
import oracle.ide.help.HelpSystem;
import oracle.javatools.border.JavatoolsBorderFactory;
import oracle.javatools.util.BundleLoader;

public class TransformationDialog
{

  /**
   * Help topic registered on the content panel when a help system is present.
   */
  private static final String HELP_ID = "f1_cmdtransform_html";

  private JEWTDialog m_dialog;

  private JList m_transformationsList;

  private DescriptionScrollPane m_descriptionScrollPane;


  public TransformationDialog(Component parent,
                              Transformation[] transformations)
  {
    // The default is taken before the in-place sort, so the preselected entry is whichever came
    // first in the caller's order. The array must hold at least one element.
    Transformation defaultTransformation = transformations[0];
    Arrays.sort
    (
      transformations,
      new Comparator()
      {
        public int compare(Object o1, Object o2)
        {
          // String.compareTo orders by character code, so "Zeta" sorts before "alpha".
          return getTitle(o1).compareTo(getTitle(o2));
        }

        private String getTitle(Object o)
        {
          return ((Transformation) o).getTitle();
        }
      }
    );
    m_transformationsList = new JList(transformations);
    m_transformationsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // One border instance is shared by both column-header labels.
    CompoundBorder labelBorder =
      BorderFactory.createCompoundBorder
      (
        JavatoolsBorderFactory.createBottomBorder(SystemColor.controlShadow),
        BorderFactory.createEmptyBorder(1, 2, 1, 2)
      );
    JLabel transformationsLabel = new JLabel();
    // The component names line up with the key segments in TransformationResources, such as
    // TransformationDialog.Transformations.text and .mnemonic.
    transformationsLabel.setName("Transformations");
    transformationsLabel.setLabelFor(m_transformationsList);
    transformationsLabel.setBorder(labelBorder);
    JScrollPane transformationsListPane = new JScrollPane(m_transformationsList);
    transformationsListPane.setColumnHeaderView(transformationsLabel);
    m_descriptionScrollPane = new DescriptionScrollPane();
    JLabel descriptionLabel = new JLabel();
    descriptionLabel.setName("Description");
    descriptionLabel.setLabelFor(m_descriptionScrollPane);
    descriptionLabel.setBorder(labelBorder);
    m_descriptionScrollPane.setColumnHeaderView(descriptionLabel);
    JSplitPane splitPane =
      new JSplitPane
      (
        JSplitPane.VERTICAL_SPLIT,
        transformationsListPane,
        m_descriptionScrollPane
      );
    // Extra height is split evenly between the list and the description.
    splitPane.setResizeWeight(0.5);
    JPanel content = new JPanel();
    content.setName("TransformationDialog");
    content.setLayout(new BorderLayout());
    content.add(splitPane, BorderLayout.CENTER);
    // The title is left empty here; the bundle holds a TransformationDialog.title key for the
    // dialog, which is named just below.
    m_dialog =
      JEWTDialog.createDialog
      (
        parent,
        "",
        7
      );
    m_dialog.setName("TransformationDialog");
    m_dialog.setContent(content);
    m_dialog.setResizable(true);
    Dimension preferredSize = new Dimension(350, 300);
    m_dialog.setPreferredSize(preferredSize);
    ResourcePicker resourcePicker =
      new ResourcePicker
      (
        BundleLoader.getBundle("oracle.bm.transform.res.TransformationResources")
      );
    // Filling runs only after every component name is set.
    resourcePicker.fillComponent(m_dialog);
    resourcePicker.fillComponent(content);
    HelpSystem helpSystem = HelpSystem.getHelpSystem();
    // Without a help system, topic registration is skipped.
    if (helpSystem != null)
    {
      helpSystem.registerTopic(content, HELP_ID);
    }
    // Add listeners
    m_transformationsList.addListSelectionListener
    (
      new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent event)
        {
          // getSelectedValue returns null once the selection is cleared, which blanks the
          // description and disables OK.
          Transformation transformation =
            (Transformation) m_transformationsList.getSelectedValue();
          m_descriptionScrollPane.setText
          (
            transformation != null ? transformation.getDescription() : null
          );
          m_dialog.setOKButtonEnabled
          (
            transformation != null
          );
        }
      }
    );
    m_transformationsList.addMouseListener
    (
      new MouseAdapter()
      {
        public void mouseClicked(MouseEvent event)
        {
          // Exact equality means a double-click with any modifier key held, such as Shift, is
          // ignored.
          if (event.getModifiers() == InputEvent.BUTTON1_MASK)
          {
            if (event.getClickCount() > 1)
            {
              try
              {
                // dismissDialog is looked up among JEWTDialog's declared methods and made
                // accessible before it is invoked. Any failure is swallowed, so the double-click
                // then does nothing.
                Method dismissDialog =
                  jewtDialogClass().getDeclaredMethod
                  (
                    "dismissDialog",
                    new Class[] {Boolean.TYPE}
                  );
                dismissDialog.setAccessible(true);
                dismissDialog.invoke(m_dialog, Boolean.FALSE);
              }
              catch (Exception exception)
              {
                // ignore
              }
            }
          }
        }

        // Static cache of the loaded dialog class, shared by every instance of this listener.
        private static Class jewtDialogClass;

        // A missing class surfaces as NoClassDefFoundError carrying the original message.
        static Class loadClass(String name)
        {
          try
          {
            return Class.forName(name);
          }
          catch (ClassNotFoundException classNotFoundException)
          {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
          }
        }

        // The class is loaded on first use and cached for later double-clicks.
        private Class jewtDialogClass()
        {
          Class cls = jewtDialogClass;
          if (cls == null)
          {
            cls = loadClass("oracle.bali.ewt.dialog.JEWTDialog");
            jewtDialogClass = cls;
          }
          return cls;
        }
      }
    );
    // Set defaults
    m_transformationsList.setSelectedValue(defaultTransformation, true);
  }


  /**
   * The dialog is disposed even when runDialog throws.
   */
  private boolean show()
  {
    try
    {
      return m_dialog.runDialog();  
    }
    finally
    {
      m_dialog.dispose();
    }
  }


  /**
   * Read after the dialog closes; the list still holds its last selection.
   */
  private Transformation getTransformation()
  {
    return (Transformation) m_transformationsList.getSelectedValue();
  }


  /**
   * Returns null when show reports false, otherwise the list's current selection.
   */
  public static Transformation runDialog(Component parent,
                                         Transformation[] transformations)
  {
    TransformationDialog dialog =
      new TransformationDialog(parent, transformations);
    return dialog.show() ? dialog.getTransformation() : null;
  }
}
