package com.zenrano.xcommon.utils.network;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class CYesHostnameVerifierTest {

	// The verifier logs what it checks and answers what the platform's verifier answers
	@Test
	public void verifiesAsThePlatform(@TempDir File folder) throws Exception {
		// a certificate for "localhost" only, so a connection to 127.0.0.1 asks the verifier
		File keyStoreFile = new File(folder, "server.p12");
		// keytool from the running JDK writes a self-signed key pair, valid for two days, into a
		// PKCS12 file; exit code 0 means the file was written.
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-alias", "server",
				"-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "2",
				"-keystore", keyStoreFile.getPath(), "-storetype", "PKCS12", "-storepass", "changeit").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(new FileInputStream(keyStoreFile), "changeit".toCharArray());
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, "changeit".toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same key store serves as the trust store, so the certificate chain is accepted and
		// only the name check can fail.
		trust.init(keyStore);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

		// Port 0 lets the system choose a free port, which is read back when the URL is built.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", exchange -> {
			// Length 2 matches the two bytes of ok written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		});
		server.start();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		try {
			HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:" + server.getAddress().getPort() + "/").openConnection();
			connection.setSSLSocketFactory(context.getSocketFactory());
			connection.setHostnameVerifier(new CYesHostnameVerifier());
			// Standard error is redirected just before the handshake, so the captured output
			// begins with the connection attempt.
			System.setErr(new PrintStream(log, true));
			// the platform's default verifier refuses every mismatch, and so does this one
			assertThrows(IOException.class, connection::getResponseCode);
		} finally {
			// Restored in finally, so a failed assertion does not leave later code writing into
			// the buffer.
			System.setErr(err);
			server.stop(0);
		}
		assertTrue(log.toString().contains("hostname = 127.0.0.1"), log.toString());
		assertTrue(log.toString().contains("ssl session = "), log.toString());
		assertFalse(log.toString().contains("ssl session = null"), log.toString());
	}
}
