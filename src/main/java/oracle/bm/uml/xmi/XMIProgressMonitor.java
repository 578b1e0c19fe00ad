/*
 * Gives XMI code its own progress monitor type, adding nothing to ProgressMonitor.
 */
package oracle.bm.uml.xmi;

import oracle.bm.util.progress.ProgressMonitor;

public class XMIProgressMonitor extends ProgressMonitor
{
}
