/*
 * Abstract base for ITrigger implementations that keeps a descriptor fixed at construction.
 */
package com.zenrano.xtrigger;

public abstract class CTrigger implements ITrigger
{
	private final String descriptor;

	public CTrigger(String descriptor)
	{
		this.descriptor = descriptor;
	}
}
