package oracle.bm.util.ui;

/**
 * A text component that can also show "several values" instead of one text.
 */
public interface MultiCapable
{
  String getText();

  void setText(String text);

  boolean isMultiState();

  void setMultiState(boolean multi);
}
