/*
 * Supplies TLS sockets to Apache HttpClient for the https scheme and checks the server's host name
 * after every handshake. One SSLContext is created lazily and shared by both socket paths.
 * connectSocket opens a new connection, while the layered createSocket wraps an existing one. Both
 * end in verifyHostname, which closes the socket and throws when the platform's default verifier
 * rejects the session.
 */
package com.telredex.app.pts.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory {
	private SSLContext sslContext = null;

	private static SSLContext createContext() throws IOException {
		try {
			final SSLContext context = SSLContext.getInstance("TLS");
			// Passing null arguments takes the platform's default key managers, trust managers and
			// random source.
			context.init(null, null, null);
			return context;
		} catch (final Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext getSslContext() throws IOException {
		if(this.sslContext == null) {
			this.sslContext = createContext();
		}
		return this.sslContext;
	}

	private static void verifyHostname(final SSLSocket socket, final String host) throws IOException {
		socket.startHandshake();
		final SSLSession session = socket.getSession();
		if(!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
			socket.close();
			throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
		}
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
		final int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		final int soTimeout = HttpConnectionParams.getSoTimeout(params);

		final InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A caller-supplied sock must be an SSLSocket like the ones createSocket() makes;
		// otherwise the cast throws ClassCastException.
		SSLSocket sslsock = (SSLSocket)((sock != null) ? sock : createSocket());

		if((localAddress != null) || (localPort > 0)) {
			// we need to bind explicitly
			if(localPort < 0) {
				localPort = 0; // indicates "any"
			}
			// Example: a null localAddress with localPort 5000 binds the wildcard address on port
			// 5000. An address with port -1 binds that address on a port the system picks.
			InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
			sslsock.bind(isa);
		}

		// The connect timeout bounds only the TCP connect. The read timeout is set before
		// verifyHostname, so it bounds the handshake as well.
		sslsock.connect(remoteAddress, connTimeout);
		sslsock.setSoTimeout(soTimeout);
		verifyHostname(sslsock, host);
		return sslsock;
	}

	@Override
	public Socket createSocket() throws IOException {
		return getSslContext().getSocketFactory().createSocket();
	}

	@Override
	public boolean isSecure(Socket sock) {
		return true;
	}

	@Override
	public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
		final SSLSocket sslsock = (SSLSocket)getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
		verifyHostname(sslsock, host);
		return sslsock;
	}

	@Override
	public boolean equals(final Object o) {
		// All instances compare equal and hash alike, so schemes built from separate instances
		// match.
		return (o != null) && o.getClass().equals(TlsSocketFactory.class);
	}

	@Override
	public int hashCode() {
		return TlsSocketFactory.class.hashCode();
	}
}
