/*
 * Builds the inspector's rows for one selected element from up to three property models: an
 * optional subclass-supplied user model, a colour-and-font model, and a display-preference model.
 * Each of the last two wraps a property helper in a HelperModel, which maps its property list to
 * inspector rows and columns. When a helper reports a changed property, it runs a ChangeAction
 * under the shape's diagram lock. That action marks the diagram modified and then notifies the
 * shape, so the change is saved and repainted.
 */
package oracle.bm.diagrammer.inspector;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.inspector.PropertyModel;
import oracle.bm.commonIde.inspector.AbstractInspectable;
import oracle.bm.commonIde.inspector.BasePropertyHelper;
import oracle.bm.commonIde.inspector.CompositePropertyModel;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.SPID;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.ide.Context;

/**
 * Inspects a selected diagram element: its model properties when the subclass supplies a user
 * model, then the colours and font of a shape and its display preferences. Changes made in the
 * inspector go to the shape inside a diagram lock (GraphicsHelper and DisplayPreferencesHelper).
 */
public class DefaultInspectable extends AbstractInspectable
{
  /**
   * The properties offered from a shape's "displayPreference" map, in the order they are listed
   * here.
   */
  private static final PropertyInfo[] s_DISPLAY_PREFERENCES = {
    ShapeProperties.s_SHOW_STEREOTYPE, ShapeProperties.s_EDGE_SHOW_STEREOTYPE, ShapeProperties.s_SHOW_PACKAGE,
    ShapeProperties.s_EDGE_STYLE };

  public void setTarget(Object target, Context context)
  {
    super.setTarget(target, context);
    // The target must be a SelectedElement; any other class fails here with a ClassCastException.
    DiagramElement element = ((SelectedElement)target).getDiagramElement();
    RegisteredElement registered = element.getRegisteredElement();
    String name = element.getName();
    List models = new ArrayList();
    // A user model is asked for only when the element is registered and a subclass opts in; with
    // the base hooks, this branch never adds anything.
    if (registered != null && supportsUserModel(registered, element))
    {
      PropertyModel user = getUserModel(registered, element);
      if (user != null)
        models.add(user);
    }
    // Every diagram shape gets the colour and font model; the shape is passed twice, once as the
    // GraphicalProperties the helper edits and once as the shape to notify.
    if (element.isDiagramShape())
    {
      DiagramShape shape = (DiagramShape)element;
      models.add(new HelperModel(name, new GraphicsHelper(this, shape, shape)));
      // The preference model is added only when the shape's root data node holds a
      // "displayPreference" map; without it, only colours and font are shown.
      InfoMap preferences = (InfoMap)shape.getRootDataNode().getProperty("displayPreference");
      if (preferences != null)
        models.add(new HelperModel(name, new DisplayPreferencesHelper(this, s_DISPLAY_PREFERENCES, preferences, shape)));
    }
    // With no model built, for example a non-shape element without a user model, setPropertyModel
    // is not called, and whatever the superclass set stays in place.
    if (!models.isEmpty())
      setPropertyModel(new CompositePropertyModel(name, (PropertyModel[])models.toArray(new PropertyModel[models.size()])));
  }

  /**
   * Subclasses return true to have getUserModel consulted for this element; a null model from it
   * is skipped.
   */
  protected boolean supportsUserModel(RegisteredElement regElement, DiagramElement diagramElement)
  {
    return false;
  }

  protected boolean supportsExternalModel(RegisteredElement regElement, DiagramElement diagramElement)
  {
    return false;
  }

  protected PropertyModel getUserModel(RegisteredElement registeredElement, DiagramElement element)
  {
    return null;
  }

  static final class GraphicsHelper extends GraphicalPropertiesPropertyHelper
  {
    private final DiagramShape shape;
    final DefaultInspectable inspectable;

