/*
 * Evaluates an integer expression given as a string, such as "(0x10 + 'A') << 2", by recursive
 * descent. getNextToken consumes one token from the front of expr and advances exprIndex.
 * evaluateExpr appends an "@" end marker so the lexer never reads past the input. There is one
 * evaluate method per precedence level, from or down to primary, and they share the token field:
 * each expects it to hold the first unconsumed token on entry and leaves it on the first token it
 * did not use. Errors are thrown as MathParserException with a column and the original text.
 */
package com.lornevex.ndds.nddsgen.transformation;

/**
 * Expression Evaluator!
 *
 */

public class MathParser {
	/**
	 * Kept unchanged for error messages, while expr holds the marker-terminated remainder still to
	 * be lexed.
	 */
	private String origExpr;

	private String expr;

	/**
	 * Counts the characters consumed so far, starting at 0. Whitespace dropped by trim is not
	 * added, so a reported column can be lower than the position in origExpr.
	 */
	private int exprIndex;

	/**
	 * Lookahead shared by every evaluate method; evaluateExpr fills it before the first evaluate
	 * call.
	 */
	private ExpressionToken token;

	// Auxiliary functions
	private boolean isSeparator(char c) {

		// '<' and '>' begin the two-character shift operators, which getNextToken checks. '@' is
		// not listed because it is handled as the end marker.
		if (c == '|' || c == '^' || c == '&' || c == '>' || c == '<' || c == '+'
				|| c == '-' || c == '*' || c == '/' || c == '%' || c == '~'
				|| c == '(' || c == ')') {
			return true;
		} else {
			return false;
		}
	}

