package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.javatools.util.BundleLoader;

/**
 * A helper class to aid in defining inner classes from string signature.
 * 
 */
public class InnerClassHelper
{
  /**
   * Parsed form 
   */
  public static class ParsedInnerClass
  {
    // -------------------------------------------------------------------------
    // Instance fields
    // -------------------------------------------------------------------------

    protected String m_name, m_type, m_vis;

    // -------------------------------------------------------------------------
    // Construction
    // -------------------------------------------------------------------------

    /** 
     * @param name,vis may not be null, type must be either "Class", "class", 
     *        "Interface" or "interface".
     */
    public ParsedInnerClass(String vis, String name, String type)
    {
      m_name = name;
      
      m_vis = vis;

      // Any spelling of "class" or "interface" is mapped to lower case. Any other
      // spelling is stored as given.
      if (type.equalsIgnoreCase("Class")) type = "class";
      else if (type.equalsIgnoreCase("Interface")) type = "interface";

      m_type = type;
    }

    // -------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------

    public String getName()
    {
      return m_name;
    }

    public String getVisibility()
    {
      return m_vis;
    }

    /** Will return either "class" or "interface", never "Class" or "Interface"
     */    
    public String getType()
    {
      return m_type;
    }
  }

  // -------------------------------------------------------------------------
  // Static fields
  // -------------------------------------------------------------------------

  protected static final int s_STATE_ERROR         = -1,

                             s_STATE_AWAITING_VIZ  =  0,

                             s_STATE_AWAITING_NAME =  1,
                             
                             s_STATE_AWAITING_TYPE =  3,

                             s_STATE_DONE          =  4;

  /**
   * Signature text visibility modifiers
   */
  public static final String  s_VIS_MODIFIERS = "+#-";

  /**
   * The parser matches these keywords ignoring case.
   */
  public static final String s_TYPE_FULL_CLASS_INIT_CAP = "Class",
                             s_TYPE_FULL_INTERFACE_INIT_CAP = "Interface",
                             s_TYPE_FULL_CLASS = "class",
                             s_TYPE_FULL_INTERFACE = "interface";

  // -------------------------------------------------------------------------
  // Static methods
  // -------------------------------------------------------------------------

  /** 
   * 
   * @return the created or updated element; {@code classEl} is converted
   *         between the class and interface meta types to match the parsed type
   * @throws oracle.bm.data.validation.ValidationException
   */
  public static DataElement parseInnerClassString(IProjectCache mgr, DiagramView dgm, String classStr, DataElement classEl, MetaElement entityMetaType, MetaElement classMetaType, MetaElement intfcMetaType)
    throws ValidationException
  {
    // A null parse is reported as one validation message before any element is created.
    ParsedInnerClass pec = parseInnerClassString(classStr);
    if (pec == null)
    {
      List l = new ArrayList(); // of ValidationMessage
      ValidationMessage vm = new ValidationMessage(null, l, null, null);

      ResourceBundle rb = BundleLoader.getBundle("oracle.bm.common.res.DiagramResource");
		vm.setErrorMessageText(rb.getString("InvalidInnerClassSignature.text"));

      l.add(vm);
      throw new ValidationException(l);
    }

    // create if necessary
    
    if (classEl == null)
    {
      // element type set below
    	
      if (pec.getType().equals(s_TYPE_FULL_CLASS))
      	classEl = mgr.createDataElement(classMetaType);
      else
        classEl = mgr.createDataElement(intfcMetaType);
    }

    String vizStr = pec.getVisibility();
    
    // set the visibility
    final Object vizVal;
    // Members of an interface entity are always public. The modifiers are compared as single
    // characters of s_VIS_MODIFIERS, and the parser's default " " falls through to package.
    if (entityMetaType.isTypeOf(intfcMetaType) ||
    	       vizStr.equals(InnerClassHelper.s_VIS_MODIFIERS.substring(0, 1))
    )
      vizVal = MMClassifier.VISIBILITY_val.PUBLIC;
    else if (vizStr.equals(InnerClassHelper.s_VIS_MODIFIERS.substring(1, 2)))
      vizVal = MMClassifier.VISIBILITY_val.PROTECTED;
    else if (vizStr.equals(InnerClassHelper.s_VIS_MODIFIERS.substring(2, 3)))
      vizVal = MMClassifier.VISIBILITY_val.PRIVATE;
    else
      vizVal = MMClassifier.VISIBILITY_val.PACKAGE;
    // The meta type conversion below goes through the cache reached from the diagram's application
    // context, not through mgr.
    CmnAppContext cac = (CmnAppContext) dgm.getDoc().getApplicationContext();
    IDataElementManager dem = cac.getModelerProjectContext().getCache();
    classEl.setProperty(MMClassifier.VISIBILITY, vizVal);

    // set the name
    classEl.setProperty(MMClassifier.NAME, pec.getName());

    // and the element type
    if (classEl.getMetaType().equals(classMetaType) && pec.getType().equals(s_TYPE_FULL_INTERFACE))
    {
    	// Only an existing element can disagree with the parsed type here. A new one was already
    	// created with the matching meta type.
    	dem.convertDataElement(classEl, intfcMetaType);
    }
    else if (classEl.getMetaType().equals(intfcMetaType) && pec.getType().equals(s_TYPE_FULL_CLASS))
    {
    	dem.convertDataElement(classEl, classMetaType);
    }

    return classEl; // and return it
  }

