/*
 * Exercises CXmlDocumentFactory on small literal XML strings. It covers parsing with and without a
 * byte order mark, typed XPath reads, text and CDATA content, XSLT and serialization. It also
 * covers set operations on flat lists of elements keyed by an attribute, and copying attributes
 * from a table. ids turns each result into a comma-separated list of id attributes, so one string
 * checks both the members and the order of a set operation.
 */
package com.zenrano.xcommon;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CXmlDocumentFactoryTest {

	private static Element root(String xml) {
		return CXmlDocumentFactory.createXMLDoc(xml).getDocumentElement();
	}

	// Parse, XPath reads, XSLT, node to string, flat node sets, attributes
	@Test
	public void xmlDocuments() {
		Document document = CXmlDocumentFactory.createXMLDoc(CXmlDocumentFactory.removeBOMIfAnyFromXmlContent("\uFEFF<r><o id=\"1\" n=\"2.5\" b=\"true\"><![CDATA[text]]></o></r>"));
		assertNotNull(document);
		// Unbalanced XML gives null rather than an exception.
		assertNull(CXmlDocumentFactory.createXMLDoc("<r>"));
		Node o = CXmlDocumentFactory.getNodeFromXPath(document, "/r/o");
		assertEquals(1, CXmlDocumentFactory.getNodeIntegerValueFromXPath(o, "@id"));
		assertEquals(2.5, CXmlDocumentFactory.getNodeDoubleValueFromXPath(o, "@n"));
		assertTrue(CXmlDocumentFactory.getNodeBooleanValueFromXPath(o, "@b"));
		assertEquals("text", CXmlDocumentFactory.getNodeTextOrCDataContent(o));
		// The serialized attributes come out in alphabetical order (b, id, n), not in source
		// order.
		assertTrue(CXmlDocumentFactory.nodeToString(o).contains("<o b=\"true\" id=\"1\" n=\"2.5\">"));

		String xsl = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
				+ "<xsl:output method=\"text\"/><xsl:template match=\"/\">id=<xsl:value-of select=\"r/o/@id\"/></xsl:template></xsl:stylesheet>";
		// The stylesheet uses text output, so the result is the bare string with no XML
		// declaration.
		assertEquals("id=1", CXmlDocumentFactory.getTransformedXML("<r><o id=\"1\"/></r>", xsl));

		Element all = root("<l><object id=\"1\"/><object id=\"2\"/><object id=\"3\"/></l>");
		Element some = root("<l><object id=\"2\"/><object id=\"4\"/></l>");
		// The ids of the first list keep their order and the new id 4 is appended; the shared id 2
		// appears only once.
		assertEquals("1,2,3,4", ids(CXmlDocumentFactory.mergeFlatNodes(all, some, "object", "id")));
		// The result keeps the nodes of the first list whose id is absent from the second.
		assertEquals("1,3", ids(CXmlDocumentFactory.diffFlatNodes(all, some, "object", "id")));
		// With {2} as the second list and an empty third, the expected result is the first list
		// without id 2.
		assertEquals("1,3", ids(CXmlDocumentFactory.intersectFlatNodes(all, root("<l><object id=\"2\"/></l>"), root("<l/>"), "object", "id")));
		// The node with id 2 is replaced by the incoming one carrying v="new", with the vector
		// giving the key attributes.
		Node overwritten = CXmlDocumentFactory.overwriteFlatNodes(all, root("<l><object id=\"2\" v=\"new\"/></l>"), "object", new Vector<String>(Arrays.asList("id")));
		assertEquals("new", CXmlDocumentFactory.getNodeStringValueFromXPath(overwritten, "object[@id='2']/@v"));

		// a node without the key attribute is skipped, and the others are still merged
		Element partial = root("<l><object/><object id=\"2\" v=\"new\"/><object id=\"5\"/></l>");
		// The keyless node is dropped, id 2 is not duplicated and id 5 is appended, so the result
		// is 1,2,3,5.
		assertEquals("1,2,3,5", ids(CXmlDocumentFactory.mergeFlatNodes(root("<l><object id=\"1\"/><object id=\"2\"/><object id=\"3\"/></l>"), partial, "object", "id")));
		overwritten = CXmlDocumentFactory.overwriteFlatNodes(root("<l><object/><object id=\"2\"/></l>"), partial, "object", new Vector<String>(Arrays.asList("id")));
		assertEquals("new", CXmlDocumentFactory.getNodeStringValueFromXPath(overwritten, "object[@id='2']/@v"));

		// the value is stored as it is, and escaped once when written
		Hashtable<String, String> values = new Hashtable<String, String>();
		values.put("owner", "R&D <x>");
		values.put("team", "R&D <x>");
		Element target = root("<o owner=\"kept\"/>");
		// owner already exists and keeps its value, team is copied from the table, and unit, which
		// has no table entry, gets "-".
		CXmlDocumentFactory.addAttributes(target, new Vector<String>(Arrays.asList("owner", "team", "unit")), values);
		assertEquals("kept", target.getAttribute("owner"));
		assertEquals("R&D <x>", target.getAttribute("team"));
		// The serialized node is the failure message, so a failing run shows the escaping that was
		// produced.
		assertTrue(CXmlDocumentFactory.nodeToString(target).contains("team=\"R&amp;D &lt;x&gt;\""), CXmlDocumentFactory.nodeToString(target));
		assertEquals("-", target.getAttribute("unit"));
	}

	private static String ids(Node node) {
		StringBuffer output = new StringBuffer();
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			// Every child is cast to Element, so the inputs contain no whitespace text between
			// elements.
			output.append(i > 0 ? "," : "").append(((Element) node.getChildNodes().item(i)).getAttribute("id"));
		}
		return output.toString();
	}
}
