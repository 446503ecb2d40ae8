/*
 * Detects changes between values in two ways. One method scans Diff records for a real change to a
 * named attribute, and the other compares two objects while ignoring line breaks.
 */
package io.quavomex.utils;

import io.quavomex.utils.model.Diff;

import java.util.List;

public class DiffUtils {

	/**
	 * True when any Diff for attrName has both values non-null and different string forms; a null
	 * old or new value never counts. getAttrName must not return null.
	 */
	public static boolean isAttrModified(String attrName, List<Diff> diffList) {
		boolean isModified = false;
		if (diffList != null && !diffList.isEmpty()) {
			for (Diff diff : diffList) {
				if (diff.getAttrName().equals(attrName) && diff.getOldValue() != null && diff.getNewvalue() != null
						&& !org.apache.commons.lang3.StringUtils.equals(diff.getOldValue().toString(), diff.getNewvalue().toString())) {
					isModified = true;
				}
			}
		}
		return isModified;
	}

	/**
	 * Two nulls are equal. Otherwise only two Strings can match, compared after every \n and \r is
	 * removed, so any non-String pair gives false.
	 */
	public static boolean isEquals(Object obj1, Object obj2) {
		boolean result = false;
		if (obj1 == null && obj2 == null) {
			return true;
		}
		if (obj1 instanceof String && obj2 instanceof String) {
			String obj1String = (String) obj1;
			String obj2String = (String) obj2;
			obj1String = org.apache.commons.lang3.StringUtils.replace(obj1String, "\n", "");
			obj1String = org.apache.commons.lang3.StringUtils.replace(obj1String, "\r", "");
			obj2String = org.apache.commons.lang3.StringUtils.replace(obj2String, "\n", "");
			obj2String = org.apache.commons.lang3.StringUtils.replace(obj2String, "\r", "");
			result = org.apache.commons.lang3.StringUtils.equals(obj1String, obj2String);
		}
		return result;
	}

}
