/*
 * Holds the default English labels, titles, a confirmation message and icon paths for the table,
 * package and database-object drop prompts and the web-service synchronize prompt, as a
 * ListResourceBundle. It is the base of the DialogResource family. A lookup under a locale with no
 * closer match reads these rows. A Japanese lookup that misses in DialogResource_ja falls back
 * here through the parent bundle chain.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

/**
 * This base-name bundle has no locale suffix, so ResourceBundle.getBundle tries it last and makes
 * it the parent of the locale variants.
 */
public class DialogResource extends ListResourceBundle
{
    /**
     * Hands ListResourceBundle the shared static array, which it reads once on first lookup to
     * build its key map.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys ending in ".image" hold path strings beginning with "/", not images. Each pairs with a
     * text key through its prefix: DropEJB30.text goes with DropEJB30Label.image, while
     * PackageDropPromptPanel.DropUMLPackage uses one prefix for both. Several image keys share one
     * path, and the extra spaces before some values are only layout.
     */
    static final Object[][] contents = 
    {
        {"TableDropPromptPanel.DropEJB21TopLink.text", "EJB 2.1 Entity Beans ( TopLink persistence )"},
        {"TableDropPromptPanel.DropEJB11.text", "EJB 1.1 Entity Beans"},
        {"PackageDropPromptPanel.Title.text", "Create Package"},
        {"TableDropPromptPanel.DropBC4JLabel.image", 
                             "/oracle/jbo/dt/ui/main/images/entityObject.png"},
        {"TableDropPromptPanel.DropEJB30.text", 
                             "EJB 3.0 Entity Beans"},
        {"TableDropPromptPanel.DropTableLabel.image", 
                             "/oracle/jdeveloper/icons/images/db/table.png"},
        {"TableDropPromptPanel.DropEJB20TopLink.text", "EJB 2.0 Entity Beans ( TopLink persistence )"},
        {"PackageDropPromptPanel.DropUMLPackage.text", "UML Package"},
        {"TableDropPromptPanel.DropPOJO.text",                         "Java Classes ( TopLink persistence )"},
        {"TableDropPromptPanel.DropBCVO.text", "Business Component Read Only View Objects"},
        {"TableDropPromptPanel.DropTable.text", "Offline Database Objects"},
        {"TableDropPromptPanel.DropEJB11Label.image", 
                             "/oracle/jdeveloper/resource/images/ejbEntity.png"},
        {"TableDropPromptPanel.DropEJB20Label.image", 
                             "/oracle/jdeveloper/resource/images/ejbEntity.png"},
        {"TableDropPromptPanel.DropBCVOLabel.image", 
                             "/oracle/jbo/dt/ui/main/images/viewObject.png"},
        {"PackageDropPromptPanel.DropUMLPackage.image", 
                             "/oracle/ide/resource/images/package.png"}, 
        {"WebServiceSynch.Title.text", "Synchronize"},
        {"TableDropPromptPanel.DropEJB30Label.image", 
                             "/oracle/jdeveloper/resource/images/ejbEntity.png"}, 
        {"TableDropPromptPanel.DropEJB20TopLinkLabel.image", 
                             "/oracle/jdeveloper/resource/images/ejbEntity.png"},
        {"TableDropPromptPanel.DropEJB21Label.image", 
                             "/oracle/jdeveloper/resource/images/ejbEntity.png"},                             
        {"WebServiceSynch.Message.text", "To generate a web service the Java Class needs to be Synchronized. Do you want to do this?"},
        {"TableDropPromptPanel.DropPOJOLabel.image", 
                             "/oracle/ide/resource/images/java.gif"},                             
        {"TableDropPromptPanel.DropEJB20.text", "EJB 2.0 Entity Beans ( Orion persistence )"},
        {"TableDropPromptPanel.DropEJB21TopLinkLabel.image", 
                             "/oracle/jdeveloper/resource/images/ejbEntity.png"},                             
        {"DBObjectDropPromptPanel.Title.text", "Create From Database Object"},         
        {"TableDropPromptPanel.DropBC4J.text", "Business Component Entity Objects"},
        {"TableDropPromptPanel.DropEJB21.text", "EJB 2.1 Entity Beans ( Orion persistence )"}                           

      
    };

}
