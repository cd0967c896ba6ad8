/*
 * IDL grammar. Builds the raw tree that IdlTreeParser reads: constant expressions are flat token
 * lists under IDL_CONST_EXP, annotations are siblings before what they apply to (the first
 * children of members and typedefs), //@ directives are siblings after it, and
 * preprocessor line markers become LINE_DIRECTIVE nodes of the definition lists so that
 * IdlTreeAdaptor follows the current file. The token types that the tree code tests by number
 * are pinned in imports/IdlVocab.tokens.
 */
grammar Idl;

options {
    output = AST;
    ASTLabelType = IdlTree;
    tokenVocab = IdlVocab;
}

@parser::header {
package com.lornevex.ndds.nddsgen.antlr.auto;

import java.io.File;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlToken;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeAdaptor;
import org.apache.logging.log4j.Logger;
}

@lexer::header {
package com.lornevex.ndds.nddsgen.antlr.auto;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlToken;
import org.apache.logging.log4j.Logger;
}

@parser::members {
    private static final Logger logger = LoggerCreator.createLogger(IdlParser.class.getName());

    // Index of the first token whose line markers have not yet been put into the tree.
    private int markersDone = 0;

    // Set while the bound of a string or sequence is read: there '>>' closes two templates.
    private boolean inTemplate = false;

    /**
     * Parses a (preprocessed) IDL file into the raw tree. originalPath is the file the user gave:
     * nodes from it get generateCode. Returns null when the file has syntax errors.
     */
    public static IdlTree getRawTree(File sourceFile, String originalPath) throws Exception {
        IdlLexer lexer = new IdlLexer(new ANTLRFileStream(sourceFile.getPath()));
        IdlParser parser = new IdlParser(new CommonTokenStream(lexer));
        IdlTreeAdaptor adaptor = new IdlTreeAdaptor(originalPath);
        parser.setTreeAdaptor(adaptor);
        IdlTree tree;
        try {
            tree = parser.specification().tree;
        } catch (RecognitionException e) {
            parser.reportError(e);
            return null;
        }
        if (lexer.getNumberOfSyntaxErrors() > 0) {
            return null;
        }
        // The root is always a nil node, even for an empty file or a single definition.
        if (tree == null || !tree.isNil()) {
            IdlTree root = (IdlTree) adaptor.nil();
            if (tree != null) {
                root.addChild(tree);
            }
            tree = root;
        }
        return tree;
    }

    /**
     * Adds the line markers read since the last call to the definition list being built, in
     * order, so that the adaptor switches files before the next definition's nodes are made.
     */
    private void lineMarkers(Object list) {
        int next = input.LT(1).getTokenIndex();
        for (int i = markersDone; i < next; i++) {
            Token token = input.get(i);
            if (token.getType() == LINE_DIRECTIVE) {
                adaptor.addChild(list, adaptor.create(token));
            }
        }
        markersDone = Math.max(markersDone, next);
    }

    /** Two adjacent '>' make a right shift, except in a template bound (outside parentheses). */
    private boolean rightShift() {
        return !inTemplate && input.LA(1) == GT && input.LA(2) == GT
                && ((CommonToken) input.LT(1)).getStopIndex() + 1 == ((CommonToken) input.LT(2)).getStartIndex();
    }

    // The parser stops at the first syntax error: a recovered tree would hold nodes that are not
    // IdlTree nodes.
    @Override
    protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow)
            throws RecognitionException {
        throw new MismatchedTokenException(ttype, input);
    }

    @Override
    public Object recoverFromMismatchedSet(IntStream input, RecognitionException e, BitSet follow)
            throws RecognitionException {
        throw e;
    }

    @Override
    public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
        String fileName = (e.token instanceof IdlToken) ? ((IdlToken) e.token).getFileName(false)
                : ((IdlLexer) input.getTokenSource()).fileName();
        logger.error((fileName != null ? fileName + " " : "") + "line " + e.line + ":"
                + e.charPositionInLine + " " + getErrorMessage(e, tokenNames));
    }
}

@rulecatch {
    catch (RecognitionException re) {
        throw re;
    }
}

