/*
 * Shows the children of a package node as a flat folder of PackageElement entries and keeps that
 * folder current as cache change events arrive. build empties or creates the root and adds one
 * entry per child, taking a type description from the explorer resources or the persisted type
 * registry. onCacheChanged stops listening when the package itself is deleted or can't be
 * resolved. Otherwise it rebuilds the folder when a deleted, updated or created primary element
 * belongs to the package, and passes the root to setRoot.
 */
package oracle.bm.commonIde.explorer;

import java.net.URL;
import java.util.Iterator;
import java.util.MissingResourceException;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.ResourcePicker;
import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.javatools.util.BundleLoader;

public class UMLPackageExplorer extends BaseExplorer

{
    /**
     * The cast assumes the explored document is a PackageNode, so any other document type fails
     * here.
     */
    protected CID getCID()
    {
        return ((PackageNode)m_document).getCacheId();
    }

    protected  void build(IModelerProjectContext imbpc)
    {
        // The first build creates the folder; later builds empty the same folder, so no entries
        // from an earlier build remain.
        if(m_root == null)
            m_root = new DefaultFolder();
        else if(((DefaultFolder)m_root).size() > 0)
            ((DefaultFolder)m_root).removeAll();

        URL url = null;
        String s1 = null;
        CID  id  = null;
        for(Iterator iterator = m_document.getChildren(); iterator.hasNext();)
        {
            Element element = (Element)iterator.next();

            if(element instanceof Node)
            {
                url = ((Node)element).getURL();
                // The key is the text after the last dot of the URL path, so /a/b/Foo.oxd_otd
                // gives oxd_otd, which the bundle maps to "Class Diagram"; a path with no dot
                // gives the whole path.
                String s = url.getPath();
                s = s.substring(s.lastIndexOf('.') + 1);

                ResourcePicker  rp =
                        new ResourcePicker(BundleLoader.getBundle("oracle.bm.commonIde.explorer.res.ExplorerResources"));

                try
                {
                    // A missing key throws rather than returning null. If neither the bundle nor
                    // the registry knows the key, s1 stays null and the entry gets no description.
                    s1 = rp.getString(s);
                }
                catch (MissingResourceException we)
                {
                    // Fall back to the NLS name of the persisted type
                    MetaElement type = PersistedTypesRegistry.getInstance().getType(s);

                    if(type != null)
                        s1 = type.getNlsName();

                }
            }

            // Only artifact nodes supply a cache id and keep their URL; every other child ends up
            // with neither.
            if (element instanceof ArtifactNode)
                id = ((ArtifactNode)element).getCacheId();
            else
                url = null; // dont create fake url

            PackageElement fe = new PackageElement(element.getShortLabel(), element.getIcon(), s1, url,id);
            ((DefaultFolder)m_root).add(fe);
            // These resets stop a child that isn't a Node from taking the previous child's
            // description, URL or id.
            s1 = null;
            url = null;
            id  = null;
        }
    }

    public boolean onCacheChanged(CacheChangeEvent cachechangeevent)
    {
        Object ref;
       // If the event deletes the element this explorer is bound to, it stops listening and
       // reports the event handled without rebuilding.
       DataElement[] adataelement1    = cachechangeevent.getDeletedDataElements();
       if (m_elementRef != null && adataelement1 != null)
       {
        for (DataElement dataelement : adataelement1)
        {
           if (dataelement.getId().equals(this.getDataElementID()))
           {
             removeCacheListener();
             return true;
           }
        }

       }

       IProjectCache icachecontext = cachechangeevent.getCacheContext();
       ref = null;
       DataElement dataelement;
        try
        {
            dataelement = getDataElement();
        }
        catch (UnresolvedElementException ex)
        {
            // If the element can no longer be resolved, it calls annotate with null and detaches
            // from the cache.
            this.annotate(ref);
            removeCacheListener();
            return true;
        }

       boolean rebuild= false;


       DataElement[] adataelement   = cachechangeevent.getDeletedDataElements();
       if(adataelement != null)
       {
           // A deleted primary element marks a rebuild when its namespace reference is null or
           // equals the package; one that points to another namespace is skipped.
           for (int i = adataelement.length - 1; i > -1; i --)
           {
               DataElement dataelement1 = adataelement[i];
               if (dataelement1.getId().equals(dataelement.getId()))
               {
                   // Deleting the package itself clears the reference, detaches from the cache and
                   // returns at once, so no rebuild follows.
                   setElementReference(null);
                   icachecontext.removeCacheListener(this);
                   rebuild = true;
                   return true;
               }
               else
               {
                   if(dataelement1.getMetaType().isPrimary()) // composite- check if its for the package
                   {
                       CID id = (CID)dataelement1.getProperty(MMModelElement.NAMESPACE_REFERENCE);
                       if(id != null && !id.equals(dataelement.getId()))
                       {

                           continue;
                       } else
                       {
                           rebuild = true;
                       }
                   }
               }
           }
       }
       if(rebuild)
       {
           build(cachechangeevent.getProjectContext());
           setRoot(m_root);
           return true;
       }
       // Updated and then created primary elements each trigger a rebuild only when their
       // namespace reference equals the package; here a null reference is ignored, unlike the
       // deleted case.
       adataelement   = cachechangeevent.getUpdatedDataElements();
       if(adataelement != null)
       {
           for (int i = adataelement.length - 1; i > -1; i --)
           {
               DataElement dataelement1 = adataelement[i];
               if (dataelement1.getMetaType().isPrimary()) // composite- check if its for the package
               {

                   CID id = (CID)dataelement1.getProperty(MMModelElement.NAMESPACE_REFERENCE);
                   if (id != null  && id.equals(dataelement.getId()))
                   {
                       build(cachechangeevent.getProjectContext());
                       setRoot(m_root);
                       return true;
                   }
               }
           }
       }

       adataelement   = cachechangeevent.getCreatedDataElements();
       if(adataelement != null)
       {
           for (int i = adataelement.length - 1; i > -1; i --)
           {
               DataElement dataelement1 = adataelement[i];
               if (dataelement1.getMetaType().isPrimary()) // composite- check if its for the package
               {

                   CID id = (CID)dataelement1.getProperty(MMModelElement.NAMESPACE_REFERENCE);
                   if (id != null && id.equals(dataelement.getId()))
                   {
                       build(cachechangeevent.getProjectContext());
                       setRoot(m_root);
                       return true;
                   }
               }
           }
       }
       // Reached only when no deleted, updated or created element matched the package.
       return false;
    }

}
