/*
 * Builds the box of a class-like element and fills its compartments. createCompartments decides
 * which of the six child shapes exist, from a bit mask and the display preferences. The load
 * methods, which run once those shapes exist, then read members from the project cache, pass them
 * through members for filtering and sorting, and turn each one into a text row, and fillList
 * pushes the rows into a compartment. Shown members and resolved types are added to the shape's
 * related element references along the way.
 */
package oracle.bm.typemodel.shape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.meta.MetaReference;
import oracle.bm.typemodel.util.InnerClassHelper;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMFeature;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;

/**
 * A classifier box: stereotype, package path and name, then the compartments of attributes,
 * operations and inner classifiers. Each compartment is a list whose rows are the members as
 * text, shown, filtered and sorted as the shape's display preferences say (the keys of the
 * classifier, attribute and operation options panels); a compartment or label whose preference
 * (named like the shape) is false is not made.
 */
public abstract class TMRawClassifier extends CDiagramNode
{
   public static final String s_SHAPE_NAME = "nameOfShape";
   public static final String s_SHAPE_ATTRIBUTES = "attributesOfClass";
   public static final String s_SHAPE_OPERATIONS = "operationsOfClass";
   public static final String s_SHAPE_OTHER = "otherInfoOfClass";
   /** The data slot property of the inner classifier rows: their in-place editor. */
   public static final String s_INNER_CLASS_PROPERTY = "GroovyInnerClassSigRedactProperty";

   /**
    * s_SHAPES, s_TYPES and s_MASKS are parallel: index i gives a child shape's name, its kind and
    * its bit in the creation mask.
    */
   private static final String[] s_SHAPES = {
      s_SHAPE_STEREOTYPE, s_SHAPE_PATH, s_SHAPE_NAME, s_SHAPE_ATTRIBUTES, s_SHAPE_OPERATIONS, s_SHAPE_OTHER };
   private static final String[] s_TYPES = { "TEXT", "TEXT", "TEXT", "LIST", "LIST", "LIST" };
   /**
    * The six bits sum to 63, the mask that selects every shape.
    */
   private static final int[] s_MASKS = { 1, 2, 4, 8, 16, 32 };
   /**
    * Each character lines up with the visibility at the same index of s_VIS_VALUES: public "+",
    * protected "#", package "~", private "-".
    */
   private static final String s_VIS_CHARS = "+#~-";
   private static final String[] s_VIS_VALUES = {
      MMFeature.VISIBILITY_val.PUBLIC, MMFeature.VISIBILITY_val.PROTECTED,
      MMFeature.VISIBILITY_val.PACKAGE, MMFeature.VISIBILITY_val.PRIVATE };

   public TMRawClassifier(ElementReference primaryElement)
   {
      super(primaryElement);
   }

   public TMRawClassifier(InfoMap layoutConstraintObject)
   {
      super(layoutConstraintObject);
   }

   protected void createSymbolicShapes()
   {
      // 63 requests all six shapes; hidden ones are removed from the mask in createCompartments.
      createCompartments(63);
   }

   /** Expanded, the members are shapes inside the box rather than compartment rows. */
   protected void createExpandedSymbolicShapes()
   {
      // 7 keeps bits 1, 2 and 4, the stereotype, path and name labels, and leaves the three list
      // compartments out.
      createCompartments(7);
   }

   private void createCompartments(int mask)
   {
      setExtentShown(true);
      // Each shape whose preference is false loses its bit, except index 2, the name, which cannot
      // be hidden; for example, attributesOfClass set to false turns 63 into 63 & ~8 = 55.
      for (int i = 0; i < s_SHAPES.length; i++)
         if (i != 2 && !isShown(s_SHAPES[i]))
            mask &= ~s_MASKS[i];
      // A stored layout constraint, when there is one, is handed to the column layout; otherwise a
      // fresh layout is made.
      InfoMap lc = getLayoutConstraintObject();
      createShapes(s_SHAPES, s_TYPES,
                   lc == null ? new ColumnShapeLayout(this, false, true) : new ColumnShapeLayout(lc, this, false, true),
                   mask, s_MASKS);
   }

   /** A display preference that is not set counts as true. */
   protected boolean isShown(String key)
   {
      // Only Boolean.FALSE hides; an unset key or any other value counts as shown.
      return !Boolean.FALSE.equals(getDisplayPreference().getProperty(key));
   }

   // ---- attributes

   /** The element type of the attributes shown. */
   protected String getAttributeType()
   {
      // Subclasses may override this to show another attribute element type; the attribute query
      // and the compartment's slot type both use it.
      return MMUMLAttribute.TYPE$;
   }

   /** The name of an attribute's type, "" when it has none. */
   protected String getReferencingAttributeType(IProjectCache cache, DataElement attribute)
   {
      return getClassifierName(cache, attribute, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, getRelatedElementReferences());
   }

