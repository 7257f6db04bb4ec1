/*
 * Stand-in for the app's backend (its server is not to be had here): a small HTTP server on
 * 127.0.0.1 that answers the four calls the app makes, from the data file catalogue.json beside
 * this file, as {"code":1,"msg":"","result":...}, or code 0 with a msg when there is nothing to
 * give. Image paths in the data (/img/WxH/name.png) are answered as absolute URLs on this server,
 * which serves each one as a blank placeholder of that size.
 *
 * Run: java backend.BackendServer [port] [data file]
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
	public static final String DATA_FILE = "stubs/server/backend/catalogue.json";
	private static final Pattern IMAGE_PATH = Pattern.compile("/img/(\\d+)x(\\d+)/[\\w.-]+\\.png");

	private final HttpServer server;
	private final JSONObject data;

	public BackendServer(int port, String dataFile) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18836;
		new BackendServer(port, args.length > 1 ? args[1] : DATA_FILE);
		System.out.println("backend stand-in on http://127.0.0.1:" + port);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Matcher image = IMAGE_PATH.matcher(path);
			if (image.matches()) {
				send(exchange, 200, "image/png", placeholder(path));
				return;
			}
			Map<String, String> form = form(exchange);
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			Object result;
			switch (path) {
			case "/index/getParams":
				result = absolute(data.getJSONObject("params"), base);
				break;
			case "/product/getTypeList":
				result = data.getJSONArray("types");
				break;
			case "/product/getProductList":
				result = productPage(form, base);
				break;
			case "/Pic/getPicSize":
				result = picSize(form.get("url"));
				break;
			default:
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JSONObject answer = new JSONObject(true);
			boolean empty = result == null || (result instanceof JSONArray && ((JSONArray) result).isEmpty());
			answer.put("code", empty ? 0 : 1);
			answer.put("msg", empty ? emptyMessage(path) : "");
			answer.put("result", empty ? "" : result);
			send(exchange, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The products of the asked type, page by page (page counts from 1), num a page. */
	private JSONArray productPage(Map<String, String> form, String base) {
		int page = Integer.parseInt(form.getOrDefault("page", "1"));
		int num = Integer.parseInt(form.getOrDefault("num", "20"));
		JSONArray ofType = new JSONArray();
		for (Object product : data.getJSONArray("products")) {
			if (((JSONObject) product).getString("type").equals(form.get("type"))) {
				ofType.add(absolute((JSONObject) product, base));
			}
		}
		int from = Math.max(0, (page - 1) * num);
		return new JSONArray(ofType.subList(Math.min(from, ofType.size()), Math.min(from + num, ofType.size())));
	}

	/** The width and height of the image the URL names, read from the image itself. */
	private JSONObject picSize(String url) {
		if (url == null || !IMAGE_PATH.matcher(URI.create(url).getPath()).matches()) {
			return null;
		}
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(placeholder(URI.create(url).getPath())));
			JSONObject size = new JSONObject(true);
			size.put("w", String.valueOf(image.getWidth()));
			size.put("h", String.valueOf(image.getHeight()));
			return size;
		} catch (IOException e) {
			return null;
		}
	}

	private static String emptyMessage(String path) {
		return path.equals("/product/getProductList") ? "暂无产品" : "没有数据";
	}

	/** A copy of the object whose /img/ paths are made URLs on this server. */
	private static JSONObject absolute(JSONObject object, String base) {
		JSONObject copy = new JSONObject(true);
		for (Map.Entry<String, Object> entry : object.entrySet()) {
			Object value = entry.getValue();
			copy.put(entry.getKey(), value instanceof String && ((String) value).startsWith("/img/") ? base + value : value);
		}
		return copy;
	}

	private static byte[] placeholder(String path) throws IOException {
		Matcher size = IMAGE_PATH.matcher(path);
		size.matches();
		BufferedImage image = new BufferedImage(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xB0BEC5));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		InputStream in = exchange.getRequestBody();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<String, String>();
		for (String text : new String[] { query, body }) {
			if (text == null || text.isEmpty()) {
				continue;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
