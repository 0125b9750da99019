/*
 * Serializes BigDecimal as its string form for kotlinx.serialization. When reading JSON, it
 * accepts either a quoted string or a bare number.
 */
package io.github.selvovo.dec

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double

object BdSerializer: KSerializer<BigDecimal> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("BigDecimal", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BigDecimal {
        return if (decoder is JsonDecoder) {
            // in JSON the value may be stored either as a string or as a number
            val element = decoder.decodeJsonElement() as JsonPrimitive
            when {
                // Strings parse exactly. Bare numbers pass through a Double, so any digits beyond
                // double precision are rounded away.
                element.isString -> BigDecimal(element.content)
                else -> BigDecimal.valueOf(element.double)
            }
        } else BigDecimal(decoder.decodeString())
    }

    /**
     * toString may give exponent form such as 1E+3, which the string constructor reads back.
     */
    override fun serialize(encoder: Encoder, value: BigDecimal) = encoder.encodeString(value.toString())
}
