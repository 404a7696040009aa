/*
 * Calls the protocol data classes and XmlUtils directly, with no window or server. File work goes
 * into a JUnit temporary directory that is removed after each test.
 */
package com.drateto.netalarm.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The rules of the protocol's data classes and of the config file's XML. */
public class ReqRulesTest {
	@TempDir
	Path dir;

	@Test
	void alarmDaysCopyAndDeletion() {
		Req.Alarm alarm = new Req.Alarm();
		// A new alarm has no day set, so it counts as one to delete and getDay gives -1.
		assertTrue(alarm.forDelete());
		assertEquals(-1, alarm.getDay());
		alarm.setDays("--+-+--");
		assertEquals("--+-+--", alarm.getDays());
		// getDay gives the first set day, with index 0 as Sunday: "--+-+--" gives 2.
		assertEquals(2, alarm.getDay());
		assertFalse(alarm.forDelete());
		// A string not seven characters long is refused with NumberFormatException.
		assertThrows(NumberFormatException.class, () -> alarm.setDays("++"));

		alarm.id = 4;
		alarm.file = "wake.mp3";
		alarm.title = "Morning Song";
		Req.Alarm copy = alarm.getCopy();
		// The copy has its own day array: clearing index 2 leaves "----+--" in the copy and the
		// original unchanged.
		copy.day[2] = false;
		assertEquals("----+--", copy.getDays());
		assertEquals("--+-+--", alarm.getDays());
		assertEquals(4, copy.id);
		assertEquals("wake.mp3", copy.file);
		assertEquals("Morning Song", copy.title);
	}

	@Test
	void findAlarmById() {
		Req.AlarmsVector alarms = new Req.AlarmsVector();
		for (int id = 1; id <= 3; id++) {
			Req.Alarm alarm = new Req.Alarm();
			alarm.id = id * 10;
			alarms.add(alarm);
		}
		// Lookup goes by id, not position: id 20 sits at index 1, and id 2 matches nothing.
		assertSame(alarms.get(1), alarms.findAlarm(20));
		assertNull(alarms.findAlarm(2));
	}

	@Test
	void soundChunksAndNumberedSaving() throws Exception {
		// 2 * BUFFER_SIZE + 452 bytes split into three chunks, the last 452 bytes long.
		byte[] data = new byte[2 * Req.Sound.BUFFER_SIZE + 452];
		for (int n = 0; n < data.length; n++)
			data[n] = (byte) n;
		File src = dir.resolve("song.mp3").toFile();
		Files.write(src.toPath(), data);
		Req.Sound sound = Req.Sound.getSound(src);
		assertEquals(3, sound.data.size());
		assertEquals(452, ((byte[]) sound.data.get(2)).length);

		File sounds = dir.resolve("sounds").toFile();
		// Files are numbered per save in the directory, 1.mp3 and then 2.mp3, whatever name is
		// given.
		assertEquals("1.mp3", sound.saveToDir(sounds, "song.mp3"));
		assertEquals("2.mp3", sound.saveToDir(sounds, "my.song.mp3"));
		assertArrayEquals(data, Files.readAllBytes(new File(sounds, "2.mp3").toPath()));
		// A missing file gives a sound with no chunks instead of an exception.
		assertEquals(0, Req.Sound.getSound(dir.resolve("missing.mp3").toFile()).data.size());
	}

	@Test
	void xmlSavedAndParsedBack() throws Exception {
		Document doc = XmlUtils.newXmlDocument();
		Element root = doc.createElement("config");
		root.setAttribute("email", "user@example.com");
		root.appendChild(doc.createElement("servers")).appendChild(doc.createElement("server"));
		doc.appendChild(root);
		File file = dir.resolve("client.xml").toFile();
		// sendXml writes to a file or to a stream, and parseXmlDocument reads either back.
		XmlUtils.sendXml(doc, file);
		Document back = XmlUtils.parseXmlDocument(file);
		assertEquals("user@example.com", back.getDocumentElement().getAttribute("email"));
		assertEquals(1, back.getElementsByTagName("server").getLength());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XmlUtils.sendXml(doc, out);
		assertEquals("config", XmlUtils.parseXmlDocument(new ByteArrayInputStream(out.toByteArray())).getDocumentElement().getTagName());
	}
}
