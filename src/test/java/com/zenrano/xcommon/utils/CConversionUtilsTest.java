/*
 * Exercises the conversion helpers of CConversionUtils by calling each one with small literal
 * inputs and comparing the result, often its toString, with an exact expected string. Several
 * checks send a value to JSON and straight back through a pair of methods, or feed the output of
 * xmlToJson to a JSON reader, so one assertion covers both directions of a conversion. The tests
 * share no state: each one builds its own documents, maps and vectors, and the expected strings
 * fix the formats and key orders those helpers produce.
 */
package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.zenrano.xcommon.CSnmpResultBinding;
import com.zenrano.xcommon.CXmlDocumentFactory;
import com.zenrano.xcommon.type.CResultsStats;
import com.zenrano.xcommon.type.CTestAttribute;
import com.zenrano.xcommon.type.CTestcaseParam;
import com.zenrano.xcommon.type.IType;
import com.zenrano.xcommon.type.descriptor.CDescriptor;
import com.zenrano.xcommon.type.descriptor.CIdArrayDescriptor;
import com.zenrano.xcommon.type.descriptor.CIdDescriptor;

public class CConversionUtilsTest {

	// Collections, delimited strings, numbers, arrays
	@Test
	public void collectionsAndNumbers() {
		// An item that is not a number, here x, is skipped instead of failing the whole string, so
		// only 1 and 3 come back.
		assertEquals(Arrays.asList(1, 3), CConversionUtils.delimitedStringToIntegerVector("1,x,3"));
		assertEquals(Arrays.asList(4, 5), CConversionUtils.jsonArrayStringToIntegerVector("[4, 5]"));
		Vector<String> strings = CConversionUtils.delimitedStringToStringVector("a;b", ";");
		assertEquals("a|b", CConversionUtils.vectorToDelimitedString(strings, "|"));
		// Each byte becomes two upper-case hex digits: 10 gives 0A, and -1, read as the unsigned
		// 255, gives FF. The reverse call accepts lower case, and a digit that is not hex, such as
		// g, makes it return null.
		assertEquals("0AFF", CConversionUtils.byteArrayToByteArrayString(new byte[] { 10, -1 }));
		assertArrayEquals(new byte[] { 10, -1 }, CConversionUtils.stringToByteArrayString("0aff"));
		assertNull(CConversionUtils.stringToByteArrayString("0g"));
		// Rounds to the given number of decimals, so 79.5149 at two places is 79.51.
		assertEquals(79.51, CConversionUtils.roundDoubleToDouble(79.5149, 2));
		// The fraction is shown as a percentage: 0.79501 times 100 is 79.501, which rounds to 79.5
		// at one decimal and then gets a space and a percent sign.
		assertEquals("79.5 %", CConversionUtils.roundPercentageToString(0.79501, 1));

		Vector<Integer> ids = new Vector<Integer>(Arrays.asList(1, 2, 3, 4, 5));
		// Five ids cut into groups of two give two full groups and a last group that holds the
		// remaining 5.
		assertEquals("[[1, 2], [3, 4], [5]]", CConversionUtils.splitVectorInteger(ids, 2).toString());
		// With these arguments all five ids land in one IN clause on the given column. An empty
		// vector gives the clause id=0 instead of an empty IN list.
		assertEquals("id IN (1,2,3,4,5)", CConversionUtils.splitVectorIntegerToMultipleInClause((short) 2, ids, "id"));
		assertEquals("id=0", CConversionUtils.splitVectorIntegerToMultipleInClause((short) 2, new Vector<Integer>(), "id"));

		// keys are found by an equal value, not only by the same instance
		Hashtable<Integer, Integer> table = new Hashtable<Integer, Integer>();
		table.put(1, 1000);
		// Both lookups return the key whose value equals the one given. A value that no entry
		// holds, such as 7, gives null.
		assertEquals(1, CConversionUtils.hashtableKeyFromValue(table, Integer.valueOf(1000)));
		TreeMap<String, Integer> treeMap = new TreeMap<String, Integer>();
		treeMap.put("k", 2000);
		assertEquals("k", CConversionUtils.treeMapKeyFromValue(treeMap, Integer.valueOf(2000)));
		assertNull(CConversionUtils.hashtableKeyFromValue(table, 7));
	}

