/*
 * Holds a three-state boolean (unset, false or true) as a short code that can be changed in place.
 * The no-argument constructor leaves it unset, and setBoolean stores only true or false, so once a
 * value is set the instance can never go back to unset.
 */
package com.zenrano.xcommon.type;

public class CMutableBoolean {
	
	static final short STATUS_NOT_INSTANTIATED = -1;
	static final short STATUS_FALSE = 0;
	static final short STATUS_TRUE = 1;

	private short value;

	// --------------------------------------------------------------
	// GENERAL OBJECT METHODS
	// --------------------------------------------------------------
	public CMutableBoolean() {
		this.value = STATUS_NOT_INSTANTIATED;
	}
	public CMutableBoolean(boolean booleanValue) {
		if (booleanValue) {
			this.value = STATUS_TRUE;
		}
		else {
			this.value = STATUS_FALSE;
		}
	}
	/**
	 * Prints the raw state code, so an unset value shows as -1, false as 0 and true as 1.
	 */
	public String toString() {
		return "" + this.value;
	}
	
	// --------------------------------------------------------------
	// SPECIFIC OBJECT METHODS
	// --------------------------------------------------------------
	public boolean isNull() {
		return (this.value==STATUS_NOT_INSTANTIATED);
	}
	public boolean isTrue() {
		return (this.value==STATUS_TRUE);
	}
	public boolean isFalse() {
		return (this.value==STATUS_FALSE);
	}
	public void setBoolean(boolean b) {
		if (b) {
			this.value = STATUS_TRUE;
		}
		else {
			this.value = STATUS_FALSE;
		}
	}
	
}
