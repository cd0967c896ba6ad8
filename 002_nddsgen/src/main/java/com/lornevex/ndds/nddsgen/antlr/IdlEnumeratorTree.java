/*
 * Represents one enumerator of an IDL enum and writes it as IDL, XML or XSD text; each print
 * method returns without output when generateCode is false. The ordinal fields decide the output:
 * with autoOrdinal true only the name is written, otherwise ordinalTree supplies the explicit
 * value text for IDL and XML and ordinal supplies the number for XSD.
 * getFullyQualifiedNameWithoutEnum drops the enclosing enum's scope from the qualified name and
 * caches the result. isEquivalent adds ordinal, default-literal and autoOrdinal checks to the base
 * comparison.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.apache.logging.log4j.Logger;

public class IdlEnumeratorTree extends IdlConstructTree {

	final private static Logger logger = LoggerCreator
			.createLogger(IdlEnumeratorTree.class.getName());
	public int ordinal = 0;
	/**
	 * Read only when autoOrdinal is false, so it must be set whenever autoOrdinal is cleared, or
	 * the IDL and XML writers throw NullPointerException calling toXML on null.
	 */
	public IdlConstValue ordinalTree = null;
	public boolean autoOrdinal = true;
	public boolean duplicated = false;
	public boolean default_literal = false;
	public boolean isCommonEnumeratorForMultipleEnums = false;
	public boolean enumsWithCommonEnumeratorAtTheSamelevel = false;

	/**
	 * Computed on the first call and returned unchanged afterwards, so a later change to the
	 * qualified name is not reflected.
	 */
	private String enumeratorFQName = null;

	/**
	 * @return Fully qualified enumerator name. RTI_LOCAL_XXX::YYY::ZZZ -->
	 *         RTI_LOCAL_XXX::ZZZ
	 */
	public String getFullyQualifiedNameWithoutEnum() {
		if (enumeratorFQName != null)
			return enumeratorFQName;

		String FQName = this.getFullyQualifiedName();

		if (this.getFullyQualifiedName() != null) {
			// Removes the second-to-last scope. For "A::B::C", last points at the "::" before C
			// and previous at the one before B, giving "A" + "::C" = "A::C". With one separator,
			// as in "B::C", only "C" remains. A name with no "::", or a null name, raises
			// IllegalStateException.
			int last = FQName.lastIndexOf("::");
			if (last != -1) {
				int previous = FQName.substring(0, last).lastIndexOf("::");

				if (previous != -1) {
					enumeratorFQName = FQName.substring(0, previous)
							+ FQName.substring(last, FQName.length());
				}

				else {
					enumeratorFQName = FQName.substring(last + 2,
							FQName.length());
				}

				return enumeratorFQName;
			} else {
				throw new IllegalStateException();
			}
		} else {
			throw new IllegalStateException();
		}

	}

	public IdlEnumeratorTree(IdlTree rawTree) {
		super(rawTree, IdlConstructKind.ENUMERATOR, null);
	}

	@Override
	public void printIDL(Writer writer, int indent, boolean obfuscate)
			throws IOException {

		if (!generateCode) {
			return;
		}
		printIndent(writer, indent);

		if (default_literal)
			writer.write("@default_literal\n");

		// Without an explicit value the name goes on the current line. With one, the @value
		// annotation takes its own line and the name is re-indented below it. No separator or
		// newline follows the name.
		if (autoOrdinal) {
			writer.write((obfuscate ? getObfuscateStr(name) : name));
		} else {
			writer.write("@value(" + ordinalTree.toXML((IdlTree) getRoot())
					+ ")\n");
			printIndent(writer, indent);
			writer.write(obfuscate ? getObfuscateStr(name) : name);
		}
	}

	@Override
	public void printXML(Writer writer, int indent, boolean obfuscate)
			throws IOException {
		if (!generateCode) {
			return;
		}

		printIndent(writer, indent);
		writer.write("<enumerator name=\"" + (obfuscate?getObfuscateStr(name):name) + "\"");

		if (!autoOrdinal) {
			writer.write(" value=\""
					+ ordinalTree.toXML((IdlTree) getRoot()).toString() + "\"");
		}
		if (default_literal) {
			writer.write(" defaultLiteral=\"true\"");
		}
		writer.write("/>\n");
	}

	@Override
	public void printXSD(Writer writer, int indent, boolean obfuscate)
			throws IOException {
		if (!generateCode) {
			return;
		}

		printIndent(writer, indent);
		writer.write("<xsd:enumeration value=\"" + (obfuscate?getObfuscateStr(name):name) + "\">\n");

		if ((!autoOrdinal) || (default_literal)) {
			//Print xs:annotation only if there's an ordinal value set
			//or the enumerator is defined as @default_literal
			indent += 2;
			printIndent(writer, indent);
			writer.write("<xsd:annotation>\n");

			indent += 2;
			printIndent(writer, indent);
			writer.write("<xsd:appinfo>\n");

			indent += 2;
			printIndent(writer, indent);

			if (!autoOrdinal) {
				writer.write("<ordinal>" + (Integer.valueOf(ordinal)).toString()
							 + "</ordinal>\n");
			}

			if (default_literal) {
				writer.write("<default_literal>true</default_literal>\n");
			}

			indent -= 2;
			printIndent(writer, indent);
			writer.write("</xsd:appinfo>\n");

			indent -= 2;
			printIndent(writer, indent);
			writer.write("</xsd:annotation>\n");

			indent -= 2;
		}

		printIndent(writer, indent);
		writer.write("</xsd:enumeration>\n");

		// Indent is back at the enumeration's level after the three decrements, so the ordinal
		// comment lines up with the closing tag it follows.
		if (!autoOrdinal) {
			printIndent(writer, indent);
			writer.write("<!-- @ordinal " + (Long.valueOf(ordinal)).toString()
					+ "-->\n");
		}
	}

	@Override
	protected boolean isEquivalent(IdlConstructTree t, CompareOptions cOptions,
			List<IdlConstructTree> visitedConstruct) {
		if (super.isEquivalent(t, cOptions, visitedConstruct) == false) {
			return false;
		}

		IdlEnumeratorTree en = (IdlEnumeratorTree) t;

		// ordinal is compared even when both sides use automatic ordinals, while the
		// default-literal flag is skipped when the options ignore annotations.
		if (ordinal != en.ordinal) {
			logger.warn("Different ordinals " + ordinal + " vs " + en.ordinal);
			return false;
		}

		if (cOptions.ignoreAnnotations() == false
				&& default_literal != en.default_literal) {
			logger.warn("@default_literal is not the same :" + default_literal
					+ " vs " + en.default_literal);
			return false;
		}

		if (autoOrdinal != en.autoOrdinal) {
			logger.warn("Different autoOrdinal");
			return false;
		}

		return true;
	}

}
