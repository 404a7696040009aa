/*
 * Most tests here drive the real window through Gui, which starts the client behind its trial
 * dialog against the local alarm server on its fixed port and clears that server's alarms first.
 * serverHeaderErrorCodes instead hands processHeader a hand-built object stream, so no request is
 * sent. The Utils and KeyGen checks need no window at all.
 */
package com.drateto.netalarm.client;

import static com.drateto.netalarm.client.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.drateto.netalarm.common.Req;
import com.drateto.netalarm.licgen.KeyGen;

/** The rules under the client's jobs: names, input checks, recent files, server answers, keys. */
@Timeout(60)
public class ClientRulesTest {
	@AfterEach
	void close() {
		closeAll();
	}

	@Test
	void paddingAndDayAndMonthNames() {
		assertEquals("07", Utils.getXXnumber(7));
		assertEquals("12", Utils.getXXnumber(12));
		assertEquals("Su", Utils.day2String(0));
		assertEquals("Sa", Utils.day2String(6));
		assertNull(Utils.day2String(7));
		assertEquals("Sunday", Utils.day2FullString(0));
		assertEquals("Saturday", Utils.day2FullString(6));
		assertNull(Utils.day2FullString(-1));
		assertEquals("January", Utils.getMonthName(1));
		assertEquals("December", Utils.getMonthName(12));
		// Ranges differ: days count from 0 (Sunday) and give null outside 0 to 6, while months
		// count from 1 and give an empty string for 0.
		assertEquals("", Utils.getMonthName(0));
	}

	@Test
	void alarmDialogChecksHourMinuteAndFile() throws Exception {
		AlarmClient client = loggedIn(null);
		click(client.m_btnAdd);
		Dialog dlg = dialog(Messages.getString("DlgSetAlarm.8"));
		PnlSetTime time = find(dlg, PnlSetTime.class).get(0);
		press(dlg, "Mo");
		// Each row holds the hour text, the minute text and the key of the expected error. A
		// non-number hour falls under the same key as 25 or -1, and an empty minute under the same
		// key as 60.
		String[][] cases = { { "x", "0", "DlgSetAlarm.19" }, { "25", "0", "DlgSetAlarm.19" },
				{ "-1", "0", "DlgSetAlarm.19" }, { "7", "60", "DlgSetAlarm.20" }, { "7", "", "DlgSetAlarm.20" },
				{ "24", "0", "DlgSetAlarm.21" } };
		for (String[] c : cases) {
			time.m_txtHour.setText(c[0]);
			time.m_txtMin.setText(c[1]);
			press(dlg, Messages.getString("DlgSetAlarm.14"));
			// answer() ends each label's text with a newline, hence the added "\n"; the third
			// argument names the failing row in the report.
			assertEquals(Messages.getString(c[2]) + "\n", answer(ERROR, "OK"), c[0] + ":" + c[1]);
		}
		// No refused attempt may reach the server.
		assertTrue(server.alarms.isEmpty());
		// The fields still hold 24 and 0 from the last row. Once a file is chosen, the save goes
		// through and the server stores hour 0, so 24 is accepted as 0 here.
		choose(dlg, mp3("Midnight", "", ""));
		press(dlg, Messages.getString("DlgSetAlarm.14"));
		until(() -> server.alarms.size() == 1);
		assertEquals(0, server.alarms.getAlarm(0).hours);
	}

	@Test
	void recentFilesAreCapped() throws Exception {
		// recent_num is 2 but three files are listed, so only one.mp3 and two.mp3 are shown.
		// Choosing a new file puts it in front and drops two.mp3, both in the list and in the
		// rewritten config.
		AlarmClient client = loggedIn("<config><recent recent_num=\"2\"><file path=\"/music/one.mp3\"/>"
				+ "<file path=\"/music/two.mp3\"/><file path=\"/music/three.mp3\"/></recent></config>");
		click(client.m_btnAdd);
		Dialog dlg = dialog(Messages.getString("DlgSetAlarm.8"));
		JComboBox<?> files = find(dlg, JComboBox.class).get(0);
		assertEquals(2, files.getItemCount());
		// Items print as the bare file name, without the directory.
		assertEquals("one.mp3", files.getItemAt(0).toString());
		choose(dlg, mp3("New Song", "", ""));
		assertEquals("New_Song.mp3", files.getItemAt(0).toString());
		assertEquals("one.mp3", files.getItemAt(1).toString());
		assertEquals(2, files.getItemCount());
		assertFalse(Files.readString(CONFIG.toPath()).contains("two.mp3"));
	}

	/**
	 * Builds a stream like the server's reply: a ResponseHeader with the given code, or, for null,
	 * an empty object stream with no header to read.
	 */
	static ObjectInputStream header(Integer error) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		if (error != null) {
			Req.ResponseHeader header = new Req.ResponseHeader();
			header.error = error;
			out.writeObject(header);
		}
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	@Test
	void serverHeaderErrorCodes() throws Exception {
		// Started but not logged in; processHeader is called directly, so the server is never
		// asked.
		AlarmClient client = start(null);
		client.processHeader(header(Req.ResponseHeader.NO_ERROR));
		assertEquals(Messages.getString("AlarmClient.26"), assertThrows(AlarmClient.LoginException.class,
				() -> client.processHeader(header(Req.ResponseHeader.LOCAL_MODE_ERROR))).m_msg);
		assertEquals(Messages.getString("AlarmClient.13"), assertThrows(AlarmClient.LoginException.class,
				() -> client.processHeader(header(Req.ResponseHeader.LOGIN_INCORRECT))).m_msg);
		// A stream with no header fails as an IOException, not as a LoginException.
		assertThrows(IOException.class, () -> client.processHeader(header(null)));
	}

	@Test
	void keyCheckRefusesMissingAddressOrKey() throws Exception {
		// A blank key is refused just as a null one is.
		assertFalse(new KeyGen().testKey(null, "123"));
		assertFalse(new KeyGen().testKey("user@example.com", null));
		assertFalse(new KeyGen().testKey("user@example.com", " "));
	}
}
