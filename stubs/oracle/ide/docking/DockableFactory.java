// Stand-in for the host IDE's maker of dockables; only the members this code base calls.
package oracle.ide.docking;

public interface DockableFactory
{
  /** The dockable of the id, made when first asked; null if this factory has none of that id. */
  Dockable getDockable(String id);
}
