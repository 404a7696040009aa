/*
 * Decides whether the program may run by checking an e-mail and key locally with AKeyGen or
 * against a web service, reopening DlgReg until a check passes or the user gives up. One dialog is
 * built at construction and reused by both checks. Its trial days are either passed in or counted
 * from a file's modification time. The last e-mail and key tried live in m_eMail and m_key: the
 * argument-less overloads reuse them, the getters return them, and the web thread writes to them.
 * A web check is skipped entirely while trial days remain.
 */
package com.drateto.licgen.client;

import com.drateto.licgen.common.AKeyGen;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;

public class Registrator {

	protected DlgReg m_dlgReg;
	protected Frame m_frame;
	protected String m_key = "";
	protected String m_eMail = "";
	protected int m_trialDaysRemaining;

	/**
	 * Counts whole days since f was modified, truncating: a file modified 36 hours ago gives 1, so
	 * 30 trial days leave 29. A missing file reports 0 as its modification time, which yields a
	 * large day count and a negative remainder.
	 */
	public Registrator(Frame parent, File f, int trialDays) {
		Calendar currDate = Calendar.getInstance();
		long timePassed = currDate.getTimeInMillis() - f.lastModified();
		final long msecsInDay = (long) 1000 * 60 * 60 * 24;
		int daysPassed = (int) (timePassed / msecsInDay);

		create(parent, trialDays - daysPassed);
	}

	public Registrator(Frame parent, int trialDaysRemaining) {
		create(parent, trialDaysRemaining);
	}

	protected void create(Frame parent, int trialDaysRemaining) {
		m_frame = parent;
		m_trialDaysRemaining = trialDaysRemaining;
		m_dlgReg = new DlgReg(m_frame, m_trialDaysRemaining);
		m_dlgReg.setLocationRelativeTo(m_frame);
	}

	public boolean doLocalRegistration(AKeyGen keyGen) {
		return doLocalRegistration(keyGen, m_eMail, m_key);
	}

	/**
	 * An empty e-mail opens the dialog with no error shown, while a non-empty one that fails opens
	 * it with the invalid-key message. The loop repeats after each wrong key. It returns true on a
	 * valid key or the trial button, and false on Cancel or a window close.
	 */
	public boolean doLocalRegistration(AKeyGen keyGen, String eMail, String key) {
		m_eMail = eMail;
		m_key = key;
		boolean errorKey = false;

		if (eMail.length() != 0) {
			if (isLocalRegOK(keyGen, m_eMail, m_key)) {
				return true;
			}

			errorKey = true;
		}

		boolean registered = false;
		boolean canceled = false;

		do {
			m_dlgReg.setRegData(m_eMail, m_key, errorKey ? DlgReg.INVALID_KEY
					: DlgReg.VALID_KEY);
			m_dlgReg.setVisible(true);

			if (m_dlgReg.getResult() == DlgReg.RESULT_OK) {
				m_eMail = m_dlgReg.getEMail();
				m_key = m_dlgReg.getKey();
				registered = isLocalRegOK(keyGen, m_eMail, m_key);

				if (!registered) {
					errorKey = true;
				}
			} else if (m_dlgReg.getResult() == DlgReg.RESULT_TRIAL) {
				registered = true;
			} else {
				canceled = true;
			}
		} while (!registered && !canceled);

		return registered;
	}

