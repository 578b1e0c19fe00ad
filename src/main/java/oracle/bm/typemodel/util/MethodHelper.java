package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.util.alert.CWException;

/** Parses the text of a method signature and returns a ParsedMethod or null if it fails
 * Throws a CWException if the method name, return type or a parameter name or type is not valid
 * Param name defaulting uses p1, p2, ..
 */ 
public class MethodHelper
{
	
	
    /**
     * ":", ",", "(", ")", "{" and "}" also serve as tokenizer delimiters, but "[" and "]" do not,
     * so array brackets reach the states inside word tokens, such as "[]" in "int [] c".
     */
    public static final String s_TYPE_SEPARATOR = ":";
    public static final String s_PARAM_SEPARATOR = ",";
    public static final String s_TAG_SEPARATOR = ",";
    
    public static final String s_PARAM_OPEN_PAREN = "(";
    public static final String s_PARAM_CLOSED_PAREN = ")";
    
    public static final String s_ARRAY_OPEN_PAREN = "[";
    public static final String s_ARRAY_CLOSED_PAREN = "]";
    public static final String s_ARRAY_OPEN_CLOSED_PAREN = s_ARRAY_OPEN_PAREN + s_ARRAY_CLOSED_PAREN;
    
    
    public static final String s_TAG_OPEN_PAREN = "{";
    public static final String s_TAG_CLOSED_PAREN = "}";
    
    public static final String s_DEFAULT_PARAM_PREFIX = "p";
    public static final String s_VIS_MODIFIERS = "+#-";
    
    
    /**
     * Only s_STATE_DONE and the waiting states checked after the loop count as success;
     * s_STATE_ERROR stops the loop at once.
     */
    protected static final int s_STATE_ERROR = -1;
    protected static final int s_STATE_AWAITING_VISA = 0;
    protected static final int s_STATE_AWAITING_NAME = 1;
    protected static final int s_STATE_AWAITING_OPEN_PAREN = 2;
    protected static final int s_STATE_AWAITING_PARAM_TYPE = 3;
    protected static final int s_STATE_AWAITING_PARAM_NAME = 4;
    protected static final int s_STATE_AWAITING_PARAM_SEP = 5;
    protected static final int s_STATE_AWAITING_CLOSED_PAREN = 6;
    protected static final int s_STATE_AWAITING_COLON = 7;
    protected static final int s_STATE_AWAITING_RETURN_TYPE = 8;
    protected static final int s_STATE_AWAITING_OPEN_TAG = 9;
    protected static final int s_STATE_AWAITING_TAG = 10;
    protected static final int s_STATE_AWAITING_TAG_SEP = 11;
    protected static final int s_STATE_AWAITING_CLOSED_TAG = 12;
    protected static final int s_STATE_DONE = 13;
	
	
	
