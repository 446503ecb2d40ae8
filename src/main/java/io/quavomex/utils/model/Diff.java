package io.quavomex.utils.model;

/**
 * One recorded change of one attribute: its name and its old and new values.
 */
public class Diff {

	private final String attrName;
	private final Object oldValue;
	private final Object newValue;

	public Diff(String attrName, Object oldValue, Object newValue) {
		this.attrName = attrName;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public String getAttrName() {
		return attrName;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewvalue() {
		return newValue;
	}

}
