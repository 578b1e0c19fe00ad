/*
 * Shows a partition instance's deployment profile selectors as a table of adapter name and profile
 * URL, with a button that picks a profile file for the current row. The ListEditor passed in
 * supplies the rows and the current element, and it takes property writes. The button listens to
 * that editor, so it is enabled only while a row is current. Column 0 gets a
 * header-and-renderer-only control, and later columns get the inherited controls.
 */
package oracle.bm.uml.propertydialog.partitioninstance;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.control.AbstractControl;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.ButtonedComponent;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMD_MessagingAdapterType;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMMessagingAdapter;
import oracle.bm.util.ui.table.StringRenderer;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.BundleLoader;

/**
 * List field for the "deployment profile selectors" aggregated from
 * the partition instance.
 */
public class DPSListField extends SACListField
{
  /**
   * Loaded once at class initialisation and shared by the column header, the button caption and
   * the chooser texts.
   */
  private static ResourceBundle RESOURCES =
    BundleLoader.getBundle("oracle.bm.uml.propertydialog.partitioninstance.res.DialogResources");

  public DPSListField(ListEditor listeditor)
  {
    // Column properties in table order: index 0 is the messaging adapter name and index 1 the
    // selector's profile URL, which createControl depends on.
    super(listeditor,
          new MetaProperty[] { MMMessagingAdapter.NAME, MMDeploymentProfileSelector.DEPLOYMENT_PROFILE_URL},
          true);
  }

  public String getLabelText()
  {
    ListEditor listeditor = getListEditor();
    // The label comes from the element type's plural NLS name, not from the bundle.
    return listeditor.getType().getNlsPluralName();
  }

  protected TableModel createTableModel()
  {
    ListEditor listeditor = getListEditor();
    return new DPSTableModel(listeditor.getAssociatedList());
  }

  protected Control createControl(int column)
  {
    // Only column 0, the adapter name, gets LabelControl.
    if( column == 0 )
      return new LabelControl();
    else
      return super.createControl(column);
  }

  protected TableColumnModel createColumnModel()
  {
    // use the default: get nls names for headers
    return super.createColumnModel();
  }

  // need extra line here...
  protected void doLabelAdd(ControlLayoutBuilder builder)
  {
    super.doLabelAdd(builder);
    // Ends the label's row so the table starts on the row beneath it.
    builder.nl();
  }

  public void addToLayoutBuilder(ControlLayoutBuilder builder, int colSpan)
  {
    // Keeps the label and table together in one nested panel, and each pushPanel needs its
    // matching popPanel.
    builder.pushPanel();
    doLabelAdd(builder);
    super.addToLayoutBuilder(builder, colSpan);
    builder.popPanel();
  }

  protected void addButtons(ButtonedComponent table)
  {
    table.addButton(new SelectProfileButton());
  }

  // special control for label...
  private static class LabelControl extends AbstractControl
  {
    public String getHeaderText()
    {
      return RESOURCES.getString( "DeploymentProfileSelector.adapternamecolumn" );
    }
    /**
     * Empty setUp and layout: this control only serves the header text and cell rendering.
     */
    public void setUp(Controller controller) {}
    public void addToLayoutBuilder(ControlLayoutBuilder builder, int colSpan)
    {
      // do nothing
    }
    protected TableCellRenderer createCellRenderer()
    {
      return StringRenderer.getStringRenderer(1);
    }
  }

  class SelectProfileButton extends JButton
    implements IElementListener, ActionListener
  {
    public SelectProfileButton()
    {
      super( RESOURCES.getString("DeploymentProfileSelector.selectprofilebutton") );
      setName("selectprofilebutton");
      setMargin(new Insets(0,0,0,0));
      setDefaultCapable(false);
      addActionListener(this);
      getListEditor().addElementListener(this);
      // A null event sets the initial state, so the button starts disabled when no element is
      // current; later events arrive through the listener registered just above.
      elementChanged(null);
    }

    public void actionPerformed(ActionEvent e)
    {
      // Starts in the folder holding the project file, e.g. a project at .../app/app.jpr opens in
      // .../app/.
      URLChooser urlchooser = new URLChooser(URLFileSystem.getParent(getListEditor().getProjectContext().getProject().getURL()));

      // filter on deployment type of selector
      DataElement selector = getListEditor().getCurrentElement();
      String[] suffix;
      try
      {
        // A BC4J adapter limits the filter to .bcdeploy, any other type to .deploy, and an
        // unresolved reference allows both.
        DataElement adapter = getListEditor().getCacheUser().getReferencedElement(selector, MMDeploymentProfileSelector.MESSAGING_ADAPTER_REFERENCE);
        Object type = adapter.getProperty(MMMessagingAdapter.TYPE);
        if( type.equals(MMD_MessagingAdapterType.BC4J) )
          suffix = new String[] { ".bcdeploy" };
        else
          suffix = new String[] { ".deploy" };
      } catch(UnresolvedElementException ex)
      {
        // adapter unresolved: allow both profile types
        suffix = new String[] { ".bcdeploy", ".deploy" };
      }

      urlchooser.setSelectionMode(0);
      urlchooser.setURLFilter(new DefaultURLFilter(RESOURCES.getString(
        "DeploymentProfileSelector.filtertext"),
        suffix));
      int i = urlchooser.showOpenDialog(this, RESOURCES.getString(
        "DeploymentProfileSelector.urlchoosertitle"));
      // Only a 0 result writes the property, and a null selected URL clears it.
      if(i == 0)
      {
        URL url = urlchooser.getSelectedURL();
        getListEditor().setProperty(
          MMDeploymentProfileSelector.DEPLOYMENT_PROFILE_URL,
          url == null ? null : url.toString());
      }
    }

    public void elementChanged(ElementEvent e)
    {
      // Keeps actionPerformed from running without a current selector to read.
      setEnabled(getListEditor().hasElement());
    }


  }


}
