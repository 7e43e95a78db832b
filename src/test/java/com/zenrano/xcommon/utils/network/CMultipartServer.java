/*
 * Starts an embedded Jetty server on the loopback address in the constructor. It has one servlet
 * at /upload, which passes each POST request to a supplied function and writes back that
 * function's Short result. post builds a one-part multipart body by hand and sends it with the JDK
 * HTTP client to the port the connector was given. close stops the server, and the tests use the
 * server through try-with-resources.
 */
package com.zenrano.xcommon.utils.network;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Test helper: a servlet container on 127.0.0.1 that hands each multipart POST to the upload
 * under test, as the product's servlet does, and answers its result code.
 */
public class CMultipartServer implements AutoCloseable {

	private final Server server = new Server();

	public CMultipartServer(Function<HttpServletRequest, Short> upload) throws Exception {
		// No port is set, so the connector binds a free one at start, and post reads it back.
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		ServletHolder holder = new ServletHolder(new HttpServlet() {
			@Override
			protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
				// The Short prints as its number, so the client sees text such as 1 or 2.
				response.getWriter().print(upload.apply(request));
			}
		});
		// Without a multipart config the servlet cannot read request parts; the temp folder is
		// where parts may be written while they are parsed.
		holder.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
		context.addServlet(holder, "/upload");
		server.setHandler(context);
		server.start();
	}

	/** Posts content as the multipart part "file", with the name as query parameter "name", and gives back the servlet's answer. */
	public String post(String name, String content) throws Exception {
		String boundary = "xcommonboundary";
		// Every line break is CRLF, and the closing delimiter adds two dashes after the boundary.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// The name is appended to the query as is, without URL encoding.
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/upload?name=" + name))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	@Override
	public void close() throws Exception {
		server.stop();
	}
}