	// Server payloads into id tables and descriptor maps
	@Test
	public void serverPayloads() {
		// Each key element becomes an Integer key, and its vector holds the id attributes of the
		// key's value children, so key 3 maps to ids 1 and 2.
		assertEquals("{3=[1, 2]}", CConversionUtils.xmlHashtableToIntegerCIdHashtable(
				"<hashtable><key id=\"3\"><value id=\"1\"/><value id=\"2\"/></key></hashtable>").toString());
		assertEquals("{3=[(1, a)]}", CConversionUtils.jsonHashtableToIntegerCIdAndNameHashtable(
				"{\"hashtable\":{\"key\":{\"id\":3,\"value\":{\"id\":1,\"name\":\"a\"}}}}").toString());
		assertEquals("{3=[n : v]}", CConversionUtils.xmlHashtableToIntegerCNameAndValueHashtable(
				"<hashtable><key id=\"3\"><value name=\"n\" value=\"v\"/></key></hashtable>").toString());

		// a key with no value keeps its place, and the keys after it are read, as from XML
		String idAndNames = "<hashtable><key id=\"1\"><value id=\"5\" name=\"a\"/></key><key id=\"2\"/><key id=\"3\"><value id=\"6\" name=\"b\"/></key></hashtable>";
		// Converting the XML to JSON and then reading that JSON must give the same table as
		// reading the XML directly, including key 2, which has no value children.
		assertEquals(CConversionUtils.xmlHashtableToIntegerCIdAndNameHashtable(idAndNames).toString(),
				CConversionUtils.jsonHashtableToIntegerCIdAndNameHashtable(CConversionUtils.xmlToJson(idAndNames)).toString());
		// The expected string lists the keys as 3, 2, 1 and shows the key with no values as an
		// empty vector.
		assertEquals("{3=[n : v], 2=[], 1=[m : w]}", CConversionUtils.jsonHashtableToIntegerCNameAndValueHashtable(CConversionUtils.xmlToJson(
				"<hashtable><key id=\"1\"><value name=\"m\" value=\"w\"/></key><key id=\"2\"/><key id=\"3\"><value name=\"n\" value=\"v\"/></key></hashtable>")).toString());
		assertEquals("[(7, seven)]", CConversionUtils.jsonObjectsToIdAndNameVector(
				"{\"objects\":{\"object\":[{\"id\":7,\"name\":\"seven\"}]}}").toString());
		// Ids given as JSON strings are turned into Integers in document order.
		assertEquals(Arrays.asList(4, 9), CConversionUtils.jsonIdListToIntegerVector(
				"{\"list\":{\"object\":[{\"id\":\"4\"},{\"id\":\"9\"}]}}"));
		// numeric ids are read, and a malformed list gives an empty vector (the process goes on)
		assertEquals(Arrays.asList(4), CConversionUtils.jsonIdListToIntegerVector("{\"list\":{\"object\":{\"id\":4}}}"));
		assertEquals(Arrays.asList(), CConversionUtils.jsonIdListToIntegerVector("{\"list\":"));
		assertEquals(Arrays.asList("x", "y"), CConversionUtils.xmlListToStringVector(
				"<list><item name=\"x\"/><item name=\"y\"/></list>", "name"));
		assertEquals(Arrays.asList(5), CConversionUtils.xmlObjectsToIntegerVector(
				"<objects><object id=\"5\"/></objects>", "id"));

		// a form item with no value attribute gives its content
		String form = CConversionUtils.xmlToJson("<form><formItem id=\"3\">hello</formItem><formItem id=\"4\" value=\"v\"/></form>");
		// Items are looked up by their numeric id attribute. Item 3 has no value attribute and
		// gives its text, item 4 gives its value, and an id that no item has gives null.
		assertEquals("hello", CConversionUtils.getJsonformItemValue(form, 3));
		assertEquals("v", CConversionUtils.getJsonformItemValue(form, 4));
		assertNull(CConversionUtils.getJsonformItemValue(form, 5));
	}

