package com.lanvevel.android.fishfigure.models.specie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The weight rule of a species: its server formula with a, b and l put in, "**" read as "^", and
 * the grams the parser gives turned into kilograms.
 */
public class SpecieWeightFormulaTest {

    private static double weight(final String formula, final float a, final float b, final double length) {
        return new Specie(1).setFormula(formula).setConstantA(a).setConstantB(b).getWeight(length);
    }

    @Test
    public void precedenceOfTheOperators() {
        // '*' and '/' before '+' and '-', left to right: 2 + 3 * 4 - 8 / 2 = 10 g.
        assertEquals(0.010, weight("a+b*l-8/a", 2, 3, 4), 1e-9);
        // '^' before '*': 2 * 3^2 = 18 g, not (2 * 3)^2.
        assertEquals(0.018, weight("a*l**b", 2, 2, 3), 1e-9);
        // '^' groups to the right: 2^3^2 = 2^9.
        assertEquals(0.512, weight("2**3**2", 0, 0, 0), 1e-9);
        // The sign applies after the power, and a number before '(' multiplies.
        assertEquals(-0.004, weight("-2^2", 0, 0, 0), 1e-9);
        assertEquals(0.020, weight("l(a+b) - 1", 1, 3, 5.25), 1e-9);
    }

    @Test
    public void malformedFormulasThrow() {
        for (final String formula : new String[] {"a*l)", "a*", "a**", "1.2.3*l", "a x l"}) {
            try {
                weight(formula, 2, 3, 4);
                fail("No error for " + formula);
            } catch (final RuntimeException expected) {
                // The parser rejects leftover or missing operands, and numbers that don't parse.
            }
        }
    }
}
