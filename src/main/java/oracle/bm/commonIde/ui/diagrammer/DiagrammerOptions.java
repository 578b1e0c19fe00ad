/*
 * Holds diagrammer options in an InfoMap core that doubles as the namespace's data map. copyTo
 * fills a given target, or a new instance, with a clone of the core and the same parent as the
 * source. A null core is replaced by a fresh empty InfoMap in the copy.
 */
package oracle.bm.commonIde.ui.diagrammer;

import java.util.Map;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.javatools.util.Copyable;

public final class DiagrammerOptions extends BaseNamespace implements Copyable
{
  ///////////////////////////////////////////////////////////////////////////////
  // Member fields.
  ///////////////////////////////////////////////////////////////////////////////
  private InfoMap m_core;
  
  ///////////////////////////////////////////////////////////////////////////////
  // Ctor & initialization
  ///////////////////////////////////////////////////////////////////////////////
  public DiagrammerOptions()
  {
    // Starts with a null core; copyTo still gives the copy a non-null map.
    this(null);
  }
  
  public DiagrammerOptions(InfoMap core)
  {
    super(core, null);    
    m_core = core;
  }
  
  ///////////////////////////////////////////////////////////////////////////////
  // Overridden methods.
  ///////////////////////////////////////////////////////////////////////////////
  
  /**
   * @see oracle.javatools.util.Copyable#copyTo(java.lang.Object)
   */
  public Object copyTo(Object target)
  {
    DiagrammerOptions options = (target != null) ?
        (DiagrammerOptions) target : new DiagrammerOptions();
        
    if (m_core != null)
    {
      // Stores the result of cloning the core rather than the source's own reference.
      options.m_core = (InfoMap) m_core.clone();
    }
    else
    {
      options.m_core = new InfoMap();
    }
    // The parent is shared by reference, not copied.
    options.setParent(this.getParent());
    
    return options;
  }
  
  ///////////////////////////////////////////////////////////////////////////////
  // Method overrides.
  ///////////////////////////////////////////////////////////////////////////////
  
  public InfoMap getCore()
  {
    return m_core;
  }
  
  public void setCore(InfoMap core)
  {
    m_core = core;
  }
  
  /**
   * Returns the same object as getCore, so writes through this Map change the core.
   */
  public Map getData()
  {  
    return m_core;
  }
}
