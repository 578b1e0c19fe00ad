package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.util.alert.CWException;

/**
 * Parsing helpers for attribute signatures of the form
 * "[vis] name [: type] [{tag, tag, ...}]".
 */
public class AttributeHelper
{
	/**
	 * The char (String) used to separate the type from the attribute name in
	 * the string signature.
	 */
	public static final String s_TYPE_SEPARATOR = ":";

	/**
	 * The opening tag that groups annotations.
	 */
	public static final String s_TAG_OPEN_PAREN = "{";
	
	/**
	 * The closing tag that groups annotations.
	 */
	public static final String s_TAG_CLOSED_PAREN = "}";
	
	/**
	 * The String used to separate individual annotations within the
	 * parenthetical group, like: "{Length 2, Foo, Bar}"
	 * 
	 * Whitespace is allowed on either side, but is sucked up anyway.
	 */
	public static final String s_TAG_SEPARATOR = ",";
	
	/**
	 * A state to denote that some parsing code was in an errored state.
	 */
	protected static final int s_STATE_ERROR = -1;
	
	/**
	 * A state to denote that some parsing code was looking for the next
	 * visibility modifier contained in the s_VIS_MODIFIERS String.
	 */
	public static final int s_STATE_AWAITING_VIZ = 0;
	
	/**
	 * A state to denote that some parsing code was looking for the name of the
	 * attribute.
	 */
	public static final int s_STATE_AWAITING_NAME = 1;
	
	/**
	 * A state to denote that some parsing code was looking for the type
	 * separator (typically, :) or, failing that, for the type itself.
	 * The order of operations here is to look for a separator first, then
	 * if not that and if it is a non-white space token then treat it as a type.
	 */
	public static final int s_STATE_AWAITING_COLON = 2;
	
	/**
	 * A state to denote that some parsing code was looking for the attribute
	 * type (which is a valid java class reference or namespace & class
	 * reference
	 */
	public static final int s_STATE_AWAITING_TYPE = 3;

	/**
	 * A state to denote that some parsing code was looking for the attribute
	 * type dimensions (typically [], independant of 2d or higher, just
	 * bracket pairs
	 */
	public static final int s_STATE_AWAITING_DIMENSIONS = 4;

	/**
	 * A state to denote that some parsing code was looking for the first
	 * open tag, should encounter white space(s) or the open paren marker.
	 */
	public static final int s_STATE_AWAITING_OPEN_TAG = 5;
	
	/**
	 * A state to denote that some parsing code was looking for the first `Tag`
	 * value. Should encounter white space(s) or the CLOSED paren marker or a tag.
	 */
	public static final int s_STATE_AWAITING_TAG = 6;
	
	/**
	 * A state to denote that some parsing code was looking for a `Tag` value
	 * separator, or the closed paren marker. This ends the last tag that
	 * was returned when reaching the closed paren marker whether not
	 * whitespace was seen.
	 */
	public static final int s_STATE_AWAITING_TAG_SEP = 7;

	/**
	 * Same value as s_STATE_AWAITING_TAG_SEP.
	 */
	public static final int s_STATE_AWAITING_CLOSED_TAG = s_STATE_AWAITING_TAG_SEP;
	
	/**
	 * A state to denote that parsing has finished successfully.
	 */
	public static final int s_STATE_DONE = 9;

	/**
	 * All attributes can have modifiers from among the following:
	 * 
	 *    +      (public)
	 *    #      (protected)
	 *    -      (private)
	 *    ' '    (package)
	 */
	public static final String s_VIS_MODIFIERS = "+#-";
	
	
	/**
	 * A simple bundle that wraps up the state of the parsed elements
	 * and the previous state of the MiniParser and the last (partial)
	 * applied state.
	 */
	
	public static class ParsedResult
	{
		/**
		 * Attribute parts taken from the signature; vis is " " when no modifier was given, and
		 * name and type may be null.
		 */
		private ParsedAttribute m_pAttribute;
		/**
		 * Holds the state before the last token was read. When the input runs out, it holds the
		 * state the parser stopped in, which callers use to pick an error message or a default
		 * type.
		 */
		private int m_previousState;
		private int m_finalState;
		/**
		 * The last token read, which may be a single space or tab; null when the input held no
		 * tokens.
		 */
		private String m_lastParsed;
		
