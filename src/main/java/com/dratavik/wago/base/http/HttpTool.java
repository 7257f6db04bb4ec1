/*
 * sendRequest encodes the fields with formEncode and either appends them to the URL or sends them
 * as the body. uploadFile instead writes each field as a multipart part, followed by the file.
 * Both open their connection through open() and finish in readBody(), which disconnects in every
 * case, so each call uses and releases its own connection. IOExceptions are rewrapped with the
 * address that failed.
 */
package com.dratavik.wago.base.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HttpURLConnection requests. The map's laneUrl entry is the address; every other entry is a
 * form field. Any failure, including a status other than 200, throws _HttpException.
 */
public class HttpTool {
	private static final String LANE_URL = "laneUrl";
	/**
	 * The value is in milliseconds and applies separately to connecting and to each blocking read,
	 * so a body that keeps arriving may take longer than 10 s in total.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * method 1 sends a GET with the fields in the query string, 2 a form POST; returns the body.
	 */
	public static String sendRequest(Context context, Map<String, String> params, int method)
			throws _HttpException {
		// One encoding serves both methods: GET appends it to the URL and POST writes it as the
		// body.
		String form = formEncode(params);
		String url = params.get(LANE_URL);
		try {
			// A separator is chosen so an existing query survives: a URL ending in ?x=1 with field
			// k=v becomes ?x=1&k=v, and one without ? gets ?k=v. A GET with no fields keeps the
			// URL unchanged.
			if (method == 1 && form.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + form;
			}
			HttpURLConnection conn = open(url);
			// Only method 2 writes a body and only method 1 adds the query, so any other value
			// sends a plain request without the fields.
			if (method == 2) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// For a GET nothing is sent until the response code is first asked for, so readBody
			// both performs the request and reads the answer.
			return readBody(conn);
		} catch (IOException e) {
			throw new _HttpException(url, e);
		}
	}

	/**
	 * Posts the fields and the file as multipart/form-data, the file under fileKey with the name
	 * fileName; returns the body.
	 */
	public static String uploadFile(Map<String, String> params, String fileKey, String fileName,
			File file) throws _HttpException {
		// The millisecond clock makes the boundary differ between calls; it frames every part, so
		// it must not appear inside a field value or in the file's bytes.
		String boundary = "----wago" + System.currentTimeMillis();
		String url = params.get(LANE_URL);
		try {
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			// Each field except the address becomes its own part, in the map's iteration order and
			// before the file part, with its value written as raw UTF-8 text.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (!LANE_URL.equals(entry.getKey())) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
			// The name and the filename are inserted as given, and the content type is always
			// application/octet-stream; the blank line ends the part header.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
					+ "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			copy(in, out);
			in.close();
			// The leading CRLF ends the file's bytes without changing them, and the trailing --
			// marks the final boundary.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			return readBody(conn);
		} catch (IOException e) {
			throw new _HttpException(url, e);
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/**
	 * The status is checked first, then the whole body is read into memory and decoded as UTF-8,
	 * whatever charset the server states.
	 */
	private static String readBody(HttpURLConnection conn) throws IOException, _HttpException {
		try {
			// For statuses of 400 and up, getInputStream would throw; checking first turns every
			// status but 200 (201 and 204 included) into an exception text of the form "HTTP 404
			// from " followed by the URL.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new _HttpException("HTTP " + conn.getResponseCode() + " from " + conn.getURL());
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			copy(in, body);
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Copies in 4 KB chunks until the end of the stream, writing only the bytes each read filled;
	 * neither stream is closed here.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		for (int len; (len = in.read(buffer)) != -1;) {
			out.write(buffer, 0, len);
		}
	}

	/**
	 * Builds key=value pairs joined by &, with both sides URL-encoded in UTF-8; laneUrl and null
	 * values are skipped. Example: {laneUrl, q="a b", n=null} gives q=a+b.
	 */
	private static String formEncode(Map<String, String> params) throws _HttpException {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (LANE_URL.equals(entry.getKey()) || entry.getValue() == null) {
					continue;
				}
				// The & goes before every pair but the first, so a map holding only laneUrl yields
				// an empty string.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new _HttpException(e);
		}
		return form.toString();
	}
}
