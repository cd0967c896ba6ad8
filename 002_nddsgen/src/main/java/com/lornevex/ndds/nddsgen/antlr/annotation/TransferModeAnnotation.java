/*
 * Turns a transfer-mode annotation's value into a TransferModeKind and derives whether that mode
 * is SHMEM_REF. A missing value and an unrecognised name both surface as IdlTreeParserException
 * tied to the raw tree.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * @brief Representation of a @transfer_mode annotation.
 */
public class TransferModeAnnotation extends IdlAnnotation {

    public final TransferModeKind transferModeKind;

	public final boolean isZeroCopyShmem;

	public TransferModeAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.TRANSFER_MODE, idlTreeParser);

		// A null value is thrown as IllegalArgumentException so that it falls into the same catch
		// as a name that fromString rejects. That catch rewraps either message as an
		// IdlTreeParserException.
		try {
			String value = this.getValueAsString();
			if(value == null){
				throw new IllegalArgumentException("getValueAsString() is null");
			}
			this.transferModeKind = TransferModeKind.fromString(value);
		} catch (IllegalArgumentException iae) {
			throw new IdlTreeParserException(rawTree, iae.getMessage());
		}

		// True only for SHMEM_REF; INBAND gives false.
		this.isZeroCopyShmem =
				(this.transferModeKind == TransferModeKind.SHMEM_REF);

	}

}
