package oracle.bm.typemodel.ui;

import static org.junit.Assert.assertTrue;

import javax.swing.JPanel;

import org.junit.Test;

/** The class diagram's options panels (each also shown by its own main) build with their controls. */
public class OptionsPanelsTest
{
    @Test
    public void panelsBuild()
    {
        JPanel[] panels = { new ClassifierOptionsPanel(), new AttributeOptionsPanel(), new OperationOptionsPanel(),
                            new AssociationOptionsPanel(), new DependencyOptionsPanel(), new PackageOptionsPanel(),
                            new ConstraintOptionsPanel() };
        for (JPanel p : panels)
            assertTrue(p.getName(), p.getComponentCount() > 0);
    }
}