		/**
		 * Constructor.
		 * 
		 * @param pa
		 * @param prevState
		 * @param finalState
		 * @param lastParsed
		 */
		
		public ParsedResult (ParsedAttribute pa, int prevState, int finalState, String lastParsed)
		{
			m_pAttribute = pa;
			m_previousState = prevState;
			m_finalState = finalState;
			m_lastParsed = lastParsed;
		}
		
		/**
		 * @return the m_pAttribute
		 */
		
		public ParsedAttribute getParsedAttribute ()
		{
			return m_pAttribute;
		}
		
		/**
		 * @return the m_previousState
		 */
		
		public int getPreviousState ()
		{
			return m_previousState;
		}
		
		/**
		 * @return the m_finalState
		 */
		
		public int getFinalState ()
		{
			return m_finalState;
		}
		
		/**
		 * @return the m_lastParsed
		 */
		
		public String getLastParsed ()
		{
			return m_lastParsed;
		}
	}
	
	/**
	 * A simple bundle struct to represent the elements of an attribute 
	 * signature once it has been parsed.
	 */
	
	public static class ParsedAttribute
	{
		protected String m_name;
		protected String m_type;
		protected String m_vis;
		protected String[] m_tags;
		
		/**
		 * Constructor, takes simple things.
		 * 
		 * @param vis
		 * @param name
		 * @param type
		 * @param tags
		 */
		
		public ParsedAttribute (String vis, String name, String type, List tags)
		{
			super();
			m_name = name;
			m_vis = vis;
			m_type = type;
			
			// The list is copied into a new array, so later changes to the list do not reach the
			// result. tags must not be null.
			m_tags = (String[])tags.toArray(new String[tags.size()]);
		}
		
		/**
		 * @return the m_name
		 */
		
		public String getName ()
		{
			return m_name;
		}
		
		/**
		 * @return the m_vis
		 */
		
		public String getVisibility ()
		{
			return m_vis;
		}
		
		/**
		 * @return the m_type
		 */
		
		public String getType ()
		{
			return m_type;
		}
		
		/**
		 * @return the m_tags
		 */
		public String[] getTags ()
		{
			return m_tags;
		}
	}
	
	/**
	 * A simple mini parser to turn an attribute into a struct.
	 * 
	 * @param attributeString
	 * 
	 * @return a filled struct with the attribute information.
	 * 
	 * <b>NOTE</b>: no additional parsing here, only parsing as described
	 */
	
