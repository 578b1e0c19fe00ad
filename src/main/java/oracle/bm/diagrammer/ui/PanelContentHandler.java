package oracle.bm.diagrammer.ui;

import oracle.ide.util.Namespace;

/**
 * One page (or group of pages) of a preferences dialog: it loads its values from, and saves them
 * to, its part of the dialog's storage. A handler with a namespace works on the sub-namespace of
 * that name; one without works on the storage it is given.
 */
public interface PanelContentHandler
{
  /** The title of the page. */
  String getPresentationName();

  /** The key of this handler's sub-namespace in the parent storage, or null to share it. */
  String getNamespace();

  /** Whether the page is selected when the dialog opens. */
  boolean isInitialSelection();

  /** The handlers of the pages below this one; never null. */
  PanelContentHandler[] getSubHandlers();

  void loadFromStorage(Namespace storage, String[] namespacePrefix, boolean isInitialLoading);

  void saveToStorage(Namespace storage, String[] namespacePrefix, boolean isSavingCustom);

  /** The page was shown. */
  void onActivate();

  /** The page was left. */
  void onDeactivate();
}
