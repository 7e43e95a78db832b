/*
 * Logs the hostname and SSL session to standard error for each HTTPS hostname check, then returns
 * whatever the platform default verifier, captured once at class load, decides.
 */
package com.zenrano.xcommon.utils.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class CYesHostnameVerifier implements HostnameVerifier {

	private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
		System.err.println("hostname = " + hostname);
		System.err.println("ssl session = " + session);
		
		return platformVerifier.verify(hostname, session);
	}

}