@lexer::members {
    private static final Logger logger = LoggerCreator.createLogger(IdlLexer.class.getName());
    private static final Pattern MARKER = Pattern.compile("#\\s*(line\\s+)?(\\d+)\\s*(\"(.*)\")?.*");

    /** Set when the file did not go through the C preprocessor. */
    public static boolean ppDisable = false;

    private final boolean preprocessorDisabled = ppDisable;
    private String currentFile = null;
    private int errors = 0;

    @Override
    public Token emit() {
        IdlToken token = new IdlToken(input, state.type, state.channel,
                state.tokenStartCharIndex, getCharIndex() - 1);
        token.setLine(state.tokenStartLine);
        token.setText(state.text);
        token.setCharPositionInLine(state.tokenStartCharPositionInLine);
        token.setFileName(currentFile);
        emit(token);
        return token;
    }

    /**
     * Handles a line that starts with '#' (the '#' is already matched): "#include" becomes an
     * INCLUDE token followed by its file name, a line marker ("# N "file"" or "#line N "file"")
     * renumbers the lines and is kept off the parser's channel, any other directive is skipped.
     * Returns the token type.
     */
    private int preprocessorLine() {
        StringBuilder line = new StringBuilder("#");
        for (int i = 1; input.LA(i) != '\n' && input.LA(i) != '\r' && input.LA(i) != CharStream.EOF; i++) {
            line.append((char) input.LA(i));
        }
        String text = line.toString();
        if (text.matches("#\\s*include\\b.*")) {
            for (int i = text.indexOf("include") + "include".length(); i > 1; i--) {
                input.consume();
            }
            setText("#include");
            return INCLUDE;
        }
        for (int i = text.length(); i > 1; i--) {
            input.consume();
        }
        Matcher marker = MARKER.matcher(text);
        if (marker.matches()) {
            input.setLine(Integer.parseInt(marker.group(2)) - 1);
            if (marker.group(3) != null) {
                currentFile = marker.group(4);
                setText(text);
                return LINE_DIRECTIVE;
            }
        } else if (preprocessorDisabled) {
            logger.warn(at(state.tokenStartLine) + " the preprocessor is disabled, directive ignored: " + text);
        } else {
            logger.warn(at(state.tokenStartLine) + " preprocessor directive not supported, ignored: " + text);
        }
        skip();
        return LINE_DIRECTIVE;
    }

    @Override
    public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
        errors++;
        logger.error(at(e.line) + ":" + e.charPositionInLine + " " + getErrorMessage(e, tokenNames));
    }

    /** The current file without its path, for messages. */
    String fileName() {
        return currentFile == null ? null : new File(currentFile).getName();
    }

    private String at(int line) {
        return (currentFile != null ? fileName() + " " : "") + "line " + line;
    }

    @Override
    public int getNumberOfSyntaxErrors() {
        return errors;
    }
}

// ---------------------------------------------------------------- definitions

specification
    : definitions EOF!
    ;

definitions
    : ( { lineMarkers(root_0); } definition )* { lineMarkers(root_0); }
    ;

definition
    : annotation_appl
    | DIRECTIVE
    | include_dcl
    | module
    | type_dcl SEMI!
    | const_dcl SEMI!
    | except_dcl SEMI!
    | interface_dcl SEMI!
    | value_dcl SEMI!
    ;

include_dcl
    : INCLUDE^ STRING_LITERAL
    ;

module
    : 'module'^ IDENT LCURLY! definitions RCURLY! SEMI!
    ;

// ---------------------------------------------------------------- types

type_dcl
    : 'typedef'^ annotation_appl* type_spec declarators
    | struct_type
    | union_type
    | enum_type
    | forward_dcl
    ;

forward_dcl
    : (k='struct' | k='union') IDENT -> ^(IDL_FORWARD_DECL[$start, "IDL_FORWARD_DECL"] ^($k IDENT))
    ;

struct_type
    : 'struct'^ IDENT (COLON scoped_name)? LCURLY! (member | DIRECTIVE)* RCURLY!
    ;

member
    : annotation_appl* type_spec declarators SEMI
        -> ^(IDL_MEMBER[$start, "IDL_MEMBER"] annotation_appl* type_spec declarators)
    ;

union_type
    : 'union'^ IDENT 'switch'! LPAREN! annotation_appl? switch_type RPAREN! LCURLY! (union_case | DIRECTIVE)+ RCURLY!
    ;

switch_type
    : integer_type | 'char' | 'wchar' | 'boolean' | 'octet' | scoped_name
    ;

union_case
    : case_label+ member -> ^(IDL_CASE_LABEL_LIST[$start, "IDL_CASE_LABEL_LIST"] case_label+) member
    ;

case_label
    : 'case'^ const_exp COLON!
    | 'default' COLON!
    ;

enum_type
    : 'enum'^ IDENT LCURLY! enum_item (COMMA! enum_item)* RCURLY!
    ;

enum_item
    : (annotation_appl | DIRECTIVE)* enumerator DIRECTIVE*
    ;

enumerator
    : IDENT^ (ASSIGN! const_exp)?
    ;

type_spec
    : simple_type_spec
    | struct_type
    | union_type
    | enum_type
    ;

simple_type_spec
    : base_type
    | string_type
    | sequence_type
    | scoped_name
    ;

base_type
    : integer_type
    | 'long' 'double'
    | 'float' | 'double' | 'char' | 'wchar' | 'boolean' | 'octet'
    ;

