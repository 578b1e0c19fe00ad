package oracle.bm.activitymodel.registry;

//Swimlane that is neither presented nor explorable
public final class HiddenSwimLane extends RAMSwimLane {

  public boolean isPresentable(){
    return false;
  }
  
  public boolean isExplorable(){
    return false;
  }
  
	/**
	 * Construction is passed straight to RAMSwimLane; only visibility differs.
	 */
	public HiddenSwimLane(Class clas, String paletteDrawer)
	{
		super(clas, paletteDrawer);
	}
}
