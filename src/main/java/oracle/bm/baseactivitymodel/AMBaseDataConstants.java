package oracle.bm.baseactivitymodel;

/**
 * The base activity model's resources (images/...) are looked up beside this type.
 */
public interface AMBaseDataConstants
{
}
