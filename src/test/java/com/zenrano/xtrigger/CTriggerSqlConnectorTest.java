package com.zenrano.xtrigger;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

/**
 * Runs against the PostgreSQL server that .ci/run starts (see CConnectionFactoryTest); the driver
 * jar is put where connectToXStudioDB looks for it, jdbc/ under the working folder.
 */
public class CTriggerSqlConnectorTest {

	private static short connect(String jar, String driverClass, String template, short databaseType) {
		return CTriggerSqlConnector.connectToXStudioDB(jar, driverClass, template, System.getenv("XCOMMON_DB_SERVER"),
				System.getenv("XCOMMON_DB_NAME"), databaseType, System.getenv("XCOMMON_DB_USER"), System.getenv("XCOMMON_DB_PASSWORD"),
				1, false, null, 0, false, null, null, 0, 0);
	}

	// The trigger's connection to the application database from a driver jar
	@Test
	public void connectsFromDriverJar() throws Exception {
		assumeTrue(System.getenv("XCOMMON_DB_SERVER") != null, "no database");
		File jdbcFolder = new File("jdbc");
		File jar = new File(jdbcFolder, "xcommon-test-postgresql.jar");
		assertFalse(jar.exists());
		assertEquals(CTriggerSqlConnector.CONNECTION_RETRY, connect(jar.getName(), "org.postgresql.Driver", "jdbc:postgresql://database_server/database_name", (short) 2));
		boolean madeFolder = jdbcFolder.mkdir();
		Files.copy(new File(System.getProperty("xcommon.jdbc.driver")).toPath(), jar.toPath());
		try {
			assertEquals(CTriggerSqlConnector.CONNECTION_RETRY, connect(jar.getName(), "org.postgresql.NoSuchDriver", "jdbc:postgresql://database_server/database_name", (short) 2));

			assertEquals(CTriggerSqlConnector.CONNECTION_SUCCESS, connect(jar.getName(), "org.postgresql.Driver", "jdbc:postgresql://database_server/database_name", (short) 2));
			assertSame(CTriggerSqlConnector.xstudioConnectionFactory, CTriggerGlobals.applicationConnectionFactory);
			assertEquals("jdbc:postgresql://" + System.getenv("XCOMMON_DB_SERVER") + "/" + System.getenv("XCOMMON_DB_NAME"),
					CTriggerGlobals.applicationConnectionFactory.getConnectionString());
			// the connection taken to test the database is given back, so a pool of one still has it
			Connection connection = CTriggerGlobals.applicationConnectionFactory.getConnection();
			assertTrue(connection.isValid(2));
			CTriggerGlobals.applicationConnectionFactory.freeConnection(connection);

			// database types 1 and 4 get the UTF-8 parameters
			assertEquals(CTriggerSqlConnector.CONNECTION_SUCCESS, connect(jar.getName(), "org.postgresql.Driver", "jdbc:postgresql://database_server/database_name?ApplicationName=xcommon", (short) 4));
			assertTrue(CTriggerGlobals.applicationConnectionFactory.getConnectionString().endsWith("?ApplicationName=xcommon&useUnicode=true&characterEncoding=UTF8"));
		} finally {
			jar.delete();
			if (madeFolder) jdbcFolder.delete();
		}
	}
}
