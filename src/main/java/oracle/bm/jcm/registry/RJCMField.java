package oracle.bm.jcm.registry;

/** The field rows of a Java classifier; edited as "Type name" in the source. */
public class RJCMField extends RJCMDataSlot
{
}
