/*
 * Shows one alarm entry, tied to a single day through getDay, as a row in the client's list: the
 * time on the left, the title or file with artist and album in the middle, and configure and
 * delete icon buttons on the right. Mouse enter and exit events from its sub-panels, labels and
 * buttons feed one counter. setColors uses that counter to highlight the row and show the buttons
 * only while the cursor is over it. The configure button opens DlgSetAlarm on the alarm the
 * client's list holds for the same id and refreshes after OK. The delete button clears only this
 * panel's day from that alarm and sends it to the client.
 */
package com.drateto.netalarm.client;

import com.drateto.netalarm.common.Req;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 *     This class is used within the main scrolled area of AlarmClient
 *   and displays the following:
 *     Right side:
 *       2 buttons to make configuration and delete
 *     Left side:
 *       alarm time
 *     Middle side:
 *       Song name, artist and album
 *     
 *
 */
public class PnlAlarm extends JPanel implements ActionListener, MouseListener {
	/**
	 *  client - passed to dialogs and used to update alarms
	 */
	AlarmClient  m_client;
	/**
	 * Alarm as this panel received it. Both actions look up the client's alarm by this id instead
	 * of changing this reference.
	 */
	Req.Alarm    m_alarm; // The alarm linked to this panel
	JPanel       m_pnlButtons; // buttons panel
	JButton      m_btnConf; // conf button
	JButton      m_btnDelete; // delete button
	JPanel       m_pnlFile; // file and tags panel
	JLabel       m_lblFile; // file label
	JLabel       m_lblTags; // artist, album label
	JPanel       m_pnlTime; // time panel
	
	/**
	 * Whether the mouse cursor is hovering the panel.
	 * (If the user hovers either the panel, or one of its
	 * buttons, the value will be +1)
	 */
	int m_mouseIn = 0;
	
	/**
	 * Loades "Conf" button icon for "unselected" state
	 */
	public static Icon s_iconConf = new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/conf.gif")); //$NON-NLS-1$
	
	/**
	 * Loades "Conf" button icon for "selected" state
	 */
	public static Icon s_iconConfOnMove = new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/conf-onMove.gif")); //$NON-NLS-1$
	
	/**
	 * Loades "Conf" button icon for "pressed" state
	 */
	public static Icon s_iconConfOnPress = new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/conf-onPress.gif")); //$NON-NLS-1$
	
	/**
	 * Loades "Delete" button icon for "unselected" state
	 */
	public static Icon s_iconDelete = new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/delete.gif")); //$NON-NLS-1$
	
	/**
	 * Loades "Delete" button icon for "selected" state
	 */
	public static Icon s_iconDeleteOnMove = new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/delete-onMove.gif")); //$NON-NLS-1$
	
	/**
	 * Loades "Delete" button icon for "pressed" state
	 */
	public static Icon s_iconDeleteOnPress = new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/delete-onPress.gif")); //$NON-NLS-1$
	
	/**
	 * Background color for the panel if the cursor is hovering
	 */
	static final Color s_selectedBtnBgColor = new Color(253, 253, 253);
	
	/**
	 * Border for the panel if the cursor is hovering 
	 */
	static final Border s_selectedBtnBorder = BorderFactory.createLineBorder(new Color(100, 100, 100));
	
	/**
	 * Background color for the panel if the cursor is not hovering
	 */
	static final Color s_deselectedBtnBgColor = new Color(250, 250, 250);
	
	/**
	 * Border for the panel if the cursor is not hovering 
	 */
	static final Border s_deselectedBtnBorder = BorderFactory.createLineBorder(s_deselectedBtnBgColor);
	
