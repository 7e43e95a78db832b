/*
 * Wraps an int that callers change in place through increment, decrement and setInteger, so every
 * holder of one instance sees the same count.
 */
package com.zenrano.xcommon.type;

public class CMutableInteger {

	private int integerValue;

	// --------------------------------------------------------------
	// GENERAL OBJECT METHODS
	// --------------------------------------------------------------
	public CMutableInteger() {
		this(0);
	}
	public CMutableInteger(int integerValue) {
		this.integerValue = integerValue;
	}
	public String toString() {
		return "" + this.integerValue;
	}
	
	// --------------------------------------------------------------
	// SPECIFIC OBJECT METHODS
	// --------------------------------------------------------------
	public void increment(int iIncrement) {
		this.integerValue += iIncrement;
	}
	public void increment() {
		this.integerValue += 1;
	}
	public void decrement() {
		this.integerValue -= 1;
	}
	public int getInteger() {
		return this.integerValue;
	}
	public void setInteger(int integerValue) {
		this.integerValue = integerValue;
	}
	
}
