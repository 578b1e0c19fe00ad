/*
 * Base for pages that may only belong to an ElementDialog; initWithDialog rejects any other
 * dialog, which is what lets getDialog downcast without a check.
 */
package oracle.bm.edit.elementdialog;

public abstract class Page
  extends CacheBasedPage
{
  public ElementDialog getDialog()
  {
    return (ElementDialog)getCacheBasedDialog();
  }

  /**
   * Final, so subclasses cannot skip the dialog type check.
   */
  final void initWithDialog(CacheBasedDialog dialog,
                            int              position)
  {
    if (dialog instanceof ElementDialog)
      super.initWithDialog(dialog, position);
    else
      throw new IllegalArgumentException("Page can only have an element dialog as a parent");
  }
}
