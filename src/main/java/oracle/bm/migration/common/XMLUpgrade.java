package oracle.bm.migration.common;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.Migrator;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.bm.persist.UnsupportedVersionException;
import oracle.bm.persist.Util;
import oracle.bm.persist.VersionMigrationFailureException;
import oracle.ide.net.URLFileSystem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Brings an XML document up to the current versions of its components. The document names the
 * version of each component in an "Oracle-JDeveloper" processing instruction (a component with
 * none is at version 0.0); each component behind its current version is migrated by the
 * migrator registered for it, and the result replaces the document.
 */
public class XMLUpgrade {
    private static final String s_PI_TARGET = "Oracle-JDeveloper";
    private final ComponentVersion[] m_versions;

    public XMLUpgrade(ComponentVersion[] currentVersions) {
        m_versions = currentVersions != null ? currentVersions : new ComponentVersion[0];
    }

    /**
     * @return true if the document was changed.
     * @throws UnsupportedVersionException if the document is newer than a current version.
     * @throws VersionMigrationFailureException if no migrator takes a component to its current
     *         version.
     */
    public boolean upgrade(URL contentURL) throws Exception {
        List versions = new ArrayList(Arrays.asList(m_versions));
        ComponentVersion[] more = getAdditionalComponentVersions(contentURL);
        if (more != null)
            versions.addAll(Arrays.asList(more));
        Map found = readVersions(contentURL);
        URLMigratorContext ctx = null;
        try {
            for (Iterator it = versions.iterator(); it.hasNext(); ) {
                ComponentVersion current = (ComponentVersion) it.next();
                String type = current.getComponentType();
                Version docVersion = found.containsKey(type) ? (Version) found.get(type) : Version.s_NO_VERSION;
                int c = docVersion.compareTo(current.getVersion());
                if (c == 0)
                    continue;
                if (c > 0)
                    throw new UnsupportedVersionException(type, docVersion);
                if (ctx == null)
                    ctx = createMigratorContext(contentURL);
                Migrator migrator = getMigratorRegistry().getMigrator(type);
                if (migrator == null || !migrator.migrate(ctx, docVersion, current.getVersion()))
                    throw new VersionMigrationFailureException(contentURL, type, docVersion, current.getVersion());
            }
            if (ctx == null || ctx.getURL().equals(contentURL))
                return false;
            copy(ctx.getURL(), contentURL);
            return true;
        } finally {
            if (ctx != null)
                ctx.dispose();
        }
    }

    /**
     * The component versions a document states, read from its processing instructions before the
     * root element.
     */
    public static Map readVersions(URL contentURL) throws Exception {
        final Map found = new HashMap();
        final SAXException stop = new SAXException("root reached");
        InputStream in = URLFileSystem.openInputStream(contentURL);
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                public void processingInstruction(String target, String data) {
                    if (!s_PI_TARGET.equals(target))
                        return;
                    Map m = Util.parseProcessingInstructionData(data);
                    for (Iterator it = m.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry e = (Map.Entry) it.next();
                        try {
                            found.put(e.getKey(), new Version((String) e.getValue()));
                        } catch (IllegalArgumentException notAVersion) {
                            // other data in the instruction
                        }
                    }
                }

                public void startElement(String uri, String local, String qName, Attributes a) throws SAXException {
                    throw stop;
                }
            });
        } catch (SAXException e) {
            if (e != stop)
                throw e;
        } finally {
            in.close();
        }
        return found;
    }

    private static void copy(URL from, URL to) throws Exception {
        InputStream in = URLFileSystem.openInputStream(from);
        try {
            OutputStream out = URLFileSystem.openOutputStream(to);
            try {
                in.transferTo(out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Hook: component versions that depend on the document, beside those given at construction.
     */
    protected ComponentVersion[] getAdditionalComponentVersions(URL contentURL) throws Exception {
        return null;
    }

    /**
     * Hook: the context the migrators work in.
     */
    protected URLMigratorContext createMigratorContext(URL contentURL) {
        return new URLMigratorContext(contentURL);
    }

    /**
     * Hook: where the migrators are looked up.
     */
    protected PartialMigratorRegistry getMigratorRegistry() {
        return MigratorRegistry.getInstance();
    }
}
