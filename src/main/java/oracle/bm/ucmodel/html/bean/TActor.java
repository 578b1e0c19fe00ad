/*
 * Bean for an actor; the short constructor fixes the metamodel type to MMActor.ME$, while the
 * longer one takes the type as an argument so subclasses such as TScope can pass their own, with
 * every other argument forwarded unchanged to TClassifier.
 */
package oracle.bm.ucmodel.html.bean;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMActor;

public class TActor extends TClassifier {


  public TActor (Object mappedElem, String ident, String jDoc, TBean parent,
    TReference.TScope[] scope, TReference.TSuperType[] super_refs, TReference.TBy[] by_refs, int mods){
    
    this(mappedElem, MMActor.ME$ , ident, jDoc,              
         parent, scope, super_refs, by_refs, mods);
  }

  public TActor (Object mappedElem, MetaElement mappedType, String ident, String jDoc, TBean parent,
    TReference.TScope[] scope, TReference.TSuperType[] super_refs, TReference.TBy[] by_refs, int mods){
    
    super(mappedElem, mappedType, ident, jDoc, parent, scope, super_refs, by_refs, mods);
  }

  
}
