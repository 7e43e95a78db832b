/*
 * Checks CTestcaseProcedureUtils, which renders a test-case procedure as a bracket-tag table in
 * the grid and tree layouts, and also from Gherkin JSON. The procedure XML holds its steps as
 * escaped XML text inside the procedure element, so the helpers must unescape that text before
 * they can read the step and check objects.
 */
package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

public class CTestcaseProcedureUtilsTest {

	/**
	 * Inside the escaped text, &amp;amp; is escaped twice. The text close & quit in the expected
	 * grid shows that both levels are undone.
	 */
	private static final String PROCEDURE = "<procedure>&lt;steps&gt;"
			+ "&lt;object type='step' description='open'&gt;&lt;object type='check' description='shown'/&gt;&lt;object type='check' description='ready'/&gt;&lt;/object&gt;"
			+ "&lt;object type='rt'&gt;&lt;object type='step' description='close &amp;amp; quit'/&gt;&lt;/object&gt;"
			+ "&lt;/steps&gt;</procedure>";

	// Testcase procedures (grid, tree, Gherkin) to HTML
	@Test
	public void proceduresToHtml() {
		// The check children of a step go in that step's row, joined by newlines. The step under
		// the rt object gets a row of its own with an empty checks cell.
		assertEquals("[table][tr][th]Steps[/th][th]Checks[/th][/tr][tr][td]open[/td][td]shown\nready[/td][/tr]"
				+ "[tr][td]close & quit[/td][td][/td][/tr][/table]", CTestcaseProcedureUtils.testcaseGridProcedureXmlToHtml(PROCEDURE));
		String tree = CTestcaseProcedureUtils.testcaseTreeProcedureXmlToHtml(PROCEDURE);
		assertTrue(tree.startsWith("[table][tr][th]Steps[/th][th]Parameters[/th][th]Checks[/th][/tr][tr][td]open[/td]"), tree);

		Hashtable<String, String> statements = new Hashtable<String, String>();
		// Statement texts are keyed by type, an underscore and id. So the statement with id 7 and
		// type 1 reads a user, and the one with id 8 and type 3 reads it works.
		statements.put("1_7", "a user");
		statements.put("3_8", "it works");
		String gherkin = CTestcaseProcedureUtils.testGherkinJsonToHtml("{\"Features\":[{\"name\":\"F\",\"Scenarios\":[{\"name\":\"S\","
				+ "\"statements\":[{\"id\":\"7\",\"type\":1},{\"id\":\"8\",\"type\":3}],\"examples\":[{\"rows\":[\"|a|\"]}]}]}]}", statements);
		// A type-1 statement fills the Steps cell and a type-3 statement fills the Checks cell,
		// each in its own row.
		assertTrue(gherkin.startsWith("[b]Feature: F[/b]\n[b]Scenario: S[/b][table][tr][th]Steps[/th][th]Checks[/th][/tr]"
				+ "[tr][td]a user[/td][td][/td][/tr][tr][td][/td][td]it works[/td][/tr][/table]"), gherkin);
		// Each example row goes into a pre block followed by a newline.
		assertTrue(gherkin.contains("[pre]|a|\n[/pre]"), gherkin);
	}
}