   protected void loadAttributesFrom(IProjectCache cache, DataElement classifier) throws Exception
   {
      // No compartment means its preference hid it, so nothing is loaded.
      DiagramShape list = getShape(s_SHAPE_ATTRIBUTES);
      if (list == null)
         return;
      InfoSet rows = new InfoSet();
      List attributes = members(cache.getReferencingElements(classifier, MMUMLAttribute.CLASSIFIER_REFERENCE, getAttributeType()),
                                "attribute");
      for (Iterator it = attributes.iterator(); it.hasNext(); )
      {
         DataElement a = (DataElement)it.next();
         StringBuffer sb = new StringBuffer(visibility(a, "attribute")).append(a.getProperty(MMModelElement.NAME));
         String type = getReferencingAttributeType(cache, a);
         // For example, a private attribute count of type int gives "- count : int"; the type part
         // is dropped when the preference is false or the type name is empty.
         if (isShown("attributeShowType") && type != null && type.length() > 0)
            sb.append(" : ").append(type);
         rows.addObject(row(a, sb.toString()));
      }
      fillList(list, rows, getAttributeType(), "UMLAttributeCompartmentTooltip.text", null);
   }

   // ---- operations

   protected void loadOperationsFrom(IProjectCache cache, DataElement classifier) throws Exception
   {
      DiagramShape list = getShape(s_SHAPE_OPERATIONS);
      if (list == null)
         return;
      Object p = getDisplayPreference().getProperty("operationShowParameters");
      // operationShowParameters picks the parameter text: 0, or unset, gives types and names; 2
      // gives "..."; any other number gives types only. For foo(int a, String b) these are
      // "foo(int a, String b)", "foo(...)" and "foo(int, String)".
      int paramMode = p instanceof Integer ? ((Integer)p).intValue() : 0;
      InfoSet rows = new InfoSet();
      List ops = members(cache.getReferencingElements(classifier, MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.TYPE$),
                         "operation");
      for (Iterator it = ops.iterator(); it.hasNext(); )
      {
         DataElement op = (DataElement)it.next();
         StringBuffer sb = new StringBuffer(visibility(op, "operation")).append(op.getProperty(MMModelElement.NAME)).append('(');
         if (paramMode == 2)
            sb.append("...");
         else
         {
            List params = new ArrayList(cache.getReferencingElements(op, MMParameter.OWNING_REFERENCE, MMParameter.TYPE$));
            // Parameters are sorted by their sequence property so they show in declared order; a
            // missing sequence counts as 0.
            Collections.sort(params, (a, b) -> sequence((DataElement)a) - sequence((DataElement)b));
            for (int i = 0; i < params.size(); i++)
            {
               DataElement param = (DataElement)params.get(i);
               sb.append(i == 0 ? "" : ", ").append(getClassifierName(cache, param, MMParameter.CLASSIFIER_REFERENCE, getRelatedElementReferences()));
               if (paramMode == 0)
                  sb.append(' ').append(param.getProperty(MMModelElement.NAME));
            }
         }
         sb.append(')');
         String ret = getClassifierName(cache, op, MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, getRelatedElementReferences());
         // getClassifierName never returns null, so an empty name alone leaves out the return
         // type.
         if (isShown("operationShowReturnType") && ret.length() > 0)
            sb.append(" : ").append(ret);
         rows.addObject(row(op, sb.toString()));
      }
      fillList(list, rows, MMUMLOperation.TYPE$, "UMLOperationCompartmentTooltip.text", null);
   }

   // ---- inner classifiers

   protected void loadInnerClassesFrom(IProjectCache cache, DataElement classifier) throws Exception
   {
      DiagramShape list = getShape(s_SHAPE_OTHER);
      if (list == null)
         return;
      InfoSet rows = new InfoSet();
      // Every element whose namespace is the classifier is read, but only classes and interfaces
      // become rows. These do not go through members, so no filtering or sorting is applied to
      // them.
      for (Iterator it = cache.getReferencingElements(classifier, MMModelElement.NAMESPACE_REFERENCE).iterator(); it.hasNext(); )
      {
         DataElement inner = (DataElement)it.next();
         if (inner.getMetaType().isTypeOf(MMUMLClass.ME$) || inner.getMetaType().isTypeOf(MMUMLInterface.ME$))
            rows.addObject(row(inner, InnerClassHelper.getSignatureText(cache, inner, MMUMLClass.ME$, MMUMLInterface.ME$).trim()));
      }
      // Only this compartment sets a data slot property, naming the in-place editor for its rows.
      fillList(list, rows, MMUMLClass.TYPE$, "ClassifierCompartmentTooltip.text", s_INNER_CLASS_PROPERTY);
   }

