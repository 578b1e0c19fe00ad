/*
 * Static helpers over the modeler's data-element graph. They create or resolve package paths,
 * render an element's path with a chosen separator set, find an element from a delimited full
 * name, parse array brackets on type names, and set a type reference and dimension count on an
 * element. Package creation goes through a per-metamodel IPackageBuilder kept in one static
 * registry, so registerPackageBuilder must run for a metamodel before ensurePackagePath is used
 * with it. Path rendering recurses up owning or namespace references until it reaches an internal
 * container, and emits names root-first. Full-name lookup keeps the candidates whose name equals
 * the last segment, checks the enclosing names with walkPath, and sorts each match by the metatype
 * of its top-level container.
 */
package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaPropertyList;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.ModelHelperRegistry;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMNamespace;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 * Abstract with a private constructor, so it is never instantiated and serves only as a holder of
 * static methods and the shared builder registry.
 */
public abstract class PackageUtil implements ICacheConstants
{
   /**
    * One registry shared by every caller in the process; builders are stored under a
    * MetaModelHandle and looked up by MetaModel.
    */
   private static final BuilderRegistry s_BUILDER_REGISTRY =
      new BuilderRegistry();

   private PackageUtil()
   {
   }

   /**
    * Makes the builder available to ensurePackagePath for the metamodel behind the handle.
    */
   public static void registerPackageBuilder(MetaModelHandle handle,
                                             IPackageBuilder builder)
   {
      s_BUILDER_REGISTRY.registerPackageBuilder(handle, builder);
   }

   /**
    * ensurePackagePath treats a null result as meaning no builder is registered for the model.
    */
   private static IPackageBuilder getPackageBuilder(MetaModel model)
   {
      return s_BUILDER_REGISTRY.getPackageBuilder(model);
   }

   public static DataElement ensurePackagePath(IDataElementManager manager,
                                               String packagePath,
                                               String seperator,
                                               MetaElement ownerType)
      throws UnresolvedElementException
   {
      // A null model makes the builder lookup fall back to ownerType's own metamodel.
      return ensurePackagePath(manager, packagePath, seperator, ownerType, null);
   }

   /**
    * Starts at the first existing instance of ownerType and descends one segment at a time,
    * reusing a namespace that is a direct child with that name or else asking the builder to find
    * or create it. It returns the deepest package. The builder gets the dotted prefix so far, so
    * "x/y" with separator "/" passes "x" and then "x.y".
    */
   public static DataElement ensurePackagePath(IDataElementManager manager,
                                               String packagePath,
                                               String seperator,
                                               MetaElement ownerType, MetaModel model)
      throws UnresolvedElementException
   {
      // The project context is only handed on to the builder's preProcessName and
      // findOrCreatePackage.
      IModelerProjectContext context = manager.getModelerProjectContext();
      // An explicit model overrides ownerType's metamodel when choosing the builder.
      IPackageBuilder pkgBuilder =
             getPackageBuilder(model == null ? ownerType.getModel() : model);

      if (pkgBuilder == null)
         throw new IllegalArgumentException("No PackageBuilder for " + ownerType.getModel().getName());

      // Either an immediate or a deferred transaction is accepted. The check runs before any
      // lookup, so even a path that already exists fails when no transaction is open.
      if ((!manager.getTransactionManager().hasTransaction()) &&
          (!manager.getTransactionManager().hasDeferredTransaction()))
         throw new IllegalStateException("Must be called in a transaction");

      // hack!
      if (packagePath.startsWith("org.w3c.dom"))
         seperator = seperator;

      // Namespaces are fetched once and rescanned for every segment. A package the builder creates
      // inside the loop is not in this list, so segments below it are always passed to the builder
      // again.
      List packages = manager.getDataElementsByType(MMNamespace.TYPE$);

      // First find the container
      DataElement container = getContainer(manager, ownerType);

      DataElement retPackage;
      // retPackage moves one level down per token and always holds the parent used for the next
      // child lookup.
      retPackage = container;
      // The builder may rewrite the path before it is split, and a null result is treated like an
      // empty path.
      String newPackagePath =
         pkgBuilder.preProcessName(context, packagePath);
      // Each character of the separator string is a delimiter on its own, and runs of delimiters
      // produce no empty tokens, so "a..b" yields a and b.
      StringTokenizer st = new StringTokenizer(newPackagePath == null ? "" : newPackagePath, seperator, false);
      String currentPackageName = null;
      MetaElement packageType = pkgBuilder.getDefaultPackageType();
      StringBuffer packagePathSoFar = new StringBuffer(newPackagePath == null ? 0 : newPackagePath.length());

      // An empty path yields the container itself or null, as the builder decides, and no package
      // is created.
      if (newPackagePath == null || "".equals(newPackagePath))
      {
         if (pkgBuilder.allowsEmptyPackage())
         {
            return container;
         }
         else
         {
            return null;
         }
      }

      // The loop is pretty much scanning the list, and creating
      // package elements if they do not exist.
      while (st.hasMoreTokens())
      {
         String token = st.nextToken();

         // The prefix is always joined with '.', whatever separator split the input path.
         if (packagePathSoFar.length() != 0)
         {
            packagePathSoFar.append('.');
         }

         packagePathSoFar.append(token);

         // Only direct children of the current package match, because the namespace must equal
         // retPackage's id.
         List elements = searchList(packages, retPackage.getId(), token, true);

         // Two sibling namespaces with the same name abort the walk instead of picking one.
         if (elements.size() > 1)
            throw new IllegalStateException("Can't deal with multiple path namespaces yet");
         else if (elements.size() == 1)
            retPackage = (DataElement)elements.get(0);
         else
            retPackage =
               pkgBuilder.findOrCreatePackage(context,
                                                   packagePathSoFar.toString(),
                                                   token,
                                                   retPackage.getId(),
                                                   ownerType);
      }

      if (retPackage != null)
         return retPackage;
      else
         return null;
   }

