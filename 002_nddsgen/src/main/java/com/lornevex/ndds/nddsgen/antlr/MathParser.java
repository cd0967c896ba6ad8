/*
 * Evaluates a constant integer expression string to a long by recursive descent. evaluateExpr
 * appends an '@' end marker, reads the first token and calls the chain or, xor, and, shift, add,
 * mult, unary, primary. Each level loops over its own operators and gets its operands from the
 * next level, so later levels bind tighter. getNextToken consumes text from expr and advances
 * exprIndex, and the shared token field holds the one-token lookahead that every level inspects.
 * This state lives on the instance, so one parser cannot evaluate two expressions at the same
 * time.
 */
package com.lornevex.ndds.nddsgen.antlr;

public class MathParser {

	/**
	 * origExpr is used only in error messages. expr is the unconsumed text including the '@'
	 * marker. exprIndex counts consumed characters for error columns; whitespace dropped by trim
	 * is not counted.
	 */
	private String origExpr;
	private String expr;
	private int exprIndex;
	private ExpressionToken token;

	private boolean isSeparator(char prevChar) {

		switch (prevChar) {
		case '|':
		case '^':
		case '&':
		case '>':
		case '<':
		case '+':
		case '-':
		case '*':
		case '/':
		case '%':
		case '~':
		case '(':
		case ')':
			return true;
		}
		return false;

	}

	private boolean isHexDigit(char lookahead) {
		if (Character.isDigit(lookahead)) {
			return true;
		} else if (isHexLetter(lookahead)) {
			return true;
		}
		return false;
	}

	private boolean isHexLetter(char lookahead) {
		return ((lookahead >= 'a' && lookahead <= 'f') || (lookahead >= 'A' && lookahead <= 'F'));
	}