  /**
   * Parses the string for formats such as:
   *    "inner_class_name"                   = package visibility class
   *    "# inner_class_name"                 = '#' followed by inner_class_name
   *    "+ class inner_class_name"           = "+" followed by "class" followed by inner_class_name
   *    "interface  inner_interface_name"    = package visibility interface inner_interface_name
   * <p>Only a single visibility modifier ('+', '#', '-') is supported.
   * <p>Only a single classname is supported.
   * <p>Types that are not 'class' or 'interface' are ignored and treated as plain inner class names.
   * @param classStr
   * @return the parsed form, or null if the string cannot be parsed
   */
  public static ParsedInnerClass parseInnerClassString(String classStr)
  {
    // tokenize
    StringBuffer delims = new StringBuffer(2);
    // Blank and tab separate tokens. Because delimiters are returned as tokens too, the loop has
    // to skip them.
    delims.append(' ');
    delims.append('\t');
    StringTokenizer st = new StringTokenizer(classStr, delims.toString(), true);

    // With no modifier and no keyword, the defaults give package visibility and a class.
    String tok, vis = " ", name = null, type = "Class";
    // The states run AWAITING_VIZ, then AWAITING_TYPE after a modifier, then AWAITING_NAME after a
    // keyword, then DONE. A keyword may also come first, and any other token is taken as the name
    // and ends parsing.
    int state = s_STATE_AWAITING_VIZ;

    while (st.hasMoreTokens() && state != s_STATE_ERROR && state != s_STATE_DONE)
    {
      tok = st.nextToken();

      if (" ".equals(tok) || "\t".equals(tok)) continue;
      else if (state == s_STATE_AWAITING_VIZ)
      {
        if (InnerClassHelper.s_VIS_MODIFIERS.indexOf(tok) != -1)
        {
          vis = tok;
          state = s_STATE_AWAITING_TYPE;
        }
        else if (tok.equalsIgnoreCase(s_TYPE_FULL_CLASS) || tok.equalsIgnoreCase(s_TYPE_FULL_INTERFACE) || tok.equalsIgnoreCase(s_TYPE_FULL_CLASS_INIT_CAP) || tok.equalsIgnoreCase(s_TYPE_FULL_INTERFACE_INIT_CAP))
        {
          type = tok;
          state = s_STATE_AWAITING_NAME;
        }
        else
        {
          // any other token is taken as the name
          name = tok;
          state = s_STATE_DONE;
        }
      }
      else if (state == s_STATE_AWAITING_TYPE)
      {
        if (tok.equalsIgnoreCase(s_TYPE_FULL_CLASS) || tok.equalsIgnoreCase(s_TYPE_FULL_INTERFACE) || tok.equalsIgnoreCase(s_TYPE_FULL_CLASS_INIT_CAP) || tok.equalsIgnoreCase(s_TYPE_FULL_INTERFACE_INIT_CAP))
        {
          type = tok;
          state = s_STATE_AWAITING_NAME;
        }
        else
        {
          name = tok;
          state = s_STATE_DONE;
        }
      }
      else if (state == s_STATE_AWAITING_NAME)
      {
        name = tok;
        state = s_STATE_DONE;
      }      
    }
    // Input that ends before a name, such as "", "+" or "+ class", returns null.
    if (state != s_STATE_DONE)
    {
      if(type == null)
      	type = s_TYPE_FULL_CLASS_INIT_CAP;
      if (name == null)
      	return null;
    }
    // Any token other than a blank or tab left after the name gives null. For example, "+ Foo Bar"
    // returns null.
    while (st.hasMoreTokens())
    {
      tok = st.nextToken();
      if (!" ".equals(tok) && !"\t".equals(tok)) return null; // input has more than one name
    }
         
    ParsedInnerClass pec = new ParsedInnerClass(vis, name, type);
    return pec;
  }
  