   /**
    * First climbs owning references from a non-primary element up to its primary element, then
    * follows namespace references upward. It returns true at an element whose metatype equals
    * MMLibraryContainer, and false at any other internal container or when the chain ends.
    */
   public static boolean isInLibrary(IDataElementView view, DataElement de)
      throws UnresolvedElementException
   {
      MetaElement deME = null;

      // Precondition: only model elements can be placed in a library or internal container.
      if (false == de.getMetaType().isTypeOf(MMModelElement.ME$))
         throw new IllegalStateException("This element must be a model element");

      DataElement namespace = de;

      // Each pass moves one owner up. The loop ends only at a primary element or by throwing.
      do
      {
         deME = namespace.getMetaType();

         // walk up the ownership references to the top-level namespace
         if (!deME.isPrimary())
         {
            MetaReference owningRef = deME.getOwningReference();
            // A non-primary type must name its owner reference, because otherwise the climb cannot
            // continue.
            if (owningRef == null)
               throw
                  new IllegalStateException("Unable to find an owning reference to walk");
            namespace =
               view.getReferencedElement(namespace, owningRef);
         }
         else
            break;
         // A broken ownership chain is an error here instead of an answer of false.
         if (namespace == null)
            throw
               new IllegalStateException("Unable to find an owning element");
      } while (true);

      do
      {
         namespace = view.getReferencedElement(namespace,
                                                    MMModelElement.
                                                    NAMESPACE_REFERENCE,
                                                    1,
                                                    IUnresolvedElementManager.s_NULL_OBJECT);

         if (namespace != null)
         {
            deME = namespace.getMetaType();
            // Exact equality is tested before the subtype test, so a library container is reported
            // as a library even if it also counts as an internal container.
            if (deME.equals(MMLibraryContainer.ME$))
               return true;
            else if (deME.isTypeOf(MMInternalContainer.ME$))
               return false;
         }
      } while (namespace != null);

      return false;
   }

   private final static void checkRenderDelimiters(String[] seperators)
   {
      // The arrays are compared by identity, so only the three shared constants pass and a copy
      // with the same contents is rejected. getFullPathIntl reads index 0 after packages, index 1
      // between nested classifiers or after a diagram, and index 2 otherwise.
      if (seperators == s_JAVA_SEPARATORS_RENDER ||
          seperators == s_URL_SEPARATORS_RENDER ||
          seperators == s_UML_SEPARATORS_RENDER)
         return;

      throw new IllegalArgumentException("Invalid seperator constant");
   }

   private final static void checkIsModelElement(DataElement de)
   {
      if (!de.getMetaType().isTypeOf(MMModelElement.ME$))
         throw new IllegalStateException("This element must be a model element");
   }

   /**
    * Renders the path of the element's container without the element's own name. For a class C in
    * package q inside package p, the result is p + delim[0] + q.
    */
   public static String getPackagePath(IDataElementView view,
                                       DataElement de,
                                       String[] delim)
      throws UnresolvedElementException
   {
      // The delimiter check runs first, so a bad separator array is reported before the primary
      // and model-element checks.
      checkRenderDelimiters(delim);

      if (!de.getMetaType().isPrimary())
         throw new IllegalStateException("This element is not primary");

      checkIsModelElement(de);

      // For a primary model element this is always the namespace reference.
      MetaReference ref = findContainerReference(de.getMetaType());

      if (ref != null)
      {
         DataElement namespaceEl =
            view.getReferencedElement(de, ref);

         if (namespaceEl != null)
         {
            StringBuffer sb = new StringBuffer();
            getFullPathIntl(sb, namespaceEl, view, null, delim);
            return sb.toString();
         }
      }

      // An element with no container reference or no resolved container yields an empty string,
      // never null.
      return "";
   }

