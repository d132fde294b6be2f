/*
 * Socket factory that gives the HTTP client TLS sockets from a lazily created default SSLContext
 * and checks the host name on each socket. connectSocket opens a new connection, binding to a
 * local address when one is asked for, and applies the client's connect and read timeouts. The
 * layered createSocket wraps an existing socket instead. Both paths close the socket and rethrow
 * if the host name check fails.
 */
package com.telredex.app.ad.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory {

    /**
     * Browser-compatible rules let a wildcard certificate name match subdomains at more than one
     * level.
     */
    private static final X509HostnameVerifier HOSTNAME_VERIFIER =
            SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    /**
     * Built on the first socket request and reused after that.
     */
    private SSLContext sslContext = null;

    private static SSLContext createSslContext()  throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null arguments select the platform's default key managers, trust managers and random
            // source.
            context.init(null, null, null);
            return context;
        } catch (Exception e) {
            // Any setup failure is wrapped in an IOException that keeps only the original message.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    /**
     * Closes the socket before rethrowing, so a failed check doesn't leave a connected socket
     * open.
     */
    private static void verifyHostname(SSLSocket sslSocket, String host) throws IOException {
        try {
            HOSTNAME_VERIFIER.verify(host, sslSocket);
        } catch (IOException e) {
            try {
                sslSocket.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }

    @Override
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress,
                                int localPort, HttpParams params) throws IOException {
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must be an SSLSocket, such as one from createSocket(). Any other kind
        // fails the cast.
        SSLSocket sslSocket = (SSLSocket) ((socket != null) ? socket : createSocket());

        // Binds only when a local address or a positive port is given. A negative port then
        // becomes 0, which means any free port.
        if ((localAddress != null) || (localPort > 0)) {
            if (localPort < 0) {
                localPort = 0;
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslSocket.bind(isa);
        }

        // Per Socket.connect, a connect timeout of 0 means waiting without limit.
        sslSocket.connect(remoteAddress, connTimeout);
        sslSocket.setSoTimeout(soTimeout);
        // The host name check comes after connecting, because it needs the server certificate from
        // the TLS session.
        verifyHostname(sslSocket, host);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(Socket sock) {
        // Every socket from this factory is TLS, so this returns true for any socket.
        return true;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        SSLSocket sslSocket = (SSLSocket) getSslContext().getSocketFactory()
                .createSocket(socket, host, port, autoClose);
        verifyHostname(sslSocket, host);
        return sslSocket;
    }

    @Override
    public boolean equals(Object obj) {
        // All instances compare equal and share one hash code, so any two of these factories are
        // interchangeable in equality checks and as map keys.
        return ((obj != null) && obj.getClass().equals(TlsSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }
}
