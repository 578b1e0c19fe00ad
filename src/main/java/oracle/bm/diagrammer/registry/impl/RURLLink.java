/*
 * Registry node for URL link shapes on a diagram. It creates and edits links through a link
 * dialog, stores the anchor text, absolute URL and relative URL in the shape's display data, and
 * turns those entries back into target URLs. createNode builds a shape under a fresh GUID
 * reference and then runs showDialog; editContents finds the enclosing link, runs the same dialog,
 * then calls updatePresentationData, which recomputes the relative spec and the label text.
 * getRepresentedURLs and the javadoc methods read the same "RelUrlString", "AbsUrlString" and
 * "AnchorText" keys, so every writer and reader must agree on them.
 */
package oracle.bm.diagrammer.registry.impl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.impl.URLLink;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.javadoc.UmlJavadocOptions;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.LinkPanel;
import oracle.ide.util.GuidGen;
import oracle.javatools.util.BundleLoader;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

public class RURLLink extends RBaseNode {
    /**
     * Type name paired with a newly generated GUID when createNode builds the element reference
     * for a new link.
     */
    public static final String s_TYPE = "URLLink";

    public RURLLink() {
        // Registers URLLink as the shape class that this registry node builds.
        super( URLLink.class );
    }

    /**
     * Creates a new URLLink shape and lets the user fill it in through a dialog.
     *
     * The flow is:
     * - Call createNode() so a new URLLink shape is created in the parent context
     * - then show the link dialog; the shape is returned only if the user
     *   confirms the dialog, otherwise null is returned
     */
    public DiagramNode createNode (
        Frame modalContext, 
        boolean lastInSequence, 
        DiagramElementContainer parentContext ) throws Exception {
                
        // Each new link gets a reference built from a freshly generated GUID string and s_TYPE, so
        // it has its own identity before the dialog fills in its data.
        URLLink urlLink = 
            (URLLink) createNode (
                ElementReference.createElementReference (
                    GuidGen.toString (GuidGen.uuidCreate()), s_TYPE),
                        parentContext);

        // The shape already exists in parentContext when the dialog opens; the caller only
        // receives it back if the user confirms.
        boolean finished = showDialog (modalContext,parentContext, true, urlLink);
        return finished ? urlLink : null;
    }
    
    /**
     * Edit the contents of a URLLink shape.
     */
    public void editContents(Frame modalContext, DiagramElement de) throws Exception {
      // de may be a child of the link, such as its text shape; climbing to the URLLink keeps the
      // cast below valid and gives the container that holds the link.
      de = getLinkForElement(de);
      DiagramElementContainer parentContext =  
            (DiagramElementContainer)de.getParentDiagramElement();

      URLLink urlLink = (URLLink) de;
      // Only a confirmed dialog marks the diagram modified, but the presentation data is refreshed
      // and a change notified either way.
      if (showDialog (modalContext, parentContext, false, urlLink))
          urlLink.getDiagram().markModified(true);
      updatePresentationData(urlLink);
      urlLink.notifyChange ();
     }

