/*
 * Checks the connection pool of CConnectionFactory against a live PostgreSQL database and is
 * skipped when XCOMMON_DB_SERVER is unset. It registers the driver from the jar named by the
 * xcommon.jdbc.driver system property. It then drives one factory capped at two connections and
 * one built with a limit of 0 through get, free and release calls. Each assertion depends on the
 * pool state left by the calls before it, so the order of the steps matters.
 */
package com.zenrano.xcommon;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * Runs against the PostgreSQL server that .ci/run starts, named by XCOMMON_DB_SERVER (host:port),
 * XCOMMON_DB_NAME, XCOMMON_DB_USER and XCOMMON_DB_PASSWORD. The driver comes from its jar, as the
 * product loads it.
 */
public class CConnectionFactoryTest {

	static String url() {
		return "jdbc:postgresql://" + System.getenv("XCOMMON_DB_SERVER") + "/" + System.getenv("XCOMMON_DB_NAME");
	}

	private static CConnectionFactory factory(int maxNumberConnections) {
		// Only the URL, the credentials and the connection limit change between factories; every
		// other argument is fixed to false, null or zero.
		return CConnectionFactory.getInstance(url(), System.getenv("XCOMMON_DB_USER"), System.getenv("XCOMMON_DB_PASSWORD"),
				maxNumberConnections, false, null, 0, false, null, null, 0, 0);
	}

	private static int plusOne(Connection connection, int value) throws Exception {
		// The ?::int cast lets PostgreSQL type the bound parameter, so the query returns value + 1
		// and shows the connection can run a statement.
		try (PreparedStatement statement = connection.prepareStatement("SELECT ?::int + 1")) {
			statement.setInt(1, value);
			try (ResultSet result = statement.executeQuery()) {
				result.next();
				return result.getInt(1);
			}
		}
	}

	// Connection pool: get, free, reuse, limit, trim, release
	@Test
	public void connectionPool() throws Exception {
		assumeTrue(System.getenv("XCOMMON_DB_SERVER") != null, "no database");
		URLClassLoader jarLoader = new URLClassLoader(new URL[] { new File(System.getProperty("xcommon.jdbc.driver")).toURI().toURL() });
		// DriverManager only returns drivers that the caller's class loader can see, so the driver
		// from the separate URLClassLoader is registered through CDriverWrapper.
		DriverManager.registerDriver(new CDriverWrapper((Driver) Class.forName("org.postgresql.Driver", true, jarLoader).getDeclaredConstructor().newInstance()));

		CConnectionFactory limited = factory(2);
		Connection first = limited.getConnection();
		Connection second = limited.getConnection();
		assertEquals(42, plusOne(first, 41));
		// Both connections are out and the limit is 2, so getConnection answers null instead of
		// opening a third.
		assertNull(limited.getConnection());
		limited.freeConnection(first);
		// A freed connection is handed back as the same object, not a new one.
		assertSame(first, limited.getConnection());
		second.close();
		limited.freeConnection(second);
		limited.freeConnection(first);
		// the closed connection is dropped and the open one handed out again
		assertSame(first, limited.getConnection());
		// second was closed and dropped while freed, so this call must open a new connection.
		Connection third = limited.getConnection();
		assertNotSame(second, third);
		assertEquals(8, plusOne(third, 7));

		// A limit of 0 lets all six getConnection calls below succeed.
		CConnectionFactory unlimited = factory(0);
		Connection[] connections = new Connection[6];
		for (int i = 0; i < connections.length; i++) connections[i] = unlimited.getConnection();
		for (int i = 0; i < 5; i++) unlimited.freeConnection(connections[i]);
		assertEquals(5, unlimited.getPool().getNumberOfReusableConnections());
		// past five free connections the pool keeps the three oldest
		unlimited.freeConnection(connections[5]);
		// Freeing the sixth pushes the free list past five, and the assertions below show
		// connections 0 to 2 kept open while 3 and 5 are closed.
		assertEquals(3, unlimited.getPool().getNumberOfReusableConnections());
		assertFalse(connections[2].isClosed());
		assertTrue(connections[3].isClosed() && connections[5].isClosed());
		// All six connections are free by now, so releasing them brings both the reusable count
		// and the open count to 0.
		unlimited.releaseAllFreeConnections();
		assertEquals(0, unlimited.getPool().getNumberOfReusableConnections());
		assertTrue(connections[0].isClosed());
		assertEquals(0, unlimited.getPool().getNbOpenConnections());
		// first and third go back to the limited pool so that its release closes them too.
		limited.freeConnection(first);
		limited.freeConnection(third);
		limited.releaseAllFreeConnections();
	}
}
