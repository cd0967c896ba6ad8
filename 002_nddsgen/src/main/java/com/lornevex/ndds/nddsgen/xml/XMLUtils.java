/*
 * Holds the keys under which DOM nodes carry source positions, file name, included documents,
 * symbol tables and the code-generation flag, plus a default token id. Parser reads several of
 * these keys as matching literal strings.
 */
package com.lornevex.ndds.nddsgen.xml;

public class XMLUtils {
    
    static final String LINE_NUMBER_KEY_NAME = "lineNumber";
    
    static final String COLUMN_NUMBER_KEY_NAME = "columnNumber";
    
    static final String INCLUDE_FILE_KEY_NAME = "includeFile";
    
    static final String UNION_MEMBER_FILE_KEY_NAME = "unionMemberTreeList";
    
    static final String FILE_KEY_NAME = "fileName";
    
    static final String GENERATE_CODE = "generateCode";
    
    static final String SYMBOL_TABLE_KEY_NAME = "symbolTable";
    
    static final int DEFAULT_TOKEN_ID = 200;   

}
