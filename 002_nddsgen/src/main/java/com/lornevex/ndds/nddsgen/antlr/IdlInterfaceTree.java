/*
 * Represents an IDL interface as a struct-shaped construct of kind INTERFACE. It holds DDS service
 * settings and lazily built lists of its operation and attribute children. printService writes
 * service annotations from those settings, checkIfGetSetAttributeExists searches the cached
 * operations for accessor names, and the IDL, XML and XSD print methods write nothing.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class IdlInterfaceTree extends IdlStructTree {

	public static String GET_ATTRIBUTE = "get_attribute_";
	public static String SET_ATTRIBUTE = "set_attribute_";
	private boolean isDDSService;
	private String requestTopicName = null;
	private String replyTopicName = null;
	private List<IdlOperationTree> operations;
	private List<IdlAttributeTree> attributes;

	public IdlInterfaceTree(IdlTree rawTree) {
		super(rawTree);
		kind = IdlConstructKind.INTERFACE;
	}

	public boolean isDDSService() {
		return isDDSService;
	}

	public void setDDSService(boolean isDDSService) {
		this.isDDSService = isDDSService;
	}

	public String getRequestTopicName() {
		return requestTopicName;
	}
	
	public void setRequestTopicName(String requestTopicName) {
		this.requestTopicName = requestTopicName;
	}
	
	public String getReplyTopicName() {
		return replyTopicName;
	}
	
	public void setReplyTopicName(String replyTopicName) {
		this.replyTopicName = replyTopicName;
	}
	
	/**
	 * Filters children once and caches the result, so children added after the first call are not
	 * seen. While children is null it returns null and retries on the next call. It is
	 * synchronized, so concurrent first calls build one list.
	 */
	public synchronized List<IdlOperationTree> getOperations() {
		if (operations == null) {
			if (children != null) {
				operations = new ArrayList<IdlOperationTree>();
				for (Object child : children) {
					if (child instanceof IdlOperationTree) {
						operations.add((IdlOperationTree) child);
					}
				}
			}
		}
		return operations;
	}

	/**
	 * Same caching rule as getOperations, applied to attribute children.
	 */
	public synchronized List<IdlAttributeTree> getAttributes() {
		if (attributes == null) {
			if (children != null) {
				attributes = new ArrayList<IdlAttributeTree>();
				for (Object child : children) {
					if (child instanceof IdlAttributeTree) {
						attributes.add((IdlAttributeTree) child);
					}
				}
			}
		}
		return attributes;
	}

	@Override
	protected void printService(Writer writer, int indent) throws IOException {
		// Nothing is written unless the interface is marked as a DDS service. A topic annotation
		// appears only for a non-null, non-empty name, which is written without added quotes.
		if (isDDSService) {
			printIndent(writer, indent);
			writer.write("@service(\"DDS\")\n");
			if (requestTopicName != null && !requestTopicName.isEmpty()) {
				printIndent(writer, indent);
				writer.write("@DDSRequestTopic (name=" + requestTopicName + ")\n");
			}
			if (replyTopicName != null && !replyTopicName.isEmpty()) {
				printIndent(writer, indent);
				writer.write("@DDSReplyTopic (name=" + replyTopicName + ")\n");
			}
		}
	}

	/**
	 * Matches operation names built from the two prefixes, e.g. attribute "speed" matches
	 * "get_attribute_speed" or "set_attribute_speed". Returns false when the interface has no
	 * children.
	 */
	public synchronized boolean checkIfGetSetAttributeExists(
			String attributeName) {
		boolean getSetOperationExists = false;
		if (getOperations() != null) {
			for (IdlOperationTree operation : operations) {
				if (operation.name.equals(GET_ATTRIBUTE + attributeName)
						|| operation.name.equals(SET_ATTRIBUTE + attributeName)) {
					getSetOperationExists = true;
					break;
				}
			}
		}
		return getSetOperationExists;
	}

	/**
	 * An interface produces no output in any of the three formats.
	 */
	@Override
	public void printIDL(Writer writer, int indent, boolean obfuscate)
			throws IOException, MathParserException {
	}

	@Override
	public void printXML(Writer writer, int indent, boolean obfuscate)
			throws IOException, MathParserException {
	}

	@Override
	public void printXSD(Writer writer, int indent, boolean obfuscate)
			throws IOException, MathParserException {
	}

}
