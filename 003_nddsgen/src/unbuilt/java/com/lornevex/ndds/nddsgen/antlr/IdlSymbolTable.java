/*
 * Keeps the declared IDL names (structs, modules, enums, unions and the like) in two maps that
 * work together. One map holds each construct tree under the exact spelling of its name. The other
 * maps each lower-cased name to the spelling first stored, so clashes that differ only in case can
 * be caught. put adds to both maps and checks each new name against the IDL keyword list. In
 * strict mode a clash throws an exception; otherwise it only logs a warning.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.ErrorMessages;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.xml.KeyWordParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.logging.log4j.Logger;

/**
 * This is a HashMap of symbols that are being defined: the names of constructs
 * like struct, module, enum, union, etc
 */
public class IdlSymbolTable {

    private boolean strict;
    /**
     * Exact-case name to construct tree; an exact-case clash is rejected in both modes, so each
     * spelling maps to one tree.
     */
    private HashMap<String, IdlConstructTree> symbolTable = null;
    /**
     * Lower-cased name to the first spelling seen with it, e.g. "foo" -> "Foo" once "Foo" is
     * stored.
     */
    private HashMap<String, String> keysTable = null;
    /**
     * May stay null if the keyword list can't be loaded, and then put skips the keyword check.
     */
    private ArrayList<String> idlKeyWords = null;

    protected final static Logger logger = LoggerCreator
	    .createLogger(IdlSymbolTable.class.getName());

    public IdlSymbolTable(boolean strict) {
	this.strict = strict;
	symbolTable = new HashMap<String, IdlConstructTree>();
	keysTable = new HashMap<String, String>();
	idlKeyWords = KeyWordParser.getInstance().getLanguageKeyWords("Idl");
	if (idlKeyWords == null) {
	    logger.warn("Idl keywords couldn't be loaded.");
	}

    }

    public IdlConstructTree get(String symbol) {
	return symbolTable.get(symbol);
    }

    /**
     * Looks up case-insensitively by way of keysTable, so "FOO" returns the tree stored as "Foo";
     * an unknown name gives null.
     */
    public IdlConstructTree getConstructTreeForException(String symbol) {
	return symbolTable.get(keysTable.get(symbol.toLowerCase()));
    }

    // We do not use normalized symbols, because we want to know if the match is
    // for the exact case

    public void put(String symbol, IdlConstructTree value)
	    throws IdlTreeParserException, IdlDuplicateSymbolException {

	String lowerCaseSymbol = symbol.toLowerCase();
	// The exact-case lookup decides whether the exact-case entry may be stored; the lower-case
	// check below is a separate step.
	IdlConstructTree treeFromSymbolTable = symbolTable.get(symbol);

	boolean isSameToken = false;

	// The same symbol put again for the same token is accepted quietly, unless the new value is a
	// MEMBER; anything else under the same exact name throws whether strict or not.
	if (treeFromSymbolTable != null) {
	    isSameToken = ((Object) treeFromSymbolTable.token)
		    .equals(value.token)
		    && !value.kind.equals(IdlConstructKind.MEMBER);
	    if (!isSameToken) {
		throw new IdlDuplicateSymbolException(value.rawTree, symbol,
			treeFromSymbolTable);
	    }
	} else {
	    symbolTable.put(symbol, value);
	}

	// Example: "Foo" is stored, then "foo" is put. symbolTable has no "foo", so it is stored, but
	// keysTable already has "foo" -> "Foo". Strict mode throws and reports the "Foo" tree; lenient
	// mode warns and keeps both trees.
	if (keysTable.get(lowerCaseSymbol) != null) {
	    if (!isSameToken) {
		if (strict) {
		    throw (new IdlDuplicateSymbolException(value.rawTree,
			    symbol, getConstructTreeForException(lowerCaseSymbol)));
		} else {
		    logger.warn("Duplicate symbol '" + symbol
			    + "' was previously defined (Case-Insensitive). "
			    + ErrorMessages.getWarningXtypeMsg());
		}
	    }
	} else {
	    // The first spelling wins, and later case variants never overwrite it.
	    keysTable.put(lowerCaseSymbol, symbol);
	}

	// validate the keys against idl grammar keywords
	if (idlKeyWords != null
		&& idlKeyWords.contains(value.name.toLowerCase())
		&& !value.wasEscapedChar) {
	    // The keyword test uses value.name lower-cased, not the symbol key, and names marked
	    // wasEscapedChar are exempt.
	    if (strict) {
		throw new IdlTreeParserException(
			value.rawTree,
			value.name
				+ " identifier, collide with an idl keyword (Case-Insensitive), which is illegal.");
	    } else {
		logger.warn(value.name
			+ " identifier, collide with an idl keyword (Case-Insensitive). "
			+ ErrorMessages.getWarningXtypeMsg());
	    }
	}
    }

    /**
     * Case-insensitive, so isDefined("FOO") is true after "Foo" was put.
     */
    boolean isDefined(String symbol) {
	return !(keysTable.get(symbol.toLowerCase()) == null);
    }

    /**
     * HashMap.replace changes only an existing key; an absent symbol is left absent.
     */
    public void replace(String symbol, IdlConstructTree value) {
	symbolTable.replace(symbol, value);
    }

    public void remove(String symbol) {
	keysTable.remove(strict ? symbol.toLowerCase() : symbol);
	symbolTable.remove(symbol);
    }

    /**
     * Copies both maps wholesale; entries from the other table overwrite equal keys, and no
     * duplicate or keyword check is run.
     */
    public void putAll(IdlSymbolTable otherSymbolTable) {
	symbolTable.putAll(otherSymbolTable.symbolTable);
	keysTable.putAll(otherSymbolTable.keysTable);
    }

}
