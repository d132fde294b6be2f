package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpPrincipal;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the app's servers (theme, VIP ad, point ad, sign-in and the outside ad networks):
 * one small HTTP server on the loopback address, plain JDK, that the app reaches through the
 * "pts.server" setting (see UrlUtils.server). Packets are the JSON envelope {"type":..,"data":..}
 * that PacketClient posts; a Request packet is answered by the route registered for its "req"
 * parameter, any other packet by the route registered for its type. Other requests are answered by
 * the handler registered for the longest matching path prefix. Each area's routes live in a class
 * of its own with a static register(StandInServer) method; data files are under stubs/standin/data.
 * Requests are read off a plain socket (see Exchange) so that reply header names go out exactly as
 * written; the JDK's HttpServer capitalises them ("result_point_paid" became "Result_point_paid").
 */
public class StandInServer {
	/** Answers one packet: returns the reply's data; its type is the data's class name unless a Reply is returned. */
	public interface PacketRoute {
		Object answer(String type, JsonObject data) throws Exception;
	}

	/** A packet reply with an explicit type name, e.g. an array type "[Lcom.telredex.packet.pts.ThemeItem;". */
	public static class Reply {
		public final String type;
		public final Object data;

		public Reply(String type, Object data) {
			this.type = type;
			this.data = data;
		}
	}

	/** A reply sent as it is, e.g. the file that a download_item asks for, with any headers of its own. */
	public static class Raw {
		public final byte[] bytes;
		public final Map<String, String> headers = new HashMap<>();

		public Raw(byte[] bytes) {
			this.bytes = bytes;
		}
	}

	private static final String[] ROUTE_CLASSES = {"standin.ShellRoutes", "standin.ThemeRoutes", "standin.WallpaperRoutes",
			"standin.PackRoutes", "standin.RingRoutes", "standin.KtpRoutes", "standin.AdRoutes", "standin.VipRoutes", "standin.SdkRoutes"};

	public static final File DATA = new File(System.getProperty("standin.data", "stubs/standin/data"));

	private static StandInServer running;

	public final Gson gson = new Gson();
	private final Map<String, PacketRoute> packetRoutes = new ConcurrentHashMap<>();
	private final TreeMap<String, HttpHandler> pathRoutes = new TreeMap<>();
	private ServerSocket socket;

