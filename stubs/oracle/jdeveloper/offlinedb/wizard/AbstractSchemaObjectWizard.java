/* Stand-in for the host IDE's offline database object wizard; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.wizard;

import java.awt.Dimension;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.wizard.Wizard;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectXML;
import oracle.javatools.db.DBUtil;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Edits a schema object in its stored XML form: the user changes the text, and the object takes
 * the result. Invoked from the gallery it first makes a new object of the wizard's kind.
 */
public abstract class AbstractSchemaObjectWizard extends Wizard
{
  /** The object type the wizard makes, e.g. "TABLE". */
  protected abstract String getObjectType();

  protected abstract SchemaObject newObject(OfflineDBObjectProvider provider, String name, Schema schema);

  public String getShortLabel()
  {
    return "New " + getObjectType().charAt(0) + getObjectType().substring(1).toLowerCase();
  }

  public boolean isAvailable(Context context)
  {
    return context.getProject() != null;
  }

  public boolean invoke(Context context)
  {
    OfflineDBObjectProvider provider = OfflineDBObjectProvider.getDBObjectProvider(context.getProject());
    Schema schema = provider.getDefaultSchema() != null ? provider.getDefaultSchema() : new Schema(OfflineDBProjectSettings.DEFAULT_SCHEMA_NAME);
    String seed = provider.getUniqueName(getObjectType(), schema, getObjectType() + 1);
    String name = JOptionPane.showInputDialog(Ide.getMainWindow(), "Name:", seed);
    if (name == null || !provider.isValidName(name))
      return false;
    try
    {
      SchemaObject o = newObject(provider, provider.getInternalName(name, getObjectType()), schema);
      provider.createObject(o, false);
      return invokeEditWizard(provider, o);
    }
    catch (Exception e)
    {
      JOptionPane.showMessageDialog(Ide.getMainWindow(), e.getMessage(), getShortLabel(), JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  public boolean invokeEditWizard(OfflineDBObjectProvider provider, SchemaObject object)
  {
    return edit(provider, object, null);
  }

  /**
   * Shows the object's XML with the caret on the part's entry (if any) until the user cancels or
   * enters text the object can take; returns whether it was changed.
   */
  protected boolean edit(OfflineDBObjectProvider provider, SchemaObject object, DBObject part)
  {
    // In this stub the user edits the object's stored XML as plain text in a dialog, while the
    // host IDE's offline table and view editors take the object's details through dialog pages of
    // fields and lists.
    String text = toText(new DBObjectXML(provider).write(DBObjectXML.newDocument(), object));
    JTextArea area = new JTextArea(text, 20, 70);
    int at = part == null || part.getName() == null ? -1 : text.indexOf("\"" + part.getName() + "\"");
    area.setCaretPosition(Math.max(at, 0));
    JScrollPane pane = new JScrollPane(area);
    pane.setPreferredSize(new Dimension(700, 400));
    String title = "Edit " + object.getType().toLowerCase() + " " + object.getName();
    while (JOptionPane.showConfirmDialog(Ide.getMainWindow(), pane, title, JOptionPane.OK_CANCEL_OPTION,
                                         JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
    {
      try
      {
        SchemaObject copy = (SchemaObject)DBUtil.makeTemporaryCopy(object);
        Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new InputSource(new StringReader(area.getText()))).getDocumentElement();
        new DBObjectXML(provider).readInto(e, copy);
        provider.validateObject(copy);
        provider.updateObject(object, copy);
        return true;
      }
      catch (Exception ex)
      {
        JOptionPane.showMessageDialog(Ide.getMainWindow(), ex.getMessage(), title, JOptionPane.ERROR_MESSAGE);
      }
    }
    return false;
  }

  private static String toText(Element e)
  {
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      StringWriter w = new StringWriter();
      t.transform(new DOMSource(e), new StreamResult(w));
      return w.toString();
    }
    catch (Exception ex)
    {
      throw new IllegalStateException(ex);
    }
  }
}
