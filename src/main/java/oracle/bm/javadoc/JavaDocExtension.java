/*
 * Adds diagram pages to a project's generated Javadoc when its UmlJavadocOptions ask for them.
 * generate walks the project folder for files whose extension starts with "oxd_" and has a
 * registered diagram add-in, leaves out anything inside the Javadoc destination, and sorts what it
 * finds. Each diagram is opened in an editor and published as an image in the chosen format. A
 * page that embeds or links that image is then written to the "diagrams" folder, and a link to the
 * page is added to allDiagrams.html at the destination root. Page text comes from the
 * JavaDocResource bundle as MessageFormat patterns, and every file is written as UTF-8.
 */
package oracle.bm.javadoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.ResourceBundle;
import java.util.zip.GZIPOutputStream;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.javadoc.JProjectJavadoc;
import oracle.jdeveloper.javadoc.gen.JDGenHelper;

/**
 * Adds the project's diagrams to its generated Javadoc: each diagram file below the project folder
 * becomes an image and a page in the "diagrams" folder, listed on allDiagrams.html, as the
 * project's UmlJavadocOptions say.
 */
public class JavaDocExtension implements JDGenHelper
{
  /**
   * Indexed by the options' image format, so its order must match the choices the config panel
   * offers: JPEG, PNG, SVG, SVGZ.
   */
  private static final String[] s_FORMATS = { "jpg", "png", "svg", "svgz" };
  private final Context m_context;
  private final JProjectJavadoc m_javadoc;
  private final PrintWriter m_out;
  private final ResourceBundle m_res = BundleLoader.getBundle("oracle.bm.javadoc.res.JavaDocResource");

  public JavaDocExtension(Context context, JProjectJavadoc javadoc, PrintWriter out)
  {
    m_context = context;
    m_javadoc = javadoc;
    m_out = out;
  }

  public void generate() throws Exception
  {
    Project project = m_javadoc.getProject();
    UmlJavadocOptions options = UmlJavadocOptions.getInstance(project, project.getURL());
    if (!options.isGenDiagramDoc())
      return;
    File dest = URLFileSystem.toFile(m_javadoc.getDestination());
    File dir = new File(dest, "diagrams");
    dir.mkdirs();
    File base = URLFileSystem.toFile(project.getURL()).getParentFile();
    List<File> diagrams = new ArrayList<File>();
    // The destination test keeps files inside the Javadoc output out of the list when that output
    // lies below the project folder; sorting fixes the order of the index and decides which
    // duplicate name receives a suffix.
    try (java.util.stream.Stream<java.nio.file.Path> s = Files.walk(base.toPath()))
    {
      s.map(java.nio.file.Path::toFile).filter(f -> !f.toPath().startsWith(dest.toPath()) && isDiagram(f)).sorted()
       .forEach(diagrams::add);
    }
    String format = s_FORMATS[options.getImageFormat()];
    StringBuilder all = new StringBuilder(MessageFormat.format(m_res.getString("HeaderBlock.text"), text("AllDiagrams.text"), "../", "UTF-8"));
    all.append(MessageFormat.format(m_res.getString("AllContentPrelude.text"), text("AllDiagrams.text")));
    Set<String> used = new HashSet<String>();
    for (File f : diagrams)
    {
      // The file name minus its last extension, so Main.oxd_java gives Main.
      String name = f.getName().substring(0, f.getName().lastIndexOf('.'));
      String stem = name;
      // Stems are kept unique ignoring case so two diagrams with the same name in different
      // folders get separate files: with "main" already used, a second Main fails the add and
      // becomes Main_1, and a third becomes Main_2.
      for (int n = 1; !used.add(stem.toLowerCase(Locale.ROOT)); n++)
        stem = name + "_" + n;
      m_out.println(MessageFormat.format(text("Generating.text"), f.getName()));
      String image = stem + "." + format;
      writeImage(f, new File(dir, image));
      // The extension after the last dot, for example oxd_java, is passed to the title pattern as
      // the diagram's type.
      String type = f.getName().substring(f.getName().lastIndexOf('.') + 1);
      StringBuilder page = new StringBuilder(MessageFormat.format(m_res.getString("HeaderBlock.text"), name, "../", "UTF-8"));
      page.append(MessageFormat.format(m_res.getString("UmlHtmlTitle.text"), type, name, ""));
      // Inline pages show the image directly, with an EMBED tag for SVG and SVGZ and an IMG tag
      // otherwise; other pages carry a link that opens the image in a new window.
      if (options.getEmbedDiagram() == UmlJavadocOptions.EMBED_DIAGRAM_INLINE)
        page.append(format.startsWith("svg") ? "<EMBED SRC=\"" + image + "\" type=\"image/svg+xml\"/>" : "<IMG SRC=\"" + image + "\"/>");
      else
        page.append("<A HREF=\"").append(image).append("\" target=\"_blank\">").append(name).append("</A>");
      page.append(m_res.getString("FooterBlock.text"));
      write(new File(dir, stem + ".html"), page.toString());
      // Index links point into the classFrame frame and are relative to the destination root,
      // which is why they carry the "diagrams/" prefix.
      all.append("<A HREF=\"diagrams/").append(stem).append(".html\" target=\"classFrame\">").append(name).append("</A><BR>\n");
    }
    all.append(m_res.getString("AllContentEpiloge.text")).append(m_res.getString("FooterBlock.text"));
    write(new File(dest, "allDiagrams.html"), all.toString());
  }

  private String text(String key)
  {
    // Removes every "&" from the bundle text before it is used in pages or in the progress log.
    return m_res.getString(key).replace("&", "");
  }

  private static boolean isDiagram(File f)
  {
    int dot = f.getName().lastIndexOf('.');
    // A diagram file needs at least one character before its last dot, an extension beginning with
    // "oxd_" and a diagram add-in registered for that extension; directories fail the isFile test.
    return f.isFile() && dot > 0 && f.getName().startsWith("oxd_", dot + 1)
        && DiagramRoot.getRegisteredDiagramAddin(f.getName().substring(dot + 1)) != null;
  }

  /** Opens the diagram in its editor and publishes it to the image file; an editor it opened is closed again. */
  private void writeImage(File diagram, File image) throws Exception
  {
    Node node = NodeFactory.findOrCreate(diagram.toURI().toURL());
    EditorManager editors = EditorManager.getEditorManager();
    // The editors already open are noted so that the finally block closes only an editor this call
    // opened.
    List<Editor> open = editors.getEditors();
    Editor editor = editors.openEditorInFrame(null, new Context(null, m_javadoc.getProject(), node, null));
    try
    {
      boolean gz = image.getName().endsWith(".svgz");
      // For SVGZ the diagram is first published as plain SVG next to the target, with the trailing
      // "z" dropped (Main.svgz becomes Main.svg); that file is then gzipped into the .svgz file
      // and deleted.
      File out = gz ? new File(image.getPath().replaceAll("z$", "")) : image;
      BaseDiagramView view = (BaseDiagramView)((AppContext)editor).getCurrentView();
      view.publishDiagram(out.toURI().toURL(), new HashMap());
      if (gz)
      {
        try (FileInputStream in = new FileInputStream(out); GZIPOutputStream z = new GZIPOutputStream(new FileOutputStream(image)))
        {
          in.transferTo(z);
        }
        out.delete();
      }
    }
    finally
    {
      if (!open.contains(editor))
        editors.closeEditor(editor);
    }
  }

  private static void write(File f, String s) throws Exception
  {
    try (Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8"))
    {
      w.write(s);
    }
  }
}
