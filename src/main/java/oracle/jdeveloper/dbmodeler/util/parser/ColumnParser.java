/*
 * Turns the text of a column label, of the form "NAME : TYPE(attributes)", into a column, and
 * renders a column back into that text. One public overload renames and retypes an existing column
 * in place; the other creates a new column in a table. Both feed the private worker, which uses
 * ParsedColumn. ParsedColumn splits the text at the last colon, then splits the type part on
 * parentheses and commas into a type name and positional attribute values. Its
 * constructDataTypeUsage resolves that name through the provider and fills the new usage's
 * attributes in order.
 */
package oracle.jdeveloper.dbmodeler.util.parser;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.util.ResourcePicker;
import oracle.ide.util.ModelUtil;
import oracle.javatools.db.Column;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Table;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeAttribute;
import oracle.javatools.db.datatypes.DataTypeHelper;
import oracle.javatools.db.datatypes.DataTypeUsage;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBExceptionMessage;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

public class ColumnParser {
    private static final String s_SPACE = " ";
    private static final String s_NAME_TYPE_SEP = ":";
    /**
     * A type-part piece starting with this prefix keeps the rest as one attribute, as in "WITH
     * TIME ZONE" giving "TIME ZONE".
     */
    private static final String s_TZ_SEP = "WITH ";
    /**
     * Type-part pieces starting with this prefix are skipped by the parser.
     */
    private static final String s_INT_SEP = "TO ";

    /**
     * Returns null without parsing when no column is given; otherwise that column itself is
     * changed and returned.
     */
    public static Column createFromString(DBObjectProvider provider,
                                          Column beforeCol,
                                          String signature) throws Exception {
        if (beforeCol == null)
            return null;
        return createFromString(provider, null,
                                beforeCol, signature);
    }

    /**
     * Returns null without parsing when no table is given; otherwise a new column is created and
     * added to it.
     */
    public static Column createFromString(DBObjectProvider provider,
                                          Table parent, String signature) throws Exception {
        if (parent == null)
            return null;
        return createFromString(provider, parent,
                                null, signature);
    }

    /**
     * The public overloads pass exactly one of parent and insertion as non-null.
     */
    private static Column createFromString(DBObjectProvider provider,
                                           Table parent, Column insertion,
                                           String signature) throws Exception {
        ParsedColumn pc = new ParsedColumn(signature);

        // The name is null only for a null or empty signature; text starting with the colon gives
        // an empty name, which passes this check.
        if (pc.getName() == null) {
            List list = new ArrayList();
            ValidationMessage vm =
                new ValidationMessage(null, list, null, null);
            vm.setErrorMessageText(BundleLoader.getBundle("oracle.bm.common.res.DiagramResource").getString("InvalidColumnSignature.text"));
            list.add(vm);
            throw new ValidationException(list);
        }

        // The type is resolved before any column is created, so an unknown type throws before the
        // table gains a new column.
        DataTypeUsage type =
            pc.constructDataTypeUsage(provider, insertion != null ? insertion.getRelation().getSchema() : parent.getSchema());

        if (insertion == null && parent != null) {
            // Column creation needs the provider to be an OfflineDBObjectProvider; any other
            // provider fails this cast.
            insertion = ((OfflineDBObjectProvider)provider).getObjectFactory().newColumn(parent);
            parent.addColumn(insertion);
        }

        DBUtil.setName(provider, insertion, pc.getName());

        // A signature with no type text leaves the column's current data type unchanged.
        if (type != null) {
            insertion.setDataTypeUsage(type);
        }
        return insertion;
    }

    /**
     * Builds " NAME : DDL" using the provider's external name form, or only the DDL when
     * showOnlyDatatype is true.
     */
    public static String getSignatureText(DBObjectProvider provider,
                                          Column column,
                                          boolean showOnlyDatatype) {
        // NAME : DDL
        StringBuffer buffer = new StringBuffer();
        if (false == showOnlyDatatype) {
            buffer.append(s_SPACE);
            buffer.append(provider.getExternalName(column.getName(),
                                                   "COLUMN"));
            buffer.append(s_SPACE);
            buffer.append(s_NAME_TYPE_SEP);
            buffer.append(s_SPACE);
        }
        // A DBException or a missing usage or data type just omits the DDL, leaving only the name
        // part.
        try {
            DataTypeUsage type = column.getDataTypeUsage();
            DataType dt = DataTypeHelper.getDataType(type);
            buffer.append(dt.getDDL(type));
        } catch (DBException e) {
            // Ignore.
        } catch (NullPointerException nullex) {
        }
        return buffer.toString();
    }