    /**
     *
     * Returns null when the metaType is primary and not a subtype of
     * MMModelelement
     */
   private final static MetaReference findContainerReference(MetaElement meType)
   {
      MetaReference owningReference;

      // A non-primary type is reached through its owning reference whatever its kind. Only a
      // primary type uses the namespace reference.
      if (!meType.isPrimary())
         owningReference = meType.getOwningReference();
      else if (meType.isTypeOf(MMModelElement.ME$))
         owningReference =
            MMModelElement.NAMESPACE_REFERENCE;
      else
         owningReference = null;

      return owningReference;
   }

   private final static void getFullPathIntl(StringBuffer result,
                                             DataElement element,
                                             IDataElementView view,
                                             String nameOverride,
                                             String[] delim)
      throws UnresolvedElementException

   {
      // Recursion stops at an internal container, which adds nothing, so rendered paths never
      // include it.
      if ((element == null) ||
          (element.getMetaType().isTypeOf(MMInternalContainer.ME$)))
         return;

      MetaReference owningReference =
         findContainerReference(element.getMetaType());

      // Recursing before appending makes the output read from the root down to this element.
      if (owningReference != null)
      {
         // walk up the ownership references to the top-level namespace
         DataElement parent =
            view.getReferencedElement(element,
                                      owningReference);

         // Parents always recurse without an override, so nameOverride replaces only the last
         // segment.
         getFullPathIntl(result, parent, view, null, delim);

         // Callers start with an empty buffer. A null parent appends nothing, so this test also
         // keeps parent from being dereferenced when it is null, and the topmost name gets no
         // leading separator.
         if (result.length() > 0)
         {
            // The separator depends on the parent. For package p holding class A holding class B,
            // the result is p + delim[0] + A + delim[1] + B. Because && binds tighter than ||, a
            // diagram parent selects delim[1] for any child.
            if (parent.getMetaType().isTypeOf(MMUMLPackage.ME$))
               result.append(delim[0]);
            else if (parent.getMetaType().isTypeOf(MMClassifier.ME$) &&
                     element.getMetaType().isTypeOf(MMClassifier.ME$) ||
                     parent.getMetaType().isTypeOf(MMDiagram.ME$))
               result.append(delim[1]);
            else
               result.append(delim[2]);
         }
      }

      if (nameOverride != null)
         result.append(nameOverride);
      else
         result.append(element.getProperty(MMModelElement.NAME));
   }

   public static String getDescriptor(IDataElementView view,
                                      DataElement element,
                                      String[] delim,
                                      boolean fullQualification)
      throws UnresolvedElementException
   {
      // Builds the text from the type's descriptor properties in list order, and falls back to the
      // name when the type lists none.
      MetaPropertyList propList =
         element.getMetaType().getDescriptorProperties();

      StringBuffer dc = new StringBuffer(255);

      int size = propList.size();

      if (size == 0)
         return (String)element.getProperty(MMModelElement.NAME);

      for (int i = 0; i < size; i++)
      {
         MetaProperty mp = propList.get(i);

         // A reference is followed when full qualification is requested or the reference is not
         // composite. A composite reference without full qualification falls to the plain branch
         // below and appends its raw value's text.
         if ((mp instanceof MetaReference) &&
             (fullQualification || (!((MetaReference)mp).isComposite())))
         {
            MetaReference mr = (MetaReference)mp;
            // The referenced element is described recursively, always with full qualification.
            DataElement owningDE =
               view.getReferencedElement(element, mr);

            // Referenced descriptors are preceded by delim[2], so [name, ownerRef] gives "foo" +
            // delim[2] + owner descriptor, while [ownerRef, name] gives the owner descriptor, a
            // space, then "foo".
            if (dc.length() > 0)
               dc.append(delim[2]);

            dc.append(getDescriptor(view, owningDE, delim, true));
         }
         else
         {
            // Plain property values are separated by a single space.
            if (dc.length() > 0)
               dc.append(" ");
            dc.append(element.getProperty(mp).toString());
         }
      }

      return dc.toString();
   }

   public static String getFullPath(IDataElementView view,
                                    DataElement de,
                                    String[] seperators)
      throws UnresolvedElementException
   {
      // Unlike getPackagePath, the element's own name ends the path and the element need not be
      // primary.
      checkRenderDelimiters(seperators);
      checkIsModelElement(de);
      StringBuffer sb = new StringBuffer(256);
      getFullPathIntl(sb, de, view, null, seperators);
      return sb.toString();
   }

