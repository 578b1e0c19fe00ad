package oracle.bm.ucmodel.html.editor;

import java.net.URL;
import java.util.Locale;

import javax.swing.Icon;

import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.help.HelpInfo;
import oracle.ide.net.URLFileSystem;
import oracle.jdevimpl.webapp.editor.html.HtmlEditor;

/**
 * This class extends
 * the Oracle JDeveloper HtmlEditor class for creating a new component/action
 * for the use case Html editor.
 */
public class UmlEditor extends HtmlEditor {
    private static final String UML_PREVIEW_STYLE = "css/umlTags";
    private static final HelpInfo _sJspHelpInfo;
    private static Class umlEditorClass;
    static { // static initialization
        // Initialize help info
        _sJspHelpInfo = new HelpInfo ("f1_cmdusecasedocs_html");

    }

    private static Class umlIdeControllerClass;


    /**
     * Registers UmlIdeController as the web-app extension for this editor class. Both class
     * objects are looked up once and kept in static fields for later calls.
     */
    public UmlEditor() {
        String controllerClassName;

        if (umlIdeControllerClass == null) {
            umlIdeControllerClass = loadClass("oracle.bm.ucmodel.html.editor.UmlIdeController");
        }

        controllerClassName = umlIdeControllerClass.getName();

        if (umlEditorClass == null) {
            umlEditorClass = loadClass("oracle.bm.ucmodel.html.editor.UmlEditor");
        }

        registerWebAppExtension(controllerClassName, umlEditorClass);


    }

    /**
     * Gets the icon of this editor.
     *
     * @return Icon to be used on the editor tab
     */
    public Icon getTabIcon() {
        return IconFetcherRegistry.getInstance().fetchIcon(MMUseCase.ME$);
    }

    /**
     * Gets the HelpInfo describing where to find the help for this editor.
     *
     * @return The HelpInfo
     */
    public HelpInfo getHelpInfo() {
        return _sJspHelpInfo;
    }

    /**
     * Picks the preview stylesheet for the default locale, most specific name first. For ja_JP it
     * tries css/umlTags_ja_JP.css, then css/umlTags_ja.css, then css/umlTags.css. The names
     * resolve relative to this class's package.
     */
    protected URL getUserStyleLocation(){
        URL styleUrl =null;
        Locale locale = Locale.getDefault();
        /*check first if a css file exists with language and country code appended,
          then with the language code only, then fall back to the default css file*/
        if (umlEditorClass == null) {
            umlEditorClass = loadClass("oracle.bm.ucmodel.html.editor.UmlEditor");
            }

        Class c = umlEditorClass;
            styleUrl = c.getResource(UML_PREVIEW_STYLE + "_" + locale.getLanguage() + "_" + locale.getCountry() + ".css");
        if( !URLFileSystem.exists(styleUrl)){
            c = umlEditorClass;
            styleUrl = c.getResource(UML_PREVIEW_STYLE + "_" + locale.getLanguage() + ".css");
            if(!URLFileSystem.exists(styleUrl)){
                c = umlEditorClass;
                styleUrl = c.getResource("css/umlTags.css");
            }

        }


        return styleUrl;
    }

    /**
     * Rethrows a missing class as the unchecked NoClassDefFoundError, so callers need not catch
     * ClassNotFoundException.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
            throw error;
        }
    }
}