	// JSON of domain maps
	@Test
	public void domainMapsJson() {
		HashMap<Integer, Vector<CTestAttribute>> attributes = new HashMap<Integer, Vector<CTestAttribute>>();
		Vector<CTestAttribute> attributeVector = new Vector<CTestAttribute>();
		attributeVector.add(new CTestAttribute(IType.TYPE_INTEGER, "count", "42"));
		attributeVector.add(new CTestAttribute(IType.TYPE_STRING, "label", "a \"b\"", true));
		attributeVector.add(new CTestAttribute(IType.TYPE_INTEGER, "runs", "1;3:4"));
		attributes.put(12, attributeVector);
		// The map goes to JSON and straight back, so every field of each attribute must survive
		// the round trip; key 12 is then read from the rebuilt map.
		Vector<CTestAttribute> back = CConversionUtils.jsonToHashmapTestAttributes(CConversionUtils.hashmapTestAttributesToJson(attributes)).get(12);
		assertEquals(42, back.get(0).getIntegerValue());
		// The single value 42 reads both as an integer and as a one-element list. The value 1;3:4
		// of the third attribute reads as the three integers 1, 3 and 4.
		assertEquals(Arrays.asList(42), back.get(0).getIntegerValues());
		assertEquals(Arrays.asList(1, 3, 4), back.get(2).getIntegerValues());
		// Double quotes inside the string value survive the JSON, and so does the dynamic flag
		// given to the constructor.
		assertEquals("a \"b\"", back.get(1).getStringValue());
		assertTrue(back.get(1).isDynamic());

		HashMap<Integer, Vector<CTestcaseParam>> params = new HashMap<Integer, Vector<CTestcaseParam>>();
		Vector<CTestcaseParam> paramVector = new Vector<CTestcaseParam>();
		paramVector.add(new CTestcaseParam(IType.TYPE_BOOLEAN, "on", true));
		params.put(5, paramVector);
		// The boolean parameter keeps its true value through the JSON round trip under key 5.
		assertTrue(CConversionUtils.jsonToHashmapTestcaseParams(CConversionUtils.hashmapTestcaseParamsToJson(params)).get(5).get(0).getBooleanValue());

		List<CSnmpResultBinding> bindings = new ArrayList<CSnmpResultBinding>();
		bindings.add(new CSnmpResultBinding("cpu", "load", 3));
		// The same method name converts both ways: the inner call turns the list into JSON and the
		// outer call reads it back into bindings.
		List<CSnmpResultBinding> bindingsBack = CConversionUtils.jsonToSnmpResultBinding(CConversionUtils.jsonToSnmpResultBinding(bindings));
		assertEquals("load", bindingsBack.get(0).getSubclassName());
		assertEquals(3, bindingsBack.get(0).getValue());

		CResultsStats stats = new CResultsStats(3, 1, 0, 2, 0, 0, 6);
		// Comparing the toString of the original and the rebuilt stats checks the round trip
		// without reading each count one by one.
		assertEquals(stats.toString(), CConversionUtils.jsonToResultsStats(CConversionUtils.resultsStatsToJson(stats)).toString());

		HashMap<Integer, CDescriptor> idArrays = new HashMap<Integer, CDescriptor>();
		idArrays.put(1, new CIdArrayDescriptor(new ArrayList<Integer>(Arrays.asList(7, 8))));
		// An id-array descriptor comes back printed as [7, 8] under key 1. An id descriptor keeps
		// its id field, here 9.
		assertEquals("{1=[7, 8]}", CConversionUtils.jsonToHashmapIdIdArray(CConversionUtils.hashmapIdIdArrayToJson(idArrays)).toString());
		HashMap<Integer, CDescriptor> idIds = new HashMap<Integer, CDescriptor>();
		idIds.put(2, new CIdDescriptor(9));
		assertEquals(9, CConversionUtils.jsonToHashmapIdId(CConversionUtils.hashmapIdIdToJson(idIds)).get(2).id);

		Hashtable<Integer, Hashtable<Integer, String>> booleans = new Hashtable<Integer, Hashtable<Integer, String>>();
		Hashtable<Integer, Hashtable<Integer, String>> integers = new Hashtable<Integer, Hashtable<Integer, String>>();
		Hashtable<Integer, Hashtable<Integer, String>> texts = new Hashtable<Integer, Hashtable<Integer, String>>();
		// Each object is filed by its typeAttr into one of the three tables, keyed first by testId
		// and then by id. The integer attribute lands in integers as 8, then 2, then 5, the string
		// one lands in texts, and booleans stays empty.
		CConversionUtils.jsonToSessionAttributes("{\"list\":{\"object\":[{\"typeAttr\":\"integer\",\"id\":2,\"value\":\"5\",\"testId\":8},"
				+ "{\"typeAttr\":\"string\",\"id\":3,\"value\":\"s\",\"testId\":8}]}}", booleans, integers, texts);
		assertEquals("{8={2=5}}", integers.toString());
		assertEquals("{8={3=s}}", texts.toString());
		assertTrue(booleans.isEmpty());
	}

