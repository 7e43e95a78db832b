package com.zenrano.xcommon.utils.json_ext;

import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;

/**
 * XML to JSON and back, keeping every value a string: "007" stays "007" and ids are read with
 * getString.
 */
public class CXmlToJson {

	public static JSONObject toJSONObject(String xml) {
		return XML.toJSONObject(xml, XMLParserConfiguration.KEEP_STRINGS);
	}

	public static String toString(JSONObject json) {
		return XML.toString(json);
	}
}
