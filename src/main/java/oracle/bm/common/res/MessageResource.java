/*
 * Holds the text and settings for the modeler's diagram messages as a ListResourceBundle. Each
 * message is a group of keys sharing a prefix, with suffixes .message, .cause, .action, .code,
 * .type and .button. A caller assembles one message by looking up several suffixes under the same
 * prefix. Texts containing {0} and {1} take arguments in java.text.MessageFormat style. The extra
 * MasterFile entry holds a dotted bundle name rather than message text.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

/**
 * Prefixes are matched exactly as written, so the NoActivty group must be requested with that
 * spelling even though its .code value reads common.NoActivity. The .code strings are separate
 * identifiers, not built from the prefix; for example, the DiagramFile group carries
 * common.DiagFile.
 */
public class MessageResource extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle instantiates the bundle reflectively through this public
     * no-argument constructor.
     */
    public MessageResource() {
    }

    /**
     * The framework calls this once and indexes the rows by key. Asking for a key that is not
     * listed here throws MissingResourceException unless a parent bundle supplies it.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Not every prefix has every suffix: EmptyName and LockElement define no .code, and
     * DiagramLock has no .cause, so callers should only ask for suffixes that exist for that
     * prefix. In this table .type is always I, W or E, and .button is always Ok, YesNo or
     * OkCancel. For example, NoFile yields the message "The diagram content file could not be
     * accessed.", code common.NoFile and type W. The doubled apostrophe in NoFile.cause becomes a
     * single one only when the text goes through MessageFormat.
     */
    static final Object[][] contents = {
    
        {  "Inter2ClassConfirm.type","I" },
        {  "Container.message","The container for this diagram could not be found."  },
        {  "Class2InterConfirm.button","YesNo"  },
        {  "InvalidName.message","The diagram name specified contains invalid characters. Use a different diagram name."  },
        {  "NoActivty.action","Use the Undo toolbar button to undo the last set of changes and try again."  },
        {  "LockElement.button","Ok"  },
        {  "DiaContent.type","W"  },
        {  "DoubleOpen.code","common.DoubleOpen"  },
        {  "ShapeDelFailed.cause","Element may have dependent items."  },
        {  "DuplicateName.message","The diagram name specified already exists. Use a different diagram name."  },
        {  "DiaContent.action","Rename the diagram and save it again."  },
        {  "NoFile.action","Rename the diagram and save it again."  },
        {  "InputStream.cause","There has been an error in reading the input stream to open the diagram."  },
        {  "DiagramFile.type","W"  },
        {  "NoActivty.cause","There is no open activity for the save operation. It may have been broken by another operation."  },
        {  "DoubleOpen.message","You cannot open the same diagram twice."  },
        {  "ShapeDelFailed.action","Remove the dependencies then try again."  },
        {  "Container.cause","The diagram may have been deleted by another user."  },
        {  "CantGetExclusive.type","W"  },
        {  "ConElement.type","I"  },
        {  "InvalidName.button","Ok"  },
        {  "PkCheckedIn.button","OkCancel"  },
        {  "NoFile.cause","The diagram file could not be found or couldn''t be created."  },
        {  "NoActivty.code","common.NoActivity"  },
        {  "DoubleOpen.type","E"  },
        {  "DiagramCheckedIn.button","YesNo"  },
        {  "NoSource.type","I"  },
        {  "DiagramLock.type","I"  },
        {  "LockElement.message","{0} {1} is locked by another user."  },
        {  "PkCheckedIn.type","I"  },
        {  "CantGetExclusive.message","This diagram has been modified but it was not possible to obtains an exlusive lock on the diagram file."  },
        {  "DiagramLock.button","YesNo"  },
        {  "DiaContent.cause","The diagram content information could not be saved into the repository."  },
        {  "DuplicateName.type","I"  },
        {  "DiagramFile.cause","Either the diagram could not be found or it could not be loaded from  the repository."  },
        {  "DiagramCheckedIn.type","I"  },
        {  "NoSource.message","Cannot find source file: {0}.\n\nElement {1} will be unsynchronized."  },
        {  "NoPackage.code","common.NoPackage"  },
        {  "Class2InterConfirm.type","I"  },
        {  "NoActivty.type","W"  },
        {  "NoPackage.message","The diagram cannot be created because no packages have been found in the workarea."  },
        {  "EmptyName.button","Ok"  },
        {  "InputStream.code","common.InputStream"  },
        {  "InvalidName.type","I"  },
        {  "Container.code","common.Container"  },
        {  "EmptyName.type","I"  },
        {  "CantGetExclusive.action","Examine and error stack to determine the blockage. You may decide to Save this diagram by another name to save any changes."  },
        {  "NoFile.code","common.NoFile"  },
        {  "NoActivty.message","The save operation cannot be carried out because there is no open activity for save operation."  },
        {  "InputStream.type","W"  },
        {  "EmptyName.message","A name must be supplied for the diagram."  },
        {  "NoPackage.type","W"  },
        {  "ShapeDelFailed.code","common.ShapeDelFailed"  },
        {  "DuplicateName.button","Ok"  },
        {  "NoFile.message","The diagram content file could not be accessed."  },
        {  "DoubleOpen.action","If you wish to show the diagram via another project, first close it and then reopen with the other project in focus"  },
        {  "Class2InterConfirm.message","Converting a Class to an Interface will irreversibly change your model. Continue?"  },
        {  "Container.type","W"  },
        {  "ShapeDelFailed.message","Element {0} could not be deleted."  },
        {  "CantGetExclusive.cause","Either the diagram has been lock by a user in a share workarea or another user has an exclusive checkout on they element. This will prevent this actual diagram from being saved."  },
        {  "DelElement.type","I"  },
        {  "DiagramLock.message","The diagram is locked by another user. Do you want to open a copy?"  },
        {  "NoFile.type","W"  },
        {  "Inter2ClassConfirm.button","YesNo"  },
        {  "NoPackage.action","Create a package then create the diagram again."  },
        {  "ConElement.message","{0} {1} has been changed by another user. Requery?"  },
        {  "Container.action","Update the navigator display by consolidating the navigator with the repository."  },
        {  "DiagramCheckedIn.message","Diagram {0} is being modified when it is currently its component parts are checked in, do you want this diagram checked out?"  },
        {  "DiagramFile.action","Open the modeler afresh and try opening the diagram again."  },
        {  "DiagramFile.message","The diagram could not be loaded from the repository."  },
        {  "PkCheckedIn.message","Diagrams cannot be saved in a package that is checked in.\n\nSelect another package or check out the package before saving the diagram."  },
        {  "InputStream.action","Open the modeler afresh and try opening the diagram again."  },
        {  "NoPackage.cause","A model diagram must be created in the context of a package, and there are no packages in the workarea. All the packages may have been deleted."  },
        {  "ConElement.button","YesNo"  },
        {  "DelElement.message","{0} {1} has been deleted by another user. Requery?"  },
        {  "InputStream.message","The diagram could not be opened."  },
        {  "Inter2ClassConfirm.message","Converting an Interface to a Class will irreversibly change your model. Continue?"  },
        {  "DoubleOpen.cause","The diagram cannot be opened in more than one editor at a time"  },
        {  "DiaContent.code","common.DiaContent"  },
        {  "LockElement.type","I"  },
        {  "NoSource.button","Ok"  },
        {  "DiaContent.message","The diagram content could not be saved."  },
        {  "DiagramFile.code","common.DiagFile"  },
        {  "MasterFile","oracle.bm.message.res.Message" },
        {  "CantGetExclusive.code","common.CantGetExclusive"  },
        { "","============================================================= messages for registered shapes" },
    };
}
