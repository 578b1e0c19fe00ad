package oracle.bm.edit.control;

/** Stores what a control holds but has not written yet. */
public interface Saver
{
  void save();
}