    /**
     * Display the insert/edit link dialog and store the entered anchor text,
     * absolute URL and relative URL in the link's display data.
     *
     * @param modalContext the owner frame of the dialog
     * @param parentContext the container of the link
     * @param isNew if this is a new URLLink
     * @param urlLink the link being created or edited
     * @return true if the user push's the ok button.  false otherwise
     */ 
    private boolean showDialog(Frame modalContext,
                               DiagramElementContainer parentContext,
                               boolean isNew,
                               URLLink urlLink) {
        // Both dialog titles and the chooser's filter description are read from this bundle.
        ResourceBundle rb =
            BundleLoader.getBundle("oracle.bm.ucmodel.res.DiagramResource");
        // showDialog puts the dialog's results into this map under the keys that
        // getRepresentedURLs and updatePresentationData read.
        final Map dataMap = urlLink.getDisplayData();
        String title =
            rb.getString(isNew ? "InsertLinkDialog.title" : "EditLinkDialog.title");
  
        JEWTDialog dialog = JEWTDialog.createDialog(modalContext, title, 7);
        // Protocol prefixes offered by the panel; the empty prefix is the one the browse action
        // selects for relative paths.
        final LinkPanel linkPanel = new LinkPanel(new String[] { "",
                                                                 "http://",
                                                                 "file://",
                                                                 "ftp://" }, title);
      
        /**
         * hide unused fields of the link panel
         */
        try {
            // Hides the third and fourth children of the panel's first component; if the layout
            // differs, the exception is ignored and the panel simply shows every field.
            Component[] comps = linkPanel.getComponents();
            Container listPanel = (Container)comps[0];
            Component[] listComps = listPanel.getComponents();
            listComps[2].setVisible(false);
            listComps[3].setVisible(false);
        } catch (Exception e) {
         
        }
        
          
        HelpSystem helpsys = HelpSystem.getHelpSystem ();
        // Attaches the F1 help topic to the panel.
        helpsys.registerTopic (linkPanel,"f1_mcomdinsertlink_html" );

      
        JPanel contentPanel = new JPanel();
        contentPanel.add(linkPanel, BorderLayout.CENTER);
        contentPanel.add(Box.createHorizontalStrut(300), BorderLayout.NORTH);
        contentPanel.add(Box.createVerticalStrut(100), BorderLayout.EAST);

        // The link panel itself becomes the dialog content.
        dialog.setContent(linkPanel);
        dialog.setResizable(true);
        dialog.setMinimumSize(new Dimension(400, 80));
        // The prefix box is disabled, so the prefix changes only when the browse action sets it.
        linkPanel.getTypeBox().setEnabled(false);

        List<String> filters = new ArrayList<String>();
        // Every registered diagram type t becomes a filter ".t", so the chooser offers diagram
        // files.
        Iterator supportedElements = DiagramRoot.getTypes();

        while (supportedElements.hasNext()) {
            filters.add("." + supportedElements.next().toString());
        }
        
        final String[] filterStrings = filters.toArray(new String[filters.size()]);

        linkPanel.getBrowseButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // get the url of the diagram's  file
                    URL urlF = parentContext.getDiagram().getApplicationContext().getURL(parentContext.getDiagram());
                    // get the url to the diagram's dir
                    URL urlDir = URLFileSystem.getParent(urlF);
                    // get the url for the link
                    URL urlEnteredT = URLFactory.newURL(linkPanel.getURL());
                    // if the entered url is relative 
                    if (urlEnteredT == null || !urlEnteredT.getProtocol().equals("file"))
                        if (urlEnteredT == null) 
                            urlEnteredT = URLFactory.newURL(urlDir,linkPanel.getURL());
                        else
                            // not a file url, so just leave it alone
                            urlEnteredT = urlDir;
                           
                    // The chooser is created from the diagram's IDE context.
                    URLChooser linkChooser =
                        DialogUtil.newURLChooser(parentContext.getDiagram().getApplicationContext().getContext());
                                
                    linkChooser.setURLFilter(new DefaultURLFilter(rb.getString("DiagramType.text"), 
                                                                  filterStrings));
                    linkChooser.setSelectionScope(0); 
                    linkChooser.setSelectionMode(0);
                    // The selection is applied only when showOpenDialog returns 0.
                    if (linkChooser.showOpenDialog(modalContext) == 0) {
                        URL selectedUrl = linkChooser.getSelectedURL();
                        String str = URLFileSystem.toRelativeSpec(selectedUrl, urlDir);
                        if (str != null && str.length() > 0 && !str.equals(selectedUrl.getPath())) {
                            linkPanel.setType("");
                            linkPanel.setURL(str);
                        } else {
                            linkPanel.setType("file://");
                            linkPanel.setURL(selectedUrl.getPath());
                        }
                    }                    
                }
            });
      
        // When editing, the panel is prefilled with the current target relative to urlSrc, or with
        // its full string when no relative spec can be formed, together with the stored anchor
        // text.
        if (! isNew) {
            // Get the previous spec

            URL urlSrc              =  parentContext.getDiagram().getApplicationContext().
                getURL(parentContext.getDiagram());
            // The first URL that the link's registered element reports is taken as the current
            // target.
            URL urlDest             =  urlLink.getRegisteredElement().
                getRepresentedURLs(urlLink)[0];
            String strRelativeSpec0 =  URLFileSystem.toRelativeSpec(urlDest,urlSrc );
            
            strRelativeSpec0 = (strRelativeSpec0 == null) ? urlDest.toString() : strRelativeSpec0; 
                        
            linkPanel.setURL(strRelativeSpec0);
            linkPanel.setText( (String) dataMap.get("AnchorText"));
        }
    
        
        try {
            // runDialog returns true on OK; the finally block disposes the dialog on OK, on cancel
            // and on an exception.
            if (dialog.runDialog( )) {
                String strAnchorText = linkPanel.getText();
                // Empty anchor text is stored as null, so updatePresentationData falls back to the
                // URL text for the label.
                strAnchorText = (strAnchorText != null && strAnchorText.length() > 0) ? strAnchorText : null;
                dataMap.put("AnchorText", strAnchorText );
                
                String urlStrEntered = linkPanel.getURL();
                
                URL urlF = parentContext.getDiagram().getApplicationContext().getURL(parentContext.getDiagram());
                URL urlDir = URLFileSystem.getParent(urlF);
                
                URL urlAbs = null;
                
                // Text beginning with "/" is treated as a local path: for example, "/tmp/a.html"
                // becomes a file URL, and the entered string is replaced by that URL's full form.
                if (urlStrEntered.startsWith("/")) {
                    urlAbs = URLFactory.newURL("file",urlStrEntered);
                    urlStrEntered = urlAbs.toString();
                } else {
                    // Text that is not an absolute URL is resolved against the diagram's directory.
                    urlAbs = URLFactory.newURL(urlDir,urlStrEntered);
                }
                // AbsUrlString is null when no URL could be formed from the entry.
                dataMap.put("AbsUrlString", (urlAbs != null) ? urlAbs.toString() : null);
                // Without an absolute URL, the raw entered text is taken as the relative
                // candidate.
                String strRel0 = urlAbs != null ? URLFileSystem.toRelativeSpec(urlAbs,urlDir) : urlStrEntered;
                
                // The relative form is dropped when no relative path could be formed
                // (toRelativeSpec returned null or the absolute string) or when it is rooted at "/", so
                // RelUrlString only ever holds a path relative to the diagram's directory.
                if ((strRel0 == null || urlAbs != null && strRel0.equals(urlAbs.toString()) ||
                     strRel0.startsWith("/")))
                    dataMap.put("RelUrlString",null);
                else
                    dataMap.put("RelUrlString",strRel0);
                // The method returns true only after all three display-data keys have been
                // written.
                return true;
            } 
        } finally {
            dialog.dispose();
        }
        return false;
    }


    public Object[] getShapeStates(Object currentState) {
        // Links have a single shape state, "iconic".
        return new Object[]{ "iconic" };
    }

    public MRDimension getDefaultSize(Object state ) { 
        // The iconic state defaults to 105 by 20; any other state is sized by the superclass.
        if ( state.equals("iconic") )
        return  new MRDimension(105.0F,20.0F);
    return super.getDefaultSize(state);
    }

    public Object getDefaultState() { 
        return "iconic";
    }
    
   
    //
    // Inline Text Editing 
    //
    @Override
    protected boolean hasRenamableSlot() { 
        // No inline rename slot; the label comes from the anchor text or the URL in
        // updatePresentationData.
        return false;
    }

    //
    // Property Sheet
    //
    public boolean isEditable(DiagramElement de) {  return true; }  

        
    /**
     * Walks up to the top-level shape and resolves its stored specs: a relative spec alone yields
     * the relative URL; when both exist, the relative URL wins unless NodeFactory has no node for
     * it and it does not exist on the file system, in which case the absolute URL is returned;
     * with no relative spec, the absolute URL is returned.
     */
    public URL[] getRepresentedURLs (DiagramElement parentContext) {
        DiagramElement diagramElement = parentContext;
        while (! diagramElement.isTopLevelShape ())
            diagramElement = diagramElement.getParentDiagramElement();
        URLLink primaryShape = (URLLink) diagramElement;
        Map dataMap = primaryShape.getDisplayData();
        String strRelSpec = (String) dataMap.get("RelUrlString"); 
        String strAbsSpec = (String) dataMap.get("AbsUrlString");

        URL urlRel0 = null;
        URL urlAbs = strAbsSpec != null ? URLFactory.newURL(strAbsSpec) : null;            
        if (strRelSpec != null) {
            // get the url of the diagram's  file
            URL urlF = diagramElement.getDiagram().getApplicationContext().getURL(diagramElement.getDiagram());
            // get the url to the diagram's dir
            URL urlDir = URLFileSystem.getParent(urlF);            
            // The relative spec is resolved against the diagram file's directory, matching how
            // showDialog and updatePresentationData form it.
            urlRel0 = URLFactory.newURL(urlDir,strRelSpec);
        }

        if (urlRel0 != null && urlAbs == null)
            return new URL[]{ urlRel0 }; 
        else if (urlRel0 != null) {
            if (NodeFactory.find(urlRel0) == null &&
                !URLFileSystem.exists(urlRel0))
                return new URL[]{ urlAbs };
            return new URL[]{ urlRel0 }; 
        } else 
            return new URL[]{ urlAbs }; 
    }

    // find the enclosing URLLink
    private URLLink getLinkForElement(DiagramElement de) {
        // Climbs the parent chain until a URLLink is reached.
        if ( ! (de instanceof URLLink) )
            while ( ! (de instanceof URLLink) )
                de =  de.getParentDiagramElement();
        return (URLLink) de;
    }
    
    /**
     * Returns the javadoc path, preferring the relative spec as a String and falling back to the
     * absolute spec as a URL. An "oxm_" extension yields null, while an "oxd_" or "xhtml_"
     * extension gets ".html" appended, so "a.oxd_x" becomes "a.oxd_x.html".
     */
    public Object getPathForJavaDoc(DiagramElement digramElement, DrawingContext dc)
    {   
        URLLink linkPoly = getLinkForElement(digramElement);
        
        String text = (String) (linkPoly.getDisplayData().get("RelUrlString"));
        boolean absolute = false;
        if (text == null )  {
            text = (String) (linkPoly.getDisplayData().get("AbsUrlString"));
            absolute = true;
        }
        if (text == null)
            return null;
 
        int index = text.lastIndexOf('.');
        // Text starting with "http", ending in "/", or without a dot is passed through unchanged.
        if (text.startsWith("http") || text.endsWith("/") || index == -1 )
            ;
        else {
            String ext = text.substring(index+1,text.length());
            if (ext.startsWith("oxm_") )
                return null;
            else if (ext.startsWith("oxd_") || ext.startsWith("xhtml_") )
                text = text + ".html";
        }
        // The result type tells the caller which form it got: a URL for an absolute spec, a String
        // for a relative one.
        return absolute ? (Object) URLFactory.newURL(text) : (Object) text;
    }
    
    @Override
    public String getTargetForJavaDoc(DiagramElement diagramElement, DrawingContext dc)
    {   
        URLLink linkPoly = getLinkForElement(diagramElement);
        
        // Javadoc preferences come from the drawing context's client property; when they are
        // absent, the link-specific target below is used.
        UmlJavadocOptions javadocOps = (UmlJavadocOptions) dc.getClientProperty("JavaDocPreferences");
        if (javadocOps != null && javadocOps.getEmbedDiagram() == 5 )
            return super.getTargetForJavaDoc(diagramElement,dc);
        
        String text = (String) (linkPoly.getDisplayData().get("RelUrlString"));
        if (text == null )
            text = (String) (linkPoly.getDisplayData().get("AbsUrlString"));
        // The text after the last dot is looked up as a diagram type, so "a.oxd_x" is looked up as
        // "oxd_x"; a registered type sends the link to "diagramFrame", and anything else uses the
        // superclass target.
        int pt = text.lastIndexOf('.');
        if (pt != -1)
            text = text.substring(pt+1,text.length()); 
        else
            return super.getTargetForJavaDoc(diagramElement,dc);
        Object di = DiagramRoot.getRegisteredDiagram(text);
        if ( di != null )
            return  "diagramFrame";
        else
            return super.getTargetForJavaDoc(diagramElement,dc);
    }

    @Override 
    public String getPresentationName() {
        ResourceBundle rb =
            BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
        // The palette and tooltip name come from the diagrammer resource bundle.
        return rb.getString("DiagramLink.tooltip");
    }    
  
    @Override 
    protected Icon fetchPresentationIcon (int iconType) {
        return new ImageIcon(RUMLNote.class.getResource("/oracle/jdeveloper/palette/images/link.png"));
    }
    

    public boolean isRemovableFromContext(ShapeSet selectedShapes,
                                          DiagramElement context,
                                          boolean alreadySet) {
        // Removal is allowed only when the caller has already marked it as allowed.
        return alreadySet;
    }

    public boolean isCutableFromContext(ShapeSet selectedShapes,
                                        DiagramElement context) {
        // A link can always be cut from its context.
        return true;
    }
    
    /**
     * An http URL whose path has no suffix is treated as an HTML page; an existing node is reused,
     * and otherwise the cache entry is dropped and a new HtmlSourceNode is built for it.
     */
    protected Element getElementFromURL(URL aurl) {
        String spec = URLFileSystem.getSuffix(aurl);
        if (aurl.getProtocol().startsWith("http") && spec.length() == 0) { 
            Node node = NodeFactory.find(aurl);
            if (node == null) {
                // force a fresh read of the page
                NodeFactory.uncache(aurl);
                node = new HtmlSourceNode(aurl);
            }
            return (Element)node;
        } else 
            return super.getElementFromURL(aurl);
    }

    /**
     * Recomputes RelUrlString from the represented URL relative to the diagram's directory, but
     * only when both URLs share a protocol; otherwise it becomes null. The label then uses the
     * anchor text, else the relative spec, else the absolute string, so a link with no anchor and
     * relative spec "docs/a.html" shows "docs/a.html".
     */
    public void updatePresentationData(DiagramShape shape) {
        URLLink urlLink = (URLLink)shape;
            
        String relSpec = (String)urlLink.getDisplayData().getProperty("RelUrlString");               
                        
        URL urlOfNode = getRepresentedURLs(shape) [0];
        URL urlRelative = URLFileSystem.getParent(shape.getDiagram().getApplicationContext().getURL(shape.getDiagram()));
       
        String stringRelativeDDF = (urlOfNode.getProtocol().equals(urlRelative.getProtocol())) ? 
            URLFileSystem.toRelativeSpec(urlOfNode, urlRelative) : 
            null;
        // A null relative spec is always written, clearing RelUrlString; any other value is
        // written only when it differs from the stored one.
        if (stringRelativeDDF == null || ! stringRelativeDDF.equals(relSpec))
            urlLink.getDisplayData().setProperty("RelUrlString", stringRelativeDDF);
       
        // The label child may be absent, in which case only the display data is updated.
        DiagramShape textShape = urlLink.getShape("nameOfShape");

        if (textShape != null) { 
            String linkText = (String)urlLink.getDisplayData().get("AnchorText");                
            linkText = linkText != null ? linkText :  (stringRelativeDDF != null) ? stringRelativeDDF :  (String)urlLink.getDisplayData().get("AbsUrlString");                
            textShape.setDisplayProperty("textShape", new InfoTuple(urlLink.getPrimaryElement(),linkText, true));
        }
          
        // The superclass update runs after the link's own display data has been set.
        super.updatePresentationData(shape);
    }
}
