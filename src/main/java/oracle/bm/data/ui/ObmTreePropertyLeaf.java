package oracle.bm.data.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class is just a leaf in the PropTree.  It is not accessed directly by
 * anyone else
 *
 * @see ObmTreePropertyNode
 */
class ObmTreePropertyLeaf implements ObmTreePropertyNode
{
  /**
   * The name is kept even when the lookup fails, so a failed property still appears under its own
   * name.
   */
  protected String m_propName;
  protected Object m_propValue;

  private static final String GET = "get";
  private static final String IS = "is";

  /**
   * These texts become the leaf's value when the getter cannot be found or called, so a failure
   * shows in the tree instead of throwing.
   */
  private static final String P_NOTEXIST = "<<Property doesn't exist!!>>";
  private static final String P_SECURITY = "<<Property can't be read!!>>";
  private static final String P_ACCESS = "<<Illegal access to property>>";
  private static final String P_TARGET = "<<Unable to invoke property getter>>";


  /**
   * Return a new leaf.
   *
   * @param bean the object of whose properties we want a tree-structure
   * to reflect
   * @param name the name of some property thereof
   */
  public ObmTreePropertyLeaf (Object bean, String name)
  {
    // bean must not be null: bean.getClass() is called outside every catch below.
    m_propName = name;

    // The name is appended unchanged, so it must already carry the getter's capital letter, e.g.
    // "Mode" gives "getMode".
    String methodName = GET + name;

    try
    {
      // find the property we want:
      Method infoMapKeysMethod = (bean.getClass().getMethod(methodName, (Class[])null));
      // call the getter
      m_propValue = infoMapKeysMethod.invoke(bean, (Object[])null);
    }

    catch(NoSuchMethodException nsme)
    {
      // if here is no such method, try "is" prefix
      // -- is__ is used only for booleans
      methodName = IS + name;

      // Reached only when there is no public no-argument get<name>; a get<name> that takes
      // parameters also lands here.
      try
      {
        Method infoMapKeysMethod = (bean.getClass().getMethod(methodName, (Class[])null));

        m_propValue = infoMapKeysMethod.invoke(bean, (Object[])null);
      }

      catch(NoSuchMethodException nsme1)
      {
        /*
         * We can get here for one of two reasons:
         *
         * 1) There's no <property> by that name
         * 2) There is a get<property> that has parameters
         */

        // unknown property
        m_propValue = P_NOTEXIST;
      }

      catch(SecurityException se)
      {
        m_propValue = P_SECURITY;
      }

      catch(IllegalAccessException iae)
      {
        m_propValue = P_ACCESS;
      }

      catch(InvocationTargetException ite)
      {
        // An exception thrown by the getter itself arrives wrapped here; only the fixed text is
        // kept, not the cause.
        m_propValue = P_TARGET;
      }
    }

    catch(SecurityException se)
    {
      m_propValue = P_SECURITY;
    }

    catch(IllegalAccessException iae)
    {
      m_propValue = P_ACCESS;
    }

    catch(InvocationTargetException ite)
    {
      m_propValue = P_TARGET;
    }
  }

  /**
   * Return a new leaf based on the name we have given it and the value
   * we have found for it.
   *
   * @param name the name of the property
   * @param o the value of the property
   */
  public ObmTreePropertyLeaf (String name, Object o)
  {
    m_propName = name;
    // No reflection here; a null value is kept and prints as "null" in toString.
    m_propValue = o;
  }

  /**
   * Return the current name of this leaf
   *
   * @return the current name of this leaf
   */
  public String getName ()
  {
    return m_propName;
  }

  /**
   * Set the current value of this leaf's name property
   *
   * @param name the new name of this leaf
   */
  public void setName (String name)
  {
    m_propName = name;
  }

  /**
   * Return the current value of this leaf's value property
   *
   * @return the current value of this leaf
   */
  public Object getValue ()
  {
    return m_propValue;
  }

  /**
   * Set the current value of this leaf's value property
   *
   * @param o the new value of this leaf
   */
  public void setValue (Object o)
  {
    m_propValue = o;
  }

  /**
   * Return a description of this leaf as "name = value"
   *
   * @return a description of this leaf as "name = value"
   */
  public String toString ()
  {
    return m_propName + " = " + m_propValue;
  }

  /**
   * Return the number of subnodes this leaf has.  Always zero
   *
   * @return the number of subnodes this leaf has.  Always zero
   */
  public int getPropertyCount ()
  {
    return 0;
  }

  /**
   * Return the ith subnode of this leaf.  Since there are no subnodes, this is
   * always going to be null.
   *
   * @param i the desired subnode
   *
   * @return the ith subnode of this leaf.  Always null
   */
  public ObmTreePropertyNode getPropertyAt (int i)
  {
    // The index is not checked; every i gives null.
    return null;
  }
}