	// XML to JSON and back, forms read-only / read-write
	@Test
	public void xmlAndJson() throws Exception {
		// With the second argument true the form is turned read-only: readOnly false comes out as
		// true, and the id 007 stays a string with its leading zeros.
		String json = CConversionUtils.xmlToJson("<form><formItem id=\"007\" readOnly=\"false\"/></form>", true);
		JSONObject item = new JSONObject(json).getJSONObject("form").getJSONObject("formItem");
		assertEquals("007", item.getString("id"));
		assertEquals("true", item.getString("readOnly"));
		// Called with both flags false, the value 007 is read as the number 7.
		assertEquals(7, new JSONObject(CConversionUtils.xmlToJson("<a><id>007</id></a>", false, false)).getJSONObject("a").getInt("id"));
		assertEquals("<a><id>1</id></a>", CConversionUtils.jsonToXml("{\"a\":{\"id\":\"1\"}}"));
		// Unclosed XML makes the conversion return null instead of throwing.
		assertNull(CConversionUtils.xmlToJson("<a>"));

		Document document = CXmlDocumentFactory.createXMLDoc("<root><x v=\"1\"/></root>");
		// The Element overload converts the tree under that element, and attributes become JSON
		// string fields.
		assertEquals("{\"root\":{\"x\":{\"v\":\"1\"}}}", CConversionUtils.xmlToJson(document.getDocumentElement()));
		// The two form helpers flip the readOnly attribute between true and false.
		assertEquals("<f readOnly=\"false\"/>", CConversionUtils.formToReadWriteForm("<f readOnly=\"true\"/>"));
		assertEquals("<f readOnly=\"true\"/>", CConversionUtils.formToReadOnlyForm("<f readOnly=\"false\"/>"));
	}

