package oracle.bm.typemodel.shape;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.PackEltsFetcherManager;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**  
 * Base class for UML Model, Package... and 
 * other types of components that include other elements
 */
public class TMContainer extends CDiagramNode
{
   /**
    * Width and height of the name tab drawn above the body.
    */
   static final MRDimension s_TABSIZE = new MRDimension(35.0f, 15.0f);

   public final static String s_SHAPE_CONTENTS = "o.p.s.p.c";
   /**
    * The tab never takes more than this fraction of the node width.
    */
   private static final int s_CONTENTS_COLUMNS = 3;
   /**
    * Every layout built by this class has 3D rendering turned off.
    */
   private static final boolean s_RENDER3D = false;

   public TMContainer(ElementReference primaryElement) 
   {
      super(primaryElement);
   }

   public TMContainer(InfoMap layoutConstraintObject)
   {
      super(layoutConstraintObject);
   }

   protected void loadOtherData(IProjectCache prjCache, DataElement elt) throws Exception {}

   /**
    * Symbolic mode is the only mode with the contents list, in the third column.
    */
   protected final void createSymbolicShapes()
   {
      setExtentShown(true);
      InfoMap shapeLayoutConstraints = getLayoutConstraintObject();
      ColumnShapeLayout sl =
                  shapeLayoutConstraints == null?
                  new ColumnShapeLayout(this, false, s_RENDER3D):
                  new ColumnShapeLayout(shapeLayoutConstraints, this, false, s_RENDER3D);

      createShapes(
         new String[] {
            "stereotypeOfClass",   // 0
            "nameOfShape",         // 1
            s_SHAPE_CONTENTS},     // 2
         new String[] {
            "TEXT",
            "TEXT",
            "LIST"},
        sl);
   }

   /**
    * Expanded mode shows only stereotype and name.
    */
   protected void createExpandedSymbolicShapes()
   {
      InfoMap shapeLayoutConstraints = getLayoutConstraintObject();
      ColumnShapeLayout sl =
                  shapeLayoutConstraints == null?
                  new ColumnShapeLayout(this, false, s_RENDER3D):
                  new ColumnShapeLayout(shapeLayoutConstraints, this, false, s_RENDER3D);

      createShapes(
         new String[] {
            "stereotypeOfClass",
            "nameOfShape"},
         new String[] {
            "TEXT",
            "TEXT"},
        sl);
   }

   /**
    * Icon mode shows stereotype, path and name, but no contents list.
    */
   protected void createIconShapes()
   {
      InfoMap shapeLayoutConstraints = getLayoutConstraintObject();
      ColumnShapeLayout sl =
                  shapeLayoutConstraints == null?
                  new ColumnShapeLayout(this, false, s_RENDER3D):
                  new ColumnShapeLayout(shapeLayoutConstraints, this, false, s_RENDER3D);

      createShapes(
         new String[] {
            "stereotypeOfClass",
            "pathOfClass",
            "nameOfShape"},
         new String[] {
            "TEXT",
            "TEXT",
            "TEXT"},
        sl);
   }


   protected void descShape(Rectangle2D.Float remainingArea)
   {
      // Example: width 90 gives a tab 30 wide; width 150 gives min(50, 35) = 35.
      float tw = Math.min(1.0f * remainingArea.width / s_CONTENTS_COLUMNS, s_TABSIZE.width);
      
      
      // draw the class name tab first
      GeneralPath gpPath = new GeneralPath();
      // The path starts at the tab's bottom-left. It goes up and around the tab, down the left
      // side, along the bottom, and up the right side. closePath then draws the line across the
      // full width at the bottom of the tab.
      gpPath.moveTo(
         remainingArea.x, 
         remainingArea.y + s_TABSIZE.height);

      gpPath.lineTo(
         remainingArea.x + tw, 
         remainingArea.y + s_TABSIZE.height);

      gpPath.lineTo(
         remainingArea.x + tw,
         remainingArea.y + 4);

      gpPath.quadTo(
         remainingArea.x + tw,
         remainingArea.y,
         remainingArea.x + tw - 4,
         remainingArea.y);

      
      
    
      // Draw the top edge of the tab towards the top left corner
      gpPath.lineTo(
         remainingArea.x + 4,
         remainingArea.y);
      
      // draw the curve at top left hand corner
         gpPath.quadTo(
         remainingArea.x,     // the conner
         remainingArea.y,
         remainingArea.x,     // the end point of curve on left edge
         remainingArea.y + 4);
      
      // draw the left edge
         gpPath.lineTo(
         remainingArea.x,
         remainingArea.y + remainingArea.height - 4);

      // draw the curve at botton left hand corner
         gpPath.quadTo(
         remainingArea.x,     // the conner
         remainingArea.y + remainingArea.height,
         remainingArea.x + 4, // the end point of curve on bottom edge
         remainingArea.y + remainingArea.height );
      // Draw the Botton edge
         gpPath.lineTo(
         remainingArea.x + remainingArea.width - 4,
         remainingArea.y + remainingArea.height );
      // Draw the curve at the right botton hand corner
         gpPath.quadTo(
         remainingArea.x + remainingArea.width,    // the conner
         remainingArea.y + remainingArea.height,
         remainingArea.x + remainingArea.width, //the end point of curve on right edge
         remainingArea.y + remainingArea.height - 4);
        
      // Draw the right edge
         gpPath.lineTo(
         remainingArea.x + remainingArea.width,  // enf of rectangle
         remainingArea.y + s_TABSIZE.height + 4);
      
         gpPath.quadTo(
         remainingArea.x + remainingArea.width,  // mid point on the rectangle
         remainingArea.y + s_TABSIZE.height,
         remainingArea.x + remainingArea.width - 4, // enf of rectangle
         remainingArea.y + s_TABSIZE.height);

         gpPath.closePath();
    
         setOuterShape(gpPath);
         
         // also inform layout manager about the outer shape
         ColumnShapeLayout  colShapeLayout  = (ColumnShapeLayout)getLayoutManager();
         
         //Set the Outer Shape only if layout manager is there
         if(colShapeLayout != null)
         {
            colShapeLayout.setOuterShape(gpPath);
         }
         
         // The content area starts below the tab. Example: a height of 100 leaves 85.
         setInternalShape(new Rectangle2D.Float(
            remainingArea.x,
            remainingArea.y + s_TABSIZE.height,
            remainingArea.width,
            remainingArea.height - s_TABSIZE.height));
         
         // make visible the extra area of class name label
         setMinSizeFixedExtraDim(new MRDimension(0, s_TABSIZE.height));
      
   } // end protected void descShape(Rectangle2D remainingArea)




/**
* Load Name of Package to Shape.
*
**/  
   protected void  loadNameFrom(IProjectCache prjCache, DataElement clsElt) throws Exception 
   {
      String  name;
      DiagramShape nameShape = getShape("nameOfShape");
      if(nameShape != null) 
      {
         name = (String)clsElt.getProperty(MMModelElement.NAME);
         // While a transaction is deferred, the name tuple is keyed by the primary element instead
         // of the label slot.
         if(prjCache.hasDeferredTransaction()) {
            nameShape.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), name));
         } else {
            nameShape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, name));
         }
      }
   } // end protected void  loadNameFrom(IProjectCache prjCache, DataElement clsElt) throws Exception 


