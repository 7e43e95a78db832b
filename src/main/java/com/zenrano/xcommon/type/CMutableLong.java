/*
 * Holds one long that callers read, set, increment or decrement in place, starting at zero by
 * default.
 */
package com.zenrano.xcommon.type;

public class CMutableLong {
	private long longValue;

	public CMutableLong() {
		this(0);
	}

	public CMutableLong(long longValue) {
		this.longValue = longValue;
	}
	
	public String toString() {
		return "" + longValue;
	}

	public void increment() {
		// Overflow wraps, so Long.MAX_VALUE becomes Long.MIN_VALUE.
		longValue++;
	}
	
	public void decrement() {
		longValue--;
	}

	public long getLong() {
		return longValue;
	}
	
	public void setLong(long longValue) {
		this.longValue = longValue;
	}
}
