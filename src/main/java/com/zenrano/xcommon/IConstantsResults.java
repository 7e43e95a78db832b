package com.zenrano.xcommon;

/**
 * Result codes of a test execution. PREVIOUS, PAUSE and NEXT sit between the navigation codes 10,
 * 12 and 15 that CUtils.resultToUserString names.
 */
public interface IConstantsResults {

	public static final short RESULT_SUCCESS        = 0;
	public static final short RESULT_FAILURE        = 1;
	public static final short RESULT_UNKNOWN        = 2;
	public static final short RESULT_INFO           = 3;
	public static final short RESULT_NOT_EXECUTED   = 4;
	public static final short RESULT_NOT_EXECUTABLE = 5;
	public static final short RESULT_INDEFINITE     = 6;
	public static final short RESULT_NO_RESULT      = 7;
	public static final short RESULT_PREVIOUS       = 11;
	public static final short RESULT_PAUSE          = 13;
	public static final short RESULT_NEXT           = 14;
}
