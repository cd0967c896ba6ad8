package com.lornevex.dds.sqlfilter;

/**
 * A simple class providing utility methods for parsing the entered expression.
 */
public class SpecialParseUtilities {

    /** 
     * This removes "L" and "l"-suffixes from numbers 
     */ 
    private static String supressNumberSuffixes(String sNumber) 
    { 
        // supress L-suffixes
        if ((sNumber.endsWith("L")) || (sNumber.endsWith("l"))) 
        { 
            // cut the last char of sValue 
            return sNumber.substring(0, sNumber.length() - 1);
        } 
        // Only one trailing L or l is removed, so "5LL" keeps one L and fails to decode.
        return sNumber; 
    } 
    
    /** 
     * the given string, which is still a string has to be decoded to an 
     * Integer object. 
     */ 
    public static Integer decodeInteger(String sNumber) 
    throws NumberFormatException 
    { 
        // Integer.decode parses the string value correctly taking into account    
        // the representation of the number (i.e. prefix's like 0x,#,0 and sign) 
        return Integer.decode(sNumber);
    } 
    
    /** 
     * the given string, which is still a string has to be decoded to an 
     * Long object. 
     */ 
    public static Long decodeLong(String sNumber) 
    throws NumberFormatException 
    { 
        // remove L/l suffixes 
        sNumber = supressNumberSuffixes(sNumber);
        
        // Long.decode parses the string value correctly taking into account
        // the representation of the number (i.e. prefix's like 0x,#,0 and sign)        
        return Long.decode(sNumber);        
    } 
    
    /** 
     * the given string, which is still a string with '-chars as borders and 
     * another '-char in order to "escape" that one has to be reformated to a 
     * correct java standard String object.
     */ 
    public static String decodeString(String s) 
    {
        // The input must be at least two characters long, or substring throws.
        int i = -1; 
        
        // cut first and last character, since to the filter only the "inner" 
        // things are of interest 
        s = s.substring(1, s.length() - 1); 
        
        // now the strings inside the string have to be parsed as well
        // unfortunately using a usual regular expression replacement doesn't 
        // correctly consider the case of '' -> ' 
        i = -1; 
        // continue searching after the quote that was kept
        int from = 0;
        // Each doubled quote becomes one quote. The search resumes after the kept quote, so "''''"
        // becomes "''" and not "'".
        while ((i = s.indexOf("''", from)) != -1) { 
            s = s.substring(0, i + 1) + s.substring(i + 2, s.length()); 
            from = i + 1;
        } 
        return s; 
        
    } 
       
}
