/*
 * Holds a typed, named attribute with a dynamic flag, and its untyped value is read back according
 * to its type code. Integer-typed values stay as text made of semicolon-separated numbers and
 * colon ranges, and this text is expanded on each read. String-typed text is split on semicolons.
 * Static helpers map type codes to names and turn text into stored values.
 */
package com.zenrano.xcommon.type;

import java.util.Vector;

public class CTestAttribute {

	private short type;
	private String name;
	private Object value;
	private boolean dynamic;

	// --------------------------------------------------------------
	// GENERAL OBJECT METHODS
	// --------------------------------------------------------------
	public CTestAttribute(String name, String strValue) {
		this(IType.TYPE_STRING, name, strValue, false);
	}
	public CTestAttribute(short type, String name, Object value) {
		this(type, name, value, false);
	}
	public CTestAttribute(short type, String name, Object value, boolean dynamic) {
		this.type = type;
		this.name = name;
		this.value = value;
		this.dynamic = dynamic;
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
	 * Returns an Integer value directly, else the first expanded value, or 0 when the list is empty
	 * or the type is not integer.
	 */
	public int getIntegerValue() {
		// An Integer value is returned as it is. Any other value goes through the expansion below,
		// and the first element wins, so "4:6" yields 4, while an empty expansion yields 0.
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
		// Other types give an empty list without touching the value. For the integer type, the
		// value must be a String or the cast throws ClassCastException.
		if (this.type==IType.TYPE_INTEGER) {
			String[] semiColumnArray = ((String)this.value).split(";");
			for (int i=0; i<semiColumnArray.length; i++) {
				String range = semiColumnArray[i];
				// A single entry that is not a number is skipped, so "1;3:5;x" expands to 1, 3, 4,
				// 5. A range whose start is above its stop adds nothing, and an entry with two
				// colons is ignored.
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
					// Unlike single entries, a range bound that is not a number sends
					// NumberFormatException to the caller.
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
			// String.split drops trailing empty pieces, so "a;;b;" gives a, an empty string and b.
			String[] semiColumnArray = ((String)this.value).split(";");
			for (int i=0; i<semiColumnArray.length; i++) {
				output.add(semiColumnArray[i]);
			}
		}
		return output;
	}
	public String getStringValue() {
		if (value instanceof Boolean) { 
			// A Boolean becomes "1" or "0", which stringValueToObjectValue reads back as the same
			// Boolean.
			return ((Boolean)value).booleanValue() ? "1" : "0"; 
		}
		else if (value instanceof String) { 
			return (String)value; 
		}
		else if (value instanceof Integer) { 
			return ""+value; 
		}
		return "invalid test attribute type";
	}
	public boolean isDynamic() {
		return this.dynamic;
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
	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}
	public String toString() {
		return "("+typeShortToString(this.type)+") "+name+" = "+value+(dynamic ? " (dynamic)" : "");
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
	 * Matching ignores case. Any other name falls back to the string type, and a null name throws
	 * NullPointerException.
	 */
	public static short typeStringToShort(String strType) {
		if (strType.equalsIgnoreCase("string")) { return IType.TYPE_STRING; }
		else if (strType.equalsIgnoreCase("integer")) { return IType.TYPE_INTEGER; }
		else if (strType.equalsIgnoreCase("boolean")) { return IType.TYPE_BOOLEAN; }
		return IType.TYPE_STRING; // default
	}
	public static Object stringValueToObjectValue(short type, String strValue) {		
		try {
			// Integer text is returned unchanged because getIntegerValues parses it on read. For
			// booleans, "true" or "1" in any case gives true and anything else gives false. Other
			// codes give null.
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
		CTestAttribute ta = (CTestAttribute)obj;
		// The value and the dynamic flag are left out, which matches hashCode, since it mixes in
		// only type and name.
		return this.type == ta.type && (this.name == ta.name || (this.name != null && this.name.equals(ta.name)));
	}
	public int hashCode() {
		int hash = 7;
		hash = 31 * hash + this.type;
		hash = 31 * hash + (null == this.name ? 0 : this.name.hashCode());
		return hash;
	}
}