    /**
     * Returns null when the text stops in a state that is not accepted as an end. A CWException is
     * thrown only for text that parsed, when the name, the return type or a parameter fails
     * AttributeHelper.isValidString. An unnamed parameter gets "p" plus its 1-based position.
     */
    public static ParsedMethod parseMethodString(String text) throws CWException
    {
    	// set up delimiters and whitespace
        
    	StringBuffer sb = new StringBuffer(3);
        // Space and tab are delimiters too, so words split on them and each space or tab comes
        // back as its own token.
        sb.append(" ");
        sb.append("\t");
        sb.append(s_TYPE_SEPARATOR);
        sb.append(s_PARAM_SEPARATOR);
        sb.append(s_PARAM_OPEN_PAREN);
        sb.append(s_PARAM_CLOSED_PAREN);
        sb.append(s_TAG_OPEN_PAREN);
        sb.append(s_TAG_CLOSED_PAREN);
        String delims = sb.toString();
        
        
    	// create stringtokenizer
        StringTokenizer st = new StringTokenizer(text, delims, true);
    	
    	// initialise variables
        int state = s_STATE_AWAITING_VISA;
        String name = null;
        String vis = ""; // no visibility modifier by default
        String param_type = null;
        ParameterisedTypeHelper.Type p_type = null;
        List output_params = new ArrayList();
        List param_p_types = new ArrayList(); 
        List output_tags = new ArrayList();
        String return_type = null;
        ParameterisedTypeHelper.Type r_type = null;
		boolean hasAddedWhitespace = false;
		int paramCount = 1;
		
		// tokenizer and location in the text
		String token;
		int sb_loc = 0;
		String remaining_unparsed_text = null;
		
		
	    
	    // clever variable to ensure type is fully parsed
	    ParameterisedTypeHelper pt = new ParameterisedTypeHelper();
		
		
        
		// while we still have tokens and in a non-error state and not closed the list
        while(st.hasMoreTokens() && state != s_STATE_ERROR && state != s_STATE_DONE)
        {
            token = st.nextToken(); // get token
            // sb_loc is the offset in text just past the current token. It must also advance for
            // whitespace that is skipped below, or remaining_unparsed_text would still hold text
            // that was already consumed.
            sb_loc += token.length(); // keep track of where we are
			// This is the tail after this token. The type states put the token back in front of
			// it, so the type parser starts at the type's first character.
			remaining_unparsed_text = text.substring(sb_loc); //and whats left
			
			boolean isSeparator = false; // all type/param/modifiers will set to false
            
            // pains taken over whitespace
            if (delims.indexOf(token) != -1)
            {	
                isSeparator = true;
                                
                if (isWhitespace(token))
                {
                	// In a run of spaces and tabs, the second and later tokens skip state
                	// handling. Every state ignores whitespace, so the result is the same. Only
                	// non-whitespace separators clear the flag.
                	if (hasAddedWhitespace)
                	   // i have come from a whitespace, therefore dont add another
                	    continue;
                	else
                	    // I am whitespace, therefore add one now
                	    hasAddedWhitespace = true;
                }
                else
                	// token not whitespace, do attempt to add some
                	hasAddedWhitespace = false;
            }
                
                
    		
    		
    		
    		// the initial state
            
    		if (state == s_STATE_AWAITING_VISA)
    		{
                // Tokens are never empty, so the first character exists. A leading +, # or - is
                // taken as visibility even when it is attached to the name: "+foo" gives
                // visibility "+" and name "foo".
                String mod = token.substring(0, 1);
                
                //valid modifier
                if (s_VIS_MODIFIERS.indexOf(mod) != -1)
                {
                	vis = mod;
                	
                	// if i have some text after modifier, must be the name
                	if (token.length() > 1)
                	{
                		name = token.substring(1, token.length());
                		state = s_STATE_AWAITING_OPEN_PAREN;
                	}
                	else
                		// token == modifier only
                	// therefore awaiting name
                		state = s_STATE_AWAITING_NAME;
                    
                	
                }
                //else no modifier
                else
                {
                	if (isSeparator == false)
                	{
                		// not qualified, not separator , must be name
                		// store name and look for paren
                		name = token;
                		state = s_STATE_AWAITING_OPEN_PAREN;
                	}
                	else
                	{
                		// Leading whitespace is ignored, but any other separator before a name is
                		// an error, e.g. "(int)".
                		if (!isWhitespace(token))
                		{
                			// do have a separator, but its not whitespace
                			// must be error
                   		 	state = s_STATE_ERROR;
                		}
                	}
                }
    		}
            
            
            
            else if (state == s_STATE_AWAITING_NAME)
            // i started with visibility modifier, but then havent had a text token yet..
            {
                
                // if it is not a separator, awaiting open paren
                if (isSeparator == false)
                {
                    name = token;
                    state = s_STATE_AWAITING_OPEN_PAREN;
                }
                // else some erroneous separator
                else
                {
                    if (!isWhitespace(token))
                    {
                        // no name, and separator is ,:( etc etc
                        state = s_STATE_ERROR;
                    }
                }
                
            }

            
            
            
            
            
    		// code before this point either currently sets state normally, or errors
    		else if (state == s_STATE_AWAITING_OPEN_PAREN)
    		{	    
			    // if I have name awaiting (
			    if (s_PARAM_OPEN_PAREN.equals(token))
			    {
			        // must be opening bracket
			        // or error
			        state = s_STATE_AWAITING_PARAM_TYPE;
			    }
			    // or ended  without paren, therefore has to be this
			    else if ( s_TYPE_SEPARATOR.equals(token) )
			    {
			        // A colon straight after the name means a method with no parameter list: "foo
			        // : int" has no parameters.
			        state = s_STATE_AWAITING_RETURN_TYPE;
			    }
			    // else something that wasnt a bracket
			    else
			    {
			        if (!isWhitespace(token))
			        {
			            // no name, and separator is ,:( etc etc
			            state = s_STATE_ERROR;
			        }
			    }
			    
			}
			
			
			
			else if (state == s_STATE_AWAITING_PARAM_TYPE)
			{
		        
		        // The same ParameterisedTypeHelper instance is reused for every type, so
		        // isValidEndState and getRemainingUnparsedString refer to the most recent parse.
		        if (isWhitespace(token))
		        {
		            // do nothing	            
		        }
		        else
		        {
			        // just had a bracket, awaiting type
			            
			        // if it is not a separator, paste the rest of the text to the type parser and try parsing
			        if (isSeparator == false)
			        {
			        	 // call parser here, either parses all or returns null
			            p_type = pt.parseTypeString(token + remaining_unparsed_text, true, null);
			        	
			            // if valid, await the parameter name
			            if (p_type != null && pt.isValidEndState())
			            {
					    	param_type = p_type.toString();
					    	
				            
				        	// get unparsed text, parser reports this, then this is the text we still have to deal with
				            remaining_unparsed_text = pt.getRemainingUnparsedString();
				            
				            // change tokenizer to new text and dont skip first token
				            st = new StringTokenizer(remaining_unparsed_text, delims, true);

				            // change sb to new text and from index 0
				            sb_loc = 0;
				            text = remaining_unparsed_text;
				                
				            
				            
			                state = s_STATE_AWAITING_PARAM_NAME;
				            
			            }
			            else
			            {
			            	// not parsed, or left type parser in an invalid state
			                state = s_STATE_ERROR;
			                
			                // deadfile variables
			                param_type = null;
			            }
			        }
			        else
			        {   
			            // closed paren first - therefore no params
			            if (s_PARAM_CLOSED_PAREN.equals(token))
			            {
			                // ")" in place of a type closes the list, as in "foo()" or right after
			                // a comma.
			                state = s_STATE_AWAITING_COLON;
			            }
			            else
			            {
			                // just separator is bad param state error
			                state = s_STATE_ERROR;
			            }
			        }
		        }
			}
			
			
			
			
            
            
            
            // only really have a type from last state
            else if (state == s_STATE_AWAITING_PARAM_NAME)
			{
		        if (isWhitespace(token))
		        {
		            // do nothing	            
		        }
		        else
		        {
			            
			        // awaiting param name
			            
			        // if it is not a separator, add param and save type
			        if (isSeparator == false)
			        {
			            // Bracket tokens between type and name extend the type, and the state
			            // stays the same so the name can still follow: "int [] c" appends "[]" to
			            // the type.
			            if (s_ARRAY_OPEN_PAREN.equals(token) 
			            		|| s_ARRAY_CLOSED_PAREN.equals(token) 
			            		|| s_ARRAY_OPEN_CLOSED_PAREN.equals(token))
			            {
			            	// was an array qualifier, shunt this on to the end
			            					            	
			            	param_type = param_type + token;
			            	// decorate parameterised type 
			            	p_type.appendDecoration(token);
			            }
			            else
			            {
			            	// assume name
			            	// and add param with type and name, using up the next spare in sequence
			            	paramCount++;
			                    // paramCount also advances for named parameters, so default names
			                    // follow position: "foo(int, String s, char)" gives p1, s, p3.
			                    ParsedParameter pp = new ParsedParameter(param_type, token, ParsedParameter.s_DIRECTION_UNKNOWN);
		                    // output_params and param_p_types grow together on every path. The
		                    // validation loop reads both iterators in step and relies on this
		                    // pairing.
		                    output_params.add(pp);
		                    
		                    
		                    // only care about this at this stage
		                    param_p_types.add(p_type);
			                state = s_STATE_AWAITING_PARAM_SEP;
			            }
			        }
			        else
			        {   
			            // separator straight after the type - no name given
			            if (s_PARAM_SEPARATOR.equals(token))
			            {
			            	// there was no name
			            	// and add param with type and next spare in sequence
			            	String p_name = s_DEFAULT_PARAM_PREFIX + Integer.toString(paramCount++);
			                    ParsedParameter pp = new ParsedParameter(param_type, p_name, ParsedParameter.s_DIRECTION_UNKNOWN);
		                    output_params.add(pp);
		                    
		                    // only care about this guy at this stage
		                    param_p_types.add(p_type);
			                // A comma after an unnamed type goes straight to the next type and
			                // skips s_STATE_AWAITING_PARAM_SEP.
			                state = s_STATE_AWAITING_PARAM_TYPE;
			            }
			            // no name, and ends here
			            else if (s_PARAM_CLOSED_PAREN.equals(token))
			            {
			            	// and add param with type and next spare in sequence
			            	String p_name = s_DEFAULT_PARAM_PREFIX + Integer.toString(paramCount++);
			                    ParsedParameter pp = new ParsedParameter(param_type, p_name, ParsedParameter.s_DIRECTION_UNKNOWN);
		                    output_params.add(pp);
		                    
		                    // only care about this guy at this stage
		                    param_p_types.add(p_type);
			                state = s_STATE_AWAITING_COLON;
			            }
			            else
			            {
			                // name must be a string, therefore something has already parsed, or somethings have some special chars as delims
			                if (!isWhitespace(token))
			                	state = s_STATE_ERROR;
			            }
			            
			        }
		        }
			}
			
			
            else if (state == s_STATE_AWAITING_PARAM_SEP)
            {

			if (isWhitespace(token))
			{
				// do nothing	            
			}
			else
			{
				// just had a name, awaiting separator
			            
				if (s_PARAM_SEPARATOR.equals(token))
				{
				    // next param type please
				    state = s_STATE_AWAITING_PARAM_TYPE;
				}
				// has a name, but ends here
				else if (s_PARAM_CLOSED_PAREN.equals(token))
				{
					// now done params
				    	state = s_STATE_AWAITING_COLON;
				}
				else
				{
				    // quite simply just error state
				    state = s_STATE_ERROR;
				}
			}
            }
            
            
            
            
            
            // after the closed paren
            else if (state == s_STATE_AWAITING_COLON)
            {

		        if (isWhitespace(token))
		        {
		            // do nothing	            
		        }
		        else
		        {

				// params closed, awaiting type separator
			            
				if ( s_TYPE_SEPARATOR.equals(token) )
				{
				    // onto return type
				    state = s_STATE_AWAITING_RETURN_TYPE;
				}
				else
				{
				    // quite simply just error state
				    state = s_STATE_ERROR;
				}
		        }
            }
            
            
            
            
            
            
            
            
            
            
            
            
            
            
            // next bit to do with return type
            else if (state == s_STATE_AWAITING_RETURN_TYPE)
			{
		        if (isWhitespace(token))
		        {
		            // do nothing	            
		        }
		        else
		        {
 			        // awaiting return type
			            
			        // if it is not a separator, initiate type parsing
			        if (isSeparator == false)
			        {
			        	 // call parser here, either parses all or returns null
			            r_type = pt.parseTypeString(token + remaining_unparsed_text, true, s_TAG_OPEN_PAREN + s_TAG_CLOSED_PAREN);
			        	
			            // if valid, await the tags
			            if (r_type != null && pt.isValidEndState())
			            {
					    	return_type = r_type.toString();
					    	
				            
				        	// get unparsed text, parser reports this, then this is the text we still have to deal with
				            remaining_unparsed_text = pt.getRemainingUnparsedString();
				            
				            // change tokenizer to new text and dont skip first token
				            st = new StringTokenizer(remaining_unparsed_text, delims, true);

				            // change sb to new text and from index 0
				            sb_loc = 0;
				            text = remaining_unparsed_text;
				                
				            
				            
			                state = s_STATE_AWAITING_OPEN_TAG;
				            
			            }
			            else
			            {
			            	// not parsed, or left type parser in an invalid state
			                state = s_STATE_ERROR;
			                
			            	// deadfile variables
			                return_type = null;
			            }
			        }
			        else
			        {   

			        	// A separator where the return type should be ends parsing with no return
			        	// type. The rest, including any tag list, is ignored: "foo(): {a}" gives a
			        	// null return type and no tags.
			        	state = s_STATE_DONE;
			        	      
			        }
		        }
			}
        
            
            
            
            
            // eats all up to open tag brace
            else if (state == s_STATE_AWAITING_OPEN_TAG)
            {
    	        
                // jumps out of parsing mode, to consume tags, doesnt need to worry about spaces, quoted strings etc
                
               
                // if its what I was looking for, move on , else erratic state
				if (s_TAG_OPEN_PAREN.equals(token))
				{
				    // Tags are read token by token, not through the type parser, so each tag is
				    // one word token between braces and commas. "{}" gives an empty tag list.
				    state = s_STATE_AWAITING_TAG;
				}
				else
				{
	                if (!isWhitespace(token))
	                    state = s_STATE_ERROR;
				}
            }
            
            
            
            
            
            // states must now alternate between looking for tag and a separator
            // and only need to worry about content text, closed paren, separator and whitespace
            else if (state == s_STATE_AWAITING_TAG)
            {
                
    	        if (isWhitespace(token))
                {
                    // do nothing                   
                }
                
                else
                {
	                if (isSeparator == false)
	                {
	                    // good, therefore is a tag
	                    output_tags.add(token);
	                    
	                    // now onto seps
	                    state = s_STATE_AWAITING_TAG_SEP;
	                }
	                else
	                {
	                    if ( s_TAG_CLOSED_PAREN.equals(token) )
	                        // get finished
	                        state = s_STATE_DONE;
	                    else
		                    // some random separator that wasnt a closed brace, or whitespace
	                    state = s_STATE_ERROR;
	                }
                }
            }

            
            
            
            
            else if (state == s_STATE_AWAITING_TAG_SEP)
            {
                
                if (isWhitespace(token))
                {
                    // do nothing                   
                }
                else
                {
                    if ( s_TAG_SEPARATOR.equals(token) )
                        // more tags please
                        state = s_STATE_AWAITING_TAG;

                    else if ( s_TAG_CLOSED_PAREN.equals(token) )
                        // get finished
                        state = s_STATE_DONE;
                    
                    else
	                    // anything that wasnt a comma or a closed brace, or whitespace
	                    state = s_STATE_ERROR;
                    
                }
            }

            
        
            
        }
		
		// The accepted end states are "foo" (awaiting open paren), "foo()" (awaiting colon),
		// "foo():" (awaiting return type), a return type with no tags (awaiting open tag), and
		// DONE. Anything else returns null instead of throwing, including empty text, "+" alone,
		// and an unclosed parameter or tag list.
		if ( (state != s_STATE_DONE) && 
			 (state != s_STATE_AWAITING_RETURN_TYPE) && 
			 (state != s_STATE_AWAITING_COLON) && 
			 (state != s_STATE_AWAITING_OPEN_PAREN) && 
			 (state != s_STATE_AWAITING_OPEN_TAG) )
		{
			// something terrible has happened
			return null;
		}
		
		
		
		// validate method name and return type
		if (AttributeHelper.isValidString(name, false) == false)
			throw new CWException("oracle.bm.typemodel", "MethodNameInValid");
		
		
		else if (return_type != null) 
		{
			// The check uses the parsed type plus its decoration, not the return_type string.
			// r_type is non-null here because it is set together with return_type.
			if (AttributeHelper.isValidString(r_type.getType() + r_type.getDecoration(), true) == false)
				throw new CWException("oracle.bm.typemodel", "MethodReturnInValid");
		}

		
		// loop params, validating names and types
		Iterator i_params = output_params.iterator();
		Iterator i_p_types = param_p_types.iterator();
		
		ParsedParameter temp_param = null; 
		ParameterisedTypeHelper.Type temp_p_type = null;
		
		while(i_params.hasNext())
		{
			
			temp_param = (ParsedParameter) i_params.next();
			// This calls next without hasNext, which relies on param_p_types having one entry per
			// parameter.
			temp_p_type = (ParameterisedTypeHelper.Type) i_p_types.next();
			
			// The error for a bad type reports the type string, while the check itself uses
			// getType plus getDecoration.
			if (AttributeHelper.isValidString(temp_param.getName(), false) == false) 
				throw new CWException("oracle.bm.typemodel", "ParameterNameInValid", temp_param.getName());
			
			else if (AttributeHelper.isValidString(temp_p_type.getType() + temp_p_type.getDecoration(), true) == false) 
				throw new CWException("oracle.bm.typemodel", "ParameterTypeInValid", temp_param.getType());
		}

		
        // return, all moulded and at least not obviously parsed wrong
        return new ParsedMethod(vis, name, output_params, return_type, output_tags);
    }
    

