package com.zenrano.xcommon;

/**
 * A field whose current value can be read as text.
 */
public interface IReturnsStringValue {

	public String getStringValue();
}
