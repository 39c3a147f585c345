/*
 * Stand-in for the servers the app talks to, on 127.0.0.1: the CC account server (sign-in,
 * token refresh), the record upload server (upload state, resumable multipart upload) and the
 * game's notice server. Start: java standin.StandInServer PORT [NOTICE_FILE [UPLOAD_DELAY_MS]].
 * The notice file holds the notice's JSON; UPLOAD_DELAY_MS slows uploads down (per 64 KB read).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Runs an HTTP server on a local port that handles sign-in, token refresh, upload state, resumable
 * multipart upload and a notice, choosing the handler by path in handle and keeping tokens and
 * upload bytes only in memory. Sign-in accepts any non-empty name and password and derives the uid
 * and token from them without looking up an account. Refresh accepts only the token last issued
 * for that uid, so sign-in must come first. Upload state reports how many bytes are held for an
 * md5, and each upload adds its part at that offset until the held bytes hash to that md5.
 */
public class StandInServer {
	private final HttpServer server;
	private final File noticeFile;
	private final long uploadDelayMs;
	/** uid -> current token */
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	/** md5 of a file -> the bytes of it received so far */
	private final Map<String, byte[]> held = new ConcurrentHashMap<String, byte[]>();

	public static void main(String[] args) throws IOException {
		File notice = args.length > 1 ? new File(args[1]) : null;
		long delay = args.length > 2 ? Long.parseLong(args[2]) : 0;
		StandInServer s = start(Integer.parseInt(args[0]), notice, delay);
		System.out.println("stand-in server on http://127.0.0.1:" + s.getPort());
	}

	public static StandInServer start(int port, File noticeFile, long uploadDelayMs) throws IOException {
		return new StandInServer(port, noticeFile, uploadDelayMs);
	}

	private StandInServer(int port, File noticeFile, long uploadDelayMs) throws IOException {
		this.noticeFile = noticeFile;
		this.uploadDelayMs = uploadDelayMs;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (IOException e) {
				// the client went away in the middle of its request
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/cps/getgg.xx")) {
			notice(ex);
			return;
		}
		byte[] body = readBody(ex);
		if (path.equals("/upload")) {
			upload(ex, body);
			return;
		}
		Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
		if (path.equals("/msdk/login")) {
			login(ex, form);
		} else if (path.equals("/msdk/get_token")) {
			refreshToken(ex, form);
		} else if (path.equals("/progress/upload_state")) {
			byte[] have = held.get(form.getOrDefault("md5", ""));
			reply(ex, 200, json("file_state", 0, "upload_url", "http://127.0.0.1:" + getPort() + "/upload",
					"start_pos", have == null ? 0 : have.length), StandardCharsets.UTF_8);
		} else {
			reply(ex, 404, "{}", StandardCharsets.UTF_8);
		}
	}

	private void login(HttpExchange ex, Map<String, String> form) throws IOException {
		String usr = form.getOrDefault("usr", "").trim();
		String pwd = form.getOrDefault("pwd", "").trim();
		if (usr.isEmpty() || pwd.isEmpty()) {
			reply(ex, 200, json("code", 1, "message", "用户名或密码为空"), StandardCharsets.UTF_8);
			return;
		}
		int uid = (usr.hashCode() & 0x7fffffff) % 100000000;
		String token = md5((usr + ":" + pwd).getBytes(StandardCharsets.UTF_8));
		tokens.put(String.valueOf(uid), token);
		reply(ex, 200, json("code", 0, "cc_user", usr, "uid", uid, "token", token, "src", "cc_" + uid),
				StandardCharsets.UTF_8);
	}

