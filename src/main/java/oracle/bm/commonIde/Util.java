/*
 * Resolves modeler data elements and relative paths to file URLs under a project's source path.
 * The element overloads build a relative path from the element's full package path plus "." and
 * the extension, then pass it to the string overloads. makeFileURL roots the path at the first
 * source path entry whether or not the file exists. findFileURL searches every entry and returns
 * the first file that exists, or null.
 */
package oracle.bm.commonIde;

import java.net.URL;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.PathsConfiguration;

public class Util {

    public static URL findFileURL(final Project p, final IDataElementView dev,
            final DataElement elem, final String extension) throws UnresolvedElementException {
        Project project = p;
        // For example, a full path of a/b/Model and the extension xml give a/b/Model.xml.
        String filePath = PackageUtil.getFullPath(dev, elem, ICacheConstants.s_URL_SEPARATORS_RENDER);
        filePath += "." + extension;
        return findFileURL(p, filePath);
    }
    
    public static URL makeFileURL(final Project p, final IDataElementView dev, 
            final DataElement elem, final String extension) throws UnresolvedElementException
    {
        Project project = p;
        // The path is built the same way as in findFileURL, so a file made here can later be found
        // there.
        String filePath = PackageUtil.getFullPath(dev, elem, ICacheConstants.s_URL_SEPARATORS_RENDER);
        filePath += "." + extension;
        return makeFileURL(p, filePath);
    }
    
    public static URL makeFileURL(Project p, String fileRelativePath) {
        PathsConfiguration pConfig = PathsConfiguration.getInstance(p);
        // The project must have at least one source path entry, or this index throws
        // ArrayIndexOutOfBoundsException.
        URL baseURL = pConfig.getProjectSourcePath().getEntries()[0];
        return URLFactory.newURL(baseURL, fileRelativePath);
    }

    public static URL findFileURL(Project p, String fileRelativePath) {
        PathsConfiguration pConfig = PathsConfiguration.getInstance(p);
        URL[] searchPath = pConfig.getProjectSourcePath().getEntries();

        // Entries are tried in order, so when the same relative file exists under several roots,
        // the earliest root wins.
        for (int i = 0; i < searchPath.length; i++) {
            URL url = URLFactory.newURL(searchPath[i], fileRelativePath);
            if (url != null && URLFileSystem.exists(url)) {
                return url;
            }
        }
        // Null is returned both when no entry holds the file and when the source path is empty.
        return null;
    }

}
