/*
 * Keeps the identifiers declared in parsed IDL and checks each one as it is added. put stores a
 * construct under its exact name and rejects a second, different declaration of that name. It also
 * records a lower-case key so that names differing only in case are caught; in strict mode these
 * clashes, and names matching an IDL keyword, throw, and otherwise they are logged unless spec
 * warnings are ignored. Enumerators are also indexed by name, keeping the first one seen, and
 * isDefined and getConstructTreeForException resolve names without regard to case.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.ErrorMessages;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.xml.KeyWordParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.logging.log4j.Logger;

public class IdlSymbolTable {

	private IdlTreeParserOptions options;
	/**
	 * Exact, case-sensitive name to construct; replace updates only this map.
	 */
	private HashMap<String, IdlConstructTree> symbolTable = null;
	private HashMap<String, IdlEnumeratorTree> enumeratorSymbolTable = null;
	private HashMap<String, IdlEnumeratorTree> enumeratorNameSymbolTable = null;
	private HashMap<String, String> keysTable = null;
	private ArrayList<String> idlKeyWords = null;

	protected static final Logger logger = LoggerCreator.createLogger(IdlSymbolTable.class.getName());

	public IdlSymbolTable(IdlTreeParserOptions options) {
		this.options = options;
		this.symbolTable = new HashMap<String, IdlConstructTree>();
		this.enumeratorSymbolTable = new HashMap<String, IdlEnumeratorTree>();
		this.enumeratorNameSymbolTable = new HashMap<String, IdlEnumeratorTree>();
		// keysTable guarantees case insensitive search
		this.keysTable = new HashMap<String, String>();
		// A null list is tolerated: put then skips the keyword check.
		this.idlKeyWords = KeyWordParser.getInstance().getLanguageKeyWords("Idl");
		if (idlKeyWords == null) {
			logger.warn("Idl keywords couldn't be loaded.");
		}
	}

	public IdlConstructTree get(String symbol) {
		return this.symbolTable.get(symbol);
	}

	public IdlEnumeratorTree getEnumeratorWithoutEnum(String fullyQualifiedNameWithoutEnum) {
		return this.enumeratorSymbolTable.get(fullyQualifiedNameWithoutEnum);
	}

	public IdlEnumeratorTree getEnumeratorOnlyName(String enumeratorName) {
		return this.enumeratorNameSymbolTable.get(enumeratorName);
	}

	public IdlConstructTree getConstructTreeForException(String symbol) {
		// Resolves without regard to case: "FOO" becomes "foo", which maps back to the first
		// stored spelling, say "Foo", whose tree is returned; null if no spelling was recorded.
		return this.symbolTable.get(this.keysTable.get(symbol.toLowerCase()));
	}

	/*****
	 * 
	 * This method is responsible to:
	 *  - fill the symbol table;
	 *  - validate duplicate identifiers;
	 *  - validate the use of keywords as identifiers
	 * */
	public void put(String symbol, IdlConstructTree value)
			throws IdlTreeParserException, IdlDuplicateSymbolException {
		String lowerCaseSymbol = symbol.toLowerCase();
		// A name already stored is accepted again only when it comes from the very same token
		// (same file, line and column by IdlToken.equals) and is not of kind MEMBER; the stored
		// tree is then kept, not overwritten.
		IdlConstructTree treeFromSymbolTable = symbolTable.get(symbol);
		boolean isSameToken = false;

		if (treeFromSymbolTable != null) {
			isSameToken = treeFromSymbolTable.token.equals(value.token)
					&& !value.kind.equals(IdlConstructKind.MEMBER);
			if (!isSameToken) {
				throw new IdlDuplicateSymbolException(value.rawTree, symbol, treeFromSymbolTable);
			}
		} else {
			symbolTable.put(symbol, value);
		}

		// Adding "Foo" after "foo" finds the key "foo"; the first spelling stays recorded, and the
		// new one throws in strict mode or is only warned about.
		if (keysTable.get(lowerCaseSymbol) != null) {
			if (!isSameToken) {
				if (options.isStrictXtype()) {
					// In strict mode a case-insensitive duplicate is an error.
					throw new IdlDuplicateSymbolException(value.rawTree, symbol, getConstructTreeForException(lowerCaseSymbol));
				} else if (!options.isIgnoreSpecWarnings()) {
					logger.warn("Duplicate symbol '" + symbol + "' was previously defined (Case-Insensitive). "
							+ ErrorMessages.getWarningXtypeMsg());
				}
			}
		} else {
			keysTable.put(lowerCaseSymbol, symbol);
		}

		// Keywords are compared in lower case, so "Foo" is looked up as "foo"; names written with
		// the escape character are exempt.
		if (idlKeyWords != null && idlKeyWords.contains(value.name.toLowerCase()) && !value.wasEscapedChar) {
			if (options.isStrictXtype()) {
				throw new IdlTreeParserException(value.rawTree, value.name
						+ " identifier, collide with an idl keyword (Case-Insensitive), which is illegal.");
			} else if (!options.isIgnoreSpecWarnings()) {
				logger.warn(value.name
						+ " identifier, collide with an idl keyword (Case-Insensitive). "
						+ ErrorMessages.getWarningXtypeMsg());
			}
		}

		if (value instanceof IdlEnumeratorTree) {
			IdlEnumeratorTree enumeratorTree = (IdlEnumeratorTree) value;
			String fullyQualifiedNameWithoutEnum = enumeratorTree.getFullyQualifiedNameWithoutEnum();
			// Each index keeps only the first enumerator with a given key; later ones are reached
			// only through symbolTable.
			if(this.getEnumeratorWithoutEnum(fullyQualifiedNameWithoutEnum) == null) {
				this.enumeratorSymbolTable.put(fullyQualifiedNameWithoutEnum, enumeratorTree);
			}
			if(this.getEnumeratorOnlyName(enumeratorTree.name) == null) {
				this.enumeratorNameSymbolTable.put(enumeratorTree.name, enumeratorTree);
			}
		}

	}

	boolean isDefined(String symbol) {
		return keysTable.get(symbol.toLowerCase()) != null;
	}

	public void replace(String symbol, IdlConstructTree value) {
		symbolTable.replace(symbol, value);
	}

	public void remove(String symbol) {
		keysTable.remove(this.options.isStrictXtype() ? symbol.toLowerCase() : symbol);
		symbolTable.remove(symbol);
	}

	/**
	 * Copies both main maps, and entries of the other table win on equal keys; the enumerator
	 * indexes are not copied.
	 */
	public void putAll(IdlSymbolTable otherSymbolTable) {
		symbolTable.putAll(otherSymbolTable.symbolTable);
		keysTable.putAll(otherSymbolTable.keysTable);

	}
}
