/*
 * Wraps a millisecond count as a mutable long. The no-argument increment and decrement step by one
 * through the long versions.
 */
package com.zenrano.xcommon.type;

public class CTime {
	
	private long timeMillis;

	/* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	// GENERAL OBJECT METHODS
	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */
	public CTime() {
		this(0);
	}
	public CTime(long timeMillis) {
		this.timeMillis = timeMillis;
	}
	public String toString() {
		return ""+this.timeMillis;
	}
	
	/* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	// SPECIFIC OBJECT METHODS
	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */
	public void increment(long iMillis) {
		this.timeMillis += iMillis;
	}
	public void decrement(long iMillis) {
		// Unlike CResultNumber, nothing stops the count from going negative.
		this.timeMillis -= iMillis;
	}
	public void increment() {
		this.increment(1);
	}
	public void decrement() {
		this.decrement(1);
	}
	
	public long getTimeMillis() {
		return this.timeMillis;
	}
	
	public void setTimeMillis(long timeMillis) {
		this.timeMillis = timeMillis;
	}
	
}
