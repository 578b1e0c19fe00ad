/*
 * Identifies model elements in two ways, each with a required meta type: GuidBased by a supplied
 * or generated GUID, NameBased by a non-empty UML path. The static factories build either kind.
 * createFromString parses the text that each toString writes, guid::umlPath::type, and picks
 * NameBased when the guid part is empty. GuidBased compares IDs and NameBased compares UML paths,
 * while isEquivalent works across kinds by trying the GUID and then the path. CID_FLAVOR lets
 * these identifiers travel as a DataFlavor.
 */
package oracle.bm.data;

import java.awt.datatransfer.DataFlavor;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaID;
import oracle.ide.util.GuidGen;

/**
 * Unique identifier for an object in the data model
 */
public abstract class CID implements MetaID {
    /**
     * Caches the resolved CID class for the static block, which only looks it up when this is
     * still unset.
     */
    static Class cidClass;

    static {
      Class Array_ELEMENT_TYPE = cidClass;
      if(Array_ELEMENT_TYPE == null) {
        Array_ELEMENT_TYPE = cidClass = classForName("oracle.bm.data.CID");
      };
      CID_FLAVOR = new DataFlavor(Array_ELEMENT_TYPE, "Model element identifier");
    }
    private static final String s_CID_EMPTY = "";
    private static final String s_CID_DELIMITER = "::";
    public static final DataFlavor CID_FLAVOR;

    public static final CID createGuidBased(String guid, MetaElement type, String umlPath) {
        return new GuidBased(guid, type, umlPath);
    }

    /**
     * An unregistered type name falls back to the ModelElement meta element, so the GUID text
     * still yields a CID.
     */
    public static final CID createGuidBased(String guid, String type, String umlPath) {
        MetaElement metaElement = null;
        if (MetaElementFetcher.existsMetaElement(type))
        {
            metaElement = MetaElementFetcher.fetchMetaElement(type);
        }
        else
        {
            metaElement = MetaElementFetcher.fetchMetaElement("ModelElement");
        }
        return new GuidBased(guid, metaElement, umlPath);
    }

    /**
     * A null guid makes GuidBased generate a fresh one, and the UML path stays null.
     */
    public static final CID createGuidBased(MetaElement type) {
        return createGuidBased(null, type, null);
    }

    public static final CID createNameBased(MetaElement type, String umlPath) {
        return new NameBased(type, umlPath);
    }

    /**
     * Unlike the GUID overload, an unknown type name has no fallback here.
     */
    public static final CID createNameBased(String type, String umlPath) {
        return new NameBased(MetaElementFetcher.fetchMetaElement(type), umlPath);
    }

    /**
     * The text is cut at the first and last delimiter. For example, "g1::Pkg.A::Class" gives guid
     * "g1", path "Pkg.A" and type "Class", and "::Pkg.A::Class" gives a NameBased CID. Any "::"
     * between the two cuts stays inside the path.
     */
    public static final CID createFromString(String cid) {

      int posDelim;
      int posDelim2;

      if ((cid == null) || s_CID_EMPTY.equals(cid))
      {
          throw new IllegalArgumentException("Cannot create a CID from a null String");
      }

      posDelim = cid.indexOf(s_CID_DELIMITER);
      posDelim2 = cid.lastIndexOf(s_CID_DELIMITER);

      // Equal positions mean there is one delimiter or none (both -1), so the three parts cannot
      // be separated.
      if (posDelim == posDelim2)
    {
      throw new IllegalArgumentException(cid + " is not a well formed CID");
    }


      String guid = cid.substring(0, posDelim);
      String umlPath = cid.substring(posDelim + s_CID_DELIMITER.length(), posDelim2);
      String type = cid.substring(posDelim2 + s_CID_DELIMITER.length());

      if(s_CID_EMPTY.equals(guid))
      {
      // assume a NameBased CID.
      return createNameBased(type, umlPath);
      }

      return createGuidBased(guid, type, umlPath);
    }

    protected static final String newGuid() {
      return GuidGen.toString(GuidGen.uuidCreate());
    }
    // hidden constructor for factory methods

    protected CID(MetaElement type, String umlPath) {
      // Every CID needs a meta type, because getType and toString read its name.
      if (type == null)
      {
          throw new IllegalArgumentException("Type must not be null on CID");
      }

      m_type     = type;
      m_UMLPath  = umlPath;
    }