	/**
	 * Any exception from testKey counts as a failed check instead of reaching the caller.
	 */
	protected boolean isLocalRegOK(AKeyGen keyGen, String eMail, String key) {
		try {
			return keyGen.testKey(eMail, key);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean doWebRegistration(String URL, String OEM, String softName,
			boolean backGroundMode, IWebRegListener listener) {
		return doWebRegistration(URL, OEM, softName, backGroundMode, listener,
				m_eMail, m_key);
	}

	/**
	 * With trial days left this returns true without any request; otherwise a fresh WebRegThread
	 * does the work.
	 */
	public boolean doWebRegistration(String URL, String OEM, String softName,
			boolean backGroundMode, IWebRegListener listener, String eMail,
			String key) {
		if (m_trialDaysRemaining > 0) {
			return true;
		}

		WebRegThread thread = new WebRegThread();

		return thread.execute(URL, OEM, softName, backGroundMode, listener,
				eMail, key);
	}

	/**
	 * A new instance is made for each call, since a thread can be started only once.
	 */
	protected class WebRegThread extends Thread {
		protected boolean m_success = false;
		protected boolean m_backGroundMode;
		protected String m_softName;
		protected String m_URI;
		protected String m_OEM;
		protected IWebRegListener m_listener;

		public WebRegThread() {
			// Daemon, so a pending background retry loop doesn't keep the JVM running.
			this.setDaemon(true);
		}

		/**
		 * In background mode this starts the thread and returns true at once, and the outcome
		 * reaches the listener. Otherwise it runs on the caller's thread and returns the result.
		 */
		public boolean execute(String URI, String OEM, String softName,
				boolean backGroundMode, IWebRegListener listener, String eMail,
				String key) {
			m_backGroundMode = backGroundMode;
			m_eMail = eMail;
			m_key = key;
			m_URI = URI;
			m_OEM = OEM;
			m_softName = softName;
			m_listener = listener;

			if (backGroundMode) {
				start();

				return true;
			} else {
				run();

				return m_success;
			}
		}

		/**
		 * A non-empty e-mail is first tried without the dialog. In foreground mode a connection
		 * error sends the user back to the dialog with the connection message. In background mode
		 * the request repeats every 10 seconds until the server answers.
		 */
		public void run() {
			// run() should be public!
			int errorCode = DlgReg.VALID_KEY;

			if (m_eMail.length() != 0) {
				errorCode = regOnWeb();

				if (errorCode == DlgReg.VALID_KEY) {
					m_success = true;

					return;
				}
			}

			boolean registered = false;
			boolean canceled = false;

			do {
				// In background mode a connection error from the first attempt skips the dialog
				// and goes straight to the retry loop; an invalid key still shows the dialog.
				if (!m_backGroundMode || errorCode != DlgReg.CONNECT_ERROR) {
					m_dlgReg.setRegData(m_eMail, m_key, errorCode);
					m_dlgReg.setVisible(true);

					// Trial, Cancel and a window close all end the loop as canceled.
					if (m_dlgReg.getResult() == DlgReg.RESULT_OK) {
						m_eMail = m_dlgReg.getEMail();
						m_key = m_dlgReg.getKey();
					} else {
						canceled = true;
					}
				}

				if (!canceled) {
					do {
						errorCode = regOnWeb();
						registered = errorCode == DlgReg.VALID_KEY;

						if (errorCode == DlgReg.CONNECT_ERROR && m_backGroundMode) {
							try {
								sleep(10 * 1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} while (m_backGroundMode
							&& (errorCode == DlgReg.CONNECT_ERROR));
				}
			} while (!registered && !canceled);

			m_success = registered && !canceled;

			// Foreground callers read the return value instead; the listener runs on this worker
			// thread.
			if (m_backGroundMode && m_listener != null) {
				if (m_success)
					m_listener.onWebRegSuccess(m_eMail, m_key);
				else
					m_listener.onWebRegFail();
			}
		}

		/**
		 * Sends a GET with act=TEST plus the OEM, app, e-mail and key as query parameters, with
		 * the e-mail and key URL-encoded as UTF-8. Only a first response line equal to "0",
		 * VALID_KEY written as text, counts as valid. Any other line or an empty body gives
		 * INVALID_KEY, and a malformed URL or an I/O failure gives CONNECT_ERROR.
		 */
		public int regOnWeb() {
			try {
				String req = m_URI + "?act=TEST&oem=" + m_OEM + "&app=" + m_softName
						+ "&email=" + URLEncoder.encode(String.valueOf(m_eMail), "UTF-8")
						+ "&key=" + URLEncoder.encode(String.valueOf(m_key), "UTF-8");
				URL url = URI.create(req).toURL();
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				InputStream input = conn.getInputStream();
				InputStreamReader isr = new InputStreamReader(input);
				BufferedReader reader = new BufferedReader(isr);
				String strResult = reader.readLine();
				conn.disconnect();

				return strResult != null
						&& strResult.equals(String.valueOf(DlgReg.VALID_KEY)) ? DlgReg.VALID_KEY
						: DlgReg.INVALID_KEY;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return DlgReg.CONNECT_ERROR;
		}
	}

	public String getEMail() {
		return m_eMail;
	}

	public String getKey() {
		return m_key;
	}
}
