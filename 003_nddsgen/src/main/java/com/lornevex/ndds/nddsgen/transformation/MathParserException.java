/*
 * Checked exception for expression errors. errorCode separates a syntax error with a column
 * (SYNTAX_FAILURE) from a general evaluation failure (EVALUATOR_FAILURE), and both messages quote
 * the expression.
 */
package com.lornevex.ndds.nddsgen.transformation;

/**
 * 
 * Exception class for MathParser class
 *
 */
class MathParserException extends Exception {
	public static int SYNTAX_FAILURE = 1;

	public static int EVALUATOR_FAILURE = 2;

	public int errorCode;

	public MathParserException(String expression) {
		super("Error evaluating expression '" + expression + "'");

		errorCode = EVALUATOR_FAILURE;
	}

	public MathParserException(int column, String expression,
			String syntaxErrorMsg) {
		super("Error evaluating expression '" + expression
				+ "': parse error at column " + column + ": " + syntaxErrorMsg);

		errorCode = SYNTAX_FAILURE;
	}
}