    /**
     * Exceptions from the locked action are printed and are not passed back to the inspector.
     */
    protected void propertyChanged(PropertyInfo info)
    {
      try
      {
        this.shape.getDiagram().performDiagramLockedAction(new ChangeAction(this));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    public GraphicsHelper(DefaultInspectable inspectable, GraphicalProperties properties, DiagramShape shape)
    {
      super(properties);

      this.shape = shape; this.inspectable = inspectable;
    }

    /**
     * Static accessor so GraphicsHelper.ChangeAction can reach the private shape field.
     */
    static DiagramShape getShape(GraphicsHelper helper)
    {
      return helper.shape;
    }

    static final class ChangeAction
      implements LockedAction
    {
      final GraphicsHelper helper;

      /**
       * The diagram is marked modified before the shape is notified, so listeners reacting to the
       * notification already see a dirty diagram.
       */
      public Object performAction() throws Exception
      {
        GraphicsHelper.getShape(this.helper).getDiagram().markModified(true);
        GraphicsHelper.getShape(this.helper).notifyChange();
        return Boolean.TRUE;
      }

      public ChangeAction(GraphicsHelper helper)
      {
        this.helper = helper;
      }
    }
  }

  static final class DisplayPreferencesHelper extends InfoMapPropertyHelper
  {
    private final DiagramShape shape;
    final DefaultInspectable inspectable;

    protected void propertyChanged(PropertyInfo info)
    {
      try
      {
        this.shape.getDiagram().performDiagramLockedAction(new ChangeAction(this));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    public DisplayPreferencesHelper(DefaultInspectable inspectable, PropertyInfo[] infos, InfoMap map, DiagramShape shape)
    {
      super(infos, map);

      this.shape = shape; this.inspectable = inspectable;
    }

    /**
     * Static accessor so DisplayPreferencesHelper.ChangeAction can reach the private shape field.
     */
    static DiagramShape getShape(DisplayPreferencesHelper helper)
    {
      return helper.shape;
    }

    static final class ChangeAction
      implements LockedAction
    {
      final DisplayPreferencesHelper helper;

      /**
       * Same steps as the graphics ChangeAction: mark the diagram modified, notify the shape,
       * report success with TRUE.
       */
      public Object performAction() throws Exception
      {
        DisplayPreferencesHelper.getShape(this.helper).getDiagram().markModified(true);
        DisplayPreferencesHelper.getShape(this.helper).notifyChange();
        return Boolean.TRUE;
      }

      public ChangeAction(DisplayPreferencesHelper helper)
      {
        this.helper = helper;
      }
    }
  }

  /** The properties of a BasePropertyHelper as inspector rows. */
  static class HelperModel extends PropertyModel
  {
    /**
     * Column order fixes the indexes used by getValueAt: 0 id, 1 value, 2 name, 3 description, 4
     * type, 5 read-only.
     */
    private static final Object[] s_COLUMNS = {
      COLUMN_ID, COLUMN_VALUE, COLUMN_NAME, COLUMN_DESCRIPTION, COLUMN_TYPE, COLUMN_READ_ONLY };
    private final String m_name;
    private final BasePropertyHelper m_helper;

    HelperModel(String name, BasePropertyHelper helper)
    {
      m_name = name;
      m_helper = helper;
    }

    public String getTargetDisplayName()
    {
      return m_name;
    }

    public Object[] getColumnMapping()
    {
      return s_COLUMNS;
    }

    public int getRowCount()
    {
      return m_helper.getPropertyList().size();
    }

    /**
     * The row index picks an SPID from the helper's property list, so the rows follow that list's
     * order. Any column past 4 answers the read-only flag.
     */
    public Object getValueAt(int row, int column)
    {
      SPID spid = (SPID)m_helper.getPropertyList().get(row);
      PropertyInfo info = m_helper.getProperty(spid);
      switch (column)
      {
        case 0: return spid;
        case 1: return m_helper.getPropertyValue(spid);
        case 2: return info.getDisplayName();
        case 3: return info.getDescription();
        case 4: return info.getType();
        default: return Boolean.valueOf(m_helper.isReadOnly(spid));
      }
    }

    public void setValueAt(Object value, int row, int column)
    {
      // Only the value column is editable; writes to any other column are ignored.
      if (column == 1)
        m_helper.setPropertyValue((SPID)m_helper.getPropertyList().get(row), value);
    }
  }
}
