/*
 * Turns navigator package folders dropped on a class diagram into references to existing UML
 * packages. interested admits only relative directory folders, processObjects maps each folder's
 * path to a dotted package name and looks it up in the modeler cache, and hasDiagram limits the
 * handler to diagrams that can show UML packages. The name and icon are read from the same
 * resource bundle.
 */
package oracle.bm.typemodel.dropHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.AbstractChooserDropSubHandler;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.javatools.util.BundleLoader;

/**
 * A package folder dropped from the navigator becomes the UML package of the same path (the
 * folder "com/acme" the package com.acme), shown on the diagram; a folder with no UML package
 * adds nothing.
 */
public class UMLPackageDropSubHandler extends AbstractChooserDropSubHandler
{
    public String getName()
    {
        return BundleLoader.getBundle("oracle.bm.typemodel.res.DialogResource").getString("PackageDropPromptPanel.DropUMLPackage.text");
    }

    /** The host's package icon, when it has one. */
    public Icon getIcon()
    {
        // The bundle gives a resource path, resolved through this class's getResource; when
        // nothing is found there the handler has no icon, rather than failing.
        URL u = getClass().getResource(BundleLoader.getBundle("oracle.bm.typemodel.res.DialogResource").getString("PackageDropPromptPanel.DropUMLPackage.image"));
        return u == null ? null : new ImageIcon(u);
    }

    public String getPalettePage()
    {
        return null;
    }

    public boolean requiresSameProject()
    {
        return true;
    }

    public boolean interested(DiagramView view, Object obj)
    {
        // processObjects casts every object to this folder type without a check, so it depends on
        // receiving only objects this method accepted.
        return obj instanceof RelativeDirectoryContextFolder;
    }

    public List processObjects(DiagramView view, Object[] objs) throws Exception
    {
        IProjectCache cache = ((CmnAppContext)view.getDoc().getApplicationContext()).getModelerCache();
        List result = new ArrayList();
        for (int i = 0; i < objs.length; i++)
        {
            // For example, a relative path "com/acme" becomes "com.acme", which is the name
            // searched for.
            String path = ((RelativeDirectoryContextFolder)objs[i]).getRelativePath().replace('/', '.');
            try
            {
                // A name that cannot be resolved throws and is caught below, so that folder is
                // skipped just as when the lookup returns null; the other folders still count.
                DataElement pkg = cache.findDataElementByName(MMUMLPackage.ME$, path, ".$");
                if (pkg != null)
                    result.add(Util.makeER(pkg));
            }
            catch (UnresolvedElementException e)
            {
            }
        }
        // The superclass still processes every dropped object, but its result is ignored: only the
        // package references found above are returned.
        super.processObjects(view, objs);
        return result;
    }

    protected boolean hasTechnologies(Project project)
    {
        return true;
    }

    protected boolean hasDiagram(Diagram diagram)
    {
        // The handler is offered only where the diagram's registry has a shape for the UML package
        // type.
        return diagram.getRegisteredDiagram().getRegisteredShape(MMUMLPackage.TYPE$) != null;
    }
}
