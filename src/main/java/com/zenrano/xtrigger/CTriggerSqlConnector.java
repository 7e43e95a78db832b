/*
 * Loads a JDBC driver class from a jar at runtime and registers it with DriverManager. It then
 * builds a connection URL from a template and proves it works by opening and freeing one test
 * connection. Results come back as short codes: CONNECTION_FAILURE only when the jar path cannot
 * become a URL, CONNECTION_RETRY for every other failure, and CONNECTION_SUCCESS once the test
 * connection succeeds. The new factory is stored in the static xstudioConnectionFactory before the
 * test, so it stays there even when the method returns CONNECTION_RETRY. Only on success is it
 * also published to CTriggerGlobals.applicationConnectionFactory.
 */
package com.zenrano.xtrigger;

import com.zenrano.xcommon.CConnectionFactory;
import com.zenrano.xcommon.CDriverWrapper;
import com.zenrano.xcommon.utils.CTextUtils;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;

public class CTriggerSqlConnector
{
	@SuppressWarnings("unchecked")
	public static short connectToXStudioDB(String jarPath, String classPath,
			String template, String server, String name, short databaseType,
			String username, String password, int maxNumberConnections,
			boolean sshTunnelingEnabled, String sshTunnelingServer,
			int sshTunnelingPort,
			boolean sshTunnelingUseXStudioLoginUsernamePassword,
			String sshTunnelingUsername, String sshTunnelingPassword,
			int sshTunnelingSourcePort, int sshTunnelingDestinationPort)
	{
		System.out.println("connecting to the database...");
		
		// create a URL for the jar file containing the driver class files
		System.out.println("checking the jar file url...");
		File jdbcDriverImplJarFile = null;
		URL jdbcDriverImplURL = null;
		try
		{
			System.out.println("Driver file: jdbc/" + jarPath);
			// Paths are relative to the working directory: jdbc/ is tried first, then build/lib/
			// only if the first file does not exist.
			jdbcDriverImplJarFile = new File("jdbc/" + jarPath);
			if (!jdbcDriverImplJarFile.exists())
			{
				System.out.println("Driver file: build/lib/" + jarPath);
				jdbcDriverImplJarFile = new File("build/lib/" + jarPath);
			}
			if (!jdbcDriverImplJarFile.exists())
			{
				System.err.println("error: missing driver!");
				// A missing jar is reported as retryable, not as a failure.
				return CONNECTION_RETRY;
			}
			jdbcDriverImplURL = jdbcDriverImplJarFile.toURI().toURL(); 
			System.out.println("Driver file URL: " + jdbcDriverImplURL);
		}
		catch (Exception e)
		{
			System.err.println("MalformedURLException while getting the driver !!!");
			return CONNECTION_FAILURE;
		}
		System.out.println("driver found");

		System.out.println("checking the driver classpath...");
		// create a class loader capable of loading classes found in the given jar file URL
		URLClassLoader jarLoader = URLClassLoader.newInstance(new URL[] { jdbcDriverImplURL }, CTriggerSqlConnector.class.getClassLoader());
		
		Class driverClass = null;
		try
		{
			// get the driver's Class object via the new jar class loader
			driverClass = Class.forName(classPath, true, jarLoader);

			// instantiate the driver class and register it as a driver with the driver manager
			DriverManager.registerDriver(new CDriverWrapper((Driver)driverClass.newInstance()));
			
		}
		catch (ClassNotFoundException e)
		{
			System.err.println("error: invalid classpath!");
			return CONNECTION_RETRY;
		}
		catch (SQLException e)
		{
			System.err.println("SQLException while registering the driver !!!");
			e.printStackTrace();
			return CONNECTION_RETRY;
		}
		catch (InstantiationException e)
		{
			System.err.println("InstantiationException while registering the driver !!!");
			e.printStackTrace();
			return CONNECTION_RETRY;
		}
		catch (IllegalAccessException e)
		{
			System.err.println("IllegalAccessException while registering the driver !!!");
			e.printStackTrace();
			return CONNECTION_RETRY;
		}

		System.out.println("valid classpath");
		System.out.println("checking the application connection template...");
		
		// build the final database connection string 
		String connectionString = template.replaceFirst("database_server", CTextUtils.escapeStringforRegex(server)).replaceFirst("database_name", CTextUtils.escapeStringforRegex(name)).trim();

		// add utf8 support for database types 1 and 4
		if ((databaseType == 1) || (databaseType == 4))
		{
			// A "?" already in the URL means parameters exist, so "&" joins the new ones. For
			// example, ".../db?ssl=1" becomes ".../db?ssl=1&useUnicode=true...". A "?" at index 0
			// counts as absent.
			if (connectionString.indexOf("?") > 0)
				connectionString += "&useUnicode=true&characterEncoding=UTF8";
			else
				connectionString += "?useUnicode=true&characterEncoding=UTF8";
		}
		
		System.out.println("connection URL: \"" + connectionString + "\"");
		System.out.println("account: \"" + username + "\"");
		// create a database connection factory using the given driver
		xstudioConnectionFactory = CConnectionFactory.getInstance(connectionString, username, password, maxNumberConnections, sshTunnelingEnabled, sshTunnelingServer, sshTunnelingPort, sshTunnelingUseXStudioLoginUsernamePassword, sshTunnelingUsername, sshTunnelingPassword, sshTunnelingSourcePort, sshTunnelingDestinationPort);
		// This connection is taken only as a check and is handed straight back to the factory.
		Connection testConnection = xstudioConnectionFactory.getConnection();
		if (testConnection == null)
		{
			System.err.println("error: couldn't connect!");
			return CONNECTION_RETRY;
		}
		xstudioConnectionFactory.freeConnection(testConnection);

		System.out.println("valid instance of the driver");
		System.out.println("setting connection factories...");
		CTriggerGlobals.applicationConnectionFactory = xstudioConnectionFactory;
		
		return CONNECTION_SUCCESS;
	}
	
	/**
	 * These are plain static shorts rather than final constants, and callers compare the method's
	 * result against them.
	 */
	public static short CONNECTION_SUCCESS = 0;
	public static short CONNECTION_FAILURE = 1;
	public static short CONNECTION_RETRY = 2;

	public static CConnectionFactory xstudioConnectionFactory;
}
