package com.zenrano.xtrigger;

/**
 * One field of an item that changed, with its new value.
 */
public class CPropertyChange
{
	public String name;
	public String value;

	public CPropertyChange(String name, String value)
	{
		this.name = name;
		this.value = value;
	}
}
