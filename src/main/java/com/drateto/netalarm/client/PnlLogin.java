package com.drateto.netalarm.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Builds a login form with server and password fields, a store-password check box and a login
 * button below the logo. Pressing the button hands the server text and password to the client's
 * tryToLogin. Each key released in the server field looks the text up in m_serv2pass and, on an
 * exact match, fills in the saved password. This class only reads that map, so it must be filled
 * in from outside for the lookup to find anything.
 */
public class PnlLogin extends JPanel implements ActionListener, KeyListener {

	public JTextField m_txtServer;
	public JPasswordField m_txtPass;
	public JCheckBox m_chkStorePass;
	private JButton m_btnLogin;
	public boolean m_result = false;
	private AlarmClient m_client;
	/**
	 * Keys are server text exactly as typed, values the passwords to fill in; lookups are case-
	 * and whitespace-sensitive.
	 */
	public Hashtable<String, String> m_serv2pass = new Hashtable<String, String>();

	public static Icon s_iconLogo = new ImageIcon(
			AlarmClient.class
					.getResource("/com/drateto/netalarm/client/logo.gif"));

	public PnlLogin(AlarmClient client) {
		m_client = client;

		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		JPanel pnl = new JPanel();
		pnl.setPreferredSize(new Dimension(450, 200));
		pnl.setMinimumSize(new Dimension(450, 200));
		pnl.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.ipadx = 10;
		gbc.ipady = 0;
		gbc.gridwidth = 1;
		pnl.add(new JLabel(Messages.getString("PnlLogin.1")), gbc); //$NON-NLS-1$
		// REMAINDER ends the row after the field, so each label and field pair forms its own row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pnl.add(m_txtServer = new JTextField(), gbc);
		m_txtServer.setPreferredSize(new Dimension(150, 20));

		// spacer
		JPanel pnlDel = new JPanel();
		pnlDel.setBackground(Color.WHITE);
		// Empty panels added with REMAINDER each take a whole row, adding vertical gaps between
		// the form rows.
		pnl.add(pnlDel, gbc);

		gbc.gridwidth = 1;
		pnl.add(new JLabel(Messages.getString("PnlLogin.2")), gbc); //$NON-NLS-1$
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pnl.add(m_txtPass = new JPasswordField(), gbc);
		m_txtPass.setPreferredSize(new Dimension(150, 20));

		// spacer
		pnlDel = new JPanel();
		pnlDel.setBackground(Color.WHITE);
		pnl.add(pnlDel, gbc);

		pnl.add(m_chkStorePass = new JCheckBox(Messages.getString("PnlLogin.3")), gbc); //$NON-NLS-1$
		m_chkStorePass.setBackground(Color.WHITE);

		// spacer
		pnlDel = new JPanel();
		pnlDel.setBackground(Color.WHITE);
		pnl.add(pnlDel, gbc);

		// spacer
		pnlDel = new JPanel();
		pnlDel.setBackground(Color.WHITE);
		pnl.add(pnlDel, gbc);

		// spacer
		pnlDel = new JPanel();
		pnlDel.setBackground(Color.WHITE);
		pnl.add(pnlDel, gbc);

		// The button sits in its own FlowLayout panel, so it keeps its natural size inside the
		// grid cell.
		gbc.gridwidth = 2;
		m_btnLogin = new JButton(Messages.getString("PnlLogin.4")); //$NON-NLS-1$
		JPanel pnl1 = new JPanel();
		pnl1.setBackground(Color.WHITE);
		pnl1.add(m_btnLogin);
		pnl.add(pnl1, gbc);

		pnl.setBackground(Color.WHITE);

		gbc = new GridBagConstraints();

		gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
		this.add(new JLabel(s_iconLogo), gbc);
		this.add(pnl, gbc);

		m_btnLogin.addActionListener(this);
		m_txtServer.addKeyListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnLogin) {
			// The password is copied out of its char array into a String to match tryToLogin's
			// parameters.
			m_client.tryToLogin(m_txtServer.getText(),
					String.copyValueOf(m_txtPass.getPassword()));
		}
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * The password lookup is done on key release because the field's text already includes the
	 * typed character by then.
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getSource() == m_txtServer) {
			refreshPass();
		}
	}
	
	/**
	 * When the current server text has no entry, the password field keeps whatever it already
	 * holds rather than being cleared.
	 */
	public void refreshPass() {
		String host = m_txtServer.getText();
		if (m_serv2pass.containsKey(host)) {
			m_txtPass.setText(m_serv2pass.get(host));
		}
	}
}
