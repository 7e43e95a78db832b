/*
 * Checks the string helpers of CTextUtils and the SQL text builders of CSqlUtils against exact
 * expected outputs. The text part covers cutting, wrapping, escaping and unescaping, searching
 * between markers, filling %name% placeholders from a table row, password rules and masking. The
 * SQL part covers escaping per database type, placeholder replacement, date literals, loop
 * sections that repeat part of a statement once per value, and the filter that accepts or refuses
 * a user query.
 */
package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.zenrano.xcommon.CSnmpResultBinding;

public class CTextUtilsTest {

	// Cut, escape, unescape, clean, search, parameter insertion, password rules, masking
	@Test
	public void textUtilities() {
		// Three characters are kept, and three dots show that the text was cut.
		assertEquals("abc...", CTextUtils.leftWithIndicators("abcdef", 3));
		assertEquals("ef", CTextUtils.right("abcdef", 2));
		// With a width of 5 each word fits on a line of its own. A word longer than the width, as
		// abcdefghi with 4, is cut every 4 characters. The string hello world is 11 characters,
		// one over 10, so it breaks at the space.
		assertEquals("aaa<br/>bbb<br/>ccc", CTextUtils.objectNameOnSeveralLines("aaa bbb ccc", 5));
		assertEquals("abcd<br/>efgh<br/>i", CTextUtils.objectNameOnSeveralLines("abcdefghi", 4));
		assertEquals("hello<br/>world", CTextUtils.objectNameOnSeveralLines("hello world", 10));

		assertEquals("R&amp;D &lt;x&gt; &quot;q&quot;", CTextUtils.escapeAttributeString("R&D <x> \"q\""));
		assertEquals("R&D <x> \"q\"", CTextUtils.unescapeAttributeString("R&amp;D &lt;x&gt; &quot;q&quot;"));
		// The slash and the newline are both escaped with a backslash.
		assertEquals("a\\/b\\n", CTextUtils.escapeJsonValue("a/b\n"));
		assertEquals("a\\nb\\tc", CTextUtils.replaceInvisibleCharactersInJson("a\nb\tc"));
		// The carriage return and the line feed are taken out, which leaves a, then the space
		// before b.
		assertEquals("a b", CTextUtils.removeNonAsciiCharacters("a\r\n b"));

		// every match is found, empty ones included, and the search ends
		assertEquals(Arrays.asList("", "y"), CTextUtils.searchInString("<a></a><a>y</a>", "<a>", "</a>"));
		assertEquals(Arrays.asList(""), CTextUtils.searchInString("x<a></a>", "<a>", "</a>"));
		// Only the text between the first pair of markers is returned, and a string with no marker
		// gives null.
		assertEquals("1", CTextUtils.searchFirstInString("[1][2]", "[", "]"));
		assertNull(CTextUtils.searchFirstInString("none", "[", "]"));

		// values go in as they are, '$' and '\' included
		String[] header = { "price", "path" };
		String[][] content = { { "$5", "C:\\temp" } };
		// Row 0 of content fills each %header% placeholder with the value in the same column.
		assertEquals("$5 in C:\\temp", CTextUtils.insertParamValues("%price% in %path%", header, content, 0));

		assertTrue(CTextUtils.doesTextHasMimumLength("abcd", 4));
		assertFalse(CTextUtils.doesTextHasUppercaseCharacters("abc"));
		assertTrue(CTextUtils.doesTextHasSpecialCharacters("a-b"));
		assertTrue(CTextUtils.doesTextHasNumberCharacters("a1"));
		// The local part keeps its first and last letters, so john becomes j**n, and the domain is
		// shown in full. The token keeps its first two and last two characters and masks the four
		// between them.
		assertEquals("j**n@example.org", CTextUtils.obfuscateEmailAddress("john@example.org"));
		assertEquals("ab****gh", CTextUtils.obfuscateToken("abcdefgh"));

		// a Windows line end gives one line break
		assertEquals("a<br/>b<br/>c", CTextUtils.crlfToBR("a\r\nb\nc"));
	}

