package com.dratavik.wago;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratavik.wago.base.model.HttpRequest;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helpers: the backend stand-in at HttpRequest.rootUrl, and waiting on the main looper. */
final class Backend {
	private static BackendServer server;

	static void start() throws IOException {
		if (server == null) {
			server = new BackendServer(URI.create(HttpRequest.rootUrl).getPort(), BackendServer.DATA_FILE);
		}
	}

	static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until the condition holds (network answers arrive on other threads). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
