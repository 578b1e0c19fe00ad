package oracle.bm.diagrammer.cmdUI;

/**
 * The document on whose behalf a receiver is registered with a CmdUIDistributor.
 */
public interface CmdUIDelegate
{
}
