/*
 * Contract for service providers: strings and objects looked up by id, a resource bundle, and a
 * factory that builds a Service from a frame, an output device, a progress interface and element
 * references. The constants are key suffixes used with getString, and s_DUMMY is a shared
 * stand-alone implementation.
 */
package oracle.bm.common.service;

import java.awt.Frame;
import java.util.ResourceBundle;

import oracle.bm.data.ElementReference;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.messageWindow.ExtendedOutputDevice;

public interface ServiceProvider
{
	public ServiceProvider s_DUMMY = new Dummy();
	public String s_NLS_NAME   = "Name.text";
	public String s_TAB_NAME   = "TabName.text";
	public String s_TAB_RESOURCE = "TabResource.class";
	public String s_HELP_TOPIC = ".help";

	public String getString(String id);
	public Object getObject(String id);
	public ResourceBundle getResourceBundle();

	public Service createNewService(Frame dialog, ExtendedOutputDevice device, ProgressInterface progressInterface, ElementReference[] refs)
	throws CWException;

	/**
	 * Returns the same fixed string for any id and has no bundle; its service only sleeps ten
	 * times for 500 ms, about five seconds, and ignores interruption.
	 */
	static class Dummy implements ServiceProvider
	{
		public String getString(String id)
		{
			return "Pants";
		}

		public Object getObject(String id)
		{
			return "Pants";
		}

		public ResourceBundle getResourceBundle()
		{
			return null;
		}

		public Service createNewService(Frame dialog, ExtendedOutputDevice device, ProgressInterface progressInterface, ElementReference[] refs) { 
			return new Service() {
			public void executeService() {
				for(int i = 0; i < 10; i++) {
					try {
						Thread.sleep(500);
					} catch (Exception e) {}
				}
			}
			// The abort does nothing, so it cannot cut short the sleeping loop.
			public void abortService() {}
			};
		 }

	}

}
