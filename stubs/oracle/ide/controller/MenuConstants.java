// Stand-in for the host IDE's menu section and weight constants; only the members this code base calls.
package oracle.ide.controller;

public interface MenuConstants
{
  float SECTION_VIEW_SUPPORTING = 3.0f;
  float WEIGHT_VIEW_THUMBNAIL = 5.0f;
}
