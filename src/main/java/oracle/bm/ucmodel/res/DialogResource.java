/*
 * English labels, titles and validation messages for the dialog that adds a use case template to
 * the component palette. It covers the name and path fields, the browse button and the file filter
 * text. It also holds the errors shown for a missing name, a missing file, a duplicate name or a
 * wrong extension.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

public class DialogResource extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Order does not matter, because lookups go by key.
     */
    static final Object[][] contents =  {
        { "Name.text", "Name" }, 
        { "MustHaveURL.text", "You must choose a file for your template." }, 
        { "Browse.text", "Browse" }, 
        { "FilterText.text", "Use Case Templates" }, 
        { "Label.text", "Name the component that you want to add to the Component Palette, and specify the path to the use case template on which the component will be based." }, 
        { "TemplatePanel.title", "Add Use Case Template" }, 
        { "MustHaveName.text", "You must choose a name for your template." }, 
        { "NameAlreadyExists.text", "Name already exists. Select another name." }, 
        { "TemplateError.text", "Template Error" }, 
        { "Path.text", "Path" }, 
        { "WrongFileExtension.text", "You must choose a file with a valid extension." }, 
    };
}