// drillDown

   public void doDrillDown() throws Exception
   {
      CmnAppContext appCntxt = (CmnAppContext)getDiagram().getApplicationContext();
      IModelerProjectContext pc = appCntxt.getModelerProjectContext();
      IProjectCache prjCache = pc.getCache();

      DataElement clsElt = (DataElement)getPrimaryElement().getElementReferenced(appCntxt);

      if(clsElt == null)
         return;

      // The fetched elements are what a newly created diagram is seeded with.
      List de = PackEltsFetcherManager.getInstance().fetchElements(pc, clsElt);

      int nSz = de.size();
      ElementReference[] er = new ElementReference[nSz];
      int nCnt = 0;
      for(Iterator it = de.iterator(); it.hasNext(); )
      {
         DataElement roleClass = (DataElement)it.next();
         ElementReference ctcid = oracle.bm.common.Util.makeER(roleClass);
         er[nCnt++] = ctcid;
      }

      URL umlFileLoc = FileHelper.getURLFromDE(pc, clsElt);

      String strPath = pc.getModelersPath().toRelativePath( umlFileLoc );

      // strip the extension, as TMWModelWizard does when it makes the package's diagram
      int lastDot = strPath.lastIndexOf('.');
      if (lastDot != -1)
      {
         strPath = strPath.substring(0, lastDot);
      }

      // Example: path "proj/model" and name "Orders" give "proj/model/Class Diagram
      // Orders.oxd_otd".
      String s2 = strPath + "/Class Diagram ";
      String s3 = s2 + (String)clsElt.getProperty(MMUMLPackage.NAME); 

      String s4 = s3 + ".";
      String s5 = s4 + "oxd_otd";

      Node otdNode = null;
     
      URL firstURL = null;
      // look for the diagram file under each modelers path entry
      URL[] prefixURLs = pc.getModelersPath().getEntries();
      // Entries are tried in order. A node already known to NodeFactory wins before the
      // file-existence check for the same entry. The first entry's URL is kept as the place to
      // create a new diagram.
      for(int i = 0; i < prefixURLs.length; i++)
      {
         URL otdFileURL = URLFactory.newURL(prefixURLs[i], s5);
         if (i == 0)
         {
            firstURL = otdFileURL;
         }
         otdNode = NodeFactory.find(otdFileURL);
         if(otdNode != null)
            break;

         if (URLFileSystem.exists(otdFileURL))
         {
            otdNode = NodeFactory.findOrCreate(otdFileURL);
            break;
         }
      }
      if(otdNode != null)
      {
         Editor editor = EditorUtil.openDefaultEditorInFrame(otdNode);
         if (editor != null)
            EditorManager.getEditorManager().setExplicit(editor, true);
      }
      else
      {
         // With no modelers path entries, nothing is opened or created.
         if (firstURL != null)
            DiagramAddInUtil.createNewDiagram( pc, firstURL, er);
      }
   } // end public void doDrillDown() throws Exception

   protected void loadPathFrom(IProjectCache prjCache, DataElement clsElt) throws Exception 
   {
      String path;
      DiagramShape pathShape = getShape("pathOfClass");
      if(pathShape != null) 
      {
         // Any failure, including errors, is printed and replaced by the placeholder text below.
         try
         {
            path = PackageUtil.getPackagePath(prjCache, clsElt, PackageUtil.s_UML_SEPARATORS_RENDER);
         }
         catch(Throwable tsTup)
         {
            tsTup.printStackTrace();
            path = null; 
         }
         if(path == null)
         {
            path = "!NLS naming service";
         }
         pathShape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, path));
      } // end if(pathShape != null) 
   } // protected void  loadPathFrom(IProjectCache prjCache, DataElement clsElt)
}