   public static String getFullPathWithAlternativeName(IDataElementView view,
                                                       DataElement de,
                                                       String altName,
                                                       String[] sep)
      throws UnresolvedElementException
   {
      // Same as getFullPath except the element's name is replaced: p.A.m with altName n renders as
      // p.A.n under the chosen separators.
      checkRenderDelimiters(sep);
      checkIsModelElement(de);
      StringBuffer sb = new StringBuffer(256);
      getFullPathIntl(sb, de, view, altName, sep);
      return sb.toString();
   }

   public static DataElement findDataElementUsingFullName(IDataElementView view,
                                                          MetaElement[] typesToSearch,
                                                          MetaElement[] metaElementsToReturn,
                                                          String fullName,
                                                          String delimiter)
      throws UnresolvedElementException
   {

      // Restricts the search to top-level matches for single-segment names.
      return findDataElementUsingFullName(view,
                                          typesToSearch,
                                          metaElementsToReturn,
                                          fullName,
                                          delimiter,
                                          false);
   }

   public static DataElement findDataElementUsingFullName(IDataElementView view,
                                                          MetaElement[] typesToSearch,
                                                          MetaElement[] metaElementsToReturn,
                                                          String fullName,
                                                          String delimiter,
                                                          boolean iterateOverAllTypes)
      throws UnresolvedElementException

   {
      DataElement retDe = null;
      UnresolvedElementException retUee = null;

      // Types are tried in array order until one yields a result, so earlier types win.
      for (int i = 0; i < typesToSearch.length && retDe == null; i++)
      {

         MetaElement me = typesToSearch[i];

         try
         {

            retDe = findDataElementUsingFullName(view,
                                                 me,
                                                 fullName,
                                                 delimiter,
                                                 metaElementsToReturn,
                                                 iterateOverAllTypes);
         }
         catch (UnresolvedElementException uee)
         {
            // A failure for one type does not stop the search; only the last exception is kept.
            retUee = uee;
         }
      }

      // The exception is rethrown only when no type produced a match.
      if ((retDe == null) && (retUee != null))
         throw retUee;

      return retDe;
   }

   public static DataElement findDataElementUsingFullName(IDataElementView view,
                                                          MetaElement typeToSearch,
                                                          String fullName,
                                                          String delimiter)
      throws UnresolvedElementException
   {
      // Defaults to the internal-container types as the return filter and to the top-level-only
      // search.
      return findDataElementUsingFullName(view,
                                          typeToSearch,
                                          fullName,
                                          delimiter,
                                          false);
   }

   public static DataElement findDataElementUsingFullName(IDataElementView view,
                                                          MetaElement typeToSearch,
                                                          String fullName,
                                                          String delimiter,
                                                          boolean iterateOverAllTypes)
      throws UnresolvedElementException
   {
      // A null return filter is replaced by the registered internal-container types in the main
      // overload.
      return findDataElementUsingFullName(view,
                                          typeToSearch,
                                          fullName,
                                          delimiter,
                                          null,
                                          iterateOverAllTypes);
   }

   /**
    * Unresolved things are not found.
    * The pathed name is used as the inclusive search
    */
   public static DataElement findDataElementUsingFullName(IDataElementView view,
                                                          MetaElement typeToSearch,
                                                          String fullName,
                                                          String delimiter,
                                                          MetaElement[] metaElementsToReturn)
      throws UnresolvedElementException
   {

      // Searches top-level matches only for single-segment names.
      return findDataElementUsingFullName(view,
                                          typeToSearch,
                                          fullName,
                                          delimiter,
                                          metaElementsToReturn,
                                          false);
   }

