/*
 * Shows a modal preferences dialog with a password field and a checkbox that makes the week start
 * on Monday. Its picture is drawn behind non-opaque panels. Components are created by lazy getters
 * during initialize, and the button listeners are attached after that. Cancel simply disposes the
 * dialog. OK first stores the checkbox as a local setting on AlarmClient, then passes a Req.Prefs
 * holding the password, together with this dialog, to AlarmClient.setPrefs.
 */
package com.drateto.netalarm.client;

import com.drateto.netalarm.common.Req;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Окно настроек приложения
 * 
 */

public class DlgPref extends JDialog implements ActionListener {

	/**
	 * Изображение
	 */
	public static ImageIcon s_iconPrefs = new ImageIcon(AlarmClient.class
			.getResource("/com/drateto/netalarm/client/prefs.gif"));

	private PnlBackGround jContentPane = null;

	private JPanel pnl1 = null;

	private JButton m_btnOK = null;

	private JButton m_btnCancel = null;

	/**
	 * The owning client window receives both the local setting and the server-side preferences
	 * when OK is pressed.
	 */
	private AlarmClient m_client;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JPanel jPanel2 = null;

	private JLabel jLabel2 = null;

	/**
	 * This field is public, unlike the other components, and is only filled once getM_txtPass has
	 * run during initialize.
	 */
	public JPasswordField m_txtPass = null;

	public JCheckBox m_chkMondayIsFirst = null;

	private JPanel jPanel3 = null;
    /**
     * Конструктор, инициализация объекта, через который идет взаимодействие с сервером
     * @param client
     */
	public DlgPref(AlarmClient client) {
		// The client is the dialog's owner frame, so the modal dialog blocks input to the client
		// window while it is open.
		super(client);
		m_client = client;
		setTitle(Messages.getString("DlgPref.1"));
		setResizable(false);
		setModal(true);

		// initialize creates both buttons. The listener registrations below would hit a null
		// reference if they ran before it.
		initialize();

		m_btnCancel.addActionListener(this);
		m_btnOK.addActionListener(this);
	}

	private void initialize() {
		this.setSize(351, 253);
		this.setContentPane(getJContentPane());
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// The background panel draws the preferences picture. The child panels set opaque to
			// false so that the picture is not hidden.
			jContentPane = new PnlBackGround(s_iconPrefs,40, 120);
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setBorder(BorderFactory.createEmptyBorder(15,15,15,15));
			jContentPane.setSize(new Dimension(325, 237));
			jContentPane.add(getPnl1(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This is the bottom row, holding OK and then Cancel aligned to the right.
	 */
	private JPanel getPnl1() {
		if (pnl1 == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.RIGHT);
			pnl1 = new JPanel();
			pnl1.setOpaque(false);
			pnl1.setLayout(flowLayout);
			pnl1.add(getM_btnOK(), null);
			pnl1.add(getM_btnCancel(), null);
		}
		return pnl1;
	}

	/**
	 * The component name is set alongside the text so that the button can be looked up by name.
	 * The label comes from the message bundle.
	 */
	private JButton getM_btnOK() {
		if (m_btnOK == null) {
			m_btnOK = new JButton();
			m_btnOK.setText(Messages.getString("DlgPref.2"));
			m_btnOK.setName("m_btnOK");
		}
		return m_btnOK;
	}

	private JButton getM_btnCancel() {
		if (m_btnCancel == null) {
			m_btnCancel = new JButton();
			m_btnCancel.setText(Messages.getString("DlgPref.4"));
			m_btnCancel.setName("m_btnCancel");
		}
		return m_btnCancel;
	}

	/**
	 * Cancel disposes the dialog straight away. The OK path does not dispose it here.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnCancel)
			dispose();
		else if (e.getSource() == m_btnOK) {
			Req.Prefs prefs = new Req.Prefs();
			// getPassword returns a char array, which is turned into a String. An empty field
			// gives an empty password, not null.
			prefs.pass = String.valueOf(m_txtPass.getPassword());
			// The local week-start setting is applied before the request is sent, so it takes
			// effect even if setPrefs then fails.
			m_client.setLocalPrefs(m_chkMondayIsFirst.isSelected());
			m_client.setPrefs(prefs, this);
		}
	}

	/**
	 * Lays out a two-column grid. Row 5 holds the password caption in column 0, with 10-pixel
	 * insets, and the field in column 1, which has weightx 1 and fills horizontally. Row 7 holds
	 * the checkbox spanning both columns. Rows 4 and 6 are empty spacers. Row 8 has weighty 3 and
	 * takes the leftover height, so the controls sit near the top.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 6;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridy = 7;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 5;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 5;
			jLabel2 = new JLabel();
			jLabel2.setText(Messages.getString("DlgPref.6"));
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 4;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.weighty = 3.0;
			gridBagConstraints11.gridy = 8;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridy = 1;
			jPanel = new JPanel();
			jPanel.setOpaque(false);
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJPanel1(), gridBagConstraints11);
			jPanel.add(getJPanel2(), gridBagConstraints21);
			jPanel.add(jLabel2, gridBagConstraints3);
			jPanel.add(getM_txtPass(), gridBagConstraints4);
			jPanel.add(getM_chkMondayIsFirst(), gridBagConstraints12);
			jPanel.add(getJPanel3(), gridBagConstraints22);
		}
		return jPanel;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setOpaque(false);
		}
		return jPanel1;
	}

	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setOpaque(false);
		}
		return jPanel2;
	}

	/**
	 * The return type is JTextField, but the object built is a JPasswordField, which is stored in
	 * the public field used by actionPerformed.
	 */
	private JTextField getM_txtPass() {
		if (m_txtPass == null) {
			m_txtPass = new JPasswordField();
		}
		return m_txtPass;
	}

	/**
	 * The checkbox is non-opaque so that the background picture shows behind it. Its initial state
	 * is unchecked.
	 */
	private JCheckBox getM_chkMondayIsFirst() {
		if (m_chkMondayIsFirst == null) {
			m_chkMondayIsFirst = new JCheckBox();
			m_chkMondayIsFirst.setOpaque(false);
			m_chkMondayIsFirst.setText(Messages.getString("DlgPref.7"));
		}
		return m_chkMondayIsFirst;
	}

	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setOpaque(false);
		}
		return jPanel3;
	}

}
