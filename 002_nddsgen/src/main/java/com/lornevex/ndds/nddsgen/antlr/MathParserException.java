/*
 * Reports a failed constant-expression evaluation. errorCode records which constructor built the
 * exception: SYNTAX_FAILURE for the parse-error form with a column, EVALUATOR_FAILURE for the form
 * with only the expression.
 */
package com.lornevex.ndds.nddsgen.antlr;

public class MathParserException extends Exception {

	private static final long serialVersionUID = 8539696279257895869L;

	public static int SYNTAX_FAILURE = 1;
	public static int EVALUATOR_FAILURE = 2;

	/**
	 * The error code of the Syntax Exception
	 */
	public int errorCode;

	public MathParserException(String expression) {
		super("error evaluating expression '" + expression + "'");
		errorCode = EVALUATOR_FAILURE;
	}

	public MathParserException(int column, String expression, String syntaxErrorMsg) {
		super("error evaluating expression '" + expression + "': parse error at column " + column + ": "
				+ syntaxErrorMsg);

		errorCode = SYNTAX_FAILURE;
	}

}
