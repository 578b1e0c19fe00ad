/*
 * Registers a classifier shape whose context menu offers one command that converts it from one
 * metamodel element to another. The constructor builds the IDE action once per instance.
 * addPopupItems places that action on the menu. registerReceivers binds it to a receiver that runs
 * convertFrom2To when the item is chosen, and enables the item only while canConvertFrom2To holds
 * for the view. The three getters give the inherited conversion logic its source element, target
 * element and confirmation resource key.
 */
package oracle.bm.acmodel.registry;

import oracle.bm.acmodel.shape.TMUMLClassifier;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.meta.MetaElement;
import oracle.bm.typemodel.registry.RBaseClassifier;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;

/**
 * A class or interface of a class diagram, with the context menu action that converts the
 * selected ones into the other kind (after a confirmation).
 */
abstract class RConvertibleClassifier extends RBaseClassifier
{
    private final MetaElement m_from;
    private final MetaElement m_to;
    private final String m_confirmKey;
    private final IdeAction m_action;

    RConvertibleClassifier(MetaElement from, MetaElement to, String confirmKey, String actionKey)
    {
        // The shape class is always TMUMLClassifier, and the registered name is taken from the
        // source element.
        super(TMUMLClassifier.class, from.getName());
        m_from = from;
        m_to = to;
        m_confirmKey = confirmKey;
        // The command id is "acmodel." plus actionKey, so RClass gets "acmodel.ClassToInterface".
        // The label is looked up under actionKey in the diagram resource bundle.
        m_action = DiagramConstants.ActionUtil.createAction(Ide.findOrCreateCmdID("acmodel." + actionKey),
                                                            "oracle.bm.typemodel.res.DiagramResource", actionKey, null);
    }

    protected MetaElement getConvertFromElement()
    {
        return m_from;
    }

    protected MetaElement getConvertToElement()
    {
        return m_to;
    }

    protected String getConfirmStringLookup()
    {
        return m_confirmKey;
    }

    public void addPopupItems(DiagramElement de, ContextMenu cm, PopupMenu popup) throws Exception
    {
        super.addPopupItems(de, cm, popup);
        // Elements that are data slots get no conversion item; for other elements, 3.0f sets where
        // the item sits in the menu.
        if (!de.isDataSlot())
            cm.add(cm.createMenuItem(m_action), 3.0f);
    }

    protected void registerReceivers()
    {
        super.registerReceivers();
        registerReceiver(m_action, new CmdUIReceiver.Checked()
        {
            protected CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
            {
                convertFrom2To(item.getDiagramView());
                // The command is reported handled once the conversion call returns, even when that
                // call itself asks for and gets a refusal.
                return CmdUIReceiver.Result.HANDLED;
            }

            protected CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item) throws Exception
            {
                return canConvertFrom2To(item.getDiagramView()) ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
            }
        });
    }
}
