/*
 * Converts between arrays of MultiplicityRange and comma-separated range text such as "0..1,3,*".
 * getRangeText writes each range as text, while parseMultiplicityText splits text on commas and
 * passes each fragment to processRange. processRange fills in omitted bounds, and processMinMax
 * decodes them into a MultiplicityRange. Bounds that fail to decode, including an empty fragment,
 * raise IllegalArgumentException.
 */
package oracle.bm.typemodel.util;

import java.util.LinkedList;
import java.util.List;

/** 
 * Converts multiplicity ranges to range text and parses range text back into ranges
 */
public class MultiplicityHelper
{
    public static final char s_RANGE_SEPARATOR = ',';
    public static final String s_RANGE = "..";
    public static final String s_UNBOUND = "*";
    
    
    
    /**
     * Each range becomes one piece, and pieces are joined with commas: low 2 and high "2" give
     * "2", low 0 and high "*" give "*", and low 1 and high "*" give "1..*".
     */
    public static String getRangeText(MultiplicityRange ranges[]) {
    	StringBuffer sb = new StringBuffer();
    	MultiplicityRange mr;
    	String l_temp;
    	String h_temp;
    	for(int i=0;i<ranges.length;i++) {
    		if (i != 0) sb.append(s_RANGE_SEPARATOR);
    		mr = ranges[i];
    		l_temp = new Integer(mr.lowValue).toString();
    		// The high bound is trimmed and compared as text with the low value, so padding around
    		// it does not prevent the single-value form.
    		h_temp = mr.highValue.trim();
    		if (l_temp.equals(h_temp) == true) sb.append(l_temp);
    		else if (new Integer(l_temp).intValue() == 0 && s_UNBOUND.equals(h_temp)) {
    			sb.append(s_UNBOUND);
    		} else {
    			sb.append(l_temp);
    			sb.append(s_RANGE);
    			sb.append(h_temp);
    		}
    	}
    	return sb.toString();
    }
    
    public static String getRangeText(MultiplicityRange range) {
    	MultiplicityRange mr[] = {range};
    	return getRangeText(mr);
    }
    
    /**
     * For example, "0..1,3" yields two ranges. Empty text or a trailing comma produces an empty
     * fragment, which processMinMax rejects.
     */
    public static MultiplicityRange[] parseMultiplicityText(String text) {
        List multiplicityRanges = new LinkedList();
        int start = 0;
        int end = 0;
        do 
        {
            end = text.indexOf(s_RANGE_SEPARATOR, start);
            if (end == -1)
            {
                // No range separator found, process the last fragment
                end = text.length();
            }
            String rangeText = text.substring(start, end);
            MultiplicityRange range = processRange(rangeText);
            multiplicityRanges.add(range);
            // The check comes after the fragment is added, so the last fragment, or text with no
            // comma, is still processed before leaving the loop.
            if (end == text.length())
            {
                // Reached the end of the input string, break from the loop
                break;
            }
            start = end + 1;
        } while (true);
        
        MultiplicityRange list[] = new MultiplicityRange [multiplicityRanges.size()];
        return (MultiplicityRange [])multiplicityRanges.toArray(list);
    }
    
    
    /**
     * "3" leaves max null, "..5" gives min "0", and "2.." gives max "*".
     */
    protected static MultiplicityRange processRange(String text)
    {
    	String min = null;
    	String max = null;
        int hasRange = text.indexOf(s_RANGE);
        if (hasRange == -1)
        {
            min = text.trim();
        }
        else
        {
            min = text.substring(0, hasRange).trim();
            if ("".equals(min))
            {
                min = "0";
            }
            max = text.substring(hasRange + s_RANGE.length(), text.length()).trim();
            if ("".equals(max))
            {
                max = s_UNBOUND;
            }
        }
        return processMinMax(min, max);
    }
    
    protected static MultiplicityRange processMinMax(String min, String max) throws IllegalArgumentException
    {
        int minValue = 0;
        int maxValue = 0;
        // A lone "*" as the lower bound means zero to unbound, and any upper bound is ignored.
        if (s_UNBOUND.equals(min))
        {
            max = s_UNBOUND;
        }
        else
        {
        	try {
        		// Integer.decode also reads "0x" hex and leading-zero octal, so "010" gives 8.
        		minValue = Integer.decode(min).intValue();		
        	}
        	catch (NumberFormatException nfe)
        	{
        		throw new IllegalArgumentException();
        	}
            try
            {
	            if (s_UNBOUND.equals(max))
	            {
	                max = s_UNBOUND;
	            }
	            else if (max == null || "".equals(max))
	            {
	                // This is reached only for a single-value fragment; max takes min's decoded
	                // value as text.
	                max = new Integer(minValue).toString();
	            }
	            else
	            {
                	Integer maxint = Integer.decode(max);
                	// "5..2" is stored as min 2 with max "5".
                	if (maxint.intValue() < minValue) {
                		// bounds given the wrong way round, swap them
                		maxValue = minValue;
                		minValue = maxint.intValue();
                		max = new Integer(maxValue).toString();
                	} else {
                		max = maxint.toString();
                	}
	            }
            }
	        catch (NumberFormatException nfe)
	        {
	            throw new IllegalArgumentException();
	        }
        }
        // The upper bound stays as text so that "*" can be kept alongside numeric bounds.
        return new MultiplicityRange(minValue, max);
    }
}
