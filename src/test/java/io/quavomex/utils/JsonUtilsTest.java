/*
 * Checks JsonUtils: spotting JSON objects and lists by their brackets, pulling the JSON block out
 * of free text, reading Gson fields with defaults for missing or null values, and mapping JSON
 * text to Person arrays or single Person objects.
 */
package io.quavomex.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class JsonUtilsTest {

	@Test
	void recogniseAndExtractJson() {
		assertTrue(JsonUtils.isJson("{\"a\":1}"));
		// A leading space is enough for the text to be rejected as JSON.
		assertFalse(JsonUtils.isJson(" {\"a\":1}"));
		assertTrue(JsonUtils.isList("[1]"));
		assertFalse(JsonUtils.isList("[1"));
		// Extraction keeps nested brackets together and drops any text around the block, as in x
		// {"a":1} y.
		assertEquals("[1,2]", JsonUtils.extractJsonFromEndOfString("ids [1,2] end"));
		assertEquals("{\"a\":1}", JsonUtils.extractJsonFromEndOfString("x {\"a\":1} y"));
		assertEquals("[[1,2],[3]]", JsonUtils.extractJsonFromEndOfString("ids [[1,2],[3]]"));
		assertEquals("{\"a\":[1,2]}", JsonUtils.extractJsonFromEndOfString("data {\"a\":[1,2]}"));
	}

	@Test
	void readFields() {
		JsonObject obj = JsonParser.parseString("{\"name\":\"Anna\",\"id\":42,\"none\":null}").getAsJsonObject();
		assertEquals("Anna", JsonUtils.getAsString(obj, "name"));
		assertNull(JsonUtils.getAsString(obj, "other"));
		assertEquals(42L, JsonUtils.getAsLong(obj, "id"));
		// A null object or a JSON null gives 0 for longs; a missing field or a JSON null gives
		// null for strings.
		assertEquals(0L, JsonUtils.getAsLong(null, "id"));
		assertNull(JsonUtils.getAsString(obj, "none"));
		assertEquals(0L, JsonUtils.getAsLong(obj, "none"));
	}

	@Test
	void getFromJson() {
		Object list = JsonUtils.getFromJson("[{\"name\":\"A\"},{\"name\":\"B\"}]", ClassUtilsTest.Person[].class,
				ClassUtilsTest.Person.class);
		assertArrayEquals(new Object[] { "A", "B" },
				java.util.Arrays.stream((ClassUtilsTest.Person[]) list).map(ClassUtilsTest.Person::getName).toArray());
		// Without an array class, the text is mapped to the single Person class, and the birth
		// field uses a numeric zone offset.
		ClassUtilsTest.Person person = (ClassUtilsTest.Person) JsonUtils.getFromJson(
				"{\"name\":\"A\",\"birth\":\"2020-12-24T10:30:00+0000\"}", null, ClassUtilsTest.Person.class);
		assertEquals("A", person.getName());
		// 10:30 at offset +0000 on 24.12.2020 is 1608805800000 epoch milliseconds.
		assertEquals(1608805800000L, person.getBirth().getTime());
		// Cut-off or non-JSON input gives null instead of throwing.
		assertNull(JsonUtils.getFromJson("{\"name\":", null, ClassUtilsTest.Person.class));
		assertNull(JsonUtils.getFromJson("name", null, ClassUtilsTest.Person.class));
	}

}
