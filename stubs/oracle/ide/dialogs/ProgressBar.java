// Stand-in for the host IDE's progress bar dialog; only the members this code base calls.
package oracle.ide.dialogs;

import javax.swing.JProgressBar;

/** Progress of adding content; the stand-in only counts. */
public class ProgressBar extends JProgressBar
{
}
