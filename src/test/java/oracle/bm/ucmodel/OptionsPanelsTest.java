package oracle.bm.ucmodel;

import static org.junit.Assert.assertTrue;

import javax.swing.JPanel;

import oracle.bm.ucmodel.ui.ActorOptionsPanel;
import oracle.bm.ucmodel.ui.RelationshipOptionsPanel;
import oracle.bm.ucmodel.ui.UseCaseOptionsPanel;

import org.junit.Test;

/** The use case diagram's options panels (each also shown by its own main) build with their controls. */
public class OptionsPanelsTest
{
  @Test
  public void panelsBuild()
  {
    JPanel[] panels = { new ActorOptionsPanel(), new UseCaseOptionsPanel(), new RelationshipOptionsPanel() };
    for (JPanel p : panels)
      assertTrue(p.getName(), p.getComponentCount() > 0);
  }
}
