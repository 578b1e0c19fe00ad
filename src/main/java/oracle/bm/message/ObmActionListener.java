/*
 * Base Swing action that runs a subclass's processEvent and reports anything it throws as an alert
 * over the given parent frame, also printing the stack trace.
 */
package oracle.bm.message;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.AbstractAction;

import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

public abstract class ObmActionListener extends AbstractAction {

  private Frame m_parent;

  public ObmActionListener(Frame parent) {
    super("!NLS error");
    m_parent = parent;
  }

  public ObmActionListener(Frame parent, String name) {
    super(name);
    m_parent = parent;
  }

  public abstract void processEvent(ActionEvent e) throws Throwable;

  public final void actionPerformed(ActionEvent e) {
    try {
      processEvent(e);
    } catch (CWException cwe) {
      dealWith(cwe);
    } catch (ThreadDeath th) {
      throw th;
    } catch (Throwable t) {
      dealWith(t);
    }
  }

  private void dealWith(CWException cwe) {
    cwe.showAlert(m_parent);
    cwe.printStackTrace();
  }

  private void dealWith(Throwable throwable) {
    throwable.printStackTrace();
    StringWriter sw = new StringWriter();
    throwable.printStackTrace(new PrintWriter(sw));
    // Other throwables are converted by Util.returnException and then take the same alert path.
    dealWith(Util.returnException(throwable));
  }
}
