/*
 * Checks the three-state check box, its model and a document that caps its length. Clicks toggle
 * between unselected and selected until the mixed state has been set, and after that they cycle
 * through all three. setSelected maps straight onto two states, and inserts into the capped
 * document are cut to fit.
 */
package oracle.bm.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

public class TriStateTest
{
  @Test
  public void clicksToggleBetweenTwoStatesUntilMixedWasShown()
  {
    TriStateCheckBox box = new TriStateCheckBox();
    assertEquals(TriStateModel.UNSELECTED_STATE, box.getState());
    box.doClick();
    assertEquals(TriStateModel.SELECTED_STATE, box.getState());
    assertTrue(box.isSelected());
    box.doClick();
    assertEquals(TriStateModel.UNSELECTED_STATE, box.getState());
    assertFalse(box.isSelected());
  }

  @Test
  public void onceMixedClicksCycleThroughAllThreeStates()
  {
    TriStateCheckBox box = new TriStateCheckBox();
    box.setState(TriStateModel.BOTH_STATE);
    // The mixed state counts as not selected.
    assertFalse(box.isSelected());
    box.doClick();
    assertEquals(TriStateModel.UNSELECTED_STATE, box.getState());
    box.doClick();
    assertEquals(TriStateModel.SELECTED_STATE, box.getState());
    box.doClick();
    assertEquals(TriStateModel.BOTH_STATE, box.getState());
  }

  @Test
  public void setSelectedMapsOntoTheStatesWithoutCycling()
  {
    TriStateModel model = new TriStateModel();
    model.setSelected(true);
    // Selecting an already selected model leaves it selected rather than advancing the cycle.
    model.setSelected(true);
    assertEquals(TriStateModel.SELECTED_STATE, model.getState());
    model.setSelected(false);
    assertEquals(TriStateModel.UNSELECTED_STATE, model.getState());
  }

  @Test
  public void limitedLengthDocumentCutsWhatDoesNotFit() throws Exception
  {
    JTextField field = new JTextField(new LimitedLengthDocument(5), "", 0);
    // With a limit of 5, "abcdefgh" keeps only its first five characters.
    field.setText("abcdefgh");
    assertEquals("abcde", field.getText());
    // The document is already full, so no part of "XY" is inserted.
    field.getDocument().insertString(2, "XY", null);
    assertEquals("abcde", field.getText());
    field.getDocument().remove(0, 2);
    // After two characters are removed, "cde" leaves room for two, so "XYZ" is cut to "XY".
    field.getDocument().insertString(0, "XYZ", null);
    assertEquals("XYcde", field.getText());

    // A limit of 0 puts no cap on the length.
    JTextField unlimited = new JTextField(new LimitedLengthDocument(0), "", 0);
    unlimited.setText("a longer text than five");
    assertEquals("a longer text than five", unlimited.getText());
  }
}
