package com.zenrano.xcommon;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens and connects a URL in its own thread, so that a caller can give up on it by joining with a
 * time-out. The connection stays null until it is open.
 */
public class CThreadOpenConnection extends Thread {

	private final URL url;
	private final int connectTimeout;
	private final int readTimeout;
	private volatile URLConnection connection = null;

	public CThreadOpenConnection(URL url, int connectTimeout, int readTimeout) {
		this.url = url;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	public void run() {
		try {
			URLConnection con = url.openConnection();
			con.setConnectTimeout(connectTimeout);
			con.setReadTimeout(readTimeout);
			con.connect();
			connection = con;
		} catch (IOException e) {
			System.out.println("couldn't open connection to " + url + ": " + e.getMessage());
		}
	}

	public URLConnection getConnection() {
		return connection;
	}
}
