/*
 * Converts between attribute text and EjbFieldInfo and builds accessor methods for a field.
 * parseEJBAttributeString turns the base class's parsed attribute into a field whose getter and
 * setter masks carry bit 1 for an exposed side plus 8, 2 and 0x20 for the local, remote and web
 * service views. localRemoteReadWrite reads those same bits back into a tag list, which
 * getSignatureText wraps in braces. createGetter and createSetter derive accessors from a field's
 * name, type and modifiers.
 */
package oracle.jdeveloper.ejb.modeler.diagram.util;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import oracle.bm.typemodel.util.AttributeHelper;
import oracle.bm.util.alert.CWException;
import oracle.jdeveloper.ejb.EjbFieldInfo;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.EngineUtils;

/**
 * Static methods to help manipulate strings for the
 * EJB attributes.
 */
public class EJBAttributeHelper extends AttributeHelper
{
  public static EjbFieldInfo parseEJBAttributeString(String token) throws CWException
  {    
    // Returns null when the base parser yields no parsed attribute; a missing name becomes a
    // single space and a missing type becomes "String".
    ParsedAttribute pa = parseAttributeString(token).getParsedAttribute();
    if (pa == null) return null;
    
    EjbFieldInfo npp = new EjbFieldInfo();
    String name = pa.getName();
    if (name == null) name = " ";
    npp.name = name;
    String type = pa.getType();
    if (type == null) type = "String";
    npp.type = type;    
    npp.modifiers = Modifier.PUBLIC;
    npp.accessorModifiers = Modifier.PUBLIC;

    // A ReadOnly tag keeps every setter bit off and a WriteOnly tag keeps every getter bit off,
    // view bits included, and with both tags neither side is exposed. Example: tags Local, Remote
    // and ReadOnly give setters 0 and getters 1|8|2 = 11.
    String[] tags = pa.getTags();

    if(!EJBMethodHelper.doesTagsContainString(tags,"ReadOnly"))
    {
        npp.setExposeSetters(1);
    }

    if(!EJBMethodHelper.doesTagsContainString(tags,"WriteOnly"))
    {
        npp.setExposeGetters(1);
    }

    if(EJBMethodHelper.doesTagsContainLocal(tags))
    {
        if(!EJBMethodHelper.doesTagsContainString(tags,"ReadOnly"))
        {
            npp.setExposeSetters(npp.getExposeSetters() | 8
            );
        }
        if(!EJBMethodHelper.doesTagsContainString(tags,"WriteOnly"))
        {
            npp.setExposeGetters(npp.getExposeGetters() | 8);
        }
    }
    
    if(EJBMethodHelper.doesTagsContainRemote(tags))
    {
        if(!EJBMethodHelper.doesTagsContainString(tags,"ReadOnly"))
        {
            npp.setExposeSetters(npp.getExposeSetters() | 2);
        }
        if(!EJBMethodHelper.doesTagsContainString(tags,"WriteOnly"))
        {
            npp.setExposeGetters(npp.getExposeGetters() | 2);
        }
    }

    if(EJBMethodHelper.doesTagsContainWebService(tags))
    {
        if(!EJBMethodHelper.doesTagsContainString(tags,"ReadOnly"))
        {
            npp.setExposeSetters(npp.getExposeSetters() | 0x20);
        }
        if(!EJBMethodHelper.doesTagsContainString(tags,"WriteOnly"))
        {
            npp.setExposeGetters(npp.getExposeGetters() | 0x20);
        }
    }
    
    if(EJBMethodHelper.doesTagsContainString(tags,"CmpField"))
        npp.setCmpField(true);
    if(EJBMethodHelper.doesTagsContainString(tags,"CmrField"))
        npp.setCmrField(true);
  return npp;
  }

  /**
    *   To get the long signature text that contains the String representation of the attribute
    *   parameter.
    */   
    public static String getSignatureText(EjbFieldInfo f, boolean verbose) {
    StringBuffer resbuff = new StringBuffer();
    // Example: a field id of type int with local getter and setter, verbose, gives " + id  : int
    // {Local}".
    resbuff.append(" + ");
    resbuff.append(f.name);
    resbuff.append("  : ");
    resbuff.append(f.type);
    if( verbose ) {
      resbuff.append(" {");
      resbuff.append(localRemoteReadWrite(f));
      resbuff.append('}');
    }
    return resbuff.toString();
  }

  /*
   * To return the access type for an EJBField. Also used by
   * the getSignatureText method in this class.
   */
  public static String localRemoteReadWrite( EjbFieldInfo f ) 
  {
     StringBuffer result = new StringBuffer();
     
     // View bits from both sides are merged, so a view exposed only for reading or only for
     // writing is still listed.
     int access_result = f.getExposeGetters() | f.getExposeSetters();       

     if((access_result & 8) == 8)
     {
           result.append("Local"); result.append(", ");
     }
     if((access_result & 2) == 2)
     {
           result.append("Remote"); result.append(", ");
     }

     if((access_result & 0x20) == 0x20)
     {
           result.append("WebService"); result.append(", ");
     }

     // Drops the trailing ", " after the last view; when no view was listed nothing is removed and
     // any later tag starts the text with " ,". Example: getters 1|8|2 with setters 0 give "Local,
     // Remote", then "Local, Remote ,ReadOnly".
     if (result.length() > 1) result.delete(result.length()-2, result.length()); // clean last ", "

     // bReadOnly tests bit 1 of the getters and bWriteOnly bit 1 of the setters, so ReadOnly is
     // added only when the getter is exposed and the setter is not, WriteOnly only for the
     // reverse, and both or neither add nothing.
     boolean bReadOnly = (f.getExposeGetters() & 1) != 0;
     boolean bWriteOnly = (f.getExposeSetters() & 1)!= 0;
     
     if(bReadOnly && !bWriteOnly)
     {
       result.append(" ,").append("ReadOnly");
     }
     else if (!bReadOnly && bWriteOnly)
     {
       result.append(" ,").append("WriteOnly");    
     }
     
     // special tagging for cmp fields
     if(f.isCmpField())
       result.append(" ,").append("CmpField");
     if(f.isCmrField())
       result.append(" ,").append("CmrField");


     return result.toString();
  }

  /**
   * To create a getter method for the attribute, returning its type.
   */
    public static EjbMethodInfo createGetter(EjbFieldInfo att)
    {
        EjbMethodInfo getmethod = new EjbMethodInfo();
        // EngineUtils.makeReaderName also receives the type; the getter keeps the field's
        // modifiers and gets an empty parameter list and thrown set.
        getmethod.name = EngineUtils.makeReaderName(att.name, att.type);
        getmethod.modifiers = att.modifiers;
        getmethod.type = att.type;
        getmethod.parameters = new ArrayList();
        getmethod.thrown = new TreeSet();
        return getmethod;
    }
    
    /**
     * To create a setter method of the following format:
     * void set<att.name>(<type> p0);
     */
    public static EjbMethodInfo createSetter(EjbFieldInfo att)
    {
        EjbMethodInfo setmethod = new EjbMethodInfo();
        setmethod.name = EngineUtils.makeWriterName(att.name);
        setmethod.modifiers = att.modifiers;
        setmethod.type = "void";
        setmethod.thrown = new TreeSet();
        // Each parameter is an inner list of type then name, so the setter holds the single entry
        // [type, "p0"].
        List params = new ArrayList();
        setmethod.parameters = new ArrayList();
        params.add(att.type);//type
        params.add("p0");//parameter name
        setmethod.parameters.add(params);        
        return setmethod;
    }
}
