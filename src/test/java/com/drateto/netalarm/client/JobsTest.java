/*
 * Runs each client job end to end. The window is built on the event thread, while the test thread
 * fills fields and presses buttons through Gui. Results are checked both on screen and in the
 * alarm server's in-memory list, which Gui empties before each start. Alarms the server should
 * already hold are put straight into that list with alarm() before login, so the first list
 * request returns them. Clicks are posted with invokeLater, so every check waits with until() or
 * dialog() instead of reading at once.
 */
package com.drateto.netalarm.client;

import static com.drateto.netalarm.client.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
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
		// Disposes every window, so a modal dialog left by a failing test cannot be matched by
		// dialog() in the next one.
		closeAll();
	}

	/**
	 * The id is the list size plus one, so the first seeded alarm gets 1. Days are seven
	 * characters from Sunday, with '+' marking a day: "-+-+---" is Monday and Wednesday. file is
	 * what the list shows when title is empty.
	 */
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
		// Each row has a configure and then a delete button, so for the first row index 0 opens
		// the edit dialog and index 1 deletes.
		return find(client.m_pnlList, JButton.class);
	}

	static List<Window> showing() {
		// Used to check that no stray dialog stays open after an error.
		return Arrays.stream(Window.getWindows()).filter(Window::isShowing).toList();
	}

	@Test
	void registrationOffersTrialAndRefusesWrongKey() throws Exception {
		server();
		CONFIG.getParentFile().mkdirs();
		Files.writeString(CONFIG.toPath(), "<config"); // malformed: started on a new one
		AlarmClient[] client = new AlarmClient[1];
		SwingUtilities.invokeAndWait(() -> client[0] = new AlarmClient());
		// A just-created temp file serves as the program jar; its modification time decides
		// whether the trial is still open.
		client[0].m_binFile = File.createTempFile("netalarm", ".jar").getPath();
		SwingUtilities.invokeLater(() -> client[0].setVisible(true));
		Dialog reg = dialog("Введите");
		// The trial button's label carries the days left, so a fresh file gives 10.
		press(reg, "Триал (10 дней осталось)");
		until(() -> client[0].m_pnlLogin.isShowing());

		// expired: a jar older than 10 days offers no trial; a wrong key is refused; cancel ends it
		SwingUtilities.invokeAndWait(() -> client[0] = new AlarmClient());
		File old = File.createTempFile("netalarm", ".jar");
		// 11 days is 11 * 24 * 3600 * 1000 = 950,400,000 ms before now, one day past the 10-day
		// trial.
		old.setLastModified(System.currentTimeMillis() - 11L * 24 * 3600 * 1000);
		client[0].m_binFile = old.getPath();
		SwingUtilities.invokeLater(() -> client[0].setVisible(true));
		Dialog expired = dialog("Введите");
		List<JTextField> fields = find(expired, JTextField.class);
		// The third button is the trial one, disabled once the trial is over.
		assertFalse(find(expired, JButton.class).get(2).isEnabled());
		fields.get(0).setText("user@example.com");
		fields.get(1).setText("123");
		press(expired, "OK");
		// After a wrong key the dialog stays open and shows the refusal in a label.
		until(() -> expired.isShowing() && text(expired).contains("Неверные"));
		press(expired, "Cancel");
		// Cancelling without a valid key shows AlarmClient.31, and after OK the main window is
		// disposed.
		assertEquals(Messages.getString("AlarmClient.31") + "\n", answer(ERROR, "OK"));
		until(() -> !client[0].isDisplayable());
	}

	@Test
	void loginRefusesWrongPasswordAndFillsSavedOne() throws Exception {
		AlarmClient client = start(null);
		// The password is refused even with saving requested; the login panel stays so the user
		// can try again.
		login(client, "wrong", true);
		assertTrue(answer(ERROR, "OK").contains(Messages.getString("AlarmClient.28")));
		assertTrue(client.m_pnlLogin.isShowing());
		login(client, PASS, true);
		list(client, Messages.getString("AlarmClient.5"));
		closeAll();

		// start() with no argument keeps the config the correct login wrote, so the saved server
		// and password are filled in.
		AlarmClient again = start();
		assertEquals("localhost", again.m_pnlLogin.m_txtServer.getText());
		assertEquals(PASS, new String(again.m_pnlLogin.m_txtPass.getPassword()));
	}

	@Test
	void localModeOpensListWithoutPassword() throws Exception {
		// The client never sends this password in local mode, yet the list opens, so local
		// requests skip the password check.
		server().pass = "not sent in local mode";
		AlarmClient client = start("<config local=\"true\"/>");
		list(client, "Monday");
		// In local mode the login panel is never built.
		assertNull(client.m_pnlLogin);
	}

	@Test
	void listShowsEachDayMondayFirstAndServerTime() throws Exception {
		AlarmClient client = start("<config monday_is_first=\"true\"/>");
		// The returned object is the one in the server's list, so the artist set here and the
		// album set through getAlarm(0) land on the same alarm.
		alarm("-+-+---", 7, 5, "Morning Song").artist = "Test Band";
		server.alarms.getAlarm(0).album = "Wake Up";
		alarm("------+", 9, 30, "");
		login(client, PASS, false);
		String text = list(client, "07:05");
		// A row is time, title, then "artist, album". The alarm appears under each of its days,
		// Monday and Wednesday. Tuesday has none, so it follows straight on.
		assertTrue(text.startsWith("Monday\n07:05\nMorning Song\nTest Band, Wake Up\nTuesday\n"), text);
		assertTrue(text.contains("Wednesday\n07:05\nMorning Song\n"), text);
		// The Saturday alarm has an empty title, so its file name is shown instead.
		assertTrue(text.contains("Saturday\n09:30\nsong.mp3\n"), text);
		assertTrue(text.endsWith("Sunday\nno alarms\n"), text);
		// setServerTime puts the year between spaces, as in "21 December 2026  07:05".
		assertTrue(client.m_pnlTime.m_lblTime.getText().contains(" " + Calendar.getInstance().get(Calendar.YEAR) + " "));
	}

	@Test
	void addAlarmSendsMp3AndRemembersFile() throws Exception {
		AlarmClient client = loggedIn(null);
		File mp3 = mp3("Morning Song", "Test Band", "Wake Up");
		click(client.m_btnAdd);
		Dialog dlg = dialog(Messages.getString("DlgSetAlarm.8"));
		find(dlg, PnlSetTime.class).get(0).m_txtHour.setText("7");
		find(dlg, PnlSetTime.class).get(0).m_txtMin.setText("30");
		// Only Monday is chosen, which gives "-+-----" on the server.
		press(dlg, "Mo");
		choose(dlg, mp3);
		press(dlg, Messages.getString("DlgSetAlarm.14"));
		list(client, "Morning Song");
		Req.Alarm stored = server.alarms.getAlarm(0);
		assertEquals("-+-----", stored.getDays());
		assertEquals(7, stored.hours);
		assertEquals(30, stored.minutes);
		assertTrue(stored.enabled);
		// mp3() names the file after the title with spaces as underscores.
		assertEquals("Morning_Song.mp3", stored.file);
		// The artist comes from the ID3 tag the server reads from the uploaded bytes.
		assertEquals("Test Band", stored.artist);
		// The upload must arrive unchanged under the name the server chose (real_file) in its
		// sound directory.
		assertArrayEquals(Files.readAllBytes(mp3.toPath()), Files.readAllBytes(new File(sounds, stored.real_file).toPath()));

		click(client.m_btnAdd);
		Dialog next = dialog(Messages.getString("DlgSetAlarm.8"));
		// The file just used heads the next dialog's recent list.
		assertEquals("Morning_Song.mp3", find(next, JComboBox.class).get(0).getItemAt(0).toString());
	}

	@Test
	void editAlarmKeepsServerFile() throws Exception {
		AlarmClient client = start(null);
		alarm("-+-----", 7, 5, "Morning Song");
		login(client, PASS, false);
		list(client, "07:05");
		// The first row button is the configure one of the only alarm.
		click(rowButtons(client).get(0));
		Dialog dlg = dialog(Messages.getString("DlgSetAlarm.9"));
		find(dlg, PnlSetTime.class).get(0).m_txtHour.setText("8");
		press(dlg, "We");
		press(dlg, Messages.getString("DlgSetAlarm.14"));
		list(client, "08:05");
		Req.Alarm stored = server.alarms.getAlarm(0);
		// Wednesday is added to Monday, the hour becomes 8, and since no file was chosen the
		// server keeps the file, stored name and title it had.
		assertEquals("-+-+---", stored.getDays());
		assertEquals("song.mp3", stored.file);
		assertEquals("1.mp3", stored.real_file);
		assertEquals("Morning Song", stored.title);
	}

	@Test
	void deleteRowRemovesOneDayThenAlarm() throws Exception {
		AlarmClient client = start(null);
		alarm("-+-+---", 7, 5, "Morning Song");
		login(client, PASS, false);
		list(client, "07:05");
		// Deleting the Monday row must remove only Monday; the alarm stays on Wednesday as
		// "---+---".
		click(rowButtons(client).get(1));
		assertTrue(answer(Messages.getString("PnlAlarm.14"), "Yes").contains("Monday, 07:05"));
		until(() -> server.alarms.getAlarm(0).getDays().equals("---+---"));
		// Once Monday is empty, the first row is Wednesday's, so index 1 deletes Wednesday, the
		// alarm's last day, and the alarm goes.
		list(client, "Monday\nno alarms");
		click(rowButtons(client).get(1));
		answer(Messages.getString("PnlAlarm.14"), "Yes");
		until(() -> server.alarms.isEmpty());
	}

	@Test
	void deleteAlarmFromDialog() throws Exception {
		AlarmClient client = start(null);
		alarm("-+-+---", 7, 5, "Morning Song");
		login(client, PASS, false);
		list(client, "07:05");
		// Cancel pressed before the request has connected: nothing is deleted
		AlarmClient.DlgREQDeleteAlarm cancelled = client.new DlgREQDeleteAlarm(client, 1, null);
		// The first button of the request dialog is clicked before execute(); the second of wait
		// is margin for a request that should never come.
		SwingUtilities.invokeAndWait(() -> find(cancelled, JButton.class).get(0).doClick());
		cancelled.execute();
		Thread.sleep(1000);
		assertEquals(1, server.alarms.size());
		click(rowButtons(client).get(0));
		// Delete in the edit dialog removes the whole alarm, not just one day.
		press(dialog(Messages.getString("DlgSetAlarm.9")), Messages.getString("DlgSetAlarm.12"));
		until(() -> server.alarms.isEmpty());
		until(() -> !text(client.m_pnlList).contains("07:05"));
	}

	@Test
	void preferencesChangePasswordAndWeekStart() throws Exception {
		AlarmClient client = start("<config monday_is_first=\"false\"/>");
		login(client, PASS, false);
		assertTrue(list(client, "Sunday").startsWith("Sunday"));
		click(client.m_btnPref);
		DlgPref dlg = (DlgPref) dialog(Messages.getString("DlgPref.1"));
		dlg.m_txtPass.setText("new secret");
		dlg.m_chkMondayIsFirst.setSelected(true);
		press(dlg, Messages.getString("DlgPref.2"));
		// The new password reaches the server, and the week-start choice reorders the list and is
		// written to the config.
		until(() -> server.pass.equals("new secret"));
		until(() -> text(client.m_pnlList).startsWith("Monday"));
		assertTrue(Files.readString(CONFIG.toPath()).contains("monday_is_first=\"true\""));
		// with no server to connect to, the request's dialog closes along with the error
		until(() -> showing().equals(List.of(client)));
		// A port just freed by a closed socket, so connecting fails and the error dialog appears.
		try (ServerSocket gone = new ServerSocket(0)) {
			client.m_port = gone.getLocalPort();
		}
		click(client.m_btnPref);
		answer(ERROR, "OK");
		assertEquals(List.of(client), showing());
		// The server listens on this fixed port, so it must be restored for the steps below.
		client.m_port = 30555;

		click(client.m_btnLogout);
		until(() -> client.m_pnlLogin.isShowing());
		// The server now expects "new secret", so the old password is refused; Gui.server() resets
		// it for the next test.
		login(client, PASS, false);
		assertTrue(answer(ERROR, "OK").contains(Messages.getString("AlarmClient.28")));
	}

	@Test
	void aboutShowsRegisteredUser() throws Exception {
		AlarmClient client = loggedIn(null);
		click(client.m_btnAbout);
		// Started on the trial, so no user is registered and n/a is shown.
		assertTrue(text(dialog(Messages.getString("DlgAbout.1"))).contains(Messages.getString("DlgAbout.7") + ": n/a"));
	}

	@Test
	void logoutReturnsToLogin() throws Exception {
		AlarmClient client = loggedIn(null);
		click(client.m_btnLogout);
		until(() -> client.m_pnlLogin.isShowing());
		assertFalse(client.m_logined);
	}

	@Test
	void vendorLinkShowsAddressWithoutBrowser() throws Exception {
		AlarmClient client = loggedIn(null);
		PnlURL link = find(client.getContentPane(), PnlURL.class).get(0);
		// null is passed as the event, so the handler must not read it. The click opens a dialog
		// titled with the host whose text field holds the full address.
		SwingUtilities.invokeLater(() -> link.mouseClicked(null));
		Dialog dlg = dialog("www.vendor.example");
		assertEquals("http://www.vendor.example", find(dlg, JTextField.class).get(0).getText());
	}

	@Test
	void windowKeepsMinimumSizeAndRestoresBounds() throws Exception {
		AlarmClient client = start(null);
		SwingUtilities.invokeAndWait(() -> client.setSize(300, 200));
		// A 300 by 200 request ends at the minimum of 550 by 650.
		until(() -> client.getWidth() == 550 && client.getHeight() == 650);
		SwingUtilities.invokeAndWait(() -> client.setBounds(30, 40, 700, 800));
		// m_lastBounds follows the move and resize.
		until(() -> client.m_lastBounds.equals(client.getBounds()));
		// what closing the window does before the program ends
		client.saveConfig(client.getConfig());
		closeAll();
		AlarmClient again = start();
		// The new client reads the saved bounds back from the config.
		assertEquals(new java.awt.Rectangle(30, 40, 700, 800), again.getBounds());
	}
}
