/*
 * Checks that Dec goes through kotlinx.serialization JSON as a quoted decimal string, both alone
 * and as a field. Decoding accepts a JSON string or a bare JSON number, and text that is no number
 * fails with NumberFormatException.
 */
package io.github.selvovo.dec

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class BdSerializerTest {
    @Serializable
    data class Price(val name: String, val amount: Dec)

    @Test
    fun encodesAsJsonStringAloneAndAsField() {
        assertEquals("\"0.1\"", Json.encodeToString(Dec(0.1)))
        val price = Price("tea", Dec("12.50"))
        val json = Json.encodeToString(price)
        /**
         * The amount keeps its trailing zero as "12.50", although Dec("1.500").toString() in
         * DecTest gives "1.5", so the JSON text is not the plain toString output.
         */
        assertEquals("{\"name\":\"tea\",\"amount\":\"12.50\"}", json)
        assertEquals(price, Json.decodeFromString<Price>(json))
    }

    @Test
    fun decodesFromJsonStringOrNumber() {
        assertEquals(Dec("12345678901234567890.5"), Json.decodeFromString<Dec>("\"12345678901234567890.5\""))
        assertEquals("2.5", Json.decodeFromString<Price>("{\"name\":\"tea\",\"amount\":2.5}").amount.toString())
    }

    @Test
    fun rejectsStringThatIsNoNumber() {
        assertFailsWith<NumberFormatException> { Json.decodeFromString<Dec>("\"abc\"") }
    }
}
