/*
 * Provides static helpers that registry classes use to act on diagram shapes and the model
 * elements behind them. editContents and isEditable find which element's dialog can edit a shape,
 * and fall back to the owning element when needed. removeShape and copyProperties delete or copy
 * model elements; the deletion runs in a cache transaction. The two createAndSetContianer
 * overloads create a new element and set its namespace. When the target owner is a diagram, they
 * first ensure a default package path. The getContainer overloads read an element's namespace
 * reference, and createAndSetContianer uses that to build the package path.
 */
package oracle.bm.common.registry;

import java.awt.Frame;
import java.net.URL;
import java.util.HashMap;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.redact.DefaultCacheRedactor;
import oracle.bm.common.redact.PackageRedactor;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementContainer;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.field.PropertyElementPair;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

/**
 * Stateless holder of package-level and public static helpers; no instance state is kept.
 */
public abstract class CRBaseUtil {
  /**
   * Opens the registered dialog for the element behind a shape. Dialog exceptions are printed to
   * standard output, not thrown to the caller, so only failures while resolving the element reach
   * the caller.
   */
  static void editContents(Frame frame, DiagramElement dslot) throws Exception {
    CmnAppContext cac = (CmnAppContext) dslot.getDiagram().getApplicationContext();
    DataElement dataElem = (DataElement)((ElementContainer) dslot).getPrimaryElement().getElementReferenced(cac);

    IProjectCache cache = cac.getModelerCache();
    HashMap<String, Object> initialSelections = null;
    DataElement dialogElement = dataElem;

    /* If we have a data slot whose meta type is not primary, or no dialog
     * is defined for the meta type, edit the owning element instead and
     * preselect this element in its dialog.
     */
    MetaElement metaElem = dataElem.getMetaType();
    // A non-primary data slot, or a meta type with no dialog, is edited through its owner's dialog
    // instead. The element is then preselected there under "INITIAL_SELECTION", paired with
    // MMModelElement.NAME. A slot of its shape's own element (its name) edits that element.
    DiagramElement shape = dslot;
    // Climbs to the top-level shape only when the slot is a data slot. Otherwise shape stays equal
    // to dslot, and the primary-element comparison below is not reached.
    while (dslot.isDataSlot() && !shape.isTopLevelShape())
      shape = shape.getParentDiagramElement();
    if ( (dslot.isDataSlot() && (!metaElem.isPrimary()) && !dslot.getPrimaryElement().equals(shape.getPrimaryElement()))
            || (!(DialogInvokerRegistry.getInstance().isDialogDefined(metaElem))) ) {
      initialSelections = new HashMap<String, Object>(1);
      initialSelections.put("INITIAL_SELECTION", new PropertyElementPair(MMModelElement.NAME, dataElem));
      // The owner is found by following the meta type's owning reference from the element through
      // its cache user.
      dialogElement = dataElem.getCacheUser().getReferencedElement(dataElem, dataElem.getMetaType().getOwningReference());
    }

    try {
      DialogInvokerRegistry.getInstance().invoke(cac.getParentFrame(), cac.getModelerProjectContext(),
              dialogElement, initialSelections, false);

    } catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Returns true when a dialog is registered for the element's meta type, or else for its owner's
   * meta type. Returns false when the element resolves to null or has no owning reference.
   */
  static boolean isEditable(DiagramElement dslot) {
    ElementReference er = ((ElementContainer) dslot).getPrimaryElement();
    try {
      DataElement dataElem = (DataElement)
              er.getElementReferenced(dslot.getDiagram().getApplicationContext());

      if (dataElem != null) {
        if (DialogInvokerRegistry.getInstance().isDialogDefined(dataElem.getMetaType())) {
          return true;
        } else if (dataElem.getMetaType().getOwningReference() != null) {
          // Follows the same owner lookup that editContents uses, so both methods agree on which
          // dialog would open.
          DataElement ownerElement = dataElem.getCacheUser().getReferencedElement(dataElem, dataElem.getMetaType().getOwningReference());
          return DialogInvokerRegistry.getInstance().isDialogDefined(ownerElement.getMetaType());
        } else {
          return false;
        }
      } else {
        return false;
      }
    } catch (UnresolvedElementException ex) {
      // An unresolved element can still be judged by the meta type carried in its CID reference,
      // without loading the element.
      CID cid = (CID) er.getReferenceID();
      MetaElement me = cid.getMetaType();
      return DialogInvokerRegistry.getInstance().isDialogDefined(me);
    }

  }

  /**
   * Only deletes the model element behind the shape, and only when destroyElement is true. If the
   * shape has no diagram, or destroyElement is false, the method returns without doing anything.
   */
  public static void removeShape(DiagramElement de, boolean destroyElement) throws Exception {
    Diagram d = de.getDiagram();

    if (d == null) {
      return;
    }

    boolean shouldDeleteDataElement = destroyElement;

    if (shouldDeleteDataElement) {
      ElementReference er = ((ElementContainer) de).getPrimaryElement();
      CmnAppContext cac = (CmnAppContext) d.getApplicationContext();

      // Now delete the data element as well
      IProjectCache cache = cac.getModelerCache();
      er.getReferenceID();

      // Resolving with the unresolved manager's null object lets a null result end the method
      // quietly, with nothing deleted.
      DataElement dataElem = (DataElement) er.getElementReferenced(d.getApplicationContext(),
			 IUnresolvedElementManager.s_NULL_OBJECT);

      if (dataElem == null) {
        return;
      }

      try {
        // Opening a transaction before the delete and closing it after lets a failure be rolled
        // back by the aborts below.
        cache.getTransactionManager().openTransaction();
        cache.deleteDataElement(dataElem);
        cache.getTransactionManager().closeTransaction();
      } catch (CWException dbe) {
        // A CWException is rethrown as is after the abort; if the abort itself fails, the original
        // exception is still the one thrown.
        try {
          cache.getTransactionManager().abortTransaction();
          throw dbe;
        } catch (Exception e) {
          throw dbe;
        }
      } catch (Exception e) {
        // Other failures are wrapped in a CWException with a "ShapeDelFailed" alert from the
        // oracle.bm.common package, with the shape name as its message parameter.
        CWException wex = Util.returnException(e);
        CWAlertData cwad =
                new CWAlertData();
        cwad.setPackageName("oracle.bm.common");
        cwad.setKey("ShapeDelFailed");
        cwad.setMsgParams(new String[] { de.getName() });
        wex.addAlert(cwad);
        try {
          cache.getTransactionManager().abortTransaction();
        } catch (Exception ee) {
          // ignore, the original failure is reported
        }
        throw wex;
      }
    }
  }
  
  /**
   * Utility method for copying all the properties from one data element to
   * another, except the ID. The owning reference of a non-primary element
   * is copied first.
   *
   * @param cache - The cache to apply the operations to.
   * @param orig - The original data element to copy from.
   * @param dest - The destination data element to be set.
   */
  public static void copyProperties(IProjectCache cache, DataElement orig, DataElement dest) throws Exception {
    // Walks the meta type of orig and sets each property on dest, so dest is expected to share
    // orig's meta type.
    MetaElement origMetaElem = orig.getMetaType();

    int origNumProps = origMetaElem.getPropertyCount();

    MetaProperty prop;
    Object propValue;
    MetaReference owningRef = null;
    // Primary elements get no special owning-reference step; their owning reference, if any, is
    // copied in the loop below like any other property.
    if (!origMetaElem.isPrimary())
      owningRef = origMetaElem.getOwningReference();

    // Handle the owning reference
    if (owningRef != null) {
      propValue = orig.getProperty(owningRef);
      if (propValue != null) {
        dest.setProperty(owningRef, propValue);
      }
    }

    for (int i = 0; i < origNumProps; i++) {
      prop = origMetaElem.getPropertyAt(i);
      // Properties are matched by the name "ID", so dest keeps its own identity.
      if (prop.getName().equals("ID")) {
        // The id property should be skipped
        continue;
      }
      // Compared by reference, so the owning reference set above is not written a second time.
      if (prop != owningRef) {
        propValue = orig.getProperty(prop);
        // A null value is skipped rather than copied, so dest keeps whatever value it already had
        // for that property.
        if (propValue != null) {
          dest.setProperty(prop, propValue);
        }
      }
    }
  }

  /**
   * Resolves the container's primary element and returns the element its namespace reference
   * points to. Returns null when the container has no primary element.
   */
  public static DataElement getContainer(IDataElementView cache, DiagramElementContainer dec) throws Exception {
    ElementReference eref = dec.getPrimaryElement();
    if (eref != null) {
      DataElement de = (DataElement) eref.getElementReferenced(dec.getDiagram().getApplicationContext());
      return getContainer(cache, de);
    }
    return null;
  }

  /**
   * A null element gives null. Otherwise the owner is read through NAMESPACE_REFERENCE in the
   * given view.
   */
  public static DataElement getContainer(IDataElementView cache, DataElement de) throws Exception {
    if (de != null) {
      DataElement myOwner = cache.getReferencedElement(de, MMModelElement.NAMESPACE_REFERENCE);
      return myOwner;
    }
    return null;
  }

  /**
   * Climbs from the given container to the first ancestor whose primary element type has a known
   * meta element, then creates the new element under that ancestor's element. Returns null if no
   * such ancestor exists or its element is unresolved.
   */
  public static DataElement createAndSetContianer(IProjectCache cache, DiagramElementContainer dec, MetaElement myMetaElement, boolean shouldBeDeferred) {
    while (dec != null && dec.getPrimaryElement() != null
            && !MetaElementFetcher.existsMetaElement(dec.getPrimaryElement().getType())) {
      // Every parent on the way up is cast to DiagramElementContainer, so this walk expects only
      // such containers above the start.
      dec = (DiagramElementContainer) dec.getParentDiagramElement();
    }
    if (dec == null) {
      return null;
    }

    ElementReference eref = dec.getPrimaryElement();
    try {
      if (eref != null) {
        DataElement de = (DataElement) eref.getElementReferenced(dec.getDiagram().getApplicationContext());
        return createAndSetContianer(cache, de, myMetaElement, shouldBeDeferred);
      }
    } catch (UnresolvedElementException uee) {
    }

    return null;
  }

  /**
   * Returns the new element, or null if any step throws; the exception itself is not passed on.
   */
  public static DataElement createAndSetContianer(IProjectCache cache, DataElement owningElement, MetaElement myMetaElement, boolean shouldBeDeferred) {
    try {
      DataElement container = owningElement;
      // Dropping an element on a diagram places it in a default package. This follows the
      // diagram's namespace path and creates any missing packages of the container meta type.
      if (owningElement.getMetaType().isTypeOf(MMDiagram.ME$)) {
        try {
          cache.getTransactionManager().openTransaction();
          MetaElement containerME = cache.getDefaultPackageProvider().fetchDefaultContainerME(cache.getModelerProjectContext(), myMetaElement);
          if (containerME != null) {
            // create all of the namespaces for the element, if needed.
            String containerPath = PackageUtil.getFullPath(cache, getContainer(cache, owningElement), ICacheConstants.s_JAVA_SEPARATORS_RENDER);
            // For example, a diagram whose namespace is a.b gives a path rendered with Java
            // separators, and ensurePackagePath returns the package at that path, creating the
            // parts of it that are missing.
            container = PackageUtil.ensurePackagePath(cache, containerPath, ".$", containerME);
            cache.getTransactionManager().closeTransaction();
          } else {
            // When no default container type exists for this meta element, the transaction is
            // dropped and the diagram itself stays as the container.
            cache.getTransactionManager().abortTransaction();
          }
        } catch (Exception ee) {
          cache.getTransactionManager().abortTransaction();
          throw ee;
        }
      }

      // Create an empty data element of the type needed.
      DataElement de;
      // A deferred element comes from createDeferredDataElement instead of createDataElement; the
      // choice is left to the caller.
      if (shouldBeDeferred)
        de = cache.createDeferredDataElement(myMetaElement);
      else
        de = cache.createDataElement(myMetaElement);

      // Save the container into the name space reference property for the element
      if (!myMetaElement.isPrimary())
        return de;

      if (container != null)
        de.setProperty(MMModelElement.NAMESPACE_REFERENCE, container.getId());
      return de;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Returns a one-element array with the file URL that FileHelper maps the shape's element to.
   * Returns null when the element or URL is null, or when any step throws.
   */
  public static URL[] getRepresentedURLs(DiagramElement de) {
    try {
      CmnAppContext cac = (CmnAppContext) de.getDiagram().getApplicationContext();
      IProjectCache cache = cac.getModelerCache();


      DataElement dataElem = (DataElement) de.getPrimaryElement().getElementReferenced(cac);
      if (dataElem != null) {
        URL url = FileHelper.getURLFromDE(cac.getModelerProjectContext(), cac.getModelerCache(), dataElem);
        if (url != null) {
          return new URL[] { url };
        }
      }
      return null;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * A reference named like NAMESPACE_REFERENCE gets a package-aware redactor; every other
   * reference gets the default cache redactor for the given element and reference names. refName
   * must be non-null.
   */
  public static Redactor getRedactor(DiagramView dView, String elemName, String refName) {
    if (refName.equals(MMModelElement.NAMESPACE_REFERENCE.getName())) {
      return new PackageRedactor((CmnAppContext) dView.getDoc().getApplicationContext(), dView);
    } else {
      return new DefaultCacheRedactor((CmnAppContext) dView.getDoc().getApplicationContext(), dView, elemName, refName);
    }
  }

  /**
   * Loads a class by name and turns a missing class into a NoClassDefFoundError that carries the
   * same message.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
