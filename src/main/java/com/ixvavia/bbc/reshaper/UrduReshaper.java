package com.ixvavia.bbc.reshaper;

import android.os.Build;
import android.view.Gravity;

public class UrduReshaper {

	private static final int URDU_HAMZA = 0x0621;
	/**
	 * This noncharacter has no map entry and marks positions before the start and past the end of
	 * a word.
	 */
	private static final char NULL_CHAR = '\uffff';
	public static final String RTL_MARKER = "\u200f";
	
    /**
     * Returns null, not "", for null or empty input. Arabic-block and private-use runs become
     * words shaped by reshapeWord. A digit plus following digits or . - + * / , hamza becomes a
     * number; anything else is copied unchanged.
     */
    public static String reshape(String x)
    {
    	if (x == null || x.length() == 0)
    	{
        	return null;
        }
        StringBuilder returnBuffer = new StringBuilder();
        StringBuilder currentTokenBuffer = new StringBuilder();
        
        char xChars[] = x.toCharArray();
        final int xCharsLen = xChars.length;
        char current;
        
        boolean lastTokenWasUrduWord = false;
        boolean lastTokenWasNumber = false;
        
        for (int i=0; i<xCharsLen; ++i)
        {
        	current = xChars[i];
        	
        	if (isUrduChar(current))
        	{
        		// A space separates a number from a following Urdu run, except before waw (0x648)
        		// or a char listed in isWordDelimiterChar.
        		if (lastTokenWasNumber && current != 0x648 && !isWordDelimiterChar(current))
        		{
	        		// If it is 'waw' then we would have joined it to the previous word
	        		// Also, we need to do this for certain punctuation marks
        			returnBuffer.append(' ');
        		}
        		currentTokenBuffer.append(current);
        		for (; ++i<xCharsLen; ) 
        		{
        			current = xChars[i];
        			if (isUrduChar(current))
        			{
            			currentTokenBuffer.append(current);
        			}
        			else
        			{
        				break;
        			}
        		}
        		// The inner loop leaves i on the char that ended the run, and stepping back lets
        		// the outer ++i handle it. In "اب 1", the run stops at the space, i drops back to
        		// 1, and the space is then copied.
        		--i;
        		returnBuffer.append(reshapeWord(currentTokenBuffer.toString()));
        		currentTokenBuffer = new StringBuilder();
        		lastTokenWasUrduWord = true;
        		lastTokenWasNumber = false;
        	}
        	else if (Character.isDigit(current))
        	{
        		if (currentTokenBuffer.length() > 0)
        		{
        			returnBuffer.append(currentTokenBuffer);
        			currentTokenBuffer = new StringBuilder();
        		}
        		
    			// Separate normal text before number from number by a space
    			if (lastTokenWasUrduWord)
    			{
    				returnBuffer.append(' ');
    			}
        		currentTokenBuffer.append(current);
        		for (; ++i<xCharsLen; ) 
        		{
        			current = xChars[i];
        			if (Character.isDigit(current) || isUsedInNumbers(current))
        			{
            			currentTokenBuffer.append(current);
        			}
        			else
        			{
        				break;
        			}
        		}
        		--i;
        		// Example: "12.5" becomes RLM + "12.5" on bidi-aware devices and RLM + "5.21"
        		// otherwise.
        		returnBuffer.append(RTL_MARKER + reshapeNumber(currentTokenBuffer.toString()));
        		currentTokenBuffer = new StringBuilder();
        		lastTokenWasUrduWord = false;
        		lastTokenWasNumber = true;
        	}
        	else
        	{
               	// Just append the char, we don't need numbers reversed
	        	returnBuffer.append(current);
        		lastTokenWasUrduWord = false;
        		lastTokenWasNumber = false;
        	}        	
        }
    	return returnBuffer.toString();
    }

    private static boolean isUsedInNumbers(char ch)
	{
    	return (ch == '.' || ch == '-' || ch == '+' || ch == '*' || ch == '/' || ch == ',' || ch == URDU_HAMZA);
	}

	private static String reshapeNumber(String token)
	{
    	if (isBidiAware())
    	{
        	return token;
    	}
    	else
    	{
    		// If doesn't support bidirectional text, we have to do the reshaping ourself
        	return new StringBuilder(token).reverse().toString();
    	}
    }
	
	private static boolean isBidiAware()
	{
		// Decides only whether reshapeNumber reverses digit runs.
		return (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				|| "Sony Ericsson".equalsIgnoreCase(android.os.Build.MANUFACTURER));
	}

    /**
     * word holds only Arabic-block or private-use chars. A single char gets its isolated form, or
     * is returned as is when unmapped.
     */
    private static String reshapeWord(String word)
    {
    	String returnString;
    	int wordLen = word.length();
		if (wordLen == 1)
		{
			UrduChar temp = UrduCharMap.get(word.charAt(0));
			// If this is an isolated character, then treat it as a same as normal word
			if (temp != null)
			{
				returnString = String.valueOf(temp.getIsolatedForm());
			}
			else
			{
				returnString = word;
			}
		}
		else
		{
	        StringBuffer tempBuffer = new StringBuffer(); 
	        
	        char prePrevious = NULL_CHAR;
	        char previous = NULL_CHAR;
	        char current;
	        char next;
	        char postNext;
	        UrduCharContext context;
	        
	        for (int j=0; j<wordLen; ++j)
	        {
	        	current = word.charAt(j);
	        	next = getNextChar(word, j);
	        	postNext = getNextChar(word, j+1);
	            
	            context = new UrduCharContext(prePrevious, previous, current, next, postNext);
	            tempBuffer.append(getShape(context));
	            
	            prePrevious = previous == NULL_CHAR ?  NULL_CHAR : previous;
	            // The raw char, not the shaped glyph, is kept so map lookups on the next step
	            // still find it.
	            previous = context.current;
	        }
	        returnString = tempBuffer.toString();
		}
        
		return returnString;
    }
    
