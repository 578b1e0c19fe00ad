package oracle.bm.diagrammer.property;

import oracle.bm.commonIde.inspector.PropertyInfo;

public final class PropertyUtil
{
    /**
     * Combines two sets properties into one.
     * If both set are <code>null</code>, an empty set will be returned.
     * @param propInfos1 property set one.
     * @param propInfos2 property set two.
     * @return a property set containing the properties of propInfos1 and propInfos2
     */
    public static PropertyInfo[] combinePropertyLists(PropertyInfo[] propInfos1,
                                                      PropertyInfo[] propInfos2)
    {
        if (propInfos1 == null && propInfos2 == null)
            return new PropertyInfo[0];

        // When one side is null or empty, the other array itself is returned, not a copy.
        if (propInfos1 == null || propInfos1.length == 0)
            return propInfos2;

        if (propInfos2 == null || propInfos2.length == 0)
            return propInfos1;

        // The result keeps the order of both inputs, all of propInfos1 and then propInfos2.
        // Duplicates are kept, for example 2 + 3 entries give 5.
        PropertyInfo[] newpropInfos =
            new PropertyInfo[propInfos1.length + propInfos2.length];

        System.arraycopy(propInfos1, 0, newpropInfos, 0, propInfos1.length);
        System.arraycopy(propInfos2, 0, newpropInfos, propInfos1.length,
                         propInfos2.length);

        return newpropInfos;
    }

    private PropertyUtil()
    {
    }
}
