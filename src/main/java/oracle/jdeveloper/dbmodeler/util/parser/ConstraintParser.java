/*
 * Renders a table constraint as pieces of label text and parses edited label text back onto the
 * constraint. The static block loads the stereotype labels and messages from a resource bundle.
 * ParsedConstraint derives a type code from the constraint's type string. Check constraints carry
 * free condition text; primary, unique and foreign keys carry a comma-separated column list.
 * getSignatureTextComponents reads a constraint into those pieces. updateFromString parses text
 * using the existing constraint's type, then sets the name and either the columns or the check
 * condition.
 */
package oracle.jdeveloper.dbmodeler.util.parser;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.javatools.db.CheckConstraint;
import oracle.javatools.db.Column;
import oracle.javatools.db.ColumnConstraint;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Relation;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

public class ConstraintParser {
    /**
     * Bit flags, combined with OR to pick label pieces; STEREOTYPE | DEFINITION is 5, and all
     * three together make 7.
     */
    public static final int STEREOTYPE = 1;
    public static final int NAME = 2;
    public static final int DEFINITION = 4;

    /**
     * Stereotype labels read from the bundle; they stay null if loading failed.
     */
    private static String s_PRIMARY;
    private static String s_UNIQUE;
    private static String s_FOREIGN;
    private static String s_CHECK;

    /**
     * Marks wrapped around the stereotype label.
     */
    private static final String s_STEREOOPEN = "\u00ab";
    private static final String s_STEREOCLOSE = "\u00bb";
    private static final String s_SEPARATORDEF = ":";
    private static final String s_SEPARATORCOL = ",";
    private static final String s_SPACE = " ";

    /**
     * Internal type codes; 0 is used for any constraint type not recognized.
     */
    private static final int s_TYPEINVALID = 0;
    private static final int s_TYPEPRIMARY = 1;
    private static final int s_TYPEUNIQUE = 2;
    private static final int s_TYPEFOREIGN = 3;
    private static final int s_TYPECHECK = 4;

    /**
     * Shared bundle, also used by updateFromString for its error messages.
     */
    private static ResourceBundle m_rb;