    public String getType() {
        return m_type.getName();
    }

    public MetaElement getMetaType() {
        return m_type;
    }

    public String getUMLPath() {
        return m_UMLPath;
    }

    public void setUMLPath(String umlPath) {
        m_UMLPath = umlPath;
    }

    public String getID() {
        return null;
    }

    /**
     * Two GuidBased CIDs with equal IDs match. Otherwise the UML paths decide, so a GuidBased and
     * a NameBased CID with the same path match, and a null path on either side gives false.
     */
    public boolean isEquivalent(CID that) {
        String thisGuid = null;
        String thatGuid = null;
        String thisUml = null;
        String thatUml = null;

        if (this instanceof GuidBased) {
            thisGuid = ((GuidBased) this).getID();
        }

        thisUml = getUMLPath();

        if (that instanceof GuidBased) {
            thatGuid = ((GuidBased) that).getID();
        }

        thatUml = that.getUMLPath();

        if((this instanceof GuidBased) && (that instanceof GuidBased) && thisGuid.equals(thatGuid)) {
            return true;
        }

        if((thisUml != null)  && (thatUml != null))
        {
            return thisUml.equals(thatUml);
        }

        return false;
    }

    public abstract Object clone();

    public abstract boolean equals(Object obj);

    public abstract int hashCode();

    public abstract String toString();
    // instance fields
    private final MetaElement m_type; // all CIDs must have an associated meta type
    protected String  m_UMLPath;

    /**
     * GuidBased implementation
     */
    public static class GuidBased extends CID {

        private final String m_ID;
        private final int m_hashCode;

    /**
     * The hash is cached from the ID, which never changes, so later setUMLPath calls leave hashing
     * intact.
     */
    protected  GuidBased(String guid, MetaElement type, String umlPath) {
        super(type, umlPath);
        m_ID = guid != null ? guid : newGuid();
        m_hashCode = m_ID.hashCode();
      }

        public Object clone() {
            return new GuidBased(this.m_ID, this.getMetaType(), this.getUMLPath());
        }

        public String getID() {
            return m_ID;
        }

        public boolean equals(Object objTest) {

            if ((objTest instanceof GuidBased) && (this.hashCode() == objTest.hashCode()))
            {
                return m_ID.equals(((GuidBased)objTest).m_ID);
            }
            return false;
        }

        public int hashCode() {
            return m_hashCode;
        }

        /**
         * A null UML path is written as empty, so "g1::::Class" parses back with an empty path
         * rather than null.
         */
        public String toString() {
            return m_ID + CID.s_CID_DELIMITER + ((m_UMLPath == null) ? "" : m_UMLPath) +
                    CID.s_CID_DELIMITER + super.m_type.getName();
        }
    }

    /**
     * NameBased implementation
     */
    public static class NameBased extends CID {

        // no instance fields

        protected NameBased(MetaElement type, String umlPath) {
            super(type, umlPath);
            if ((umlPath != null) && !"".equals(umlPath))
            {
                return;
            }
            throw new IllegalArgumentException("UMLPath must be provided for CID.NameBased");
        }


        public Object clone() {
            return new NameBased(this.getMetaType(), this.getUMLPath());
        }

        /**
         * Keeps the non-empty path rule after construction, which equals and hashCode depend on.
         */
        public void setUMLPath(String umlPath) {
            if ((umlPath == null) || "".equals(umlPath))
            {
                throw new IllegalArgumentException("UMLPath cannot be empty for CID.NameBased");
            }
            super.setUMLPath(umlPath);
        }

        public boolean equals(Object obj) {
            if ((obj instanceof NameBased))
                return ((NameBased)obj).m_UMLPath.equals(this.m_UMLPath);
            return false;
         }

         public int hashCode() {
            return m_UMLPath.hashCode();
         }

        /**
         * The empty guid part is what makes createFromString rebuild this as NameBased.
         */
        public String toString() {
            return s_CID_DELIMITER + ((m_UMLPath == null) ? "" : m_UMLPath) +
                    s_CID_DELIMITER + super.m_type.getName();
        }
    }

    /**
     * A missing class becomes an unchecked NoClassDefFoundError, so the static block needs no
     * try/catch.
     */
    static Class classForName(String x0) {
      try {
        return Class.forName( x0 );
      } catch (ClassNotFoundException x1 ) {
        throw new java.lang.NoClassDefFoundError(
          x1.getMessage());
        }
      }
}
