/*
 * Holds a mutable double that can be set from a number or from text, with no range check, so
 * negatives or values above one hundred are kept as given.
 */
package com.zenrano.xcommon.type;

public class CPercentageNumber {

	private double percentageNumber;

	// --------------------------------------------------------------
	// GENERAL OBJECT METHODS
	// --------------------------------------------------------------
	public CPercentageNumber() {
		this(0.00);
	}
	/**
	 * Parsing uses Double.parseDouble, so "12.5" gives 12.5, text that is not a number throws
	 * NumberFormatException and a null string throws NullPointerException.
	 */
	public CPercentageNumber(String sPercentageNumber) {
		this(Double.parseDouble(sPercentageNumber));
	}
	public CPercentageNumber(double percentageNumber) {
		this.percentageNumber = percentageNumber;
	}
	public String toString() {
		return "" + this.percentageNumber;
	}
	
	// --------------------------------------------------------------
	// SPECIFIC OBJECT METHODS
	// --------------------------------------------------------------
	public double getPercentageNumber() {
		return this.percentageNumber;
	}
	public void setPercentageNumber(double percentageNumber) {
		this.percentageNumber = percentageNumber;
	}
	
}
