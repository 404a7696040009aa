/*
 * Calls the licence library the way the client does. First it checks KeyGen with bad input. It
 * then runs web registration twice: against a local licence server that refuses the key, where the
 * refusal must appear in a dialog and reach the listener as a failure, and against a closed port,
 * where a connection error must appear and the call must return false.
 */
package com.drateto.licgen.client;

import static com.drateto.netalarm.client.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.drateto.netalarm.licgen.KeyGen;
import com.sun.net.httpserver.HttpServer;

import standin.LicenceServer;

/** The licence library's jobs, called as a caller calls them. */
@Timeout(60)
public class LicenceJobsTest {
	/**
	 * Part of the registration dialog's title; dialog() matches titles with contains.
	 */
	static final String TITLE = "Введите";

	@AfterEach
	void close() {
		// Disposes every window, so a dialog left open by a failed assertion is not found by the
		// next test.
		closeAll();
	}

	@Test
	void keyCheckRefusesWrongAndEmptyKeys() throws Exception {
		KeyGen keyGen = new KeyGen();
		assertFalse(keyGen.testKey("user@example.com", "123"));
		assertFalse(keyGen.testKey("user@example.com", ""));
		assertFalse(keyGen.testKey("", "123"));
		assertNotNull(keyGen.getLicGen("keys"));
	}

	@Test
	void webRegistrationIsRefusedOrCannotConnect() throws Exception {
		HttpServer server = LicenceServer.start(0);
		String url = "http://localhost:" + server.getAddress().getPort() + "/licgen/";
		CompletableFuture<String> reported = new CompletableFuture<>();
		IWebRegListener listener = new IWebRegListener() {
			public void onWebRegSuccess(String eMail, String key) {
				reported.complete("success");
			}

			public void onWebRegFail() {
				reported.complete("fail");
			}
		};
		new Registrator(null, 0).doWebRegistration(url, "vendor", "netalarm", true, listener, "user@example.com", "123");
		assertTrue(answer(TITLE, "Cancel").contains("Неверные регистрационные данные!"));
		// get() waits until the listener has fired, which happens only once the dialog has been
		// answered.
		assertEquals("fail", reported.get());
		server.stop(0);

		int freePort;
		// Binding port 0 and closing the socket yields a port the system just had free, which most
		// likely has nothing listening, so connecting is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			freePort = socket.getLocalPort();
		}
		// This call, unlike the one above, waits for its dialog and returns the outcome, so it
		// runs on another thread while this thread answers the dialog.
		CompletableFuture<Boolean> result = CompletableFuture.supplyAsync(() -> new Registrator(null, 0)
				.doWebRegistration("http://localhost:" + freePort + "/licgen/", "vendor", "netalarm", false, null, "user@example.com", "123"));
		assertTrue(answer(TITLE, "Cancel").contains("Ошибка при соединении с сервером регистрации"));
		assertFalse(result.get());
	}
}
