package oracle.bm.diagrammer.event;

import java.util.EventListener;

/**
 * Told by a diagram about each change it announces through notifyDocChange.
 */
public interface DiagramChangeListener extends EventListener
{
  void docChangePerformed(DiagramChangeEvent event);
}
