/*
 * Each call returns a fresh random five-character alphanumeric key.
 */
package io.quavomex.utils;

import org.apache.commons.lang3.RandomStringUtils;

public class ExceptionUtils {

	public String getLogKey() {
		String key = RandomStringUtils.randomAlphanumeric(5);
		return key;
	}
	
	
}
