/*
 * Opens the shape properties dialog for the selection and applies the edits as one undoable
 * transaction. The selection is walked twice, first to count the shapes with visual properties and
 * then to collect them with their graphical properties and an action step each. The shapes are
 * then grouped by primary element type; each type gets a namespace holding the display preferences
 * common to all its shapes and a GroupGraphicalProperties over them. After OK, each shape merges
 * its type's edited values, the redo state of every step is logged in one transaction, and the
 * document is notified and marked modified.
 */
package oracle.bm.diagrammer;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.ui.shape.MultiShapeContentHandler;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.GroupGraphicalProperties;
import oracle.ide.panels.MDDPanel;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TDialogLauncher;
import oracle.javatools.util.BundleLoader;

public final class BaseDiagramView$9 implements LockedAction {

    private final Diagram diagram;
    final BaseDiagramView view;
    /**
     * Class objects loaded by name on first use and reused afterwards.
     */
    private static Class baseOptionsPanelClassCache;
    private static Class handlerArrayClassCache;

    static Class loadClass(String s)
    {
        try {
        return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
        }

    }

    public Object performAction() throws Exception
    {
            InfoMap rootNS = new InfoMap();
            // The first pass only counts elements with visual properties, to size the arrays.
            // Every counted shape must have a registered element here.
            int shapeCount = 0;
            for(Iterator selectionIt = view.getSelection().elements(); selectionIt.hasNext();)
            {
                DiagramElement currentElement = (DiagramElement)selectionIt.next();
                // For a slot or connection point the climb ends at a top-level shape, or at null
                // when none exists, which the next test rejects.
                if(currentElement instanceof DataSlot || currentElement instanceof ConnectionPoint)
                    for(; currentElement != null && ! currentElement.isTopLevelShape();
                        currentElement = currentElement.getParentDiagramElement());
                if(currentElement != null && currentElement instanceof DiagramShape && currentElement.getRegisteredElement().hasVisualProperties(currentElement))
                    shapeCount++;
            }

            // With no such shape no dialog opens and false is returned.
            if(shapeCount == 0)
                return new Boolean(false);
            DiagramShape shapes[] = new DiagramShape[shapeCount];
            GraphicalProperties props[] = new GraphicalProperties[shapeCount];
            ActionStep steps[] = new ActionStep[shapeCount];
            // Reused as the fill index; the second pass applies the same tests, so it fills the
            // counted slots when the selection is unchanged between passes.
            shapeCount = 0;
            DiagramElement currentElement;
            for(Iterator selectionIt = view.getSelection().elements(); selectionIt.hasNext();)
            {
                currentElement = (DiagramElement)selectionIt.next();
                // slots and connection points are edited through their top-level shape
                if(currentElement instanceof DataSlot || currentElement instanceof ConnectionPoint)
                    for(; currentElement != null && ! currentElement.isTopLevelShape();
                        currentElement = currentElement.getParentDiagramElement());
                if(currentElement != null && currentElement instanceof DiagramShape && currentElement.getRegisteredElement().hasVisualProperties(currentElement))
                {
                    shapes[shapeCount] = (DiagramShape)currentElement;
                    // Each collected shape is cast to GraphicalProperties, so the cast must hold
                    // for every shape with visual properties.
                    props[shapeCount] = (GraphicalProperties)shapes[shapeCount];
                    // Undo state is taken from action step 1 before the dialog opens, so it holds
                    // the values as they were beforehand.
                    ActionStep fontColorAct = shapes[shapeCount].getActionStep(1);
                    fontColorAct.storeUndoRequirements();
                    steps[shapeCount] = fontColorAct;
                    shapeCount++;
                }
            }

            new GroupGraphicalProperties(props);
            Map typeMap = new HashMap();
            List shapeList;
            // Groups the shapes by primary element type; for example two shapes of type A and one
            // of type B give two lists, of sizes 2 and 1.
            for(int i = 0; i < shapes.length; i++)
            {
                String type = shapes[i].getPrimaryElement().getType();
                shapeList = (List)typeMap.get(type);
                if(shapeList == null)
                {
                    shapeList = new ArrayList(shapes.length);
                    typeMap.put(type, shapeList);
                }
                shapeList.add(shapes[i]);
            }

            String type;
            for(Iterator elementIt = typeMap.keySet().iterator(); elementIt.hasNext();)
            {
                type = (String)elementIt.next();
                shapeList = (List)typeMap.get(type);
                GraphicalProperties gps[] = new GraphicalProperties[shapeList.size()];
                for(int i = 0; i < shapeList.size(); i++)
                {
                    DiagramShape shape = (DiagramShape)shapeList.get(i);
                    gps[i] = (GraphicalProperties)shape;
                    // The display preferences come from the shape's root data node and are
                    // expected to be an InfoMap.
                    InfoMap pref = (InfoMap)shape.getRootDataNode().getProperty("displayPreference");
                    if(i != 0)
                    {
                        // keep only the preferences shared by every shape of this type
                        InfoMap shapePreference = (InfoMap)((InfoMap)rootNS.get(type)).get("displayPreference");
                        Object key;
                        // A key survives only while every later shape has an equal, non-null
                        // value. For example, red and red keep the key, while red and blue remove
                        // it, and so does red and none.
                        for(Iterator prefKeyIt = shapePreference.keys(); prefKeyIt.hasNext();)
                        {
                            key = prefKeyIt.next();
                            Object value = pref.get(key);
                            Object tmpValue = shapePreference.get(key);
                            if(value == null || tmpValue == null)
                                shapePreference.remove(key);
                            else
                            if(!value.equals(tmpValue))
                                shapePreference.remove(key);
                        }

                    } else
                    {
                        // The first shape of a type seeds the namespace with a clone, so later
                        // trimming leaves that shape's own map untouched.
                        InfoMap shapeNS = new InfoMap();
                        shapeNS.put("displayPreference", pref.clone());
                        rootNS.put(type, shapeNS);
                    }
                }

                // The namespace also gets graphicalData holding a GroupGraphicalProperties over
                // this type's shapes, which the apply loop reads back.
                InfoMap shapeNS = (InfoMap)rootNS.get(type);
                InfoMap newNS = new InfoMap();
                newNS.put("graphicalProperties", new GroupGraphicalProperties(gps));
                shapeNS.put("graphicalData", newNS);
            }

            List prefs = new ArrayList(shapes.length);
            // One preferences UI is requested per type key, and only PanelContentHandler results
            // are kept, so a type whose UI is anything else gets no page.
            for(Iterator prefKeysIt = rootNS.keys(); prefKeysIt.hasNext();)
            {
                String pref = (String)prefKeysIt.next();
                RegisteredShape regShape = diagram.getRegisteredShape(pref);
                Object prefContent = regShape.getPreferencesUI(diagram.getRegisteredDiagram(), regShape.getPresentationName(), pref);
                if(prefContent instanceof PanelContentHandler)
                    prefs.add(prefContent);
            }

            // With two or more pages, an entire-selection page with a
            // ColorFontOptionsContentHandler is put first over all type pages; a single type gets
            // only its own page.
            if(prefs.size() > 1)
            {
                List tmpPrefs = new ArrayList(prefs.size() + 1);
                tmpPrefs.add(new MultiShapeContentHandler(PanelConstants.s_NLS_ENTIRE_SELECTION, new PanelContentHandler[] {
                    new ColorFontOptionsContentHandler()
                }, true, (PanelContentHandler[])prefs.toArray(new PanelContentHandler[prefs.size()])));
                tmpPrefs.addAll(prefs);
                prefs = tmpPrefs;
            }
            String title = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("ShapePropertiesTitle.text");
            MDDPanel centerPanel = new MDDPanel(new Navigable[] {
                new Navigable(title, BaseDiagramView$9.baseOptionsPanelClassCache != null ? BaseDiagramView$9.baseOptionsPanelClassCache : (BaseDiagramView$9.baseOptionsPanelClassCache = loadClass("oracle.bm.diagrammer.ui.diagrammer.BaseDiagramOptionsPanel")), new Class[] {
                    BaseDiagramView$9.handlerArrayClassCache != null ? BaseDiagramView$9.handlerArrayClassCache : (BaseDiagramView$9.handlerArrayClassCache = loadClass("[Loracle.bm.diagrammer.ui.PanelContentHandler;"))
                }, new Object[] {
                    (PanelContentHandler[])prefs.toArray(new PanelContentHandler[prefs.size()])
                }, null)
            });
            TDialogLauncher launcher =
                new TDialogLauncher(view.getParentFrame(), title, centerPanel, new BaseNamespace(rootNS, null));
            // 2147483647 is Integer.MAX_VALUE, so every tree level is expanded before the first
            // row is selected.
            centerPanel.expandTree1ToDepth(2147483647);
            centerPanel.setTree1SelectionRow(0);
            boolean result = launcher.showDialog();
            // Cancel returns false before any shape changes and before any step is logged.
            if(!result)
                return new Boolean(false);
        // Each shape takes the values of its own type's namespace, so shapes of different types
        // can end up with different results.
        for (int i = 0; i < shapes.length; i++) {
            String type1 = shapes[i].getPrimaryElement().getType();
            InfoMap shapeNS = (InfoMap)rootNS.get(type1);
            InfoMap shapePrefs = (InfoMap)shapeNS.get("displayPreference");
            InfoMap prop = (InfoMap)shapeNS.get("graphicalData");
            GraphicalProperties gp = (GraphicalProperties)prop.get("graphicalProperties");
            shapes[i].intergrateColorFontPrefs(gp, shapePrefs);
            // notifyChange errors are swallowed so invalidateLayout and the remaining shapes still
            // run.
            try
            {
                shapes[i].notifyChange();
            }
            catch(Exception exception) { }
            shapes[i].invalidateLayout();
        }

        ActionLog log = view.getDoc().getActionLog();
        // Redo state is stored only after every shape has changed, and all steps share one
        // transaction, so one undo reverts the whole dialog.
        log.startTransaction("Multi-GraphicalProperties");
        for(int i = 0; i < shapes.length; i++)
        {
            ActionStep fontColorAct = steps[i];
            fontColorAct.storeRedoRequirements();
            log.addActionStep(fontColorAct);
        }

        log.endTransaction();
        Diagram doc = view.getDoc();

        // The change event is built with the extent of the current selection.
        doc.notifyDocChange(new DiagramChangeEvent(this, view.getSelection().getExtent(new Rectangle2D.Float()), 0));
        doc.markModified(true);
        return new Boolean(true);
    }

    public BaseDiagramView$9(BaseDiagramView basediagramview, Diagram diagram1)
    {
        diagram = diagram1;
        view = basediagramview;
    }
}
