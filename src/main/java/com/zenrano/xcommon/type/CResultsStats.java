/*
 * Keeps six outcome counters plus a maximum, filled through the constructor or through per-counter
 * setters and read through matching getters. The maximum is final, so it can only be chosen at
 * construction, and nothing checks that the counters add up to it or stay within it.
 */
package com.zenrano.xcommon.type;

public class CResultsStats {

	private int nbSuccess = 0;
	private int nbFailure = 0;
	private int nbIndefinite = 0;
	private int nbNotExecuted = 0;
	private int nbNotExecutable = 0;
	private int nbInfo = 0;
	private final int nbMax;

	// --------------------------------------------------------------
	// GENERAL OBJECT METHODS
	// --------------------------------------------------------------
	public CResultsStats() {
		// Sets every counter to zero and the maximum to one.
		this(0, 0, 0, 0, 0, 0, 1);
	}
	public CResultsStats(int nbSuccess, int nbFailure, int nbIndefinite, int nbNotExecuted, int nbNotExecutable, int nbInfo, int nbMax) {
		this.nbSuccess = nbSuccess;
		this.nbFailure = nbFailure;
		this.nbIndefinite = nbIndefinite;
		this.nbNotExecuted = nbNotExecuted;
		this.nbNotExecutable = nbNotExecutable;
		this.nbInfo = nbInfo;
		this.nbMax = nbMax;

	}
	public String toString() {
		// Joins the six counters with slashes in constructor order and then adds the maximum. For
		// example, success 3, failure 1 and info 2 out of 10 gives "3/1/0/0/0/2   out of 10".
		return nbSuccess+"/"+nbFailure+"/"+nbIndefinite+"/"+nbNotExecuted+"/"+nbNotExecutable+"/"+nbInfo+"   out of "+nbMax;
	}
	
	// --------------------------------------------------------------
	// SPECIFIC OBJECT METHODS
	// --------------------------------------------------------------
	public int getNbSuccess() {
		return this.nbSuccess;
	}
	public int getNbFailure() {
		return this.nbFailure;
	}
	public int getNbIndefinite() {
		return this.nbIndefinite;
	}
	public int getNbNotExecuted() {
		return this.nbNotExecuted;
	}
	public int getNbNotExecutable() {
		return this.nbNotExecutable;
	}
	public int getNbInfo() {
		return this.nbInfo;
	}
	public int getNbMax() {
		return this.nbMax;
	}
	
	public void setNbSuccess(int nbSuccess) {
		this.nbSuccess = nbSuccess;
	}
	public void setNbFailure(int nbFailure) {
		this.nbFailure = nbFailure;
	}
	public void setNbIndefinite(int nbIndefinite) {
		this.nbIndefinite = nbIndefinite;
	}
	public void setNbNotExecuted(int nbNotExecuted) {
		this.nbNotExecuted = nbNotExecuted;
	}
	public void setNbNotExecutable(int nbNotExecutable) {
		this.nbNotExecutable = nbNotExecutable;
	}
	public void setNbInfo(int nbInfo) {
		this.nbInfo = nbInfo;
	}
	
}
