/*
 * Both constructors hand the diagram node and the auto-arrange and top-down flags straight to
 * ColumnShapeLayout, adding no layout behaviour of their own.
 */
package oracle.bm.jcm.layout;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;

/**
 * Class compartments are laid out as columns
 */
public class JCMClassifierLayout extends ColumnShapeLayout
  {
    public JCMClassifierLayout (DiagramNode node, boolean autoArrange, boolean topDown)
      {
        super(node, autoArrange, topDown);
      }
        
    /**
     * The InfoMap argument is not used; this form simply delegates to the three-argument
     * constructor.
     */
    public JCMClassifierLayout (InfoMap component, DiagramNode node, boolean autoArrange, boolean topDown)
      {
        this(node, autoArrange, topDown);
      }
  }
