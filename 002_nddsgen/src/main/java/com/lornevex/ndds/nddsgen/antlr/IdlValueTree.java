/*
 * Models an IDL value type as a struct tree with four extra flags, and extends the parent's
 * equivalence check so the flags must also match.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.util.List;

import org.apache.logging.log4j.Logger;

public class IdlValueTree extends IdlStructTree {

	private static final Logger logger = LoggerCreator.createLogger(IdlValueTree.class.getName());

	/**
	 * The constructor sets only isAbstract and isBox. multipleInheritance and interfaceInheritance
	 * stay false unless a caller assigns them directly.
	 */
	public boolean isAbstract = false;
	public boolean isBox = false;
	public boolean multipleInheritance = false;
	public boolean interfaceInheritance = false;

	public IdlValueTree(IdlTree ir, boolean ia, boolean box) {
		super(ir);
		kind = IdlConstructKind.VALUE;
		isAbstract = ia;
		isBox = box;
	}

	@Override
	protected boolean isEquivalent(IdlConstructTree t, CompareOptions cOptions,
			List<IdlConstructTree> visitedConstruct) {
		if (!super.isEquivalent(t, cOptions,visitedConstruct)) {
			return false;
		}
		// If t is not an IdlValueTree, this cast throws ClassCastException unless the parent check
		// has already returned false. The checks below stop at the first flag that differs and log
		// a warning naming it.
		IdlValueTree it = (IdlValueTree) t;
		if (this.isAbstract != it.isAbstract) {
			logger.warn("Different isAbstract");
			return false;
		}
		if (this.isBox != it.isBox) {
			logger.warn("Different isBox");
			return false;
		}
		if (this.multipleInheritance != it.multipleInheritance) {
			logger.warn("Different  multipleInheritance");
			return false;
		}
		if (this.interfaceInheritance != it.interfaceInheritance) {
			logger.warn("Different  interfaceInheritance");
			return false;
		}
		return true;
	}
}