	private boolean isHexDigit(char c) {
		if (Character.isDigit(c) || isHexLetter(c)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isHexLetter(char c) {
		if ((c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F')) {
			return true;
		} else {
			return false;
		}
	}
	
	private ExpressionToken getNextToken() throws MathParserException {
		int i = 0;
		char c;
		ExpressionToken token = null;

		token = new ExpressionToken();

		String trimExpr = expr.trim();

		try {
			// Each branch reads one character past its token, so only the trailing '@' keeps input
			// such as "12" from raising IndexOutOfBoundsException, which is reported below as
			// unexpected end of expression.
			c = trimExpr.charAt(i);

			// c is Number
			// Parse everything while it is a digit, a hex letter, '.' or 'x'
			if (Character.isDigit(c)) {
				boolean dotFound = false;
				boolean hexFound = false;

				token.type = ExpressionToken.NUMBER_TOKEN_KIND;

				// Hex letters are accepted only after an x, and '.' only once and never together
				// with x. So "3.5" lexes whole, while "1e5" fails as unexpected hexadecimal digit.
				while (isHexDigit(c) || c == '.' || c == 'x' || c == 'X') {
					if (c == '.') {
						if (dotFound || hexFound) {
							throw new MathParserException((exprIndex + i),
									origExpr, "unexpected '.'");
						} else {
							dotFound = true;
						}
					} else if (c == 'x' || c == 'X') {
						if (dotFound || hexFound) {
							throw new MathParserException((exprIndex + i),
									origExpr, "unexpected 'x'");
						} else {
							hexFound = true;
						}
					} else if (isHexLetter(c)) {
						if (!hexFound) {
							throw new MathParserException((exprIndex + i),
									origExpr, "unexpected hexadecimal digit");
						}
					}

					i++;
					c = trimExpr.charAt(i);
				}
				
				token.token = trimExpr.substring(0, i);
				// The first two characters are dropped, so "0x1F" becomes "1F" and then "31".
				// "0xFFFFFFFF" is out of int range and fails as expected integer.
				if (hexFound) {
					// Skip the "0x" prefix before parsing the hex digits
					int value = Integer.parseInt(token.token.substring(2), 16);
					token.token = Integer.toString(value);
				}
				
				exprIndex += i;
				expr = trimExpr.substring(i);

				return token;
			}

			// c is Operator or Identifier

			else if (!Character.isLetterOrDigit(c) && c != '_' && c != ':') {
				if (isSeparator(c)) {
					token.type = ExpressionToken.SEPARATOR_TOKEN_KIND;

					char preC = c;

					i++;
					c = trimExpr.charAt(i);

					// check if next operator is allowed
					token.token = trimExpr.substring(0, i);

					// token.token already holds just the first character, so "<<" is returned as
					// "<" and the shift loop tests that single character.
					if (preC == '<') {
						if (c != '<') {
							throw new MathParserException((exprIndex + i),
									origExpr, "expected '<'");
						} else {
							i++;
							c = trimExpr.charAt(i);
						}
					} else if (preC == '>') {
						if (c != '>') {
							throw new MathParserException((exprIndex + i),
									origExpr, "expected '>'");
						} else {
							i++;
							c = trimExpr.charAt(i);
						}
					}

					exprIndex += i;
					expr = trimExpr.substring(i);
				} 
				/* Work with Character underlying int value*/
				else if (c == '\'') {
					// A quoted character becomes a number token holding its code, so 'A' yields
					// "65" and '\n' yields "10".
					char parsedChar = '\0';
					token.type = ExpressionToken.NUMBER_TOKEN_KIND;
					
					i++;
					c = trimExpr.charAt(i);
					
					// Char is empty
					if (c == '\'') {
						throw new MathParserException((exprIndex + i),
								origExpr, "empty character");
					}
					
					// Char is escape char
					if (c == '\\') {
						i++;
						c = trimExpr.charAt(i);

						// Char is \\n
						if (c == 'n') {
							parsedChar = '\n';
						}
						// Char is \\t
						else if (c == 't') {
							parsedChar = '\t';
						}
						// Char is \\b
						else if (c == 'b') {
							parsedChar = '\b';
						}
						// Char is \\f
						else if (c == 'f') {
							parsedChar = '\f';
						}
						// Char is \\r
						else if (c == 'r') {
							parsedChar = '\r';
						}
						// Char is \\\\
						else if (c == '\\') {
							parsedChar = '\\';
						}
						// Char is \\\'
						else if (c == '\'') {
							parsedChar = '\'';
						}
						// Char is \\\"
						else if (c == '\"') {
							parsedChar = '\"';
						} else {
							throw new MathParserException((exprIndex + i),
									origExpr, "invalid escape character");
						}
					} 
					//Char is not escaped
					else {
						parsedChar = c;
					}
					
					i++;
					c = trimExpr.charAt(i);
					
					// Closing quote expected after char
					if (c != '\'') {
						throw new MathParserException((exprIndex + i),
								origExpr, "expected '''");
					}
					
					i++;
					c = trimExpr.charAt(i);

					token.token = Integer.toString(parsedChar);
					exprIndex += i;
					expr = trimExpr.substring(i);

				} else if (c == '@') {
					// The marker is returned without advancing expr or exprIndex, so every later
					// call yields "@" again and each operator loop stops on it.
					token.type = ExpressionToken.SEPARATOR_TOKEN_KIND;
					token.token = "@";
				} else {
					throw new MathParserException((exprIndex + i), origExpr,
							"unexpected character");
				}
			} else {
				// Letters, '_' and ':' start identifiers, which are rejected here.
				throw new MathParserException((exprIndex + i), origExpr,
						"non literals identifiers are not supported");
			}
			return token;

		} catch (IndexOutOfBoundsException e) {
			throw new MathParserException((exprIndex + i), origExpr,
					"unexpected end of expression");
		} catch (NumberFormatException e) {
			throw new MathParserException((exprIndex + i), origExpr,
					"expected integer");
		}
	}

	/**
	 * primary-expr -> number | "(" or-expr ")"
	 * 
	 * Identifiers are not supported by this Evaluator.
	 */
	private int evaluatePrimaryExpr() throws MathParserException {
		int t;

		try {
			if (token.type == ExpressionToken.NUMBER_TOKEN_KIND) {
				// Decimals go through double and are truncated toward zero, so "3.9" gives 3.
				// Values beyond int range saturate: "99999999999" gives 2147483647.
				t = Double.valueOf(token.token).intValue();
			} else if ((token.type == ExpressionToken.SEPARATOR_TOKEN_KIND)
					&& token.token.equals("(")) {
				token = getNextToken();
				if (token.token.equals(")")) {
					throw new MathParserException(exprIndex, origExpr,
							"empty parenthesis expression");
				}
				// The inner expression stops at the first token it cannot use, and that token must
				// be the closing parenthesis.
				t = evaluateOrExpr();
				if (token.token.equals(")")) {
				} else {
					throw new MathParserException(exprIndex, origExpr,
							"expected ')'");
				}
			} else {
				throw new MathParserException(exprIndex, origExpr,
						"expected '(' or number");
			}

			// Steps past the number or ')' so that the caller sees the operator that follows.
			token = getNextToken();
			return t;

		} catch (NumberFormatException e) {
			throw new MathParserException(exprIndex, origExpr, "expected number");
		}
	}

	/**
	 * unary-expr -> [[+|-|~]] primary-expr
	 */
	int evaluateUnaryExpr() throws MathParserException {
		int t;
		char c;

		// The sign is read before the token advances. Only one prefix is taken, so "--1" fails
		// with expected '(' or number, while "-(2+3)" gives -5.
		c = token.token.charAt(0);
		if (token.token.equals("+") || token.token.equals("-")
				|| token.token.equals("~")) {
			token = getNextToken();
		}
		t = evaluatePrimaryExpr();

		if (c == '-') {
			t = t * (-1);
		} else if (c == '~') {
			// XOR with -1 flips every bit, so ~5 gives -6.
			t = t ^ -1;
		}

		return t;
	}

	/**
	 * multiplicative-expr -> unary-expr [[*|/|%] unary-expr]
	 */
	int evaluateMultExpr() throws MathParserException {
		int lResult, rResult;
		char c;

		lResult = evaluateUnaryExpr();

		c = token.token.charAt(0);
		// The loop makes these operators left-associative: "20/2/5" is (20/2)/5 = 2. A zero
		// divisor throws ArithmeticException rather than MathParserException.
		while (c == '*' || c == '/' || c == '%') {
			token = getNextToken();
			rResult = evaluateUnaryExpr();
			if (c == '*') {
				lResult *= rResult;
			} else if (c == '/') {
				lResult /= rResult;
			} else {
				lResult %= rResult;
			}
			c = token.token.charAt(0);
		}

		return lResult;
	}

	/**
	 * additive-expr -> multiplicative-expr [[+|-] multiplicative-expr]
	 */
	int evaluateAddExpr() throws MathParserException {
		int lResult, rResult;
		char c;

		lResult = evaluateMultExpr();

		c = token.token.charAt(0);

		while (c == '+' || c == '-') {
			token = getNextToken();
			rResult = evaluateMultExpr();
			if (c == '+') {
				lResult += rResult;
			} else {
				lResult -= rResult;
			}
			c = token.token.charAt(0);
		}
		return lResult;
	}

	/**
	 * shift-expr -> additive-expr [[<<|>>] additive-expr]
	 */
	int evaluateShiftExpr() throws MathParserException {
		int lResult, rResult;
		char c;

		lResult = evaluateAddExpr();

		c = token.token.charAt(0);
		// Only the first character is tested because shifts are lexed as "<" or ">". Java uses
		// just the low five bits of the count, so 1<<33 gives 2.
		while (c == '<' || c == '>') {
			token = getNextToken();
			rResult = evaluateAddExpr();
			if (c == '<') {
				lResult <<= rResult;
			} else {
				lResult >>= rResult;
			}
			c = token.token.charAt(0);
		}
		return lResult;
	}

	/**
	 * and-expr -> shift-expr [& shift-expr]
	 */
	int evaluateAndExpr() throws MathParserException {
		int lResult, rResult;
		char c;

		lResult = evaluateShiftExpr();

		c = token.token.charAt(0);
		while (c == '&') {
			token = getNextToken();
			rResult = evaluateShiftExpr();
			lResult &= rResult;
			c = token.token.charAt(0);
		}
		return lResult;
	}

	/**
	 * xor-expr -> and-expr ["^" and-expr]
	 */
	int evaluateXorExpr() throws MathParserException {
		int lResult, rResult;
		char c;

		lResult = evaluateAndExpr();

		c = token.token.charAt(0);
		while (c == '^') {
			token = getNextToken();
			rResult = evaluateAndExpr();
			lResult ^= rResult;
			c = token.token.charAt(0);
		}
		return lResult;
	}

	/**
	 * or-expr -> xor-expr ["|" xor-expr]
	 */
	int evaluateOrExpr() throws MathParserException {
		int lResult, rResult;
		char c;

		lResult = evaluateXorExpr();

		c = token.token.charAt(0);

		// Each level calls the next tighter one: "&" binds tighter than "^", and "^" tighter than
		// "|", so "1|2&3" is 1|(2&3) = 3.
		while (c == '|') {
			token = getNextToken();
			rResult = evaluateXorExpr();
			lResult |= rResult;
			c = token.token.charAt(0);
		}
		return lResult;
	}

	public int evaluateExpr(String expression) throws MathParserException {
		origExpr = expression;
		// The "@" marker lets the lexer look one character past the final token.
		expr = expression + "@";
		exprIndex = 0;

		token = getNextToken();

		// Empty expression
		if (token.token.equals("@")) {
			throw new MathParserException(exprIndex, origExpr,
					"empty expression");
		}

		// Returns once no operator follows; tokens left after that point are not examined.
		return evaluateOrExpr();
	}

	public static int resolveMathExpression(String mathExpression){
		int MathExpressionValue = 0;
		try {
			MathParser parser = new MathParser();
			MathExpressionValue = parser.evaluateExpr(mathExpression);
		}
		catch(Exception e) {
			// Any failure, including division by zero, is printed and yields 0, the same value
			// that valid input such as "1-1" returns.
			System.out.println(e.getMessage());
		}

		return MathExpressionValue;
	}	
}
