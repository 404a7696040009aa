/*
 * Stand-in for the alarm server, which is another program and not part of this project. It speaks
 * the client's protocol (com.drateto.netalarm.common.Req, one request per connection) and keeps
 * its alarms in memory and the uploaded sounds in a directory. It plays no alarms.
 * Start: AlarmServer PASSWORD SOUND_DIR [PORT]
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import com.drateto.netalarm.common.Req;
import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

public class AlarmServer extends Thread {
	public final Req.AlarmsVector alarms = new Req.AlarmsVector();
	public volatile String pass;
	private final File m_soundDir;
	private final ServerSocket m_server;
	private int m_nextId = 1;

	public AlarmServer(String pass, File soundDir, int port) throws IOException {
		this.pass = pass;
		m_soundDir = soundDir;
		m_server = new ServerSocket(port);
		setDaemon(true);
	}

	public int getPort() {
		return m_server.getLocalPort();
	}

	public void run() {
		while (!m_server.isClosed()) {
			try (Socket socket = m_server.accept()) {
				socket.setSoTimeout(10000); // a client that stops mid-request is dropped
				serve(socket);
			} catch (Exception e) {
				if (!m_server.isClosed())
					e.printStackTrace();
			}
		}
	}

	private void serve(Socket socket) throws Exception {
		ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
		Req.Request req = (Req.Request) ois.readObject();
		ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
		Req.ResponseHeader header = new Req.ResponseHeader();
		if (req.local && !socket.getInetAddress().isLoopbackAddress())
			header.error = Req.ResponseHeader.LOCAL_MODE_ERROR;
		else if (!req.local && !pass.equals(req.pass))
			header.error = Req.ResponseHeader.LOGIN_INCORRECT;
		oos.writeObject(header);
		if (header.error == Req.ResponseHeader.NO_ERROR)
			oos.writeObject(answer(req.req, ois));
		oos.flush();
	}

	private synchronized Object answer(int req, ObjectInputStream ois) throws Exception {
		Req.Response resp = new Req.Response();
		resp.status = Req.STATUS_SUCCESS;
		switch (req) {
		case Req.REQ_GET_LIST:
			alarms.serverTime = System.currentTimeMillis();
			return alarms;
		case Req.REQ_SET_ALARM:
			setAlarm((Req.Alarm) ois.readObject(), ois);
			return resp;
		case Req.REQ_REMOVE_ALARM:
			alarms.remove(alarms.findAlarm((Integer) ois.readObject()));
			return resp;
		case Req.REQ_GET_PREFS:
			Req.Prefs prefs = new Req.Prefs();
			prefs.pass = pass;
			return prefs;
		case Req.REQ_SET_PREFS:
			pass = ((Req.Prefs) ois.readObject()).pass;
			return resp;
		default:
			return null; // REQ_LOGIN: the header is the answer
		}
	}

	private void setAlarm(Req.Alarm alarm, ObjectInputStream ois) throws Exception {
		Req.Alarm old = alarms.findAlarm(alarm.id);
		if (alarm.file != null) {
			Req.Sound sound = (Req.Sound) ois.readObject();
			alarm.real_file = sound.saveToDir(m_soundDir, alarm.file);
			readTags(alarm, new File(m_soundDir, alarm.real_file));
		} else if (old != null) {
			alarm.file = old.file;
			alarm.real_file = old.real_file;
			alarm.title = old.title;
			alarm.artist = old.artist;
			alarm.album = old.album;
		}
		if (old != null)
			alarms.remove(old);
		if (alarm.forDelete())
			return;
		if (alarm.id == -1)
			alarm.id = m_nextId++;
		alarms.add(alarm);
	}

	private static void readTags(Req.Alarm alarm, File file) {
		try {
			Mp3File mp3 = new Mp3File(file);
			ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
			if (tag != null) {
				alarm.title = tag.getTitle() == null ? "" : tag.getTitle();
				alarm.artist = tag.getArtist() == null ? "" : tag.getArtist();
				alarm.album = tag.getAlbum() == null ? "" : tag.getAlbum();
			}
		} catch (Exception e) {
			System.err.println("No mp3 tags in " + file + ": " + e);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 30555;
		AlarmServer server = new AlarmServer(args[0], new File(args[1]), port);
		System.out.println("Alarm server stand-in on port " + server.getPort());
		server.run();
	}
}
