package com.zenrano.xtrigger;

/**
 * What a trigger answers to a notification: a status code and a message.
 */
public class CTriggerStatus
{
	public short status;
	public String message;

	public CTriggerStatus(short status, String message)
	{
		this.status = status;
		this.message = message;
	}
}
