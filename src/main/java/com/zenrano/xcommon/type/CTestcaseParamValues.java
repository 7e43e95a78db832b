/*
 * Groups a type code and a name with two arrays of values, one for normal cases and one for
 * invalid cases. The arrays are stored and returned by reference, so changes to a returned array
 * show in the object. Equality and hashing use only type and name and ignore both arrays.
 */
package com.zenrano.xcommon.type;

public class CTestcaseParamValues {

	private short type;
	private String name;

	private Object[] normalValues;
	private Object[] invalidValues;

	// --------------------------------------------------------------
	// GENERAL OBJECT METHODS
	// --------------------------------------------------------------
	public CTestcaseParamValues(short type, String name, Object[] normalValues, Object[] invalidValues) {
		this.type = type;
		this.name = name;
		this.normalValues = normalValues;
		this.invalidValues = invalidValues;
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
	public Object[] getNormalValues() {
		return this.normalValues;
	}
	public Object[] getInvalidValues() {
		return this.invalidValues;
	}

	public void setType(short type) {
		this.type = type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNormalValues(Object[] normalValues) {
		this.normalValues = normalValues;
	}
	public void setInvalidValues(Object[] invalidValues) {
		this.invalidValues = invalidValues;
	}
	public String toString() {
		// The arrays are concatenated directly, so they appear in Java's default array form rather
		// than element by element.
		return "("+typeShortToString(this.type)+") "+name+" = "+normalValues+" : "+invalidValues;
	}
	
	/**
	 * Codes other than string, integer and boolean print as "Unknown".
	 */
	public static String typeShortToString(short type) {
		switch (type) { 
			case IType.TYPE_STRING: return "string";
			case IType.TYPE_INTEGER: return "integer";
			case IType.TYPE_BOOLEAN: return "boolean";
			default: return "Unknown";
		}
	}
	/**
	 * Comparison ignores case, and any unrecognised name defaults to the string type.
	 */
	public static short typeStringToShort(String strType) {
		if (strType.equalsIgnoreCase("string")) { return IType.TYPE_STRING; }
		else if (strType.equalsIgnoreCase("integer")) { return IType.TYPE_INTEGER; }
		else if (strType.equalsIgnoreCase("boolean")) { return IType.TYPE_BOOLEAN; }
		return IType.TYPE_STRING; // default
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass()!= this.getClass()) {
			return false;
		}
		CTestcaseParamValues pv = (CTestcaseParamValues)obj;
		return this.type == pv.type && (this.name == pv.name || (this.name != null && this.name.equals(pv.name)));
	}
	public int hashCode() {
		int hash = 7;
		// Starts from 7 and folds in the type and then the name with a factor of 31; a null name
		// adds 0.
		hash = 31 * hash + this.type;
		hash = 31 * hash + (null == this.name ? 0 : this.name.hashCode());
		return hash;
	}
}
