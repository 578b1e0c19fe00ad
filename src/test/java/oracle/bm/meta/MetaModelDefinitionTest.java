/*
 * For each metamodel package, registers the UML definition and then the given one, lists the
 * package directory's class files, and passes each top-level MM class to checkDomain when its name
 * starts with MMD_, or to checkElement when it has an ME$ field. checkElement returns how many
 * property constants the interface declares itself, and checkPackage sums these counts. Only the
 * uml test requires that sum to be positive.
 */
package oracle.bm.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/**
 * Loads each metamodel definition and checks every property constant of its MM* interfaces: the
 * index it is taken by must give the property its name says, declared by that interface's
 * element; an inherited constant must be a property of the subtype; each X_val names the
 * domain of X; each MMD_* constant is a value of its domain.
 */
public class MetaModelDefinitionTest
{
  private static final String UML = "/oracle/bm/uml/metamodel/uml.xmi";

  @Test
  public void uml() throws Exception
  {
    assertTrue(checkPackage(UML, "oracle.bm.uml.metamodel") > 0);
  }

  @Test
  public void java() throws Exception
  {
    checkPackage("/oracle/bm/umljava/metamodel/JavaMetamodel.xmi", "oracle.bm.umljava.metamodel");
  }

  @Test
  public void database() throws Exception
  {
    checkPackage("/oracle/jdeveloper/dbmodeler/metamodel/db.xmi", "oracle.jdeveloper.dbmodeler.metamodel");
  }

  @Test
  public void ejb() throws Exception
  {
    checkPackage("/oracle/jdeveloper/ejb/modeler/metamodel/ejb.xmi", "oracle.jdeveloper.ejb.modeler.metamodel");
  }

  private int checkPackage(String definition, String pkg) throws Exception
  {
    // The UML definition is registered before each other definition, so the uml test registers it
    // twice.
    MetaModelManager.getInstance().registerModel(getClass().getResource(UML));
    MetaModelManager.getInstance().registerModel(getClass().getResource(definition));
    // The package is read as a directory through its class resource, so its classes must be on the
    // file system as separate files.
    File dir = new File(getClass().getResource("/" + pkg.replace('.', '/')).toURI());
    int checked = 0;
    for (String f : dir.list())
    {
      // The filter keeps top-level MM class files, since a '$' marks a nested class, and the
      // substring below strips the six characters of ".class".
      if (!f.startsWith("MM") || !f.endsWith(".class") || f.contains("$"))
        continue;
      Class<?> c = Class.forName(pkg + "." + f.substring(0, f.length() - 6));
      if (c.getSimpleName().startsWith("MMD_"))
        checkDomain(c);
      else if (hasField(c, "ME$"))
        checked += checkElement(c);
    }
    return checked;
  }

  private int checkElement(Class<?> c) throws Exception
  {
    MetaElement me = (MetaElement) c.getField("ME$").get(null);
    assertNotNull(c.getName(), me);
    // The interface name must be MM plus the element's name; for example, an element named
    // UMLClass belongs to MMUMLClass.
    assertEquals("MM" + me.getName(), c.getSimpleName());
    int n = 0;
    // getFields also returns public constants of superinterfaces, so inherited properties must
    // resolve on this element too, but only those declared here are counted.
    for (Field f : c.getFields())
    {
      if (!MetaProperty.class.isAssignableFrom(f.getType()))
        continue;
      MetaProperty p = (MetaProperty) f.get(null);
      String where = c.getSimpleName() + "." + f.getName();
      assertNotNull(where, p);
      // The constant's name must match its property's name turned into upper snake case by
      // constantName.
      assertEquals(where, f.getName(), constantName(p.getName()));
      assertSame(where, p, me.getProperty(p.getName()));
      if (f.getDeclaringClass() == c)
      {
        // A constant declared in this interface must be a property defined by this interface's own
        // element, not one inherited from a supertype.
        assertSame(where + " declared elsewhere", me, p.getDefiningElement());
        n++;
      }
      // For an enumerated property X whose domain is named D, a field X_val, if present, must have
      // type MMD_D.
      if (p instanceof MetaLOV && hasField(c, f.getName() + "_val"))
        assertEquals(where + "_val", "MMD_" + ((MetaLOV) p).getDomain().getName(),
                     c.getField(f.getName() + "_val").getType().getSimpleName());
    }
    return n;
  }

  private static void checkDomain(Class<?> c) throws Exception
  {
    MetaDomain d = (MetaDomain) c.getField("MD$").get(null);
    assertNotNull(c.getName(), d);
    assertEquals(c.getSimpleName(), "MMD_" + d.getName());
    for (Field f : c.getFields())
      if (f.getType() == String.class && Modifier.isStatic(f.getModifiers()))
        assertTrue(c.getSimpleName() + "." + f.getName(), d.hasStrValue((String) f.get(null)));
  }

  private static boolean hasField(Class<?> c, String name)
  {
    try
    {
      c.getField(name);
      return true;
    }
    catch (NoSuchFieldException e)
    {
      return false;
    }
  }

  /**
   * NAME stays NAME, finishExec becomes FINISH_EXEC.
   */
  private static String constantName(String property)
  {
    // An underscore goes only where a lowercase letter is followed by an uppercase one, and the
    // result is upper-cased.
    return property.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase();
  }
}
