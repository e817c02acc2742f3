// Part of the server stand-in: the proxy for the app's few https URLs. It answers CONNECT, ends TLS with a
// certificate made at run time (trusted through javax.net.ssl.trustStore) and hands the plain request on to
// the server.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

class TlsTunnel {

	private static final String PASSWORD = "changeit";
	private static final String HOSTS = "dns:www.server.example,dns:www.sports-data.example,dns:www.entry-service.example";

	private final int plainPort;
	private final ServerSocket listener;
	private final File keyStore;
	private SSLContext context;

	TlsTunnel(int plainPort) throws IOException {
		this.plainPort = plainPort;
		this.listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		this.keyStore = File.createTempFile("stub-server", ".p12");
		Thread acceptor = new Thread(this::acceptLoop, "tls-tunnel");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	void useAsHttpsProxy() throws IOException {
		if (context == null) {
			makeCertificate();
		}
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(listener.getLocalPort()));
		System.setProperty("javax.net.ssl.trustStore", keyStore.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	private void makeCertificate() throws IOException {
		keyStore.delete();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "3650", "-dname", "CN=www.server.example", "-ext", "SAN=" + HOSTS,
				"-storetype", "PKCS12", "-keystore", keyStore.getAbsolutePath(), "-storepass", PASSWORD,
				"-keypass", PASSWORD).redirectErrorStream(true).start();
		Server.readAll(process.getInputStream());
		try {
			if (process.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (InputStream in = new java.io.FileInputStream(keyStore)) {
				store.load(in, PASSWORD.toCharArray());
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, PASSWORD.toCharArray());
			context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private void acceptLoop() {
		while (true) {
			try {
				Socket client = listener.accept();
				Thread worker = new Thread(() -> tunnel(client), "tls-tunnel-conn");
				worker.setDaemon(true);
				worker.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void tunnel(Socket client) {
		try {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			while (!head.toString().endsWith("\r\n\r\n")) {
				int c = in.read();
				if (c < 0) {
					client.close();
					return;
				}
				head.append((char) c);
			}
			String host = head.toString().split(" ")[1];
			OutputStream out = client.getOutputStream();
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(client,
					host.split(":")[0], client.getPort(), true);
			tls.setUseClientMode(false);
			tls.startHandshake();
			Socket plain = new Socket("127.0.0.1", plainPort);
			Thread back = new Thread(() -> pipe(plain, tls), "tls-tunnel-back");
			back.setDaemon(true);
			back.start();
			pipe(tls, plain);
		} catch (IOException e) {
			try {
				client.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException ignored) {
		} finally {
			try {
				from.close();
				to.close();
			} catch (IOException ignored) {
			}
		}
	}
}
