/*
 * Checks how alert data becomes readable messages. A package and key pick a text from that
 * package's bundle, and parameters fill it. A missing key falls back to package:key, and an own
 * error text replaces the lookup. A CWException gathers alerts and joins their messages, and
 * Util.returnException wraps other throwables under a class-based key.
 */
package oracle.bm.util.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileNotFoundException;
import java.util.List;

import org.junit.Test;

/**
 * Alert texts come from "<package>.res.MessageResource"; these use the validation messages of
 * oracle.bm.model.validation and the generic errors of oracle.bm.message.res.ErrorResource.
 */
public class AlertDataTest
{
  private static final String s_PACKAGE = "oracle.bm.model.validation";

  @Test
  public void messageIsReadFromThePackageBundleAndFilled()
  {
    CWAlertData data = new CWAlertData();
    data.setPackageName(s_PACKAGE);
    data.setKey("EOInvalidMultiplicity");
    // The single parameter fills the message's only placeholder, yielding the text asserted below.
    data.setMsgParams(new String[] { "3..1" });
    CWExceptionData text = new CWExceptionData(data);
    assertEquals("3..1 is not a valid cardinality for an association between two entity objects", text.getMessage());
    assertEquals("E", text.getType());
  }

  @Test
  public void missingKeyReadsAsPackageAndKeyAndOwnTextWins()
  {
    CWAlertData data = new CWAlertData(s_PACKAGE, "NoSuchMessageKey", null);
    // With no text under the key, the message is the package name, a colon and the key.
    assertEquals(s_PACKAGE + ":NoSuchMessageKey", new CWExceptionData(data).getMessage());
    assertNull(new CWExceptionData(data).getCause());

    CWAlertData own = new CWAlertData();
    // No package or key is set here, and the given text comes back as the message unchanged.
    own.setErrorMessageText("ORA-00942: table or view does not exist");
    assertEquals("ORA-00942: table or view does not exist", new CWExceptionData(own).getMessage());
  }

  @Test
  public void exceptionCollectsItsAlertsInOrder()
  {
    CWException ex = new CWException(s_PACKAGE, "CircularInheritance");
    ex.addAlert(new CWAlertData(s_PACKAGE, "CircularPackage", null));
    // The constructor's alert counts as the first and the added one as the second.
    assertEquals(2, ex.getAlertDatas().size());
    List messages = ex.getMessages();
    assertEquals("Circular generalization/realization detected", ((CWExceptionData)messages.get(0)).getMessage());
    assertEquals("Circular package dependency detected", ((CWExceptionData)messages.get(1)).getMessage());
    // The exception's message is each alert's message joined by a newline, in the order they were
    // added.
    assertEquals("Circular generalization/realization detected\nCircular package dependency detected", ex.getMessage());
  }

  @Test
  public void otherThrowablesBecomeTheAlertOfTheirNearestKnownClass()
  {
    // FileNotFoundException is expected to take its superclass's key, IOException, with the
    // throwable's message among the parameters.
    CWException io = Util.returnException(new FileNotFoundException("x.oxd"));
    CWAlertData data = (CWAlertData)io.getAlertDatas().get(0);
    assertEquals("IOException", data.getKey());
    assertEquals("An input or output operation could not be completed.", io.getMessage());
    assertTrue(data.getMsgParams()[0].contains("x.oxd"));

    assertEquals("NullPointerException", ((CWAlertData)Util.returnException(new NullPointerException()).getAlertDatas().get(0)).getKey());
    // A bare Throwable matches no known class and gets the generic key.
    assertEquals("GenericUnspecifiedError", ((CWAlertData)Util.returnException(new Throwable()).getAlertDatas().get(0)).getKey());

    CWException same = new CWException();
    // An exception that is already a CWException comes back as the same object, not wrapped again.
    assertSame(same, Util.returnException(same));
  }
}
