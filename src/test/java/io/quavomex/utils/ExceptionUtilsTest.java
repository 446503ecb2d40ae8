/*
 * Checks that a generated log key is exactly five ASCII letters or digits.
 */
package io.quavomex.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ExceptionUtilsTest {

	@Test
	void logKeyIsFiveLettersOrDigits() {
		assertTrue(new ExceptionUtils().getLogKey().matches("[A-Za-z0-9]{5}"));
	}

}