	/**
	 * Reads one token from the trimmed remainder and removes it from expr. Every branch also reads
	 * the character after the token, which the '@' marker supplies. Reading past the end raises
	 * IndexOutOfBoundsException, which is reported as "unexpected end of expression".
	 */
	private ExpressionToken getNextToken() throws MathParserException {
		ExpressionToken token = null;
		int index = 0;
		token = new ExpressionToken();
		String trimExpr = expr.trim();

		try {

			char nextChar = trimExpr.charAt(index);
			if (Character.isDigit(nextChar)) {
				boolean dotFound = false;
				boolean hexFound = false;
				token.type = ExpressionToken.NUMBER_TOKEN_KIND;

				// A hex letter before any 'x' is rejected, and so is a second '.' or 'x', or a mix
				// of the two. For example, "0x1F" becomes the token "31", while "1.5" stays as
				// text for evaluatePrimaryExpr to truncate.
				while (isHexDigit(nextChar) || (nextChar == '.') || (nextChar == 'x') || (nextChar == 'X')) {
					if (nextChar == '.') {
						if (dotFound || hexFound) {
							throw new MathParserException(exprIndex + index, origExpr, "unexpected '.'");
						}
						dotFound = true;
					} else if ((nextChar == 'x') || (nextChar == 'X')) {
						if (dotFound || hexFound) {
							throw new MathParserException(exprIndex + index, origExpr, "unexpected 'x'");
						}
						hexFound = true;
					} else if (isHexLetter(nextChar) && !hexFound) {
						throw new MathParserException(exprIndex + index, origExpr, "unexpected hexadecimal digit");
					}
					index++;
					nextChar = trimExpr.charAt(index);
				}
				token.token = trimExpr.substring(0, index);
				if (hexFound) {
					// Integer.parseInt does not accept the "0x" prefix
					int value = Integer.parseInt(token.token.replaceFirst("^0[xX]", ""), 16);
					token.token = Integer.toString(value);
				}
				exprIndex += index;
				expr = trimExpr.substring(index);
				// Identifiers are not allowed, only the TRUE and FALSE literals
			} else if (Character.isLetterOrDigit(nextChar) || nextChar == '_' || nextChar == ':') {
				token.type = ExpressionToken.NUMBER_TOKEN_KIND;
				do {
					index++;
					nextChar = trimExpr.charAt(index);
				} while (Character.isLetterOrDigit(nextChar) || nextChar == '_' || nextChar == ':');

				token.token = trimExpr.substring(0, index);
				// Matching is case-sensitive, so only the exact words TRUE and FALSE become 1 and
				// 0.
				if (token.token.equals("TRUE")) {
					token.token = "1";
				} else if (token.token.equals("FALSE")) {
					token.token = "0";
				} else {
					throw new MathParserException(exprIndex + index, origExpr,
							"non literals identifiers are not supported");
				}

				exprIndex += index;
				expr = trimExpr.substring(index);
			} else if (isSeparator(nextChar)) {
				token.type = ExpressionToken.SEPARATOR_TOKEN_KIND;
				char previousChar = nextChar;
				index++;
				nextChar = trimExpr.charAt(index);
				token.token = trimExpr.substring(0, index);

				if (previousChar == '<') {
					if (nextChar != '<') {
						throw new MathParserException(exprIndex + index, origExpr, "expected '<'");
					}
					index++;
					nextChar = trimExpr.charAt(index);
				} else if (previousChar == '>') {
					if (nextChar != '>') {
						throw new MathParserException(exprIndex + index, origExpr, "expected '>'");
					}
					index++;
					nextChar = trimExpr.charAt(index);
				}
				exprIndex += index;
				expr = trimExpr.substring(index);
			} else if (nextChar == '\'') {

				token.type = ExpressionToken.NUMBER_TOKEN_KIND;
				index++;
				nextChar = trimExpr.charAt(index);
				if (nextChar == '\'') {
					throw new MathParserException(exprIndex + index, origExpr, "empty character");
				}
				char ch = nextChar;
				if (nextChar == '\\') {
					index++;
					nextChar = trimExpr.charAt(index);

					if (nextChar == '0') {
						ch = '\0';
					} else if (nextChar == 'n') {
						ch = '\n';
					} else if (nextChar == 't') {
						ch = '\t';
					} else if (nextChar == 'b') {
						ch = '\b';
					} else if (nextChar == 'f') {
						ch = '\f';
					} else if (nextChar == 'r') {
						ch = '\r';
					} else if (nextChar == '\\') {
						ch = '\\';
					} else if (nextChar == '\'') {
						ch = '\'';
					} else if (nextChar == '"') {
						ch = '"';
					} else {
						throw new MathParserException(exprIndex + index, origExpr, "invalid escape character");
					}

				}

				index++;
				nextChar = trimExpr.charAt(index);
				if (nextChar != '\'') {
					throw new MathParserException(exprIndex + index, origExpr, "expected '''");
				}
				index++;
				nextChar = trimExpr.charAt(index);

				token.token = Integer.toString(ch);
				exprIndex += index;
				expr = trimExpr.substring(index);
			} else if (nextChar == '@') {
				token.type = ExpressionToken.SEPARATOR_TOKEN_KIND;
				token.token = "@";
			} else {
				throw new MathParserException(exprIndex + index, origExpr, "unexpected character");
			}
		} catch (IndexOutOfBoundsException ex) {
			throw new MathParserException(exprIndex + index, origExpr, "unexpected end of expression");
		} catch (NumberFormatException ex) {
			throw new MathParserException(exprIndex + index, origExpr, "expected integer");
		}
		return token;
	}

	private long evaluatePrimaryExpr() throws MathParserException {
		long result;
		try {
			if (token.type == ExpressionToken.NUMBER_TOKEN_KIND) {
				result = Double.valueOf(token.token).longValue();
			} else if (token.type == ExpressionToken.SEPARATOR_TOKEN_KIND && token.token.equals("(")) {
				token = getNextToken();
				if (token.token.equals(")")) {
					throw new MathParserException(exprIndex, origExpr, "empty parenthesis expression");
				}
				result = evaluateOrExpr();
				if (token.token.equals(")")) {
					// Do nothing
				} else {
					throw new MathParserException(exprIndex, origExpr, "expected ')'");
				}
			} else {
				throw new MathParserException(exprIndex, origExpr, "expected '(' or number");
			}
			token = getNextToken();
		} catch (NumberFormatException ne) {
			throw new MathParserException(exprIndex, origExpr, "expected number");
		}
		return result;
	}