integer_type
    : 'unsigned'? ('short' | 'long' 'long'?)
    | 'int8' | 'uint8' | 'int16' | 'uint16' | 'int32' | 'uint32' | 'int64' | 'uint64'
    ;

string_type
    : ('string'^ | 'wstring'^) (LT! template_bound GT!)?
    ;

sequence_type
    : 'sequence'^ LT! annotation_appl? simple_type_spec (COMMA! template_bound)? GT!
    ;

template_bound
@init { boolean outer = inTemplate; inTemplate = true; }
@after { inTemplate = outer; }
    : const_exp
    ;

declarators
    : declarator (COMMA! declarator)*
    ;

declarator
    : STAR? IDENT array_size?
    ;

array_size
    : (LBRACK const_exp RBRACK)+ -> ^(IDL_DIMENSIONS[$start, "IDL_DIMENSIONS"] const_exp+)
    ;

const_dcl
    : 'const'^ const_type IDENT ASSIGN! const_exp
    ;

const_type
    : base_type
    | string_type
    | scoped_name
    ;

except_dcl
    : 'exception'^ IDENT LCURLY! (member | DIRECTIVE)* RCURLY!
    ;

// ---------------------------------------------------------------- interfaces

interface_dcl
    : ('abstract' | 'local')? 'interface' IDENT interface_inheritance? LCURLY export* RCURLY
        -> ^(IDL_INTERFACE[$start, "IDL_INTERFACE"] IDENT interface_inheritance? export*)
    | ('abstract' | 'local')? k='interface' IDENT
        -> ^(IDL_FORWARD_DECL[$start, "IDL_FORWARD_DECL"] ^($k IDENT))
    ;

interface_inheritance
    : COLON scoped_name (COMMA scoped_name)*
    ;

export
    : annotation_appl
    | DIRECTIVE
    | op_dcl SEMI!
    | attr_dcl SEMI!
    | type_dcl SEMI!
    | const_dcl SEMI!
    | except_dcl SEMI!
    ;

op_dcl
    : 'oneway'? op_type_spec IDENT LPAREN param_dcls? RPAREN raises_expr? context_expr?
        -> ^(IDL_OPERATION[$start, "IDL_OPERATION"] op_type_spec IDENT param_dcls? raises_expr?)
    ;

op_type_spec
    : 'void'
    | simple_type_spec
    ;

param_dcls
    : param_dcl (COMMA! param_dcl)*
    ;

param_dcl
    : annotation_appl* param_attribute? simple_type_spec IDENT
        -> annotation_appl* param_attribute? ^(IDL_PARAMETER[$start, "IDL_PARAMETER"] simple_type_spec IDENT)
    ;

param_attribute
    : 'in' | 'out' | 'inout'
    ;

raises_expr
    : 'raises'^ exception_list
    ;

context_expr
    : 'context' LPAREN STRING_LITERAL (COMMA STRING_LITERAL)* RPAREN ->
    ;

exception_list
    : LPAREN! scoped_name (COMMA! scoped_name)* RPAREN!
    ;

attr_dcl
    : (r='readonly')? a='attribute' simple_type_spec IDENT (COMMA IDENT)* get_raises? set_raises?
        -> ^($a $r? simple_type_spec IDENT+ get_raises? set_raises?)
    ;

get_raises
    : ('raises'^ | 'getraises'^) exception_list
    ;

set_raises
    : 'setraises'^ exception_list
    ;

// ---------------------------------------------------------------- value types

value_dcl
    : 'abstract' 'valuetype' IDENT value_inheritance? LCURLY value_element* RCURLY
        -> ^(IDL_ABSTRACT_VALUE_TYPE[$start, "IDL_ABSTRACT_VALUE_TYPE"] IDENT value_inheritance? value_element*)
    | 'custom'? 'valuetype' IDENT value_inheritance? LCURLY value_element* RCURLY
        -> ^(IDL_VALUE_TYPE[$start, "IDL_VALUE_TYPE"] IDENT value_inheritance? value_element*)
    | 'valuetype' IDENT simple_type_spec
        -> ^(IDL_BOX_VALUE_TYPE[$start, "IDL_BOX_VALUE_TYPE"] IDENT simple_type_spec)
    | 'abstract'? k='valuetype' IDENT
        -> ^(IDL_FORWARD_DECL[$start, "IDL_FORWARD_DECL"] ^($k IDENT))
    ;

value_inheritance
    : COLON 'truncatable'!? scoped_name (COMMA scoped_name)* supports?
    | supports
    ;

supports
    : 'supports'^ scoped_name (COMMA! scoped_name)*
    ;

value_element
    : export
    | state_member
    | init_dcl
    ;

state_member
    : (v='public' | v='private') simple_type_spec declarators SEMI
        -> ^(IDL_MEMBER[$start, "IDL_MEMBER"] $v simple_type_spec declarators)
    ;

