/*
 * Starts a small HTTP server on the loopback address and checks the CFileUtils calls that reach a
 * URL: the existence check, reading to text with and without a time-out, and downloading to a
 * file. The server answers 200 with a fixed two-line body for /data.txt and 404 for any other
 * path, so each call is tried once on a present resource and once on an absent one. The server is
 * stopped in a finally block, and a last read against the stopped port checks what happens when
 * nothing answers.
 */
package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

public class CFileUtilsHttpTest {

	// Fetch over HTTP: exists, read with and without a time-out, download
	@Test
	public void fetchOverHttp(@TempDir File folder) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "line 1\nline 2".getBytes();
			boolean found = exchange.getRequestURI().getPath().equals("/data.txt");
			// A HEAD request is answered with a length of -1, which means no body, so the
			// existence check gets only the status.
			exchange.sendResponseHeaders(found ? 200 : 404, exchange.getRequestMethod().equals("HEAD") ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			URL data = new URL(base + "/data.txt");
			URL missing = new URL(base + "/missing.txt");
			assertTrue(CFileUtils.doesExist(data));
			assertFalse(CFileUtils.doesExist(missing));
			// the check leaves the other connections following redirects
			assertTrue(HttpURLConnection.getFollowRedirects());
			// Read as text, each line gets a trailing newline, so the body, which has no final
			// newline, comes back with one.
			assertEquals("line 1\nline 2\n", CFileUtils.remoteFileToString(data));
			assertNull(CFileUtils.remoteFileToString(missing));
			assertEquals("line 1\nline 2\n", CFileUtils.remoteFileToString(data, 5000));
			assertNull(CFileUtils.remoteFileToString(missing, 5000));

			File downloaded = new File(folder, "data.txt");
			assertTrue(CFileUtils.downloadFile(data, downloaded));
			// The download copies the bytes as they are, so the file has no trailing newline.
			assertEquals("line 1\nline 2", Files.readString(downloaded.toPath()));
			assertFalse(CFileUtils.downloadFile(missing, new File(folder, "missing.txt")));
		} finally {
			server.stop(0);
		}
		// nothing listens there any more
		assertNull(CFileUtils.remoteFileToString(new URL(base + "/data.txt"), 2000));
	}
}
