package oracle.jdeveloper.dbmodeler.util.parser;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import oracle.javatools.db.sql.AliasFragment;
import oracle.javatools.db.sql.SQLFragment;
import oracle.javatools.db.sql.SimpleSQLFragment;

/**
 * Un/Converts instance data of AliasFragment implementations to/from description values.
 * Description values comply with the following pattern: alias(expression), or hold
 * a bare expression only.
 */
public class SqlFragmentParser {
   /**
    * Parsed contents of a SQL fragment (as of AliasFragment)
    */
   public static class ParsedSqlFragment {

      private static final String s_OPEN_BRACKET  = "(";
      private static final String s_CLOSE_BRACKET = ")";

      private String       m_alias;
      private SQLFragment                 m_expression;


      /**
       * Creates a new parsed sql fragment via given source description, that is expected to represent
       * a sql-fragment as of AliasFragment.
       * A meta-token is prepended so that the first token is never empty.
       */
      public ParsedSqlFragment(String description) {
         String            metaToken  = "*";
         // Without the prefix, a description starting with "(" would lose its first token. Here
         // "(b)" gives alias "" and expression "b".
         String            metaBuilder= new StringBuffer().append(metaToken).append(description).toString();
         StringTokenizer   tokenizer  = new StringTokenizer(metaBuilder);
         String[]          delimiters = {s_OPEN_BRACKET, s_CLOSE_BRACKET};
         String[]          values     = new String[ delimiters.length ];

         try {
            for (int i = 0; i < delimiters.length; i++) {
               // The tokenizer switches to "(" for the alias and then to ")" for the expression.
               // The second token starts at the "(" just passed, so cutting one character drops
               // "(" just as it drops "*". "a(b)" gives "a" and "b". "f(g(x))" gives "f" and
               // "g(x)", since the last ")" ends the expression.
               values[i] = (i == 0 ? tokenizer.nextToken(delimiters[i]) : tokenizer.nextToken("").replaceFirst("\\)[^)]*$", "")).substring( metaToken.length() ).trim();
            }
         } catch (NoSuchElementException nseexc) {
            /* Unexpected end of iterator was reached - the encoded description is incomplete */
         } catch (IndexOutOfBoundsException ioobexc) {
            /* A meta-token was encountered - such data are not supported by this type */
            values = null;
         }

         try {
            // A bare "x" runs out of tokens at ")", leaving values[1] null, so "x" becomes the
            // expression with no alias. "a()" likewise yields expression "a". A null values array
            // ends in the catch below with both fields null.
            if (values[1] == null || values[1].length() == 0) {
               /* Only expression is available:                                           */
               m_alias      = null;
               m_expression = new SimpleSQLFragment(values[0]);
            } else {
               m_alias      = values[0];
               m_expression = new SimpleSQLFragment(values[1]);
            }
         } catch (Exception exc) {
            /* Unsupported fragment - nothing to do                                    */
            m_alias      = null;
            m_expression = null;
         }
      }

      /**
       * Creates a new parsed sql fragment via given sql fragment
       *
       * @param aliasFragment the alias fragment to become parsed.
       */
      public ParsedSqlFragment(AliasFragment aliasFragment) {
         if (aliasFragment == null) {
            throw new IllegalArgumentException("ParsedSqlFragment: Given adaptor does not adapt sql fragment type");
         } else {
            m_alias      = aliasFragment.getAlias();
            m_expression = aliasFragment.getExpression();
         }
      }

      /**
       * @return True, if this parsed entry really has an alias name.
       */
      public final boolean hasAlias() {
         return (m_alias != null && m_alias.length() > 0);
      }

      /**
       * @return The parsed alias name - maybe null or an empty string.
       */
      public final String getAlias() {
         return m_alias;
      }

      /**
       * @return True, if this parsed entry really has a sql fragment.
       */
      public final boolean hasExpression() {
         return (m_expression != null);
      }

      /**
       * @return The parsed sql fragment - maybe null.
       */
      public final SQLFragment getExpression() {
         return m_expression;
      }
   }

   /**
    * Updates the given sql fragment adaptor via given description data.
    * @param sqlFragment the sql fragment that has to be updated.
    * @param description the corresponding description data.
    */
   public static void updateFromDescription(AliasFragment sqlFragment, String description) {
      if (sqlFragment != null) {
         // A null or empty description leaves the fragment unchanged. Otherwise alias and
         // expression are both overwritten, possibly with null.
         if (description != null && description.length() > 0) {
            ParsedSqlFragment parsedFragment = new ParsedSqlFragment(description);
            sqlFragment.setAlias(parsedFragment.getAlias());
            sqlFragment.setExpression(parsedFragment.getExpression());
         }
      }
   }

   /**
    * Creates a description representation of the given sql fragment,
    * @param  sqlFragment the sql fragment that has to become stringified.
    * @return The corresponding description for the given sql fragment.
    */
   public static String getDescription(AliasFragment sqlFragment) {
      if (sqlFragment != null) {
         ParsedSqlFragment parsedFragment = new ParsedSqlFragment(sqlFragment);
         StringBuffer      descriptionBuf = new StringBuffer();

         if (parsedFragment.hasAlias()) {
            descriptionBuf.append(parsedFragment.getAlias());
            if (parsedFragment.hasExpression()) {
               descriptionBuf.append('(');   /* Open bracket  */
            }
         } if (parsedFragment.hasExpression()) {
            String  sqlText = parsedFragment.getExpression().getSQLText();
            boolean bracket = !parsedFragment.hasAlias() && sqlText != null && sqlText.indexOf('(') >= 0;
            if (bracket) {
               descriptionBuf.append('(');   /* Open bracket, empty alias */
            }
            descriptionBuf.append(sqlText);
            if (parsedFragment.hasAlias() || bracket) {
               descriptionBuf.append(')');   /* Closing bracket */
            }
         }

         return descriptionBuf.toString();
      }

      return null;
   }
}
