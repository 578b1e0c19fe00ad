package oracle.bm.jcm.registry;

/** The method rows of a Java classifier; edited as "Type name(Type a, ...)" in the source. */
public class RJCMMethod extends RJCMDataSlot
{
}