	/**
	 * Creates the panel and sets up all event listeners
	 * @param client - client instance for passing to dialogs
	 * @param alarm - alarm for displaying
	 */
	public PnlAlarm(AlarmClient client, Req.Alarm alarm) {
		super(new BorderLayout());
        
        m_client = client;
        m_alarm = alarm;
        
        // alarm panel
		m_pnlTime = new JPanel(new BorderLayout());
		// The sub-panels, labels and buttons all register this as their mouse listener, so the row
		// stays highlighted while the cursor moves among them.
		m_pnlTime.addMouseListener(this);
		m_pnlTime.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
		JLabel lblTime =  new JLabel(Utils.getXXnumber(alarm.hours)+":"+Utils.getXXnumber(alarm.minutes)); //$NON-NLS-1$
		lblTime.addMouseListener(this);
		lblTime.setFont(lblTime.getFont().deriveFont(Font.PLAIN , 18));
		m_pnlTime.add(lblTime, BorderLayout.CENTER);
		add(m_pnlTime, BorderLayout.WEST);
		
		// file panel
		m_pnlFile = new JPanel(new BorderLayout());
		m_pnlFile.addMouseListener(this);
		m_pnlFile.setBackground(getBackground());
		m_pnlFile.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15));
		m_lblFile = new JLabel();
		m_lblFile.addMouseListener(this);
		m_lblFile.setFont(m_lblFile.getFont().deriveFont(Font.BOLD, 13));
		m_pnlFile.add(m_lblFile, BorderLayout.CENTER);
		m_lblTags = new JLabel();
		m_lblTags.addMouseListener(this);
		m_pnlFile.add(m_lblTags, BorderLayout.SOUTH);
		// With no title the file name is shown. With no artist the tags line stays blank, and the
		// album is not shown either.
		if(alarm.title.length() == 0)
			m_lblFile.setText(alarm.file);
		else
			m_lblFile.setText(alarm.title);
		if(alarm.artist.length() > 0)
			m_lblTags.setText(alarm.artist+", "+alarm.album); //$NON-NLS-1$
		add(m_pnlFile, BorderLayout.CENTER);
		
		// buttons panel
		m_pnlButtons = new JPanel(new GridBagLayout());
		m_pnlButtons.addMouseListener(this);
		m_pnlButtons.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
		m_btnConf = new JButton();
		m_btnConf.addMouseListener(this);
		m_btnConf.setIcon(s_iconConf);
		m_btnConf.setRolloverIcon(s_iconConfOnMove);
		m_btnConf.setPressedIcon(s_iconConfOnPress);
		// With no border and no filled content area only the icon is drawn, so the three icons
		// alone show the normal, rollover and pressed states.
		m_btnConf.setBorder(null);
		m_btnConf.setContentAreaFilled(false);
		m_btnConf.setSize(s_iconConf.getIconWidth(), s_iconConf.getIconHeight());
		m_btnConf.addActionListener(this);
		m_btnConf.setFocusPainted(false);
		
		m_btnDelete = new JButton();
		m_btnDelete.addMouseListener(this);
		m_btnDelete.setIcon(s_iconDelete);
		m_btnDelete.setRolloverIcon(s_iconDeleteOnMove);
		m_btnDelete.setPressedIcon(s_iconDeleteOnPress);
		m_btnDelete.setBorder(null);
		m_btnDelete.setContentAreaFilled(false);
		m_btnDelete.setFocusPainted(false);
		m_btnDelete.setSize(s_iconConf.getIconWidth(), s_iconConf.getIconHeight());
		m_btnDelete.addActionListener(this);
		
		GridBagConstraints gbc = new GridBagConstraints();
		// RELATIVE places each button to the right of the previous one, and the 10 px left inset
		// spaces them apart.
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.insets = new Insets(0, 10, 0, 0);
		m_pnlButtons.add(m_btnConf, gbc);
		m_pnlButtons.add(m_btnDelete, gbc);
		
		add(m_pnlButtons, BorderLayout.EAST);
		
		// Width 0 leaves the width to the parent layout; the height is the conf icon height plus 4
		// px.
		setPreferredSize(new Dimension(0, s_iconConf.getIconHeight()+4));
		
		// Applied once so a new row starts unhighlighted with its buttons hidden.
		setColors();
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == m_btnConf) { // user wants to configure the alarm. Show config dialog.
			// The dialog gets the alarm from the client's list by id, so edits apply to that alarm
			// rather than to this panel's reference.
			DlgSetAlarm dlg = new DlgSetAlarm(m_client, m_client.m_alarmsList.findAlarm(m_alarm.id));
			dlg.setLocationRelativeTo(this);
			// execute blocks until the modal dialog closes, and the list is refreshed only when it
			// reports OK.
			if(dlg.execute()) {  // if the alarm was updated, refresh the client
				m_client.refresh();
			}
		} else if(e.getSource() == m_btnDelete) { // user wants to delete the alarm. Do this.
			// The confirmation names only this panel's day and time, since only that day is
			// removed.
			String text = Utils.day2FullString(m_alarm.getDay())+", "+Utils.getXXnumber(m_alarm.hours)+":"+Utils.getXXnumber(m_alarm.minutes); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			int result = JOptionPane.showConfirmDialog(this, Messages.getString("PnlAlarm.10")+"\n"+text+"\n\n"+Messages.getString("PnlAlarm.13"), Messages.getString("PnlAlarm.14"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			if(result == JOptionPane.YES_OPTION) {
				Req.Alarm realAlarm = m_client.m_alarmsList.findAlarm(m_alarm.id);
				// Only the day this panel shows is cleared on the list's alarm, and its other days
				// stay. Example: an alarm set for three days keeps two after one of its rows is
				// deleted.
				realAlarm.day[m_alarm.getDay()] = false; // remove the day, selected by the user from the real alarm (m_alarmsList - field from Client, while m_alarm - of the panel)
				// A null file together with the null path below means no file is uploaded, the
				// same convention DlgSetAlarm uses for a file already on the server.
				realAlarm.file = null;
				// No dialog is involved here, so null is passed in its place.
				m_client.setAlarm(realAlarm, null, null); // update the server
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		
	}

	public void mouseEntered(MouseEvent e) {
		// Counts enters minus exits over every component registered in the constructor, so the
		// count stays positive while the cursor is over any of them.
		m_mouseIn++;
		setColors();
	}

	public void mouseExited(MouseEvent e) {
		m_mouseIn--;
		setColors();
	}
	
	/**
	 * Sets the colors for the panel based on whether the user selects it or not
	 */
	public void setColors() {
		// Any positive count means the cursor is over some part of the row.
		if(m_mouseIn > 0) { // mouse cursor is hovering the panel
			setBackground(s_selectedBtnBgColor);
			m_lblFile.setBackground(s_selectedBtnBgColor);
			m_lblTags.setBackground(s_selectedBtnBgColor);
			m_pnlFile.setBackground(s_selectedBtnBgColor);
			m_pnlTime.setBackground(s_selectedBtnBgColor);
			m_pnlButtons.setBackground(s_selectedBtnBgColor);
			setBorder(s_selectedBtnBorder);
			m_btnConf.setVisible(true);
			m_btnDelete.setVisible(true);
		} else {  // mouse cursor is not hovering the panel
			setBackground(s_deselectedBtnBgColor);
			m_lblFile.setBackground(s_deselectedBtnBgColor);
			m_lblTags.setBackground(s_deselectedBtnBgColor);
			m_pnlFile.setBackground(s_deselectedBtnBgColor);
			m_pnlTime.setBackground(s_deselectedBtnBgColor);
			m_pnlButtons.setBackground(s_deselectedBtnBgColor);
			setBorder(s_deselectedBtnBorder);
			// The buttons are hidden when the row is not hovered, so they can only be clicked
			// while it is highlighted.
			m_btnConf.setVisible(false);
			m_btnDelete.setVisible(false);
		}
		
		// Repaints so the new colors and border show at once.
		repaint();
	}

}
