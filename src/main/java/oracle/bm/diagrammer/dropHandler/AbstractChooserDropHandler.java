/*
 * Sends dropped objects to one of the registered drop handlers. interested accepts an object when
 * possiblyInterested passes and at least one registered handler accepts it. processObjects keeps
 * the handlers that accept at least one dropped object. With no such handler it returns an empty
 * list, with one it delegates directly, and with several it shows a chooser dialog and delegates
 * to the handler the user picks. processObjectsImpl then gives that handler only the objects it
 * accepts.
 */
package oracle.bm.diagrammer.dropHandler;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.ui.DropChooserPanel;
import oracle.ide.help.HelpSystem;

public abstract class AbstractChooserDropHandler
  extends BaseCompoundDropHandler
{
  public AbstractChooserDropHandler()
  {
  }

  protected abstract String getHelpTopicID();

  /**
   * Returning false lets this handler take objects that come from projects other than the
   * diagram's own.
   */
  public boolean requiresSameProject()
  {
    return false;
  }

  public boolean interested(DiagramView pDiagramView, Object pObject)
  {
    // When possiblyInterested rejects the object, false is returned without asking any registered
    // handler.
    if (!possiblyInterested(pDiagramView, pObject))
    {
      return false;
    }

    // check for at least one handler interested in the object
    DropHandler[] handlers = getRegisteredDropHandlers();
    for (int i = 0; i < handlers.length; i++)
    {
      if (handlers[i].interested(pDiagramView, pObject))
      {
        return true;
      }
    }
    return false;
  }

  protected DropChooserPanel createPanel(DiagramView pDiagramView
                                        ,DropHandler[] pCandidates)
  {
    return new DropChooserPanel(pDiagramView, pCandidates); 
  }

  protected abstract String getDialogTitle();

  public List processObjects(DiagramView diagView
                            ,Object[] pDroppedObjects) throws Exception
  {
    List results = new ArrayList(pDroppedObjects.length);

    // Find all matching drop handlers, eliminate those that
    // are not interested in the objects
    DropHandler[] allHandlers = getRegisteredDropHandlers();
    // A handler is kept if it accepts any one of the dropped objects. For example, with handlers A
    // and B and objects x and y, if A accepts only x and B accepts neither, the list is [A]. A
    // then gets [x] and no dialog is shown.
    List matchingHandlers = new ArrayList(allHandlers.length);
    for (int i = 0; i < allHandlers.length; i++)
    {
      boolean bInterested = false;

      for (int j = 0; j < pDroppedObjects.length; j++)
      {
        if (allHandlers[i].interested(diagView, pDroppedObjects[j]))
        {
          bInterested = true;
          break;
        }
      } //endfor j - dropped objects

      if (bInterested)
      {
        matchingHandlers.add(allHandlers[i]);
      }
    }
    
    // With no matching handler, an empty list is returned and the chooser is never built.
    if (matchingHandlers.isEmpty())
      return results;
      
    if (matchingHandlers.size() == 1)
    {
      return processObjectsImpl(diagView,
                                (DropHandler) matchingHandlers.get(0), pDroppedObjects);
    }

    // More than one Drop Handlers are interested in the objects.
    // Ask user to select from one of the interested drop handlers.
    DropChooserPanel chooserPanel = createPanel(diagView, (DropHandler[]) matchingHandlers.toArray(new DropHandler[matchingHandlers.size()]));

    final MyDialog dialog = new MyDialog(diagView.getParentFrame()
                    ,getDialogTitle(), 7);
    dialog.setContent(chooserPanel);
    dialog.setPreferredSize(400, 300);
    dialog.setResizable(true);
    dialog.setInitialFocus(chooserPanel.getInitialFocus());
    //Register Topic
    HelpSystem.getHelpSystem().registerTopic(chooserPanel, getHelpTopicID());
    
    final JList optionsList = chooserPanel.getOptionsJList();
    // A double click selects the row under the pointer before finishing the dialog, so
    // getSelection below reads that row.
    optionsList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) 
      {
        if (e.getClickCount() ==2)
        {
          int index = optionsList.locationToIndex(e.getPoint());
          optionsList.setSelectedIndex (index);
          dialog.finish();
        }
      }
    }
            );
    
    boolean bOK = dialog.runDialog();
    // The dialog is disposed before any handler runs, whatever the outcome.
    dialog.dispose();
    // If the dialog was not confirmed or nothing was selected, this falls through to the empty
    // results list.
    if (bOK)
    {
      DropHandler handler = chooserPanel.getSelection();
      if (handler != null)
      {
        return processObjectsImpl(diagView, handler, pDroppedObjects);
      }
    }

    return results;
  }

  protected List processObjectsImpl(DiagramView diagView
                                   ,DropHandler selectedHandler
                                   ,Object[] pDroppedObjects) throws Exception
  {
    // Objects the chosen handler does not accept are dropped here, so each handler only sees
    // objects its interested method approved.
    List filteredList = new ArrayList(pDroppedObjects.length);
    List results = new ArrayList(pDroppedObjects.length);

    // Pass on only the objects the selected handler is interested in
    for (int j = 0; j < pDroppedObjects.length; j++)
    {
      if (selectedHandler.interested(diagView, pDroppedObjects[j]))
      {
        filteredList.add(pDroppedObjects[j]);
      }
    } // for j - dropped objects
    results.addAll(selectedHandler.processObjects(diagView
                  ,filteredList.toArray(new Object[filteredList.size()])));

    return results;
  }

  /**
   * This hook is only consulted by interested. processObjects does not call it.
   */
  public boolean possiblyInterested(DiagramView diagView, Object pObject)
  {
    // default implementation -- subclasses can decide whether to overwrite
    return true;
  }

  private class MyDialog extends JEWTDialog
  {
    public MyDialog(Frame pParent, String pTitle, int pModality)
    {
      super(pParent, pTitle, pModality);
    }

    /**
     * Gives the double-click listener a way to end the dialog through dismissDialog(false).
     */
    public void finish()
    {
      dismissDialog(false);
    }
  }

}
