/*
 * Checks the syntax colouring of two styled documents shown in a JTextPane: CPseudoHtmlDocument
 * for bracket tags and %name% markers, and CSqlQueryDocument for SQL. Each case sets or edits the
 * text and then reads the foreground colour of single characters through colorAt.
 */
package com.zenrano.xcommon;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;

public class CPseudoHtmlDocumentTest {

	private static Color colorAt(StyledDocument document, int offset) {
		AttributeSet attributes = document.getCharacterElement(offset).getAttributes();
		// null means the character run defines no foreground, that is, uncoloured text.
		return attributes.isDefined(StyleConstants.Foreground) ? StyleConstants.getForeground(attributes) : null;
	}

	// Rich-text editor document, highlighted as text is set, typed and pasted
	@Test
	public void pseudoHtmlDocument() throws Exception {
		JTextPane pane = new JTextPane();
		CPseudoHtmlDocument document = new CPseudoHtmlDocument(pane);
		pane.setDocument(document);

		pane.setText("say [b]hi[/b] now");
		// Offset 4 is the '[' of "[b]" and offset 12 is the ']' of "[/b]", so both tags are
		// coloured while the plain "s" at offset 0 is not.
		assertEquals(IConstantsStyle.COLOR_BOLD, colorAt(document, 4));
		assertEquals(IConstantsStyle.COLOR_BOLD, colorAt(document, 12));
		assertEquals(null, colorAt(document, 0));

		// Text added with insertString is coloured as well as text set through setText.
		document.insertString(document.getLength(), " [i]x[/i] %p%", null);
		String text = document.getText(0, document.getLength());
		assertEquals(IConstantsStyle.COLOR_ITALIC, colorAt(document, text.indexOf("[i]")));
		assertEquals(IConstantsStyle.COLOR_PARAM, colorAt(document, text.indexOf("p%")));

		// The first three characters, "say", are wrapped in firebrick tags.
		document.setFireBrick(0, 3);
		assertTrue(document.getText(0, document.getLength()).startsWith("[firebrick]say[/firebrick] [b]"));
		// insertTable returns the offset just past the table it inserted, which is the document
		// end here.
		int end = document.insertTable(document.getLength());
		assertEquals(document.getLength(), end);
		assertTrue(document.getText(0, end).endsWith("\n[table]\n   [tr][th][/th][th][/th][/tr]\n   [tr][td][/td][td][/td][/tr]\n[/table]\n"));
		// end - 3 falls inside the closing "[/table]" tag, before its ']' and the final newline.
		assertEquals(IConstantsStyle.COLOR_TABLE, colorAt(document, end - 3));

		pane.setText("[u]u[/u]");
		assertEquals(IConstantsStyle.COLOR_UNDERLINE, colorAt(document, 0));
	}

	// SQL editor document
	@Test
	public void sqlQueryDocument() throws Exception {
		JTextPane pane = new JTextPane();
		CSqlQueryDocument document = new CSqlQueryDocument();
		pane.setDocument(document);
		Vector<String> keywords = new Vector<String>();
		keywords.add("TESTS");
		document.setKeywordVector(keywords);

		// "select" starts at 0, "from" covers 12 to 15, "tests" 17 to 21 and "where" 23 to 27,
		// while offset 8 is inside "name". The keyword was given as "TESTS", yet the lower-case
		// word is coloured.
		pane.setText("select name from tests where id is null");
		assertEquals(new Color(200, 50, 50), colorAt(document, 0));
		assertEquals(new Color(60, 60, 180), colorAt(document, 13));
		assertEquals(new Color(150, 150, 0), colorAt(document, 18));
		assertEquals(new Color(50, 180, 50), colorAt(document, 24));
		assertEquals(null, colorAt(document, 8));

		// Removing the 's' leaves "elect", which is not coloured.
		document.remove(0, 1);
		assertEquals(null, colorAt(document, 0));
	}
}
