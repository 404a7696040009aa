/*
 * Shows the logo above an animated progress bar while a background thread asks the client to
 * connect. The connection attempt starts as soon as the panel is built, even before it is shown.
 * Running it off the Swing event thread keeps the bar animating while the attempt blocks.
 */
package com.drateto.netalarm.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class PnlConnect extends JPanel {

	private AlarmClient m_client;
	/**
	 * Runs the connection attempt as a daemon thread, so an attempt that never returns does not
	 * keep the JVM from exiting.
	 */
	private class Connector extends Thread {
		public Connector() {
			this.setDaemon(true);
		}
		public void run() {			
			m_client.tryToConnect();			
		}
		
	}
	public static Icon s_iconLogo = new ImageIcon(
			AlarmClient.class
					.getResource("/com/drateto/netalarm/client/logo.gif"));
	
	public PnlConnect(AlarmClient client) {
		m_client = client;
		
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		JProgressBar bar = new JProgressBar();
		// Indeterminate mode animates without a value, since connection progress is never
		// measured.
		bar.setIndeterminate(true);
		JPanel pnl = new JPanel();
		pnl.setBackground(Color.WHITE);
		pnl.setPreferredSize(new Dimension(450,200));
		pnl.setMinimumSize(new Dimension(450,200));
		pnl.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.ipadx = 10;
		gbc.ipady = 0;
		gbc.gridwidth = 2;
		gbc.gridy = 0;
		pnl.add(bar,gbc);		
		
		
		gbc = new GridBagConstraints();

		// Each component ends its row, so the logo and the bar panel stack vertically, centred.
		gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
		this.add(new JLabel(s_iconLogo), gbc);
		this.add(pnl,gbc);
		
		Connector c = new Connector();
		c.start();

	}

}
