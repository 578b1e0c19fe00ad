package oracle.bm.render;

/**
 * Handles every DrawingContext call made on the proxy. Methods are matched by name only, so any
 * countLinesInMessage overload answers 10. Other methods return null, which the proxy turns into
 * NullPointerException when the return type is primitive.
 */
public
class ProxyContext implements java.lang.reflect.InvocationHandler
{

  //ProxyContext Implementation: static Methods
  
  	/**
   	 * 	Create a proxy implementation of DrawingContext. This particular proxy does not do a lot
   	 * 	- it only answers countLinesInMessage, returning 10 lines for each message.
   	 */
  public static DrawingContext newInstance()
  {
  	Class pc, dc;
  	
  	// Class lookups are cached in statics without locking. A race only repeats a lookup that gives
  	// the same class.
  	pc = proxyContextClass;
  	if ( pc == null )
  	{
  		pc = classForName("oracle.bm.render.ProxyContext");
  		proxyContextClass = pc;
  	}
  	
  	// The proxy is defined in ProxyContext's loader, so DrawingContext must be visible from that
  	// loader.
  	ClassLoader loader = pc.getClassLoader();
  	
  	dc = drawingContextClass;
  	if ( dc == null )
  	{
  		dc = classForName("oracle.bm.render.DrawingContext");
  		drawingContextClass = dc;
  	}
  	Class [] interfaces = new Class[] { dc };
  	
  	return (DrawingContext)java.lang.reflect.Proxy.newProxyInstance(loader, interfaces, new ProxyContext());
  }
  

  //ProxyContext Implementation: public Methods
  
  	/**
	 *	 The only constructor. Private, so use {@link #newInstance()} instead.
	 */
  private ProxyContext()
  {
  }
  	
  public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable
  {
  	if ( method.getName().equals("countLinesInMessage") )
  	{	
  		return new Integer(10);
  	}
  	else
  	{
  		// report calls to methods the proxy does not support
  		System.out.println("You should not be calling this class with anything except countLinesInMessage");
  		return null;
  	}
  }

  
  // member vars
  private static Class proxyContextClass;
  private static Class drawingContextClass;
  
  
  //ProxyContext Implementation: static Methods
  
  static
  Class classForName( String name )
  {
  	
    try 
    {
      return Class.forName( name );
    }
    catch ( ClassNotFoundException e )
    {
      // A missing class becomes an Error, so callers need no checked-exception handling.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
