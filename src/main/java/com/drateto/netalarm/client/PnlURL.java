/*
 * A panel that shows a logo icon, which switches between two images while the pointer is over it;
 * a click tries to open m_url in a browser. On Windows the URL goes to explorer. On other systems
 * it reads BROWSER from the output of env, then tries that command, then firefox, konqueror and
 * opera in turn through tryToRun. If no launch succeeds, a modal DlgURL shows the URL in a
 * read-only, preselected field so it can be copied. The counter m_mouseIn is shared by the
 * listener callbacks on both labels and decides which logo setIcon shows.
 */
package com.drateto.netalarm.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlURL extends JPanel implements MouseListener {
	 public static ImageIcon s_iconLogoDisabled = new ImageIcon(AlarmClient.class
				.getResource("/com/drateto/netalarm/client/logo-disabled.gif")); //$NON-NLS-1$	
	
	public static ImageIcon s_iconLogoEnabled = new ImageIcon(AlarmClient.class
			.getResource("/com/drateto/netalarm/client/logo-enabled.gif")); //$NON-NLS-1$

	private JLabel m_lblIcon;

	private JLabel m_lblText;

	/**
	 * Net count of enter events minus exit events from both labels; any value above zero selects
	 * the enabled logo.
	 */
	private int m_mouseIn = 0;

	private String m_url;
	
	private Frame m_parent;

	/**
	 * Fallback dialog used when no browser command could be started; it reads the enclosing
	 * panel's m_url, so it is built from a PnlURL instance.
	 */
	public class DlgURL extends JDialog implements ActionListener {

		public DlgURL(Frame parent) {
			super(parent);

			setModal(true);
			setResizable(false);
			setSize(300, 200);
			setTitle("www.vendor.example"); //$NON-NLS-1$

			JPanel pnl = new JPanel(new GridBagLayout());
			pnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			// Read-only, with all text preselected, so the address can be copied straight away.
			JTextField txt = new JTextField(m_url);
			txt.setEditable(false);
			txt.setForeground(Color.BLUE);
			txt.selectAll();

			JButton btn = new JButton("OK"); //$NON-NLS-1$
			btn.addActionListener(this);

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			// Rows are stacked by raising gridy before each add, giving a single column.
			gbc.gridy = 1;

			pnl.add(new JLabel(Messages.getString("PnlURL.20")), gbc); //$NON-NLS-1$

			gbc.gridy++;
			pnl.add(new JLabel(Messages.getString("PnlURL.5")), gbc); //$NON-NLS-1$

			gbc.gridy++;
			pnl.add(new JPanel(), gbc);

			gbc.gridy++;
			pnl.add(txt, gbc);

			gbc.gridy++;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.LINE_END;
			pnl.add(new JLabel(Messages.getString("PnlURL.6")), gbc); //$NON-NLS-1$

			gbc.gridy++;
			// With weighty 1 this empty spacer takes all extra height and pushes the OK button to
			// the bottom; weighty is reset to 0 so the button row does not stretch.
			gbc.weighty = 1;
			pnl.add(new JPanel(), gbc);

			gbc.weighty = 0;
			gbc.gridy++;
			pnl.add(btn, gbc);

			setContentPane(pnl);
		}

		/**
		 * The dialog is modal, so the setVisible call in mouseClicked returns once this dispose
		 * runs.
		 */
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	}

	public PnlURL(Frame parent, String url) {
		super();
		
		m_parent = parent;
		m_url = url;

		this.setBackground(Const.COLOR_TOOL_PANELS);

		m_lblIcon = new JLabel();
		m_lblIcon.setCursor(new Cursor(Cursor.HAND_CURSOR));

		m_lblText = new JLabel("www.vendor.example"); //$NON-NLS-1$

		this.setLayout(new BorderLayout());
		this.add(m_lblIcon, BorderLayout.CENTER);

		// m_mouseIn starts at 0, so this sets the disabled logo at construction.
		setIcon();

		m_lblIcon.addMouseListener(this);
		m_lblText.addMouseListener(this);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
		String OS = System.getProperty("os.name"); //$NON-NLS-1$
		// Compares the first three characters of os.name case-insensitively, so any name starting
		// with "Win" takes this branch.
		if (OS.substring(0, 3).equalsIgnoreCase("win")) { //$NON-NLS-1$
			try {
				Runtime.getRuntime().exec(
				"explorer " + m_url); //$NON-NLS-1$
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} else {
			String browser = null;
			Runtime runtime = Runtime.getRuntime();
			try {
				// read the BROWSER variable from the environment
				Process p = runtime.exec("env"); //$NON-NLS-1$

				BufferedReader br = new BufferedReader(new InputStreamReader(p
						.getInputStream()));

				// Each env line is split at its first '='; a later BROWSER line overwrites an
				// earlier one. A read failure leaves browser null.
				String str = null;
				do {
					str = br.readLine();
					if (str != null) {
						int index = str.indexOf('=');
						if (index > -1) {
							if (str.substring(0, index).equalsIgnoreCase(
									"BROWSER")) { //$NON-NLS-1$
								browser = str.substring(index + 1);
							}
						}
					}
				} while (str != null);
				
				
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			
			
			// An attempt counts as a success once exec starts a process without IOException. A
			// null or unstartable BROWSER falls through to firefox, konqueror, opera and finally
			// the dialog.
			if (!tryToRun(browser)) {
				if (!tryToRun("firefox")) { //$NON-NLS-1$
					if (!tryToRun("konqueror")) { //$NON-NLS-1$
						if (!tryToRun("opera")) { //$NON-NLS-1$
							DlgURL dlg = new DlgURL(m_parent);
							dlg.setLocationRelativeTo(m_parent);
							dlg.setVisible(true);
						}
					}
				}
			}			
		}
	}

	/**
	 * Runs browser + the PnlURL.17 message + m_url as one command; returns false for a null
	 * browser or when exec throws IOException, otherwise true.
	 */
	public boolean tryToRun(String browser){
		if (browser != null) {
			Runtime runtime = Runtime.getRuntime();
			try {
				runtime.exec(
						browser+Messages.getString("PnlURL.17")+m_url); //$NON-NLS-1$
				return true;
			} catch (IOException e) {
			}
		}
		return false;
	}
	
	public void mouseEntered(MouseEvent e) {
		m_mouseIn++;
		setIcon();
	}

	public void mouseExited(MouseEvent e) {
		m_mouseIn--;
		setIcon();
	}

	public void setIcon() {
		if (m_mouseIn > 0)
			m_lblIcon.setIcon(s_iconLogoEnabled);
		else
			m_lblIcon.setIcon(s_iconLogoDisabled);
	}
}
