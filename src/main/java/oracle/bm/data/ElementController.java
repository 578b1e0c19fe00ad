package oracle.bm.data;

/**
 * Something that turns an ElementReference into the object it names (a project context, an
 * application context).
 */
public interface ElementController
{
  Object resolve(ElementReference elementReference) throws UnresolvedElementException;
}
