/*
 * Holds one shared map from metamodel to the maker of its element references. makeER finds the
 * maker for the model of the id's metatype and delegates to it; registration and lookup are
 * synchronized on the instance.
 */
package oracle.bm.common;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;

/**
 * The element reference makers by metamodel; elements of a metamodel without its own maker get
 * the default one.
 */
public final class ERTypeMakerRegistry
{
  private static final ERTypeMakerRegistry s_instance = new ERTypeMakerRegistry();

  private final Map m_makers = new HashMap();
  private final ERMaker m_default = new DefaultERMaker();

  private ERTypeMakerRegistry()
  {
  }

  public static ERTypeMakerRegistry getInstance()
  {
    return s_instance;
  }

  public synchronized void registerMaker(MetaModelHandle handle, ERMaker maker)
  {
    // A second registration for the same model replaces the first.
    m_makers.put(handle.getModel(), maker);
  }

  public synchronized ERMaker getMaker(MetaModel model)
  {
    ERMaker maker = (ERMaker)m_makers.get(model);
    // Models never registered, or registered with a null maker, get the default maker.
    return maker != null ? maker : m_default;
  }

  public ElementReference makeER(CID cid)
  {
    return getMaker(cid.getMetaType().getModel()).makeER(cid);
  }
}