	public static ParsedResult parseAttributeString (String attributeString)
		throws CWException
	{
		// All "identifiers" are white space separated and
		// reserved white space.
		
		StringBuffer sb0 = new StringBuffer(3);
		sb0.append(" ");
		sb0.append("\t");
		sb0.append(s_TAG_OPEN_PAREN);
		sb0.append(s_TAG_CLOSED_PAREN);
		sb0.append(s_TAG_SEPARATOR);
		sb0.append(s_TYPE_SEPARATOR);
		// The delimiters are space, tab, '{', '}', ',' and ':'. '[' and ']' are not among them, so
		// dimensions stay inside the type token, as in "int[]".
		String separatorStr = sb0.toString();
		
		// Separators are returned as tokens, one char each
		
		StringTokenizer st = new StringTokenizer(attributeString, separatorStr, true);
		
		int previousState = s_STATE_AWAITING_VIZ;
		int state = s_STATE_AWAITING_VIZ;
		
		String name = null;
		String type = null;
		
		List tags = new ArrayList();
		
		String vizChar = " ";
		String lastToken = null;
		
		// The loop stops at DONE, so anything after the closing "}" is never read.
		while (st.hasMoreTokens() && state != s_STATE_ERROR && state != s_STATE_DONE)
		{
			// Recorded before the token is read, so on an error it holds the state that rejected
			// the token.
			previousState = state;
			
			lastToken = st.nextToken();
			
			boolean bCheckSep = (separatorStr.indexOf(lastToken) != -1);
			
			// Single separator/marker per whitespace char, so we can
			// safely assume than any whitespace is solely single WS char
			
			if (" ".equals(lastToken) == true ||
				"\t".equals(lastToken) == true)
			{
				// Every whitespace char is its own token, so skipping it here means no later state
				// ever sees whitespace.
				continue;
			}
			
			// We can only change states if it's not a ws char
			
			if (state == s_STATE_AWAITING_VIZ)
			{
				// Tokens are never empty, so the first char always exists. A modifier may be glued
				// to the name: "+foo" gives vis "+" and name "foo", while a lone "+" waits for the
				// name in the next token.
				String test = lastToken.substring(0, 1);
				
				if (s_VIS_MODIFIERS.indexOf(test) != -1)
				{
					vizChar = test;
					
					if (lastToken.length() > 1)
					{
						name = lastToken.substring(1, lastToken.length());
						state = s_STATE_AWAITING_COLON;
					}
					else
					{
						state = s_STATE_AWAITING_NAME;
					}
				}
				else
				{
					// With no modifier, vizChar stays " ", which callers map to package
					// visibility.
					name = lastToken;
					state = s_STATE_AWAITING_COLON;
				}
			}
			else if (state == s_STATE_AWAITING_NAME)
			{
				name = lastToken;
				state = s_STATE_AWAITING_COLON;
			}
			else if (state == s_STATE_AWAITING_COLON)
			{
				if (s_TYPE_SEPARATOR.equals(lastToken) == true)
					state = s_STATE_AWAITING_TYPE;
				else if (s_TAG_OPEN_PAREN.equals(lastToken) == true)
					state = s_STATE_AWAITING_TAG;
				else
				{
					// The colon is optional: "foo int" yields type "int" just as "foo : int" does.
					type = lastToken;
					state = s_STATE_AWAITING_DIMENSIONS;
				}
			}
			else if (state == s_STATE_AWAITING_TYPE)
			{
				if (MethodHelper.isWhitespace(lastToken) == true)
					continue;
				
				type = lastToken;
				state = s_STATE_AWAITING_DIMENSIONS;
			}
			else if (state == s_STATE_AWAITING_DIMENSIONS)
			{
				if (MethodHelper.isWhitespace(lastToken) == true)
					continue;
				
				// After the type, only a tag group may follow; any other token, including a
				// separate "[]", is an error.
				if (s_TAG_OPEN_PAREN.equals(lastToken) == false)
					state = s_STATE_ERROR;
				else
					state = s_STATE_AWAITING_TAG;
			}
			else if (state == s_STATE_AWAITING_OPEN_TAG)
			{
				if (s_TAG_OPEN_PAREN.equals(lastToken) == true)
					state = s_STATE_AWAITING_TAG;
				else if (MethodHelper.isWhitespace(lastToken) == false)
					state = s_STATE_ERROR;
			}
			else if (state == s_STATE_AWAITING_TAG)
			{
				if (MethodHelper.isWhitespace(lastToken) == true)
					continue;
				else if (bCheckSep == false)
				{
					// A tag is any token that is not a delimiter.
					tags.add(lastToken);
					state = s_STATE_AWAITING_TAG_SEP;
				}
				else if (s_TAG_CLOSED_PAREN.equals(lastToken) == true)
					state = s_STATE_DONE;
				else
					state = s_STATE_ERROR;
			}
			else if (state == s_STATE_AWAITING_TAG_SEP)
			{
				if (MethodHelper.isWhitespace(lastToken) == true)
					continue;
				
				if (s_TAG_SEPARATOR.equals(lastToken) == true)
					state = s_STATE_AWAITING_TAG;
				else if (s_TAG_CLOSED_PAREN.equals(lastToken) == true)
					state = s_STATE_DONE;
				else
					state = s_STATE_ERROR;
			}
		}
		
		// If state is not at the end then the string is errored
		// unless it stopped after the name or the type.
		
		if (state != s_STATE_DONE && state != s_STATE_ERROR)
		{
			// From here on, previousState is the state the input ran out in, not the state before
			// the last token.
			previousState = state;
			
			// Only a couple rendevouz spots are OK for the token parsed, the
			// others are trapped states.
			
			if (state == s_STATE_AWAITING_COLON ||
				state == s_STATE_AWAITING_TYPE ||
				state == s_STATE_AWAITING_DIMENSIONS)
			{
				// A name alone ("foo"), a name with a dangling colon ("foo :"), or a name with a
				// type is complete; type is null in the first two. Running out while awaiting the
				// modifier (empty or blank input), awaiting the name (a lone "+"), or inside an
				// open tag group is an error.
				state = s_STATE_DONE;
			}
			else
			{
				state = s_STATE_ERROR;
			}
		}
		
		// "-count : int {a, b}" gives vis "-", name "count", type "int" and tags [a, b], with
		// final state DONE, previous state TAG_SEP and last token "}".
		return new ParsedResult(
			new ParsedAttribute(vizChar, name, type, tags),
				previousState,
				state,
				lastToken);
	}
	

