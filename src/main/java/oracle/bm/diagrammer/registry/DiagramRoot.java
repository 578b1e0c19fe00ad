package oracle.bm.diagrammer.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Main root for the diagramming framework. The diagrammer generic framework is
 * clueless to any domain information. This class provides a mechanism to register
 * the type of diagrams you want to work with. From the information registered
 * there all extensions will be available.
 *
 *
 * The advanced form of the registration is to use the lazy instantiation: a
 * Class may be registered and is instantiated on first lookup.
 */
public abstract class DiagramRoot
{
	/**
	 * Each type name maps to either a RegisteredDiagram or a Class that is instantiated on first
	 * lookup. Registering the same type again replaces the earlier entry.
	 */
	private static HashMap m_registry = new HashMap();


	public DiagramRoot()
	{
	}

        /**
        * Delegate supplying the default core
        */
        private static CoreProvider s_coreProvider;



	/**
	 * This registers a particular type of diagram. Do note the type is a string.
	 *
	 * @param type of diagram (domain specific)
	 * @param diagramDescriptor The descriptor describing the diagram
	 */
	public static void registerDiagram(String type, RegisteredDiagram diagramDescriptor)
	{
		m_registry.put(type, diagramDescriptor);
	}


	/**
	 * gets a specific type of object based on its type as defined during
	 * registration
	 *
	 * @param type of diagram
	 * @return the RegisteredDiagram if type is found. Or null if not found
	 */
	public static RegisteredDiagram getRegisteredDiagram(String type)
	{
		return getRegisteredDiagramImpl(type);
	}


	/**
	 * gets a specific type of object based on its type as defined during
	 * registration
	 *
	 * @param type of diagram
	 * @return the RegisteredDiagramAddin if type is found and is an addin. Otherwise null
	 */
	public static RegisteredDiagramAddin getRegisteredDiagramAddin(String type)
	{
		RegisteredDiagram v = getRegisteredDiagram(type);
		return v instanceof RegisteredDiagramAddin? (RegisteredDiagramAddin) v : null;
	}


	/**
	 * Looks up the registered entry for the type. The entry is either the
	 * descriptor itself or a Class, which is instantiated and then replaces
	 * the Class in the registry.
	 *
	 * @param type in type format
	 * @return will return the RegisteredDiagram if succesful. Otherwise a null
	 * 	will be returned.
	 */
	private static RegisteredDiagram getRegisteredDiagramImpl(String type)
	{
		Object v = m_registry.get(type);
		if (v == null)
			return null;


		if (v instanceof RegisteredDiagram)
		{
			return (RegisteredDiagram) v;
		}
		else if (v.getClass() == Class.class)
		{
			try
			{
				// The Class needs a public no-argument constructor. On success the instance
				// replaces the Class, so later lookups return that same object.
				RegisteredDiagram obj = (RegisteredDiagram) ((Class) v).newInstance();
				// This put only replaces the value of an existing key. It is therefore not a
				// structural change, and the getTypes iterator in whoIsReallyInterested keeps
				// working when a lazy entry is created mid-loop.
				m_registry.put(type, obj);
				return (RegisteredDiagram) obj;
			} catch (Throwable t) {
				// On failure the Class stays registered and null is returned, so the next lookup
				// tries to instantiate it again.
				t.printStackTrace();
			}
		}
		else
		{
			// Every registry entry must be either a RegisteredDiagram or a Class; anything else
			// fails here.
			throw new IllegalStateException("Not suppose to every get here");
		}

		return null;
	}


	/**
	 * Provide a list of all DiagramType for which have intere on the dataslot
	 */
	public static String[] whoIsReallyInterested(String dataSlotName)
	{
		List list = new ArrayList();
		Iterator itr = getTypes();
		while (itr.hasNext())
		{
			String type = (String) itr.next();
			if (getRegisteredDiagram(type).areYouReallyInterested(dataSlotName))
				list.add(type);
		}

		return (String[]) list.toArray(new String[list.size()]);
    }


	/**
	 * Returns the names of the types which have been registered.
	 *
	 * @return an iterator over the registered type names
	 */
	public static Iterator getTypes()
	{
		// This iterator runs over the registry's own key set. Registering a new type while it is
		// in use makes the iterator fail on its next step.
		return m_registry.keySet().iterator();
	}


	/**
	 * Needs at least one argument; the first is the data slot name. Prints that name, then each
	 * interested type, then two blank lines.
	 */
	public static void xmain(String[] inputArgs) throws Exception
	{
		{
			System.out.println(inputArgs[0] + " () ");
			String[] arr = whoIsReallyInterested(inputArgs[0]);
			for (int i = 0; i < arr.length; i++)
				System.out.println(arr[i]);
			System.out.println();
			System.out.println();
		}
	}


	public static CoreProvider getDefaultCoreProvider()
	{
            // Returns null until setDefaultCoreProvider has been called. The provider is static,
            // so one provider serves every diagram.
            return s_coreProvider;
        }


        public static void setDefaultCoreProvider(CoreProvider cp)
        {
            s_coreProvider = cp;
        }



}
