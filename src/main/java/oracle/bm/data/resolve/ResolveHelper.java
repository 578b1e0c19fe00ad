package oracle.bm.data.resolve;

import oracle.bm.data.ElementReference;

/**
 * Makes and resolves the element references of one kind. The helpers are listed in the bundle
 * oracle.bm.data.res.DefaultResolvers (or Resolvers, which overrides it), keys "0", "1", ...;
 * the last that accepts a reference resolves it.
 */
public interface ResolveHelper
{
  boolean canCreateElementRefence(Object object);

  ElementReference createElementReference(Object object);

  boolean canResolveElementReference(ElementReference elementReference);

  Object resolveElementReference(ElementReference elementReference);
}