	// *************************************************************
	//
	//   H E L P E R
	//
	// *************************************************************
	
	
	/**
	 * Checks whether a string looks like a valid identifier or, when
	 * allowsNamespace is set, a dotted type reference optionally followed by
	 * balanced bracket pairs. A leading '.' will cause it to fail.
	 * 
	 * @param signature - the string to check
	 * @param allowsNamespace - whether or not this is a reference to a class
	 *                          type, something much less primitive.
	 * @return true if the string "looks like" a valid attribute signature
	 *         element string.
	 */

	public static boolean isValidString(String signature, boolean allowsNamespace)
	{
		// Per rules of identifiers.
		
		if (Character.isJavaIdentifierStart(signature.charAt(0)) == false)
			return false;
		
		// Rules on ends allow brackets to group it.
		
		int bracketCount = 0;
		// signature must be non-empty, since charAt(0) throws otherwise. This flag is set at the
		// first bracket; from then on every char must be '[' or ']'.
		boolean bHit = false;
		
		// Since we start with char 0, start with char 1, we don't need to recheck it
		
		for (int i = 1; i < signature.length(); i++)
		{
			char cTest = signature.charAt(i);
			
			// Brackets must occur at tail end, and lead with an open bracket
			
			if (allowsNamespace == true && (bHit == true || cTest == '[' || cTest == ']'))
			{
				// With a namespace, "java.util.List[][]" passes, while "a[]b" and "a[[]" fail.
				bHit = true;
				switch(cTest)
				{
					case '[':
						++bracketCount;
						break;
					case ']':
						// "a][" fails at the first ']' because the count drops below 0.
						--bracketCount;
						break;
					default:
						return false; // no one else here allowed.
				}
				
				// Anything less than 0 is an error, balance must always be >= 0
				
				if (bracketCount < 0)
					return false;
			}
			else
			{
				// With a namespace, '.' is allowed as a separator in
				// addition to the java identifier chars.
				
				if ((allowsNamespace == false || cTest != '.') &&
					Character.isJavaIdentifierPart(cTest) == false)
				{
					// Without a namespace, both '.' and brackets fail here. With one, '.' may
					// appear anywhere after the first char, even twice in a row.
					return false;
				}
			}
		}
		
		// An unclosed '[' fails here.
		if (bracketCount != 0)
			return false;
		
		return true;
	}

	public static void main(String [] args) throws CWException
	{
		parseAttributeString("foo : void");
		parseAttributeString("foo: void");
		parseAttributeString("foo :void");
		parseAttributeString("foo:void").toString();
		
		parseAttributeString("foo : void{Long}");
		parseAttributeString("foo : void {Long}");
		
		parseAttributeString("foo : void[]");
		parseAttributeString("foo : void[]{Long}");
		
		parseAttributeString("foo : void [] {Long}");
		parseAttributeString("foo : void []{Long}");
		parseAttributeString("foo : void [][]{Long}");
		
		int i = 0;
	}
}
