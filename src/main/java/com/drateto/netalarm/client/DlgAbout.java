/*
 * Shows a fixed-size, modal "About" dialog. The dialog draws its picture as the window background
 * and lists localized text lines plus the registered user name. The constructor builds the whole
 * component tree through lazy getters that are called from initialize. The OK button listener is
 * attached only after that tree exists. Pressing OK disposes the dialog.
 */
package com.drateto.netalarm.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Диалог "О программе"
 * 
 */

public class DlgAbout extends JDialog implements ActionListener {

	private PnlBackGround jContentPane = null;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JButton m_btnOK = null;

	private JLabel jLabel = null;

	private JPanel jPanel2 = null;

	private JLabel jLabel1 = null;

	private JPanel jPanel3 = null;

	private JLabel jLabel2 = null;

	private JLabel jLabel3 = null;

	private JLabel jLabel4 = null;

	/**
	 * Картинка, содержащая вид окна диалога
	 */
	public static ImageIcon s_iconAbout = new ImageIcon(AlarmClient.class
			.getResource("/com/drateto/netalarm/client/about.gif"));

	/**
	 * Holds the user name shown in the dialog, or "n/a" when an empty name was passed in.
	 */
	private String m_user;

	/**
	 * @param frame
	 *            the frame
	 */
	public DlgAbout(Frame frame, String user) {
		super(frame);

		// An empty string becomes "n/a". A null user fails here with a NullPointerException,
		// because length() is called on it.
		m_user = user.length() > 0 ? user : "n/a";
		setModal(true);
		setResizable(false);

		// initialize must run before the next line, because m_btnOK is only created inside
		// getM_btnOK during content pane construction. Until then the field is null.
		initialize();

		m_btnOK.addActionListener(this);
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The window size set here decides the visible area. The 326x223 size set on the content
		// pane is replaced once the dialog lays it out.
		this.setSize(302, 200);
		this.setTitle(Messages.getString("DlgAbout.1")); //$NON-NLS-1$
		this.setResizable(false);
		this.setContentPane(getJContentPane());
	}
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// The background panel carries the about picture. Every child panel below is made
			// non-opaque so that the picture shows through behind them.
			jContentPane = new PnlBackGround(s_iconAbout,15, 10);
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setSize(new Dimension(326, 223));
			jContentPane.setBorder(BorderFactory.createEmptyBorder(15,15,15,15));
			// The button row sits at the bottom, and the text grid takes the remaining centre
			// space.
			jContentPane.add(getJPanel(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel1(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// The lazy check means repeated calls return the same right-aligned panel, which holds the
		// single OK button.
		if (jPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.RIGHT);
			jPanel = new JPanel();
			jPanel.setOpaque(false);
			jPanel.setLayout(flowLayout);
			jPanel.add(getM_btnOK(), null);
		}
		return jPanel;
	}
	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		// Builds a single-column grid of text lines. Row 0 is the bold title, followed by rows 1,
		// 2 and 3 (the user line). Row 4 is an empty spacer panel, followed by rows 5 and 6. The
		// empty panel in row 8 has weighty 3 and takes up the spare height, which keeps the text
		// pressed against the top.
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 2;
			jLabel4 = new JLabel();
			jLabel4.setText(Messages.getString("DlgAbout.2")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 6;
			jLabel3 = new JLabel();
			jLabel3.setText(Messages.getString("DlgAbout.3")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridy = 5;
			jLabel2 = new JLabel();
			jLabel2.setText(Messages.getString("DlgAbout.4")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 4;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText(Messages.getString("DlgAbout.5")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weighty = 3.0;
			gridBagConstraints1.gridy = 8;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			// Only the title row has weightx 1, so the column stretches to the full width and all
			// WEST-anchored lines start at the left edge.
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText(Messages.getString("DlgAbout.6")); //$NON-NLS-1$
			jLabel.setFont(new Font("Dialog", Font.BOLD, 14)); //$NON-NLS-1$
			jPanel1 = new JPanel();
			jPanel1.setOpaque(false);
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(jLabel, gridBagConstraints);
			jPanel1.add(getJPanel2(), gridBagConstraints1);
			jPanel1.add(jLabel1, gridBagConstraints2);
			// Reusing the same constraints object after add is safe because GridBagLayout stores
			// its own copy at add time. So jLabel1 stays in row 1 and the user line goes to row 3.
			gridBagConstraints2.gridy = 3;
			// The user line is the localized caption followed by ": " and the name, for example
			// "caption: n/a" when no user was given.
			jPanel1.add(new JLabel(Messages.getString("DlgAbout.7")+": "+m_user), gridBagConstraints2); //$NON-NLS-1$ //$NON-NLS-2$
			jPanel1.add(getJPanel3(), gridBagConstraints13);
			jPanel1.add(jLabel2, gridBagConstraints21);
			jPanel1.add(jLabel3, gridBagConstraints3);
			jPanel1.add(jLabel4, gridBagConstraints5);
		}
		return jPanel1;
	}
	/**
	 * This method initializes m_btnOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getM_btnOK() {
		if (m_btnOK == null) {
			m_btnOK = new JButton();
			m_btnOK.setText("OK"); //$NON-NLS-1$
		}
		return m_btnOK;
	}
	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setOpaque(false);
		}
		return jPanel2;
	}
	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setOpaque(false);
		}
		return jPanel3;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Only the OK button is registered, but the source is still checked so that no other event
		// closes the modal dialog.
		if (e.getSource() == m_btnOK)
			dispose();
	}

}