	// Rich text between pseudo-HTML and the other formats
	@Test
	public void richText() throws Exception {
		String pseudo = "[b]bold[/b] [i]it[/i] [firebrick]red[/firebrick]&#010;next";
		// Tags in square brackets become HTML tags. The colour name firebrick becomes a font tag
		// with the hex colour b22222, and the entity &#010; becomes a line break.
		assertEquals("<b>bold</b> <i>it</i> <font color=\"#b22222\">red</font><br/>next", CConversionUtils.pseudoHtmlToHtml(pseudo, false));
		// The plain-text form drops every tag but leaves the &#010; entity as it is.
		assertEquals("bold it red&#010;next", CConversionUtils.pseudoHtmlToPlainTextFormatting(pseudo));
		// Bold maps to asterisks and italics to underscores. The colour tag becomes a color block
		// named red.
		assertEquals("*bold* _it_ {color:red}red{color}&#010;next", CConversionUtils.pseudoHtmlToJiraFormatting(pseudo));
		assertEquals("[b]bold[/b] [i]it[/i] [u]u[/u]", CConversionUtils.jiraToPseudoHtmlFormating("*bold* _it_ +u+", false));

		// the whole closing tag is dropped
		assertEquals("a [b]b[/b] c", CConversionUtils.redmineToPseudoHtmlFormating("a *b* c", false));
		assertEquals("[b]bold[/b] x", CConversionUtils.gitlabToPseudoHtmlFormating("**bold** x", false));
		// A level-two heading becomes bold, underlined text that keeps the space after the hashes.
		// The following line is left as it is.
		assertEquals("[b][u] Title[/u][/b]\nnext", CConversionUtils.gitlabToPseudoHtmlFormating("## Title\nnext", false));
		// Three single quotes around a word mark it bold in that format.
		assertEquals("[b]b[/b] x", CConversionUtils.tracToPseudoHtmlFormating("'''b''' x", false));
		// In the reverse direction bold and italics become triple and double quotes, and the
		// colour becomes a span macro with its hex value.
		assertEquals("'''bold''' ''it'' [[span(style=color: #b22222, red )]]&#010;next", CConversionUtils.pseudoHtmlToTracFormatting(pseudo));
		assertEquals("**bold**  *it*  <span style='color:#b22222'>red</span>&#010;next", CConversionUtils.pseudoHtmlToGitlabFormatting(pseudo));
		// a table with no closing tag runs to the end of the text
		assertEquals(CConversionUtils.pseudoHtmlToGitlabFormatting("a longer text [table][tr][td]c[/td][/tr][/table]"),
				CConversionUtils.pseudoHtmlToGitlabFormatting("a longer text [table][tr][td]c[/td][/tr]"));

		assertEquals("hello world", CConversionUtils.thirdPartyHtmlToPseudoHtml("<font color=\"red\">hello</font> world"));
		// The doctype, header and title are dropped. The attributes of the table, row and cell
		// tags are removed before those tags become bracket tags, so only the cell text is left.
		assertEquals("[table][tr][td]c[/td][/tr][/table]", CConversionUtils.thirdPartyHtmlToPseudoHtml(
				"<!DOCTYPE html>\n<html><header><title>t</title></header><body><table border=\"1\"><tr class=\"a\"><td id=\"x\">c</td></tr></table></body></html>"));
		// tags with no attributes too, but not those that only begin alike
		assertEquals("[ul][li]one[/li][/ul][table][tr][td]c[/td][/tr][/table]<thead>", CConversionUtils.thirdPartyHtmlToPseudoHtml(
				"<ul><li>one</li></ul><table><tr><td>c</td></tr></table><thead>"));
		assertEquals("[b]bold[/b]", CConversionUtils.htmlToPseudoHtml("<b>bold</b>"));
		// The bracketed a tag becomes an HTML link whose text and href are both the URL.
		assertEquals("see <a href=\"http://x.org\">http://x.org</a>", CConversionUtils.replacePseudoAnchors("see [a]http://x.org[/a]"));

		// two empty parameters in a row are both removed
		Document testplan = CXmlDocumentFactory.createXMLDoc("<t type=\"operator\"><p type=\"parameter\" description=\" \"/>"
				+ "<p type=\"parameter\" description=\"\"/><p type=\"step\" description=\"[b]go[/b]\"/></t>");
		Element root = testplan.getDocumentElement();
		// The root is changed in place, so the checks below read the same element.
		CConversionUtils.testplanToReportNode(root);
		// Of the three p nodes only the step remains, and the tree now holds a description element
		// whose text is the converted HTML <b>go</b>.
		assertEquals(1, root.getElementsByTagName("p").getLength());
		assertEquals("<b>go</b>", root.getElementsByTagName("description").item(0).getTextContent());
	}
}
