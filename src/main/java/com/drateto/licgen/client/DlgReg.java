/*
 * Modal dialog that collects an e-mail and a key, shows why the previous attempt failed, and
 * records which button closed it. A caller fills the fields with setRegData and calls
 * setVisible(true), which blocks because the dialog is modal. The caller then reads getResult,
 * getEMail and getKey. actionPerformed stores the result and hides the dialog, which returns
 * control to the caller, so the same instance can be shown again on each retry.
 */
package com.drateto.licgen.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DlgReg extends JDialog implements ActionListener, WindowListener {
	/**
	 * Values returned by getResult; m_result keeps its last value between showings until a button
	 * or a window close replaces it.
	 */
	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_OK = 1;
	public static final int RESULT_TRIAL = 2;

	/**
	 * Codes passed to setRegData to choose the reason text; Registrator also uses them as the
	 * outcome of its web check.
	 */
	public static final int VALID_KEY = 0;
	public static final int INVALID_KEY = 1;
	public static final int CONNECT_ERROR = 2;

	/**
	 * Starts as cancel, so a dialog never dismissed through a button reports cancel.
	 */
	protected int m_result = RESULT_CANCEL;
	protected int m_trialDaysRemaining;

	public static final int WND_WIDTH = 400;
	public static final int WND_HEIGHT = 300;

	protected JLabel m_lblReason;
	protected JTextField m_txtKey;
	protected JTextField m_txtEMail;
	protected JButton m_btnTrial;
	protected JButton m_btnOK;
	protected JButton m_btnCancel;

	/**
	 * Null e-mail or key becomes empty text, and the reason label shows only for a code other than
	 * VALID_KEY; a code outside the three listed makes the label visible with its previous text.
	 */
	public void setRegData(String eMail, String key, int errorMsg) {
		m_txtEMail.setText(eMail == null ? "" : eMail);
		m_txtKey.setText(key == null ? "" : key);
		m_lblReason.setVisible(errorMsg != VALID_KEY);

		switch (errorMsg) {
		case VALID_KEY:
			m_lblReason.setText("");
			break;
		case INVALID_KEY:
			m_lblReason.setText("Неверные регистрационные данные!");
			break;
		case CONNECT_ERROR:
			m_lblReason.setText("Ошибка при соединении с сервером регистрации");
			break;
		}
	}

	/**
	 * m_trialDaysRemaining must be set before createGUI, which uses it for the trial button.
	 */
	public DlgReg(Frame parent, int trialDaysRemaining) {
		super(parent);
		m_trialDaysRemaining = trialDaysRemaining;
		setLocationRelativeTo(parent);
		createGUI();
	}

	public String getEMail() {
		return m_txtEMail.getText();
	}

	public String getKey() {
		return m_txtKey.getText();
	}

	public int getResult() {
		return m_result;
	}

	/**
	 * Builds one column: heading, e-mail label and field, key label and field, a filler whose
	 * weighty of 10 takes the spare height, the hidden reason label, then OK and Cancel side by
	 * side with the trial button on the row below.
	 */
	protected void createGUI() {
		setTitle("Введите регистрационный ключ");
		setLayout(new BorderLayout());
		setSize(WND_WIDTH, WND_HEIGHT);
		setModal(true);
		setResizable(false);

		JPanel pnlRoot = new JPanel(new GridBagLayout());
		pnlRoot.setBorder(BorderFactory.createEmptyBorder(10, 45, 10, 45));
		add(pnlRoot, BorderLayout.CENTER);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 1;
		gbc.insets = new Insets(7, 7, 7, 0);
		gbc.gridwidth = 2;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		pnlRoot.add(new JLabel("Введите регистрационные данные"), gbc);
		gbc.gridy++;
		pnlRoot.add(new JLabel("E-Mail"), gbc);
		gbc.gridy++;
		pnlRoot.add(m_txtEMail = new JTextField(), gbc);
		gbc.gridy++;
		pnlRoot.add(new JLabel("Ключ"), gbc);
		gbc.gridy++;
		pnlRoot.add(m_txtKey = new JTextField(), gbc);
		gbc.gridy++;
		gbc.gridx = 1;
		gbc.weighty = 10;
		pnlRoot.add(new JPanel(), gbc);
		gbc.weighty = 0;
		gbc.gridy++;
		m_lblReason = new JLabel("Введённый ключ неверен!");
		m_lblReason.setForeground(Color.RED);
		pnlRoot.add(m_lblReason, gbc);
		++gbc.gridy;
		m_lblReason.setVisible(false);

		// Buttons keep their preferred size instead of stretching across the row.
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		gbc.gridx = 1;
		// For example, 5 remaining days gives an enabled button whose caption includes 5, while 0
		// or a negative count gives a disabled button that can't produce a trial result.
		if (m_trialDaysRemaining > 0) {
			m_btnTrial = new JButton("Триал (" + m_trialDaysRemaining + " " + "дней осталось" + ")");
		} else {
			m_btnTrial = new JButton("Триал истёк");
			m_btnTrial.setEnabled(false);
		}
		pnlRoot.add(m_btnOK = new JButton("OK"), gbc);
		++gbc.gridx;
		pnlRoot.add(m_btnCancel = new JButton("Cancel"), gbc);
		gbc.gridx = 1;
		gbc.gridwidth = 2;
		++gbc.gridy;
		pnlRoot.add(m_btnTrial, gbc);

		m_btnOK.addActionListener(this);
		m_btnCancel.addActionListener(this);
		m_btnTrial.addActionListener(this);
		addWindowListener(this);
	}

	/**
	 * Any source other than OK or Cancel counts as the trial button; hiding the dialog ends the
	 * caller's blocked setVisible(true).
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnOK) {
			m_result = RESULT_OK;
		} else if (e.getSource() == m_btnCancel) {
			m_result = RESULT_CANCEL;
		} else {
			m_result = RESULT_TRIAL;
		}

		setVisible(false);
	}

	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Closing from the title bar reports cancel even if OK was pressed on an earlier showing.
	 */
	public void windowClosing(WindowEvent e) {
		m_result = RESULT_CANCEL;
	}

	public void windowClosed(WindowEvent e) {
		m_result = RESULT_CANCEL;
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}
}
