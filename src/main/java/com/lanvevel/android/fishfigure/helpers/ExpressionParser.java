/*
 * Evaluates a string to a double in three levels, one per precedence. parseExpression handles +
 * and -, parseTerm handles *, / and implicit multiplication, and parseFactor handles numbers,
 * signs, parentheses and ^, each level calling the next for its operands. All levels share the
 * cursor fields pos and current. The caller must call advance() once before parseExpression(),
 * because current starts at 0 and would be rejected as an unexpected character.
 */
package com.lanvevel.android.fishfigure.helpers;

/**
 * Recursive-descent evaluator for arithmetic expressions with
 * + - * / ^, parentheses and implicit multiplication before '('.
 */
public final class ExpressionParser {
    /**
     * The character under the cursor, or -1 once pos is past the end, which stops every loop.
     */
    public int current;
    /**
     * Starts before the first character so the first advance() lands on index 0.
     */
    int pos = -1;
    private String input;

    public ExpressionParser(String input) {
        this.input = input;
    }

    public final void advance() {
        this.current = ++this.pos < this.input.length()
            ? this.input.charAt(this.pos)
            : -1;
    }

    private void skipWhitespace() {
        while (Character.isWhitespace(this.current)) {
            advance();
        }
    }

    public final double parseExpression() {
        double x = parseTerm();
        while (true) {
            skipWhitespace();
            if (this.current == '+') {
                advance();
                x += parseTerm();
            } else if (this.current == '-') {
                advance();
                x -= parseTerm();
            } else {
                return x;
            }
        }
    }

    private double parseTerm() {
        double x = parseFactor();
        while (true) {
            skipWhitespace();
            if (this.current == '/') {
                advance();
                x /= parseFactor();
            } else if (this.current == '*' || this.current == '(') {
                if (this.current == '*') {
                    advance();
                }
                x *= parseFactor();
            } else {
                return x;
            }
        }
    }

    private double parseFactor() {
        double x;
        boolean negate = false;
        skipWhitespace();

        if (this.current == '(') {
            advance();
            x = parseExpression();
            // A missing ')' is accepted; the inner expression simply runs to the end of the input.
            if (this.current == ')') {
                advance();
            }
        } else {
            // The sign is only recorded here and applied after any exponent, so "-2^2" gives
            // -(2^2) = -4.
            if (this.current == '+' || this.current == '-') {
                if (this.current == '-') {
                    negate = true;
                }
                advance();
                skipWhitespace();
            }
            StringBuilder sb = new StringBuilder();
            // Collects digits and dots only; "1.2.3" passes this loop, and Double.parseDouble then
            // throws NumberFormatException.
            while ((this.current >= '0' && this.current <= '9') || this.current == '.') {
                sb.append((char) this.current);
                advance();
            }
            if (sb.length() == 0) {
                throw new RuntimeException("Unexpected: " + (char) this.current);
            }
            x = Double.parseDouble(sb.toString());
        }

        skipWhitespace();

        if (this.current == '^') {
            advance();
            // Recursing into parseFactor makes ^ right-associative: "2^3^2" is 2^9 = 512.
            x = Math.pow(x, parseFactor());
        }

        return negate ? -x : x;
    }
}
