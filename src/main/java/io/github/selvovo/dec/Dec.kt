/*
 * Wraps a BigDecimal in an inline value class that serializes through BdSerializer. Int, Long,
 * Double and BigDecimal operands are first wrapped in Dec and then handed to the Dec overload, so
 * each operation has one real implementation. Addition, subtraction and multiplication are exact,
 * while division, sqrt and integer pow round to context. Ordering and equalsTo ignore scale, and
 * toString always prints a plain decimal with at least one fractional digit.
 */
package io.github.selvovo.dec

import java.math.BigDecimal
import java.math.MathContext
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class Dec(
    @Serializable(with = BdSerializer::class)
    val decimal: BigDecimal
) : Comparable<Dec> {

    constructor(num: Int) : this(BigDecimal(num))
    constructor(num: Long) : this(BigDecimal(num))
    /**
     * valueOf goes through Double.toString, so 0.1 becomes exactly 0.1, unlike toDecBin.
     */
    constructor(num: Double) : this(BigDecimal.valueOf(num))
    constructor(num: String) : this(BigDecimal(num))

    companion object {
        // DECIMAL64 keeps 16 significant digits with half-even rounding.
        val context: MathContext = MathContext.DECIMAL64

        // константы ZERO и ONE
        val ZERO = Dec(0.0)
        // Built from doubles, both carry scale 1, that is 0.0 and 1.0.
        val ONE = Dec(1.0)
    }

    /**
     * Scale is ignored, so 2.0 and 2.00 compare as equal.
     */
    override fun compareTo(other: Dec) =
        decimal.compareTo(other.decimal)

    fun compareTo(other: Double) =
        compareTo(Dec(other))

    fun compareTo(other: Int) =
        compareTo(Dec(other))

    fun compareTo(other: Long) =
        compareTo(Dec(other))

    fun compareTo(other: BigDecimal) =
        compareTo(Dec(other))

    operator fun plus(other: Dec) =
        Dec(decimal + other.decimal)

    operator fun plus(other: Int) =
        plus(Dec(other))

    operator fun plus(other: Long) =
        plus(Dec(other))

    operator fun plus(other: Double) =
        plus(Dec(other))

    operator fun plus(other: BigDecimal) =
        plus(Dec(other))

    operator fun minus(other: Dec) =
        Dec(decimal - other.decimal)

    operator fun minus(other: Int) =
        minus(Dec(other))

    operator fun minus(other: Long) =
        minus(Dec(other))

    operator fun minus(other: Double) =
        minus(Dec(other))

    operator fun minus(other: BigDecimal) =
        minus(Dec(other))

    // овверрайды операторов для мат. дейтвия, чтобы можно было легко пользоваться значениями как встроенными
    // например a = b + c, где b и c принимают вид Dec

    /**
     * Деление выполняется с точностью [context].
     */
    operator fun div(other: Dec) =
        Dec(decimal.divide(other.decimal, context))

    /**
     * Every div overload uses the rounded divide, so 1/3 yields 0.3333333333333333, and a zero
     * divisor throws ArithmeticException.
     */
    operator fun div(other: Int) =
        div(Dec(other))

    operator fun div(other: Long) =
        div(Dec(other))

    operator fun div(other: Double) =
        div(Dec(other))

    operator fun div(other: BigDecimal) =
        div(Dec(other))

    /**
     * Multiplication is unrounded and the scales add, so 1.5 * 1.5 gives 2.25 and 1.50 * 1.5 gives
     * 2.250.
     */
    operator fun times(other: Dec) =
        Dec(decimal * other.decimal)

    operator fun times(other: Int) =
        times(Dec(other))

    operator fun times(other: Long) =
        times(Dec(other))

    operator fun times(other: Double) =
        times(Dec(other))

    operator fun times(other: BigDecimal) =
        times(Dec(other))

    /**
     * Проверяет равенство двух значений в BigDecimal. Числа с разным количеством
     * чисел после запятой трактуются как равные (например, 1.0 == 1.0000).
     */
    fun equalsTo(other: Dec) = compareTo(other) == 0

    /**
     * Unlike ==, which for a value class compares the wrapped BigDecimals with equals and so tells
     * 1.0 from 1.00, these overloads go through compareTo.
     */
    fun equalsTo(other: Int) = equalsTo(Dec(other))

    fun equalsTo(other: Long) = equalsTo(Dec(other))

    fun equalsTo(other: Double) = equalsTo(Dec(other))

    fun equalsTo(other: BigDecimal) = equalsTo(Dec(other))

    /**
     * Строковое представление без научной нотации.
     */
    override fun toString(): String {
        // A non-positive scale means no fractional digits, so 1E+3 prints as 1000.0. Otherwise
        // trailing zeros are trimmed: 1.500 becomes 1.5, and 2.000 becomes 2. and then 2.0.
        return when (decimal.scale() <= 0) {
            false -> decimal.toPlainString()
                .dropLastWhile { it == '0' }
                .run { if (endsWith('.')) "${this}0" else this }

            true -> decimal.toPlainString() + ".0"
        }
    }

    fun toDouble(): Double = decimal.toDouble()

    operator fun unaryMinus(): Dec = Dec(decimal.negate())

    operator fun rangeTo(other: Dec): DecRange = DecRange(this, other)

    /**
     * A negative value makes BigDecimal.sqrt throw ArithmeticException.
     */
    fun sqrt(): Dec = Dec(decimal.sqrt(context))

    fun pow(n: Int): Dec = Dec(decimal.pow(n, context))

    /**
     * Computed in doubles and then expanded to the exact binary value, so results carry long digit
     * tails.
     */
    fun pow(n: Double): Dec = Math.pow(decimal.toDouble(), n).toDecBin()

    fun abs(): Dec = Dec(decimal.abs())

    fun signum(): Int = decimal.signum()

    fun max(other: Dec) = io.github.selvovo.dec.max(this, other)
    fun max(other: Double) = io.github.selvovo.dec.max(this, Dec(other))
    fun max(other: Long) = io.github.selvovo.dec.max(this, Dec(other))
    fun max(other: Int) = io.github.selvovo.dec.max(this, Dec(other))
    fun max(other: BigDecimal) = io.github.selvovo.dec.max(this, Dec(other))

    fun min(other: Dec) = io.github.selvovo.dec.min(this, other)
    fun min(other: Double) = io.github.selvovo.dec.min(this, Dec(other))
    fun min(other: Long) = io.github.selvovo.dec.min(this, Dec(other))
    fun min(other: Int) = io.github.selvovo.dec.min(this, Dec(other))
    fun min(other: BigDecimal) = io.github.selvovo.dec.min(this, Dec(other))
}

/**
 * On a tie the first argument wins and keeps its scale, so max(1.0, 1.00) returns 1.0, and min
 * does the same.
 */
fun max(a: Dec, b: Dec): Dec = if (a >= b) a else b

fun min(a: Dec, b: Dec): Dec = if (a <= b) a else b

/**
 * The Double's exact binary value, e.g. 0.1 becomes 0.1000000000000000055511151231257827021181583404541015625.
 */
fun Double.toDecBin(): Dec = Dec(BigDecimal(this))
