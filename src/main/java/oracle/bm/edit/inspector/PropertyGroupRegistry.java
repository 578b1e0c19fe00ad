package oracle.bm.edit.inspector;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.bali.inspector.PropertyGroup;
import oracle.javatools.util.BundleLoader;

/**
 * Singleton that manages and returns the PropertyGroups with their respective names.
 *
 */
final class PropertyGroupRegistry {

    // Group name format string
    private static final String s_GROUP_NAME_FORMAT_STRING = BundleLoader.getBundle("oracle.bm.edit.inspector.res.InspectorResources")
                                                                         .getString("groupFormatString");

    private static final int s_INITIAL_SIZE = 128;

    // groups indexed by type system name
    private Map m_groups;

    private static final PropertyGroupRegistry s_INSTANCE = new PropertyGroupRegistry();

    public static PropertyGroupRegistry getInstance() {
        return s_INSTANCE;
    }
    
    void initGroups() {
        // Calling this again drops every cached group, and later lookups create new group objects.
        m_groups = new HashMap(170);
    }

    private PropertyGroupRegistry() {
        initGroups();
    }

    /**
     * Returns the <code>PropertyGroup</code> whose name is provided, creating it if it doesn't exist yet.
     * @param type the type name for the group that is requested
     * @return the PropertyGroup for the type name, never <code>null</code>.
     **/
    public PropertyGroup findOrCreatePropertyGroup(String type) {
        // There is one group per type name, and repeated calls return the same instance.
        PropertyGroup group = (PropertyGroup) m_groups.get(type);
        if(group == null) {
            // The type name is substituted for {0}. With a pattern such as "{0} properties" and
            // type "Class", the name is "Class properties".
            String groupName = MessageFormat.format(s_GROUP_NAME_FORMAT_STRING,
                                                             new Object[] { type });
            group = new MyPropertyGroup(groupName);
            m_groups.put(type, group);
        }
        
        return group;                                           
    }

    private final class MyPropertyGroup implements PropertyGroup  {
        private final String m_name;
        
        private MyPropertyGroup(String name) {
            m_name = name;
        }
        
        /**
         * The name is fixed at creation, and the locale is ignored.
         */
        public String getName(Locale locale) {
            return m_name;
        }               
    }
   
}