	private void refreshToken(HttpExchange ex, Map<String, String> form) throws IOException {
		String uid = form.getOrDefault("uid", "");
		String token = tokens.get(uid);
		if (token == null || !token.equals(form.get("token"))) {
			reply(ex, 200, json("code", 2, "message", "token无效，请重新登录"), StandardCharsets.UTF_8);
			return;
		}
		String fresh = UUID.randomUUID().toString().replace("-", "");
		tokens.put(uid, fresh);
		reply(ex, 200, json("code", 0, "uid", Integer.parseInt(uid), "token", fresh, "src", "cc_" + uid),
				StandardCharsets.UTF_8);
	}

	private void upload(HttpExchange ex, byte[] body) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		Map<String, byte[]> parts = parseMultipart(body, boundary);
		String md5 = new String(parts.getOrDefault("md5", new byte[0]), StandardCharsets.UTF_8);
		int start = Integer.parseInt(new String(parts.getOrDefault("start", "0".getBytes()), StandardCharsets.UTF_8));
		byte[] have = held.getOrDefault(md5, new byte[0]);
		byte[] file = parts.getOrDefault("file", new byte[0]);
		// Bytes past the held length are never kept, so a start beyond it counts as the end. For
		// example, with 100 bytes held, start 150 and a 20-byte part, the array becomes 120 bytes
		// with the part at offset 100.
		byte[] now = Arrays.copyOf(have, Math.min(start, have.length) + file.length);
		System.arraycopy(file, 0, now, Math.min(start, have.length), file.length);
		held.put(md5, now);
		if (md5((now)).equals(md5)) {
			String id = md5.substring(0, 8);
			String url = "http://127.0.0.1:" + getPort() + "/video/" + id;
			reply(ex, 200, json("result", 0, "url", url, "flv", url + ".flv", "m3u8", url + ".m3u8", "id", id),
					StandardCharsets.UTF_8);
		} else {
			reply(ex, 200, json("result", 1, "reason", "文件不完整，已收到 " + now.length + " 字节"),
					StandardCharsets.UTF_8);
		}
	}

	/** The notice in the encoding the game decodes it with (GB2312, sent without a charset). */
	private void notice(HttpExchange ex) throws IOException {
		if (noticeFile == null || !noticeFile.isFile()) {
			reply(ex, 404, "", StandardCharsets.UTF_8);
			return;
		}
		String text = new String(Files.readAllBytes(noticeFile.toPath()), StandardCharsets.UTF_8);
		reply(ex, 200, text, Charset.forName("GB2312"));
	}

	/** Reads what the client sends; a cut-off body keeps the part that arrived. */
	private byte[] readBody(HttpExchange ex) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[64 * 1024];
		try {
			InputStream in = ex.getRequestBody();
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				if (uploadDelayMs > 0 && ex.getRequestURI().getPath().equals("/upload") && out.size() / buf.length > (out.size() - n) / buf.length) {
					Thread.sleep(uploadDelayMs);
				}
			}
		} catch (IOException e) {
			// connection closed by the client
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return out.toByteArray();
	}

	/** Field name -> content; the last part may be cut off, and then holds what arrived of it. */
	static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int headerStart = pos + delimiter.length + 2;
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
			if (headerEnd < 0) {
				break;
			}
			String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
			int end = next < 0 ? body.length : next;
			int nameAt = headers.indexOf("name=\"") + 6;
			parts.put(headers.substring(nameAt, headers.indexOf('"', nameAt)), Arrays.copyOfRange(body, headerEnd + 4, end));
			pos = next < 0 ? -1 : next + 2;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** A flat JSON object from name, value pairs; numbers stay numbers. */
	private static String json(Object... pairs) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			sb.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":");
			Object v = pairs[i + 1];
			sb.append(v instanceof Number ? v.toString() : '"' + v.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"');
		}
		return sb.append('}').toString();
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void reply(HttpExchange ex, int status, String text, Charset charset) throws IOException {
		byte[] data = text.getBytes(charset);
		ex.getResponseHeaders().set("Content-Type", charset == StandardCharsets.UTF_8 ? "application/json; charset=utf-8" : "text/plain");
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}
}
