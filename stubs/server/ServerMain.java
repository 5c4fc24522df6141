// Stands in for the app's server, which can't be had: HTTP frame and parameter parsing (protocol: ../shared/api.md).
package server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Plain JDK HTTP server on 127.0.0.1; requests are handled one at a time by {@link Backend}. */
public class ServerMain {
	private final HttpServer http;
	private final Backend backend;

	private ServerMain(HttpServer http, JSONObject seed) {
		this.http = http;
		this.backend = new Backend(url(), seed);
	}

	/** Starts the server on the port (0 = a free one), with the seed file of system property server.seed. */
	public static ServerMain start(int port) {
		try {
			JSONObject seed = JSON.parseObject(Files.readString(
					Path.of(System.getProperty("server.seed", "stubs/server/seed.json")), UTF_8));
			HttpServer http = HttpServer.create(
					new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			ServerMain s = new ServerMain(http, seed);
			http.createContext("/", s::handle);
			http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		System.out.println(start(Integer.getInteger("server.port", 8080)).url());
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			String[] fileName = {""};
			byte[] file = null;
			if (ct.startsWith("application/x-www-form-urlencoded")) {
				form(new String(body, UTF_8), p);
			} else if (ct.startsWith("multipart/")) {
				file = multipart(body, ct, p, fileName);
			} else if (body.length > 0) {
				file = body;
			}
			byte[] stored = backend.file(name);
			if (name.isEmpty() && file != null) {
				// storage SDK upload: multipart token, key, file posted to the upload host
				out = JSON.toJSONBytes(backend.storageUpload(p.getOrDefault("key", ""), file));
			} else if (name.endsWith(".ashx") || name.endsWith(".aspx")) {
				out = JSON.toJSONBytes(backend.call(name.toLowerCase(), p, fileName[0], file));
			} else if (stored != null) {
				out = stored;
				type = String.valueOf(URLConnection.guessContentTypeFromName(name));
			} else {
				code = 404;
				out = JSON.toJSONBytes(Backend.fail("没有找到数据"));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			out = JSON.toJSONBytes(Backend.fail("服务器错误"));
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
					i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	/** Puts the text fields into p and returns the first file part (its name goes to fileName[0]). */
	private static byte[] multipart(byte[] body, String ct, Map<String, String> p, String[] fileName) {
		String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
		byte[] file = null;
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h);
			byte[] value = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
			String name = attr(head, "name"), fn = attr(head, "filename");
			if (fn != null) {
				if (file == null) {
					file = value;
					fileName[0] = fn;
				}
			} else if (name != null) {
				p.put(name, new String(value, UTF_8));
			}
		}
		return file;
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}
}
