/*
 * Supplies TLS sockets to the Apache HTTP client from its own SSLContext, initialized with the
 * default key and trust managers. Host name checking still goes through the superclass's verifier.
 */
package cn.jj.mobile.common.roar.ccp;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLSocketFactoryEx extends SSLSocketFactory {
	 /**
	  * Field initializers run after super(truststore) returns, so this context exists when the
	  * constructor calls init; getInstance's NoSuchAlgorithmException is why the constructor
	  * declares it.
	  */
	 SSLContext sslContext = SSLContext.getInstance("TLS");
	 
	 public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
	        super(truststore);
	        sslContext.init(null, null, null);
	    }
	 
	 @Override
	    public Socket createSocket() throws IOException {
	        return sslContext.getSocketFactory().createSocket();
	    }
	 
	 @Override
	    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)  throws IOException {
	        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	        // A host mismatch makes verify throw IOException, so the layered socket is never
	        // returned.
	        getHostnameVerifier().verify(host, sslSocket);
	        return sslSocket;
	    }
}
