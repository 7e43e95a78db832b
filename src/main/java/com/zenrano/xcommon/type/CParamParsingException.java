/*
 * Checked exception that carries only a caller-supplied message.
 */
package com.zenrano.xcommon.type;

public class CParamParsingException extends Exception {
	
	public CParamParsingException(String sMessage) {
		super(sMessage);
	}
	
}
