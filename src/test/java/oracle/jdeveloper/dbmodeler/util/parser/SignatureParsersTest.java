/*
 * Exercises the parsers behind in-place signatures. ColumnParser turns "name : type" text into a
 * column of a table, or retypes an existing column, and prints it back. ConstraintParser sets a
 * key's name and columns, or a check's condition, from "name : definition" text, and
 * SqlFragmentParser splits a view column fragment into alias and expression.
 */
package oracle.jdeveloper.dbmodeler.util.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import oracle.javatools.db.CheckConstraint;
import oracle.javatools.db.Column;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

import org.junit.Test;

/** Column and constraint signatures typed in place on a table shape, and view column fragments. */
public class SignatureParsersTest
{
  /**
   * JUnit makes a new instance for each test, so each test gets its own provider, built with null,
   * and its own EMP table in schema SCOTT.
   */
  private final OfflineDBObjectProvider m_provider = new OfflineDBObjectProvider(null);
  private final Table m_table = m_provider.getObjectFactory().newTable("EMP", new Schema("SCOTT"));

  @Test
  public void columnSignatureGivesOfflineColumn() throws Exception
  {
    // The name is upper-cased, so "sal" becomes SAL, and the column is added to the table itself.
    Column c = ColumnParser.createFromString(m_provider, m_table, "sal : NUMBER(7,2)");
    assertEquals("SAL", c.getName());
    assertTrue(m_table.getColumn("SAL") == c);
    // With false the text is the whole signature with a leading space; with true, below, it is
    // only the type.
    assertEquals(" SAL : NUMBER(7,2)", ColumnParser.getSignatureText(m_provider, c, false));
    // without a space after the colon the type is kept as well
    ColumnParser.createFromString(m_provider, c, "SAL :VARCHAR2(20)");
    assertEquals("VARCHAR2(20)", ColumnParser.getSignatureText(m_provider, c, true));
  }

  @Test
  public void badColumnDefinitionIsRefusedWithItsMessage() throws Exception
  {
    try
    {
      ColumnParser.createFromString(m_provider, m_table, "X : NOSUCHTYPE");
      fail();
    }
    catch (DBModelerException e)
    {
      assertEquals("The column description \"NOSUCHTYPE\" could not be resolved", e.getMessage());
    }
  }

  @Test
  public void constraintSignatureGivesKeyColumnsAndCheckCondition() throws Exception
  {
    ColumnParser.createFromString(m_provider, m_table, "EMPNO : NUMBER");
    ColumnParser.createFromString(m_provider, m_table, "ENAME : VARCHAR2(10)");
    PKConstraint pk = m_provider.getObjectFactory().newPKConstraint("PK", m_table);
    // The name before the colon renames the key, and the listed lower-case columns are matched to
    // EMPNO and ENAME in order.
    ConstraintParser.updateFromString(m_provider, pk, "EMP_PK : empno, ename");
    assertEquals("EMP_PK", pk.getName());
    assertEquals(2, pk.getColumns().length);
    assertEquals("ENAME", pk.getColumns()[1].getName());
    // The DEFINITION component leaves the key's name out.
    assertEquals(": EMPNO, ENAME",
                 ConstraintParser.getSignatureTextComponents(m_provider, pk, ConstraintParser.DEFINITION).get(0));

    CheckConstraint check = m_provider.getObjectFactory().newCheckConstraint("C", m_table);
    // For a check constraint, the text after the colon becomes the condition as typed.
    ConstraintParser.updateFromString(m_provider, check, "SAL_CHECK : EMPNO > 0");
    assertEquals("EMPNO > 0", check.getCheckCondition());
    try
    {
      // A column the table lacks is refused with ValidationException, which the empty catch
      // accepts as a pass.
      ConstraintParser.updateFromString(m_provider, pk, "EMP_PK : NOSUCH");
      fail();
    }
    catch (oracle.bm.data.validation.ValidationException expected)
    {
    }
  }

  @Test
  public void viewColumnFragmentKeepsNestedParentheses()
  {
    // The alias is the text before the first parenthesis; the expression is what the outer pair
    // encloses, with the inner parentheses kept.
    SqlFragmentParser.ParsedSqlFragment p = new SqlFragmentParser.ParsedSqlFragment("NAME(UPPER(E.ENAME))");
    assertEquals("NAME", p.getAlias());
    assertEquals("UPPER(E.ENAME)", p.getExpression().getSQLText());
    // With no parentheses there is no alias, and the whole text is the expression.
    p = new SqlFragmentParser.ParsedSqlFragment("E.SAL");
    assertNull(p.getAlias());
    assertEquals("E.SAL", p.getExpression().getSQLText());
  }
}
