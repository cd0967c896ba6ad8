package com.lornevex.ndds.nddsgen;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * check for illegal characters 
     */
    private static Pattern invalidVariablePattern = Pattern.compile("[^_0-9a-zA-Z]");
    /**
     * Every character outside [_0-9a-zA-Z] is replaced one-for-one with this string, so the length
     * is kept apart from the prefix.
     */
    private static final String VALID_VARIABLE_CHAR = "_";
            
    /**
     * Creates a valid C variable name based on the given variable name.
     * 
     * <ul>
     * <li>If a digit is the first character, an underscore is prepended.
     * <li>All invalid characters are changed to _.
     * </ul> 
     * 
     * @param name Variable name.
     * @return Valid variable name.
     */
    public static String createValidVariableName(String name) {
        // Null is returned unchanged; the empty string passes through as empty.
        if (name == null) {
            return name;
        }
        
        String result = name;
        
        // A C-variable must not start with a digit.
        if (!result.isEmpty() && Character.isDigit(result.charAt(0))) {
            result = VALID_VARIABLE_CHAR + result;
        }

        Matcher invalidVariableMatcher = invalidVariablePattern.matcher(result);   
        return invalidVariableMatcher.replaceAll(VALID_VARIABLE_CHAR);
    }
}
