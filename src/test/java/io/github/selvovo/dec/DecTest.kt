/*
 * Exercises Dec's public operations with Int, Long, Double, String and BigDecimal operands and
 * pins the exact text each result prints. Whole values print with one ".0", extra trailing zeros
 * are dropped, and exponent input is written out in plain digits.
 */
package io.github.selvovo.dec

import java.math.BigDecimal
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class DecTest {
    @Test
    fun makesDecFromEachType() {
        assertEquals("2.0", Dec(2).toString())
        assertEquals("3000000000.0", Dec(3_000_000_000L).toString())
        assertEquals("0.1", Dec(0.1).toString())
        assertEquals("1.25", Dec("1.25").toString())
        assertEquals("7.5", Dec(BigDecimal("7.5")).toString())
        assertTrue(Dec.ZERO.equalsTo(0) && Dec.ONE.equalsTo(1))
    }

    @Test
    fun arithmeticWithEachRightHandType() {
        assertEquals("3.5", (Dec("1.5") + 2).toString())
        assertEquals("-0.5", (Dec("1.5") - 2L).toString())
        assertEquals("1.875", (Dec("1.5") * 1.25).toString())
        assertEquals("0.75", (Dec("1.5") / BigDecimal(2)).toString())
        // 1/3 has no finite decimal, so the quotient stops at 16 significant digits, giving
        // sixteen 3s. Exact quotients such as 1.5/2 = 0.75 keep all their digits.
        assertEquals("0.3333333333333333", (Dec(1) / Dec(3)).toString())
    }

    @Test
    fun divisionByZeroThrows() {
        assertFailsWith<ArithmeticException> { Dec(1) / 0 }
    }

    @Test
    fun comparesWithEachTypeAndIgnoresScale() {
        assertTrue(Dec(2).compareTo(1) > 0)
        assertTrue(Dec(2).compareTo(3L) < 0)
        // These comparisons go by value, so 2 against 2.0 or BigDecimal "2.000" gives 0 even
        // though the scales differ.
        assertEquals(0, Dec(2).compareTo(2.0))
        assertEquals(0, Dec(2).compareTo(BigDecimal("2.000")))
        assertTrue(Dec("1.0").equalsTo(Dec("1.0000")))
        assertFalse(Dec("1.0").equalsTo(1.01))
    }

    @Test
    fun toStringUsesPlainNotation() {
        assertEquals("1000.0", Dec("1E+3").toString())
        assertEquals("0.00000001", Dec("1E-8").toString())
        assertEquals("1.5", Dec("1.500").toString())
    }

    @Test
    fun math() {
        assertEquals("-2.5", (-Dec("2.5")).toString())
        assertEquals("2.5", Dec("-2.5").abs().toString())
        assertEquals(-1, Dec("-2.5").signum())
        assertEquals(-2.5, Dec("-2.5").toDouble())
        // sqrt gives 16 significant digits here, but pow(0.5) below gives 53, so the two roots of
        // 2 are not equal.
        assertEquals("1.414213562373095", Dec(2).sqrt().toString())
        // A negative exponent gives the reciprocal: 2^-3 = 1/8 = 0.125.
        assertEquals("0.125", Dec(2).pow(-3).toString())
        assertEquals("1.4142135623730951454746218587388284504413604736328125", Dec(2).pow(0.5).toString())
    }

    @Test
    fun sqrtOfNegativeThrows() {
        assertFailsWith<ArithmeticException> { Dec(-1).sqrt() }
    }

    @Test
    fun maxAndMinWithEachType() {
        assertEquals("2.5", Dec(1).max(2.5).toString())
        assertEquals("1.0", Dec(1).max(Dec(-3)).toString())
        assertEquals("3.0", Dec(1).max(3L).toString())
        assertEquals("0.5", Dec(1).min(BigDecimal("0.5")).toString())
        // min returns the smaller operand as a Dec, so Int -1 comes back as "-1.0".
        assertEquals("-1.0", Dec(1).min(-1).toString())
    }

    @Test
    fun rangeIncludesBothEnds() {
        assertTrue(Dec(3) in Dec(1)..Dec(5))
        // "5.00" counts as inside because the end check uses compareTo, which ignores scale.
        assertTrue(Dec("5.00") in Dec(1)..Dec(5))
        assertFalse(Dec("5.01") in Dec(1)..Dec(5))
        // With the start above the end, the range is empty because ClosedRange.isEmpty checks
        // whether start > endInclusive.
        assertTrue((Dec(5)..Dec(1)).isEmpty())
    }
}