   /**
    * Finds an element of typeToSearch whose name is the last segment and whose enclosing
    * namespaces match the earlier segments. Each match is classified by the metatype of its
    * top-level container. For "p.q.C" with delimiter ".", a C under q under p under an internal
    * container matches.
    */
   public static DataElement findDataElementUsingFullName(IDataElementView view,
                                                          MetaElement typeToSearch,
                                                          String fullName,
                                                          String delimiter,
                                                          MetaElement[] metaElementsToReturn,
                                                          boolean iterateOverAllTypes)
      throws UnresolvedElementException
   {
      DataElement[] typesFound;
      DataElement retVal = null;

      // The default return filter follows the order of the registered providers, which sets which
      // kind of container wins when several match.
      if ((metaElementsToReturn == null) || (metaElementsToReturn.length == 0))
      { // default to the types of all registered internal containers
         List ttsf = BMCache.getInternalContainerProviders();
         metaElementsToReturn = new MetaElement[ttsf.size()];

         int ttsfSize = ttsf.size();
         for (int i = 0; i < ttsfSize; i++)
            metaElementsToReturn[i] =
               ((IInternalContainerProvider)ttsf.get(i)).getDescriptor().
               getMetaType();
      }

      // These checks run after the defaulting, and a null full name returns null instead of
      // throwing.
      if ((view == null) || (delimiter == null))
         throw new IllegalStateException("Context or Delimeter is null");

      if (fullName == null)
         return retVal;

      List filtered = view.getDataElementsByType(typeToSearch.getName());

      StringTokenizer st = new StringTokenizer(fullName, delimiter, false);

      // First, get the name components and put them in an array

      List nameComponents = new ArrayList();

      while (st.hasMoreTokens())
      {
         String component = st.nextToken();

         nameComponents.add(component);
      }

      // A name made only of delimiters, or an empty one, yields no components and returns null.
      if (nameComponents.size() == 0)
         return retVal;

      int localNameIndex = nameComponents.size() - 1;
      String localName = nameComponents.get(localNameIndex).toString();
      // nextNameIndex points at the nearest enclosing name; it is -1 for a single-segment name.
      int nextNameIndex = localNameIndex - 1;

      // The namespace is ignored here, so every element of the type with that simple name is a
      // candidate.
      List filteredWithSameLocalName = searchList(filtered, null, localName, false);

      // A single segment has no enclosing names to check, so candidates are chosen by position
      // instead.
      if ((filteredWithSameLocalName.size() != 0) &&
          (nameComponents.size() == 1))
      {
         typesFound =
            new DataElement[metaElementsToReturn.length];

         // Pass 0 keeps only top-level candidates. Pass 1 runs only when iterateOverAllTypes is
         // set and accepts nested ones too.
         for (int checkTop = 0; checkTop < (iterateOverAllTypes ? 2 : 1);
              checkTop++)
         {

            int filteredWithSameLocalNameSize =
               filteredWithSameLocalName.size();

            for (int i = 0; i < filteredWithSameLocalNameSize; i++)
            {
               DataElement de =
                  (DataElement)filteredWithSameLocalName.get(i);

               // the length is one so just check the local name
               // the 0th pass checks for top-level classes only
               CID nsRef = (CID)de.getProperty(MMModelElement.NAMESPACE_REFERENCE);
               // The namespace id is read as a stored property and its metatype is taken from the
               // CID without resolving the element. A candidate with no namespace counts as
               // top-level.
               if ((checkTop == 0) && (nsRef != null) &&
                   (!nsRef.getMetaType().isTypeOf(MMInternalContainer.ME$)))
                  continue;

               MetaElement topLevelME =
                  getTopContainerME(view, de);

               for (int typeSearch = 0;
                    typeSearch < metaElementsToReturn.length;
                    typeSearch++)
               {
                  MetaElement requested =
                     metaElementsToReturn[typeSearch];

                  // The else belongs to the inner if. A candidate fills the first free slot whose
                  // type its top container matches. A second candidate for an occupied slot
                  // throws.
                  if (topLevelME.isTypeOf(requested))
                     if (typesFound[typeSearch] == null)
                     {
                        typesFound[typeSearch] = de;
                        break;
                     }
                     else
                        throw new IllegalStateException("Two things of the same name " +
                                                        fullName);
               }
            }

            // really this is a shortcut for the normal flow
            for (int i = 0; i < typesFound.length; i++)
               if (typesFound[i] != null)
                  return typesFound[i];

            // if that was all there was return null
            if (checkTop == 1)
               return retVal;
            // or if we are not to look at all the potentials, bail
            else if (!iterateOverAllTypes) return retVal;
         }
      }

      // trivial answer for the non-existence case
      if (nextNameIndex <= -1)
         return retVal;

      // Fresh slots for the multi-segment search, since the single-segment branch always returns
      // before reaching this point when it runs.
      typesFound =
         new DataElement[metaElementsToReturn.length];

      for (Iterator dequesIt = filteredWithSameLocalName.iterator(); dequesIt.hasNext(); )
      {
         DataElement deque = (DataElement)dequesIt.next();

         // Checks the enclosing names from right to left, starting at the segment just before the
         // simple name.
         if (walkPath(view, deque, nameComponents, nextNameIndex))
         {
            // First we have to find the top-level container for deque
            MetaElement topLevelME =
               getTopContainerME(view, deque);

            // Unlike the single-segment branch there is no break, so one match can fill every slot
            // its top container's type satisfies.
            for (int typeSearch = 0;
                    typeSearch < metaElementsToReturn.length;
                    typeSearch++)
            {
            	MetaElement requested =
               metaElementsToReturn[typeSearch];

         		if (topLevelME.isTypeOf(requested))
         		{
         			if (typesFound[typeSearch] == null)
         				typesFound[typeSearch] = deque;
         			else
         				throw new IllegalStateException("Two things of the same name "+fullName);
         		}
            }
         }
      }
      // The first filled slot in filter order wins; no slot filled means no match.
      for (int i = 0; i < typesFound.length; i++)
         if (typesFound[i] != null)
            return typesFound[i];

      return retVal;
   }

