package io.github.selvovo.dec

/**
 * Closed range of Dec, both ends included; `in` compares through Dec's compareTo.
 */
class DecRange(
    override val start: Dec,
    override val endInclusive: Dec
) : ClosedRange<Dec>
