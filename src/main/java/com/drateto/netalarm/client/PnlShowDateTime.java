/*
 * Status-bar panel that shows the server's date and time, as sent with each list of alarms.
 */
package com.drateto.netalarm.client;

import java.awt.BorderLayout;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PnlShowDateTime extends JPanel {
	public JLabel m_lblTime;

	public PnlShowDateTime() {
		super(new BorderLayout());
		setOpaque(false);
		add(m_lblTime = new JLabel(), BorderLayout.CENTER);
	}

	/**
	 * Shows the given server time, for example "Monday, 21 December 2026  07:05".
	 * @param time milliseconds since the epoch
	 */
	public void setServerTime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		m_lblTime.setText(Utils.day2FullString(c.get(Calendar.DAY_OF_WEEK) - 1) + ", " //$NON-NLS-1$
				+ c.get(Calendar.DAY_OF_MONTH) + " " + Utils.getMonthName(c.get(Calendar.MONTH) + 1) //$NON-NLS-1$
				+ " " + c.get(Calendar.YEAR) + "  " + Utils.getXXnumber(c.get(Calendar.HOUR_OF_DAY)) //$NON-NLS-1$ //$NON-NLS-2$
				+ ":" + Utils.getXXnumber(c.get(Calendar.MINUTE))); //$NON-NLS-1$
	}
}