   /**
    * Returns the names of the enclosing namespaces root-first, leaving out the element itself and
    * any internal container. C in q in p gives [p, q], and a top-level element gives an empty
    * list.
    */
   public static List pathInList(IDataElementView view, DataElement de)
      throws UnresolvedElementException
   {
      LinkedList ret = new LinkedList();

      DataElement namespace =
         view.getReferencedElement(de, MMModelElement.NAMESPACE_REFERENCE);

      if ((namespace != null) && (!namespace.getMetaType().isTypeOf(MMInternalContainer.ME$)))
      {
         String namespaceName = (String)namespace.getProperty(MMModelElement.NAME);

         // The parent's path is added before the parent's own name, which keeps the root first.
         ret.addAll(pathInList(view, namespace));
         ret.add(namespaceName);
      }

      return ret;
   }

   /**
    * walking backwards through the list, we remove the bracketing
    * package names. Must match
    */
   private final static boolean walkPath(IDataElementView view,
                                         DataElement de,
                                         java.util.List nameComponents,
                                         int index)
      throws UnresolvedElementException
   {
      // we have gone past the first component, so check
      if (index < -1)
         if (de == null)
            return true;
         else
            return false;

      // index counts down through the enclosing names. For [p, q, C], index 1 matches C's
      // namespace q, index 0 matches q's namespace p, and at index -1 p's namespace must be an
      // internal container or absent.
      DataElement namespace =
         view.getReferencedElement(de, MMModelElement.NAMESPACE_REFERENCE);

      // up until the last element -- compare names
      if ((namespace != null) && (index >= 0))
         if (namespace.getProperty(MMModelElement.NAME).equals(nameComponents.get(index)))
            return walkPath(view, namespace, nameComponents, --index);
         else
            return false;

      // this is the last, is it a top-level element; if so then we've matched
      // the entire hierarchy
      else if ((namespace != null) &&
               (namespace.getMetaType().isTypeOf(MMInternalContainer.ME$)) &&
               (index == -1))
         return true;
      else if ((namespace == null) && (index == -1))
         return true;

      // cannot have a name with more than the contents of the elements
      else
         return false;
   }

   /**
    * Returns the elements of the list with the given name, optionally
    * restricted to those in the given namespace.
    */
   private final static List searchList(List list,
                                              CID namespace,
                                              String name,
                                              boolean matchNamespace)
   {
      // A null list yields an empty result and null entries are skipped.
      List retList = new ArrayList(list == null ? 0 : list.size() / 2);
      String tmpName = null;
      CID tmpNamespace = null;

      if (list == null)
         return retList;

      for (Iterator iter = list.iterator(); iter.hasNext();)
      {
         try
         {
            DataElement current = (DataElement)iter.next();

            // An entry whose lookups throw is skipped and a dot is printed to standard error, so
            // the scan always continues.
            if (current != null)
            {
               CID currId = current.getId();
               CID currNamespace =
                  (CID)current.getProperty(MMModelElement.NAMESPACE_REFERENCE);

               // With matchNamespace false every entry is compared by name. Otherwise a null
               // namespace matches only entries with no namespace, which are top-level elements.
               if ((!matchNamespace) ||
		   ((namespace == null) && (currNamespace == null)) ||
		   ((namespace != null) && (namespace.equals(currNamespace))))
                  {
                     Object tmp = current.getProperty(MMModelElement.NAME);

                     // Entries without a name never match, even a null name.
                     if (tmp != null && tmp.equals(name))
                        retList.add(current);
                  }
            }
         }
         catch (Exception ex)
         {
            System.err.print(".");
         }
      }

      return retList;
   }

   private final static int findDimensionIndex(String nameString,
                                               int startIndex)
   {
      // Returns the index of the earliest '[' or ']' at or after startIndex, or -1 if there is
      // neither.
      int firstIndex = nameString.indexOf('[', startIndex);
      int secondIndex = nameString.indexOf(']', startIndex);

      if (firstIndex == -1)
	  return secondIndex;
      else
	 if (secondIndex == -1)
	    return firstIndex;
	 else
	    return (firstIndex < secondIndex) ?
			firstIndex : secondIndex;
   }

   /**
    * Scans bracket characters only, expecting '[' and ']' to alternate, and counts each closed
    * pair. "a[][]" gives 2 and "a[ 3 ]" gives 1, "a[[]]" and "a]" throw, and a name without
    * brackets gives 0.
    */
   public final static int countDimensions(String nameString)
       throws ValidationException
   {
      int count = 0;
      // Starting at -1 makes the first search begin at index 0.
      int startIndex = -1;
      char matchChar = '[';

      while ((startIndex =
		findDimensionIndex(nameString, startIndex+1)) != -1)
      {
	 // A bracket out of turn, such as a nested '[' or a stray ']', is rejected.
	 if (nameString.charAt(startIndex) != matchChar)
	    throwUnmatchedException();

	 if (matchChar == '[')
	    matchChar = ']';
	 else
	 {
	    matchChar = '[';
	    count++;
	 }
      }

      // A final '[' that was never closed is rejected as well.
      if (matchChar == ']')
	 throwUnmatchedException();

      return count;
   }

