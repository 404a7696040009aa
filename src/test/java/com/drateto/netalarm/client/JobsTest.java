package com.drateto.netalarm.client;

import static com.drateto.netalarm.client.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.drateto.netalarm.common.Req;

/** One test per job of the client, run as a user runs it against the alarm-server stand-in. */
@Timeout(60)
public class JobsTest {
	@AfterEach
	void close() {
		closeAll();
	}

	static Req.Alarm alarm(String days, int hours, int minutes, String title) throws Exception {
		Req.Alarm alarm = new Req.Alarm();
		alarm.id = server.alarms.size() + 1;
		alarm.setDays(days);
		alarm.hours = hours;
		alarm.minutes = minutes;
		alarm.file = "song.mp3";
		alarm.real_file = "1.mp3";
		alarm.title = title;
		server.alarms.add(alarm);
		return alarm;
	}

	/** The configure and delete buttons of the list's rows, in list order. */
	static List<JButton> rowButtons(AlarmClient client) {
		return find(client.m_pnlList, JButton.class);
	}

	static void click(JButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	@Test
	void j1RegistrationOffersTrialAndRefusesWrongKey() throws Exception {
		server();
		CONFIG.delete();
		AlarmClient[] client = new AlarmClient[1];
		SwingUtilities.invokeAndWait(() -> client[0] = new AlarmClient());
		client[0].m_binFile = File.createTempFile("netalarm", ".jar").getPath();
		SwingUtilities.invokeLater(() -> client[0].setVisible(true));
		Dialog reg = dialog("Введите");
		press(reg, "Триал (10 дней осталось)");
		until(() -> client[0].m_pnlLogin.isShowing());

		// expired: a jar older than 10 days offers no trial; a wrong key is refused; cancel ends it
		SwingUtilities.invokeAndWait(() -> client[0] = new AlarmClient());
		File old = File.createTempFile("netalarm", ".jar");
		old.setLastModified(System.currentTimeMillis() - 11L * 24 * 3600 * 1000);
		client[0].m_binFile = old.getPath();
		SwingUtilities.invokeLater(() -> client[0].setVisible(true));
		Dialog expired = dialog("Введите");
		List<JTextField> fields = find(expired, JTextField.class);
		assertFalse(find(expired, JButton.class).get(2).isEnabled());
		fields.get(0).setText("user@example.com");
		fields.get(1).setText("123");
		press(expired, "OK");
		until(() -> expired.isShowing() && text(expired).contains("Неверные"));
		press(expired, "Cancel");
		assertEquals(Messages.getString("AlarmClient.31") + "\n", answer(ERROR, "OK"));
		until(() -> !client[0].isDisplayable());
	}

	@Test
	void j4LoginRefusesWrongPasswordAndFillsSavedOne() throws Exception {
		AlarmClient client = start(null);
		login(client, "wrong", true);
		assertTrue(answer(ERROR, "OK").contains(Messages.getString("AlarmClient.28")));
		assertTrue(client.m_pnlLogin.isShowing());
		login(client, PASS, true);
		list(client, Messages.getString("AlarmClient.5"));
		closeAll();

		AlarmClient again = start();
		assertEquals("localhost", again.m_pnlLogin.m_txtServer.getText());
		assertEquals(PASS, new String(again.m_pnlLogin.m_txtPass.getPassword()));
	}

	@Test
	void j5LocalModeOpensListWithoutPassword() throws Exception {
		server().pass = "not sent in local mode";
		AlarmClient client = start("<config local=\"true\"/>");
		list(client, "Monday");
		assertNull(client.m_pnlLogin);
	}

	@Test
	void j6ListShowsEachDayMondayFirstAndServerTime() throws Exception {
		AlarmClient client = start("<config monday_is_first=\"true\"/>");
		alarm("-+-+---", 7, 5, "Morning Song").artist = "Test Band";
		server.alarms.getAlarm(0).album = "Wake Up";
		alarm("------+", 9, 30, "");
		login(client, PASS, false);
		String text = list(client, "07:05");
		assertTrue(text.startsWith("Monday\n07:05\nMorning Song\nTest Band, Wake Up\nTuesday\n"), text);
		assertTrue(text.contains("Wednesday\n07:05\nMorning Song\n"), text);
		assertTrue(text.contains("Saturday\n09:30\nsong.mp3\n"), text);
		assertTrue(text.endsWith("Sunday\nno alarms\n"), text);
		assertTrue(client.m_pnlTime.m_lblTime.getText().contains(" " + Calendar.getInstance().get(Calendar.YEAR) + " "));
	}

	@Test
	void j7AddAlarmSendsMp3AndRemembersFile() throws Exception {
		AlarmClient client = start(null);
		login(client, PASS, false);
		list(client, "Monday");
		File mp3 = mp3("Morning Song", "Test Band", "Wake Up");
		click(client.m_btnAdd);
		Dialog dlg = dialog(Messages.getString("DlgSetAlarm.8"));
		find(dlg, PnlSetTime.class).get(0).m_txtHour.setText("7");
		find(dlg, PnlSetTime.class).get(0).m_txtMin.setText("30");
		press(dlg, "Mo");
		press(dlg, "...");
		JFileChooser chooser = find(dialog("Open"), JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(mp3);
			chooser.approveSelection();
		});
		until(() -> dlg.isShowing() && find(dlg, JComboBox.class).get(0).getSelectedItem() != null);
		press(dlg, Messages.getString("DlgSetAlarm.14"));
		list(client, "Morning Song");
		Req.Alarm stored = server.alarms.getAlarm(0);
		assertEquals("-+-----", stored.getDays());
		assertEquals(7, stored.hours);
		assertEquals(30, stored.minutes);
		assertTrue(stored.enabled);
		assertEquals("Morning_Song.mp3", stored.file);
		assertEquals("Test Band", stored.artist);
		assertArrayEquals(Files.readAllBytes(mp3.toPath()), Files.readAllBytes(new File(sounds, stored.real_file).toPath()));

		click(client.m_btnAdd);
		Dialog next = dialog(Messages.getString("DlgSetAlarm.8"));
		assertEquals("Morning_Song.mp3", find(next, JComboBox.class).get(0).getItemAt(0).toString());
	}
}
