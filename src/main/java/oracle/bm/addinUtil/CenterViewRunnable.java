package oracle.bm.addinUtil;

import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.PageView;

/**
 * Runnable that centers the diagram view later on the event dispatch thread.
 */
public final class CenterViewRunnable implements Runnable
{
  private final PageView view;

  final AbstractModelWizard wizard;

  /**
   * Centering is posted with invokeLater, so it runs on the event dispatch thread after pending
   * events, whichever thread calls run.
   */
  public void run()
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        view.getDoc();
        view.centerOnShape(null);
      }

    });
  }

  public CenterViewRunnable(AbstractModelWizard wizard, PageView view)
  {
    this.view = view;
    this.wizard = wizard;
  }
}