   // ---- helpers

   /**
    * The name of the classifier the reference points at, which becomes a related element of the
    * shape; an unresolved one gives its path, an unset one "".
    */
   protected String getClassifierName(IProjectCache cache, DataElement element, MetaReference reference, InfoSet related)
   {
      try
      {
         // When the referenced element resolves, its name is returned and it becomes a related
         // element of this shape.
         DataElement type = cache.getReferencedElement(element, reference, IUnresolvedElementManager.s_NULL_OBJECT);
         if (type != null)
         {
            related.addObject(oracle.bm.common.Util.makeER(type));
            return String.valueOf(type.getProperty(MMModelElement.NAME));
         }
      }
      catch (UnresolvedElementException e)
      {
      }
      // The fallback applies when the reference is unresolved or unset: the stored value's UML
      // path if it is a CID with a path, else "".
      Object cid = element.getProperty(reference);
      return cid instanceof CID && ((CID)cid).getUMLPath() != null ? ((CID)cid).getUMLPath() : "";
   }

   /** The members shown: filtered by static-ness, visibility and name pattern, maybe sorted. */
   private List members(List all, String kind)
   {
      List shown = new ArrayList();
      // The visibility filter is text: a member is kept only when its visibility value occurs in
      // that text, and a member with no visibility is always kept.
      Object visFilter = getDisplayPreference().getProperty(kind + "FilterVisibility");
      Object nameFilter = getDisplayPreference().getProperty(kind + "FilterName");
      // A non-empty name filter is a regular expression; a member is hidden only when its whole
      // name matches, and an invalid pattern makes Pattern.compile throw.
      Pattern hide = nameFilter instanceof String && ((String)nameFilter).length() > 0 ? Pattern.compile((String)nameFilter) : null;
      for (Iterator it = all.iterator(); it.hasNext(); )
      {
         DataElement m = (DataElement)it.next();
         Object vis = m.getProperty(MMFeature.VISIBILITY);
         String name = String.valueOf(m.getProperty(MMModelElement.NAME));
         // Static members are dropped when the kind's ShowStatic preference is false.
         if (isStatic(m) && !isShown(kind + "ShowStatic"))
            continue;
         if (visFilter instanceof String && vis != null && ((String)visFilter).indexOf(vis.toString()) == -1)
            continue;
         if (hide != null && hide.matcher(name).matches())
            continue;
         // Only members that pass all filters become related elements.
         getRelatedElementReferences().addObject(oracle.bm.common.Util.makeER(m));
         shown.add(m);
      }
      // Because an unset preference counts as true, sorting by name, ignoring case, is on unless
      // SortAlpha is explicitly false; otherwise the cache's order is kept.
      if (isShown(kind + "SortAlpha"))
         Collections.sort(shown, (a, b) -> String.valueOf(((DataElement)a).getProperty(MMModelElement.NAME))
                                     .compareToIgnoreCase(String.valueOf(((DataElement)b).getProperty(MMModelElement.NAME))));
      return shown;
   }

   private String visibility(DataElement m, String kind)
   {
      if (!isShown(kind + "ShowVisibility"))
         return "";
      // A visibility outside the four known values gives no prefix.
      for (int i = 0; i < s_VIS_VALUES.length; i++)
         if (s_VIS_VALUES[i].equals(m.getProperty(MMFeature.VISIBILITY)))
            return s_VIS_CHARS.charAt(i) + " ";
      return "";
   }

   private static boolean isStatic(DataElement m)
   {
      // A member is static when its owner scope is CLASSIFIER.
      return MMD_ScopeKind.CLASSIFIER.equals(m.getProperty(MMFeature.OWNER_SCOPE));
   }

   private static int sequence(DataElement param)
   {
      Object s = param.getProperty(MMParameter.SEQUENCE);
      return s instanceof Integer ? ((Integer)s).intValue() : 0;
   }

   /** One compartment row; static members are underlined. */
   private static InfoTuple row(DataElement m, String text)
   {
      // The third argument is the static flag that drives the underline.
      return new InfoTuple(oracle.bm.common.Util.makeER(m), new String[] { text }, isStatic(m));
   }

   private void fillList(DiagramShape list, InfoSet rows, String slotType, String tooltip, String property) throws Exception
   {
      // All display properties are set before notifyChange, so listeners see the complete
      // compartment at once.
      list.setDisplayProperty("List Shape Entries", rows);
      list.setDisplayProperty("dataSlotType", slotType);
      list.setDisplayProperty("dataSlotOwner", getPrimaryElement());
      list.setDisplayProperty("Compartment text", tooltip);
      if (property != null)
         list.setDisplayProperty("dataSlotProperty", property);
      list.notifyChange();
   }
}
