/*
 * Protocol constants and Serializable message types: request codes, status values, requests
 * carrying a password and local flag, responses, error headers, preferences, alarms and sound
 * data. Sound holds a file as a list of byte chunks, and saveToDir writes them back under the
 * first free numbered name. Alarm stores its weekdays as seven booleans that convert to and from a
 * seven-character +/- string. AlarmsVector holds alarms plus a server time and finds them by id.
 */
package com.drateto.netalarm.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

public interface Req {
	public static final int REQ_GET_LIST = 1;
	public static final int REQ_SET_ALARM = 2;
	public static final int REQ_REMOVE_ALARM = 3;
	public static final int REQ_LOGIN = 4;
	public static final int REQ_GET_PREFS = 5;
	public static final int REQ_SET_PREFS = 6;
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAIL = 1;

	/**
	 * A raw Vector marked Serializable; Sound keeps its byte[] chunks in one.
	 */
	public static class SerVector extends Vector implements Serializable {
	}

	public static class Buffer {
		int len = 0;

		public byte[] buff = new byte[8192];
	}

	public static class Sound implements Serializable {
		public static final int BUFFER_SIZE = 1024;

		public SerVector data = new SerVector();

		/**
		 * Reads in 1024-byte chunks; a full read is stored as is, and a short read is copied into
		 * an exactly sized array, so no padding is kept. A 2500-byte file might give chunks of
		 * 1024, 1024 and 452. If the file is missing or unreadable, the error is printed and the
		 * Sound holds whatever was read.
		 */
		public static Sound getSound(File file) {
			Sound sound = new Sound();

			try (FileInputStream fis = new FileInputStream(file)) {

				while (true) {
					byte[] buffer = new byte[BUFFER_SIZE];
					int size = fis.read(buffer);

					// read returns -1 at end of file; 0 also ends the loop.
					if (size <= 0)
						break;

					if (size != BUFFER_SIZE) {
						byte[] smallBuf = new byte[size];
						
						for (int n=0; n<size; n++) smallBuf[n] = buffer[n];
						
						sound.data.add(smallBuf);
					} else
						sound.data.add(buffer);
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return sound;
		}

		/**
		 * Creates dir when absent and throws IOException if mkdirs fails, then writes every chunk
		 * in order to a new numbered file.
		 */
		public String saveToDir(File dir, String srcName) throws IOException {
			if (!dir.exists())
				if (!dir.mkdirs()) throw new IOException();
			
			// Takes the extension, dot included, from the last '.'; a name without a dot makes
			// substring throw StringIndexOutOfBoundsException.
			String ext = srcName.substring(srcName.lastIndexOf("."));
			
			int n = 0;
			String fileName;
			File file;
			
			// first free numbered name in the directory
			do {
				// Counting from 1, with 1.ext and 2.ext present, this settles on 3.ext.
				n++;
				fileName = String.valueOf(n)+ext;
				file = new File(dir, fileName);
			} while (file.exists());
			
			file.createNewFile();

			try (FileOutputStream fos = new FileOutputStream(file)) {

				for (int m = 0; m < data.size(); m++) {
					fos.write((byte[])data.get(m));
				}
				
				return fileName;

			}
		}
	}

	public static class ResponseHeader implements Serializable {
		public static final int NO_ERROR = 0;

		public static final int LOCAL_MODE_ERROR = 1;

		public static final int LOGIN_INCORRECT = 2;

		public int error = NO_ERROR;
	}

	public static class Response implements Serializable {
		/**
		 * Starts as STATUS_FAIL, so a Response reports success only when set explicitly.
		 */
		public int status = STATUS_FAIL;

		public String msg = ""; //$NON-NLS-1$
	}

	public static class Request implements Serializable {

		public static final int VERSION = 1;

		public int req = 0;

		public String pass = ""; //$NON-NLS-1$

		public boolean local = false;

		/**
		 * req starts at 0, which matches no REQ_ code, so the caller sets it afterwards.
		 */
		public Request(boolean isLocal) {
			local = isLocal;
		}
	}

	public static class Prefs implements Serializable {
		public String pass = ""; //$NON-NLS-1$
	}

	public static class Alarm implements Serializable {

		public static final String CHAR_TRUE = "+"; //$NON-NLS-1$

		public static final String CHAR_FALSE = "-"; //$NON-NLS-1$

		public boolean enabled = true;

		public int id = -1;

		public String file = null;

		public String real_file = null;

		public boolean[] day = new boolean[7];

		public int hours;

		public int minutes;

		public String artist = ""; //$NON-NLS-1$

		public String album = ""; //$NON-NLS-1$

		public String title = ""; //$NON-NLS-1$

		/**
		 * The day array is copied element by element into the new alarm's own array. file is
		 * duplicated with new String, so a null file throws NullPointerException. enabled and
		 * real_file keep their defaults in the copy.
		 */
		public Alarm getCopy() {
			Alarm result = new Alarm();

			result.id = this.id;
			result.file = new String(file);
			for (int n = 0; n < 7; n++)
				result.day[n] = day[n];
			result.hours = hours;
			result.minutes = minutes;

			result.artist = artist;
			result.album = album;
			result.title = title;

			return result;
		}

		/**
		 * Needs exactly seven characters, otherwise NumberFormatException; '+' sets a day and any
		 * other character clears it, so "+-+----" sets days 0 and 2.
		 */
		public void setDays(String days) throws NumberFormatException {
			if (days.length() != 7)
				throw new NumberFormatException();

			for (int n = 0; n < 7; n++) {
				day[n] = days.substring(n, n + 1).equals(CHAR_TRUE);
			}
		}

		/**
		 * Inverse of setDays: with days 0 and 2 set, this returns "+-+----".
		 */
		public String getDays() {
			String result = ""; //$NON-NLS-1$
			for (int n = 0; n < 7; n++) {
				result += (day[n] ? CHAR_TRUE : CHAR_FALSE);
			}
			return result;
		}

		/**
		 * Lowest set day index, or -1 when no day is set.
		 */
		public int getDay() {
			for (int n = 0; n < 7; n++)
				if (day[n])
					return n;
			return -1;
		}

		/** можно ли удалить данный алярм */
		public boolean forDelete() {
			for (int n = 0; n < 7; n++)
				if (day[n])
					return false;
			return true;
		}
	}

	public static class AlarmsVector extends Vector implements Serializable {
		public long serverTime;

		public Alarm getAlarm(int n) {
			return (Alarm) get(n);
		}

		/**
		 * Linear scan; returns the first alarm with a matching id, or null.
		 */
		public Alarm findAlarm(int id) {
			for (int n = 0; n < this.size(); n++) {
				Alarm alarm = getAlarm(n);
				if (alarm.id == id) return alarm; 
			}
			return null;
		}
	}
}
