/*
 * Holds every setting needed to open the application database connection as public, mutable
 * fields, in the same order and with the same types as the parameters of
 * CTriggerSqlConnector.connectToXStudioDB. The constructor copies each argument into its field
 * unchanged, with no validation or defaults.
 */
package com.zenrano.xtrigger;

public class CDatabaseConnectionProperties
{
	public String jarPath;
	public String classPath;
	public String template;
	public String server;
	public String name;
	/**
	 * Compared against 1 and 4 in connectToXStudioDB to decide whether UTF-8 options are appended
	 * to the connection URL.
	 */
	public short databaseType;
	public String username;
	public String password;
	/**
	 * Passed on to the connection factory along with all the SSH tunneling fields that follow.
	 */
	public int maxNumberConnections;
	public boolean sshTunnelingEnabled;
	public String sshTunnelingServer;
	public int sshTunnelingPort;
	public boolean sshTunnelingUseXStudioLoginUsernamePassword;
	public String sshTunnelingUsername;
	public String sshTunnelingPassword;
	public int sshTunnelingSourcePort;
	public int sshTunnelingDestinationPort;
	
	public CDatabaseConnectionProperties(String jarPath, String classPath,
			String template, String server, String name, short databaseType,
			String username, String password, int maxNumberConnections,
			boolean sshTunnelingEnabled, String sshTunnelingServer,
			int sshTunnelingPort,
			boolean sshTunnelingUseXStudioLoginUsernamePassword,
			String sshTunnelingUsername, String sshTunnelingPassword,
			int sshTunnelingSourcePort, int sshTunnelingDestinationPort)
	{
		super();
		this.jarPath = jarPath;
		this.classPath = classPath;
		this.template = template;
		this.server = server;
		this.name = name;
		this.databaseType = databaseType;
		this.username = username;
		this.password = password;
		this.maxNumberConnections = maxNumberConnections;
		this.sshTunnelingEnabled = sshTunnelingEnabled;
		this.sshTunnelingServer = sshTunnelingServer;
		this.sshTunnelingPort = sshTunnelingPort;
		this.sshTunnelingUseXStudioLoginUsernamePassword = sshTunnelingUseXStudioLoginUsernamePassword;
		this.sshTunnelingUsername = sshTunnelingUsername;
		this.sshTunnelingPassword = sshTunnelingPassword;
		this.sshTunnelingSourcePort = sshTunnelingSourcePort;
		this.sshTunnelingDestinationPort = sshTunnelingDestinationPort;
	}
}
