package com.zenrano.xcommon.utils;

import com.zenrano.xcommon.CSnmpResultBinding;
import com.zenrano.xcommon.CXmlDocumentFactory;
import com.zenrano.xcommon.IConstantsResults;
import com.zenrano.xcommon.IConstantsStyle;
import com.zenrano.xcommon.type.CResultsStats;
import com.zenrano.xcommon.type.CTestAttribute;
import com.zenrano.xcommon.type.CTestcaseParam;
import com.zenrano.xcommon.type.descriptor.CDescriptor;
import com.zenrano.xcommon.type.descriptor.CIdAndNameDescriptor;
import com.zenrano.xcommon.type.descriptor.CIdArrayDescriptor;
import com.zenrano.xcommon.type.descriptor.CIdDescriptor;
import com.zenrano.xcommon.type.descriptor.CIndexAndIdDescriptor;
import com.zenrano.xcommon.type.descriptor.CNameAndValueDescriptor;
import com.zenrano.xcommon.utils.json_ext.CXmlToJson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Objects;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CConversionUtils implements IConstantsResults {

// ------------------------------------------------------------------------------------------
	// Definitions
// ------------------------------------------------------------------------------------------

	public static final int IMAGE_MAX_WIDTH = 600;
	public static final boolean PRINT_TRACE = true;
	
// ------------------------------------------------------------------------------------------
	// Methods
// ------------------------------------------------------------------------------------------
	
	/*
	 * Convert byte array to corresponding byte array string
	 */
	public static String byteArrayToByteArrayString(
			byte[] input
			) {

		if (input == null) {
			return "";
		}

		StringBuffer output = new StringBuffer();
		
		for (int i = 0; i < input.length; i++) {
			output.append(char2Ascci((char)((input[i] >> 4) & 0x0f)));
			output.append(char2Ascci((char)(input[i] & 0x0f)));
		}
			
		return output.toString();
	}

	// Utility method
	private static char char2Ascci(
			char input
			) {
		char output;

		if (input <= 9) {
			output = (char)(input + '0');
		}
		else {
			output = (char)(input - 10 + 'A');
		}
		
		return output;
	}

	/*
	 * Convert byte array to corresponding string
	 */
	public static String byteArrayToString(
			byte[] input
			) {

		if (input == null) {
			return "";
		}

		StringBuffer output = new StringBuffer();
		int byteArrayLength =  input.length;
		
		for (int i = 0; i < byteArrayLength; i++) {
			output.append((char)(input[i] & 0xFF));
		}
			
		return output.toString();
	}

	/*
	 * Convert byte array to corresponding string
	 */
	public static String byteArrayToString(
			byte[] input,
			int length
			) {

		if (input == null) {
			return "";
		}

		StringBuffer output = new StringBuffer();
		
		for (int i = 0; i < length; i++) {
			output.append((char)(input[i] & 0xFF));
		}
			
		return output.toString();
	}

	/*
	 * Check if the string is a valid byte array
	 */
	public static int checkByteArrayString(
			String input
			) {

		// At this point the input string must contains only elements among [abcdef0123456789] (lower or capital cases)
		if (input.length() % 2 != 0) {
			return -1;
		}
		
		for (int i = 0; i < input.length(); i++) {
			if ((((input.charAt(i) < 'a') || (input.charAt(i) > 'f')) && ((input.charAt(i) < 'A') || (input.charAt(i) > 'F'))) && ((input.charAt(i) < '0') || (input.charAt(i) > '9'))) {
				return -1;
			}
		}

		return 0;
	}

	/*
	 * Convert byte array string to corresponding byte array
	 */
	public static byte[] stringToByteArrayString(
			String string
			) {
		
		if (checkByteArrayString(string) != 0) {
			return null;
		}

		byte[] output = new byte[string.length() / 2];
		
		for (int i = 0; i < string.length(); i += 2) {
			try {
				output[i / 2] = (byte)Short.parseShort(string.substring(i, i + 2), 16);
			}
			catch(NumberFormatException e) {
			}
		}

		return output;
	}

	/*
	 * Convert string JSON array with integer values like [123,456,789] to vector integer
	 */
	public static Vector<Integer> jsonArrayStringToIntegerVector(
			String input
			) {

		return delimitedStringToIntegerVector(CTextUtils.removeSpace(input.substring(1, input.length() - 1)), ",");
	}
	
	/*
	 * Convert string "123,456,789" to vector integer [123,456,789]
	 */
	public static Vector<Integer> delimitedStringToIntegerVector(
			String input
			) {

		return delimitedStringToIntegerVector(input, ",");
	}

	/*
	 * Convert string with delimited integer values to vector integer
	 */
	public static Vector<Integer> delimitedStringToIntegerVector(
			String input,
			String delimiter
			) {

		String[] stringArray = input.split(delimiter);
		
		Vector<Integer> output = new Vector<Integer>();
		
		for (String element:stringArray) {
			try {
				output.add(Integer.valueOf(element));
			}
			catch(NumberFormatException e) {
			}
		}

		return output;
	}

	/*
	 * Convert string JSON array with integer values like [123,456,789] to vector short
	 */
	public static Vector<Short> jsonArrayStringToShortVector(
			String input
			) {

		return delimitedStringToShortVector(CTextUtils.removeSpace(input.substring(1, input.length() - 1)), ",");
	}
	
	/*
	 * Convert string "123,456,789" to vector short [123,456,789]
	 */
	public static Vector<Short> delimitedStringToShortVector(
			String input
			) {

		return delimitedStringToShortVector(input, ",");
	}

	/*
	 * Convert string with delimited short values to vector short
	 */
	public static Vector<Short> delimitedStringToShortVector(
			String input,
			String delimiter
			) {

		String[] stringArray = input.split(delimiter);
		
		Vector<Short> output = new Vector<Short>();
		
		for (String element:stringArray) {
			try {
				output.add(Short.valueOf(element));
			}
			catch(NumberFormatException e) {
			}
		}

		return output;
	}

	/*
	 * Convert string "milestone1,milestone2,milestone3 to vector string [milestone1,milestone2,milestone3]
	 */
	public static Vector<String> delimitedStringToStringVector(
			String input
			) {
		return delimitedStringToStringVector(input, ",");
	}

	/*
	 * Convert string with delimited milestone values to vector string
	 */
	public static Vector<String> delimitedStringToStringVector(
			String input,
			String delimiter
			) {
		return delimitedStringToStringVector(input, delimiter, false);
	}

	/*
	 * Convert string with delimited milestone values to vector string
	 */
	public static Vector<String> delimitedStringToStringVector(
			String input,
			String delimiter,
			boolean escapeCommaFromHttpRequest
			) {

		if ((input == null) || (input.length() == 0)) {
			return new Vector<String>();
		}

		String[] stringArray = input.split(delimiter);
		
		Vector<String> output = new Vector<String>();
		
		for (String element:stringArray) {
			if (escapeCommaFromHttpRequest) {
				output.add(element.replaceAll("#comma#",","));
			}
			else {
				output.add(element);
			}
		}

		return output;
	}

	/*
	 * Convert vector to string with comma as delimiter between each value
	 */
	public static String vectorToDelimitedString(
			Vector<?> input
			) {

		return vectorToDelimitedString(input, ",");
	}

	/*
	 * Convert vector to string, respecting a specific format
	 */
	public static String vectorToDelimitedString(
			Vector<?> input,
			String delimiter
			) {

		StringBuffer output = new StringBuffer();
		Enumeration<?> itemsInVector;
		
		if (input == null) {
			return "";
		}
		
		itemsInVector = input.elements();
		
		while (itemsInVector.hasMoreElements()) {
			output.append(itemsInVector.nextElement());
			if (itemsInVector.hasMoreElements() == true) {
				output.append(delimiter);
			}
		}

		return output.toString();
	}

	/*
	 * Convert hashSet to string with comma as delimiter between each value
	 */
	public static String hashSetToDelimitedString(
			HashSet<?> input
			) {

		return hashSetToDelimitedString(input, ",");
	}

	/*
	 * Convert hashSet to string, respecting a specific format
	 */
	public static String hashSetToDelimitedString(
			HashSet<?> input,
			String delimiter
			) {

		StringBuffer output = new StringBuffer();
		
		if (input == null) {
			return "";
		}

		for (Iterator<?> it = input.iterator(); it.hasNext();) {
			Object element = it.next();
			output.append(element);
			if (it.hasNext()) {
				output.append(delimiter);
			}
		}

		return output.toString();
	}

	/*
	 * Convert arrayList to string with comma as delimiter between each value
	 */
	public static String arrayListToDelimitedString(
			ArrayList<?> input
			) {

		return arrayListToDelimitedString(input, ",");
	}

	
	/*
	 * Convert arrayList to string, respecting a specific format
	 */
	public static String arrayListToDelimitedString(
			ArrayList<?> input,
			String delimiter
			) {

		StringBuffer output = new StringBuffer();
		
		if (input == null) {
			return "";
		}

		for (Iterator<?> it = input.iterator(); it.hasNext();) {
			Object element = it.next();
			output.append(element);
			if (it.hasNext()) {
				output.append(delimiter);
			}
		}

		return output.toString();
	}


	/*
	 * Convert vector to corresponding indexed hashtable (0, 1, 2...)
	 */
	public static Hashtable<Integer,Object> vectorToIndexedHashtable(Vector<?> input) {
		Hashtable<Integer,Object> output = new Hashtable<Integer,Object>();
		int i = 0;
		
		Enumeration<?> itemsInVector = input.elements();
		while (itemsInVector.hasMoreElements() == true) {
			output.put(i++, itemsInVector.nextElement());
		}
		
		return output;
	}

	/*
	 * Remove duplicates in a vector
	 */
	public static Vector<?> vectorToDistinctElementsVector(Vector<?> input) {
		// Add elements in an HashSet (remove duplicates)
		LinkedHashSet<?> hashSet = new LinkedHashSet<Object>(input);
		
		// Add back to a vector
		Vector<Object> output = new Vector<Object>();
		output.addAll(hashSet);
		
		return output;
	}

	/*
	 * Convert vector to array
	 */
	public static Object[] vectorToArray(Vector<?> input) {

		if (input != null) {
			Object[] output = new Object[input.size()];
			
			for (int i = 0; i < input.size(); i++) {
				output[i] = input.get(i);
			}

			return output;
		}
		
		return new Object[0];
	}

	/*
	 * Convert list of integer to native array of integer
	 */
	public static int[] listIntegerToNativeArray(List<Integer> input) {
		int[] output = new int[input.size()];
		Iterator<Integer> iterator = input.iterator();
		for (int i = 0; i < output.length; i++) {
			output[i] = iterator.next();
		}
		return output;
	}

	/*
	 * Convert HashSet of string into Vector of string
	 */
	public static Vector<String> hashSetToVectorString(
			HashSet<String> input
			) {

		if (input != null) {
			Vector<String> output = new Vector<String>();
			Iterator<String> it = input.iterator();
			while (it.hasNext()) {
				output.add(it.next());
			}
			return output;
		}
		
		return new Vector<String>();
	}

	/*
	 * Convert set of integers into vector of integer
	 */
	public static Vector<Integer> setToVectorInteger(
			Set<Integer> input
			) {

		if (input != null) {
			Vector<Integer> output = new Vector<Integer>();
			Iterator<Integer> it = input.iterator();
			while (it.hasNext()) {
				output.add(it.next());
			}
			return output;
		}
		
		return new Vector<Integer>();
	}

	/*
	 * Convert vector of string into vector of integer
	 */
	public static Vector<Integer> vectorStringToVectorInt(
			Vector<String> input
			) {

		Vector<Integer> output = new Vector<Integer>();
		
		if (input != null) {
			for (int i = 0; i < input.size(); i++) {
				try {
					output.add(Integer.parseInt(input.get(i)));
				}
				catch(NumberFormatException e) {
				}
			}
			return output;
		}
		
		return output;
	}

	/*
	 * Convert vector of integer into vector of string
	 */
	public static Vector<String> vectorIntToVectorString(
			Vector<Integer> input
			) {

		Vector<String> output = new Vector<String>();
		
		if (input != null) {
			for (int i = 0; i < input.size(); i++) {
				output.add("" + String.valueOf(input.get(i)));
			}
			return output;
		}

		return output;
	}

	/*
	 * Convert vector of CNameAndValueDescriptor objects to corresponding hashtable name / value 
	 */
	public static Hashtable<String,String> nameAndValueDescriptorVectorToNameAndValueHashtable(Vector<CNameAndValueDescriptor> input) {
		Hashtable<String,String> output = new Hashtable<String,String>();
		
		Iterator<CNameAndValueDescriptor> it = input.iterator();
		while (it.hasNext()) {
			CNameAndValueDescriptor nameAndValueDescriptor = it.next();
			output.put(nameAndValueDescriptor.name, nameAndValueDescriptor.value);
		}

		return output;
	}

	/*
	 * Convert int value to byte array
	 */
	public static byte[] encodeNumber(
			int input
			) {
		byte[] output = new byte[1];
		
		output[0] = (byte)Short.parseShort("" + (input & 0x000000ff));

		return output;
	}

	/*
	 * Round double number to the number of digits required (return value like "79.51")
	 */
	public static double roundDoubleToDouble(double value, int nbDigitsAfterComa) {
	   return Math.round(Math.pow(10, nbDigitsAfterComa) * value) / Math.pow(10, nbDigitsAfterComa);
	}

	/*
	 * Round double number to the number of digits required (return value like "79.51")
	 */
	public static String roundDoubleToString(double value, int nbDigitsAfterComa) {
	  return "" + roundDoubleToDouble(value, nbDigitsAfterComa);
	}

	/*
	 * Round percentage to the number of digits required (return value like "79.51")
	 */
	public static double roundPercentageToDouble(double value, int nbDigitsAfterComa) {
		   return Math.round(Math.pow(10, nbDigitsAfterComa) * 100.0 * value) / Math.pow(10, nbDigitsAfterComa);
	}

	/*
	 * Round percentage number to the number of digits required (return value like "79.51 %")
	 */
	public static String roundPercentageToString(double value, int nbDigitsAfterComa) {
	  return "" + roundPercentageToDouble(value, nbDigitsAfterComa) + " %";
	}

	/*
	 * Convert enumeration to vector
	 */
	public static Vector<?> enumerationToVector(Enumeration<?> input) {
		Vector<Object> output = new Vector<Object>();
		
		while (input.hasMoreElements() != false) {
			output.add(input.nextElement());
		}

		return output;
	}

	/*
	 * Convert hashtable keys to vector
	 */
	public static Vector<?> hashtableKeysToVector(Hashtable<?,?> input) {
		return enumerationToVector(input.keys());
	}

	/*
	 * Convert treeMap keys to vector
	 */
	public static Vector<?> treeMapKeysToVector(TreeMap<?,?> input) {
		Vector<Object> output = new Vector<Object>();
	
		Iterator<?> iteratorKeys = input.keySet().iterator();
		while(iteratorKeys.hasNext()) {
			output.add(iteratorKeys.next());
		}
		
		return output;
	}

	/*
	 * Convert hashtable values to vector
	 */
	public static Vector<?> hashtableValuesToVector(Hashtable<?,?> input) {
		return enumerationToVector(input.elements());
	}

	/*
	 * Get hashtable key from a value
	 */
	public static Object hashtableKeyFromValue(Hashtable<?,?> input, Object value) {
		// Check if the value is valid
		if (!input.values().contains(value) == true) {
			return null;
		}
		
		for (Enumeration<?> enumeration = input.keys(); enumeration.hasMoreElements() != false;) {
			Object temp = enumeration.nextElement();
			if (Objects.equals(input.get(temp), value)) {
				return temp;
			}
		}

		// Not found...
		return null;
	}

	/*
	 * Get treeMap key from a value
	 */
	public static Object treeMapKeyFromValue(TreeMap<?,?> input, Object value) {
		// Check if the value is valid
		if (!input.values().contains(value) == true) {
			return null;
		}

		Iterator<?> iteratorKeys = input.keySet().iterator();
		while(iteratorKeys.hasNext()) {
			Object key = iteratorKeys.next();
			if (Objects.equals(input.get(key), value)) {
				return key;
			}
		}

		// Not found...
		return null;
	}

	/*
	 * Convert xml Hashtable<Integer, Vector<CIdDescriptor>> into a corresponding hashtable
	 */
	public static Hashtable<Integer, Vector<CIdDescriptor>> xmlHashtableToIntegerCIdHashtable(String input) {
		Hashtable<Integer, Vector<CIdDescriptor>> output = new Hashtable<Integer, Vector<CIdDescriptor>>();

		Document xmlDocument = CXmlDocumentFactory.createXMLDoc(input);
		Node rootNode = CXmlDocumentFactory.getNode(xmlDocument, "hashtable");
		
		// Parse value hashtable
		NodeList keyNodeList = rootNode.getChildNodes();
		
		// Check if list is empty
		if (keyNodeList == null) {
			return output;
		}

		for (int i = 0; i < keyNodeList.getLength(); i++) {
			Node keyNode = keyNodeList.item(i);
			
			// Get key id
			int keyId = Integer.parseInt(keyNode.getAttributes().getNamedItem("id").getNodeValue());
			
			// Parse value vector
			Vector<CIdDescriptor> valueVector = new Vector<CIdDescriptor>();
			NodeList valueNodeList = keyNode.getChildNodes();
			
			// Check if list is empty
			if (valueNodeList == null) {
				output.put(keyId, valueVector);
				continue;
			}

			for (int j = 0; j < valueNodeList.getLength(); j++) {
				NamedNodeMap nodeMap = valueNodeList.item(j).getAttributes();
				int valueId = Integer.parseInt(nodeMap.getNamedItem("id").getNodeValue());
				valueVector.add(new CIdDescriptor(valueId));
			}
			
			// Add to the main hashtable
			output.put(keyId, valueVector);
		}

		return output;
	}

	/*
	 * Convert xml Hashtable<Integer, Vector<CIdAndNameDescriptor>> into a corresponding hashtable
	 */
	public static Hashtable<Integer, Vector<CIdAndNameDescriptor>> xmlHashtableToIntegerCIdAndNameHashtable(String input) {
		Hashtable<Integer, Vector<CIdAndNameDescriptor>> output = new Hashtable<Integer, Vector<CIdAndNameDescriptor>>();

		Document xmlDocument = CXmlDocumentFactory.createXMLDoc(input);
		Node rootNode = CXmlDocumentFactory.getNode(xmlDocument, "hashtable");
		
		// Parse value hashtable
		NodeList keyNodeList = rootNode.getChildNodes();
		
		// Check if list is empty
		if (keyNodeList == null) {
			return output;
		}

		for (int i = 0; i < keyNodeList.getLength(); i++) {
			Node keyNode = keyNodeList.item(i);
			
			// Get key id
			int keyId = Integer.parseInt(keyNode.getAttributes().getNamedItem("id").getNodeValue());
			
			// Parse value vector
			Vector<CIdAndNameDescriptor> valueVector = new Vector<CIdAndNameDescriptor>();
			NodeList valueNodeList = keyNode.getChildNodes();
			
			// Check if list is empty
			if (valueNodeList == null) {
				output.put(keyId, valueVector);
				continue;
			}

			for (int j = 0; j < valueNodeList.getLength(); j++) {
				NamedNodeMap nodeMap = valueNodeList.item(j).getAttributes();
				int valueId = Integer.parseInt(nodeMap.getNamedItem("id").getNodeValue());
				String valueName = nodeMap.getNamedItem("name").getNodeValue();
				valueVector.add(new CIdAndNameDescriptor(valueId, valueName));
			}
			
			// Add to the main hashtable
			output.put(keyId, valueVector);
		}

		return output;
	}

	/*
	 * Convert xml Hashtable<Integer, Vector<CIndexAndIdDescriptor>> into a corresponding hashtable
	 */
	public static Hashtable<Integer, Vector<CIndexAndIdDescriptor>> xmlHashtableToIntegerCIndexAndIdHashtable(String input) {
		Hashtable<Integer, Vector<CIndexAndIdDescriptor>> output = new Hashtable<Integer, Vector<CIndexAndIdDescriptor>>();

		Document xmlDocument = CXmlDocumentFactory.createXMLDoc(input);
		Node rootNode = CXmlDocumentFactory.getNode(xmlDocument, "hashtable");
		
		// Parse value hashtable
		NodeList keyNodeList = rootNode.getChildNodes();
		
		// Check if list is empty
		if (keyNodeList == null) {
			return output;
		}

		for (int i = 0; i < keyNodeList.getLength(); i++) {
			Node keyNode = keyNodeList.item(i);
			
			// Get key id
			int keyId = Integer.parseInt(keyNode.getAttributes().getNamedItem("id").getNodeValue());
			
			// Parse value vector
			Vector<CIndexAndIdDescriptor> valueVector = new Vector<CIndexAndIdDescriptor>();
			NodeList valueNodeList = keyNode.getChildNodes();
			
			// Check if list is empty
			if (valueNodeList == null) {
				output.put(keyId, valueVector);
				continue;
			}

			for (int j = 0; j < valueNodeList.getLength(); j++) {
				NamedNodeMap nodeMap = valueNodeList.item(j).getAttributes();
				int valueCIndex = Integer.parseInt(nodeMap.getNamedItem("cIndex").getNodeValue());
				int valueId = Integer.parseInt(nodeMap.getNamedItem("id").getNodeValue());
				valueVector.add(new CIndexAndIdDescriptor(valueCIndex, valueId));
			}
			
			// Add to the main hashtable
			output.put(keyId, valueVector);
		}

		return output;
	}

	/*
	 * Convert json Hashtable<Integer, Vector<CIdAndNameDescriptor>> into a corresponding hashtable
	 */
	public static Hashtable<Integer, Vector<CIdAndNameDescriptor>> jsonHashtableToIntegerCIdAndNameHashtable(String input) {
		Hashtable<Integer, Vector<CIdAndNameDescriptor>> output = new Hashtable<Integer, Vector<CIdAndNameDescriptor>>();

    	try {
			// Check root
			JSONObject rootObj = new JSONObject(input);
			Object hashtableObj = rootObj.get("hashtable");
			
			// Check validity
			if (!(hashtableObj instanceof JSONObject)) {
				System.out.println("'hashtable' does not exist");
				return output;
			}
			
			// Check keys
			Object keyArrayObj = ((JSONObject)hashtableObj).get("key");
			
			// Convert to array if needed
			JSONArray keyArray = jsonConvertToArrayIfNeeded(keyArrayObj);

			// Check validity
			if (keyArray == null) {
				System.out.println("Unexpected keys!");
				return output;
			}

			// Parse value hashtable
			for (int i = 0; i < keyArray.length(); i++) {
				JSONObject keyObj = keyArray.getJSONObject(i);
				
				// Get key id
				int keyId = keyObj.getInt("id");
				
				// Parse value vector
				Vector<CIdAndNameDescriptor> valueVector = new Vector<CIdAndNameDescriptor>();
				Object valueArrayObj = keyObj.opt("value");

				// Parse array or single element if needed
				JSONArray valueArray = jsonConvertToArrayIfNeeded(valueArrayObj);

				if (valueArray == null) {
					output.put(keyId, valueVector);
				}
				else {
					for (int j = 0; j < valueArray.length(); j++) {
						JSONObject valueObj = valueArray.getJSONObject(j);
						int valueId = valueObj.getInt("id");
						String valueName = valueObj.getString("name");
						valueVector.add(new CIdAndNameDescriptor(valueId, valueName));
					}
					
					// Add to the main hashtable
					output.put(keyId, valueVector);
				}
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}

		return output;
	}

	/*
	 * Convert xml Hashtable<Integer, Vector<CNameAndValueDescriptor>> into a corresponding hashtable
	 */
	public static Hashtable<Integer, Vector<CNameAndValueDescriptor>> xmlHashtableToIntegerCNameAndValueHashtable(String input) {
		Hashtable<Integer, Vector<CNameAndValueDescriptor>> output = new Hashtable<Integer, Vector<CNameAndValueDescriptor>>();

		Document xmlDocument = CXmlDocumentFactory.createXMLDoc(input);
		Node rootNode = CXmlDocumentFactory.getNode(xmlDocument, "hashtable");
		
		// Parse value hashtable
		NodeList keyNodeList = rootNode.getChildNodes();
		
		// Check if list is empty
		if (keyNodeList == null) {
			return output;
		}

		for (int i = 0; i < keyNodeList.getLength(); i++) {
			Node keyNode = keyNodeList.item(i);
			
			// Get key id
			int keyId = Integer.parseInt(keyNode.getAttributes().getNamedItem("id").getNodeValue());
			
			// Parse value vector
			Vector<CNameAndValueDescriptor> valueVector = new Vector<CNameAndValueDescriptor>();
			NodeList valueNodeList = keyNode.getChildNodes();
			
			// Check if list is empty
			if (valueNodeList == null) {
				output.put(keyId, valueVector);
				continue;
			}

			for (int j = 0; j < valueNodeList.getLength(); j++) {
				NamedNodeMap nodeMap = valueNodeList.item(j).getAttributes();
				String valueName = nodeMap.getNamedItem("name").getNodeValue();
				String valueValue = nodeMap.getNamedItem("value").getNodeValue();
				valueVector.add(new CNameAndValueDescriptor(valueName, valueValue));
			}
			
			// Add to the main hashtable
			output.put(keyId, valueVector);
		}

		return output;
	}

	/*
	 * Get a value from a formItem in a JSon form
	 */
	public static String getJsonformItemValue(String input, int formItemId) {

		try {
			// Check root
			JSONObject rootObj = new JSONObject(input);
			Object formObj = rootObj.get("form");
			
			// Check validity
			if (!(formObj instanceof JSONObject)) {
				System.out.println("'form' does not exist");
				return null;
			}
			
			// Check form items
			Object formItemArrayObj = ((JSONObject)formObj).get("formItem");

			// Convert to array if needed
			JSONArray formItemArray = jsonConvertToArrayIfNeeded(formItemArrayObj);

			if (formItemArray == null) {
				System.out.println("Unexpected formItem!");
				return null;
			}

			// Parse value hashtable
			for (int i = 0; i < formItemArray.length(); i++) {
				JSONObject formItemObj = formItemArray.getJSONObject(i);

				// Analyze form item
				String id = formItemObj.getString("id");
				if (id.equals("" + formItemId)) {
					String value = formItemObj.optString("value", null);
					if (value == null) {
						value = formItemObj.getString("content");
					}
					return value;
				}

			}
			
			// If we reach here, it means no entry match
			return null;
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    		return null;
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    		return null;
    	}
	}

	/*
	 * Convert JSon CObjectDescriptor objects (id and name) to Hashtable<Integer,String>
	 */
	public static Hashtable<Integer, String> jsonObjectsToIdNameHashtable(String input) {
		Hashtable<Integer, String> output = new Hashtable<Integer, String>();

    	try {
    		// Check root
			JSONObject rootObj = new JSONObject(input);
			Object objectsObj = rootObj.get("objects");
			
			// Check validity
			if (!(objectsObj instanceof JSONObject)) {
				System.out.println("'objects' does not exist");
				return output;
			}
			
			// Check objects
			Object objectArrayObj = ((JSONObject)objectsObj).get("object");

			// Convert to array if needed
			JSONArray objectArray = jsonConvertToArrayIfNeeded(objectArrayObj);
			
			if (objectArray == null) {
				System.out.println("Unexpected object!");
				return output;
			}

			// Parse Objects
			for (int i = 0; i < objectArray.length(); i++) {
				JSONObject objObj = objectArray.getJSONObject(i);
				
				// Analyze object
				int id = objObj.getInt("id");
				String name = objObj.getString("name");
				
				// Add to the list
				output.put(id, name);
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}
    	
		return output;
	}

	/*
	 * Convert JSon CObjectDescriptor objects (id and name) to Vector<CIdAndNameDescriptor>
	 */
	public static Vector<CIdAndNameDescriptor> jsonObjectsToIdAndNameVector(String input) {
		Vector<CIdAndNameDescriptor> output = new Vector<CIdAndNameDescriptor>();

    	try {
    		// Check root
			JSONObject rootObj = new JSONObject(input);
			Object objectsObj = rootObj.get("objects");
			
			// Check validity
			if (!(objectsObj instanceof JSONObject)) {
				System.out.println("'objects' does not exist");
				return output;
			}
			
			// Check objects
			Object objectArrayObj = ((JSONObject)objectsObj).get("object");

			// Convert to array if needed
			JSONArray objectArray = jsonConvertToArrayIfNeeded(objectArrayObj);
			
			if (objectArray == null) {
				System.out.println("Unexpected object!");
				return output;
			}

			// Parse Objects
			for (int i = 0; i < objectArray.length(); i++) {
				JSONObject objObj = objectArray.getJSONObject(i);
				
				// Analyze object
				int id = objObj.getInt("id");
				String name = objObj.getString("name");
				
				// Add to the list
				output.add(new CIdAndNameDescriptor(id, name));
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}
    	
		return output;
	}

	/*
	 * Convert Json Hashtable<Integer, Vector<CNameAndValueDescriptor>> into a corresponding hashtable
	 */
	public static Hashtable<Integer, Vector<CNameAndValueDescriptor>> jsonHashtableToIntegerCNameAndValueHashtable(String input) {
		Hashtable<Integer, Vector<CNameAndValueDescriptor>> output = new Hashtable<Integer, Vector<CNameAndValueDescriptor>>();

    	try {
			// Check root
			JSONObject rootObj = new JSONObject(input);
			Object hashtableObj = rootObj.get("hashtable");
			
			// Check validity
			if (!(hashtableObj instanceof JSONObject)) {
				System.out.println("'hashtable' does not exist");
				return output;
			}
			
			// Check keys
			Object keyArrayObj = ((JSONObject)hashtableObj).get("key");

			// Convert to array if needed
			JSONArray keyArray = jsonConvertToArrayIfNeeded(keyArrayObj);

			// Check validity
			if (keyArray == null) {
				System.out.println("Unexpected keys!");
				return output;
			}

			// Parse value hashtable
			for (int i = 0; i < keyArray.length(); i++) {
				JSONObject keyObj = keyArray.getJSONObject(i);
				
				// Get key id
				int keyId = keyObj.getInt("id");
				
				// Parse value vector
				Vector<CNameAndValueDescriptor> valueVector = new Vector<CNameAndValueDescriptor>();
				Object valueArrayObj = keyObj.opt("value");
				
				// Convert to array if needed
				JSONArray valueArray = jsonConvertToArrayIfNeeded(valueArrayObj);
				
				if (valueArray == null) {
					output.put(keyId, valueVector);
				}
				else {
					for (int j = 0; j < valueArray.length(); j++) {
						JSONObject valueObj = valueArray.getJSONObject(j);
						String valueName = valueObj.getString("name");
						String valueValue = valueObj.getString("value");
						valueVector.add(new CNameAndValueDescriptor(valueName, valueValue));
					}
					
					// Add to the main hashtable
					output.put(keyId, valueVector);
				}
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}
    	
		return output;
	}

	/*
	 * Convert json list to vector of ids
	 */
	public static Vector<Integer> jsonIdListToIntegerVector(String input) {
		return jsonIdListToIntegerVector(input, "object");
	}
	
	/*
	 * Convert json list to vector of ids
	 */
	public static Vector<Integer> jsonIdListToIntegerVector(String input, String objectName) {
		Vector<Integer> output = new Vector<Integer>();

    	try {
			// Check root
			JSONObject rootObj = new JSONObject(input);
			Object listObj = rootObj.get("list");
			
			// Check validity
			if (!(listObj instanceof JSONObject)) {
				System.out.println("'list' does not exist");
				return output;
			}
			
			// Check list items
			Object idArrayObj = ((JSONObject)listObj).get(objectName);

			// Convert to array if needed
			JSONArray idArray = jsonConvertToArrayIfNeeded(idArrayObj);
			
			if (idArray == null) {
				System.out.println("Unexpected " + objectName + "!");
			}
			else {
				// Parse list
				for (int i = 0; i < idArray.length(); i++) {
					JSONObject idObj = idArray.getJSONObject(i);
					
					// Analyze list object
					int id = idObj.getInt("id");
					// Store data in the vector
					output.add(id);
				}
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured! " + e);
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}

		return output;
	}

	/*
	 * Convert json list to vector of string
	 */
	public static Vector<String> jsonListToStringVector(String input, String objectName, String paramName) {
		Vector<String> output = new Vector<String>();

    	try {
			// Check root
			JSONObject rootObj = new JSONObject(input);
			Object listObj = rootObj.get("list");
			
			// Check validity
			if (!(listObj instanceof JSONObject)) {
				System.out.println("'list' does not exist");
				return output;
			}
			
			// Check list items
			Object idArrayObj = ((JSONObject)listObj).get(objectName);

			// Convert to array if needed
			JSONArray idArray = jsonConvertToArrayIfNeeded(idArrayObj);
			
			if (idArray == null) {
				System.out.println("Unexpected " + objectName + "!");
			}
			else {
				// Parse list
				for (int i = 0; i < idArray.length(); i++) {
					JSONObject idObj = idArray.getJSONObject(i);
					
					// Analyze list object
					String value = idObj.getString(paramName);
					// Store data in the vector
					output.add(value);
				}
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}

		return output;
	}

	/*
	 * Convert a hashmap of test attributes to json format
	 */
	public static String hashmapTestAttributesToJson(
			HashMap<Integer, Vector<CTestAttribute>> input
			) {

    	StringBuffer output = new StringBuffer();

    	output.append("{");
        // Hashtable
    	output.append("\"hashtable\": {");
        // Key
    	output.append("\"key\": [");
    	
    	Iterator<?> it = input.entrySet().iterator();
    	while (it.hasNext()) {
    		Map.Entry<?,?> pair = (Map.Entry<?,?>)it.next();
    		System.out.println(pair.getKey() + " = " + pair.getValue());
				output.append("{");
			    	output.append("\"testId\": \"" + pair.getKey() + "\",");
			    	
			    	// Vector of values
			    	output.append("\"attribute\": [");
			    	
			    	@SuppressWarnings("unchecked")
					Vector<CTestAttribute> testAttributeVector = (Vector<CTestAttribute>)(pair.getValue());
			    	for (int i = 0; i < testAttributeVector.size(); i++) {
			    		CTestAttribute testAttribute = testAttributeVector.get(i);
				    	output.append("{");
					    	output.append("\"type\": " + testAttribute.getType() + ",");
					    	output.append("\"name\": \"" + CTextUtils.escapeJsonValue(testAttribute.getName()) + "\",");
					    	output.append("\"value\": \"" + CTextUtils.escapeJsonValue(testAttribute.getStringValue()) + "\",");
					    	output.append("\"dynamic\": " + testAttribute.isDynamic());
					    	
				    	output.append("}");
			    		if (i < testAttributeVector.size() - 1) {
					    	output.append(",");
			    		}
			    	}		    	
				    	
			    	output.append("]");
		    	
			output.append("}");
    		if (it.hasNext()) {
		    	output.append(",");
    		}
    	}
    	
        output.append("]");
    	

        output.append("}");
        output.append("}");
        
        return output.toString();
	}

	/*
	 * Convert json string to hashmap of test attributes
	 */
	public static HashMap<Integer, Vector<CTestAttribute>> jsonToHashmapTestAttributes(
			String input
			) {

		HashMap<Integer, Vector<CTestAttribute>> output = new HashMap<Integer, Vector<CTestAttribute>>();

    	try {
			// Check root
			JSONObject rootObj = new JSONObject(input);
			Object hashtableObj = rootObj.get("hashtable");
			
			// Check validity
			if (!(hashtableObj instanceof JSONObject)) {
				System.out.println("'hashtable' does not exist");
				return output;
			}
			
			// Check keys
			Object keyArrayObj = ((JSONObject)hashtableObj).get("key");
			
			// Convert to array if needed
			JSONArray keyArray = jsonConvertToArrayIfNeeded(keyArrayObj);

			// Check validity
			if (keyArray == null) {
				System.out.println("Unexpected keys!");
				return output;
			}

			// Parse value hashtable
			for (int i = 0; i < keyArray.length(); i++) {
				JSONObject keyObj = keyArray.getJSONObject(i);
				
				// Get key id
				int keyId = keyObj.getInt("testId");
				
				// Parse value vector
				Vector<CTestAttribute> valueVector = new Vector<CTestAttribute>();
				Object attributeArrayObj = keyObj.get("attribute");

				// Parse array or single element if needed
				JSONArray attributeArray = jsonConvertToArrayIfNeeded(attributeArrayObj);

				if (attributeArray == null) {
					output.put(keyId, valueVector);
				}
				else {
					for (int j = 0; j < attributeArray.length(); j++) {
						JSONObject attributeObj = attributeArray.getJSONObject(j);
						
						short type = (short)attributeObj.getInt("type");
						String name = attributeObj.getString("name");
						String strValue = attributeObj.getString("value");
						Object value = CTestAttribute.stringValueToObjectValue(type, strValue);
						boolean dynamic = attributeObj.getBoolean("dynamic");
						
						valueVector.add(new CTestAttribute(type, name, value, dynamic));
					}
					
					// Add to the main hashtable
					output.put(keyId, valueVector);
				}
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}

		return output;
	}


	/*
	 * Convert a hashmap of testcase parameters to json format
	 */
	public static String hashmapTestcaseParamsToJson(
			HashMap<Integer, Vector<CTestcaseParam>> input
			) {

    	StringBuffer output = new StringBuffer();

    	output.append("{");
        // Hashtable
    	output.append("\"hashtable\": {");
        // Key
    	output.append("\"key\": [");
    	
    	Iterator<?> it = input.entrySet().iterator();

    	while (it.hasNext()) {
    		Map.Entry<?,?> pair = (Map.Entry<?,?>)it.next();
    		System.out.println(pair.getKey() + " = " + pair.getValue());
			output.append("{");
			    output.append("\"testcaseId\": \"" + pair.getKey() + "\",");
			    	
			    // Vector of values
			    output.append("\"param\": [");

		    	@SuppressWarnings("unchecked")
				Vector<CTestcaseParam> testcaseParamVector = (Vector<CTestcaseParam>)(pair.getValue());
		    	for (int i = 0; i < testcaseParamVector.size(); i++) {
		    		CTestcaseParam testcaseParam = testcaseParamVector.get(i);
			    	output.append("{");
				    	output.append("\"type\": " + testcaseParam.getType() + ",");
				    	output.append("\"name\": \"" + CTextUtils.escapeJsonValue(testcaseParam.getName()) + "\",");
				    	output.append("\"value\": \"" + CTextUtils.escapeJsonValue(testcaseParam.getStringValue()) + "\"");
			    	output.append("}");
		    		if (i < testcaseParamVector.size() - 1) {
				    	output.append(",");
		    		}
		    	}		    	
			    	
		    	output.append("]");
				
			output.append("}");
    		if (it.hasNext()) {
		    	output.append(",");
    		}
    	}
    	
        output.append("]");
    	
        output.append("}");
        output.append("}");
        
        return output.toString();
	}

	/*
	 * Convert json string to hashmap of testcase parameters
	 */
	public static HashMap<Integer, Vector<CTestcaseParam>> jsonToHashmapTestcaseParams(
			String input
			) {

		HashMap<Integer, Vector<CTestcaseParam>> output = new HashMap<Integer, Vector<CTestcaseParam>>();

    	try {
			// Check root
			JSONObject rootObj = new JSONObject(input);
			Object hashtableObj = rootObj.get("hashtable");
			
			// Check validity
			if (!(hashtableObj instanceof JSONObject)) {
				System.out.println("'hashtable' does not exist");
				return output;
			}
			
			// Check keys
			Object keyArrayObj = ((JSONObject)hashtableObj).get("key");
			
			// Convert to array if needed
			JSONArray keyArray = jsonConvertToArrayIfNeeded(keyArrayObj);

			// Check validity
			if (keyArray == null) {
				System.out.println("Unexpected keys!");
				return output;
			}

			// Parse value hashtable
			for (int i = 0; i < keyArray.length(); i++) {
				JSONObject keyObj = keyArray.getJSONObject(i);
				
				// Get key id
				int keyId = keyObj.getInt("testcaseId");
				
				// Parse value vector
				Vector<CTestcaseParam> valueVector = new Vector<CTestcaseParam>();
				Object paramArrayObj = keyObj.get("param");

				// Parse array or single element if needed
				JSONArray paramArray = jsonConvertToArrayIfNeeded(paramArrayObj);

				if (paramArray == null) {
					output.put(keyId, valueVector);
				}
				else {
					for (int j = 0; j < paramArray.length(); j++) {
						JSONObject attributeObj = paramArray.getJSONObject(j);
						
						short type = (short)attributeObj.getInt("type");
						String name = attributeObj.getString("name");
						String strValue = attributeObj.getString("value");
						Object value = CTestcaseParam.stringValueToObjectValue(type, strValue);
						
						valueVector.add(new CTestcaseParam(type, name, value));
					}
					
					// Add to the main hashtable
					output.put(keyId, valueVector);
				}
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}

		return output;
	}

	/*
	 * Convert json attribute array (string) into hashtables of attributes
	 */
    public static void jsonToSessionAttributes(
    		String jsonContent,
    		Hashtable<Integer, Hashtable<Integer, String>> attributesBooleanHashtable,
    		Hashtable<Integer, Hashtable<Integer, String>> attributesIntegerHashtable,
    		Hashtable<Integer, Hashtable<Integer, String>> attributesStringHashtable
    		) {

    	try {
    		// Check root
    		JSONObject rootObjAttributes = new JSONObject(jsonContent);
    		Object listObj = rootObjAttributes.get("list");
    		
    		// Check validity
    		if (!(listObj instanceof JSONObject)) {
    			System.out.println("'list' does not exist");
    		}
    		
    		Object objArrayObj = ((JSONObject)listObj).get("object");

			// Convert to array if needed
			JSONArray objArray = jsonConvertToArrayIfNeeded(objArrayObj);

			if (objArray == null) {
				System.out.println("Unexpected object!");
			}
			else {
	    		// Get attributes
	    		getAttributesHashtable(attributesBooleanHashtable, objArray, "boolean");
	    		getAttributesHashtable(attributesIntegerHashtable, objArray, "integer");
	    		getAttributesHashtable(attributesStringHashtable, objArray, "string");
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}
    	
    	if (PRINT_TRACE) {
	    	System.out.println("- - - attributesBooleanHashtable = " + attributesBooleanHashtable);
	    	System.out.println("- - - attributesIntegerHashtable = " + attributesIntegerHashtable);
	    	System.out.println("- - - attributesStringHashtable = " + attributesStringHashtable);
    	}
    }

    /*
     * Get attributes of a specific type from a json array
     */
    private static void getAttributesHashtable(
    		Hashtable<Integer, Hashtable<Integer, String>> attributesHashtable,
    		JSONArray attributeArray,
    		String type
    		) {

    	Hashtable<Integer, String> attrValueHashtable = null;
    	
		for (int i = 0; i < attributeArray.length(); i++) {
			JSONObject attributeObj = attributeArray.getJSONObject(i);
			
			// Get the type
			String attributeType = attributeObj.getString("typeAttr");
			
			// Check if it matches with the one asked for
			if (attributeType.equalsIgnoreCase(type)) {
				int attributeId = attributeObj.getInt("id");
				String attributeValue = attributeObj.getString("value");
				
				// Add to the hashtable
				// Get test id
				int testId = attributeObj.getInt("testId");
				
				// Check if the entry already exist
				if (attributesHashtable.get(testId) != null) {
					// Add to the existing entry
					attributesHashtable.get(testId).put(attributeId, attributeValue);
				}
				else {
					// Add new entry
					attrValueHashtable = new Hashtable<Integer, String>();
					attrValueHashtable.put(attributeId, attributeValue);
					// Add the new attributes in the main hashtable
					attributesHashtable.put(testId, attrValueHashtable);
				}
			}
		}
    }

	/*
	 * Convert json param (string) into hashtables of parameters (ordered with param id)
	 */
    public static void jsonToSessionParams(
    		String jsonContent,
    		Hashtable<Integer, String> paramsBooleanHashtable,
    		Hashtable<Integer, String> paramsIntegerHashtable,
    		Hashtable<Integer, String> paramsStringHashtable
    		) {

    	try {
    		// Check root
    		JSONObject rootObjParams = new JSONObject(jsonContent);
    		Object listObj = rootObjParams.get("list");
    		
    		// Check validity
    		if (!(listObj instanceof JSONObject)) {
    			System.out.println("'list' does not exist");
    		}
    		
    		Object objArrayObj = ((JSONObject)listObj).get("object");

			// Convert to array if needed
			JSONArray objArray = jsonConvertToArrayIfNeeded(objArrayObj);

			if (objArray == null) {
				System.out.println("Unexpected object!");
			}
			else {

	    		// Get parameters
	    		getParamsHashtable(paramsBooleanHashtable, objArray, "boolean");
	    		getParamsHashtable(paramsIntegerHashtable, objArray, "integer");
	    		getParamsHashtable(paramsStringHashtable, objArray, "string");
    		}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}
    	
    	if (PRINT_TRACE) {
	    	System.out.println("- - - paramsBooleanHashtable = " + paramsBooleanHashtable);
	    	System.out.println("- - - paramsIntegerHashtable = " + paramsIntegerHashtable);
	    	System.out.println("- - - paramsStringHashtable = " + paramsStringHashtable);
    	}
    }

    /*
     * Get parameters of a specific type from a json array
     */
    private static void getParamsHashtable(
    		Hashtable<Integer, String> paramsHashtable,
    		JSONArray paramArray,
    		String type
    		) {

		for (int i = 0; i < paramArray.length(); i++) {
			JSONObject paramObj = paramArray.getJSONObject(i);
			
			// Get the type
			String paramType = paramObj.getString("typeAttr");
			
			// Check if it matches with the one asked for
			if (paramType.equalsIgnoreCase(type)) {
				int paramId = paramObj.getInt("id");
				String paramValue = paramObj.getString("value");
				
				// Add to the hashtable
				paramsHashtable.put(paramId, paramValue);
			}
		}
    }

    /*
     * Convert CSnmpResultBinding from json list into a real list of CSnmpResultBinding objects
     */
    public static List<CSnmpResultBinding> jsonToSnmpResultBinding(String jsonContent) {

    	List<CSnmpResultBinding> output = new ArrayList<CSnmpResultBinding>();

    	try {
    		// Check root
    		JSONObject rootObj = new JSONObject(jsonContent);
    		Object listObj = rootObj.get("list");
    		
    		// Check validity
    		if (!(listObj instanceof JSONObject)) {
    			System.out.println("'list' does not exist");
    		}
    		
    		Object objArrayObj = ((JSONObject)listObj).get("snmpResult");

			// Convert to array if needed
			JSONArray objArray = jsonConvertToArrayIfNeeded(objArrayObj);

			if (objArray == null) {
				System.out.println("Unexpected snmpResult!");
			}
			else {
				// Parse the array of snmpResult objects
				for (int i = 0; i < objArray.length(); i++) {
					JSONObject snmpResultObj = objArray.getJSONObject(i);

					// Get data
					String className = snmpResultObj.getString("className");
					String subClassName = snmpResultObj.getString("subClassName");
					int value = snmpResultObj.getInt("value");
					
					// Add object to the list
					output.add(new CSnmpResultBinding (className, subClassName, value));
				}
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}

    	return output;
    }

	/*
	 * Convert a list of SnmpResultBinding objects to a specific json format
	 */
	public static String jsonToSnmpResultBinding(
			List<CSnmpResultBinding> snmpResultBindingList
			) {

    	StringBuffer jsonSnmpResultBindingListBuffer = new StringBuffer();

    	// Record main tag
    	jsonSnmpResultBindingListBuffer.append("{");
        // List
    	jsonSnmpResultBindingListBuffer.append("\"list\": {");
        // SnmpResult
    	jsonSnmpResultBindingListBuffer.append("\"snmpResult\": [");
        // Add objects one by one
        for (int j = 0; j < snmpResultBindingList.size(); j++) {
            CSnmpResultBinding snmpResultBinding = snmpResultBindingList.get(j);
            
            String className = snmpResultBinding.getClassName();
            String subClassName = snmpResultBinding.getSubclassName();
            int value = snmpResultBinding.getValue();
            
            jsonSnmpResultBindingListBuffer.append("{");
		            jsonSnmpResultBindingListBuffer.append("\"className\": \"" +  CTextUtils.escapeJsonValue(className) + "\",");
		            jsonSnmpResultBindingListBuffer.append("\"subClassName\": \"" +  CTextUtils.escapeJsonValue(subClassName) + "\",");
		            jsonSnmpResultBindingListBuffer.append("\"value\": " +  value);
            jsonSnmpResultBindingListBuffer.append("}");

            
            if (j < snmpResultBindingList.size() - 1) {
            	jsonSnmpResultBindingListBuffer.append(",");
            }
        }
        jsonSnmpResultBindingListBuffer.append("]");

        // Close list tag
        jsonSnmpResultBindingListBuffer.append("}");

        // Close main tag
        jsonSnmpResultBindingListBuffer.append("}");
        
        return jsonSnmpResultBindingListBuffer.toString();
	}

	/*
	 * Convert CResultsStats object to json format
	 */
	public static String resultsStatsToJson(CResultsStats input) {

    	StringBuffer output = new StringBuffer();

    	output.append("{");

		    	output.append("\"nbSuccess\": " + input.getNbSuccess() + ",");
		    	output.append("\"nbFailure\": " + input.getNbFailure() + ",");
		    	output.append("\"nbIndefinite\": " + input.getNbIndefinite() + ",");
		    	output.append("\"nbNotExecuted\": " + input.getNbNotExecuted() + ",");
		    	output.append("\"nbNotExecutable\": " + input.getNbNotExecutable() + ",");
		    	output.append("\"nbInfo\": " + input.getNbInfo() + ",");
		    	output.append("\"nbMax\": " + input.getNbMax());

	   	output.append("}");

		return output.toString();
	}

	/*
	 * Convert json string to CResultsStats object
	 */
    public static CResultsStats jsonToResultsStats(String input) {
    	try {
    		JSONObject rootObj = new JSONObject(input);

    		int nbSuccess = rootObj.getInt("nbSuccess");
    		int nbFailure = rootObj.getInt("nbFailure");
    		int nbIndefinite = rootObj.getInt("nbIndefinite");
    		int nbNotExecuted = rootObj.getInt("nbNotExecuted");
    		int nbNotExecutable = rootObj.getInt("nbNotExecutable");
    		int nbInfo = rootObj.getInt("nbInfo");
    		int nbMax = rootObj.getInt("nbMax");
    		
    		return new CResultsStats(nbSuccess, nbFailure, nbIndefinite, nbNotExecuted, nbNotExecutable, nbInfo, nbMax);
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}

    	return null;
    }

	/*
	 * Convert a hashmap ID / CIdArrayDescriptor to json format
	 */
	public static String hashmapIdIdArrayToJson(
			HashMap<Integer, CDescriptor> input
			) {

    	StringBuffer output = new StringBuffer();

    	output.append("{");
        // Hashtable
    	output.append("\"hashtable\": {");
        // Key
    	output.append("\"key\": [");
    	
    	Iterator<?> it = input.entrySet().iterator();
    	while (it.hasNext()) {
    		Map.Entry<?,?> pair = (Map.Entry<?,?>)it.next();
    		System.out.println(pair.getKey() + " = " + pair.getValue());
			output.append("{");
			    	output.append("\"id\": \"" + pair.getKey() + "\",");
			    	
			    	// List of values
			    	output.append("\"idArray\": [");
			    	
 			    	CIdArrayDescriptor idArrayDescriptor = (CIdArrayDescriptor)(pair.getValue());
			    	for (int i = 0; i < idArrayDescriptor.idArray.size(); i++) {
				    	output.append("" + String.valueOf(idArrayDescriptor.idArray.get(i)));
			    		if (i < idArrayDescriptor.idArray.size() - 1) {
					    	output.append(",");
			    		}
			    	}		    	
				    	
			    	output.append("]");
		    	
			output.append("}");
    		if (it.hasNext()) {
		    	output.append(",");
    		}
    	}
    	
        output.append("]");
    	
        output.append("}");
        output.append("}");
        
        return output.toString();
	}

	/*
	 * Convert json string to hashmap ID / CIdArrayDescriptor object
	 */
	public static HashMap<Integer, CIdArrayDescriptor> jsonToHashmapIdIdArray(
			String input
			) {

		HashMap<Integer, CIdArrayDescriptor> output = new HashMap<Integer, CIdArrayDescriptor>();

    	try {
			// Check root
			JSONObject rootObj = new JSONObject(input);
			Object hashtableObj = rootObj.get("hashtable");
			
			// Check validity
			if (!(hashtableObj instanceof JSONObject)) {
				System.out.println("'hashtable' does not exist");
				return output;
			}
			
			// Check keys
			Object keyArrayObj = ((JSONObject)hashtableObj).get("key");
			
			// Convert to array if needed
			JSONArray keyArray = jsonConvertToArrayIfNeeded(keyArrayObj);

			// Check validity
			if (keyArray == null) {
				System.out.println("Unexpected keys!");
				return output;
			}

			// Parse key hashtable
			for (int i = 0; i < keyArray.length(); i++) {
				JSONObject keyObj = keyArray.getJSONObject(i);
				
				// Get key id
				int keyId = keyObj.getInt("id");
				
				// Parse value vector
				ArrayList<Integer> arrayList = new ArrayList<Integer>();
				Object idArrayObj = keyObj.get("idArray");

				// Convert to array if needed
				JSONArray idArray = jsonConvertToArrayIfNeeded(idArrayObj);

				if (idArray != null) {
					for (int j = 0; j < idArray.length(); j++) {
						arrayList.add(idArray.getInt(j));
					}						
				}					
				
				output.put(keyId, new CIdArrayDescriptor (arrayList));
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!" + e);
    	}
    	catch (Exception e) {
    		System.out.println("Exception occured!");
    	}

		return output;
	}

	/*
	 * Convert a hashmap ID / CIdDescriptor to json format
	 */
	public static String hashmapIdIdToJson(
			HashMap<Integer, CDescriptor> input
			) {

    	StringBuffer output = new StringBuffer();

    	output.append("{");

        // Hashtable
    	output.append("\"hashtable\": {");
        // Key
    	output.append("\"key\": [");
    	
    	Iterator<?> it = input.entrySet().iterator();
    	while (it.hasNext()) {
    		Map.Entry<?,?> pair = (Map.Entry<?,?>)it.next();
    		System.out.println(pair.getKey() + " = " + pair.getValue());
			 
			output.append("{");
			     // key
			    output.append("\"id\": \"" + pair.getKey() + "\",");
			    // value
			    output.append("\"value\": {");
					CIdDescriptor idDescriptor = (CIdDescriptor)(pair.getValue());
					output.append("\"id\": " + idDescriptor.id);
			    output.append("}");
			output.append("}");

    		if (it.hasNext()) {
		    	output.append(",");
    		}
    	}
    	
        output.append("]");
    	
        output.append("}");
        output.append("}");
        
        return output.toString();
	}

	/*
	 * Convert json string to hashmap ID / ID object
	 */
	public static HashMap<Integer, CIdDescriptor> jsonToHashmapIdId(String input) {

		HashMap<Integer, CIdDescriptor> output = new HashMap<Integer, CIdDescriptor>();

    	try {
			// Check root
			JSONObject rootObj = new JSONObject(input);
			Object hashtableObj = rootObj.get("hashtable");
			
			// Check validity
			if (!(hashtableObj instanceof JSONObject)) {
				System.out.println("'hashtable' does not exist");
				return output;
			}
			
			// Check keys
			Object keyArrayObj = ((JSONObject)hashtableObj).get("key");
			
			// Convert to array if needed
			JSONArray keyArray = jsonConvertToArrayIfNeeded(keyArrayObj);

			// Check validity
			if (keyArray == null) {
				System.out.println("Unexpected keys!");
				return output;
			}

			// Parse key hashtable
			for (int i = 0; i < keyArray.length(); i++) {
				JSONObject keyObj = keyArray.getJSONObject(i);
				
				// Get key
				int keyId = keyObj.getInt("id");
				
				// Parse value
				JSONObject valueObj = keyObj.getJSONObject("value");
				int valueId = valueObj.getInt("id");
				
				output.put(keyId, new CIdDescriptor (valueId));
			}
    	}
    	catch (JSONException e) {
    		System.out.println("JSONException occured!");
    	}
    	catch (Exception e) {
    		System.out.println("JSONException occured!");
    	}

		return output;
	}

	/*
	 * Convert Integer NodeList into an JSon array string
	 */

	public static String integerNodeListToJsonArray(
			String attributeName,
			NodeList nodeList
			) {

		StringBuffer output = new StringBuffer();

		output.append("\"" + attributeName + "\": [");

		for (int i = 0; i < nodeList.getLength(); i++) {
			output.append(nodeList.item(i).getNodeValue());
			if (i < nodeList.getLength() - 1) {
				output.append(",");
			}
		}
		
		output.append("]");

		return output.toString();
	}

	/*
	 * Convert String NodeList into an JSon array string
	 */
	public static String stringNodeListToJsonArray(
			String attributeName,
			NodeList nodeList
			) {

		StringBuffer output = new StringBuffer();

		output.append("\"" + attributeName + "\": [");

		for (int i = 0; i < nodeList.getLength(); i++) {
			output.append("\"" + nodeList.item(i).getNodeValue() + "\"");
			if (i < nodeList.getLength() - 1) {
				output.append(",");
			}
		}
		
		output.append("]");

		return output.toString();
	}

	/*
	 * Convert Integer NodeList into Vector<Integer>
	 */

	public static Vector<Integer> integerNodeListToVector(
			String attributeName,
			NodeList nodeList
			) {

		Vector<Integer> output = new Vector<Integer>();

		for (int i = 0; i < nodeList.getLength(); i++) {
			output.add(Integer.parseInt(nodeList.item(i).getNodeValue()));
		}
		
		return output;
	}
	
	/*
	 * Convert xml list to hashtable
	 */
	public static Hashtable<String, String> xmlListToStringStringHashtable(String input, String keyAttrName, String valueAttrName) {
		Hashtable<String, String> output = new Hashtable<String, String>();

		Document xmlDocument = CXmlDocumentFactory.createXMLDoc(input);
		Node rootNode = CXmlDocumentFactory.getNode(xmlDocument, "list");
		
		// Parse list
		NodeList nodeList = rootNode.getChildNodes();

		// Check if list is empty
		if (nodeList == null) {
			return output;
		}

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			
			// Get key
			String key = node.getAttributes().getNamedItem(keyAttrName).getNodeValue();

			// Get value
			String value = node.getAttributes().getNamedItem(valueAttrName).getNodeValue();
			
			// Add element
			output.put(key, value);
		}

		return output;
	}

	/*
	 * Convert xml list to vector of string
	 */
	public static Vector<String> xmlListToStringVector(String input, String attrName) {
		Vector<String> output = new Vector<String>();

		Document xmlDocument = CXmlDocumentFactory.createXMLDoc(input);
		Node rootNode = CXmlDocumentFactory.getNode(xmlDocument, "list");
		
		// Parse list
		NodeList nodeList = rootNode.getChildNodes();

		// Check if list is empty
		if (nodeList == null) {
			return output;
		}

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			
			// Get name
			String name = node.getAttributes().getNamedItem(attrName).getNodeValue();
			
			// Add to vector
			output.add(name);
		}

		return output;
	}

	/*
	 * Convert xml list to delimited string
	 */
	public static String xmlListToDelimitedString(String input, String attrName, String delimiter) {
		StringBuffer output = new StringBuffer();

		Document xmlDocument = CXmlDocumentFactory.createXMLDoc(input);
		Node rootNode = CXmlDocumentFactory.getNode(xmlDocument, "list");
		
		// Parse list
		NodeList nodeList = rootNode.getChildNodes();

		// Check if list is empty
		if (nodeList == null) {
			return output.toString();
		}

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			
			// Get name
			String name = node.getAttributes().getNamedItem(attrName).getNodeValue();
			
			// Add to buffer
			output.append(name);
			
			// Delimiter
			if (i != nodeList.getLength() - 1) {
				output.append(delimiter);
			}
		}

		return output.toString();
	}

	/*
	 * Convert xml list to vector of integers
	 */
	public static Vector<Integer> xmlListToIntegerVector(String input, String attrName) {
		return xmlListToIntegerVector(input, attrName, 0);
	}

	/*
	 * Convert xml list to vector of integers (with min value check)
	 */
	public static Vector<Integer> xmlListToIntegerVector(String input, String attrName, int minValue) {
		Vector<Integer> output = new Vector<Integer>();

		Document xmlDocument = CXmlDocumentFactory.createXMLDoc(input);
		Node rootNode = CXmlDocumentFactory.getNode(xmlDocument, "list");
		
		// Parse list
		NodeList nodeList = rootNode.getChildNodes();

		// Check if list is empty
		if (nodeList == null) {
			return output;
		}

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			
			// Get name
			String name = node.getAttributes().getNamedItem(attrName).getNodeValue();
			
			// Check name
			int nameInt = Integer.parseInt(name);
			if (nameInt >= minValue) {
				// Add to vector
				output.add(nameInt);
			}
		}

		return output;
	}

	/*
	 * Convert xml objects to vector of integers
	 */
	public static Vector<Integer> xmlObjectsToIntegerVector(String input, String attrName) {
		return xmlObjectsToIntegerVector(input, attrName, 0);
	}

	/*
	 * Convert xml objects to vector of integers (with min value check)
	 */
	public static Vector<Integer> xmlObjectsToIntegerVector(String input, String attrName, int minValue) {
		Vector<Integer> output = new Vector<Integer>();

		Document xmlDocument = CXmlDocumentFactory.createXMLDoc(input);
		Node rootNode = CXmlDocumentFactory.getNode(xmlDocument, "objects");
		
		// Parse list
		NodeList nodeList = rootNode.getChildNodes();

		// Check if list is empty
		if (nodeList == null) {
			return output;
		}

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			
			// Get name
			String name = node.getAttributes().getNamedItem(attrName).getNodeValue();
			
			// Check name
			int nameInt = Integer.parseInt(name);
			if (nameInt >= minValue) {
				// Add to vector
				output.add(nameInt);
			}
		}

		return output;
	}

	/*
	 * Convert XML to Json
	 */
	public static String xmlToJson(String input) {
		return xmlToJson(input, false);
	}

	/*
	 * Convert XML to Json
	 */
	public static String xmlToJson(String input, boolean readOnly) {
		return xmlToJson(input, readOnly, true);
	}

	/*
	 * Convert XML to Json
	 */
	public static String xmlToJson(String input, boolean readOnly, boolean onlyStringValues) {
		
		if (input == null) {
			System.err.println("xmlToJson: couldn't convert Node to String");
			return null;
		}

		try {
			input = readOnly ? formToReadOnlyForm(input) : input;
			
			return onlyStringValues ? CXmlToJson.toJSONObject(input).toString() : XML.toJSONObject(input).toString();
		} catch (JSONException e) {
			System.err.println("xmlToJson: invalid XML content: Exception: " + e);
			return null;
		}
	}

	/*
	 * format results
	 */
	private static String formatResult(
			int result,
			String message
			) {
		if (result < 0) {
			return "{\"result\":\"failure\",\"message\":\"" + CTextUtils.escapeJsonValue(message) + "\",\"error\":" + result + "}";
		}

		return "{\"result\":\"success\",\"message\":\"" + CTextUtils.escapeJsonValue(message) + "\"}";
	}

	/*
	 * Convert XML to Json
	 */
	public static String xmlToJson(Node input) {
		return xmlToJson(input, false);
	}

	/*
	 * Convert XML to Json
	 */
	public static String xmlToJson(Node input, boolean readOnly) {
		return xmlToJson(input, readOnly, true);
	}

	/*
	 * Convert XML to Json
	 */
	public static String xmlToJson(Node input, boolean readOnly, boolean onlyStringValues) {
		String xmlContent;
		
		if (input == null) {
			System.err.println("xmlToJson: couldn't convert Null XML to JSon");
			return formatResult(-1, "Server Error: couldn't convert Null XML to JSon");
		}

		try {
			xmlContent = CXmlDocumentFactory.nodeToString(input, true);
			xmlContent = readOnly ? formToReadOnlyForm(xmlContent) : xmlContent;
			
			return onlyStringValues ? CXmlToJson.toJSONObject(xmlContent).toString() : XML.toJSONObject(xmlContent).toString();
		} catch (Exception e) {
			System.err.println("xmlToJson: invalid XML content: Exception: " + e);
			return formatResult(-1, "xmlToJson: couldn't convert Node to JSon");
		}
	}

	/*
	 * Convert Json to XML
	 */
	public static String jsonToXml(String input) {
		
		try {
			JSONObject jsonObj = new JSONObject(input);
			
			return CXmlToJson.toString(jsonObj);
		} catch (JSONException e) {
			System.err.println("xmlToJson: invalid XML content: " + e);
			return null;
		}
	}

	/*
	 * Convert testplan node to report node
	 */
	public static void testplanToReportNode(Node input) {
		NamedNodeMap namedNodeMap = input.getAttributes();
		
		if (namedNodeMap != null) {
			Node typeNode = namedNodeMap.getNamedItem("type");
			if (typeNode != null) {
				String type = typeNode.getNodeValue();
				if ((type.equals("step")) || (type.equals("parameter")) || (type.equals("check"))) {
					// Remove node if empty
					String description = input.getAttributes().getNamedItem("description").getNodeValue();
					// Empty parameter or check should not exist anymore: remove
					if ((description.trim().length() == 0) && ((type.equals("parameter")) || (type.equals("check")))) {
						// Remove from DOM
						Node parentNode = input.getParentNode();
						parentNode.removeChild(input);
						// Remove operator if no child
						if ((parentNode.getAttributes().getNamedItem("type").getNodeValue().equals("operator")) && (parentNode.getChildNodes().getLength() == 0)) {
							Node grandParentNode = parentNode.getParentNode();
							grandParentNode.removeChild(parentNode);
						}
						return;
					}
					// Remove description attribute (not used in xml report format)
					boolean hasAttribute = ((Element)input).hasAttribute("description");
					if (hasAttribute == true) {
						((Element)input).removeAttribute("description");
					}
					// Create a descriptionNode child node
					CDATASection cdataDocument = input.getOwnerDocument().createCDATASection(pseudoHtmlToHtml(description, false));
					Node descriptionNode = input.getOwnerDocument().createElement("description");
					descriptionNode.appendChild(cdataDocument);
					// Add description node to input Node
					input.appendChild(descriptionNode);
				}
			}
		}
		
		NodeList nodeList = input.getChildNodes();
		
		// The list is live and the recursion removes children, so it is walked from the end
		for (int i = nodeList.getLength() - 1; i >= 0; i--) {
			testplanToReportNode(nodeList.item(i));
		}
	}

	/*
	 * Convert pseudo html format data to real html
	 */
	public static String pseudoHtmlToHtml(
			String input,
			boolean imagesInTempFolder
			){
		return pseudoHtmlToHtml(input, imagesInTempFolder, false, true, false, null);
	}

	/*
	 * Convert pseudo html format data to real html
	 */
	public static String pseudoHtmlToHtml(
			String input,
			boolean imagesInTempFolder,
			boolean highlightPDNL,
			boolean replaceImages
			){
		return pseudoHtmlToHtml(input, imagesInTempFolder, highlightPDNL, replaceImages, false, null);
	}

	/*
	 * Convert pseudo html format data to real html
	 */
	public static String pseudoHtmlToHtml(
			String input,
			boolean imagesInTempFolder,
			boolean highlightPDNL,
			boolean replaceImages,
			boolean emailContent,
			String cidPrefix
			){

		if (input == null) {
			return "";
		}
		
		String escapedInput = CTextUtils.escapeAttributeString(input);
		
		// Replace all elements %xxx% with highlight color
        StringBuffer outputBuffer = new StringBuffer(escapedInput);
        
        boolean armed = false;
        int startIndex = 0;
        int stopIndex = 0;
        int decay = 0;
        boolean paramInvalidParameter;

        for (int i = 0; i < escapedInput.length(); i++) {
        	// Start of param
        	if (escapedInput.charAt(i) == '%') {
        		// Start
        		if (armed == false) {
        			startIndex = i;
        			armed = true;
        		}
        		// Stop
        		else if (armed == true) {
        			stopIndex = i + 1; // Add one because the last char % needs to be included
        			// Process highlight (only if not %20%, or %2f% %2F% (space, slash, and capital slash)
        			if (!(((escapedInput.charAt(startIndex) == '%') && (escapedInput.charAt(startIndex + 1) == '2') && (escapedInput.charAt(startIndex + 2) == '0'))
        					||
        					((escapedInput.charAt(startIndex) == '%') && (escapedInput.charAt(startIndex + 1) == '2') && (escapedInput.charAt(startIndex + 2) == 'F'))
        					||
        					((escapedInput.charAt(startIndex) == '%') && (escapedInput.charAt(startIndex + 1) == '2') && (escapedInput.charAt(startIndex + 2) == 'f')))
        					) {
	        			outputBuffer.insert(startIndex + decay + 1, "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_PARAM) + "\">");
	        			decay += "<font color=\"#xxxxxx\">".length();
	        			outputBuffer.insert(stopIndex + decay - 1, "</font>");
	        			decay += "</font>".length();
        			}
        			armed = false;
        		}
        	}
        	// Reset armed if parameter has not the expected format
        	else if (armed == true) {
        		paramInvalidParameter = false;
        		
        		try {
	        		paramInvalidParameter = ((escapedInput.charAt(i) == ' ') ||
	        				escapedInput.substring(i, i + 6).equals("&#010;") ||
	        				escapedInput.substring(i, i + 6).equals("&#013;") ||
	        				escapedInput.substring(i, i + 6).equals("&#009;"));
	        		if (paramInvalidParameter == true) {
	        			armed = false;
	        		}
        		}
        		catch (IndexOutOfBoundsException e) {
        			
        		}
        	}
        }
        String output = outputBuffer.toString();
        
        // Replace design elements
        // test bold
		output = output.replaceAll("\\[b\\]", "<b>");
		output = output.replaceAll("\\[/b\\]", "</b>");

		// test underline
		output = output.replaceAll("\\[u\\]", "<u>");
		output = output.replaceAll("\\[/u\\]", "</u>");

		// test italic
		output = output.replaceAll("\\[i\\]", "<i>");
		output = output.replaceAll("\\[/i\\]", "</i>");

		// test pre
		output = output.replaceAll("\\[pre\\][\\s]*", "<pre>");
		output = output.replaceAll("\\[/pre\\][\\s]*", "</pre>");

		// table
		// pattern to look for LF (x0a), CR (x0d) or Tab (x09), html encoded or html encoded with escaped ampersand
		String escapedRegexCR = "(\\x26\\x23013\\x3b|\\x26amp\\x3b\\x23013\\x3b)";
		String escapedRegexLF = "(\\x26\\x23010\\x3b|\\x26amp\\x3b\\x23010\\x3b)";
		String escapedRegexTAB = "(\\x26\\x23009\\x3b|\\x26amp\\x3b\\x23009\\x3b)";
		output = output.replaceAll("\\[table\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "<table>");
		output = output.replaceAll("\\[/table\\][\\s]*", "</table><br/>");
		output = output.replaceAll("\\[th\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "<th class=\"table_th\">");
		output = output.replaceAll("\\[/th\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "</th>");
		output = output.replaceAll("\\[tr\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "<tr>");
		output = output.replaceAll("\\[/tr\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "</tr>");
		output = output.replaceAll("\\[td\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "<td class=\"table_td\">");
		output = output.replaceAll("\\[/td\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "</td>");

		output = output.replaceAll("\\[ul\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "<ul>");
		output = output.replaceAll("\\[/ul\\][\\s]*", "</ul>");
		output = output.replaceAll("\\[ol\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "<ol>");
		output = output.replaceAll("\\[/ol\\][\\s]*", "</ol>");
		output = output.replaceAll("\\[li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "<li>");
		output = output.replaceAll("\\[/li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "</li>");

		// colors
		output = output.replaceAll("\\[firebrick\\]", "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_FIREBRICK) + "\">");
		output = output.replaceAll("\\[/firebrick\\]", "</font>");

		output = output.replaceAll("\\[steelblue\\]", "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_STEELBLUE) + "\">");
		output = output.replaceAll("\\[/steelblue\\]", "</font>");

		output = output.replaceAll("\\[chocolate\\]", "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_CHOCOLATE) + "\">");
		output = output.replaceAll("\\[/chocolate\\]", "</font>");

		output = output.replaceAll("\\[darkseagreen\\]", "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_DARKSEAGREEN) + "\">");
		output = output.replaceAll("\\[/darkseagreen\\]", "</font>");

		output = output.replaceAll("\\[dimgray\\]", "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_DIMGRAY) + "\">");
		output = output.replaceAll("\\[/dimgray\\]", "</font>");

		output = output.replaceAll("\\[goldenrod\\]", "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_GOLDENROD) + "\">");
		output = output.replaceAll("\\[/goldenrod\\]", "</font>");

		output = output.replaceAll("\\[sienna\\]", "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_SIENNA) + "\">");
		output = output.replaceAll("\\[/sienna\\]", "</font>");

		// titles
		output = output.replaceAll("\\[h1\\]", "<h1>");
		output = output.replaceAll("\\[/h1\\]", "</h1>");

		output = output.replaceAll("\\[h2\\]", "<h2>");
		output = output.replaceAll("\\[/h2\\]", "</h2>");

		output = output.replaceAll("\\[h3\\]", "<h3>");
		output = output.replaceAll("\\[/h3\\]", "</h3>");

		output = output.replaceAll("\\[h4\\]", "<h4>");
		output = output.replaceAll("\\[/h4\\]", "</h4>");

		// highlight PDNL elements

        // Begining of the line
        if (highlightPDNL == true) {
            output = output.replaceAll("^(testcase|do|check|and){1,1}( |&#010;|&amp;#010;|&#013;|&amp;#013;|&#009;|&amp;#009;)", "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_PDNL) + "\">" + "$1" + "</font>" + "$2");
            // End of the line
            output = output.replaceAll("( |&#010;|&amp;#010;|&#013;|&amp;#013;|&#009;|&amp;#009;)(testcase|do|check|and){1,1}$", "$1" + "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_PDNL) + "\">" + "$2" + "</font>");
            // Middle of the line
            output = output.replaceAll("( |&#010;|&amp;#010;|&#013;|&amp;#013;|&#009;|&amp;#009;)(testcase|do|check|and){1,1}( |&#010;|&amp;#010;|&#013;|&amp;#013;|&#009;|&amp;#009;)", "$1" + "<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_PDNL) + "\">" + "$2" + "</font>" + "$3");
        }
        
        // multi line content
		output = output.replaceAll("&#013;&#010;", "<br/>");
		output = output.replaceAll("&amp;#013;&amp;#010;", "<br/>");
		output = output.replaceAll("&#010;&#013;", "<br/>");
		output = output.replaceAll("&amp;#010;&amp;#013;", "<br/>");
		output = output.replaceAll("&#013;", "<br/>");
		output = output.replaceAll("&amp;#013;", "<br/>");
		output = output.replaceAll("&#010;", "<br/>");
		output = output.replaceAll("&amp;#010;", "<br/>");

		output = replacePseudoAnchors(output);

        if (replaceImages == true) {
    		output = !emailContent ? replacePseudoImages(output, imagesInTempFolder) : replacePseudoImagesInEmailContent(output, cidPrefix);
        }

		return output;
	}

	/*
	 * Convert HTML format data to Pseudo HTML format
	 */
	public static String htmlToPseudoHtml(
			String input
			){

		if (input == null) {
			return "";
		}

		String output = input;
		
        // design elements
		// test bold
		output = output.replaceAll("<b>", "\\[b\\]");
		output = output.replaceAll("</b>", "\\[/b\\]");

		// test underline
		output = output.replaceAll("<u>", "\\[u\\]");
		output = output.replaceAll("</u>", "\\[/u\\]");

		// test italic
		output = output.replaceAll("<i>", "\\[i\\]");
		output = output.replaceAll("</i>", "\\[/i\\]");

		// test pre
		output = output.replaceAll("<pre>", "\\[pre\\]");
		output = output.replaceAll("</pre>", "\\[/pre\\]");

		// table
		output = output.replaceAll("<table>", "\\[table\\]");
		output = output.replaceAll("</table>", "\\[/table\\]");
		output = output.replaceAll("<tr>", "\\[tr\\]");
		output = output.replaceAll("</tr>", "\\[/tr\\]");
		output = output.replaceAll("<th class=\"table_th\">", "\\[th\\]");
		output = output.replaceAll("</th>", "\\[/th\\]");
		output = output.replaceAll("<td class=\"table_td\">", "\\[td\\]");
		output = output.replaceAll("</td>", "\\[/td\\]");

		output = output.replaceAll("<ul>", "\\[ul\\]");
		output = output.replaceAll("</ul>", "\\[/ul\\]");
		output = output.replaceAll("<ol>", "\\[ol\\]");
		output = output.replaceAll("</ol>", "\\[/ol\\]");
		output = output.replaceAll("<li>", "\\[li\\]");
		output = output.replaceAll("</li>", "\\[/li\\]");

		// multi line content (only LF)
		output = output.replaceAll("<br/>", "&#010;");

		// Remove colored PDNL words
		output = output.replaceAll("<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_PDNL) + "\">testcase</font>", "testcase");
		output = output.replaceAll("<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_PDNL) + "\">do</font>", "do");
		output = output.replaceAll("<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_PDNL) + "\">check</font>", "check");
		output = output.replaceAll("<font color=\"#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_PDNL) + "\">and</font>", "and");

		// Remove XML or HTML spec
		output = CTextUtils.unescapeAttributeString(output);

		return output;
	}

	/*
	 * Convert third party html to pseudo html
	 */
	public static String thirdPartyHtmlToPseudoHtml(String input) {

		if (input == null) {
			return "";
		}

		String output = input;
		
		// remove document structure
		output = output.replaceAll("(?s)^.*<html>", "");
		output = output.replaceAll("</html>", "");
		
		output = output.replaceAll("<body>", "");
		output = output.replaceAll("</body>", "");
		
		output = output.replaceAll("<header>.*</header>", "");
		
		output = output.replaceAll("<font [^>]*>", "");
		output = output.replaceAll("</font>", "");
		
        // design elements
		// test bold
		output = output.replaceAll("<b>", "\\[b\\]");
		output = output.replaceAll("</b>", "\\[/b\\]");

		// test underline
		output = output.replaceAll("<u>", "\\[u\\]");
		output = output.replaceAll("</u>", "\\[/u\\]");

		// test italic
		output = output.replaceAll("<i>", "\\[i\\]");
		output = output.replaceAll("</i>", "\\[/i\\]");

		// test pre
		output = output.replaceAll("<pre>", "\\[pre\\]");
		output = output.replaceAll("</pre>", "\\[/pre\\]");

		// table
		output = output.replaceAll("<table( [^>]*)?>", "\\[table\\]");
		output = output.replaceAll("</table>", "\\[/table\\]");
		output = output.replaceAll("<tr( [^>]*)?>", "\\[tr\\]");
		output = output.replaceAll("</tr>", "\\[/tr\\]");
		output = output.replaceAll("<th( [^>]*)?>", "\\[th\\]");
		output = output.replaceAll("</th>", "\\[/th\\]");
		output = output.replaceAll("<td( [^>]*)?>", "\\[td\\]");
		output = output.replaceAll("</td>", "\\[/td\\]");

		output = output.replaceAll("<ul( [^>]*)?>", "\\[ul\\]");
		output = output.replaceAll("</ul>", "\\[/ul\\]");
		output = output.replaceAll("<ol( [^>]*)?>", "\\[ol\\]");
		output = output.replaceAll("</ol>", "\\[/ol\\]");
		output = output.replaceAll("<li( [^>]*)?>", "\\[li\\]");
		output = output.replaceAll("</li>", "\\[/li\\]");

		// multi line content (only LF)
		output = output.replaceAll("<br/>", "&#010;");

		// Remove XML or HTML spec
		output = CTextUtils.unescapeAttributeString(output);

		return output;
	}

	/*
	 * Convert pseudo html format data to text format. Only formatting characters are removed
	 */
	public static String pseudoHtmlToPlainTextFormatting(String input) {

		String output = input;
		
        // design elements
		// delete design elements
		// test bold
		output = output.replaceAll("\\[b\\]", "");
		output = output.replaceAll("\\[/b\\]", "");

		// test underline
		output = output.replaceAll("\\[u\\]", "");
		output = output.replaceAll("\\[/u\\]", "");

		// test italic
		output = output.replaceAll("\\[i\\]", "");
		output = output.replaceAll("\\[/i\\]", "");

		// pre
		output = output.replaceAll("\\[pre\\][\\s]*", "");
		output = output.replaceAll("\\[/pre\\][\\s]*", "");

		// anchor
		output = output.replaceAll("\\[a\\]", "");
		output = output.replaceAll("\\[/a\\]", "");

		// table
		// pattern to look for LF (x0a), CR (x0d) or Tab (x09), html encoded
		String escapedRegexCR = "(\\x26\\x23013\\x3b)";
		String escapedRegexLF = "(\\x26\\x23010\\x3b)";
		String escapedRegexTAB = "(\\x26\\x23009\\x3b)";
		
		output = output.replaceAll("\\[table\\]", "\n");
		output = output.replaceAll("\\[/table\\]", "\n\n");
		
		output = output.replaceAll("\\[tr\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/tr\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		
		output = output.replaceAll("\\[th\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "----------------------------\n");
		output = output.replaceAll("\\[/th\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "\n");

		output = output.replaceAll("\\[td\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "----------------------------\n");
		output = output.replaceAll("\\[/td\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "\n");

		// List
		output = output.replaceAll("\\[ul\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/ul\\][\\s]*", "\n");
		output = output.replaceAll("\\[ol\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/ol\\][\\s]*", "\n");

		output = output.replaceAll("\\[li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "- ");
		output = output.replaceAll("\\[/li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "\n");

		// colors
		output = output.replaceAll("\\[firebrick\\]", "");
		output = output.replaceAll("\\[/firebrick\\]", "");

		output = output.replaceAll("\\[steelblue\\]", "");
		output = output.replaceAll("\\[/steelblue\\]", "");

		output = output.replaceAll("\\[chocolate\\]", "");
		output = output.replaceAll("\\[/chocolate\\]", "");

		output = output.replaceAll("\\[darkseagreen\\]", "");
		output = output.replaceAll("\\[/darkseagreen\\]", "");

		output = output.replaceAll("\\[dimgray\\]", "");
		output = output.replaceAll("\\[/dimgray\\]", "");

		output = output.replaceAll("\\[goldenrod\\]", "");
		output = output.replaceAll("\\[/goldenrod\\]", "");

		output = output.replaceAll("\\[sienna\\]", "");
		output = output.replaceAll("\\[/sienna\\]", "");

		// elements which cannot be processed are not colored
		output = output.replaceAll("<font color=\"#[0123456789abcdefABCDEF]*\">", "");
		output = output.replaceAll("</font>", "");
		
		return output;
	}

	/*
	 * Convert pseudo html format data to corresponding JIRA format
	 */
	public static String pseudoHtmlToJiraFormatting(String input) {

		String output = input;
		
        // design elements
		output = output.replaceAll("\\[b\\]", "*");
		output = output.replaceAll("\\[/b\\]", "*");

		output = output.replaceAll("\\[u\\]", "+");
		output = output.replaceAll("\\[/u\\]", "+");

		output = output.replaceAll("\\[i\\]", "_");
		output = output.replaceAll("\\[/i\\]", "_");

		// pre
		output = output.replaceAll("\\[pre\\][\\s]*", "{noformat}");
		output = output.replaceAll("\\[/pre\\][\\s]*", "{noformat}");

		// table
		// pattern to look for LF (x0a), CR (x0d) or Tab (x09), html encoded
		String escapedRegexCR = "(\\x26\\x23013\\x3b)";
		String escapedRegexLF = "(\\x26\\x23010\\x3b)";
		String escapedRegexTAB = "(\\x26\\x23009\\x3b)";
		
		output = output.replaceAll("\\[table\\]", "\n");
		output = output.replaceAll("\\[/table\\]", "\n\n");
		output = output.replaceAll("\\[th\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/th\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");

		output = output.replaceAll("\\[td\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/td\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");

		output = output.replaceAll("\\[tr\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");
		output = output.replaceAll("\\[/tr\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "\n");

		// List
		output = output.replaceAll("\\[ul\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/ul\\][\\s]*", "");
		output = output.replaceAll("\\[ol\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/ol\\][\\s]*", "");

		output = output.replaceAll("\\[li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "# ");
		output = output.replaceAll("\\[/li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "\n");

		// color
		output = output.replaceAll("\\[firebrick\\]", "{color:red}");
		output = output.replaceAll("\\[/firebrick\\]", "{color}");

		output = output.replaceAll("\\[steelblue\\]", "{color:blue}");
		output = output.replaceAll("\\[/steelblue\\]", "{color}");

		output = output.replaceAll("\\[chocolate\\]", "{color:orange}");
		output = output.replaceAll("\\[/chocolate\\]", "{color}");

		output = output.replaceAll("\\[darkseagreen\\]", "{color:green}");
		output = output.replaceAll("\\[/darkseagreen\\]", "{color}");

		output = output.replaceAll("\\[dimgray\\]", "{color:gray}");
		output = output.replaceAll("\\[/dimgray\\]", "{color}");

		output = output.replaceAll("\\[goldenrod\\]", "{color:orange}");
		output = output.replaceAll("\\[/goldenrod\\]", "{color}");

		output = output.replaceAll("\\[sienna\\]", "{color:orange}");
		output = output.replaceAll("\\[/sienna\\]", "{color}");

		// elements which cannot be processed are not colored
		output = output.replaceAll("<font color=\"#[0123456789abcdefABCDEF]*\">", "");
		output = output.replaceAll("</font>", "");

		// JIRA table style
		output = output.replaceAll("\\|\\|", "|-|");
		
		return output;
	}

	/*
	 * Convert JIRA format data to corresponding Pseudo Html format
	 */
	public static String jiraToPseudoHtmlFormating(
			String input,
			boolean imagesInTempFolder
			) {

		String output = input;
		
        // design elements, as pseudoHtmlToJiraFormatting writes them
		output = replaceTagsInSpecificFormatting(output, "*", "*", "[b]", "[/b]");
		output = replaceTagsInSpecificFormatting(output, "+", "+", "[u]", "[/u]");
		output = replaceTagsInSpecificFormatting(output, "_", "_", "[i]", "[/i]");

		return output;
	}

	/*
	 * Convert pseudo html format data to corresponding REDMINE format
	 */
	public static String pseudoHtmlToRedmineFormatting(String input) {

		String output = input;
		
        // design elements
		// test bold
		output = output.replaceAll("\\[b\\]", "*");
		output = output.replaceAll("\\[/b\\]", "*");

		output = output.replaceAll("\\[u\\]", "+");
		output = output.replaceAll("\\[/u\\]", "+");

		// test italic
		output = output.replaceAll("\\[i\\]", "_");
		output = output.replaceAll("\\[/i\\]", "_");

		// pre
		output = output.replaceAll("\\[pre\\][\\s]*", "<pre>");
		output = output.replaceAll("\\[/pre\\][\\s]*", "</pre>");

		// pattern to look for LF (x0a), CR (x0d) or Tab (x09), html encoded
		String escapedRegexCR = "(\\x26\\x23013\\x3b)";
		String escapedRegexLF = "(\\x26\\x23010\\x3b)";
		String escapedRegexTAB = "(\\x26\\x23009\\x3b)";

		// List
		output = output.replaceAll("\\[ul\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/ul\\][\\s]*", "");
		output = output.replaceAll("\\[ol\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/ol\\][\\s]*", "");

		output = output.replaceAll("\\[li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "# ");
		output = output.replaceAll("\\[/li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "\n");

		// elements which cannot be processed are not colored
		output = output.replaceAll("<font color=\"#[0123456789abcdefABCDEF]*\">", "");
		output = output.replaceAll("</font>", "");
		
		return output;
	}

	/*
	 * Convert REDMINE format data to corresponding PSEUDO HTML format
	 */
	public static String redmineToPseudoHtmlFormating(
			String input,
			boolean imagesInTempFolder
			) {

		String output = input;
		
        // design elements
		
		output = replaceTagsInSpecificFormatting(output, "*", "*", "[b]", "[/b]");
		output = replaceTagsInSpecificFormatting(output, "+", "+", "[u]", "[/u]");
		output = replaceTagsInSpecificFormatting(output, "_", "_", "[i]", "[/i]");

		output = replaceTagsInSpecificFormatting(output, "<pre>", "</pre>", "[pre]", "[/pre]");
		
		return output;
	}

	/*
	 * Convert pseudo html format data to corresponding TRAC format
	 */
	public static String pseudoHtmlToTracFormatting(String input) {

		String output = input;
		
        // design elements
		// test bold
		output = output.replaceAll("\\[b\\]", "'''");
		output = output.replaceAll("\\[/b\\]", "'''");

		output = output.replaceAll("\\[u\\]", "");
		output = output.replaceAll("\\[/u\\]", "");

		// test italic
		output = output.replaceAll("\\[i\\]", "''");
		output = output.replaceAll("\\[/i\\]", "''");

		// pre
		output = output.replaceAll("\\[pre\\][\\s]*", "`");
		output = output.replaceAll("\\[/pre\\][\\s]*", "`");

		// table
		// pattern to look for LF (x0a), CR (x0d) or Tab (x09), html encoded
		String escapedRegexCR = "(\\x26\\x23013\\x3b)";
		String escapedRegexLF = "(\\x26\\x23010\\x3b)";
		String escapedRegexTAB = "(\\x26\\x23009\\x3b)";
		
		output = output.replaceAll("\\[table\\]", "\n");
		output = output.replaceAll("\\[/table\\]", "\n\n");
		
		output = output.replaceAll("\\[tr\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");
		output = output.replaceAll("\\[/tr\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|\n");
		
		output = output.replaceAll("\\[th\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");
		output = output.replaceAll("\\[/th\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");

		output = output.replaceAll("\\[td\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");
		output = output.replaceAll("\\[/td\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");

		// List
		output = output.replaceAll("\\[ul\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/ul\\][\\s]*", "");
		output = output.replaceAll("\\[ol\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/ol\\][\\s]*", "");

		output = output.replaceAll("\\[li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "* ");
		output = output.replaceAll("\\[/li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "\n");

		// colors
		output = output.replaceAll("\\[firebrick\\]", "[[span(style=color: #" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_FIREBRICK) + ", ");
		output = output.replaceAll("\\[/firebrick\\]", " )]]");

		output = output.replaceAll("\\[steelblue\\]", "[[span(style=color: #" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_STEELBLUE) + ", ");
		output = output.replaceAll("\\[/steelblue\\]", " )]]");

		output = output.replaceAll("\\[chocolate\\]", "[[span(style=color: #" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_CHOCOLATE) + ", ");
		output = output.replaceAll("\\[/chocolate\\]", " )]]");

		output = output.replaceAll("\\[darkseagreen\\]", "[[span(style=color: #" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_DARKSEAGREEN) + ", ");
		output = output.replaceAll("\\[/darkseagreen\\]", " )]]");

		output = output.replaceAll("\\[dimgray\\]", "[[span(style=color: #" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_DIMGRAY) + ", ");
		output = output.replaceAll("\\[/dimgray\\]", " )]]");

		output = output.replaceAll("\\[goldenrod\\]", "[[span(style=color: #" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_GOLDENROD) + ", ");
		output = output.replaceAll("\\[/goldenrod\\]", " )]]");

		output = output.replaceAll("\\[sienna\\]", "[[span(style=color: #" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_SIENNA) + ", ");
		output = output.replaceAll("\\[/sienna\\]", " )]]");

		// elements which cannot be processed are not colored
		output = output.replaceAll("<font color=\"#[0123456789abcdefABCDEF]*\">", "");
		output = output.replaceAll("</font>", "");

		return output;
	}

	/*
	 * Convert TRAC format data to corresponding PSEUDO HTML format
	 */
	public static String tracToPseudoHtmlFormating(
			String input,
			boolean imagesInTempFolder
			) {

		String output = input;
		
        // design elements
		output = replaceTagsInSpecificFormatting(output, "'''", "'''", "[b]", "[/b]");
		output = replaceTagsInSpecificFormatting(output, "''", "''", "[i]", "[/i]");

		output = replaceTagsInSpecificFormatting(output, "`", "`", "[pre]", "[/pre]");
		
		return output;
	}

	/*
	 * Convert pseudo html format data to corresponding GITLAB format
	 */
	public static String pseudoHtmlToGitlabFormatting(String input) {

		String output = input;
		
		// escape html brackets
		output = output.replaceAll("\\<", "&lt;");
		output = output.replaceAll("\\>", "&gt;");

		// test bold
		output = output.replaceAll("\\[b\\][\\x20]*", "**");
		output = output.replaceAll("[\\x20]*\\[/b\\]", "** ");

		output = output.replaceAll("\\[u\\]", "");
		output = output.replaceAll("\\[/u\\]", "");

		// test italic
		output = output.replaceAll("\\[i\\][\\x20]*", "*");
		output = output.replaceAll("[\\x20]*\\[/i\\]", "* ");

		// pre
		output = output.replaceAll("\\[pre\\][\\s]*", "#not_replacable_lf#```#not_replacable_lf#");
		output = output.replaceAll("\\[/pre\\][\\s]*", "#not_replacable_lf#```#not_replacable_lf##not_replacable_lf#\n");

		////////////////////////////////
		// Specific handling of tables
		////////////////////////////////
		
		int startSearch = 0;
		int indexTableStart;
		int indexTableFinish;
		while (true) {
			indexTableStart = output.indexOf("[table]", startSearch);
			indexTableFinish = output.indexOf("[/table]", indexTableStart + 8);
			
			if (indexTableStart < 0) {
				break;
			}
			
			// a table that is not closed runs to the end of the text
			String pseudoHtmlTable = output.substring(indexTableStart, (indexTableFinish < 0) ? output.length() : indexTableFinish + 8);
			String gitlabTable = pseudoHtmlTableToGitlabTable(pseudoHtmlTable);
			output = output.replace(pseudoHtmlTable, gitlabTable);
			
			startSearch = indexTableStart + 1;
		}

		// pattern to look for CR, LF or Tab
		String escapedRegexCR = "(\\r)";
		String escapedRegexLF = "(\\n)";
		String escapedRegexTAB = "(\\t)";

		output = output.replaceAll("\\[th\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/th\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");

		output = output.replaceAll("\\[td\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/td\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");

		output = output.replaceAll("\\[tr\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "|");
		output = output.replaceAll("\\[/tr\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "<br>");

		// List
		output = output.replaceAll("\\[ul\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/ul\\][\\s]*", "#not_replacable_lf#");
		output = output.replaceAll("\\[ol\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "");
		output = output.replaceAll("\\[/ol\\][\\s]*", "#not_replacable_lf#");

		output = output.replaceAll("\\[li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "* ");
		output = output.replaceAll("\\[/li\\](\\s|" + escapedRegexCR + "|" + escapedRegexLF + "|" + escapedRegexTAB + ")*", "#not_replacable_lf#");

		// colors
		output = output.replaceAll("\\[firebrick\\]", "<span style='color:#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_FIREBRICK) + "'>");
		output = output.replaceAll("\\[/firebrick\\]", "</span>");

		output = output.replaceAll("\\[steelblue\\]", "<span style='color:#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_STEELBLUE) + "'>");
		output = output.replaceAll("\\[/steelblue\\]", "</span>");

		output = output.replaceAll("\\[chocolate\\]", "<span style='color:#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_CHOCOLATE) + "'>");
		output = output.replaceAll("\\[/chocolate\\]", "</span>");

		output = output.replaceAll("\\[darkseagreen\\]", "<span style='color:#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_DARKSEAGREEN) + "'>");
		output = output.replaceAll("\\[/darkseagreen\\]", "</span>");

		output = output.replaceAll("\\[dimgray\\]", "<span style='color:#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_DIMGRAY) + "'>");
		output = output.replaceAll("\\[/dimgray\\]", "</span>");

		output = output.replaceAll("\\[goldenrod\\]", "<span style='color:#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_GOLDENROD) + "'>");
		output = output.replaceAll("\\[/goldenrod\\]", "</span>");

		output = output.replaceAll("\\[sienna\\]", "<span style='color:#" + CUtils.getColorHexHtmlRepresentation(IConstantsStyle.COLOR_SIENNA) + "'>");
		output = output.replaceAll("\\[/sienna\\]", "</span>");

		// elements which cannot be processed are not colored
		output = output.replaceAll("<font color=\"#[0123456789abcdefABCDEF]*\">", "");
		output = output.replaceAll("</font>", "");

		output = replaceLineFeed(output, "<br>\n\n");

		// display line returns inside a table item
		output = output.replaceAll("#not_replacable_lf#", "\n");

		output = output.replaceAll("\\|[\\x20]*\\|", "|-|");

		return output;
	}

	/*
	 * Appends a misc string (such as \n or <br>) at the end of each line that isn't finished by |
	 */
	public static String replaceLineFeed(String input, String replacement) {
		String regex = "(?<!\\|)(\\r?\\n)";
		// \r is cariage return, \n is newline
		return input.replaceAll(regex, replacement + "$1");  // captured group is accessed by $1
	}

	/*
	 * Converts pseudo html table to gitlab table format
	 */
	public static String pseudoHtmlTableToGitlabTable(String htmlTable) {

		htmlTable = htmlTable.replaceAll("\\[table\\]", "");
		htmlTable = htmlTable.replaceAll("\\[/table\\]", "");
		

		String[] rows = htmlTable.split("\\[tr\\]");

		StringBuilder gitlabTable = new StringBuilder();
		
		gitlabTable.append("#not_replacable_lf#");
		gitlabTable.append("#not_replacable_lf#");
		gitlabTable.append("#not_replacable_lf#");
		
		boolean firstRow = true;
		boolean header = false;

		for (String row : rows) {
			if (row.trim().length() > 0) {
				if (row.contains("[th]")) {
					header = true;
				}

				String[] columns = row.split("\\[th\\]|\\[td\\]");
				StringBuilder gitlabRow = new StringBuilder();
				
				int nbColumns = columns.length - 1;
				
				boolean firstColumn = true;

				for (String column : columns) {
					String trimmedColumn = column.replaceFirst("\\[/th\\]", "");
					trimmedColumn = trimmedColumn.replaceFirst("\\[/td\\]", "");
					trimmedColumn = trimmedColumn.trim();
					if (!firstColumn) {
						gitlabRow.append("| " + trimmedColumn + " ");
					}

					firstColumn = false;
				}
				
				if (gitlabRow.length() > 0) {
					gitlabRow.append("|");
					String trimmedRow = gitlabRow.toString();
					trimmedRow = trimmedRow.replaceFirst("\\[/tr\\]", "");
					
					gitlabTable.append(trimmedRow).append("#not_replacable_lf#");
				}

				// Header separator line
				if(firstRow && header) {
					for (int i = 0; i < nbColumns; i++) {
						gitlabTable.append("| --- ");
					}

					if (columns.length > 0) {
						gitlabTable.append("|#not_replacable_lf#");
					}
				}

				firstRow = false;
			}
		}

		gitlabTable.append("#not_replacable_lf#");

		gitlabTable.append("#not_replacable_lf#");

		gitlabTable.append("#not_replacable_lf#");
		
		
		return gitlabTable.toString();
	}
	
	/*
	 * Convert gitlab format data to corresponding PSEUDO HTML format
	 */
	public static String gitlabToPseudoHtmlFormating(
			String input,
			boolean imagesInTempFolder
			) {

		
		String output = input;
		
		// Emojis used for markdown
		output = output.replaceAll(":white_check_mark:", "[CHECK]");
		output = output.replaceAll(":clapper:", "[CLAP]");
		output = output.replaceAll(":bulb:", "[BULB]");
		output = output.replaceAll(":tada:", "[TADA]");
		output = output.replaceAll(":book:", "[BOOK]");

		output = output.replaceAll("<br>", "\n");

        // design elements
		output = replaceTagsInSpecificFormatting(output, "####", "\n", "[i]", "[/i]");
		
		output = replaceTagsInSpecificFormatting(output, "###", "\n", "[u]", "[/u]");

		output = replaceTagsInSpecificFormatting(output, "##", "\n", "[b][u]", "[/u][/b]");
		
		// In case of 3 times, the italic must be enclosed by bold
		output = replaceTagsInSpecificFormatting(output, "***", "***", "[b][i]", "[/i][/b]");
		output = replaceTagsInSpecificFormatting(output, "**", "**", "[b]", "[/b]");
		output = replaceTagsInSpecificFormatting(output, "_", "_", "[i]", "[/i]");

        return output;
	}

	
	/*
	 * Replace specific start / stop tags with pseudo html formatting tags
	 */
	private static String replaceTagsInSpecificFormatting(
			String input,
			String startTag,
			String stopTag,
			String startFormatting,
			String stopFormatting
			) {

		String output = input;
		
        // design elements
        int startIndex = output.indexOf(startTag);
        int stopIndex = 0;
        
        String textToHighlight;
        String leftPart;
        String rightPart;

        while (startIndex >= 0) {
        	stopIndex = output.indexOf(stopTag, startIndex + startTag.length());
        	if (stopIndex < 0) {
        		stopIndex = output.length();
        	}

            textToHighlight = output.substring(startIndex + startTag.length(), stopIndex);

    		leftPart = output.substring(0, startIndex);
    		// the closing tag is dropped, but a line end that closes a header stays; a missing
    		// closing tag leaves nothing on the right
    		int rightIndex = stopTag.equals("\n") ? stopIndex : stopIndex + stopTag.length();
    		rightPart = output.substring(Math.min(rightIndex, output.length()), output.length());
    		
    		output = leftPart + startFormatting + textToHighlight + stopFormatting + rightPart;

    		startIndex = output.indexOf(startTag, 0);
        }

        return output;
	}

	/*
	 * Convert rich text format data to corresponding multiline html format
	 */
	public static String thirdPartyRichTextToMultilineHtml(String input){

		if (input == null) {
			return "";
		}

		String output = input;
		
        // multi line content
		output = output.replaceAll("\r\n", "<br/>");
		output = output.replaceAll("\n\r", "<br/>");
		output = output.replaceAll("\r", "<br/>");
		output = output.replaceAll("\n", "<br/>");

		return output;
	}

	/*
	 * Convert pseudo anchor tags to hrefs
	 */
	public static String replacePseudoAnchors(String input){
		String output = input;
		
		int indexStartTag = input.indexOf("[a]");
		int indexStopTag = input.indexOf("[/a]");
		
		if ((indexStartTag >= 0) && (indexStopTag >= 0) && (indexStartTag < indexStopTag - 4)) {
			String url = input.substring(indexStartTag + "[a]".length(), indexStopTag);

			// check URL validity
			int indexUrl = CTextUtils.indexOfRegex(url, "^(http://|https://|ftp://|file://///|file:///|slack://)[A-Za-z0-9][A-Za-z0-9\\-\\.\\x2f\\x3f\\x3d\\x26\\x3a\\x5f]*[A-Za-z0-9\\x2f]{1,}(\\x3a[0-9]{1,5}){0,1}$");
			if (indexUrl < 0) {
				System.err.println("invalid url: " + url);
				if ((!url.startsWith("http://") && (! url.startsWith("https://")) && (! url.startsWith("ftp://")) && (! url.startsWith("file://///")) && (! url.startsWith("file:///")) && (! url.startsWith("slack://")))) {
					String urlModified = "http://" + url;
					indexUrl = CTextUtils.indexOfRegex(urlModified, "^(http://|https://|ftp://|file://///|file:///|slack://)[A-Za-z0-9][A-Za-z0-9\\-\\.\\x2f\\x3f\\x3d\\x26\\x3a\\x5f]*[A-Za-z0-9\\x2f]{1,}(\\x3a[0-9]{1,5}){0,1}$");
					if (indexUrl < 0) {
						System.err.println("invalid url: " + urlModified);
					}
					url = urlModified;
				}
			}

			url = escapeAnchorUrl(url);

			String left = input.substring(0, indexStartTag);
			String right = input.substring(indexStopTag + "[/a]".length(), input.length());
			
			output = left + "<a href=\"" + url + "\">" + url + "</a>" + right;

			// search next pattern recursively
			output = replacePseudoAnchors(output);
		}
		
		return output;
	}

	/*
	 * Encode the characters of an url that would end the href attribute or open a tag
	 */
	private static String escapeAnchorUrl(String url) {
		return url.replace("\"", "&quot;").replace("'", "&#039;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/*
	 * Return html tag with either image src or image size optimization
	 */
	private static String getHtmlImageTagFromImageFile(File imageFile) {
		
		String imageStyle = "";
		
		// Obtain image size
		try {
			BufferedImage bimg = ImageIO.read(imageFile);
			int width          = bimg.getWidth();
			int height         = bimg.getHeight();
			
			// Check size
			if (width > IMAGE_MAX_WIDTH) {
				// Compute height
				double ratio = (double)IMAGE_MAX_WIDTH / width;
				width = IMAGE_MAX_WIDTH;
				height = (int)Math.round(height * ratio);
				
				imageStyle = "width=" + width  +" height=" + height + " ";
			}
		}
		catch (IOException | NullPointerException e1) {
			// ImageIO gives null for a format it cannot read
			System.err.println("Error: unable to resize image!");
		}
			
		try {
			URL imageUrl = imageFile.toURI().toURL();
			return "<img " + imageStyle + "src=\"" + imageUrl + "\"/>";
		}
		catch (MalformedURLException e) {
			return "<img src=\"resources/IconUnknown.gif\"/>";
		}
	}
	
	/*
	 * Convert pseudo image tags to real tag. return imageId (in _tmp folder, without extension)
	 */
	public static String replacePseudoImages(
			String input,
			boolean imagesInTempFolder
			){
		String output = input;
		
		int indexStartTag = input.indexOf("[img]");
		int indexStopTag = input.indexOf("[/img]");
		
		if ((indexStartTag >= 0) && (indexStopTag >= 0) && (indexStartTag < indexStopTag - 4)) {
			
			String middle = input.substring(indexStartTag + "[img]".length(), indexStopTag);
			String left = input.substring(0, indexStartTag);
			String right = input.substring(indexStopTag + "[/img]".length(), input.length());
			
			// In a folder
			if (imagesInTempFolder == true) {
				File imageFile = new File(System.getProperty("java.io.tmpdir") + "/_xstudio_tmp/" + middle);
				if (imageFile.exists() == true) {					
					output = left + getHtmlImageTagFromImageFile(imageFile) + right;
				}
				else {
					System.out.println("-----------------------------------------------------------------------------");
					System.out.println("Embedded image not found: \"" + imageFile.getAbsolutePath() + "\"");
					System.out.println("This can happens if the user manually modified YYY in the tag [img]XXX_YYY[/img] in a rich-text field");
					System.out.println("-----------------------------------------------------------------------------");
					
					/*
					 * In case of a tmp image which cannot be found,
					 * we extract the "XXX" part from the file name "XXX_YYY.jpg",
					 * and we try to find if another image file exists with the same "XXX" part (such as XXX_ZZZ.jpg).
					 */
					
					boolean foundAlternativeImage = false;
					String imageId = imageFile.getName().split("_")[0];
					System.out.println("In this case, we can try to find the image relying only on its id: " + imageId);
					try {
						Integer.parseInt(imageId);
						File parentFolder = imageFile.getParentFile();
						System.out.println("Parent folder: " + parentFolder.getAbsolutePath());
						for (File alternativeImageFile:parentFolder.listFiles()) {
							if (alternativeImageFile.isFile()) {
								if (alternativeImageFile.getName().startsWith(imageId + "_")) {
									System.out.println("Alternative image found: " + alternativeImageFile.getName());
									foundAlternativeImage = true;
									output = left + getHtmlImageTagFromImageFile(alternativeImageFile) + right;
								}
							}
						}
						
						if (!foundAlternativeImage) {
							output = left + "<img src=\"resources/IconUnknown.gif\"/>" + right;
						}
					}
					catch (NumberFormatException e) {
						System.out.println("NFE");
						output = left + "<img src=\"resources/IconUnknown.gif\"/>" + right;
					}
					catch (NullPointerException e) {
						System.out.println("NPE");
						output = left + "<img src=\"resources/IconUnknown.gif\"/>" + right;
					}
					catch (Exception e) {
						System.out.println("E");
						output = left + "<img src=\"resources/IconUnknown.gif\"/>" + right;
					}
				}
			}
			else {
				String imageStyle = "";
				output = left + "<img " + imageStyle + "src=\"resources/" + CTextUtils.escapeURLString(middle) + "\"/>" + right;
			}

			// search next pattern recursively
			output = replacePseudoImages(output, imagesInTempFolder);
		}
		
		return output;
	}

	/*
	 * Convert pseudo image tags to cid tag for email content. return imageId (in _tmp folder, without extension)
	 */
	public static String replacePseudoImagesInEmailContent(
			String input,
			String cidPrefix
			){
		String output = input;
		
		int indexStartTag = input.indexOf("[img]");
		int indexStopTag = input.indexOf("[/img]");
		
		if ((indexStartTag >= 0) && (indexStopTag >= 0) && (indexStartTag < indexStopTag - 4)) {
			
			String middle = input.substring(indexStartTag + "[img]".length(), indexStopTag);
			String left = input.substring(0, indexStartTag);
			String right = input.substring(indexStopTag + "[/img]".length(), input.length());
			
			File imageFile = new File(System.getProperty("java.io.tmpdir") + "/_xstudio_tmp/" + middle);
			if (imageFile.exists() == true) {					
				String imageId = imageFile.getName().split("_")[0];
				output = left + "<img src=\"cid:" + cidPrefix + imageId + "\"/>" + right;
			}
			else {
				output = left + "<img src=\"resources/IconUnknown.gif\"/>" + right;
			}

			// search next pattern recursively
			output = replacePseudoImagesInEmailContent(output, cidPrefix);
		}
		
		return output;
	}

	/*
	 * Convert real image tags back to pseudo image tags (keeping only the file name)
	 */
	public static String replaceBackPseudoImages(
			String input
			){
		String output = input;
		
		int indexStartTag = -1;
		int indexStartEnd = -1;
		Pattern p = Pattern.compile("\\<img (.)*src=\"");
		Matcher m = p.matcher(input);

		if (m.find()){			
			indexStartTag = m.start();
			indexStartEnd = input.indexOf(" src=\"", indexStartTag + 1);
		}
		int indexStopTag = input.indexOf("\"/>");
		
		if ((indexStartTag >= 0) && (indexStopTag >= 0) && (indexStartTag < indexStopTag - 7)) {
			String middle = input.substring(indexStartEnd + " src=\"".length(), indexStopTag);
			String left = input.substring(0, indexStartTag);
			String right = input.substring(indexStopTag + "\"/>".length(), input.length());
			
			String path[] = middle.split("/");
			
			output = left + "[img]" + path[path.length - 1] + "[/img]" + right;

			// search next pattern recursively
			output = replaceBackPseudoImages(output);
		}
		
		return output;
	}

	/*
	 * Remove all font and image tags
	 */
	public static String removeFontAndImages(
			String input
			) {

		// Images
		String output = replaceBackPseudoImages(input);
		
		// Replace colour tags
		output = output.replaceAll("<font color=\"#[0123456789abcdefABCDEF]*\">", "");
		output = output.replaceAll("</font>", "");

		return output;
	}

	/*
	 * Split a vector of string into a list of vectors
	 */
	public static Vector<Vector<String>> splitVectorString(
			Vector<String> input,
			int limit
			) {

		Vector<Vector<String>> output = new Vector<Vector<String>>();
		
		// O elements
		if ((input == null) || (input.size() == 0)) {
			return output;
		}
		
		// Less than limit elements
		if (input.size() <= limit) {
			output.add(input);
			return output;
		}

		// Split elements
		Iterator<String> iterator = input.iterator();
		Vector<String> intermediateVector = new Vector<String>();

		// Add elements one by one
		while (iterator.hasNext()) {
			if (intermediateVector.size() < limit) {
				intermediateVector.add(iterator.next());
			}
			else {
				output.add(intermediateVector);
				intermediateVector = new Vector<String>();
			}
		}
		
		// Add last items if any
		if (intermediateVector.size() > 0) {
			output.add(intermediateVector);
		}

		return output;
	}

	/*
	 * Split a vector of integer into a list of vectors
	 */
	public static Vector<Vector<Integer>> splitVectorInteger(
			Vector<Integer> input,
			int limit
			) {

		Vector<Vector<Integer>> output = new Vector<Vector<Integer>>();
		
		// O elements
		if ((input == null) || (input.size() == 0)) {
			return output;
		}
		
		// Less than limit elements
		if (input.size() <= limit) {
			output.add(input);
			return output;
		}

		// Split elements
		Iterator<Integer> iterator = input.iterator();
		Vector<Integer> intermediateVector = new Vector<Integer>();

		// Add elements one by one
		while (iterator.hasNext()) {
			if (intermediateVector.size() < limit) {
				intermediateVector.add(iterator.next());
			}
			else {
				output.add(intermediateVector);
				intermediateVector = new Vector<Integer>();
			}
		}
		
		// Add last items if any
		if (intermediateVector.size() > 0) {
			output.add(intermediateVector);
		}

		return output;
	}

	/*
	 * Split an array list of integer into a list of array lists
	 */
	public static ArrayList<ArrayList<Integer>> splitArrayListInteger(
			ArrayList<Integer> input,
			int limit
			) {

		ArrayList<ArrayList<Integer>> output = new ArrayList<ArrayList<Integer>>();
		
		// O elements
		if ((input == null) || (input.size() == 0)) {
			return output;
		}
		
		// Less than limit elements
		if (input.size() <= limit) {
			output.add(input);
			return output;
		}

		// Split elements
		Iterator<Integer> iterator = input.iterator();
		ArrayList<Integer> intermediateVector = new ArrayList<Integer>();

		// Add elements one by one
		while (iterator.hasNext()) {
			if (intermediateVector.size() < limit) {
				intermediateVector.add(iterator.next());
			}
			else {
				output.add(intermediateVector);
				intermediateVector = new ArrayList<Integer>();
			}
		}
		
		// Add last items if any
		if (intermediateVector.size() > 0) {
			output.add(intermediateVector);
		}

		return output;
	}

	/*
	 * Split a vector of string into several clauses of vector of 300 elements
	 */
	public static String splitVectorStringToMultipleInClause(
			short databaseType,
			Vector<String> input,
			String fieldName
			) {

		return splitVectorStringToMultipleInClause(databaseType, input, fieldName, true);
	}

	/*
	 * Split a vector of string into several clauses of vector of 300 elements
	 */
	public static String splitVectorStringToMultipleInClause(
			short databaseType,
			Vector<String> input,
			String fieldName,
			boolean checkTotalItemNumber
			) {

		if (checkTotalItemNumber && (input != null) && (input.size() > 3000)) {
			System.out.println("TOO MUCH NODES !");
			return fieldName + "=0";
		}
		
		// O elements
		if ((input == null) || (input.size() == 0)) {
			return fieldName + "=0";
		}
		
		// Only 1 element
		if (input.size() == 1) {
			return fieldName + "=" + input.elementAt(0);
		}
		
		// Less or equal to 300 elements, or database type other than 2 and 3
		if (((databaseType != 2) && (databaseType != 3)) || (input.size() <= 300)) {
			return fieldName + " IN (" + vectorToDelimitedString(input) + ")";
		}

		// Split elements
		Vector<Vector<String>> splitIds = splitVectorString(input, 300);
		 
		StringBuffer outputBuffer = new StringBuffer();
		
		Iterator<Vector<String>> iterator = splitIds.iterator();
		while(iterator.hasNext()) {
			outputBuffer.append(fieldName + " IN (" + vectorToDelimitedString(iterator.next()) + ") OR ");
		}
		
		String output = outputBuffer.toString();
		
		return  "(" + output.substring(0, output.length() - 4) + ")";
	}

	/*
	 * Split a vector of integer into several clauses of vector of 300 elements
	 */
	public static String splitVectorIntegerToMultipleInClause(
			short databaseType,
			Vector<Integer> input,
			String fieldName
			) {

		return splitVectorIntegerToMultipleInClause(databaseType, input, fieldName, true);
	}

	/*
	 * Split a vector of integer into several clauses of vector of 300 elements
	 */
	public static String splitVectorIntegerToMultipleInClause(
			short databaseType,
			Vector<Integer> input,
			String fieldName,
			boolean checkTotalItemNumber
			) {

		if (checkTotalItemNumber && (input != null) && (input.size() > 3000)) {
			System.out.println("TOO MUCH NODES !");
			return fieldName + "=0";
		}
		
		// O elements
		if ((input == null) || (input.size() == 0)) {
			return fieldName + "=0";
		}
		
		// Only 1 element
		if (input.size() == 1) {
			return fieldName + "=" + String.valueOf(input.elementAt(0));
		}
		
		// Less or equal to 300 elements, or database type other than 2 and 3
		if (((databaseType != 2) && (databaseType != 3)) || (input.size() <= 300)) {
			return fieldName + " IN (" + vectorToDelimitedString(input) + ")";
		}

		// Split elements
		Vector<Vector<Integer>> splitIds = splitVectorInteger(input, 300);
		 
		StringBuffer outputBuffer = new StringBuffer();
		
		Iterator<Vector<Integer>> iterator = splitIds.iterator();
		while(iterator.hasNext()) {
			outputBuffer.append(fieldName + " IN (" + vectorToDelimitedString(iterator.next()) + ") OR ");
		}
		
		String output = outputBuffer.toString();

		return  "(" + output.substring(0, output.length() - 4) + ")";
	}

	/*
	 * Split an array list of integer into several clauses of 300 elements
	 */
	public static String splitArrayListIntegerToMultipleInClause(
			short databaseType,
			ArrayList<Integer> input,
			String fieldName
			) {

		return splitArrayListIntegerToMultipleInClause(databaseType, input, fieldName, true);
	}

	/*
	 * Split an array list of integer into several clauses of 300 elements
	 */
	public static String splitArrayListIntegerToMultipleInClause(
			short databaseType,
			ArrayList<Integer> input,
			String fieldName,
			boolean checkTotalItemNumber
			) {

		if (checkTotalItemNumber && (input != null) && (input.size() > 3000)) {
			System.out.println("TOO MUCH NODES !");
			return fieldName + "=0";
		}
		
		// O elements
		if ((input == null) || (input.size() == 0)) {
			return fieldName + "=0";
		}
		
		// Only 1 element
		if (input.size() == 1) {
			return fieldName + "=" + String.valueOf(input.get(0));
		}
		
		// Less or equal to 300 elements, or database type other than 2 and 3
		if (((databaseType != 2) && (databaseType != 3)) || (input.size() <= 300)) {
			return fieldName + " IN (" + arrayListToDelimitedString(input) + ")";
		}

		// Split elements
		ArrayList<ArrayList<Integer>> splitIds = splitArrayListInteger(input, 300);
		 
		StringBuffer outputBuffer = new StringBuffer();
		
		Iterator<ArrayList<Integer>> iterator = splitIds.iterator();
		while(iterator.hasNext()) {
			outputBuffer.append(fieldName + " IN (" + arrayListToDelimitedString(iterator.next()) + ") OR ");
		}
		
		String output = outputBuffer.toString();

		return  "(" + output.substring(0, output.length() - 4) + ")";
	}

	/*
	 * Convert form in read only form
	 */
	public static String formToReadOnlyForm(String input) {
		return input.replaceAll("readOnly=\"false\"", "readOnly=\"true\"");
	}

	/*
	 * Convert form in read write form
	 */
	public static String formToReadWriteForm(String input) {
		return input.replaceAll("readOnly=\"true\"", "readOnly=\"false\"");
	}

	/*
	 * Convert json object to a json array
	 */
	public static JSONArray jsonConvertToArrayIfNeeded(Object inputObject) {
		if (inputObject instanceof JSONArray) {
			return (JSONArray) inputObject;
		}
		
		if (inputObject instanceof JSONObject) {
			JSONArray output = new JSONArray();
			output.put(inputObject);
			return output;
		}
		
		System.out.println("neither a JSONArray or JSONObject!");
		return null;
	}
}