	/**
	 * Records the operator character before consuming it, and applies at most one unary operator.
	 * With "--5", the second '-' reaches evaluatePrimaryExpr and fails with "expected '(' or
	 * number".
	 */
	long evaluateUnaryExpr() throws MathParserException {
		long result;
		char ch = token.token.charAt(0);

		if (token.token.equals("+") || token.token.equals("-") || token.token.equals("~")) {
			token = getNextToken();
		}
		result = evaluatePrimaryExpr();

		if (ch == '-') {
			result = -1 * (result);
		} else if (ch == '~') {
			result = ~result;
		}

		return result;
	}

	/**
	 * Left-associative, so "8/2*3" gives 12. A zero divisor raises ArithmeticException from long
	 * arithmetic rather than MathParserException.
	 */
	long evaluateMultExpr() throws MathParserException {
		long lResult = evaluateUnaryExpr();
		long rResult;
		char ch = token.token.charAt(0);

		while (ch == '*' || ch == '/' || ch == '%') {
			token = getNextToken();
			rResult = evaluateUnaryExpr();
			if (ch == '*') {
				lResult *= rResult;
			} else if (ch == '/') {
				lResult /= rResult;
			} else {
				lResult %= rResult;
			}
			ch = token.token.charAt(0);
		}

		return lResult;
	}

	long evaluateAddExpr() throws MathParserException {
		long lResult = evaluateMultExpr();
		long rResult;
		char ch = token.token.charAt(0);

		while (ch == '+' || ch == '-') {
			token = getNextToken();
			rResult = evaluateMultExpr();
			if (ch == '+') {
				lResult += rResult;
			} else {
				lResult -= rResult;
			}
			ch = token.token.charAt(0);
		}

		return lResult;
	}

	/**
	 * Binds looser than add, so "1+1<<2" gives 8. Java uses only the low six bits of a long shift
	 * count, so "1<<65" gives 2.
	 */
	long evaluateShiftExpr() throws MathParserException {
		long lResult = evaluateAddExpr();
		long rResult;
		char ch = token.token.charAt(0);

		while (ch == '<' || ch == '>') {
			token = getNextToken();
			rResult = evaluateAddExpr();
			if (ch == '<') {
				lResult = lResult << rResult;
			} else {
				lResult = lResult >> rResult;
			}
			ch = token.token.charAt(0);
		}

		return lResult;
	}

	long evaluateAndExpr() throws MathParserException {
		long lResult = evaluateShiftExpr();
		long rResult;
		char ch = token.token.charAt(0);

		while (ch == '&') {
			token = getNextToken();
			rResult = evaluateShiftExpr();
			lResult &= rResult;
			ch = token.token.charAt(0);
		}

		return lResult;
	}

	long evaluateXorExpr() throws MathParserException {
		long lResult = evaluateAndExpr();
		long rResult;
		char ch = token.token.charAt(0);

		while (ch == '^') {
			token = getNextToken();
			rResult = evaluateAndExpr();
			lResult = lResult ^ rResult;
			ch = token.token.charAt(0);
		}

		return lResult;
	}

	/**
	 * Lowest-precedence level. evaluateExpr enters here, and so does evaluatePrimaryExpr for each
	 * parenthesised subexpression.
	 */
	long evaluateOrExpr() throws MathParserException {
		long lResult = evaluateXorExpr();
		long rResult;
		char ch = token.token.charAt(0);

		while (ch == '|') {
			token = getNextToken();
			rResult = evaluateXorExpr();
			lResult = lResult | rResult;
			ch = token.token.charAt(0);
		}

		return lResult;
	}

	/**
	 * Resets all state first, so the same instance can be reused for one expression after another.
	 * An input that contains only whitespace reaches "@" straight away and is reported as empty.
	 */
	public long evaluateExpr(String expression) throws MathParserException {
		origExpr = expression;
		expr = expression + "@";
		exprIndex = 0;

		token = getNextToken();
		if (token.token.equals("@")) {
			throw new MathParserException(exprIndex, origExpr, "empty expression");
		}
		return evaluateOrExpr();
	}

	/**
	 * Uses a new parser for each call, so callers share no state. For example, "(1 << 4) | 0x0F"
	 * gives 16 | 15 = 31.
	 */
	public static long resolveMathExpression(String mathExpression) throws MathParserException {
		MathParser parser = new MathParser();
		return parser.evaluateExpr(mathExpression);
	}
}
