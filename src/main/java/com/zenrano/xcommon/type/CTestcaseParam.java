/*
 * Holds a typed, named parameter whose untyped value is interpreted by its type code on read, as
 * in CTestAttribute but with no dynamic flag. Integer-typed text of semicolon-separated numbers
 * and colon ranges is expanded on each call, and string-typed text is split on semicolons.
 * Equality and hashing use only type and name, so parameters that differ only in value count as
 * equal in sets and maps.
 */
package com.zenrano.xcommon.type;

import java.util.Vector;

public class CTestcaseParam {

	private short type;
	private String name;
	private Object value;

	// --------------------------------------------------------------
	// GENERAL OBJECT METHODS
	// --------------------------------------------------------------
	public CTestcaseParam(String name, String strValue) {
		this(IType.TYPE_STRING, name, strValue);
	}
	public CTestcaseParam(short type, String name, Object value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}
	
	// --------------------------------------------------------------
	// SPECIFIC OBJECT METHODS
	// --------------------------------------------------------------
	public short getType() {
		return this.type;
	}
	public String getName() {
		return this.name;
	}
	public Object getValue() {
		return this.value;
	}
	/**
	 * Returns an Integer value directly; otherwise it returns the first expanded number, or 0 when
	 * the expansion is empty, as it is for any non-integer type.
	 */
	public int getIntegerValue() {
		if (value instanceof Integer) { 
			return ((Integer)value).intValue(); 
		}
		Vector<Integer> iValues = getIntegerValues();
		if (iValues.size()>0) {
			return iValues.get(0);
		}
		return 0;
	}
	public boolean getBooleanValue() {
		return ((Boolean)value).booleanValue();
	}
	public Vector<Integer> getIntegerValues() {
		Vector<Integer> output = new Vector<Integer>();
		// For the integer type, the value must be a String, because it is cast before splitting.
		if (this.type==IType.TYPE_INTEGER) {
			String[] semiColumnArray = ((String)this.value).split(";");
			for (int i=0; i<semiColumnArray.length; i++) {
				String range = semiColumnArray[i];
				// For example, "2;7:9;z" gives 2, 7, 8, 9, because a non-numeric single entry is
				// skipped, and an entry with more than one colon adds nothing.
				String[] dashArray = range.split(":");
				
				// single value
				if (dashArray.length==1) {
					try {
						int istart = Integer.parseInt(range);
						output.add(istart);
					} catch (NumberFormatException nfe) {
					}
				}
				
				// value range
				else if (dashArray.length==2) {
					// A bound that is not a number is not caught here, so it ends the call with
					// NumberFormatException.
					int istart = Integer.parseInt(dashArray[0]);
					int istop = Integer.parseInt(dashArray[1]);
					for (int j=istart; j<=istop; j++) {
						try {
							output.add(j);
						} catch (NumberFormatException nfe) {
						}
					}
				}
			}
		}
		return output;
	}
	public Vector<String> getStringValues() {
		Vector<String> output = new Vector<String>();
		if (this.type==IType.TYPE_STRING) {
			// Trailing empty pieces are dropped by String.split, while inner ones are kept.
			String[] semiColumnArray = ((String)this.value).split(";");
			for (int i=0; i<semiColumnArray.length; i++) {
				output.add(semiColumnArray[i]);
			}
		}
		return output;
	}
	public String getStringValue() {
		// A Boolean maps to "1" or "0". An Integer value, unlike in CTestAttribute, falls through
		// to the fallback text.
		if (value instanceof Boolean) { 
			return ((Boolean)value).booleanValue() ? "1" : "0"; 
		}
		else if (value instanceof String) { 
			return (String)value; 
		}
		return "invalid testcase param type";
	}

	public void setType(short type) {
		this.type = type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setValue(Object value) {
		this.value = value;
	}
	public String toString() {
		return "("+typeShortToString(this.type)+") "+name+" = "+value;
	}
	
	public static String typeShortToString(short type) {
		switch (type) { 
			case IType.TYPE_STRING: return "string";
			case IType.TYPE_INTEGER: return "integer";
			case IType.TYPE_BOOLEAN: return "boolean";
			default: return "Unknown";
		}
	}
	/**
	 * The name match ignores case. Unrecognised names default to the string type, and a null name
	 * throws NullPointerException.
	 */
	public static short typeStringToShort(String strType) {
		if (strType.equalsIgnoreCase("string")) { return IType.TYPE_STRING; }
		else if (strType.equalsIgnoreCase("integer")) { return IType.TYPE_INTEGER; }
		else if (strType.equalsIgnoreCase("boolean")) { return IType.TYPE_BOOLEAN; }
		return IType.TYPE_STRING; // default
	}
	public static Object stringValueToObjectValue(short type, String strValue) {		
		try {
			// Integer text is kept as a String for later parsing. Booleans accept "true" or "1" in
			// any case, and any other type code yields null.
			switch (type) { 
				case IType.TYPE_STRING: return strValue;
				case IType.TYPE_INTEGER: return strValue;
				case IType.TYPE_BOOLEAN: return strValue.equalsIgnoreCase("true") || strValue.equalsIgnoreCase("1");
			}
		} catch (NumberFormatException nfe) {
			System.out.println("- - - - parsing problem: NumberFormatException");
		}
		return null; // default
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass()!= this.getClass()) {
			return false;
		}
		CTestcaseParam tpm = (CTestcaseParam)obj;
		// A null name equals only another null name.
		return this.type == tpm.type && (this.name == tpm.name || (this.name != null && this.name.equals(tpm.name)));
	}
	public int hashCode() {
		int hash = 7;
		hash = 31 * hash + this.type;
		hash = 31 * hash + (null == this.name ? 0 : this.name.hashCode());
		return hash;
	}
}
