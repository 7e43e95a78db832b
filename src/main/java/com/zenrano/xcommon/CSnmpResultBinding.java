package com.zenrano.xcommon;

/**
 * One SNMP result: the class and subclass it is bound to and its value.
 */
public class CSnmpResultBinding {

	private final String className;
	private final String subClassName;
	private final int value;

	public CSnmpResultBinding(String className, String subClassName, int value) {
		this.className = className;
		this.subClassName = subClassName;
		this.value = value;
	}

	public String getClassName() {
		return className;
	}

	public String getSubclassName() {
		return subClassName;
	}

	public int getValue() {
		return value;
	}
}