    /**
     * The form is final if previous joins and next breaks, and medial if both join. It is isolated
     * if neither joins, and initial if only next joins. A next char that is missing, whitespace, a
     * delimiter or unmapped breaks the join. Example: "بب" gives FE91 then FE90.
     */
    private static char getShape(UrduCharContext context)
	{
    	char returnChar;
    	UrduChar cuc = UrduCharMap.get(context.current);
    	if (cuc == null)
    	{
    		// character has no entry in the Urdu character map
    		returnChar = context.current;
    	}
    	else
    	{
    		UrduChar ppuc = UrduCharMap.get(context.prePrevious);
    		UrduChar puc = UrduCharMap.get(context.previous);
    		UrduChar nuc = UrduCharMap.get(context.next);

    		boolean nextIsWordDelimiter = false;
    		boolean previousCanJoinNext = false;
    		
    		// If next char is a space, or null; or if next character is a word delimiter, then it means that current char is either final, or isolated
    		if (context.next == NULL_CHAR || Character.isWhitespace(context.next) || isWordDelimiterChar(context.next) 
    				|| nuc == null || nuc.isWordDelimiter())
    		{
    			// Next char is word delimiter
    			nextIsWordDelimiter = true;
    		}
    		// If next char is mark non spacing, and if char after next is a space, or null; or if character after next is a word delimiter, then it means that current char is either final, or isolated
    		// This case can also occur for the last character of the word
    		if (!nextIsWordDelimiter)
    		{
    			// Only one non-spacing mark is looked through on each side.
    			if (nuc != null && nuc.isMarkNonSpacing())
    			{
    				if (context.postNext == NULL_CHAR || Character.isWhitespace(context.postNext) || isWordDelimiterChar(context.postNext))
    				{
    					nextIsWordDelimiter = true;
    				}
    			}
    		}

    		if (puc != null && puc.canJoinToNext())
        	{
    			previousCanJoinNext = true;
        	}
    		// If previous is mark non spacing, and the character before it can be joined with next letter, then previous one can be joined with next one.
    		if (!previousCanJoinNext && puc != null && puc.isMarkNonSpacing())
    		{
    			if (ppuc != null && ppuc.canJoinToNext())
    			{
    				previousCanJoinNext = true;
    			}
    		}

   			if (previousCanJoinNext)
   			{
        		if (nextIsWordDelimiter)
        		{
        			// prev can be joined, next can not be joined, so it is final
        			returnChar = cuc.getFinalForm(); 
        		}
        		else
        		{
        			// prev can be joined, next can also be joined, so it is medial
        			returnChar = cuc.getMedialForm();  
        		}
   			}
   			else
   			{
        		if (nextIsWordDelimiter)
        		{
        			// prev can not be joined, next can not be joined, so it is isolated
        			returnChar = cuc.getIsolatedForm();  
        		}
        		else
        		{
        			// prev can not be joined, next can be joined, so it is initial
        			returnChar = cuc.getInitialForm(); 
        		}
   			}
    	}
    	return returnChar;
    }

	/**
	 * Chars listed here end joining even without a map entry.
	 */
	private static boolean isWordDelimiterChar(char c)
	{
		return (c == '.' || c == '(' || c == ')' || c == ':' || c == ','
				|| c == '\u06d4' || c == '\u061F' || c == '\u2018' || c == '\u2019'
				|| c == '\u201C' || c == '\u201D' || c == '\u060C' || c == '\u2024' || c == '\u2026'
				|| c == '\u0657' || c == '\uE004'
			);
	}
	
	private static boolean isUrduChar(int c)
	{
		// Either the Arabic block (0600 to 06FF), or the private use area range E000 to E010
		return ((c >= 0x0600 && c <= 0x06FF) || (c >= 0xE000 && c <= 0xE010));
	}
    
    /**
     * Returns NULL_CHAR at or past the end; reshapeWord also calls it with j+1 to read two ahead.
     */
    private static char getNextChar(String str, int currentPosition)
    {
    	return (currentPosition + 1 < str.length()) ? str.charAt(currentPosition + 1) : NULL_CHAR;
    }

    /**
     * Null or empty input is returned unchanged, so reshape's null result never reaches here.
     */
    public static String reshapeIfRequired(String val)
    {
        if (val != null && val.length() > 0)
        {
        	val = RTL_MARKER + reshape(val);
        }
        return val;
    }

    /**
     * LEFT on API 7 and on API 11 to 13, RIGHT on every other version.
     */
    public static int getGravity() {
		return (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1
				|| (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2)
			) ? Gravity.LEFT : Gravity.RIGHT;
    }

}