init_dcl
    : 'factory' IDENT LPAREN (param_dcl (COMMA param_dcl)*)? RPAREN raises_expr? SEMI ->
    ;

// ---------------------------------------------------------------- annotations, names, expressions

annotation_appl
    : AT_IDENT (LPAREN annotation_params? RPAREN)?
        -> ^(IDL_ANNOTATION[$start, "IDL_ANNOTATION"] AT_IDENT annotation_params?)
    ;

annotation_params
    : named_param (COMMA! named_param)*
    | const_exp
    ;

named_param
    : IDENT^ ASSIGN! const_exp
    ;

scoped_name
    : (r=SCOPEOP)? n+=IDENT (SCOPEOP n+=IDENT)*
        -> ^(IDL_SCOPED_NAME[$start, "IDL_SCOPED_NAME"] $r? $n+)
    ;

const_exp
    : or_expr -> ^(IDL_CONST_EXP[$start, "IDL_CONST_EXP"] or_expr)
    ;

or_expr    : xor_expr (OR xor_expr)* ;
xor_expr   : and_expr (XOR and_expr)* ;
and_expr   : shift_expr (AND shift_expr)* ;
shift_expr : add_expr ((LSHIFT | {rightShift()}?=> right_shift) add_expr)* ;
add_expr   : mult_expr ((PLUS | MINUS) mult_expr)* ;
mult_expr  : unary_expr ((STAR | DIV | MOD) unary_expr)* ;
unary_expr : (MINUS | PLUS | TILDE)? primary_expr ;

// The lexer gives '>' only, so that '>>' can close two templates; a shift becomes one RSHIFT token.
right_shift
    : GT GT -> RSHIFT[$start, ">>"]
    ;

primary_expr
@init { boolean outer = inTemplate; }
@after { inTemplate = outer; }
    : scoped_name
    | literal
    | LPAREN { inTemplate = false; } or_expr RPAREN
    ;

literal
    : INT | FLOAT | STRING_LITERAL | WIDE_STRING_LITERAL | CHAR_LITERAL | WIDE_CHAR_LITERAL
    | 'TRUE' | 'FALSE'
    ;

// ---------------------------------------------------------------- lexer

LINE_DIRECTIVE : '#' { $type = preprocessorLine(); if ($type == LINE_DIRECTIVE) $channel = HIDDEN; } ;
INCLUDE        : '?include' ;

SCOPEOP   : '::' ;
COLON     : ':' ;
SEMI      : ';' ;
COMMA     : ',' ;
LCURLY    : '{' ;
RCURLY    : '}' ;
LPAREN    : '(' ;
RPAREN    : ')' ;
LBRACK    : '[' ;
RBRACK    : ']' ;
LSHIFT    : '<<' ;
LT        : '<' ;
GT        : '>' ;
ASSIGN    : '=' ;
PLUS      : '+' ;
MINUS     : '-' ;
STAR      : '*' ;
DIV       : '/' ;
MOD       : '%' ;
AND       : '&' ;
OR        : '|' ;
XOR       : '^' ;
TILDE     : '~' ;

AT_IDENT
    : '@' ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '_' | '0'..'9' | '-')*
    ;

// The text is the quoted literal without its 'L', as the tree code reads string and char literals.
WIDE_STRING_LITERAL : 'L' STRING_LITERAL { setText(getText().substring(1)); } ;
WIDE_CHAR_LITERAL   : 'L' CHAR_LITERAL { setText(getText().substring(1)); } ;

IDENT
    : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '_' | '0'..'9')*
    ;

INT
    : '0' ('x' | 'X') HEXDIGIT+
    | DIGIT+ ( ('.' DIGIT* EXPONENT? | EXPONENT) { $type = FLOAT; } )?
    ;

FLOAT
    : '.' DIGIT+ EXPONENT?
    ;

STRING_LITERAL
    : '"' (ESC | ~('\\' | '"'))* '"'
    ;

CHAR_LITERAL
    : '\'' (ESC | ~('\\' | '\''))+ '\''
    ;

fragment ESC      : '\\' . ;
fragment DIGIT    : '0'..'9' ;
fragment HEXDIGIT : '0'..'9' | 'a'..'f' | 'A'..'F' ;
fragment EXPONENT : ('e' | 'E') ('+' | '-')? DIGIT+ ;

// "//@..." is a directive that the tree keeps; other comments are dropped.
DIRECTIVE
    : '//' ( '@' ~('\n' | '\r')*
           | (~('@' | '\n' | '\r') ~('\n' | '\r')*)? { skip(); }
           )
    ;

ML_COMMENT
    : '/*' (options { greedy = false; } : .)* '*/' { skip(); }
    ;

WS
    : (' ' | '\t' | '\f' | '\r' | '\n')+ { skip(); }
    ;
