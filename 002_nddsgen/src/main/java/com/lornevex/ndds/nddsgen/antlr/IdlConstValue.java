/*
 * Holds a constant's value as the list of tokens it was written with, and turns it into text, a
 * number or an enumerator name. toIDL and toXML render the tokens for output, looking each one up
 * from the tree root to shorten enumerator names. evaluate replaces identifiers with numbers,
 * resolving other constants recursively, and hands the resulting expression string to MathParser.
 * It sets truncated when a literal does not fit a long. isEquivalent tries text comparison before
 * evaluation, and evaluateEnum maps a value to an enumerator name.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.ErrorMessages;
import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.util.Vector;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.Logger;

public class IdlConstValue {
    private static final Logger logger = LoggerCreator
            .createLogger(IdlConstValue.class.getName());
    /**
     * Tokens of the value in order; toString joins them with no separator.
     */
    public Vector<String> value = null;
    public IdlTree unresolvedSymbolRawTree = null;

    // set when the const value did not fit in a long or was not an integer
    public boolean truncated = false;

    public IdlConstValue(Vector<String> value, IdlTree unresolvedSymbolRawTree) {
        this.value = value;
        this.unresolvedSymbolRawTree = unresolvedSymbolRawTree;
    }

    /**
     * Copy constructor: the tokens are copied into a new Vector, while the raw tree reference is
     * shared with the source.
     */
    public IdlConstValue(IdlConstValue value) {
        this.value = new Vector<String>(value.value);
        this.unresolvedSymbolRawTree = value.unresolvedSymbolRawTree;
    }

    /**
     * A single-token value with no raw tree, as built by IdlConstTree's direct constructor.
     */
    public IdlConstValue(String value) {
        this.value = new Vector<String>();
        this.value.add(value);
    }

    @Override
    public String toString() {
        String result = "";
        for (int i = 0; i < value.size(); i++) {
            result += value.get(i);
        }
        return result;
    }

    /**
     * Each token must contain a non-blank character, since its first trimmed character picks the
     * branch. For tokens ["M", "*", "2"] where M is a const, M is evaluated recursively and its
     * number takes M's place before "*2".
     */
    public long evaluate(IdlTree root) throws MathParserException {
        String expr = "";
        for(int i = 0; i < value.size(); i++){
            String token = value.get(i);
            char ch = token.trim().charAt(0);
            if(Character.isLetter(ch) || ch == '_') {
                // TRUE and FALSE match in any letter case and become 1 and 0.
                if(token.trim().equalsIgnoreCase("TRUE")) {
                    expr += "1";
                } else if (token.trim().equalsIgnoreCase("FALSE")) {
                    expr += "0";
                } else {
                    // Other identifiers are looked up from the root. Only consts and enumerators
                    // are accepted, and an enumerator contributes its ordinal; anything else
                    // throws MathParserException.
                    IdlConstructTree idlTree = root.findTree(token);
                    if(idlTree == null) {
                        throw new MathParserException("Non literal value " + token
                                + " cannot be resolved");
                    } else if(idlTree.kind.equals(IdlConstructKind.CONST)){
                        expr += Long.valueOf(((IdlConstTree)idlTree).value.evaluate(root)).toString();
                        // The referenced const's flag replaces this value's flag, which can also
                        // set it back to false.
                        truncated = ((IdlConstTree) idlTree).value.truncated;
                    } else if(idlTree.kind.equals(IdlConstructKind.ENUMERATOR)){
                        expr += Integer.valueOf(((IdlEnumeratorTree)idlTree).ordinal).toString();
                    } else {
                        throw new MathParserException("Non literal value " + token
                                + " cannot be resolved");
                    }
                }
            } else if(token.trim().startsWith("0x") || token.trim().startsWith("0X")) {
                // The parsed value is kept as a long, so "0xFFFFFFFF" stays 4294967295 in the expression.
                long parsed = Long.parseLong(token.trim().substring(2), 16);
                expr += parsed;
            } else {
                
                // Only a lower-case e takes this branch, so "2E5" falls through to the
                // plain-number branch below.
                if (token.contains("e")){// numbers of the style "2e5"
                    String [] parts = token.trim().split("e");
                    Long leftValue = null;
                    Long rightValue = null;
                    boolean leftIsDecimal =  false;
                    try{
                        leftValue = NumberUtils.createLong(parts[0]);
                    } catch (NumberFormatException e){
                        leftIsDecimal = true; //it's a float or a double!
                    }
                    
                    rightValue = NumberUtils.createLong(parts[1]);
                    
                    // For "2e5", the left part 2 and the right part 5 give 2 + 5*10 = 52, which is
                    // not negative, so the flag is left alone. In "1.5e3" the left part is not a
                    // long, so the flag is set.
                    if (leftIsDecimal || leftValue + rightValue*10 < 0){
                        truncated = true;
                    }
                    
                    //treat e like a base 10 and calculate the complete numeric value
                    Number num = NumberUtils.createNumber(token.trim()); 
                    // createNumber reads "2e5" as a floating value and longValue keeps its whole
                    // part, giving 200000; "1.5e3" gives 1500.
                    expr += num.longValue();
                } else {
                    // a number that cannot be read as a long is marked as truncated
                    try {
                        // A number that createLong rejects, such as "3.5", sets the flag but is
                        // still added unchanged. Tokens that are not numbers, such as operators,
                        // pass through as they are.
                        if (NumberUtils.isCreatable(token.trim())){
                            NumberUtils.createLong(token.trim());
                        }
                    } catch (NumberFormatException e) {
                        truncated = true;
                    }
                    
                    expr += token;
                }
                
                
            }
        }
        return MathParser.resolveMathExpression(expr);
    }

    public String toobfuscateString() {
        String result = "";
        for (int i = 0; i < value.size(); i++) {
            char ch = value.get(i).charAt(0);
            if (Character.isJavaIdentifierStart(ch)) {
                result += IdlConstructTree.getObfuscateStr(value.get(i));
            } else {
                result += value.get(i);
            }
        }
        return result;
    }

    /*
     * Builds the IDL text of the value. Enumerator references are written
     * without the name of their enum type.
     */
    public String toIDL(IdlTree root) {
        String xmlTotalValue = "", xmlValue = "";
        for (int i = 0; i < value.size(); i++) {
            String aValue = value.get(i);
            xmlValue = "";

            IdlConstructTree constTree = null;

            if (root != null) {
                constTree = root.findTree(value.get(i));
            }

            // Enumerator shortening applies only when the token names a construct in the tree; all
            // other tokens are written unchanged.
            if (constTree != null) {
                if (constTree.kind == IdlConstructKind.ENUMERATOR) {
                    // The scope just before the enumerator name is cut out. For "M::Color::RED",
                    // end is "::RED" and prev is 1 within "M::Color", so the result is "M::RED";
                    // for "Color::RED", prev is -1 and the result is "RED". An enumerator token
                    // without "::" throws.
                    int beginIndex = value.get(i).toString()
                            .lastIndexOf("::");
                    if (beginIndex < 0) {
                        throw new RuntimeException(
                                "Unexpected index less than 0 while generating IDL");
                    }
                    String end = value.get(i).toString()
                            .substring(beginIndex,
                                    value.get(i).toString().length());
                    int prev = value.get(i).toString()
                            .substring(0, beginIndex).lastIndexOf("::");
                    String begin = "";
                    if (prev == -1)
                        xmlValue += end.substring(2, end.length());
                    else {
                        begin = value.get(i).toString()
                                .substring(0, prev);
                        xmlValue += begin.concat(end);
                    }
                } else {
                    xmlValue += value.get(i).toString();
                }
            } else {
                xmlValue += value.get(i).toString();
            }
            xmlTotalValue += xmlValue;
        }
        return xmlTotalValue;
    }

    /**
     * Applies the same enumerator shortening as toIDL, with changes for XML. Exact TRUE and FALSE
     * become true and false, and every token naming a construct is wrapped in parentheses, as in
     * "(M::RED)". Only unresolved tokens have "<" escaped as "&lt;"; quotes are escaped afterwards
     * by printXML.
     */
    public String toXML(IdlTree root) {

        String xmlTotalValue = "", xmlValue = "";
        for (int i = 0; i < value.size(); i++) {
            xmlValue = "";
            if (value.get(i).equals("TRUE")) {
                xmlValue += "true";
            } else if (value.get(i).equals("FALSE")) {
                xmlValue += "false";
            } else {
                IdlConstructTree constTree = null;

                if (root != null) {
                    constTree = root.findTree(value.get(i));
                }

                if (constTree != null) {
                    if (constTree.kind == IdlConstructKind.ENUMERATOR) {
                        int beginIndex = value.get(i)
                                .toString().lastIndexOf("::");
                        if (beginIndex < 0) {
                            throw new RuntimeException(
                                    "Unexpected index less than 0 while generating XML");
                        }
                        String end = value.get(i)
                                .toString()
                                .substring(
                                        beginIndex,
                                        value.get(i).toString().length());
                        int prev = value.get(i).toString()
                                .substring(0, beginIndex)
                                .lastIndexOf("::");
                        String begin = "";
                        if (prev == -1)
                            xmlValue += end.substring(2, end.length());
                        else {
                            begin = value.get(i).toString()
                                    .substring(0, prev);
                            xmlValue += begin.concat(end);
                        }
                        xmlValue = "(" + xmlValue + ")";
                    } else {
                        xmlValue += "(";
                        xmlValue += value.get(i).toString();
                        xmlValue += ")";
                    }
                } else {
                    xmlValue += value.get(i).toString();
                    xmlValue = xmlValue.replace("<", "&lt;");
                }
            }
            xmlTotalValue += xmlValue;
        }
        return xmlTotalValue;
    }

    /**
     * Runs three tests in order: identical token lists, equal text after stripping punctuation,
     * and, only if cOptions asks for it, equal evaluated results. A null argument or a failed
     * evaluation logs a warning and returns false.
     */
    public boolean isEquivalent(IdlConstValue val, CompareOptions cOptions, IdlTree root) {
        if(val == null) {
            logger.warn("Comparing to a null constant" + toString());
            return false;
        }
        
        if (value.equals(val.value)) {
            return true;
        }
        
        // compare the textual forms ignoring parentheses, separators and quotes
        String v1 = value.toString().replace("(", "").replace(")", "")
                .replace(", ", "").replace("\"", "");
        String v2 = val.value.toString().replace("(", "").replace(")", "")
                .replace(", ", "").replace("\"", "");

        // Vector.toString gives a bracketed, comma-separated list. So ["(", "1", ")"] prints as
        // "[(, 1, )]", which becomes "[1]" after the removals and matches ["1"].
        if (v1.equals(v2)) {
            return true;
        }

        // textual comparison failed, so we try comparing values after
        // evaluation.
        if (cOptions.resolveConstants()) {
            // Both values are evaluated against the same root, so two values written differently
            // are equal when they evaluate to the same long.
            try {
                if (val.evaluate(root) == evaluate(root))
                    return true;
                else {
                    logger.warn("different constants " +  val.toString() + " vs " + toString());
                    return false;
                }
            } catch (MathParserException e) {
                logger.warn("One of the constants couldn't be evaluated " + val.toString() + " or " + toString());
                logger.debug(ErrorMessages.getStackTraceToString(e));
                return false;
            }
        }
        // constants are not resolved, so they are considered different.
        return false;
    }

    /**
     * With an enum tree as root, the enumerator is found by findChild, and a miss throws.
     * Otherwise the value must be a single token, which is looked up: a const recurses, an
     * enumerator gives its name, other kinds throw, and an unknown token is returned as written.
     */
    public String evaluateEnum(IdlConstructTree root) throws MathParserException {
        String enumerator = "";
        if(root instanceof IdlEnumTree) {
             IdlEnumeratorTree child = ((IdlEnumTree) root).findChild(this);
        if (child == null)
            throw new RuntimeException("Child not found during enum evaluation");
        enumerator = child.name;   
        } else {
            
            if (this.value.size() != 1) {
                throw new MathParserException("Invalid constant value. Expressions are not supported.");
            }
            
            String token = value.get(0);
            IdlConstructTree idlTree = root.findTree(token);
            if(idlTree != null) {
                if(idlTree.kind.equals(IdlConstructKind.CONST)){
                    // The const's own nonBasicType becomes the new root, so a const of an enum
                    // type is resolved within that enum.
                    enumerator = ((IdlConstTree)idlTree).value.evaluateEnum(((IdlConstTree)idlTree).nonBasicType);
                } else if(idlTree.kind.equals(IdlConstructKind.ENUMERATOR)){
                    enumerator = ((IdlEnumeratorTree)idlTree).name;
                } else {
                    throw new MathParserException("Non literal value " + token
                            + " cannot be resolved");
                }
            } else {
                enumerator = value.get(0);
            }
        }
        return enumerator;
    }
}
