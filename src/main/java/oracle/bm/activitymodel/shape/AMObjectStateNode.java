package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.baseactivitymodel.shape.AMBaseObjectStateNode;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObject;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.javatools.util.BundleLoader;

/// AMObjectStateNode
public class AMObjectStateNode extends AMBaseObjectStateNode 
  implements AMExtentManagable, AMNode
{
  //-----------------------------------------------------------------------------------------------
  //---  DATA MEMBERS  ------------------------------------------------------------------------START
  private AMDiagramNode     m_extentManager;

  //---  DATA MEMBERS  --------------------------------------------------------------------------END

  public AMObjectStateNode(ElementReference pElemRef, ElementReference owningElement, boolean bSwimlanesShowing)
  {
    super(pElemRef);
    
    // Each node owns its own helper, built around this node; the swimlane flag given at creation
    // is passed straight to it.
    m_extentManager = new AMDiagramNode((DiagramNode) this, bSwimlanesShowing);
    
    setOwningElement(owningElement);
  }

  public Object clone()
  {
    try
    {
      // The helper is cloned separately so the copy and this node do not share one extent manager.
      AMObjectStateNode referentialCopy = (AMObjectStateNode)super.clone();
      
      referentialCopy.m_extentManager = (AMDiagramNode)m_extentManager.clone();
      
      return referentialCopy;
    }
    catch (Exception e)
    {
      // On any failure the stack trace is printed and null is returned, so callers must be ready
      // for a null clone.
      e.printStackTrace();
    }
    return null;
  }
  
  public AMObjectStateNode( InfoMap infomap )
  {
    super(infomap);

    // Start with the default (non-swimlane aware) extent
    m_extentManager = new AMDiagramNode((DiagramNode) this, false);
    // Pulls the stored extent into the new helper right after construction; a node restored this
    // way always starts with the swimlane flag false.
    m_extentManager.restoreGraphicalData();
  }

  public String getNameFromDB()
  {
    AMDiagram diagram = (AMDiagram)getDocument();

    CID idOS = (CID)getPrimaryElement().getReferenceID();
    
    // Passes the diagram and the CID of the primary element to the static overload below.
    return getNameFromDB(diagram, idOS);
  }
  
  static public String getNameFromDB(AMDiagram diagram, CID idOS)
  {
    return null; 
  }
  
  /**
   * Loads the object type and state names of the object flow state into the node's labels
   */
  public void loadTypeFrom( IProjectCache cache, DataElement elemObjFlowState )
    throws Exception
  {
    // With a null flow state the labels and interests are left unchanged; the later early returns
    // (object or classifier-in-state unresolved) likewise return before any interest is registered
    // or label written.
    if (elemObjFlowState == null) return;
    AMDiagram diagram = (AMDiagram)getDiagram();
    
    DataElement elemObject = null;
    try
    {
      // An UnresolvedElementException is treated the same as a null lookup: the method returns
      // below.
      elemObject = (DataElement)cache.getReferencedElement(elemObjFlowState, MMObjectFlowState.OBJECT_REFERENCE);
    }
    catch (UnresolvedElementException e)
    {
      //Ignore nuked or bogus Object Flow Node
    }

    //Object may not be in the cache
    if (elemObject == null) return;
    ElementReference objectReference = oracle.bm.common.Util.makeER(elemObject);

    DataElement elemClassifierInState = null;
    try
    {
      elemClassifierInState = (DataElement)cache.getReferencedElement(elemObjFlowState, MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE);
    }
    catch (UnresolvedElementException e)
    {
      //Ignore nuked or bogus Assoc Flow Node
    }

    //Classifier in state may not be in the cache
    if (elemClassifierInState == null) return;
    ElementReference classifierInStateReference = oracle.bm.common.Util.makeER(elemClassifierInState);
    
    DataElement elemClassifier = null;
    // The classifier CID is read before the lookup so that a name can still be derived if the
    // classifier itself cannot be resolved.
    CID idRCS = (CID)elemObject.getProperty(MMObject.CLASSIFIER_REFERENCE);
    String stClassifierName;
    try
    {
      elemClassifier = (DataElement)cache.getReferencedElement(elemObject, MMObject.CLASSIFIER_REFERENCE);
    }
    catch (UnresolvedElementException e)
    {
      //Ignore broken classifier reference.
      //We resort to the name in the CID
    }

    if (elemClassifier == null)
    {
      //Classifier MAY not be in the cache
      if (idRCS != null)
      {
        String umlpath = idRCS.getUMLPath();
        // Uses the text after the last '.', e.g. "pkg.sub.Order" gives "Order"; with no dot
        // lastIndexOf is -1, so the whole path is used.
        stClassifierName = umlpath.substring(umlpath.lastIndexOf('.') + 1);
      }
      else
      {
        //Use the name as a last resort 
        stClassifierName = (String)elemObject.getProperty(MMModelElement.NAME);
      }
    }
    else
    {
      stClassifierName = (String)elemClassifier.getProperty(MMModelElement.NAME);
      // The classifier is added to the related references only when it actually resolved.
      getRelatedElementReferences().addObject( oracle.bm.common.Util.makeER(elemClassifier) );
    }

    //Associate with the object
    getRelatedElementReferences().addObject(objectReference);

    //Register needed interests
    diagram.getContentMap().registerInterest(objectReference, this);
    // Registering both references lets the diagram's content map link this node to the object and
    // to the classifier-in-state.
    diagram.getContentMap().registerInterest(classifierInStateReference, this);
    
    DiagramShape shapeObjectname = getShape("nameOfShape");
    if (shapeObjectname != null)
    {
      String stLabel = null;
      
      InfoTuple itText = (InfoTuple) shapeObjectname.getDisplayProperty("textShape");
      if (itText != null)
      {
        stLabel = (String) itText.getObject();

        // In iconic mode the stored label carries a "[state]" suffix, e.g. "Order[paid]" becomes
        // "Order"; a label beginning with '[' (index 0) is kept whole.
        if (isIconic())
        {
          int bracketIndex = stLabel.indexOf('[');
          if (bracketIndex > 0)
            stLabel = stLabel.substring(0, bracketIndex);
        }
          
        // The data-missing message counts as no label. A non-empty label that differs from the
        // classifier name then counts as an explicit override, and the diagram caches the flow
        // state together with its classifier-in-state id.
        if (getErrorDisplay().equals(stLabel))
          stLabel = null;
      }
      
      //An explicit override set
      if (stLabel != null && stLabel.length() > 0 && !stLabel.equals(stClassifierName) )
        diagram.cacheObjectFlowState(elemObjFlowState, elemClassifierInState.getId());
        
      //Place the object name into the default property if symbolic
      if (isSymbolic())
      {
        // The text tuple is keyed by the object reference when the object has no classifier CID,
        // and by DataSlot.s_LABEL otherwise; a null classifier name is shown as "---Error---".
        Object typeName = idRCS == null ? objectReference : DataSlot.s_LABEL;

        shapeObjectname.setDisplayProperty("textShape", new InfoTuple(typeName, stClassifierName == null ? "---Error---" : stClassifierName));
      }
    }
    
    //Place the state name (in brackets) into the existing label
    String stStateName = "[" + (String)elemClassifierInState.getProperty(MMModelElement.NAME) + "]";

    //Append to the text for the Object (in iconic mode, thus re-limning the entire shape)
    if (isIconic())
    {
      // Iconic mode shows one combined label, e.g. "Order" plus "[paid]" gives "Order[paid]"; a
      // missing classifier name gives "---Error---".
      if (stClassifierName == null)
        stClassifierName = "---Error---";
      else if (stStateName != null)
        stClassifierName = stClassifierName + stStateName;
      
      if (shapeObjectname != null)
        shapeObjectname.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, stClassifierName));
    }
    else //Its the state object that needs changing
    {
      // In non-iconic mode only the separate state subshape is updated, keyed by the
      // classifier-in-state reference.
      DiagramShape shapeStateObject = getShape("stateForObject");
      if (shapeStateObject != null)
        shapeStateObject.setDisplayProperty("textShape", new InfoTuple(classifierInStateReference, stStateName == null ? "---Error---" : stStateName));
    }    
  }
  
  private String getErrorDisplay()
  {
    // Formats the "DataMissing.text" resource with no arguments; loadTypeFrom compares labels
    // against this text to spot a placeholder label.
    ResourceBundle resourceBundle = BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeResource");
    Object[] objArray = new Object[0];
    return MessageFormat.format(resourceBundle.getString("DataMissing.text"), objArray);
  }

  public boolean connect()
  {
    //Rebuild the object flow state name- cache dependency absent when loaded
    try
    {
      // Fails when the primary element cannot be resolved or resolves to an element whose id
      // differs from the stored reference id.
      DataElement elemObjFlowState = (DataElement)getPrimaryElement().getElementReferenced(getDiagram().getApplicationContext());
      if (elemObjFlowState == null || !elemObjFlowState.getId().equals(getPrimaryElement().getReferenceID()))
      {
        //We might have no reference to anything at this point
        return false;
      }
      CID idObject = (CID) elemObjFlowState.getProperty(MMObjectFlowState.OBJECT_REFERENCE);
      AMDiagram diagram = (AMDiagram) getDiagram();
      IProjectCache cache = ((CmnAppContext) diagram.getApplicationContext()).getModelerCache();
      
      boolean bAbort = false;
      DataElement elemObject = null;
      try
      {
        // The assignment inside the condition stores the lookup result; a null id, a null lookup
        // or an exception each set the abort flag, and both lookups run before the flag is
        // checked.
        if (idObject == null || (elemObject = (DataElement) cache.getDataElementById(idObject)) == null)
          bAbort = true;
      }
      catch (UnresolvedElementException e)
      {
        bAbort = true;  
      }
      
      //Rebuild the classifier In State name ~ cache dependency absent when loaded
      CID idClassifierInState = (CID) elemObjFlowState.getProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE);
      DataElement elemClassifierInState = null;
      try
      {
        if (idClassifierInState == null || (elemClassifierInState = (DataElement) cache.getDataElementById(idClassifierInState)) == null)
          bAbort = true;
      }
      catch (UnresolvedElementException e)
      {
        bAbort = true;  
      }
      
      // Only when both references resolve; if a lookup by id returned an element whose id differs
      // from the stored one, the new id is cached on the diagram so that flows can be re-attached.
      if (bAbort) return false;
      
      //Cache changed references for flow re-attachment
      if (elemObject != null && !elemObject.getId().equals(idObject))
        diagram.cacheObjectFlowStateObjectRef(elemObjFlowState, elemObject.getId());
      
      if (elemClassifierInState != null && !elemClassifierInState.getId().equals(idClassifierInState))
        diagram.cacheObjectFlowStateCISRef(elemObjFlowState, elemClassifierInState.getId());
    }
    catch (Exception e)
    {
      // Any other failure is printed and reported as an unsuccessful connect.
      e.printStackTrace();
      return false;
    }
    
    // The base connect runs only after every check above has passed.
    return super.connect();
  }
  
  static public DataElement getAssociatedProxyObject(DataElement elemObject, IProjectCache cache)
    throws IllegalArgumentException, UnresolvedElementException
  {    
    DataElement elemCIS = null;
    // Accepts an object flow state (reached through its classifier-in-state) or a
    // classifier-in-state directly; any other element type throws IllegalArgumentException.
    if (elemObject.getType().equals(MMObjectFlowState.TYPE$))
      elemCIS = (DataElement)cache.getReferencedElement(elemObject, MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE);
    else if (elemObject.getType().equals(MMClassifierInState.TYPE$))
      elemCIS = elemObject;
    else
      throw new IllegalArgumentException("Programmer error - sort it out");

    // Returns the object referenced by the classifier-in-state, or null when that reference no
    // longer resolves.
    DataElement elemInternal = (DataElement) cache.getReferencedElement(elemCIS, MMClassifierInState.OBJECT_REFERENCE);
    
    //Clean up when internal references no longer exist
    if (elemInternal == null)
      return null;
    
    return (elemInternal);
  }

  //-----------------------------------------------------------------------------------------------
  //---  EXTENT METHODS  ------------------------------------------------------------START
  public void storeGraphicalData()
  { 
    super.storeGraphicalData();
    
    // Base graphical data is stored first, then the helper's extent data; restoreGraphicalData
    // below keeps the same order.
    m_extentManager.storeGraphicalData();
  }
  
  public void restoreGraphicalData()
  {
    super.restoreGraphicalData();
    
    m_extentManager.restoreGraphicalData();
  }
  
  public CID getID()
  {
    // The CID of the primary element, the same id that connect compares against.
    return (CID) getPrimaryElement().getReferenceID();
  }
  
  public String getName()
  {
    String name = super.getName();
    
    // Never returns null: a missing name is replaced by a fixed placeholder string.
    if (name == null)
      name = "name unitialized";
    return name;
  }
  
  public void onMove(DrawingContext dc, DiagramView diagram, int button, float dx, float dy, boolean shift, boolean z, boolean dragCopy) 
  {
    // The helper works out the delta actually applied, starting from the tracker's start
    // rectangle; the base move receives that adjusted width and height instead of the raw dx and
    // dy.
    MRDimension mrdim = m_extentManager.restrictMove(diagram, getRectTrackerStartDP(), dx, dy);
 
    super.onMove(dc, diagram, button, mrdim.width, mrdim.height, shift, z, dragCopy);
  }
  
  //----[ method implementation from AMExtentManagable interface ]
  public boolean isRestrictedMovementShape()
  {
    return m_extentManager.isRestrictedMovementShape();
  }
  
   //----[ method implementation from AMExtentManagable/AMNode interfaces ]
  public void setExtent(Rectangle2D.Float extent)
  {
    // Extent writes go through the helper, not the base class; the helper reaches the base storage
    // through setSuperExtent.
    m_extentManager.setExtent(extent);
  }
  
  //----[ method implementation from AMExtentManagable interface ]
  protected Rectangle2D.Float getExtentStorage()
  {
    return m_extentManager.getExtentStorage();
  }

  //----[ method implementation for AMDiagramNode delegate ]
  public void descShape(Rectangle2D.Float p_descShape, int DISPLAY_LEVEL)
  {
    // DISPLAY_LEVEL is ignored; the call goes to the single-argument overload.
    descShape(p_descShape);
  }

  //----[AMExtentManagable interface requires these next three ]
  public void setSwimlaneDiagramExtent(Rectangle2D.Float p_swimlaneDiagramExtent)
  {
    m_extentManager.setSwimlaneDiagramExtent(p_swimlaneDiagramExtent);
  }

  public Rectangle2D.Float getSwimlaneDiagramExtent(Rectangle2D.Float p_swimlaneDiagramExtent)
  {
    return m_extentManager.getSwimlaneDiagramExtent(p_swimlaneDiagramExtent);
  }

  public Rectangle2D.Float getOtherExtentStorage()
  {
    return m_extentManager.getOtherExtentStorage();
  }
  
  //----[AMNode interface requires this method]
  public Rectangle2D.Float getExtentStorage(int DISPLAY_LEVEL)
  {
    // DISPLAY_LEVEL is ignored; the result is the same as getExtentStorage().
    return m_extentManager.getExtentStorage();
  }
  
  //----[ method implementation from AMNode interface ]
  public Rectangle2D.Float getExtent(Rectangle2D.Float swimlaneDiagramExtent)
  {
    return m_extentManager.getExtent(swimlaneDiagramExtent);
  }

  //----[ method implementation from AMNode interface ]
  public Rectangle2D.Float getSuperExtent(Rectangle2D.Float extent)
  {
    // Calls the inherited getExtent directly, skipping the helper so that the helper itself can
    // read the base extent without recursing.
    return super.getExtent(extent);
  }
  
  //----[ method implementation from AMNode interface ]
  public Rectangle2D.Float getSuperExtentStorage()
  {
    return super.getExtentStorage();
  }
  
  //----[ method implementation from AMNode interface ]
  public void setSuperExtent(Rectangle2D.Float extent)
  {
    super.setExtent(extent);
  }
  //---  EXTENT METHODS  --------------------------------------------------------------END
  //-----------------------------------------------------------------------------------------------
}/// END - class AMObjectStateNode
