/*
 * Shows a modal dialog holding a TemplatePanel and, once the user confirms, adds a palette item
 * that points at the chosen page. invoke builds the dialog and registers a veto listener, so the
 * closing event calls addTemplate. A false result vetoes the close and keeps the dialog open for
 * correction. addTemplate checks, in order, for a non-empty name, a URL, an accepted extension and
 * a name not already used under "Code Snippets". It then builds the Item and refreshes the
 * palette.
 */
package oracle.bm.ucmodel.palette;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.URLFileSystem;
import oracle.ide.palette.Invokable;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteImpl;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;

/**
 * Add a UML palette entry.
 */
public class PaletteWizard implements Invokable
{
  public boolean invoke(Context context, String[] args)
  {
    ResourceBundle resource = ResourceBundle.getBundle("oracle.bm.ucmodel.res.DialogResource");


    final TemplatePanel panel = new TemplatePanel();

    JEWTDialog dlg = 
      new JEWTDialog(Ide.getMainWindow(), resource.getString("TemplatePanel.title"),//NOI18N
                     7);
    
    dlg.setContent(panel);    

    dlg.setPreferredSize(new Dimension(500, 300));

    // Intercept clicks on the dialog's "OK" button.
    dlg.addVetoableChangeListener(new VetoableChangeListener() 
    {
      public void vetoableChange(PropertyChangeEvent e)
        throws PropertyVetoException
      {
        // Only dialog-closing events reach the validation. Throwing the veto keeps the dialog and
        // the user's input in place.
        if (JEWTDialog.isDialogClosingEvent(e)) 
        {
          // Vetoes the closing of the dialog if method returns false.
          if (!addTemplate(panel))
            throw new PropertyVetoException("no", e);
        }
      }
    }
               );

    HelpSystem.getHelpSystem().registerTopic((JComponent)dlg.getContent(), "f1_cmdaddtemplate_html");  //NOI18N 

    boolean okPressed = dlg.runDialog();
    // The dialog is disposed whether or not OK was pressed, and runDialog's result is passed back
    // to the caller.
    dlg.dispose();

    return okPressed;

  }

  private boolean addTemplate(TemplatePanel panel) 
  {
    PaletteController controller = PaletteController.getInstance();
    PaletteImpl pal = PaletteImpl.getInstance();
    ResourceBundle resource = ResourceBundle.getBundle("oracle.bm.ucmodel.res.DialogResource");
 
    boolean ok = true;
    String errMess = "";

    // The checks stop at the first failure, so only one message is shown and focus moves to the
    // field at fault. For example, a name of "  " trims to length 0 and fails here even when the
    // URL is also missing.
    if (panel.getName().trim().length() == 0) {
      errMess = resource.getString("MustHaveName.text");
      ok = false;
      panel.requestNameFieldFocus();
    }
    else if (panel.getURL() == null) {
      errMess = resource.getString("MustHaveURL.text");
      ok = false;
      panel.requestPathFieldFocus();
    }
    else if (!panel.getFilter().accept(panel.getURL())) {
      errMess = resource.getString("WrongFileExtension.text");
      ok = false;
      panel.requestPathFieldFocus();
    }
    else if (pal.getPaletteItem(panel.getName(), "Code Snippets") != null) {//NOI18N
      errMess = resource.getString("NameAlreadyExists.text");
      ok = false; 
      panel.requestNameFieldFocus();
    }
    
    if (!ok) {
      
      JOptionPane.showMessageDialog(panel, errMess, 
                                    resource.getString("TemplateError.text"), JOptionPane.ERROR_MESSAGE);//NOI18N
      return false;
    }

    
    URL url = panel.getURL();
    String suffix = URLFileSystem.getSuffix(url);
    String name = panel.getName();

    // The icon follows the URL's suffix. Any accepted suffix other than actor or use case falls
    // back to the subject image.
    String iconFile = "";//NOI18N
    if (suffix.equals(".xhtml_act")) {
      iconFile = "/oracle/bm/uml/images/actor.png";//NOI18N
    } else if (suffix.equals(".xhtml_usc")) {//NOI18N
      iconFile = "/oracle/bm/uml/images/usecase.png";//NOI18N
    } else {
      iconFile = "/oracle/bm/uml/images/subject.png";//NOI18N
    }

    Item item = new Item();

    // The page URL is stored as the item's code snippet, and the type and info are fixed values.
    item.setCodeSnippet(url.toString());
    item.setShortLabel(name);
    item.setLongLabel(name);
    item.setIcon(iconFile);
    item.setType("oxd_usc");//NOI18N
    item.setInfo("DiagramTemplate");//NOI18N

    pal.addItem(new PaletteItemImpl(item));
    // The refresh after addItem makes the new entry appear in the palette.
    controller.refreshPalette();

    return true;

  }
}
