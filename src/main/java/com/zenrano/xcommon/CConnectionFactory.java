/*
 * Hands out JDBC connections through an inner pool that reuses freed connections before opening
 * new ones. The factory's synchronized methods pass each call to one CConnectionPool built in the
 * constructor. The pool keeps a FIFO queue of idle connections and a count of connections
 * currently lent out; that count is capped by maxNumberConnections unless the cap is 0. Callers
 * must pair every getConnection with freeConnection, because the cap is checked against that
 * count. New connections are opened through DriverManager with retries and a driver-specific
 * connect timeout, and surplus idle connections are closed once the queue grows past a threshold.
 */
package com.zenrano.xcommon;

import com.zenrano.xcommon.utils.CCalendarUtils;
import com.zenrano.xcommon.utils.CTraceUtils;
import com.zenrano.xcommon.utils.CUtils;
import com.zenrano.xcommon.utils.network.INetworkConstants;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class CConnectionFactory implements IConstantsLog {

  //////////////////////
  // Configuration //
  //////////////////////

  // MIN_FREE_CONNECTION_IN_POOL: number of free connections kept when the pool is cleaned up
  // MAX_FREE_CONNECTION_IN_POOL: number of free connections above which the pool is cleaned up
  private static final int MIN_FREE_CONNECTION_IN_POOL = 3;
  /**
   * With these values, freeing a connection into a queue of 5 makes 6, which is above 5, so
   * releaseUselessFreeConnections closes the entries at indices 5, 4 and 3 and leaves 3 idle.
   */
  private static final int MAX_FREE_CONNECTION_IN_POOL = 5;

  // true: only to debug connection issues
  private static final boolean DISPLAY_CREDENTIALS = false;

  private static final String LABEL_CONNECTION_FACTORY = "[--------------]  ";

  /////////////////
  // Connection Factory //
  /////////////////

  private final String connectionString;
  private final CConnectionPool pool;
  /**
   * The inner pool reads this flag too; turning it off silences the routine traces on get and
   * create, but not the traces for a pool above 80% of its cap, over its cap, or holding a bad
   * connection.
   */
  private boolean traceEnabled = true;
  long previousNbOpenConnections = 0;
  long previousNbReusableConnections = 0;

  /**
   * Despite the static synchronized signature, each call builds and returns a new factory with its
   * own pool; nothing is kept between calls.
   */
  public static synchronized CConnectionFactory getInstance(String connectionString,
                                                            String username,
                                                            String password,
                                                            int maxNumberConnections,
                                                            boolean sshEnabled,
                                                            String sshServer,
                                                            int sshTunnelingPort,
                                                            boolean sshTunnelingUseXStudioLoginUsernamePassword,
                                                            String sshUser,
                                                            String sshPassword,
                                                            int srcPort,
                                                            int dstPort) {
    return new CConnectionFactory(connectionString,
                                  username,
                                  password,
                                  maxNumberConnections,
                                  sshEnabled,
                                  sshServer,
                                  sshTunnelingPort,
                                  sshTunnelingUseXStudioLoginUsernamePassword,
                                  sshUser,
                                  sshPassword,
                                  srcPort,
                                  dstPort);
  }


  public CConnectionFactory(String connectionString,
                            String username,
                            String password,
                            int maxNumberConnections,
                            boolean sshEnabled,
                            String sshServer,
                            int sshTunnelingPort,
                            boolean sshTunnelingUseXStudioLoginUsernamePassword,
                            String sshUser,
                            String sshPassword,
                            int srcPort,
                            int dstPort) {
    CTraceUtils.trace((short) 3, (short) 3, true, LABEL_CONNECTION_FACTORY, "INFO : Creating pool...");
    this.connectionString = connectionString;
    if (sshEnabled) {
      CTraceUtils.trace((short) 3, (short) 3, true, LABEL_CONNECTION_FACTORY, "-------------------- Establishing Secure SSH Tunnel -------------------");
      CTraceUtils.trace((short) 3, (short) 3, true, LABEL_CONNECTION_FACTORY, "-----------------------------------------------------------------------");
    }
    // The pool only stores its settings here; no database connection is opened until the first
    // getConnection call.
    pool = new CConnectionPool(connectionString, username, password, maxNumberConnections);
  }

  /** Gets a new database connection. */
  public synchronized Connection getConnection() {
    if (pool != null) {
      Connection thisConnection = pool.getConnection();
      if (thisConnection != null) {
        return thisConnection;
      }
    }
    // A null from the pool means the cap was reached with nothing idle, or every connect attempt
    // failed; callers of this method must check for null as well.
    CTraceUtils.trace((short) 1, (short) 3, true, LABEL_CONNECTION_FACTORY, "COULDN'T GET A NEW CONNECTION!");
    return null;
  }

  public synchronized void freeConnection(Connection con) {
    // A null connection is ignored rather than queued, so it never reaches the pool's reusable
    // list.
    if ((pool != null) && (con != null)) {
      pool.freeConnection(con);
    }
  }

  public synchronized CConnectionPool getPool() {
    return this.pool;
  }

  public String getConnectionString() {
    return this.connectionString;
  }

  ///////////////////////
  // Connection Pool //
  ///////////////////////

  public class CConnectionPool {

    private final String connectionString;
    private final String username;
    private final String password;
    private final int maxNumberConnections;
    /**
     * Counts connections currently lent out, not idle ones: it rises when a connection is handed
     * out, reused or new, and falls in freeConnection, never below 0.
     */
    private int nbOpenConnections = 0;
    /**
     * Idle connections in FIFO order: freeConnection appends at the end and getConnection takes
     * from index 0.
     */
    private final Vector<Connection> reusableConnections = new Vector<>();
    /**
     * Updated on every get and free call and exposed through the getter and setter below.
     */
    private long lastSqlActivityTimestamp = CCalendarUtils.getCurrentTimeMillis();
    /**
     * Last counts that were traced, so the level 3 trace is written only when either count has
     * changed since then.
     */
    long previousNbOpenConnections = 0;
    long previousNbReusableConnections = 0;

    public CConnectionPool(String connectionString, String username, String password, int maxNumberConnections) {
      this.connectionString = connectionString;
      this.username = username;
      this.password = password;
      this.maxNumberConnections = maxNumberConnections;
    }

    /** Gets a connection from the pool (or create one if pool is empty) */
    public synchronized Connection getConnection() {
      lastSqlActivityTimestamp = CCalendarUtils.getCurrentTimeMillis();
      // Trace severity grows with load. With maxNumberConnections = 10, 11 lent connections trace
      // at level 1 and 9 trace at level 2 (9 > 8.0). 5 trace only when a count differs from the
      // last traced one.
      if (nbOpenConnections > maxNumberConnections) {
        CTraceUtils.trace((short) 1, (short) 3, true, LABEL_CONNECTION_FACTORY, "nbOpenConnections=" + nbOpenConnections + "/" + maxNumberConnections + " + reusableConnections=" + reusableConnections.size());
      } else if (nbOpenConnections > 0.80 * maxNumberConnections) {
        CTraceUtils.trace((short) 2, (short) 3, false, LABEL_CONNECTION_FACTORY, "nbOpenConnections=" + nbOpenConnections + "/" + maxNumberConnections + " reusableConnections=" + reusableConnections.size());
      } else if (traceEnabled && ((nbOpenConnections != previousNbOpenConnections) || (reusableConnections.size() != previousNbReusableConnections))) {
        CTraceUtils.trace((short) 3, (short) 3, false, LABEL_CONNECTION_FACTORY, "nbOpenConnections=" + nbOpenConnections + "/" + maxNumberConnections + " reusableConnections=" + reusableConnections.size());
        previousNbOpenConnections = nbOpenConnections;
        previousNbReusableConnections = reusableConnections.size();
      }
      Connection connection = null;
      // Idle connections are preferred over new ones, and each is checked with isValid and
      // isClosed before being lent, because a connection can go stale while it waits in the queue.
      if (reusableConnections.size() > 0) {
        connection = reusableConnections.firstElement();
        reusableConnections.removeElementAt(0);
        try {
          if ((connection != null) && (connection.isValid(500) == true) && (connection.isClosed() == false)) {
            nbOpenConnections++;
          } else {
            CTraceUtils.trace((short) 2, (short) 3, false, LABEL_CONNECTION_FACTORY, "Removed null, invalid or closed connection. Trying to get another one from the pool...");
            // The dropped connection is closed, not put back in the queue. Recursion keeps popping
            // until a valid one turns up, or the queue is empty and a new one is created.
            close(connection);
            connection = getConnection();
          }
        } catch (SQLException e) {
          // A check that throws is handled like a failed check: the connection is closed, dropped
          // and replaced through a recursive call.
          CTraceUtils.trace((short) 1, (short) 3, true, LABEL_CONNECTION_FACTORY, "Removed a connection on exception. Trying to get another one from the pool...");
          e.printStackTrace();
          close(connection);
          connection = getConnection();
        }
      } else if ((maxNumberConnections == 0) || (nbOpenConnections < maxNumberConnections)) {
        if (traceEnabled) {
          CTraceUtils.trace((short) 2, (short) 3, false, LABEL_CONNECTION_FACTORY, "No more free connection in the pool. Creating a new one from scratch...");
        }
        // newConnection returns null if every attempt fails, and that null is passed straight back
        // to the caller.
        connection = newConnection();
      } else {
        CTraceUtils.trace((short) 1, (short) 3, true, LABEL_CONNECTION_FACTORY, "No more free connection in the pool and not granted to create new ones (this should NEVER happen)!");
        // Returns null at once, without waiting for a connection to be freed.
        return null;
      }
      return connection;
    }

    /** Creates a new connection. */
    private synchronized Connection newConnection() {
      if (traceEnabled) {
        CTraceUtils.trace((short) 3, (short) 3, false, LABEL_CONNECTION_FACTORY, "creating new connection=" + (nbOpenConnections + 1) + " maxNumberConnections=" + maxNumberConnections + " reusableConnections=" + reusableConnections.size() + ")");
      }
      Connection connection = null;
      // Connect retries if database is busy
      boolean ok = true;
      int nAttempt = 1;
      // Up to 18 attempts: nAttempt runs from 1 to 18 and the loop stops once it passes
      // nNbMaxAttempts. Only an SQLException sleeps 10 s before the next try, so a database that
      // keeps refusing holds the caller, and the pool's lock, for at least 180 s. A connection
      // that opens but fails its checks is retried at once.
      int nNbMaxAttempts = 18; // number of attempts to connect
      int nRetryDelayMillis = 10000; // delay in milliseconds between two attempts
      do {
        ok = true;
        try {
          java.util.Properties props = new java.util.Properties();
          // Credentials go into the properties only when set; a null username or password is
          // simply left out.
          if (username != null) {
            props.put("user", username);
          }
          if (password != null) {
            props.put("password", password);
          }
          // Provide a driver-level connect timeout when supported.
          setConnectTimeoutProperty(props, connectionString);
          connection = DriverManager.getConnection(connectionString, props);
          if ((connection != null) && (connection.isValid(500) == true) && (connection.isClosed() == false)) {
            ok = true;
          } else {
            ok = false;
            CTraceUtils.trace((short) 1, (short) 3, true, LABEL_CONNECTION_FACTORY, "Couldn't create a new connection");
            // A connection that opened but failed its checks is closed before the next try, so it
            // isn't left open.
            close(connection);
            connection = null;
          }
        } catch (SQLException e) {
          ok = false;
          CTraceUtils.trace((short) 1, (short) 3, true, LABEL_CONNECTION_FACTORY, "Attempt #" + nAttempt + "): " + e.getCause() + " : " + e.getErrorCode() + ". Trying again in " + nRetryDelayMillis / 1000 + " seconds...");
          CUtils.sleep(nRetryDelayMillis);
        }
        nAttempt += 1;
      } while ((!ok) && (nAttempt <= nNbMaxAttempts));
      // The lent count rises only on success; on failure null is returned and the count is
      // unchanged.
      if (ok) {
        nbOpenConnections++;
      } else {
        CTraceUtils.trace((short) 1, (short) 3, true, LABEL_CONNECTION_FACTORY, "Couldn't connect. Aborting...");
      }
      return connection;
    }

    /** Closes a connection that leaves the pool; a failure to close is traced. */
    private void close(Connection connection) {
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException e) {
        CTraceUtils.trace((short) 1, (short) 3, true, LABEL_CONNECTION_FACTORY, "Couldn't close connections properly...");
      }
    }

    /** Frees a connection making it available again to the pool. Don't forget to close result set, statement, batches, etc. that used this connection! */
    public synchronized void freeConnection(Connection connection) {
      lastSqlActivityTimestamp = CCalendarUtils.getCurrentTimeMillis();
      // Put the connection at the end of the Vector
      reusableConnections.addElement(connection);
      // The same connection freed twice is queued twice. The floor at 0 keeps the count from going
      // negative when more connections are freed than were lent.
      if (nbOpenConnections > 0) {
        nbOpenConnections--;
      }
      notifyAll();
      // Only releases if the pool is super full (> MAX_FREE_CONNECTION_IN_POOL)
      if (reusableConnections.size() > MAX_FREE_CONNECTION_IN_POOL) {
        releaseUselessFreeConnections();
      }
    }

    /** Closes all free connections. */
    public synchronized void releaseAllFreeConnections() {
      CTraceUtils.trace((short) 2, (short) 3, false, LABEL_CONNECTION_FACTORY, "Releasing ALL the available free connections...");
      // Only idle connections are closed; lent connections and nbOpenConnections are left as they
      // are, so the cap still counts the lent ones.
      Enumeration<Connection> allReusableConnections = reusableConnections.elements();
      Connection connection;
      while (allReusableConnections.hasMoreElements()) {
        connection = allReusableConnections.nextElement();
        close(connection);
      }
      reusableConnections.removeAllElements();
      notifyAll();
    }

    /** Closes free connections after the minimum in the pool (> MIN_FREE_CONNECTION_IN_POOL). */
    public synchronized void releaseUselessFreeConnections() {
      CTraceUtils.trace((short) 2, (short) 3, false, LABEL_CONNECTION_FACTORY, "Releasing ALL the available free connections except " + MIN_FREE_CONNECTION_IN_POOL + "...");
      Connection connection;
      // Runs only with at least 5 idle entries (3 < size - 1), and the loop then closes indices
      // size-1 down to 3. Both 6 entries and 5 entries end at 3; 4 or fewer stay as they are.
      if (MIN_FREE_CONNECTION_IN_POOL < reusableConnections.size() - 1) {
        // Walk backwards so that removing an element doesn't skip the next one
        for (int i = reusableConnections.size() - 1; i >= MIN_FREE_CONNECTION_IN_POOL; i--) {
          connection = reusableConnections.get(i);
          close(connection);
          reusableConnections.removeElementAt(i);
        }
      }
      notifyAll();
    }

    public long getLastSqlActivityTimestamp() {
      return lastSqlActivityTimestamp;
    }

    public void setLastSqlActivityTimestamp(long lastSqlActivityTimestamp) {
      this.lastSqlActivityTimestamp = lastSqlActivityTimestamp;
    }

    public long getNumberOfReusableConnections() {
      return this.reusableConnections.size();
    }

    /**
     * Returns the lent-out count, which leaves out the connections waiting in the idle queue.
     */
    public long getNbOpenConnections() {
      return this.nbOpenConnections;
    }
  }

  public void printConnectionStates() {
    // Writes to standard output rather than through CTraceUtils.
    System.out.println("nbOpenConnections=" + this.pool.nbOpenConnections + " reusableConnections=" + this.pool.reusableConnections.size());
  }

  public void setTraceEnabled(boolean traceEnabled) {
    this.traceEnabled = traceEnabled;
  }

  /** Close all free connections. */
  public synchronized void releaseAllFreeConnections() {
    if (this.pool != null) {
      this.pool.releaseAllFreeConnections();
    }
  }

  /**
   * Adds a connect timeout of INetworkConstants.CONNECT_TIMEOUT_MS only for MySQL, MariaDB and
   * Oracle URLs, matched by prefix without regard to case; other URLs and a null URL leave props
   * unchanged.
   */
  private static void setConnectTimeoutProperty(java.util.Properties props, String url) {
    if (url == null) {
      return;
    }
    String lowerUrl = url.toLowerCase();
    if (lowerUrl.startsWith("jdbc:mysql:") || lowerUrl.startsWith("jdbc:mariadb:")) {
      if (!lowerUrl.contains("connecttimeout=")) {
        props.put("connectTimeout", String.valueOf(INetworkConstants.CONNECT_TIMEOUT_MS));
      }
    } else if (lowerUrl.startsWith("jdbc:oracle:")) {
      // For Oracle, connect_timeout anywhere in the lowered URL counts, such as a CONNECT_TIMEOUT
      // entry in a connect descriptor.
      if (!lowerUrl.contains("connect_timeout")) {
        props.put("oracle.net.CONNECT_TIMEOUT", String.valueOf(INetworkConstants.CONNECT_TIMEOUT_MS));
      }
    }
  }

}