   private final static void throwUnmatchedException()
      throws ValidationException
   {
      // The failure is reported as a ValidationException with one message keyed
      // "UnmatchedBrackets".
      ValidationMessage vm =
	 new ValidationMessage(null, null, null, "UnmatchedBrackets",
			       new LinkedList());

      LinkedList vmList = new LinkedList();
      vmList.add(vm);
      throw new ValidationException(vmList);
   }

   public final static String snipDimensions(String nameString)
   {
      // Cuts at the first bracket of either kind and trims, so "int [] " becomes "int". A name
      // without brackets is only trimmed.
      int startIndex = findDimensionIndex(nameString, 0);
      String snipped =
	 startIndex == -1 ?
	 nameString : nameString.substring(0, startIndex);
      return snipped.trim();
   }

   public final static String getNameWithDimensions(String name,
                                                    Integer arrayDimension)
   {
      // Appends one "[]" per dimension, so "int" with 2 becomes "int[][]". A null or zero count
      // returns the name unchanged, and a negative one appends nothing.
      if(arrayDimension != null && arrayDimension.intValue() != 0)
      {
         StringBuffer result = new StringBuffer(name);

         int nDims = arrayDimension.intValue();
         for (int i = 0; i < nDims; i++)
            result.append("[]");

         return result.toString();
      }

      return name;
   }

   public static boolean figureOutClassifierReferenceAndDimensionReference(
				 IDataElementView view,
                                 String typeString,
				 String name,
				 DataElement widgetDE,
				 MetaElement[] typeToFindME,
				 MetaElement widgetType,
				 MetaReference mrTypeReference,
				 MetaProperty mpArrayDimensionCount,
				 MetaProperty mpArrayDimensionLength)
      throws UnresolvedElementException, ValidationException
   {
      // Resolves without an import context.
      return figureOutClassifierReferenceAndDimensionReference(view,
							typeString,
							name,
							widgetDE,
							typeToFindME,
							widgetType,
							mrTypeReference,
							mpArrayDimensionCount,
							mpArrayDimensionLength,
							null);
   }

   /**
    * Parses typeString for array brackets, points mrTypeReference at the named classifier, and
    * records the dimension count. It returns true when any property change was reported. "Foo[][]"
    * with both dimension properties stores length "*", count 2 and the classifier Foo.
    */
   public static boolean figureOutClassifierReferenceAndDimensionReference(
				IDataElementView view,
                                 String typeString,
				 String name,
				 DataElement widgetDE,
				 MetaElement[] typeToFindME,
				 MetaElement widgetType,
				 MetaReference mrTypeReference,
				 MetaProperty mpArrayDimensionCount,
				 MetaProperty mpArrayDimensionLength,
				 ContextNamespaceDescriptor imports)
      throws UnresolvedElementException, ValidationException
   {
      boolean modifiedChange = false;
      DataElement classifierDE = null;

      // Unmatched brackets throw a ValidationException before any property is changed.
      int dimensions = countDimensions(typeString);
      String non_array_name = new String(typeString);

      if (dimensions > 0)
      {
	 // Brackets are removed only when a count property exists, so without one the brackets stay in
	 // the name used for lookup and in any name-based id.
	 if (mpArrayDimensionCount != null)
	 {
	    non_array_name =
	       PackageUtil.snipDimensions(non_array_name);
	    non_array_name.trim();
	 }

	 // An array type gets the length "*" rather than a number, since only the count is parsed.
	 if (mpArrayDimensionLength != null)
	    if (widgetDE.setProperty(mpArrayDimensionLength, "*"))
	       modifiedChange = true;
      }

      // find the data element
      try
      {
	 // The view's lookup is given the element's name and the optional imports. A lookup failure is
	 // ignored and treated as not found.
	 classifierDE =
	    view.findDataElementByName(new MetaElement[] {MMClassifier.ME$},
				      typeToFindME,
				      15,
				      non_array_name,
				      name,
				      false,
				      imports,
				       null);
      }
      catch(UnresolvedElementException uee)
      {
      }

      // not found: refer to it by name
      if (classifierDE == null)
      {
	 // An unresolved type is stored as a name-based id of widgetType, and the count is stored even
	 // when it is 0.
	 CID newDataType = CID.createNameBased(widgetType,
					       non_array_name);

	 if (widgetDE.setProperty(mrTypeReference,newDataType))
	    modifiedChange = true;

	 if (mpArrayDimensionCount != null)
	    if (widgetDE.setProperty(mpArrayDimensionCount, new Integer(dimensions)))
	       modifiedChange = true;

      }
      else
      {
	 if (widgetDE.setProperty(mrTypeReference,classifierDE.getId()))
	    modifiedChange = true;

	 // A resolved non-array type clears the count to null instead of storing 0.
	 if (mpArrayDimensionCount != null)
	    if (dimensions != 0)
	    {
	       if (widgetDE.setProperty(mpArrayDimensionCount,
				       new Integer(dimensions)))
		  modifiedChange = true;
	    }
	    else
	       if (widgetDE.setProperty(mpArrayDimensionCount,
					null))
		  modifiedChange = true;
      }

      return modifiedChange;
   }

