package com.drateto.netalarm.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import standin.AlarmServer;

/**
 * Test helper: the client started as a user starts it, behind its registration check, against the
 * alarm-server stand-in on its port; and the one way the tests answer modal dialogs.
 */
public class Gui {
	public static final String PASS = "secret";
	public static final String ERROR = Messages.getString("AlarmClient.22");
	public static final File CONFIG = new File("../../usr/share/netalarm/client.xml");
	public static AlarmServer server;
	public static File sounds;

	/** The stand-in, emptied and with its first password. */
	public static synchronized AlarmServer server() throws Exception {
		if (server == null) {
			sounds = Files.createTempDirectory("sounds").toFile();
			server = new AlarmServer(PASS, sounds, 30555);
			server.start();
		}
		server.alarms.clear();
		server.pass = PASS;
		return server;
	}

	/** Writes the config (null: none), then starts the client. */
	public static AlarmClient start(String config) throws Exception {
		server();
		CONFIG.getParentFile().mkdirs();
		if (config == null)
			CONFIG.delete();
		else
			Files.writeString(CONFIG.toPath(), config);
		return start();
	}

	/** Starts the client on the config it has and takes the trial offered by DlgReg. */
	public static AlarmClient start() throws Exception {
		AlarmClient[] client = new AlarmClient[1];
		SwingUtilities.invokeAndWait(() -> client[0] = new AlarmClient());
		// a jar as fresh as one just built: the 10-day trial is still open
		client[0].m_binFile = File.createTempFile("netalarm", ".jar").getPath();
		SwingUtilities.invokeLater(() -> client[0].setVisible(true));
		press(dialog("Введите"), "Триал");
		return client[0];
	}

	/** Logs in from the login panel. */
	public static void login(AlarmClient client, String pass, boolean save) throws Exception {
		client.m_pnlLogin.m_txtServer.setText("localhost");
		client.m_pnlLogin.m_txtPass.setText(pass);
		client.m_pnlLogin.m_chkStorePass.setSelected(save);
		press(client.m_pnlLogin, Messages.getString("PnlLogin.4"));
	}

	/** Starts the client on the given config and logs in with the right password. */
	public static AlarmClient loggedIn(String config) throws Exception {
		AlarmClient client = start(config);
		login(client, PASS, false);
		list(client, "Monday");
		return client;
	}

	/** Waits for the list to show the given text; returns the list's text. */
	public static String list(AlarmClient client, String expected) throws InterruptedException {
		until(() -> client.m_pnlList.isShowing() && text(client.m_pnlList).contains(expected));
		return text(client.m_pnlList);
	}

	/** A small tagged mp3: silent MPEG-1 layer III frames under an ID3v2 tag. */
	public static File mp3(String title, String artist, String album) throws Exception {
		byte[] frames = new byte[417 * 20];
		for (int n = 0; n < frames.length; n += 417) {
			frames[n] = (byte) 0xFF;
			frames[n + 1] = (byte) 0xFB;
			frames[n + 2] = (byte) 0x90;
			frames[n + 3] = 0x64;
		}
		File raw = File.createTempFile("raw", ".mp3");
		Files.write(raw.toPath(), frames);
		Mp3File mp3 = new Mp3File(raw);
		ID3v24Tag tag = new ID3v24Tag();
		tag.setTitle(title);
		tag.setArtist(artist);
		tag.setAlbum(album);
		mp3.setId3v2Tag(tag);
		File file = new File(Files.createTempDirectory("music").toFile(), title.replace(' ', '_') + ".mp3");
		mp3.save(file.getPath());
		return file;
	}

	/** Picks the file in the alarm dialog's file chooser. */
	public static void choose(Dialog dlg, File file) throws Exception {
		press(dlg, "...");
		JFileChooser chooser = find(dialog("Open"), JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		until(() -> dlg.isShowing() && find(dlg, JComboBox.class).get(0).getSelectedItem() != null);
	}

	public static void until(BooleanSupplier condition) throws InterruptedException {
		while (!condition.getAsBoolean())
			Thread.sleep(50);
	}

	/** Waits for a showing dialog whose title contains the given text. */
	public static Dialog dialog(String title) throws InterruptedException {
		while (true) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().contains(title))
					return (Dialog) w;
			Thread.sleep(50);
		}
	}

	/** Waits for the dialog, reads its labels and presses its button; returns what it said. */
	public static String answer(String title, String button) throws Exception {
		Dialog dlg = dialog(title);
		Thread.sleep(200);
		String text = text(dlg);
		press(dlg, button);
		until(() -> !dlg.isShowing());
		return text;
	}

	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Clicks the first button whose text starts with the given text, on the event thread. */
	public static void press(Container c, String button) {
		for (AbstractButton b : find(c, AbstractButton.class))
			if (b.getText() != null && b.getText().startsWith(button)) {
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		throw new AssertionError("no button " + button + " in " + text(c));
	}

	/** The texts of all visible labels and of the option pane's message. */
	public static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (JLabel l : find(c, JLabel.class))
			if (l.isVisible() && l.getText() != null)
				sb.append(l.getText()).append('\n');
		return sb.toString();
	}

	public static <T> List<T> find(Container c, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				result.add(type.cast(child));
			if (child instanceof Container)
				result.addAll(find((Container) child, type));
		}
		return result;
	}

	public static void closeAll() {
		for (Window w : Window.getWindows())
			w.dispose();
	}
}