    /**
     * Parsed Column.
     */
    private static class ParsedColumn {
        private String m_name;
        private String m_type;
        /**
         * Attribute values in the order they appear, later paired by position with the data type's
         * attributes.
         */
        private List m_attributes;

        /**
         * Constructs a parsed signature
         */
        public ParsedColumn(String signature) {
            m_name = null;
            m_type = null;
            m_attributes = new ArrayList();
            // An empty signature leaves the name null, which createFromString reports as an
            // invalid signature.
            if (!ModelUtil.hasLength(signature))
                return;

            String value = "";
            // The last colon is used, so colons before it stay in the name: "A:B:NUMBER" gives
            // name "A:B" and type text "NUMBER".
            int sep = signature.lastIndexOf(s_NAME_TYPE_SEP);
            if (sep == -1)
                m_name = signature.trim();
            else if (sep == 0)
                m_name = "";
            else if (sep == signature.length() - 1)
                m_name = signature.substring(0, sep).trim();
            else {
                // Now separate out the name:type
                m_name = signature.substring(0, sep).trim();
                value = signature.substring(sep + 1);
            }

            // Now, parse the value looking for the type and attributes
            String[] seps = value.split("[(,)]");
            for (int i = 0; i < seps.length; i++) {
                String tmp = seps[i].trim();
                if (!ModelUtil.hasLength(tmp))
                    continue;

                // The first non-empty piece is the type; "TIMESTAMP(6) WITH TIME ZONE" gives type
                // TIMESTAMP with attributes "6" and "TIME ZONE".
                if (m_type == null) {
                    m_type = tmp;
                } else if (tmp.startsWith(s_TZ_SEP)) {
                    m_attributes.add(tmp.substring(s_TZ_SEP.length()));
                } else if (tmp.startsWith(s_INT_SEP)) {
                    // "TO ..." parts are skipped
                } else {
                    String[] spaceSeps = tmp.split("\\s");
                    for (int ii = 0; ii < spaceSeps.length; ii++)
                        if (ModelUtil.hasLength(spaceSeps[ii]))
                            m_attributes.add(spaceSeps[ii]);
                }
            }
        }

        /**
         * Obtain the name
         */
        public String getName() {
            return m_name;
        }

        /**
         * Construct the data type usage
         */
        public DataTypeUsage constructDataTypeUsage(DBObjectProvider provider,
                                                    Schema schemaHint) throws Exception {
            // No provider or no type text yields null, so the caller keeps the existing type.
            if (provider == null || (!ModelUtil.hasLength(m_type)))
                return null;
            Object dataTypeValue = null;
            // Check default schema type
            DataType datatype =
                provider.getDataType(m_type);
            // The lookup order is the provider's default types, then the hint schema, then a
            // schema named in the type text itself.
            if (datatype == null && schemaHint != null)    // Check the hints schema
                    datatype =
                        (DataType)provider.getObject("TYPE", schemaHint,
                                                     m_type);
            if (datatype == null) {
                int dotidx = m_type.indexOf('.');
                // The dot must have text on both sides: "HR.ADDRESS_T" looks up ADDRESS_T in
                // schema HR, while ".X" or "X." is not tried.
                if (dotidx > 0 && dotidx < m_type.length() - 1) {
                    // Assume a schema qualifier
                    schemaHint =
                            provider.getSchema(m_type.substring(0, dotidx));
                    if (schemaHint != null)
                        datatype = (DataType)provider.getObject("TYPE",
                                                                schemaHint,
                                                                m_type.substring(dotidx +
                                                                                 1));
                }
            }
            if (datatype != null) {
                // Parsing passed, construct the object, step two:
                // Instantiate the datatype, and set values for each attribute
                DataTypeUsage usage = datatype.createDefaultUsage();
                DataTypeAttribute[] attrs = datatype.getDataTypeAttributes();

                // Values are assigned by position and stop at the shorter list, so surplus values
                // or attributes are ignored.
                for (int i = 0;
                      (attrs != null) && (i < attrs.length) && (i < m_attributes.size());
                      i++) {
                    usage.putAttributeValue(attrs[i].getName(),
                                            m_attributes.get(i));
                }
                return usage;
            }
            // Flag an exception to let the user know that the type was not found.
            ArrayList args = new ArrayList(2);
            args.add(m_type);
            DBExceptionMessage msg =
                new DBExceptionMessage("OfflineDatabaseInvalidDatatype", args);
            msg.setRP(new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.MessageResource")));
            DBModelerException ex = new DBModelerException();
            ex.addAlert(msg);
            throw ex;
        }
    }
}
