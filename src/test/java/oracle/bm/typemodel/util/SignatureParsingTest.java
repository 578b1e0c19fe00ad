/*
 * Exercises the static parsers for attribute, operation, inner class and multiplicity text. They
 * fail in different ways: the attribute parser reports a final state of -1, the operation parser
 * returns null for unbalanced text and throws CWException for a bad parameter name, and the inner
 * class parser returns null.
 */
package oracle.bm.typemodel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import oracle.bm.util.alert.CWException;

import org.junit.Test;

/** The signatures typed in place on a class diagram: attributes, operations and inner classes. */
public class SignatureParsingTest
{
    @Test
    public void attributeSignature() throws Exception
    {
        // Traced: "-" is the visibility, "count" the name, "int[]" the type, and the braces give
        // the tags a and b.
        AttributeHelper.ParsedResult r = AttributeHelper.parseAttributeString("-count : int[] {a, b}");
        AttributeHelper.ParsedAttribute a = r.getParsedAttribute();
        assertEquals(AttributeHelper.s_STATE_DONE, r.getFinalState());
        assertEquals("-", a.getVisibility());
        assertEquals("count", a.getName());
        assertEquals("int[]", a.getType());
        assertArrayEquals(new String[] { "a", "b" }, a.getTags());
        // A space before the brackets leaves the attribute parser in state -1, while the operation
        // parser accepts "int [] c" and yields "int[]".
        assertEquals(-1, AttributeHelper.parseAttributeString("count : int []").getFinalState());
    }

    @Test
    public void operationSignature() throws Exception
    {
        // The comma inside the angle brackets stays within one parameter, so three parameters are
        // found, not four.
        MethodHelper.ParsedMethod m =
            MethodHelper.parseMethodString("+find(java.util.Map<String, Integer> m, int [] c, char) : List<String> {Remote}");
        assertEquals("+", m.getVisibility());
        assertEquals("find", m.getName());
        assertEquals("List<String>", m.getReturnType());
        MethodHelper.ParsedParameter[] p = m.getParameters();
        assertEquals(3, p.length);
        assertEquals("java.util.Map<String, Integer>", p[0].getType());
        assertEquals("m", p[0].getName());
        assertEquals("int[]", p[1].getType());
        // The third parameter, "char", has only a type and is given the name "p3".
        assertEquals("p3", p[2].getName());
        assertArrayEquals(new String[] { "Remote" }, m.getTags());
    }

    @Test
    public void badSignatureRefused() throws Exception
    {
        // An unclosed parenthesis or an unclosed angle bracket gives null rather than an
        // exception.
        assertNull(MethodHelper.parseMethodString("find(int"));
        assertNull(MethodHelper.parseMethodString("find(Map<String m)"));
        try
        {
            // "9x" starts with a digit, so it is no identifier and the parser throws.
            MethodHelper.parseMethodString("find(int 9x)");
            fail("a parameter name that is no identifier must be refused");
        }
        catch (CWException expected)
        {
        }
        // A keyword with no name after it gives null.
        assertNull(InnerClassHelper.parseInnerClassString("+ class"));
    }

    @Test
    public void innerClassSignature()
    {
        // "Interface" comes back lower-cased; a bare name, as in the last line, defaults to
        // "class".
        InnerClassHelper.ParsedInnerClass c = InnerClassHelper.parseInnerClassString("# Interface Listener");
        assertEquals("#", c.getVisibility());
        assertEquals("interface", c.getType());
        assertEquals("Listener", c.getName());
        assertEquals("class", InnerClassHelper.parseInnerClassString("Node").getType());
    }

    @Test
    public void multiplicityText()
    {
        // "0..*" prints as "*", and in "1, 5..2" the reversed range is swapped and the space
        // dropped, giving "1,2..5".
        assertEquals("*", MultiplicityHelper.getRangeText(MultiplicityHelper.parseMultiplicityText("0..*")));
        assertEquals("1,2..5", MultiplicityHelper.getRangeText(MultiplicityHelper.parseMultiplicityText("1, 5..2")));
    }
}
