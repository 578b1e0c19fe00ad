/*
 * Holds four services for a cache as setter and getter pairs: the persistence provider, the
 * validation engine, the default package provider and the secondary update engine.
 */
package oracle.bm.data.cache;

import oracle.bm.data.secondary.ISecondaryUpdateEngine;
import oracle.bm.data.validation.ValidationEngine;

/**
 * The services a cache is given when it is made (see ModelersServices.cacheCreated).
 */
public interface IPluginManager
{
  void setPersistenceProvider(IPersistenceProvider provider);

  IPersistenceProvider getPersistenceProvider();

  void setValidationEngine(ValidationEngine engine);

  ValidationEngine getValidationEngine();

  void setDefaultPackageProvider(IDefaultPackageProvider provider);

  IDefaultPackageProvider getDefaultPackageProvider();

  void setSecondaryUpdateEngine(ISecondaryUpdateEngine engine);

  ISecondaryUpdateEngine getSecondaryUpdateEngine();
}
