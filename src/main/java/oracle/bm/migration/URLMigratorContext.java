package oracle.bm.migration;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.ide.net.URLFileSystem;

/**
 * Holds state about the document and migration. Pass instances of this class into Migrators for them to use.
 */
public class URLMigratorContext extends MigratorContext {

    /**
     * Property keys in the context for the document URL and the temporary file list.
     */
    private static final String s_URL_KEY      = "URLMigratorContext.URL";
    private static final String s_TEMP_KEY     = "URLMigratorContext.tempFileList";

    /**
     * Construct a MigratorContext with information about the document to migrate.
     * @param url the URL of the document to migrate.
     */
    public URLMigratorContext(URL url) {
        setURL(url);
        // The list is created once per context. addTemporaryFile, dispose and the iterator all
        // cast this property to List and expect it present.
        setProperty(s_TEMP_KEY, new ArrayList(64));
    }

    /**
     * Call dispose at the end of the migration to free resources such as temporary files.
     */
    public void dispose() {
        Iterator it = getTempFileIterator();
        while (it.hasNext()) {
            // Every URL added is deleted, once for each time it was added.
            URLFileSystem.delete((URL) it.next());
        }
        // Cleared after deleting, so a second dispose deletes nothing more.
        clearTemporaryFileList();
    }

    /**
     * Set the URL of the document being migrated.
     */
    public void setURL(URL url) {
        setProperty(s_URL_KEY, url);
    }

    /**
     * Get the URL of the document being migrated.
     */
    public URL getURL() {
        return (URL) getProperty(s_URL_KEY);
    }

    public void addTemporaryFile(URL url) {
        ((List)getProperty(s_TEMP_KEY)).add(url);
    }

    private void clearTemporaryFileList() {
        ((List)getProperty(s_TEMP_KEY)).clear();
    }

    private Iterator getTempFileIterator() {
        // An unmodifiable view, so iteration cannot change the list.
        return Collections.unmodifiableList((List) getProperty(s_TEMP_KEY)).iterator();
    }

}
