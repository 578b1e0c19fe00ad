/*
 * Reports an unresolved element under the UnresolvedSrcPath key, using the plain parent Info with
 * a null last argument. The constructor passes that Info to the parent and then registers an alert
 * that carries only the element name. getNlsMessage formats the same name into the bundle text,
 * and the title is the shared unresolved-element text.
 */
package oracle.bm.data;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.bm.util.alert.CWAlertData;
import oracle.javatools.util.BundleLoader;

/**
 * Thrown when no java proxy class in SrcPath.
 */
public class UnresolvedSrcPathException extends UnresolvedElementException {

    public UnresolvedSrcPathException(IModelerProjectContext projectContext,
                                                  String initElementName,
                                                  String initUMLPath,
                                                  MetaElement initElementType,
                                                  int initInstanceIndex) {
        super(new UnresolvedElementException.Info(projectContext,
                                                  initElementName,
                                                  initUMLPath,
                                                  initElementType,
                                                  initInstanceIndex,
                                                  null));

        // Runs after super, so getInfo already returns the Info built above.
        constructCWAlert();
    }

    protected void constructCWAlert() {
        CWAlertData alertData = new CWAlertData();
        alertData.setPackageName("oracle.bm.data");
        alertData.setKey("UnresolvedSrcPath");
        alertData.setMsgParams(new String[] { getInfo().getElementName()});
        addAlert(alertData);
    }

    public String getNlsMessage() {
        String message =
            s_RESOURCE.getString("UnresolvedSrcPath.message");
        // {0} is replaced by the element name, the only parameter.
        return MessageFormat.format(message, new String[] { getInfo().getElementName()});
    }

    public String getNlsTitle() {
      return  s_RESOURCE.getString("UnresolvedElement.message");
    }

    private static final ResourceBundle s_RESOURCE =
        BundleLoader.getBundle("oracle.bm.data.res.MessageResource");
}
