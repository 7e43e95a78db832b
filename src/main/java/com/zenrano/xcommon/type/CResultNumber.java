/*
 * Pairs a long counter with a short type code that the class stores but never reads itself.
 * Increments have no bound, while both decrement methods floor the counter at zero;
 * setResultNumber stores any value, including a negative one.
 */
package com.zenrano.xcommon.type;

public class CResultNumber {

	private long resultNumber;
	private short resultType;

	// --------------------------------------------------------------
	// GENERAL OBJECT METHODS
	// --------------------------------------------------------------
	public CResultNumber(short resultType) {
		// The counter starts at zero.
		this(resultType, 0);
	}
	public CResultNumber(short resultType, long resultNumber) {
		this.resultType = resultType;
		this.resultNumber = resultNumber;
	}
	/**
	 * Prints only the counter and leaves the type code out.
	 */
	public String toString() {
		return "" + this.resultNumber;
	}
	
	// --------------------------------------------------------------
	// SPECIFIC OBJECT METHODS
	// --------------------------------------------------------------
	public void increment(long iIncrement) {
		this.resultNumber += iIncrement;
	}
	public void increment() {
		this.resultNumber = this.resultNumber+1;
	}
	/**
	 * Subtracts first and then clamps, so 3 decremented by 5 gives 0 rather than -2.
	 */
	public void decrement(long iDecrement) {
		this.resultNumber -= iDecrement;
		if (this.resultNumber<0) {
				this.resultNumber=0;
		}
	}
	public void decrement() {
		this.resultNumber = this.resultNumber-1;
		if (this.resultNumber<0) {
				this.resultNumber=0;
		}		
	}
	public short getResultType() {
		return this.resultType;
	}
	public long getResultNumber() {
		return this.resultNumber;
	}
	public void setResultType(short resultType) {
		this.resultType = resultType;
	}
	public void setResultNumber(long resultNumber) {
		this.resultNumber = resultNumber;
	}
	
}