	// SQL text building and the user-query filter
	@Test
	public void sqlText() {
		// Type 1 doubles both the single quote and the backslash, while type 3 doubles only the
		// quote.
		assertEquals("O''Neil \\\\x", CSqlUtils.escapeStringForDatabase("O'Neil \\x", (short) 1));
		assertEquals("O''Neil \\x", CSqlUtils.escapeStringForDatabase("O'Neil \\x", (short) 3));
		assertEquals("select * from t where name='a$b'", CSqlUtils.computeStatement("select * from t where name='#name#'", new String[][] { { "#name#", "a$b" } }));
		// Under type 1 a date alone gets the time 00:00:01. Under type 3 an ISO date-time loses
		// its dashes, the T, the milliseconds and the Z. An empty string gives the SQL word NULL,
		// without quotes.
		assertEquals("'2020-01-02 00:00:01'", CSqlUtils.dateTime("2020-01-02", (short) 1));
		assertEquals("'20200102 10:00:00'", CSqlUtils.dateTime("2020-01-02T10:00:00.000Z", (short) 3));
		assertEquals("NULL", CSqlUtils.dateTime("", (short) 1));

		String pattern = "insert into x values " + CSqlUtils.SQL_LOOP_START + "(#id#)" + CSqlUtils.SQL_LOOP_STOP + ";";
		// The text between the loop markers is repeated once per id and the copies are joined with
		// the comma. The result is a vector that holds one statement.
		assertEquals("[insert into x values (1),(2);]", CSqlUtils.computeMultipleStatement(pattern, "#id#", new Vector<Integer>(Arrays.asList(1, 2)), ",").toString());

		// looped text and monitoring names are kept as they are, '$', '\\' and quotes included
		Vector<String> names = new Vector<String>(Arrays.asList("a$1", "b\\c"));
		Vector<String> none = new Vector<String>(Arrays.asList("", ""));
		String loops = "insert into x values " + CSqlUtils.SQL_LOOP_START + "(#0#,'#1#')" + CSqlUtils.SQL_LOOP_STOP;
		assertEquals("[insert into x values (9,'a$1'),(9,'b\\c')]", CSqlUtils.computeMultipleStatement(loops, "#0#", "9", "#1#", names,
				"#2#", none, "#3#", none, "#4#", none, "#5#", none, ",").toString());
		String monitoring = "insert into m values " + CSqlUtils.SQL_LOOP_START + "(#class#,#subclass#,#value#)" + CSqlUtils.SQL_LOOP_STOP;
		// The quote in the class name is doubled, the subclass keeps its $, and the value goes in
		// without quotes.
		assertEquals("[insert into m values ('O''Neil','$1',3)]", CSqlUtils.computeMultipleStatementMonitoring(monitoring,
				Arrays.asList(new CSnmpResultBinding("O'Neil", "$1", 3)), ",").toString());

		// an agent with no instance adds no delimiter
		String agents = "insert into a values " + CSqlUtils.SQL_LOOP_START + "(#s#,#a#,#i#,#y#,#any#)" + CSqlUtils.SQL_LOOP_STOP;
		// Agent 7 has one instance, agent 6 has none and agent 5 has two, so the statement holds 1
		// + 0 + 2 = 3 groups.
		Hashtable<Integer, Integer> instances = new Hashtable<Integer, Integer>();
		instances.put(7, 1);
		instances.put(6, 0);
		instances.put(5, 2);
		String statement = CSqlUtils.computeMultipleStatementToAffectSessionAgents(agents, "#s#", "99", "#a#", "#i#", instances,
				"#y#", new Hashtable<Integer, Short>(), "#any#", true, ",").get(0);
		assertFalse(statement.contains(",,"), statement);
		// Splitting on ),( counts the groups, which comes to 3 when agent 6 adds nothing.
		assertEquals(3, statement.split("\\),\\(").length, statement);

		// A plain select with a where clause passes. A select calling xp_cmdshell, a second
		// statement after a semicolon and a delete are all refused.
		assertTrue(CSqlUtils.isAuthorizedUserSqlQuery("SELECT name, updated_at FROM t WHERE a = 'x'"));
		assertFalse(CSqlUtils.isAuthorizedUserSqlQuery("SELECT xp_cmdshell('dir')"));
		assertFalse(CSqlUtils.isAuthorizedUserSqlQuery("select * from t; drop table t"));
		assertFalse(CSqlUtils.isAuthorizedUserSqlQuery("delete from t"));
	}
}
