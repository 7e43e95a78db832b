/*
 * Captures standard output and standard error around a run of CTraceUtils.trace calls and checks
 * what reaches each stream. Each call passes the message's level, the configured level and whether
 * the category is on. Level 3 goes to output, and levels 1 and 2 go to error, each with its own
 * prefix. The same message repeated in a row is printed once, and the repeat count is printed to
 * error when a different message follows.
 */
package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class CTraceUtilsTest {

	// Trace logging with repeat folding
	@Test
	public void traceFoldsRepeats() {
		// a message of its own first, so no count left by another test is printed below
		CTraceUtils.trace((short) 3, (short) 3, true, "start " + System.nanoTime());
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
		// Autoflush is on, so every line is in the byte buffers by the time they are read after
		// the streams are restored.
		System.setOut(new PrintStream(outBytes, true));
		System.setErr(new PrintStream(errBytes, true));
		// The nano time makes this message differ from any message traced before, so the three
		// calls below are the only repeats.
		String message = "info " + System.nanoTime();
		try {
			CTraceUtils.trace((short) 3, (short) 3, true, "[test] ", message);
			CTraceUtils.trace((short) 3, (short) 3, true, "[test] ", message);
			CTraceUtils.trace((short) 3, (short) 3, true, "[test] ", message);
			CTraceUtils.trace((short) 1, (short) 3, true, "error");
			CTraceUtils.trace((short) 2, (short) 3, true, "warning");
			// above the configured level, or with the category off
			CTraceUtils.trace((short) 3, (short) 2, true, "too detailed");
			CTraceUtils.trace((short) 1, (short) 3, false, "category off");
		} finally {
			// Restoring the streams in finally puts the real streams back even if a trace call
			// throws.
			System.setOut(out);
			System.setErr(err);
		}
		String[] outLines = outBytes.toString().split("\n");
		// The three identical messages give a single output line, and its text between the braces
		// is not checked.
		assertEquals(1, outLines.length);
		assertTrue(outLines[0].startsWith("    {") && outLines[0].endsWith("} [test] " + message), outLines[0]);
		String[] errLines = errBytes.toString().split("\n");
		assertEquals(3, errLines.length, errBytes.toString());
		// The count of folded repeats comes first, before the error and warning lines, and each of
		// those lines is marked by its prefix.
		assertEquals("3x", errLines[0].trim());
		assertTrue(errLines[1].startsWith("!!! {") && errLines[1].endsWith("} error"), errLines[1]);
		assertTrue(errLines[2].startsWith("*** {") && errLines[2].endsWith("} warning"), errLines[2]);
	}
}