   /**
    * Each name is followed by sep[0], so ["a", "b"] gives "a" + sep[0] + "b" + sep[0], a prefix
    * ready for a simple name. An empty array gives "".
    */
   protected static String buildPrefix(String[] b, String[] sep)
   {
      StringBuffer sb = new StringBuffer();

      for (String name : b)
      {
         sb.append(name);
         sb.append(sep[0]);
      }

      return sb.toString();
   }

   public static DataElement findLastClassifier(IDataElementView view,
                                                DataElement namespaceDE)
      throws UnresolvedElementException
   {
      // Same result as findOutermostNonPackageNamespace.
      return findOutermostNonPackageNamespace(view, namespaceDE);
   }

   /**
    * Walks up the namespaces of the element's primary owner and returns the
    * first one whose namespace is a package or an internal container, or
    * null if there is none.
    */
   public static DataElement findOutermostNonPackageNamespace(IDataElementView view,
                                                              DataElement de)
      throws UnresolvedElementException
   {
      // walk up the ownership references to the primary element
      do
      {
         // Climbs owning elements until a primary one and returns null if the chain breaks first.
         MetaElement meType = de.getMetaType();

         if (!meType.isPrimary())
         {
            de = view.getReferencedOwningElement(de);
            if (de == null)
               return null;
         }
         else
            break;
      } while (true);

      DataElement retDE = null;
      DataElement next = de;

      // Starting at the element itself, returns the first namespace-chain member whose own
      // namespace is a package or internal container. Inner in Outer in package p yields Outer,
      // and a top-level class in p yields that class.
      while ((retDE == null) && (next != null))
      {
	 DataElement namespace =
	    view.getReferencedElement(next, MMModelElement.NAMESPACE_REFERENCE);

	 if ((namespace != null) &&
	     (namespace.getMetaType().isTypeOf(MMUMLPackage.ME$) ||
	      namespace.getMetaType().isTypeOf(MMInternalContainer.ME$)))
	    retDE = next;
	 else
	    next = namespace;
      }

      return retDE;
   }

   public static DataElement findTopLevelContainer(IDataElementView view,
                                                       DataElement de)
      throws UnresolvedElementException
   {
      DataElement retDE = null;
      DataElement next = null;

      next = de;

      // Follows namespace references until an element has none and returns it, so C in q in p in
      // container X yields X. A null input returns null.
      while ((retDE == null) && (next != null))
      {
	    DataElement tmp  = view.getReferencedElement(next, MMClassifier.NAMESPACE_REFERENCE);

	    if (tmp == null)
		retDE = next;
            else
		next = tmp;
     }

     return retDE;
   }

   public static MetaElement getTopContainerME(IDataElementView view,DataElement de)
      throws UnresolvedElementException
   {
       // findDataElementUsingFullName classifies its matches by this metatype.
       return findTopLevelContainer(view, de).getMetaType();
   }

    public static DataElement getContainer(IDataElementManager manager,
                                           MetaElement ddtypeME)
    {
        // The first instance in list order is the container; with several instances the later ones
        // are never used.
        List elements = manager.getDataElementsByType(ddtypeME.getName());

        if (elements.size() == 0)
           throw new IllegalArgumentException("No container instance for " + ddtypeME.getName());

        DataElement retVal = (DataElement)elements.get(0);

        return retVal;
    }

    /**
     * Typed wrapper over ModelHelperRegistry. Entries reach this instance only through
     * registerPackageBuilder, so every helper it returns was registered as an IPackageBuilder.
     */
    private static final class BuilderRegistry extends ModelHelperRegistry
    {
        public BuilderRegistry()
        {
            super();
        }

        public void
            registerPackageBuilder(MetaModelHandle handle,
                                   IPackageBuilder builder)
        {
            register(handle, builder);
        }

        public IPackageBuilder getPackageBuilder(MetaModel model)
        {
            // The registry maps the model to whatever was registered for its handle.
            return (IPackageBuilder)getHelper(model);
        }
    }
}
