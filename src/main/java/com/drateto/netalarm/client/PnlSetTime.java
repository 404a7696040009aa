/*
 * Hour and minute editor of the alarm dialog: two text fields separated by a colon. The getters
 * parse what the user typed, so a non-number gives a NumberFormatException.
 */
package com.drateto.netalarm.client;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class PnlSetTime extends JPanel {
	private static final Font FONT = new Font("Dialog", Font.BOLD, 24); //$NON-NLS-1$

	public JTextField m_txtHour;
	public JTextField m_txtMin;

	public PnlSetTime(int hour, int min) {
		super(new FlowLayout());
		setOpaque(false);
		m_txtHour = createField(hour);
		m_txtMin = createField(min);
		add(m_txtHour);
		JLabel lbl = new JLabel(":"); //$NON-NLS-1$
		lbl.setFont(FONT);
		add(lbl);
		add(m_txtMin);
	}

	private JTextField createField(int value) {
		JTextField txt = new JTextField(Utils.getXXnumber(value), 2);
		txt.setFont(FONT);
		txt.setHorizontalAlignment(JTextField.CENTER);
		return txt;
	}

	public int getHour() {
		return Integer.parseInt(m_txtHour.getText().trim());
	}

	public int getMin() {
		return Integer.parseInt(m_txtMin.getText().trim());
	}
}
