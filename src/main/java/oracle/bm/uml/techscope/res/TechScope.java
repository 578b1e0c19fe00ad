/*
 * Default-locale resource bundle holding the name and description entries for the UML technology
 * key as a fixed key/value table.
 */
package oracle.bm.uml.techscope.res;

import java.util.ListResourceBundle;

public class TechScope extends ListResourceBundle
{
    public TechScope()
    {
    }

    public Object[][] getContents() 
    {
      return contents;
    }

    /**
     * Keys follow the "<key>.name" and "<key>.description" form that UMLTechnologies builds from
     * "UML", and getContents hands out this same shared array.
     */
    static final Object[][] contents = {
      {"UML.description", 
       "UML is the visual modeling language used for creating and " +
       "maintaining diagrams for both platform-specific " +
       "modeling (business components, database tables, EJBs, Java classes, " +
       "and web services) and platform-independent modeling " +
       "(UML activities, UML classes, and UML use cases)."},
      {"UML.name", "UML"},
    };
  }
