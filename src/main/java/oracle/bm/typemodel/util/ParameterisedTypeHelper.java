package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one type from the start of a signature text: a dotted name, optional type arguments in
 * angle brackets (nested, with wildcards and bounds) and optional array brackets. The parse stops
 * at the end of the type; the rest of the text is kept for the caller.
 */
public class ParameterisedTypeHelper
{
    /** Characters that may follow a type in a signature. */
    private static final String s_FOLLOWERS = " \t,():";

    private String m_text;
    private int m_pos;
    private boolean m_valid;

    /** A parsed type: the name, its type arguments and its array decoration. */
    public static class Type
    {
        private final String m_type;
        private final List m_arguments = new ArrayList();
        private String m_bound = "";
        private String m_decoration = "";

        Type(String type)
        {
            m_type = type;
        }

        /** The dotted name alone, without arguments or brackets. */
        public String getType() { return m_type; }

        /** The array brackets after the type, "" when there are none. */
        public String getDecoration() { return m_decoration; }

        public List getArguments() { return m_arguments; }

        public void appendDecoration(String decoration)
        {
            m_decoration += decoration;
        }

        public String toString()
        {
            StringBuffer sb = new StringBuffer(m_type).append(m_bound);
            for (int i = 0; i < m_arguments.size(); i++)
                sb.append(i == 0 ? "<" : ", ").append(m_arguments.get(i));
            if (!m_arguments.isEmpty())
                sb.append('>');
            return sb.append(m_decoration).toString();
        }
    }

    /**
     * Parses the type at the start of text (leading blanks are skipped). Returns null when the text
     * does not start with a name. allowArguments lets the type take arguments in angle brackets;
     * terminators are extra characters (besides blanks and ",():") that may end the type, or null.
     * isValidEndState tells whether the type ended cleanly.
     */
    public Type parseTypeString(String text, boolean allowArguments, String terminators)
    {
        m_text = text;
        m_pos = 0;
        m_valid = false;
        Type type = parseType(allowArguments);
        if (type == null)
            return null;
        m_valid = m_valid && (m_pos == m_text.length()
                || s_FOLLOWERS.indexOf(m_text.charAt(m_pos)) != -1
                || (terminators != null && terminators.indexOf(m_text.charAt(m_pos)) != -1));
        return type;
    }

    public boolean isValidEndState()
    {
        return m_valid;
    }

    /** The text after the parsed type. */
    public String getRemainingUnparsedString()
    {
        return m_text.substring(m_pos);
    }

    private Type parseType(boolean allowArguments)
    {
        skipBlanks();
        int start = m_pos;
        if (m_pos < m_text.length() && m_text.charAt(m_pos) == '?')
            m_pos++;
        else
            while (m_pos < m_text.length()
                   && (Character.isJavaIdentifierPart(m_text.charAt(m_pos)) || m_text.charAt(m_pos) == '.'))
                m_pos++;
        if (m_pos == start || !Character.isJavaIdentifierStart(m_text.charAt(start)) && m_text.charAt(start) != '?')
            return null;
        Type type = new Type(m_text.substring(start, m_pos));
        m_valid = true;
        if (type.m_type.equals("?"))
        {
            // wildcard: "?", "? extends T" or "? super T"
            int mark = m_pos;
            skipBlanks();
            for (String kw : new String[] { "extends", "super" })
            {
                if (m_text.startsWith(kw, m_pos))
                {
                    m_pos += kw.length();
                    Type bound = parseType(allowArguments);
                    if (bound == null)
                        return invalid(type);
                    type.m_bound = " " + kw + " " + bound;
                    return type;
                }
            }
            m_pos = mark;
            return type;
        }
        if (allowArguments && m_pos < m_text.length() && m_text.charAt(m_pos) == '<')
        {
            m_pos++;
            while (true)
            {
                Type argument = parseType(true);
                if (argument == null || !m_valid)
                    return invalid(type);
                type.m_arguments.add(argument);
                skipBlanks();
                if (m_pos >= m_text.length())
                    return invalid(type);
                char c = m_text.charAt(m_pos++);
                if (c == '>')
                    break;
                if (c != ',')
                    return invalid(type);
            }
        }
        while (m_text.startsWith("[]", m_pos))
        {
            type.appendDecoration("[]");
            m_pos += 2;
        }
        return type;
    }

    private Type invalid(Type type)
    {
        m_valid = false;
        return type;
    }

    private void skipBlanks()
    {
        while (m_pos < m_text.length() && (m_text.charAt(m_pos) == ' ' || m_text.charAt(m_pos) == '\t'))
            m_pos++;
    }
}
