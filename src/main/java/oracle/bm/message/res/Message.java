package oracle.bm.message.res;

import java.util.ListResourceBundle;

/**
 * The master message bundle that each package's MessageResource names under "MasterFile": the
 * texts shared by all alerts, which a package bundle does not repeat.
 */
public class Message extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
      {"Error.title", "Error"},
      {"Warning.title", "Warning"},
      {"Information.title", "Information"},
      {"Cause.label", "Cause:"},
      {"Action.label", "Action:"},
    };
}
