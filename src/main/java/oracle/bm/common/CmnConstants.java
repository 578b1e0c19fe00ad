package oracle.bm.common;

/**
 * Constants shared by the common diagram views.
 */
public interface CmnConstants
{
  /** The package of the common layer's bundles. */
  String s_RESOURCE_PACKAGE = "oracle.bm.common.res";
}
