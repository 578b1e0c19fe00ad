/*
 * A ServiceProvider backed by a ResourceBundle: each lookup prefixes the id with the provider
 * prefix and a dot, and a failed lookup prints its stack trace and returns null instead of
 * throwing. Subclasses supply createNewService.
 */
package oracle.bm.common.service;

import java.util.ResourceBundle;

import oracle.javatools.util.BundleLoader;

public abstract class BaseServiceProvider implements ServiceProvider
{

	private String m_prefix;

	private ResourceBundle m_resource;

	public BaseServiceProvider(ResourceBundle res, String prefix)
	{
		// The bundle is required, but the prefix is not checked; a null prefix yields keys such as
		// "null.Name.text".
		if (res == null) { throw new IllegalArgumentException("Null resource bunlde"); }
		m_resource = res;
		m_prefix = prefix;
	}

	public BaseServiceProvider(String res, String prefix)
	{
		this(BundleLoader.getBundle(res), prefix);
	}

	public String getString(String id)
	{
		try
		{
			// With prefix "report", the id s_NLS_NAME reads the key "report.Name.text"; a missing
			// key gives null.
			return m_resource.getString(m_prefix + "." + id);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			return null;
		}

	}

	public Object getObject(String id)
	{
		try
		{
			return m_resource.getObject(m_prefix + "." + id);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			return null;
		}
	}

	public ResourceBundle getResourceBundle()
	{
		// The name of a second bundle is read from the key built from s_TAB_RESOURCE, so the
		// string lookup runs twice.
		System.err.println("[SetviceProvider] getting resource bundle " + getString(s_TAB_RESOURCE));

		try
		{
			return BundleLoader.getBundle(getString(s_TAB_RESOURCE));
		}
		catch (Exception e)
		{
			e.printStackTrace();

			return null;
		}
	}

}