	/**
	 * Starts the server once per class loader (each Robolectric sandbox has its own) on a free loopback
	 * port, and points the "pts.server" setting at the caller's server on every call.
	 */
	public static synchronized StandInServer start() throws IOException {
		if (running == null) {
			StandInServer server = new StandInServer();
			server.listen(0);
			running = server;
		}
		System.setProperty("pts.server", running.baseUrl());
		return running;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.listen(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("stand-in server at " + server.baseUrl());
	}

	public StandInServer() {
		for (String name : ROUTE_CLASSES) {
			try {
				Class.forName(name).getMethod("register", StandInServer.class).invoke(null, this);
			} catch (ClassNotFoundException e) {
				// that area has no routes yet
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(name, e);
			}
		}
	}

	public void listen(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin");
			t.setDaemon(true);
			return t;
		});
		pool.execute(() -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					pool.execute(() -> serve(client));
				} catch (IOException e) {
					// the server was closed
				}
			}
		});
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + socket.getLocalPort();
	}

	/** Answers one request per connection. */
	private void serve(Socket client) {
		try {
			Exchange ex = Exchange.read(client);
			if (ex != null) {
				handle(ex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** Registers the route for a Request packet's "req" value, or for a packet type's class name. */
	public void packet(String reqOrType, PacketRoute route) {
		packetRoutes.put(reqOrType, route);
	}

	/** The route registered so far for a "req" value or type, so that a later area can hand on what is not its own. */
	public PacketRoute packetRoute(String reqOrType) {
		return packetRoutes.get(reqOrType);
	}

	/**
	 * Registers the route for a Request's "req" value for the server types that pass the test; the
	 * same request of other server types goes on to the route registered before.
	 */
	public void packet(String req, Predicate<String> serverTypes, PacketRoute route) {
		PacketRoute before = packetRoute(req);
		packet(req, (type, data) -> {
			if (serverTypes.test(str(data, "serverType"))) {
				return route.answer(type, data);
			}
			if (before == null) {
				throw new IllegalStateException("no route for " + req + " of " + str(data, "serverType"));
			}
			return before.answer(type, data);
		});
	}

	/** Registers a handler for every path that starts with the prefix. */
	public synchronized void path(String prefix, HttpHandler handler) {
		pathRoutes.put(prefix, handler);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			HttpHandler handler = null;
			synchronized (this) {
				for (Map.Entry<String, HttpHandler> e : pathRoutes.descendingMap().entrySet()) {
					if (path.startsWith(e.getKey())) {
						handler = e.getValue();
						break;
					}
				}
			}
			if (handler != null) {
				handler.handle(ex);
			} else if ("POST".equals(ex.getRequestMethod())) {
				answerPacket(ex);
			} else {
				send(ex, 404, "text/plain", "no route for " + path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private void answerPacket(HttpExchange ex) throws Exception {
		JsonObject packet = JsonParser.parseString(body(ex)).getAsJsonObject();
		String type = packet.get("type").getAsString();
		JsonElement data = packet.get("data");
		JsonObject object = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
		String key = type;
		if (object.has("params") && object.getAsJsonObject("params").has("req")) {
			key = object.getAsJsonObject("params").get("req").getAsString();
		} else if (data != null && data.isJsonPrimitive()) {
			key = data.getAsString();
		}
		PacketRoute route = packetRoutes.get(key);
		if (route == null) {
			route = packetRoutes.get(type);
		}
		if (route == null) {
			send(ex, 404, "text/plain", "no packet route for " + key);
			return;
		}
		Object reply = route.answer(type, object);
		if (reply instanceof Raw) {
			((Exchange) ex).rawHeaders.putAll(((Raw) reply).headers);
			send(ex, 200, "application/octet-stream", ((Raw) reply).bytes);
			return;
		}
		String replyType = reply instanceof Reply ? ((Reply) reply).type : reply.getClass().getName();
		Object replyData = reply instanceof Reply ? ((Reply) reply).data : reply;
		JsonObject envelope = new JsonObject();
		envelope.addProperty("type", replyType);
		envelope.add("data", gson.toJsonTree(replyData));
		send(ex, 200, "application/json; charset=utf-8", envelope.toString());
	}

	public static String body(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	public static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
		send(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	/** Serves the files of a data folder under a path prefix, e.g. path("/files/", files("files", "/files/")). */
	public static HttpHandler files(String folder, String prefix) {
		return ex -> {
			File file = new File(new File(DATA, folder), ex.getRequestURI().getPath().substring(prefix.length()));
			if (!file.isFile()) {
				send(ex, 404, "text/plain", "not found");
				return;
			}
			String name = file.getName();
			String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".gif") ? "image/gif"
					: name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".json") ? "application/json" : "application/octet-stream";
			send(ex, 200, type, Files.readAllBytes(file.toPath()));
		};
	}

	/** Reads a data file, e.g. json("themes/items.json"). */
	public static String data(String name) throws IOException {
		return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
	}

	/** A ThemeItem list reply: the items that pass the filter, in the given order, each made into its reply. */
	public static Reply themeItems(JsonArray items, Predicate<JsonObject> filter, Comparator<JsonObject> order, Function<JsonObject, JsonObject> reply) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : items) {
			if (filter.test(e.getAsJsonObject())) {
				found.add(e.getAsJsonObject());
			}
		}
		found.sort(order);
		JsonArray out = new JsonArray();
		for (JsonObject item : found) {
			out.add(reply.apply(item));
		}
		return new Reply("[Lcom.telredex.packet.pts.ThemeItem;", out);
	}

	/** The item of a JSON list whose "id" is the given one, or null. */
	public static JsonObject find(JsonArray items, String id) {
		for (JsonElement e : items) {
			if (String.valueOf(num(e.getAsJsonObject(), "id")).equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public static int num(JsonObject o, String key) {
		return o.get(key).getAsInt();
	}

	/** A string member, or null when missing or JSON null. */
	public static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	/** A param of a Request packet's data. */
	public static String param(JsonObject data, String key) {
		return str(data.getAsJsonObject("params"), key);
	}

	/**
	 * One HTTP/1.1 request read off a plain socket and its reply, written on close with the header
	 * names as given (rawHeaders exactly, the others as the JDK's Headers keeps them), a
	 * Content-Length and "Connection: close".
	 */
	static class Exchange extends HttpExchange {
		private final Socket client;
		private final String method, protocol;
		private final URI uri;
		private final Headers requestHeaders = new Headers(), responseHeaders = new Headers();
		/** Reply headers sent with their names exactly as written. */
		final Map<String, String> rawHeaders = new java.util.LinkedHashMap<>();
		private InputStream body;
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();
		private final Map<String, Object> attributes = new HashMap<>();
		private int status = -1;
		private boolean sent;

		private Exchange(Socket client, String[] requestLine) {
			this.client = client;
			this.method = requestLine[0];
			this.uri = URI.create(requestLine[1]);
			this.protocol = requestLine[2];
		}

		/** Reads the request line, headers and body (by Content-Length or chunked); null if the client sent nothing. */
		static Exchange read(Socket client) throws IOException {
			InputStream in = new BufferedInputStream(client.getInputStream());
			String line = line(in);
			if (line == null || line.isEmpty()) {
				return null;
			}
			Exchange ex = new Exchange(client, line.split(" ", 3));
			while ((line = line(in)) != null && !line.isEmpty()) {
				int colon = line.indexOf(':');
				ex.requestHeaders.add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(ex.requestHeaders.getFirst("Expect"))) {
				client.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if ("chunked".equalsIgnoreCase(ex.requestHeaders.getFirst("Transfer-Encoding"))) {
				int size;
				while ((size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0) {
					body.write(in.readNBytes(size));
					line(in);
				}
				while ((line = line(in)) != null && !line.isEmpty()) {
					// trailers
				}
			} else if (ex.requestHeaders.getFirst("Content-Length") != null) {
				body.write(in.readNBytes(Integer.parseInt(ex.requestHeaders.getFirst("Content-Length").trim())));
			}
			ex.body = new ByteArrayInputStream(body.toByteArray());
			return ex;
		}

		private static String line(InputStream in) throws IOException {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != '\n') {
				if (c == -1) {
					return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
				}
				if (c != '\r') {
					line.write(c);
				}
			}
			return line.toString(StandardCharsets.ISO_8859_1);
		}

		@Override
		public Headers getRequestHeaders() {
			return requestHeaders;
		}

		@Override
		public Headers getResponseHeaders() {
			return responseHeaders;
		}

		@Override
		public URI getRequestURI() {
			return uri;
		}

		@Override
		public String getRequestMethod() {
			return method;
		}

		@Override
		public HttpContext getHttpContext() {
			// In this stub the exchange belongs to no context, so this is always null, unlike the
			// JDK's HttpServer, whose exchanges return the HttpContext whose handler is running
			// them.
			return null;
		}

		/** Writes the reply, once. */
		@Override
		public void close() {
			if (sent) {
				return;
			}
			sent = true;
			StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status < 0 ? 500 : status).append(" \r\n");
			responseHeaders.forEach((name, values) -> values.forEach(v -> head.append(name).append(": ").append(v).append("\r\n")));
			rawHeaders.forEach((name, v) -> head.append(name).append(": ").append(v).append("\r\n"));
			// Every reply ends its connection here. The JDK's HttpServer, by contrast, keeps
			// HTTP/1.1 connections open and serves further requests on them.
			head.append("Content-Length: ").append(out.size()).append("\r\nConnection: close\r\n\r\n");
			try {
				OutputStream os = client.getOutputStream();
				os.write(head.toString().getBytes(StandardCharsets.UTF_8));
				if (!"HEAD".equals(method)) {
					out.writeTo(os);
				}
				os.flush();
			} catch (IOException e) {
				// the client went away
			}
		}

		@Override
		public InputStream getRequestBody() {
			return body;
		}

		@Override
		public OutputStream getResponseBody() {
			// Bytes written here are only buffered and go out in close, unlike the JDK's exchange,
			// whose response stream writes to the connection once sendResponseHeaders has been
			// called.
			return out;
		}

		@Override
		public void sendResponseHeaders(int code, long length) {
			// This only records the status; the length is ignored and nothing is sent until close,
			// which always writes a Content-Length of the buffered body. The JDK's exchange, by
			// contrast, sends the headers at once, with a length above zero fixing the body size,
			// 0 meaning a chunked body and -1 meaning no body.
			status = code;
		}

		@Override
		public InetSocketAddress getRemoteAddress() {
			return (InetSocketAddress) client.getRemoteSocketAddress();
		}

		@Override
		public int getResponseCode() {
			return status;
		}

		@Override
		public InetSocketAddress getLocalAddress() {
			return (InetSocketAddress) client.getLocalSocketAddress();
		}

		@Override
		public String getProtocol() {
			return protocol;
		}

		@Override
		public Object getAttribute(String name) {
			return attributes.get(name);
		}

		@Override
		public void setAttribute(String name, Object value) {
			attributes.put(name, value);
		}

		@Override
		public void setStreams(InputStream i, OutputStream o) {
			// This stub throws, unlike the JDK's HttpExchange, which lets a filter replace the
			// request and response streams.
			throw new UnsupportedOperationException();
		}

		@Override
		public HttpPrincipal getPrincipal() {
			return null;
		}
	}
}
