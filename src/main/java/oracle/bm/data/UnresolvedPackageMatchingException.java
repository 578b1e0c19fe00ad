/*
 * Reports an element whose reference could not be matched to its package, and keeps the package
 * name as the file path of its own Info subclass. The constructor builds that Info and hands it to
 * the parent exception. It then registers an alert whose parameters are the element name and the
 * package name. getNlsMessage formats the same two values into the bundle text. Both
 * constructCWAlert and getNlsMessage cast getInfo() to this Info, so they rely on the constructor
 * having supplied one.
 */
package oracle.bm.data;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.bm.util.alert.CWAlertData;
import oracle.javatools.util.BundleLoader;

/**
 * Thrown when a Reference can not be reconciled with 
 * the referenced object to the missing package patch
 */
public class UnresolvedPackageMatchingException extends UnresolvedElementException {

    public UnresolvedPackageMatchingException(IModelerProjectContext projectContext,
                                           String initElementName, 
                                           String initUMLPath, 
                                           MetaElement initElementType,
                                           int initInstanceIndex,
                                           String initPackageName) {
        
        // The Info must exist before constructCWAlert runs, because the alert reads it through
        // getInfo.
        super(new Info(projectContext,
                                          initElementName, 
                                          initUMLPath, 
                                          initElementType, 
                                          initInstanceIndex,
                                          initPackageName));        
        
        constructCWAlert();
    }
    
    protected void constructCWAlert() {
        CWAlertData alertData = new CWAlertData();
        alertData.setPackageName("oracle.bm.data");
        alertData.setKey("UnresolvedPackageMatching");       
        // The order is element name first and package name second, the same order getNlsMessage
        // uses.
        alertData.setMsgParams(new String[] { getInfo().getElementName(),
                                              ((Info)getInfo()).getFilePath() } );
        addAlert(alertData);      
    }

    public String getNlsMessage() {
        String message = 
            s_RESOURCE.getString("UnresolvedPackageMatching.message");
        // MessageFormat puts the element name in {0} and the package name in {1}.
        return MessageFormat.format(message, new String[] { getInfo().getElementName(),
                                                            ((Info)getInfo()).getFilePath() } );
    }

    public String getNlsTitle() {
      // The title reuses the shared unresolved-element text rather than a text specific to this
      // exception.
      return  s_RESOURCE.getString("UnresolvedElement.message");
    }
    
    public static class Info extends UnresolvedElementException.Info {

        public Info(IModelerProjectContext projectContext,
                                          String initElementName, 
                                          String initUMLPath, 
                                          MetaElement initElementType,
                                          int initInstanceIndex,
                                          String initPackageName) {
            // The package name is kept only in m_filePath, so getFilePath returns it.
            super(projectContext,
                                              initElementName, 
                                              initUMLPath, 
                                              initElementType, 
                                              initInstanceIndex,
                                              null // don't let parent handle path                                                 
                                              );
            m_filePath = initPackageName;
        }
      
        public String getFilePath() {
            return m_filePath;
        }

        private final String m_filePath;
  }
    
  /**
   * Shared by the message and title lookups of every instance.
   */
  private static final ResourceBundle s_RESOURCE = 
      BundleLoader.getBundle("oracle.bm.data.res.MessageResource");
}