    // convenience struct
    public static class ParsedParameter
    {
        protected String m_type;
        protected String m_name;
        protected int m_direction;

        public static final int s_DIRECTION_UNKNOWN = 0;
        public static final int s_DIRECTION_IN = 1;
        public static final int s_DIRECTION_OUT = 2;
        public static final int s_DIRECTION_INOUT = 3;
        
        
        /**
         * Every parameter built by parseMethodString gets s_DIRECTION_UNKNOWN.
         */
        ParsedParameter(
            String type,
            String name,
            int direction)
        {
            m_type = type;
            m_name = name;
            m_direction = direction;
        }
        
        public String getType() { return m_type; }
        public int getDirection() { return m_direction; }
        public String getName() { return m_name; }
    }

    public static class ParsedMethod
    {
        protected String m_vis;
        protected String m_name;
        protected ParsedParameter[] m_parameters;
        protected String[] m_tags;
        protected String m_returnType;
        
        /**
         * The lists are copied into arrays, and empty lists give zero-length arrays. vis is ""
         * when no modifier was given, and returnType is null when no return type was given.
         */
        public ParsedMethod(String vis, String name, List parameters, String returnType, List tags)
        {
            m_vis = vis;
            m_name = name;
            m_returnType = returnType;
            m_parameters = new ParsedParameter[parameters.size()];
            for (int i = 0; i < parameters.size(); i++)
            	m_parameters[i] = (ParsedParameter)parameters.get(i);
            m_tags = new String[tags.size()]; 
            m_tags = (String[])tags.toArray(m_tags);
        }
        
        public String getName() { return m_name; }
        public String getVisibility() {return m_vis; }
        public ParsedParameter[] getParameters() { return m_parameters; }
        public String[] getTags() { return m_tags; }
        public String getReturnType() {return m_returnType; }
    }
    
    
    
    
    protected static boolean isWhitespace (String token)
    {
        if (" ".equals(token) || "\t".equals(token))
            return true;
        else
            return false;
    }

    
    
    
public static void main (String[] args) throws CWException
{
	
		MethodHelper.ParsedMethod pm;
		// The second input has no tag list and ends awaiting an open tag, which is an accepted end
		// state.
		pm = MethodHelper.parseMethodString("foo ( int [] c,String y, char) : void {Local, Remote}");
		pm.toString();
		pm = MethodHelper.parseMethodString("foo ( int [] c,String y, char) : void ");
		pm.toString();
		
	}
    
    
    
    
    
    
    
    
}
