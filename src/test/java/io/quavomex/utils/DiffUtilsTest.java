/*
 * Checks when DiffUtils reports an attribute as modified, and that isEquals treats strings
 * differing only in line breaks as equal.
 */
package io.quavomex.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import io.quavomex.utils.model.Diff;

class DiffUtilsTest {

	@Test
	void isAttrModified() {
		List<Diff> diffs = List.of(new Diff("name", "Anna", "Anne"), new Diff("city", "Wien", "Wien"),
				new Diff("zip", null, 1010));
		assertTrue(DiffUtils.isAttrModified("name", diffs));
		assertFalse(DiffUtils.isAttrModified("city", diffs));
		// A change from null to 1010 is not reported as a modification, and neither is a name that
		// has no diff or a null list.
		assertFalse(DiffUtils.isAttrModified("zip", diffs));
		assertFalse(DiffUtils.isAttrModified("street", diffs));
		assertFalse(DiffUtils.isAttrModified("name", null));
	}

	@Test
	void isEqualsIgnoresLineBreaks() {
		assertTrue(DiffUtils.isEquals("a\r\nb", "ab"));
		assertTrue(DiffUtils.isEquals(null, null));
		assertFalse(DiffUtils.isEquals("a", "b"));
		// Two equal Integer values are reported as not equal.
		assertFalse(DiffUtils.isEquals(1, 1));
	}

}
