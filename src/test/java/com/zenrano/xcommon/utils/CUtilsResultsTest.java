/*
 * Checks the result-code helpers of CUtils: each code's name must parse back to the same code,
 * fixed user-facing labels must come out right, and two testcase statuses are ranked as better or
 * worse. It then checks the arithmetic of a CResultNumber counter and of summed CCoverageStats.
 */
package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.zenrano.xcommon.CCoverageStats;
import com.zenrano.xcommon.IConstantsResults;
import com.zenrano.xcommon.type.CResultNumber;

public class CUtilsResultsTest implements IConstantsResults {

	// Result codes and counters
	@Test
	public void resultCodes() {
		// Each of these codes must survive a round trip, and because the name is lower-cased
		// first, the parser must accept it in that case.
		short[] all = { RESULT_SUCCESS, RESULT_FAILURE, RESULT_UNKNOWN, RESULT_INFO, RESULT_NOT_EXECUTED,
				RESULT_NOT_EXECUTABLE, RESULT_INDEFINITE, RESULT_NO_RESULT };
		for (short result : all) {
			String name = CUtils.resultToString(result);
			assertEquals(result, CUtils.resultStringToShort(name.toLowerCase()));
		}
		assertEquals("RESULT_PAUSE", CUtils.resultToString(RESULT_PAUSE));
		// A code with no name yields the placeholder rather than throwing.
		assertEquals("???", CUtils.resultToString((short) 99));
		// RESULT_NEXT has a label, but resultStringToShort does not accept its name and answers
		// -1.
		assertEquals(-1, CUtils.resultStringToShort("RESULT_NEXT"));

		assertEquals("Not executed", CUtils.resultToUserString(RESULT_NOT_EXECUTED));
		assertEquals("Rewind testcase", CUtils.resultToUserString(12));
		assertEquals("Previous testcase", CUtils.resultToUserString(RESULT_PREVIOUS));
		assertEquals("Pause", CUtils.resultToUserString(RESULT_PAUSE));
		assertEquals("Next testcase", CUtils.resultToUserString(RESULT_NEXT));
		assertEquals(RESULT_NOT_EXECUTABLE, CUtils.resultUserStringToShort("notexecutable"));
		// The user-string parser takes the joined form, such as notexecutable, and not the label
		// with a space, which gives -1.
		assertEquals(-1, CUtils.resultUserStringToShort("Not executed"));

		assertFalse(CUtils.isTestcaseStatusBetter(RESULT_SUCCESS, RESULT_FAILURE, 1, 2));
		assertTrue(CUtils.isTestcaseStatusBetter(RESULT_NOT_EXECUTED, RESULT_INDEFINITE, 1, 2));
		assertTrue(CUtils.isTestcaseStatusBetter(RESULT_FAILURE, RESULT_INDEFINITE, 1, 2));
		assertFalse(CUtils.isTestcaseStatusBetter(RESULT_SUCCESS, RESULT_INDEFINITE, 1, 2));
		assertFalse(CUtils.isTestcaseStatusBetter(RESULT_SUCCESS, RESULT_SUCCESS, 2, 2));
		assertTrue(CUtils.isTestcaseStatusWorst(RESULT_SUCCESS, RESULT_FAILURE, 1, 2));
		assertFalse(CUtils.isTestcaseStatusWorst(RESULT_NOT_EXECUTED, RESULT_INDEFINITE, 1, 2));
		assertTrue(CUtils.isTestcaseStatusWorst(RESULT_INDEFINITE, RESULT_NOT_EXECUTED, 1, 2));
		assertFalse(CUtils.isTestcaseStatusWorst(RESULT_FAILURE, RESULT_INDEFINITE, 1, 2));

		CResultNumber number = new CResultNumber(RESULT_FAILURE, 3);
		// Counting down 5 from 3 is expected to stop at 0, so the one increment leaves 1 and not
		// -1.
		number.decrement(5);
		number.increment();
		assertEquals(1, number.getResultNumber());

		CCoverageStats stats = new CCoverageStats(3, 1, 0, 2, 0);
		// Sums field by field: 3+1, 1+1, 0+1, 2+1 and 0+1 give the S=4, F=2, I=1, NE=3 and NA=1 of
		// the string.
		stats.addStats(new CCoverageStats(1, 1, 1, 1, 1));
		assertEquals("coverage: S=4/F=2/I=1/NE=3/NA=1", stats.toString());
	}
}
