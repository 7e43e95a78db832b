package com.zenrano.xcommon.utils;

import com.zenrano.xcommon.IConstantsResults;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CTextUtils implements IConstantsResults {

	public static void printUtf8String(String input) {
		try{
			// Autoflush makes each println reach System.err at once. The stream is not closed,
			// since closing it would close System.err too.
			PrintStream out = new PrintStream(System.err, true, "UTF-8");
			out.println(input);
		}catch(UnsupportedEncodingException e){
			//ignore
		}		
	}

	public static String right(String input, int length) {
		if (input.length() > length) {
			return input.substring(input.length() - length, input.length());
		} else {
			return input;
		}
	}

	public static String left(String input, int length) {
		if (input.length() > length) {
			return input.substring(0, length);
		} else {
			return input;
		}
	}

	public static String leftWithIndicators(String input, int length) {
		if (input.length() > length) {
			// The "..." is added beyond length, so the result can be length + 3 characters long.
			return input.substring(0, length) + "...";
		} else {
			return input;
		}
	}

	public static String middle(String input, int start, int length) {
		// Throws if start + length exceeds the input length.
		return input.substring(start, start + length);
	}

	public static String middleObjectName(String input, int length) {
		/* if length > truncLength, scratch in the middle of the string */
		if (input.length() > length) {
			
			/* keep header [...] all */
			int indexBracketClosed = input.indexOf("]");
			// With no ']', indexOf gives -1, so lengthHeader is 0 and header is already empty; the
			// reset below only matters for the trailing size.
			int lengthHeader = indexBracketClosed + 1;
			String header = CTextUtils.left(input, lengthHeader);
			
			/* compute size remaining for trailing */
			if (indexBracketClosed < 0 ) {
				indexBracketClosed = 0;
				lengthHeader = 0;
			}
			// The 3 is the "..." marker. Example: "[REQ] abcdefghij" with length 10 keeps header
			// "[REQ]" (5 chars) and 10 - 5 - 3 = 2 trailing chars, giving "[REQ]...ij", exactly 10
			// long.
			int remainingNbTruncated = Math.max(0, length - lengthHeader - 3);
			String trailing = CTextUtils.right(input, remainingNbTruncated);
			
			input = header + "..." + trailing ;
		}
		return input;
	}

	/**
	 * Splits input into pieces of at most length characters joined by "<br/>". It breaks at the
	 * last space inside each window and drops that space; a run without spaces is cut hard.
	 * Example: "aaa bbb ccc" with length 5 gives "aaa<br/>bbb<br/>ccc".
	 */
	public static String objectNameOnSeveralLines(String input, int length) {
		if (input.length() <= length) {
			return input;
		} else {
			StringBuffer output = new StringBuffer();

			int i = 0;
			int lastIndex = input.length() - 1;
			while (i < input.length()) {
				boolean spaceDetected = false;
				int maxIndex = Math.min(i + length, lastIndex + 1);
				int lastSpaceIndex = -1;
				// A space is searched for only while maxIndex is at or below lastIndex; otherwise
				// the window is cut at maxIndex.
				if (maxIndex <= lastIndex) {
					for (int j = maxIndex; j > i; j--) {
						if (input.charAt(j) == ' ') {
							spaceDetected = true;
							lastSpaceIndex = j;
							break;
						}
					}
				}
				
				if (lastSpaceIndex == -1) {
					lastSpaceIndex = maxIndex;
				}
				output.append(input.substring(i, lastSpaceIndex));

				if (lastSpaceIndex < input.length()) {
					output.append("<br/>");
				}
				
				i = lastSpaceIndex;
				// Skipping the space at a break keeps it from starting the next line; after a hard
				// cut no character is skipped.
				if (spaceDetected) {
					i++;
				}
			}
			
			return output.toString();
		}
	}

	public static String sentenceToLabel(String input, int length) {
		// trim runs first, so leading and trailing tabs and line breaks are dropped rather than
		// turned into spaces.
		input = input.trim();
		input = CTextUtils.replaceTabLfAndCrWithSpace(input);
		input = CTextUtils.leftWithIndicators(input, length);
		return input;
	}
	
	public static String capitalizeInitial(String input) {
		if ((input == null) || (input.length() == 0)) {
			return input;
		}else{
			if (input.length() > 1) {
				return input.substring(0, 1).toUpperCase() + input.substring(1);
			}else{
				return input.substring(0,1).toUpperCase();
			}
		}
	}

	/**
	 * Returns the last length bytes, e.g. bytes 6 to 9 of a 10-byte array for length 4. A length
	 * above the array size or below zero makes the copy throw, and null is returned.
	 */
	public static byte[] right(byte[] input, int length) {
		byte[] output;

		try {
			output = new byte[length];

			int inputLength = input.length;

			for (int i = 0; i < length; i++) {
				output[i] = input[inputLength - length + i];
			}
		} catch (Exception e) {
			output = null;
		}

		return output;
	}

	/**
	 * Returns the text between the first tagStart at or after startIndex and the next tagStop, or
	 * null if either is missing. stopIndex needs at least one element; it receives the resume
	 * offset, or 0 when nothing is found.
	 */
	public static String searchInString(String input, String tagStart, String tagStop, int startIndex, int[] stopIndex) {
		String output = "";
		
		int indexStart = input.indexOf(tagStart, startIndex);
		if (indexStart >= 0) {
			output = input.substring(indexStart + tagStart.length());
			int indexStop = output.indexOf(tagStop);
			if (indexStop >= 0) {
				output = output.substring(0, indexStop);
				// The stop offset is measured in the text after the start tag, so tagStart.length()
				// is added back: stopIndex[0] is the place of the stop tag, where the list variant
				// resumes its search.
				stopIndex[0] = indexStart + tagStart.length() + indexStop;
			}else{
				stopIndex[0] = 0;
				output = null;
			}
		}else{
			stopIndex[0] = 0;
			output = null;
		}

		return output;
	}	

	public static Vector<String> searchInString(String input, String tagStart, String tagStop) {
		int indexStart = 0;
		int[] indexStop = new int[1];indexStop[0] = 0;
		String returnSearch;
		
		Vector<String> output = new Vector<String>();
		
		while (true) {
			returnSearch = searchInString(input, tagStart, tagStop, indexStart, indexStop);
			// A missing start or stop tag ends the loop (the stop index is then 0).
			if ( (returnSearch != null) && (indexStop[0] > 0) ) {
				output.add(returnSearch);
				indexStart = indexStop[0];
				indexStop[0] = 0;
			}else{
				break;
			}
		}

		return output;
	}
	
	public static String searchFirstInString(String input, String tagStart, String tagStop) {
		String output = null;
		Vector<String> returnSearch;
		
		returnSearch = searchInString(input, tagStart, tagStop);
		if (returnSearch.size() > 0) {
			output = returnSearch.elementAt(0);
		}
		
		return output;
	}
	
	/**
	 * Returns the start of the first match, or -1. The pattern is compiled again on every call.
	 */
	public static int indexOfRegex(String input, String regex) {
		int index = -1;

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(input);
		if (m.find()) {
			index = m.start();
		}

		return index;
	}

	public static String encodeAttributeName(String input) {
		// Removes any characters except numbers and letters and _
		input = input.trim().replaceAll("[^A-Za-z0-9_]", "");

		// Normalizes special characters
		input = CTextUtils.escapeAttributeString(input);

		return input;
	}

	public static String escapeFileName(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		// Spaces become '_'. Backslash, slash, '?', '%', '*', ':', '|', '"', '<', '>' and '.'
		// become '-'.
		input = input.replaceAll("\\x20", "_");
		input = input.replaceAll("\\x5c", "-");
		input = input.replaceAll("\\x2f", "-");
		input = input.replaceAll("\\x3f", "-");
		input = input.replaceAll("\\x25", "-");
		input = input.replaceAll("\\x2a", "-");
		input = input.replaceAll("\\x3a", "-");
		input = input.replaceAll("\\x7c", "-");
		input = input.replaceAll("\\x22", "-");
		input = input.replaceAll("\\x3c", "-");
		input = input.replaceAll("\\x3e", "-");
		// The dot is replaced too, so a file extension has to be appended after escaping.
		input = input.replaceAll("\\x2e", "-");

		input = CTextUtils.removeInvisibleCharacters(input);
		return input;
	}

	public static String escapeTextString(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		input = input.replaceAll("\\\\", "\\\\\\\\");

		input = CTextUtils.removeInvisibleCharacters(input);
		return input;
	}

	public static String escapeAttributeString(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}

		// The ampersand must be escaped first, or the '&' of the entities added below would be
		// escaped again.
		input = input.replaceAll("&", "&amp;");
		input = input.replaceAll("\"", "&quot;");
		input = input.replaceAll("'", "&#039;");
		input = input.replaceAll(">", "&gt;");
		input = input.replaceAll("<", "&lt;");
		input = input.replaceAll("\n", "&#010;");
		input = input.replaceAll("\r", "&#013;");
		input = input.replaceAll("\t", "&#009;");

		input = CTextUtils.removeInvisibleCharacters(input);
		return input;
	}

	public static String escapeJsonValue(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}

		// Backslashes are doubled first, so the backslashes added for quotes, slashes and line
		// breaks are not doubled again. In a replaceAll replacement a backslash escapes the next
		// character, so eight backslashes in the source give two in the output.
		input = input.replaceAll("\\\\", "\\\\\\\\");
		input = input.replaceAll("\"", "\\\\\"");
		input = input.replaceAll("/", "\\\\/");
		input = input.replaceAll("\n", "\\\\n");
		input = input.replaceAll("\r", "\\\\r");
		input = input.replaceAll("\t", "\\\\t");

		input = CTextUtils.removeInvisibleCharacters(input);
		return input;
	}

	public static String unescapeAttributeString(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}

		input = input.replaceAll("&quot;", "\"");
		input = input.replaceAll("&#039;", "'");
		input = input.replaceAll("&apos;", "'");
		input = input.replaceAll("&gt;", ">");
		input = input.replaceAll("&lt;", "<");
		input = input.replaceAll("&#010;", "\n");
		input = input.replaceAll("&#013;", "\r");
		input = input.replaceAll("&#009;", "\t");
		// "&amp;" must be decoded last, so that "&amp;lt;" becomes "&lt;" rather than "<".
		input = input.replaceAll("&amp;", "&");

		return input;
	}

	public static String removeCrLfAndSpaceCharacters(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		input = input.replaceAll("\\x0A", "");
		input = input.replaceAll("\\x0D", "");
		input = input.replaceAll("\\x20", "");

		return input;
	}

	public static String removeInvisibleCharacters(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}

		/*
		 * Control characters (ASCII characters from 0x00 to 0x1f) are removed,
		 * except tabulation (0x9), line feed (0xa) and carriage return (0xd)
		 */
		input = input.replaceAll("\\x00", ""); // 000 0 NUL (null)
		input = input.replaceAll("\\x01", ""); // 001 1 SOH (start of heading)
		input = input.replaceAll("\\x02", ""); // 002 2 STX (start of text)
		input = input.replaceAll("\\x03", ""); // 003 3 ETX (end of text)
		input = input.replaceAll("\\x04", ""); // 004 4 EOT (end of transmission)
		input = input.replaceAll("\\x05", ""); // 005 5 ENQ (enquiry)
		input = input.replaceAll("\\x06", ""); // 006 6 ACK (acknowledge)
		input = input.replaceAll("\\x07", ""); // 007 7 BEL (bell)
		input = input.replaceAll("\\x08", ""); // 010 8 BS (backspace)
		input = input.replaceAll("\\x0b", ""); // 013 11 VT (vertical tab)
		input = input.replaceAll("\\x0c", ""); // 014 12 FF (form feed)
		input = input.replaceAll("\\x0e", ""); // 016 14 SO (shift out)
		input = input.replaceAll("\\x0f", ""); // 017 15 SI (shift in)
		input = input.replaceAll("\\x10", ""); // 020 16 DLE (data link escape)
		input = input.replaceAll("\\x11", ""); // 021 17 DC1 (device control 1)
		input = input.replaceAll("\\x12", ""); // 022 18 DC2 (device control 2)
		input = input.replaceAll("\\x13", ""); // 023 19 DC3 (device control 3)
		input = input.replaceAll("\\x14", ""); // 024 20 DC4 (device control 4)
		input = input.replaceAll("\\x15", ""); // 025 21 NAK (negative
												// acknowledge)
		input = input.replaceAll("\\x16", ""); // 026 22 SYN (synchronous idle)
		input = input.replaceAll("\\x17", ""); // 027 23 ETB (end of trans.
												// block)
		input = input.replaceAll("\\x18", ""); // 030 24 CAN (cancel)
		input = input.replaceAll("\\x19", ""); // 031 25 EM (end of medium)
		input = input.replaceAll("\\x1a", ""); // 032 26 SUB (substitute)
		input = input.replaceAll("\\x1b", ""); // 033 27 ESC (escape)
		input = input.replaceAll("\\x1c", ""); // 034 28 FS (file separator)
		input = input.replaceAll("\\x1d", ""); // 035 29 GS (group separator)
		input = input.replaceAll("\\x1e", ""); // 036 30 RS (record separator)
		input = input.replaceAll("\\x1f", ""); // 037 31 US (unit separator)

		return input;
	}

	public static String replaceInvisibleCharactersWithSpace(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}

		/*
		 * Control characters (ASCII characters from 0x00 to 0x1f) are replaced
		 * with a space, except tabulation (0x9), line feed (0xa) and carriage
		 * return (0xd)
		 */
		input = input.replaceAll("\\x00", " "); // 000 0 NUL (null)
		input = input.replaceAll("\\x01", " "); // 001 1 SOH (start of heading)
		input = input.replaceAll("\\x02", " "); // 002 2 STX (start of text)
		input = input.replaceAll("\\x03", " "); // 003 3 ETX (end of text)
		input = input.replaceAll("\\x04", " "); // 004 4 EOT (end of transmission)
		input = input.replaceAll("\\x05", " "); // 005 5 ENQ (enquiry)
		input = input.replaceAll("\\x06", " "); // 006 6 ACK (acknowledge)
		input = input.replaceAll("\\x07", " "); // 007 7 BEL (bell)
		input = input.replaceAll("\\x08", " "); // 010 8 BS (backspace)
		input = input.replaceAll("\\x0b", " "); // 013 11 VT (vertical tab)
		input = input.replaceAll("\\x0c", " "); // 014 12 FF (form feed)
		input = input.replaceAll("\\x0e", " "); // 016 14 SO (shift out)
		input = input.replaceAll("\\x0f", " "); // 017 15 SI (shift in)
		input = input.replaceAll("\\x10", " "); // 020 16 DLE (data link escape)
		input = input.replaceAll("\\x11", " "); // 021 17 DC1 (device control 1)
		input = input.replaceAll("\\x12", " "); // 022 18 DC2 (device control 2)
		input = input.replaceAll("\\x13", " "); // 023 19 DC3 (device control 3)
		input = input.replaceAll("\\x14", " "); // 024 20 DC4 (device control 4)
		input = input.replaceAll("\\x15", " "); // 025 21 NAK (negative
												// acknowledge)
		input = input.replaceAll("\\x16", " "); // 026 22 SYN (synchronous idle)
		input = input.replaceAll("\\x17", " "); // 027 23 ETB (end of trans.
												// block)
		input = input.replaceAll("\\x18", " "); // 030 24 CAN (cancel)
		input = input.replaceAll("\\x19", " "); // 031 25 EM (end of medium)
		input = input.replaceAll("\\x1a", " "); // 032 26 SUB (substitute)
		input = input.replaceAll("\\x1b", " "); // 033 27 ESC (escape)
		input = input.replaceAll("\\x1c", " "); // 034 28 FS (file separator)
		input = input.replaceAll("\\x1d", " "); // 035 29 GS (group separator)
		input = input.replaceAll("\\x1e", " "); // 036 30 RS (record separator)
		input = input.replaceAll("\\x1f", " "); // 037 31 US (unit separator)

		return input;
	}

	public static String replaceInvisibleCharactersInJson(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}

		/* Replaces some control characters for use in JSON */
		input = input.replaceAll("\\x08", "\\\\b"); // 010 8 BS (backspace)
		input = input.replaceAll("\\x09", "\\\\t"); // 011 9 TAB (horizontal tab)
		input = input.replaceAll("\\x0A", "\\\\n"); // 012 10 LF (line feed)
		input = input.replaceAll("\\x0c", "\\\\f"); // 014 12 FF (form feed)
		input = input.replaceAll("\\x0D", "\\\\r"); // 015 13 CR (carriage return)

		return input;
	}

	/**
	 * Tabs, LF and CR survive removeInvisibleCharacters and only then become spaces, so that all
	 * whitespace runs can be collapsed at the end: "a\r\n b" gives "a b".
	 */
	public static String removeNonAsciiCharacters(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}

		// Remove every character outside ASCII range 0x00 to 0x7f
		input = input.replaceAll("[^\\x00-\\x7F]", "");

		// Remove control characters
		input = CTextUtils.removeInvisibleCharacters(input);

		// Replace control invisible characters (LF, CRLF, TAB) with 1 space
		input = CTextUtils.replaceTabLfAndCrWithSpace(input);

		// Replace consecutive whitespaces with 1 space character
		input = input.replaceAll("\\s{2,}", " ");

		return input;
	}

	public static String replaceTabLfAndCrWithSpace(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		input = input.replaceAll("\\x09", " ");
		input = input.replaceAll("\\x0a", " ");
		input = input.replaceAll("\\x0d", " ");

		return input;
	}	
	
	public static String removeSpace(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		input = input.replaceAll("\\x20", "");

		return input;
	}

	public static String removeDuplicateSpaces(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		// Single spaces match as well and are rewritten unchanged. Only 0x20 is collapsed, not
		// tabs.
		input = input.replaceAll("\\x20{1,}", " ");

		return input;
	}

	public static String removeSpacesBetweenPseudoHtmlTags(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		// Removes a single space between "]" and "[": "[b] [i]" becomes "[b][i]".
		input = input.replaceAll("\\] \\[", "\\]\\[");

		return input;
	}

	public static String replaceForbiddenCharacters(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		// '$' and '\' become "[x24]" and "[x5c]"; rereplaceForbiddenCharacters turns them back.
		input = input.replaceAll("\\x24", "[x24]");
		input = input.replaceAll("\\x5c", "[x5c]");

		input = CTextUtils.removeInvisibleCharacters(input);
		return input;
	}

	public static String rereplaceForbiddenCharacters(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		// "\\$" is needed because a bare '$' in a replacement refers to a group. Control
		// characters removed by replaceForbiddenCharacters are not restored.
		input = input.replaceAll("\\[x24\\]", "\\$");
		input = input.replaceAll("\\[x5c\\]", "\\\\");

		return input;
	}

	public static String replaceComparisonUselesscharacters(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		input = CTextUtils.removeInvisibleCharacters(input);
		input = CTextUtils.removeCrLfAndSpaceCharacters(input);
		
		input = input.replaceAll("\\x09", "\\t");

		input = input.replaceAll("\\x22", "");
		input = input.replaceAll("\\x23", "");
		input = input.replaceAll("\\x24", "");
		input = input.replaceAll("\\x25", "");
		input = input.replaceAll("\\x26", "");
		input = input.replaceAll("\\x27", "");
		input = input.replaceAll("\\x28", "");
		input = input.replaceAll("\\x29", "");
		input = input.replaceAll("\\x2A", "");
		input = input.replaceAll("\\x2B", "");
		input = input.replaceAll("\\x2C", "");
		input = input.replaceAll("\\x2D", "");
		input = input.replaceAll("\\x2E", "");
		input = input.replaceAll("\\x2F", "");
		input = input.replaceAll("\\x3A", "");
		input = input.replaceAll("\\x3B", "");
		input = input.replaceAll("\\x3F", "");

		input = input.replaceAll("\\x40", "");
		input = input.replaceAll("\\x5B", "");
		input = input.replaceAll("\\x5C", "");
		input = input.replaceAll("\\x5D", "");
		input = input.replaceAll("\\x5E", "");
		input = input.replaceAll("\\x5F", "");
		input = input.replaceAll("\\x60", "");

		input = input.replaceAll("\\x7B", "");
		input = input.replaceAll("\\x7C", "");
		input = input.replaceAll("\\x7D", "");
		input = input.replaceAll("\\x7E", "");
		input = input.replaceAll("\\x7F", "");

		return input;
	}

	public static String escapeStringforRegex(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		// Backslash comes first here as well; escaping it later would double the backslash already
		// put before every other metacharacter.
		input = input.replaceAll("\\\\", "\\\\\\\\");
		input = input.replaceAll("\\$", "\\\\\\$");
		input = input.replaceAll("\\^", "\\\\\\^");
		input = input.replaceAll("\\.", "\\\\\\.");
		input = input.replaceAll("\\|", "\\\\\\|");
		input = input.replaceAll("\\?", "\\\\\\?");
		input = input.replaceAll("\\*", "\\\\\\*");
		input = input.replaceAll("\\+", "\\\\\\+");
		input = input.replaceAll("\\(", "\\\\\\(");
		input = input.replaceAll("\\)", "\\\\\\)");
		input = input.replaceAll("\\[", "\\\\\\[");
		input = input.replaceAll("\\]", "\\\\\\]");
		input = input.replaceAll("\\{", "\\\\\\{");
		input = input.replaceAll("\\}", "\\\\\\}");
	
		input = CTextUtils.removeInvisibleCharacters(input);
		return input;
	}

	public static String escapeStringForDatabase(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		// Replace ' with ''
		input = input.replaceAll("'", "''");
		// Neither replacement adds the character the other looks for, so the order of these two
		// steps does not matter.
		input = input.replaceAll("\\\\", "\\\\\\\\");

		input = CTextUtils.removeInvisibleCharacters(input);
		return input;
	}
	
	/**
	 * Breaking "]]>" apart keeps the text from closing an enclosing CDATA section early.
	 */
	public static String escapeStringForCDATA(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		// Replace ']]>' with '] ] >'
		input = input.replaceAll("]]>", "] ] >");

		input = CTextUtils.removeInvisibleCharacters(input);
		return input;
	}

	public static String insertParamValues(String input, String paramTableHeader[], String paramTableContent[][],
			int index) {
		for (int i = 0; i < paramTableHeader.length; i++) {
			// Placeholders take the form "%name%". Names are regex-escaped and values are quoted,
			// so '$' and '\' in a value stay as they are.
			// paramTableContent[index] needs at least as many entries as paramTableHeader.
			input = input.replaceAll("%" + escapeStringforRegex(paramTableHeader[i]) + "%", Matcher.quoteReplacement(paramTableContent[index][i]));
		}
		return input;
	}

	/**
	 * One ';' is removed at each end; the trailing one goes only if more than one character is
	 * left. ";a;" gives "a", and ";;" gives ";". null is returned as null.
	 */
	public static String removeLeadingAndEndingSemiColumns(String input) {
		if (input != null) {
			if (input.length() > 0) {
				if (input.charAt(0) == ';') {
					input = input.substring(1);
				}
			}
			if (input.length() > 1) {
				if (input.charAt(input.length() - 1) == ';') {
					input = input.substring(0, input.length() - 1);
				}
			}
		}
		return input;
	}

	/**
	 * Same rule as for semicolons: "[x]" gives "x", and "[]" gives "]".
	 */
	public static String removeLeadingAndEndingBrackets(String input) {
		if (input != null) {
			if (input.length() > 0) {
				if (input.charAt(0) == '[') {
					input = input.substring(1);
				}
			}
			if (input.length() > 1) {
				if (input.charAt(input.length() - 1) == ']') {
					input = input.substring(0, input.length() - 1);
				}
			}
		}
		return input;
	}
	
	public static String escapeURIParameters(String input) {
		// If the encoding is unsupported, the input is returned unencoded.
		try{
			return URLEncoder.encode(input, "UTF-8");
		}catch(UnsupportedEncodingException e){
			System.err.println("escape URI string failed");
			return input;
		}
	}

	public static String escapeURIString(String input) {
		String output = escapeURIParameters(input);
		// URLEncoder turns a space into '+' and a literal '+' into "%2B". So every '+' left here
		// came from a space and can become "%20".
		return output.replaceAll("\\+", "%20");
	}

	public static String escapeURLString(String input) {
		// Replace % with %25
		String output = input.replaceAll("\\x25", "%25");

		output = output.replaceAll("\"", "%22");
		output = output.replaceAll(" ", "%20");
		output = output.replaceAll("\\x3C", "%3C"); // <
		output = output.replaceAll("\\x3E", "%3E"); // >
		output = output.replaceAll("\\x23", "%23");
		output = output.replaceAll("\\x7B", "%7B"); // {
		output = output.replaceAll("\\x7D", "%7D"); // }
		output = output.replaceAll("\\x7C", "%7C");
		output = output.replaceAll("\\x5C", "%5C"); // \
		output = output.replaceAll("\\x5E", "%5E");
		output = output.replaceAll("\\x7E", "%7E");
		output = output.replaceAll("\\x5B", "%5B"); // [
		output = output.replaceAll("\\x5D", "%5D"); // ]
		output = output.replaceAll("\\x60", "%60"); // `
		// Each char from U+00C0 to U+00FF becomes '%' plus its own code as a single byte, not its
		// UTF-8 bytes; 'é' (U+00E9) gives "%E9". Characters above U+00FF are left as they are.
		output = output.replaceAll("\\xC0", "%C0");
		output = output.replaceAll("\\xC1", "%C1");
		output = output.replaceAll("\\xC2", "%C2");
		output = output.replaceAll("\\xC3", "%C3");
		output = output.replaceAll("\\xC4", "%C4");
		output = output.replaceAll("\\xC5", "%C5");
		output = output.replaceAll("\\xC6", "%C6");
		output = output.replaceAll("\\xC7", "%C7");
		output = output.replaceAll("\\xC8", "%C8");
		output = output.replaceAll("\\xC9", "%C9");
		output = output.replaceAll("\\xCA", "%CA");
		output = output.replaceAll("\\xCB", "%CB");
		output = output.replaceAll("\\xCC", "%CC");
		output = output.replaceAll("\\xCD", "%CD");
		output = output.replaceAll("\\xCE", "%CE");
		output = output.replaceAll("\\xCF", "%CF");
		output = output.replaceAll("\\xD0", "%D0");
		output = output.replaceAll("\\xD1", "%D1");
		output = output.replaceAll("\\xD2", "%D2");
		output = output.replaceAll("\\xD3", "%D3");
		output = output.replaceAll("\\xD4", "%D4");
		output = output.replaceAll("\\xD5", "%D5");
		output = output.replaceAll("\\xD6", "%D6");
		output = output.replaceAll("\\xD7", "%D7");
		output = output.replaceAll("\\xD8", "%D8");
		output = output.replaceAll("\\xD9", "%D9");
		output = output.replaceAll("\\xDA", "%DA");
		output = output.replaceAll("\\xDB", "%DB");
		output = output.replaceAll("\\xDC", "%DC");
		output = output.replaceAll("\\xDD", "%DD");
		output = output.replaceAll("\\xDE", "%DE");
		output = output.replaceAll("\\xDF", "%DF");
		output = output.replaceAll("\\xE0", "%E0");
		output = output.replaceAll("\\xE1", "%E1");
		output = output.replaceAll("\\xE2", "%E2");
		output = output.replaceAll("\\xE3", "%E3");
		output = output.replaceAll("\\xE4", "%E4");
		output = output.replaceAll("\\xE5", "%E5");
		output = output.replaceAll("\\xE6", "%E6");
		output = output.replaceAll("\\xE7", "%E7");
		output = output.replaceAll("\\xE8", "%E8");
		output = output.replaceAll("\\xE9", "%E9");
		output = output.replaceAll("\\xEA", "%EA");
		output = output.replaceAll("\\xEB", "%EB");
		output = output.replaceAll("\\xEC", "%EC");
		output = output.replaceAll("\\xED", "%ED");
		output = output.replaceAll("\\xEE", "%EE");
		output = output.replaceAll("\\xEF", "%EF");
		output = output.replaceAll("\\xF0", "%F0");
		output = output.replaceAll("\\xF1", "%F1");
		output = output.replaceAll("\\xF2", "%F2");
		output = output.replaceAll("\\xF3", "%F3");
		output = output.replaceAll("\\xF4", "%F4");
		output = output.replaceAll("\\xF5", "%F5");
		output = output.replaceAll("\\xF6", "%F6");
		output = output.replaceAll("\\xF7", "%F7");
		output = output.replaceAll("\\xF8", "%F8");
		output = output.replaceAll("\\xF9", "%F9");
		output = output.replaceAll("\\xFA", "%FA");
		output = output.replaceAll("\\xFB", "%FB");
		output = output.replaceAll("\\xFC", "%FC");
		output = output.replaceAll("\\xFD", "%FD");
		output = output.replaceAll("\\xFE", "%FE");
		output = output.replaceAll("\\xFF", "%FF");

		return output;
	}	

	public static String unDoubleQuote(String input) {
		// Checks string not null
		if (input == null) {
			return "";
		}
		// The length check keeps a lone '"' from being treated as both opening and closing quote.
		if ((input.length() > 1) && (input.charAt(0) == '"') && (input.charAt(input.length() - 1) == '"')) {
			return input.substring(1, input.length() - 1);
		} else {
			return input;
		}
	}
	
	public static String extractBodyFromHtml(String input){
		// The 6 is the length of "<body>". Both "<body>" without attributes and "</body>" must be
		// present in this exact lower-case form.
		int beginIndex = input.indexOf("<body>") + 6;
		int endIndex = input.indexOf("</body>");
		String output = input.substring(beginIndex, endIndex);
		return output.trim();
	}		
	
	/**
	 * Spaces next to each line break are absorbed into the "<br/>".
	 */
	public static String crlfToBR(String input){
		// Replace carriage returns (LF, CR or both) with html line break
		String output = input.replaceAll("\\x20*\\x0D?\\x0A\\x20*", "<br/>");
		output = output.replaceAll("\\x20*\\x0D\\x20*", "<br/>");
		return output;
	}
	
	/* Text requirement checks */
	public static boolean doesTextHasMimumLength(String input, int minLength) {
		// A minimum of 0 accepts any input, including null.
		if (minLength == 0){
			return true; // Always accepted
		}
		return (input.length() >= minLength); // Minimum length check
	}
	public static boolean doesTextHasUppercaseCharacters(String input) {
		// Only the ASCII letters A to Z count; accented capitals do not.
		Pattern uppercaseLetter = Pattern.compile("[A-Z]"); // Uppercase character check
	    Matcher hasUppercaseLetter = uppercaseLetter.matcher(input);
	    return hasUppercaseLetter.find(); 
	}	
	public static boolean doesTextHasLowercaseCharacters(String input) {
		Pattern lowercaseLetter = Pattern.compile("[a-z]"); // Lowercase character check
	    Matcher hasLowercaseLetter = lowercaseLetter.matcher(input);
	    return hasLowercaseLetter.find(); 
	}	
	public static boolean doesTextHasSpecialCharacters(String input) {
		// '-' is placed last in the class so it is a literal, not a range. Only the characters
		// listed here count as special.
		Pattern specialCharacter = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]"); // Special character check
	    Matcher hasSpecialCharacter = specialCharacter.matcher(input);
	    return hasSpecialCharacter.find(); 
	}	
	public static boolean doesTextHasNumberCharacters(String input) {
		Pattern number = Pattern.compile("[0-9]"); // Number check
	    Matcher hasNumber = number.matcher(input);
	    return hasNumber.find();
	}		
	
    /** Return obfuscated email address **/
    public static String obfuscateEmailAddress(String input) {
        // Split the email address into username and domain parts
        String[] parts = input.split("@");
        String username = parts[0];
        String domain = parts[1];
        
        StringBuffer obfuscatedUsername = new StringBuffer();
        
        // Keep only first character and last character of username
        if (username.length() > 3) {
        	obfuscatedUsername.append(username.charAt(0));
            for (int i = 0; i < username.length() - 2; i++) {
            	obfuscatedUsername.append("*");
            }
            obfuscatedUsername.append(username.charAt(username.length() - 1));
        }else {
            for (int i = 0; i < username.length(); i++) {
            	obfuscatedUsername.append("*");
            }            
        }
        
        // Combine obfuscated username with domain name
        StringBuffer obfuscatedEmailAddress = new StringBuffer();
        obfuscatedEmailAddress.append(obfuscatedUsername);
        obfuscatedEmailAddress.append("@");
        obfuscatedEmailAddress.append(domain);

        return obfuscatedEmailAddress.toString();
    } 	    
    
    /** Return obfuscated token **/
    public static String obfuscateToken(String input) {
    	if (input == null) {
    		return null;
    	}else {
	        StringBuffer obfuscatedToken = new StringBuffer();
	        // The token keeps its length: "abcdefgh" gives "ab****gh". Four characters or fewer
	        // are fully masked.
	        if (input.length() > 4) {
	        	// Keep only first 2 characters & last 2 characters of token
	        	obfuscatedToken.append(input.substring(0,2));
	            for (int i = 0; i < (input.length() - 4); i++) {
	            	obfuscatedToken.append("*");
	            }
	            obfuscatedToken.append(input.substring(input.length()-2));
	        }else {
	            for (int i = 0; i < input.length(); i++) {
	            	obfuscatedToken.append("*");
	            }         	
	        }
	
	        return obfuscatedToken.toString();
    	}
    } 		
	
}
