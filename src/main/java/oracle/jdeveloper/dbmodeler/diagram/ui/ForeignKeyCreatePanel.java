/*
 * Builds a form for creating a foreign key: a name field, a two-column table that pairs each base
 * column with a column the user picks, and a not-null checkbox. initialize must run first. It
 * stores the caller's list of ValidColumnList rows, builds and lays out the widgets, then passes
 * the panel to a ResourcePicker. The inner table model reads and writes those same row objects, so
 * table edits land directly in them. Selecting a row refills the shared combo editor of column 0
 * from that row's candidates, and getUserColumnMapping later reads each row's chosen name back
 * out.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HackFixComboBox;
import oracle.bm.util.ui.table.SingleSelectionTable;
import oracle.javatools.columnlayout.LayoutBuilder;

public class ForeignKeyCreatePanel
    extends JPanel
{
  ////////////////////////////////////////////////////////////////////////////
  // Private Variables
  ////////////////////////////////////////////////////////////////////////////
  private ArrayList m_columnInfoList;
  /**
   * Holds exactly two headers, indexed by table column number in getColumnName; setHeaders
   * enforces the length.
   */
  private String[] m_columnHeaders;
  /**
   * True only while populateCombo is refilling the combo. setValueAt checks it and drops column 0
   * writes made during that refill.
   */
  private boolean m_populatingCombo;

  private JLabel m_nameLabel;
  private JLabel m_assocLabel;
  private JTextField m_nameField;
  private SingleSelectionTable m_table;
  private JCheckBox m_notNullCheckbox;
  
  ////////////////////////////////////////////////////////////////////////////
  // Initializers
  ////////////////////////////////////////////////////////////////////////////
  public void initialize( ResourceBundle bundle, 
                            String foreignKeyNameLabelName,
                            String assocLabelName,
                            String notNullCheckboxName,
                            String foreignKeyName,
                            String[] colHeaders,
                            List validColumnList)
  {
    setName("ForeignKeyCreatePanel");
    
    ResourcePicker rp = null;

    /* create components that are managed by the resource picker */
    setHeaders(colHeaders);
    // The caller's list is cast, not copied, so it must be an ArrayList or a ClassCastException is
    // thrown. Headers and rows are set before createComponents because the model answers
    // getColumnName and getRowCount from these fields, and column 0 is fetched as soon as the
    // table exists.
    m_columnInfoList = (ArrayList)validColumnList;

    createComponents(foreignKeyNameLabelName, assocLabelName,
        notNullCheckboxName, foreignKeyName);
    layoutComponents();
        
     // rp.start receives the fully built panel, so the named labels and checkbox already exist at
     // that point.
     rp = new ResourcePicker(bundle);
        
    rp.start(this);
  }
    
  public Component getInitialFocus()
  {
    // Keyboard focus starts in the foreign key name field.
    return m_nameField;
  }

  public int getInitialHorizontalExtent()
  {
    return 450;
  }

  public int getInitialVerticalExtent()
  {
    return 227;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Setters and Getters
  ////////////////////////////////////////////////////////////////////////////
  private void setHeaders(String[] s)
  {
    // Any length other than two is rejected, since the model reports NUM_COLS = 2 columns and
    // getColumnName indexes this array directly.
    if(s.length == 2)
    {
        m_columnHeaders = s;
    }
    else
    {
      throw new IllegalArgumentException("Require two strings in the column headers array");
    }
  }
    
  ////////////////////////////////////////////////////////////////////////////
  // Public Methods & Utility Methods
  ////////////////////////////////////////////////////////////////////////////
  private void createComponents(String foreignKeyNameLabelName,
                              String assocLabelName,
                              String notNullCheckboxName,
                              String foreignKeyName)
  {
    m_nameLabel = new JLabel();
    m_nameLabel.setName(foreignKeyNameLabelName);
    m_nameField = new JTextField();
     m_nameField.setText(foreignKeyName);
    m_assocLabel = new JLabel();
    m_assocLabel.setName(assocLabelName);
    // The model is an inner class, so it reads m_columnInfoList and m_columnHeaders from this
    // panel instead of holding its own copies.
    m_table = new SingleSelectionTable(new ForeignKeyDialogTableModel());
    m_notNullCheckbox = new JCheckBox();
    m_notNullCheckbox.setName(notNullCheckboxName);
    
    /* 
      Set the combo to be editable so the panel can also determine the
      contents of the combo.
    */
    TableColumn colZero;
    DefaultCellEditor cellEditor;
    colZero = m_table.getColumnModel().getColumn(0);
    // One editable combo serves as the editor for every row of column 0. Being editable lets the
    // user type a name that is not among the row's candidates. The listener below reloads it with
    // the selected row's items.
    JComboBox comboBox = new HackFixComboBox();
    comboBox.setEditable(true);
    cellEditor = new DefaultCellEditor(comboBox);
    colZero.setCellEditor(cellEditor);

    m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent evt)
        {
          // Intermediate events are skipped, so the combo is refilled once per settled selection.
          if(evt.getValueIsAdjusting() == true)
            return;
          ListSelectionModel lsm = (ListSelectionModel)evt.getSource();
          if(lsm.isSelectionEmpty() == false)
          {
            TableCellEditor te;
            te = m_table.getColumnModel().getColumn(0).getCellEditor();
            Component comp = ((DefaultCellEditor)te).getComponent();
            if(comp != null && comp instanceof JComboBox)
            {
              // The minimum selection index is taken as the row and indexes m_columnInfoList
              // directly. For example, selecting row 2 loads the candidates of the third
              // ValidColumnList.
              int selectedListMinIndex = lsm.getMinSelectionIndex();
              ValidColumnList colList = 
                (ValidColumnList)m_columnInfoList.get(selectedListMinIndex);
              populateCombo((JComboBox)comp, colList);
            }
          }
        }
      }
    );
  }
  
  private void layoutComponents()
  {
    LayoutBuilder lb = new LayoutBuilder();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
   
    // Add the foreign key name
    lb.add(  m_nameLabel,
        LayoutBuilder.LABEL_INSETS,
        1,
        false,
        false);
    lb.add(  m_nameField,
        LayoutBuilder.CONTROL_INSETS,
        1,
        false,
        true);
    lb.nl();  
    lb.addVGap(5);
    lb.nl();
      
    lb.add(  m_assocLabel,
        LayoutBuilder.LABEL_INSETS,
        2,
        false,
        true);
    lb.nl();
    
    JScrollPane scrollPane = new JScrollPane(m_table);
    // The table's preferred viewport is 400 wide and 4 * 16 = 64 high. Rows beyond that scroll.
    m_table.setPreferredScrollableViewportSize(new Dimension(400, 4 * 16));
    lb.add(  scrollPane,
        LayoutBuilder.CONTROL_INSETS,
        2,
        true,
        true);
    
    lb.nl();
    
   
    // Add the not-null checkbox
    lb.add(  m_notNullCheckbox,
        LayoutBuilder.LABEL_INSETS,
        2,
        false,
        true);
    lb.nl();
    // Starting with no selection means the combo is not filled until the user picks a row.
    m_table.getSelectionModel().clearSelection();
    lb.addToPanel(this);
  }

 
  
  /**
   * Replaces the combo's items with the list's candidates, then shows the row's current choice.
   */
  private void populateCombo(JComboBox comboBox, ValidColumnList list)
  {
    try
    {
      // setValueAt ignores column 0 writes while this is set, so selection changes caused by
      // clearing and adding items cannot overwrite the row's chosen name.
      m_populatingCombo = true;
      comboBox.removeAllItems();
      Iterator iter = list.iterator();
      while(iter.hasNext())
      {
        comboBox.addItem(iter.next());
      }
    }
    finally
    {
      m_populatingCombo = false;
    }
  
    // Read after the refill. It gives the row's chosen name, or the suggested name if none was
    // chosen.
    String chosenColumn = list.getChosenColumnName();
  
    comboBox.setSelectedItem(chosenColumn);
    // On this editable combo, a name that is not among the candidates (for example, one typed
    // earlier) leaves the index at -1. The text is then put straight into the editor so it is
    // still shown.
    if(comboBox.getSelectedIndex() == -1)
    {
      comboBox.getEditor().setItem(chosenColumn);   
    }
  }
   
  /**
   * Returns a new Hashtable that maps each row's base column name to its chosen name. Hashtable
   * rejects nulls, so a row with no base name, or with neither a chosen nor a suggested name,
   * throws NullPointerException. When two rows share a base name, only the later row's entry is
   * kept.
   */
  public Map getUserColumnMapping()
  {
    Hashtable table = new Hashtable();
    Iterator iter = m_columnInfoList.iterator();
    while(iter.hasNext())
    {
      ValidColumnList list = (ValidColumnList)iter.next();
      table.put(list.getBaseColumnName(), list.getChosenColumnName());
    }
    return table;
  }
  public String getForeignKeyName()
  {
    return m_nameField.getText();
  }
  
  public boolean getNotNull()
  {
    return m_notNullCheckbox.getModel().isSelected();
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // Helper Classes, Interfaces, etc.
  ////////////////////////////////////////////////////////////////////////////
  private class ForeignKeyDialogTableModel extends AbstractTableModel
  {
    public static final int COL_THIS    = 0;  //value user chooses
    public static final int COL_JOIN    = 1;  //value of column in base table that is to be joined with
    
    //No editable column in base table presently!  Strictly only need thisColumn 
    public static final int NUM_COLS    = 2;

      
    public ForeignKeyDialogTableModel() {}

      
    public int getColumnCount() 
    { 
      return NUM_COLS;
    }
    public int getRowCount() 
    { 
      return m_columnInfoList.size();
    }
      
    public String getColumnName(int col)
    {
      return m_columnHeaders[col];
    }

    public boolean isCellEditable(int row, int col) 
    { 
      // Only the chosen-name column can be edited. The base column is display only.
      return col == 0;
    }

      
    public Object getValueAt(int row, int col) 
    {
      // Column 0 shows the chosen name, falling back to the suggestion. Any column index other
      // than 0 or 1 yields null.
      ValidColumnList list = (ValidColumnList)m_columnInfoList.get(row);
      String value = null;
      if(col == COL_JOIN)
      {
        value = list.getBaseColumnName();
      }
      else if(col == COL_THIS)
      {
        value = list.getChosenColumnName();
      }
      return value;
    }

      
    public void setValueAt(Object value, int row, int col) 
    {
      // Writes to column 1 are ignored, and so are column 0 writes during populateCombo. A null
      // edit is stored as an empty string. That value then counts as a choice and hides the
      // suggested name.
      if((col == COL_THIS) && !m_populatingCombo)
      {
        ValidColumnList list = (ValidColumnList)m_columnInfoList.get(row);
        list.setChosenColumnName(value == null ? "" : value.toString());
        fireTableCellUpdated(row, col);
      }
    }
  }

  /**
   * One table row: its ArrayList contents are the candidate column names, and it also holds the
   * base column it joins to, a suggested name and the user's choice.
   */
  public static class ValidColumnList extends ArrayList
  {
    private String m_baseColumnName;
    private String m_suggestedColumnName;
    private String m_chosenColumnName;
  
    public void setBaseColumnName(String col)
    {
      m_baseColumnName = col;
    }
  
    public String getBaseColumnName()
    {
      return m_baseColumnName;
    }
  
    public void setSuggestedColumnName(String col)
    {
      m_suggestedColumnName = col;
    }
  
    public String getSuggestedColumnName()
    {
      return m_suggestedColumnName;
    }
  
    public void setChosenColumnName(String col)
    {
      m_chosenColumnName = col;
    }
  
    public String getChosenColumnName()
    {
      // Until setChosenColumnName is called, the suggestion is returned. After
      // setChosenColumnName("") the empty string is returned, not the suggestion.
      return m_chosenColumnName == null ? m_suggestedColumnName : m_chosenColumnName;
    }
  }
}
