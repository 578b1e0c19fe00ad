package oracle.bm.jcm.ui;

import static org.junit.Assert.assertTrue;

import javax.swing.JPanel;

import oracle.bm.javadoc.ui.UmlJavadocConfigPanel;

import org.junit.Test;

/** The Java class diagram's options panels (each also shown by its own main) and the Javadoc page build. */
public class OptionsPanelsTest
{
    @Test
    public void panelsBuild()
    {
        JPanel[] panels = { new ClassifierOptionsPanel(), new FieldOptionsPanel(), new MethodOptionsPanel(),
                            new PackageOptionsPanel(), new ReferenceOptionsPanel(), new UmlJavadocConfigPanel() };
        for (JPanel p : panels)
            assertTrue(p.getClass().getName(), p.getComponentCount() > 0);
    }
}
