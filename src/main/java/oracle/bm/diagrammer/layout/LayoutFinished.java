package oracle.bm.diagrammer.layout;

/**
 * Told when a layout has placed its shapes.
 */
public interface LayoutFinished
{
  void finished();
}
