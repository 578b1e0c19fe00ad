// Stand-in for the host IDE's EJB field description; only the members this code base calls.
package oracle.jdeveloper.ejb;

/**
 * Expose masks: 1 = exposed, 2 = remote, 8 = local, 0x20 = web service.
 */
public class EjbFieldInfo
{
  public String name;
  public String type;
  public int modifiers;
  public int accessorModifiers;
  private int m_exposeGetters;
  private int m_exposeSetters;
  private boolean m_cmpField;
  private boolean m_cmrField;

  public EjbFieldInfo()
  {
  }

  public EjbFieldInfo(EjbFieldInfo f)
  {
    name = f.name;
    type = f.type;
    modifiers = f.modifiers;
    accessorModifiers = f.accessorModifiers;
    m_exposeGetters = f.m_exposeGetters;
    m_exposeSetters = f.m_exposeSetters;
    m_cmpField = f.m_cmpField;
    m_cmrField = f.m_cmrField;
  }

  public int getExposeGetters()
  {
    return m_exposeGetters;
  }

  public void setExposeGetters(int mask)
  {
    m_exposeGetters = mask;
  }

  public int getExposeSetters()
  {
    return m_exposeSetters;
  }

  public void setExposeSetters(int mask)
  {
    m_exposeSetters = mask;
  }

  public boolean isCmpField()
  {
    return m_cmpField;
  }

  public void setCmpField(boolean cmp)
  {
    m_cmpField = cmp;
  }

  public boolean isCmrField()
  {
    return m_cmrField;
  }

  public void setCmrField(boolean cmr)
  {
    m_cmrField = cmr;
  }
}
