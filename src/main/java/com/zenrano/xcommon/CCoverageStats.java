/*
 * Five outcome counters that are summed across instances and printed in a compact form.
 */
package com.zenrano.xcommon;

public class CCoverageStats {

  public int nbSuccess = 0;

  public int nbFailure = 0;

  public int nbIndefinite = 0;

  public int nbNotExecuted = 0;

  public int nbNotExecutable = 0;

  public CCoverageStats(int _nbSuccess, int _nbFailure, int _nbIndefinite, int _nbNotExecuted, int _nbNotExecutable) {
    super();
    this.nbSuccess = _nbSuccess;
    this.nbFailure = _nbFailure;
    this.nbIndefinite = _nbIndefinite;
    this.nbNotExecuted = _nbNotExecuted;
    this.nbNotExecutable = _nbNotExecutable;
  }

  /**
   * Adds each counter of the argument into this object in place; the argument itself is not
   * changed.
   */
  public void addStats(CCoverageStats coverageStats) {
    nbSuccess += coverageStats.nbSuccess;
    nbFailure += coverageStats.nbFailure;
    nbIndefinite += coverageStats.nbIndefinite;
    nbNotExecuted += coverageStats.nbNotExecuted;
    nbNotExecutable += coverageStats.nbNotExecutable;
  }

  @Override
  public String toString() {
    // For example, counts 4, 1, 0, 2, 3 print as coverage: S=4/F=1/I=0/NE=2/NA=3.
    return "coverage: S=" + nbSuccess + "/F=" + nbFailure + "/I=" + nbIndefinite + "/NE=" + nbNotExecuted + "/NA=" + nbNotExecutable;
  }
}
