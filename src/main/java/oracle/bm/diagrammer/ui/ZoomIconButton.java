/*
 * An IconicButton built from an Action that keeps its owning ZoomButtonPanel in a final field and
 * ignores every setMnemonic call.
 */
package oracle.bm.diagrammer.ui;

import javax.swing.Action;

import oracle.bm.util.ui.IconicButton;

class ZoomIconButton extends IconicButton
{
  final ZoomButtonPanel owner;

  // Mnemonics are suppressed on this button.
  public void setMnemonic(int i)
  {
  }

  public void setMnemonic(char c)
  {
  }

  public ZoomIconButton(ZoomButtonPanel owner, Action action)
  {
    super(action);
    this.owner = owner;
  }
}