  /**
   * Generates the signature text e.g. "+ Class SomeInnerClass"
   * @param mgr
   * @param classEl
   * @return
   * @throws oracle.bm.data.UnresolvedElementException
   */
  public static String getSignatureText(IProjectCache mgr, DataElement classEl, MetaElement classMetaType, MetaElement intfcMetaType)
    throws UnresolvedElementException
  {
    // Renders " <vis> <Type> <name>", for example " + Class Foo" for a public class. An element of
    // neither meta type is shown as "Class", and package visibility leaves three blanks before the
    // type.
    StringBuffer sb = new StringBuffer();

    // visibility modifier
    sb.append(' ');
    Object vizVal = classEl.getProperty(MMClassifier.VISIBILITY);
    if (vizVal.equals(MMClassifier.VISIBILITY_val.PUBLIC))
      sb.append(InnerClassHelper.s_VIS_MODIFIERS.charAt(0));
    else if (vizVal.equals(MMClassifier.VISIBILITY_val.PROTECTED))
      sb.append(InnerClassHelper.s_VIS_MODIFIERS.charAt(1));
    else if (vizVal.equals(MMClassifier.VISIBILITY_val.PACKAGE))
      sb.append(' ');
    else if (vizVal.equals(MMClassifier.VISIBILITY_val.PRIVATE))
      sb.append(InnerClassHelper.s_VIS_MODIFIERS.charAt(2));

    // type
    sb.append(' ');
    if (classEl.getMetaType().equals(classMetaType))
      sb.append(s_TYPE_FULL_CLASS_INIT_CAP);
    else if (classEl.getMetaType().equals(intfcMetaType))
      sb.append(s_TYPE_FULL_INTERFACE_INIT_CAP);
    else
      sb.append(s_TYPE_FULL_CLASS_INIT_CAP); // make 'class' as a default type

    // name
    sb.append(' ');
    sb.append((String) classEl.getProperty(MMClassifier.NAME));

    return sb.toString();
  }
  
  /**
   * Resolves "type" to a data element of meta type "MMDatatype".
   * @param projectCache IProjectCache
   * 
   * @param type
   * @return the type
   * @throws oracle.bm.data.UnresolvedElementException
   */
  protected static DataElement resolveType(IProjectCache projectCache,
                                           String type) throws UnresolvedElementException
  {
    // Unlike the resolver in CacheMethodHelper, a failed lookup propagates as
    // UnresolvedElementException instead of returning null.
    DataElement typeElement = null;
    typeElement =
        projectCache.findDataElementByName(MMDatatype.ME$, type, ".$");
    return typeElement;
  }

  // -------------------------------------------------------------------------
  // Test code
  // -------------------------------------------------------------------------

  public static void main(String[] args)
  {
    InnerClassHelper.parseInnerClassString("+ Class InnerClass1");
  }


}