    static {
        // Failures are printed and swallowed, so the class still loads, leaving the labels and
        // bundle null.
        try {
            m_rb = BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource");
            s_PRIMARY = m_rb.getString("Primary.text");
            s_UNIQUE = m_rb.getString("Unique.text");
            s_FOREIGN = m_rb.getString("ForeignKey.text");
            s_CHECK = m_rb.getString("Check.text");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static List getSignatureTextComponents(DBObjectProvider provider,
                                                  Constraint constraint,
                                                  int components) {
        // Only 1 through 7 are accepted; 0 or anything above 7 is rejected.
        if (components < STEREOTYPE || components > (STEREOTYPE | NAME |
                                                     DEFINITION)) {
            throw new IllegalArgumentException("Invalid components requested for the constraint redactor");
        }

        List list = new ArrayList();
        String data = null;

        // Pieces are added in the order stereotype, name, definition; an unrecognized type adds no
        // stereotype piece.
        ParsedConstraint ws = new ParsedConstraint(constraint);
        if (STEREOTYPE == (components & STEREOTYPE))
            switch (ws.getType()) {
            case s_TYPEPRIMARY:
                data = new String(s_STEREOOPEN + s_PRIMARY + s_STEREOCLOSE);
                list.add(data);
                break;

            case s_TYPEUNIQUE:
                data = new String(s_STEREOOPEN + s_UNIQUE + s_STEREOCLOSE);
                list.add(data);
                break;

            case s_TYPEFOREIGN:
                data = new String(s_STEREOOPEN + s_FOREIGN + s_STEREOCLOSE);
                list.add(data);
                break;

            case s_TYPECHECK:
                data = new String(s_STEREOOPEN + s_CHECK + s_STEREOCLOSE);
                list.add(data);
                break;
            }
        if (NAME == (components & NAME))
            list.add(provider.getExternalName(ws.getName(),
                                              "CONSTRAINT"));
        // The definition is prefixed with ": ", so a key on columns A and B gives ": A, B".
        if (DEFINITION == (components & DEFINITION))
            list.add(new StringBuffer().append(s_SEPARATORDEF).append(s_SPACE).append(ws.getDefinition()).toString());

        return list;

    }

    public static void updateFromString(DBObjectProvider provider,
                                        Constraint constraint, String signature) throws Exception {
        // Empty text leaves the constraint unchanged.
        if (0 == signature.length())
            return;

        // The type comes from the existing constraint, not from the text, so the text cannot
        // change the constraint's kind.
        ParsedConstraint ws =
            new ParsedConstraint(signature, ParsedConstraint.getTypeForAdaptor(constraint));

        // The definition is null when the text has no colon or ends with one, so "PK_EMP" alone is
        // rejected; the message key depends on whether this is a check constraint.
        if (ws.getType() == s_TYPEINVALID || ws.getName() == null ||
            ws.getDefinition() == null) {
            List list = new ArrayList();
            ValidationMessage vm =
                new ValidationMessage(null, list, null, null);
            String sKey;
            if (ws.getType() == s_TYPECHECK)
                sKey = "InvalidCheckConstraintSignature.text";
            else
                sKey = "InvalidUniqueConstraintSignature.text";
            vm.setErrorMessageText(m_rb.getString(sKey));
            list.add(vm);
            throw new ValidationException(list);
        }

        // The name is applied before the columns are looked up, so a later column error still
        // leaves the new name in place.
        DBUtil.setName(provider, constraint, ws.getName());
        if (ws.getType() != s_TYPECHECK) {
            Relation relation = constraint.getRelation();
            Iterator itColNames = ws.getColumnNames().iterator();
            String columnName;
            StringBuffer failBuf = new StringBuffer();
            Column column;
            // Sized for every parsed name; any missing column throws below, so when setColumns is
            // reached every slot is filled.
            Column cols[] = new Column[ws.getColumnNames().size()];
            int count = 0;
            while (itColNames.hasNext()) {
                columnName = (String)itColNames.next();
                // The parser upper-cases column names, so the lookup uses the upper-case form.
                column = relation.getColumn(columnName);
                if (column == null) {
                    if (failBuf.length() > 0)
                        failBuf.append(s_SEPARATORCOL + s_SPACE);
                    failBuf.append(columnName);
                } else {
                    cols[count++] = column;
                }
            }

            // post edit error on failed column search
            if (failBuf.length() > 0) {
                // Every missing name is reported in one message, joined with ", ".
                List list = new ArrayList();
                ValidationMessage vm =
                    new ValidationMessage(null, list, null,
                                          null);
                // cant find columns : 
                String[] astr = new String[1];
                astr[0] = failBuf.toString();
                vm.setErrorMessageText(MessageFormat.format(m_rb.getString("CantFindColumns.text"),
                                                            astr));
                list.add(vm);
                throw new ValidationException(list);

            } else {
                // An empty column list, as from text like "PK: ,", keeps the constraint's existing
                // columns.
                if (cols.length == 0)
                    return;
            }
            ((ColumnConstraint)constraint).setColumns(cols);
        } else {
            ((CheckConstraint)constraint).setCheckCondition(ws.getDefinition());
        }
    }

    /*-- ParsedConstraint Class --*/
    private static class ParsedConstraint {
        private int mType;
        private String mName;
        private String mDefinition;
        private List mColumns;

        /**
         * Splits at the first colon, unlike the column parser; "PK_EMP: emp_id , dept_id" gives
         * name PK_EMP, columns EMP_ID and DEPT_ID, and definition "EMP_ID, DEPT_ID".
         */
        public ParsedConstraint(String signature, int type) {
            int idx;
            String sub;

            mName = null;
            mDefinition = null;
            mColumns = null;
            mType = type;

            idx = signature.indexOf(s_SEPARATORDEF);
            // No separator, just a name
            if (idx == -1)
                mName = signature.trim();
            else if (idx == 0)
                mName = "";
            // Just a name, no def
            else if (idx == (signature.length() - 1))
                mName = signature.substring(0, idx).trim();
            // Both a name and a def
            else {
                mName = signature.substring(0, idx).trim();
                mDefinition = signature.substring(idx + 1).trim();

                // Only key constraints split the definition into columns; check text stays as
                // typed, trimmed.
                if ((s_TYPEPRIMARY == mType) || (s_TYPEUNIQUE == mType) ||
                    (s_TYPEFOREIGN == mType)) {
                    sub = mDefinition;
                    mDefinition = "";
                    mColumns = new ArrayList();
                    StringTokenizer colTok =
                        new StringTokenizer(sub, s_SEPARATORCOL);

                    String sTmp;
                    int len;
                    while (colTok.hasMoreTokens()) {
                        sTmp = colTok.nextToken().trim().toUpperCase();
                        mColumns.add(sTmp);
                        // Each name is added with a leading ", ", which is stripped afterwards: ",
                        // EMP_ID, DEPT_ID" becomes "EMP_ID, DEPT_ID".
                        mDefinition =
                                mDefinition + s_SEPARATORCOL + s_SPACE + sTmp;
                    }
                    len = 1 + s_SEPARATORCOL.length() + s_SPACE.length();
                    if (mDefinition.length() > len)
                        mDefinition = mDefinition.substring(s_SEPARATORCOL.length() +
                                                            s_SPACE.length());
                }

            }
        }


        /**
         * Reads an existing constraint; key constraints get their column names joined with ", " as
         * the definition.
         */
        public ParsedConstraint(Constraint constraint) {
            mType = getTypeForAdaptor(constraint);
            mName = constraint.getName();
            mColumns = null;
            if (mType == s_TYPECHECK)
                mDefinition = ((CheckConstraint)constraint).getCheckCondition();
            else if (mType != s_TYPEINVALID) {
                Column[] columns =
                    ((ColumnConstraint)constraint).getColumns();
                mColumns = new ArrayList(columns.length);
                mDefinition = new String();
                for (int i = 0; i < columns.length; i++) {
                    if (mDefinition.length() > 0)
                        mDefinition =
                                new StringBuffer().append(mDefinition).append(s_SEPARATORCOL).append(s_SPACE).toString();
                    mDefinition =
                            new StringBuffer().append(mDefinition).append(columns[i].getName()).toString();
                    mColumns.add(columns[i].getName());
                }
            }
        }

        /**
         * Maps the constraint type string to a code; a null constraint or any other string gives
         * the invalid code.
         */
        public static int getTypeForAdaptor(Constraint constraint) {
            int i = s_TYPEINVALID;
            if (constraint == null) {
                // no constraint: type stays invalid
            } else if ("PKConstraint".equals(constraint.getConstraintType()))
                i = s_TYPEPRIMARY;
            else if ("UniqueConstraint".equals(constraint.getConstraintType()))
                i = s_TYPEUNIQUE;
            else if ("CheckConstraint".equals(constraint.getConstraintType()))
                i = s_TYPECHECK;
            else if ("FKConstraint".equals(constraint.getConstraintType()))
                i = s_TYPEFOREIGN;

            return i;
        }

        public int getType() {
            return mType;
        }

        public String getName() {
            return mName;
        }

        public String getDefinition() {
            return mDefinition;
        }

        public List getColumnNames() {
            return mColumns;
        }
    };
}
