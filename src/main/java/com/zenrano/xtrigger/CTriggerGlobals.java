package com.zenrano.xtrigger;

import com.zenrano.xcommon.CConnectionFactory;

public class CTriggerGlobals
{
	/**
	 * Set by CTriggerSqlConnector.connectToXStudioDB once a first connection has succeeded.
	 */
	public static CConnectionFactory applicationConnectionFactory;
}
