/*
 * Calls HttpTool.sendRequest against a BackendServer that is started once for the class on port
 * 18837 and stopped after it. In each request map, laneUrl names the endpoint and the other
 * entries are form fields. With method codes 1 and 2 alike, page 2 at two products a page must
 * return exactly one product of type 2, so type, page and num must all arrive. An unknown path
 * gets a 404 answer, which must surface as an _HttpException that names the status.
 */
package com.dratavik.wago.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import backend.BackendServer;

/** HttpTool against the backend stand-in on a port of its own. */
public class HttpToolTest {
	private static BackendServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = new BackendServer(18837, BackendServer.DATA_FILE);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	private static Map<String, String> request(String path) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("laneUrl", "http://127.0.0.1:18837" + path);
		params.put("type", "2");
		params.put("page", "2");
		params.put("num", "2");
		return params;
	}

	@Test
	public void getAndPostSendTheFormFields() throws Exception {
		for (int method : new int[] { 1, 2 }) {
			JSONObject answer = JSON.parseObject(HttpTool.sendRequest(null, request("/product/getProductList"), method));
			assertEquals(1, answer.getIntValue("code"));
			assertEquals(1, answer.getJSONArray("result").size());
			assertEquals("分线器 0222-003", answer.getJSONArray("result").getJSONObject(0).getString("name"));
		}
	}

	@Test
	public void aStatusOtherThan200Throws() {
		try {
			HttpTool.sendRequest(null, request("/no/such/call"), 2);
			fail();
		} catch (_HttpException e) {
			assertTrue(e.getMessage().contains("404"));
		}
	}
}
