/*
 * Modal Swing dialog that edits one alarm's days, time, enabled flag and sound file, or builds a
 * new alarm when none is given. The constructor lays out the controls and fills them from the
 * alarm. loadRecentFiles fills the file combo from the client's XML config, and chooseFile puts a
 * picked file at the top of that list and saves the config. actionPerformed routes each button and
 * checkbox to chooseFile, setAlarm, deleteAlarm, dispose or one of the two enable-state helpers.
 * The last directory and the recent-list cap are static, so every dialog instance shares them.
 */
package com.drateto.netalarm.client;

import com.drateto.netalarm.common.Req;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This dialog is used for selecting days, time and sound for the alarm.
 *
 */
public class DlgSetAlarm extends JDialog implements ActionListener {
	/**
	 * Client used to read and save the config, to show error messages, and to send or delete the
	 * alarm.
	 */
	private AlarmClient m_client;
	/**
	 * Alarm being edited, or null for a new one; it decides the title, the height, the delete row
	 * and the server entry in the file combo.
	 */
	private Req.Alarm m_alarm;
	
	/**
	 * Whether the dialog was canceled or not. It should be checked
	 * using execute() method
	 */
	public boolean m_canceled = true;
	
	// controls
	private JCheckBox m_chkEnabled;
	/**
	 * Indexed by day number 0..6 rather than by display position, so setAlarm can copy box i
	 * straight into day[i] whichever day starts the week.
	 */
	private JCheckBox[] m_chkDay = new JCheckBox[7];
	private PnlSetTime m_pnlSetTime;
	private JComboBox m_cmbFile;
	private JButton m_btnFile;
	private JButton m_btnDelete;
	private JButton m_btnCancel;
	private JButton m_btnOK;
	
	// config attributes
	private static final String TAG_RECENT = "recent";
	private static final String ATTR_RECENT_NUM = "recent_num";
	private static final String ATTR_LAST_DIR = "last_dir";
	private static final String TAG_FILE = "file";
	private static final String ATTR_PATH = "path";
	
	/**
	 * Cap on how many recent file entries are read and written; a numeric recent_num attribute in
	 * the config replaces it on each load.
	 */
	private static int m_recentPathsToSave = 10; // this value can change from XML config
	/**
	 * Directory the file chooser opens in, where empty means the chooser's default. Being static,
	 * a folder picked in one dialog is reused by the next.
	 */
	private static String m_lastDir = ""; // this value can change from XML config
	
	/**
	 * Background icon for the dialog. Loaded from /com/drateto/netalarm/client/clock.gif
	 */
	public static ImageIcon s_iconClock = new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/clock.gif")); 
	
	/**
	 * Creates the dialog. If you need to create new alarm, use "null" for ar;. Else use alarm to
	 * edit.
	 * @param client - AlarmClient object
	 * @param ar - Alarm for editing or null if to create a new one
	 */
	public DlgSetAlarm(AlarmClient client, Req.Alarm ar) {
		super(client);
		m_client = client;
		m_alarm = ar;
		
		// Modal, so execute() blocks in setVisible until the dialog is disposed.
		setModal(true);
		int dh = 0; // dialog height
		if(ar == null)
			setTitle(Messages.getString("DlgSetAlarm.8"));//$NON-NLS-1$
		else {
			setTitle(Messages.getString("DlgSetAlarm.9"));//$NON-NLS-1$
			// The extra 35 px makes room for the delete row that only edit mode adds: a new alarm
			// gets 400x480 and an edit gets 400x515.
			dh = 35;
		}
		setSize(400, 480 + dh);
		setResizable(false);
        
		PnlBackGround pnlMain = new PnlBackGround(s_iconClock, 40, 120);
        pnlMain.setLayout(new BorderLayout());
        pnlMain.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        
        FlowLayout alignLeft = new FlowLayout();
        alignLeft.setAlignment(FlowLayout.LEFT);
		
        // main panel
        JPanel pnlCenter = new JPanel(new GridBagLayout());
        pnlCenter.setOpaque( false );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weighty = 0.1;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // day checkboxes
        {
	        JPanel pnlDayChecks = new JPanel(new GridBagLayout());
	        pnlDayChecks.setOpaque( false );
	        pnlCenter.add(pnlDayChecks, gbc);
	        {
	            gbc.gridx = 0;
	            int i = 0; // start from Sunday
	            if(client.getIsMondayFirst())
	            	i = 1;
	            // Display order wraps around the week: with Monday first, n runs 1..7 and j
	            // becomes 1,2,3,4,5,6,0, so index 0 is shown last; otherwise j runs 0..6.
	            for(int n = i; n < 7 + i; n++) {
	            	int j = n;
	            	if(j >= 7) j -= 7;
	            	m_chkDay[j] = new JCheckBox(Utils.day2String(j));
	                pnlDayChecks.add(m_chkDay[j], gbc);
	                gbc.gridx++;
	                if(ar != null)
	                	m_chkDay[j].setSelected(ar.day[j]);
	                // Indices 0 and 6, the two ends of a week that starts at index 0, are drawn in
	                // red.
	                if(j == 0 || j == 6)
	                	m_chkDay[j].setForeground(new Color(200, 0, 0));
	                // Each day box reports to actionPerformed so that the OK button is
	                // re-evaluated.
	                m_chkDay[j].addActionListener(this);
	                m_chkDay[j].setOpaque(false);
	            }
	        }
        }
        
        // time control
        gbc.gridy = 1;
        gbc.gridx = 0;
        
        // A new alarm starts at 0:20; an edited one starts at its stored time.
        int hour = 0;
    	int min = 20;
        if(ar != null) {
        	hour = ar.hours;
        	min = ar.minutes;
        }
        
        gbc.weighty = 0.1;
        gbc.anchor = GridBagConstraints.CENTER;
        JPanel pnlTime = new JPanel(new FlowLayout());
        pnlTime.setOpaque( false );
        pnlCenter.add(pnlTime, gbc);
        {
	        pnlTime.add(m_pnlSetTime = new PnlSetTime(hour, min));
        }
        
        // file controls
        gbc.gridy = 2;
        gbc.gridx = 0;
        gbc.weightx = 1;
        JPanel pnlFile = new JPanel(alignLeft);
        pnlFile.setOpaque( false );
        pnlCenter.add(pnlFile, gbc);
        {
	    	m_cmbFile = new JComboBox();
	    	m_cmbFile.setPreferredSize(new Dimension(250, 25));
	    	Path selectPath = null;
	    	if(ar != null) {
	    		// The edited alarm's file is marked as from the server, matching the first combo
	    		// entry that loadRecentFiles adds, so that entry is the one selected.
	    		selectPath = new Path(ar.file, true);
	    	}
	    	// Must run after m_cmbFile is created, because it fills that combo.
	    	loadRecentFiles(selectPath);
	    	
	    	m_btnFile = new JButton("..."); //$NON-NLS-1$
	    	pnlFile.add(new JLabel(Messages.getString("DlgSetAlarm.11"))); //$NON-NLS-1$
	    	pnlFile.add(m_cmbFile);
	    	pnlFile.add(m_btnFile);
        }
        
        // gap
        gbc.gridy = 3;
        gbc.gridx = 0;
        // The spacer's larger weighty takes most of the spare height, keeping the rows above it
        // near the top.
        gbc.weighty = 3;
        JPanel pnlSpacer = new JPanel();
        pnlSpacer.setOpaque( false );
		pnlCenter.add(pnlSpacer, gbc);
        
        // Bottom and buttons
        FlowLayout alignRight = new FlowLayout();
        alignRight.setAlignment(FlowLayout.RIGHT);
        
        // Delete row
        JPanel pnlDeleteRow = new JPanel(alignRight);
        pnlDeleteRow.setOpaque( false );
        pnlDeleteRow.add(m_btnDelete = new JButton(Messages.getString("DlgSetAlarm.12"))); //$NON-NLS-1$
        
        // Enabled row
        JPanel pnlEnabledRow = new JPanel(new BorderLayout());
        pnlEnabledRow.setOpaque( false );
        m_chkEnabled = new JCheckBox(Messages.getString("DlgSetAlarm.13"), true); //$NON-NLS-1$
        m_chkEnabled.setOpaque( false );
        // New alarms start enabled; an edited alarm shows its own flag.
        if(m_alarm != null)
        	m_chkEnabled.setSelected(m_alarm.enabled);
        pnlEnabledRow.add(m_chkEnabled, BorderLayout.WEST);
        // OK / Cancel
        JPanel pnlButtonsRight = new JPanel( alignRight );
        pnlButtonsRight.setOpaque( false );
        pnlButtonsRight.add(m_btnOK = new JButton(Messages.getString("DlgSetAlarm.14"))); //$NON-NLS-1$
        JPanel pnlGap = new JPanel();
        pnlGap.setOpaque( false );
        pnlButtonsRight.add(pnlGap);
        pnlButtonsRight.add(m_btnCancel = new JButton(Messages.getString("DlgSetAlarm.15"))); //$NON-NLS-1$
        pnlEnabledRow.add(pnlButtonsRight, BorderLayout.EAST);
                
        JPanel pnlBottom = new JPanel(new GridLayout(0, 1));
        pnlBottom.setOpaque( false );
		// The delete row is added only when editing, so deleteAlarm can only be reached with a
		// non-null m_alarm.
		if(ar != null)
			pnlBottom.add(pnlDeleteRow);
		pnlBottom.add(pnlEnabledRow);
                
        
        pnlMain.add(pnlCenter, BorderLayout.CENTER);
        pnlMain.add(pnlBottom, BorderLayout.SOUTH);
        
        setContentPane(pnlMain);
        
        // Listeners are attached after every control exists, since actionPerformed compares event
        // sources against these fields.
        m_btnFile.addActionListener(this);
        m_btnDelete.addActionListener(this);
        m_btnCancel.addActionListener(this);
        m_btnOK.addActionListener(this);
        m_chkEnabled.addActionListener(this);
        
        // Syncs the enabled states once at the start: a new alarm has no days ticked, so OK starts
        // disabled.
        setAlarmEnabled();
		setOKEnabled();
	}
	
	/**
	 * Shows the dialog and returns true if user has clicked OK, or false if has clicked "cancel"
	 * @return true - if user pressed OK, false - if "cancel"
	 */
	public boolean execute() {
		// For a modal dialog this call returns only after the dialog is disposed, so m_canceled is
		// read once the user is done.
		setVisible(true);
		// m_canceled starts true and Cancel only disposes, so Cancel yields false. Nothing in this
		// class sets it to false, but the field is public and the dialog is handed to the client's
		// setAlarm and deleteAlarm.
		return !m_canceled;
	}
	
	/**
	 * Loads the list of recently used files from config. 
	 * @param pathToSelect
	 */
	private void loadRecentFiles(Path pathToSelect) {
		((DefaultComboBoxModel)m_cmbFile.getModel()).removeAllElements(); // clear the file list
		
		// The combo is rebuilt from scratch on each call. The edited alarm's server file always
		// comes first and does not count against the recent-file cap.
		if(m_alarm != null) { // If the alarm was passed, then add its file as the current item
			((DefaultComboBoxModel)m_cmbFile.getModel()).addElement(new Path(m_alarm.file, true));
		}
		
		Document config = m_client.getConfig();
		if(config != null) { // If there is config at all
			Element elRoot = config.getDocumentElement();
			NodeList nlRecent = elRoot.getElementsByTagName(TAG_RECENT); // attempt to load recent files node
			if(nlRecent.getLength() > 0) { // if there are recent files
				Element elRecent = (Element)nlRecent.item(0); // There should be only one such a tag
				// Each reload also refreshes the shared last directory from the config, which
				// chooseFile has just written.
				m_lastDir = elRecent.getAttribute(ATTR_LAST_DIR); // obtain the last dir
				
				// read the number of recent files to save/load
				String strNum = elRecent.getAttribute(ATTR_RECENT_NUM);
				// An absent or non-numeric recent_num makes parseInt throw; the stack trace is
				// printed and the previous cap stays (10 on first use).
				try {
					m_recentPathsToSave = Integer.parseInt(strNum);
				} catch(NumberFormatException e) {
					e.printStackTrace();
				}
				
				// obtain recent files list
				NodeList nlFiles = elRecent.getElementsByTagName(TAG_FILE);
				// Only the first m_recentPathsToSave file entries are shown, as local paths with
				// fromServer false. Example: with a cap of 3 and five stored entries, the first
				// three appear.
				for(int n = 0; n < nlFiles.getLength() && n < m_recentPathsToSave; n++) {
					Element elFile = (Element)nlFiles.item(n);
					String path = elFile.getAttribute(ATTR_PATH);
					((DefaultComboBoxModel)m_cmbFile.getModel()).addElement(new Path(path, false));
				}
			}
			
			// Selected the file if we were called to edit existing alarm
			if(pathToSelect != null) {
				// JComboBox finds the item through Path.equals, which compares both path and
				// server flag, so a local recent entry with the same path is not the one chosen.
				m_cmbFile.setSelectedItem(pathToSelect);
			} else { // If we use this dialog for adding new alarm - unselect everything
				// Index -1 leaves nothing selected, so setAlarm reports an error until a file is
				// picked. This selection step runs only when a config exists.
				m_cmbFile.setSelectedIndex(-1);
			}
		}
	}
	
	/**
	 * This class filters MP3 files, used in chooseFile()
	 *
	 */
	private class MusicFileFilter extends FileFilter {
        /**
         * Directories are accepted so the user can browse into them. Other files pass only when
         * the text after the last dot is mp3 in any case. Example: "Song.MP3" passes, but "readme"
         * has no dot, gets an empty extension and is rejected.
         */
        public boolean accept(File f) {
        	String name = f.getName();
        	int dotIndex = name.lastIndexOf('.'); // find the file extension
        	String ext = "";  //$NON-NLS-1$
        	if(dotIndex > -1)
        		ext = name.substring(dotIndex+1);
        	if(!ext.equalsIgnoreCase("mp3") && !f.isDirectory())  //$NON-NLS-1$
        		return false;
            return true;
        }

        public String getDescription() {
            return Messages.getString("DlgSetAlarm.6"); //$NON-NLS-1$
        }
	}
	
	/**
	 * This class is used for displaying file paths in combo box
	 *
	 */
	private class Path {
		/**
		 * Full path as stored: either the server's file value or a local absolute path.
		 */
		private String m_path;
		/**
		 * True for the alarm's existing file on the server; setAlarm then sends no file name and
		 * no local path.
		 */
		private boolean m_fromServer;
		
		public Path(String path, boolean fromServer) {
			m_path = path;
			m_fromServer = fromServer;
		}
		
		@Override
		public String toString() {
			// Only the last path element is shown, with a localized suffix for server entries, so
			// two paths ending in the same name look alike in the combo.
			File f = new File(m_path);
			if(m_fromServer) // if that is an alarm, loaded from the server, 
						     // notify the used with the label (server)
				return f.getName() + Messages.getString("DlgSetAlarm.7"); //$NON-NLS-1$
			else
				return f.getName();
		}
		
		public String getPath() {
			return m_path;
		}
		
		/**
		 * Bare file name, which setAlarm sends as the alarm's file for local picks.
		 */
		public String getName() {
			File f = new File(m_path);
			return f.getName();
		}
		
		public boolean isFromServer() {
			return m_fromServer;
		}
		
		@Override
		public boolean equals(Object obj) {
			if(obj instanceof Path) {
				String otherPath = ((Path)obj).getPath();
				// Path is compared null-safely and origin must match as well, which is how
				// setSelectedItem tells the server entry apart from a local entry with the same
				// path.
				if(((m_path == null) ? (otherPath == null) : m_path.equals(otherPath)) && (((Path)obj).isFromServer() == m_fromServer)) {
					return true;
				}
				else
					return false;
			} else
				return false;
		}
	}
	
	/**
	 * Displays the dialog to choose MP3 file from disk. If file is choosed, it will be displayed
	 * in the combo box, along with the old one.
	 */
	private void chooseFile() {
		JFileChooser dlg = new JFileChooser();
		// An empty last directory leaves the chooser at its default start folder.
		if(m_lastDir.length() > 0)
			dlg.setCurrentDirectory(new File(m_lastDir));
		dlg.addChoosableFileFilter(new MusicFileFilter());
		if(dlg.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File f = dlg.getSelectedFile();
			// Stored before the config write, so the saved last_dir is the picked file's folder.
			m_lastDir = f.getParent();
			
			Document config = m_client.getConfig();
			if(config != null) { // if the config is presented
				Element elRoot = config.getDocumentElement();
				NodeList nlRecent = elRoot.getElementsByTagName(TAG_RECENT);
				Element elRecent;
				
				// obtain recently used files tag (create one if it is absent)
				if(nlRecent.getLength() == 0) {
					// The recent element is created on first use, so the list can be saved even if
					// the config had none.
					elRecent = config.createElement(TAG_RECENT);
					elRoot.appendChild(elRecent);
				} else
					elRecent = (Element)nlRecent.item(0);
				// Writes the current cap back, so recent_num is present after any pick.
				elRecent.setAttribute(ATTR_RECENT_NUM, String.valueOf(m_recentPathsToSave));
				elRecent.setAttribute(ATTR_LAST_DIR, m_lastDir);
				
				// first, obtain the current list of files
				// and put the selected one at the top
				NodeList nlFiles = elRecent.getElementsByTagName(TAG_FILE);
				Vector<Element> vecElFiles = new Vector<Element>();
				Element elNewFile = config.createElement(TAG_FILE);
				elNewFile.setAttribute(ATTR_PATH, f.getAbsolutePath());
				// The new pick goes first. Older entries follow in their stored order, and any
				// entry with the same absolute path is dropped. Example with stored a,b,c and a
				// cap of 3: picking b gives b,a,c, and picking d gives d,a,b.
				vecElFiles.add(elNewFile);
				
				// loop through all recent files
				for(int n = 0; n < nlFiles.getLength(); n++) {
					Element elFile = (Element)nlFiles.item(n);
					if(!elFile.getAttribute(ATTR_PATH).equals(f.getAbsolutePath())) { // if it's not the same file
						vecElFiles.add(elFile);
					}
				}
				
				// delete all files
				// in the reverse order
				for(int n = nlFiles.getLength()-1; n >= 0; n--) {
					elRecent.removeChild(nlFiles.item(n));
				}
					
				// add the ones we have
				for(int n = 0; n < m_recentPathsToSave && n < vecElFiles.size(); n++) {
					elRecent.appendChild(vecElFiles.get(n));
				}
					
				
				// Saved before the combo reload, so loadRecentFiles reads the updated list.
				m_client.saveConfig(config); // save new config
			}
			
			// Rebuilds the combo and selects the new local pick, matched through Path.equals.
			// Without a config the pick is not listed, because loadRecentFiles then adds only the
			// edited alarm's server file.
			loadRecentFiles(new Path(f.getAbsolutePath(), false));
		}
	}
	
	/**
	 * Sets new alarm or changes existing alarm, based on what was passed to constructor
	 * This is done using AlarmClient
	 */
	private void setAlarm() {
		Req.Alarm sendAlarm;
		// if the alarm was passed to constructor (i.e. setting existing alarm),
		// copy it and set filename to null
		// (filename will be set below to either null if from server, or to filename
		// if it's stored locally - this is done to specify, if we need to send file data
		// to the server)
		if(m_alarm != null) {
			// Editing starts from a copy, so the stored alarm is untouched until the client
			// applies the change. The file is cleared here and set below only for local picks.
			sendAlarm = m_alarm.getCopy();
			sendAlarm.file = null;
		} else // if we are adding new alarm, just create empty one
			sendAlarm = new Req.Alarm();
		sendAlarm.enabled = m_chkEnabled.isSelected();
		int i;
		for(i = 0; i < 7; i++)
			sendAlarm.day[i] = m_chkDay[i].isSelected();
		
		// obtain alarm hours
		boolean error = false;
		try {
			sendAlarm.hours = m_pnlSetTime.getHour();
		} catch(NumberFormatException e) {
			error = true;
		}
		// 24 is accepted as midnight: 24 becomes 0, while 25 or -1 fails the range check.
		if(sendAlarm.hours == 24)
			sendAlarm.hours = 0;
		// Any failure shows an error and returns with the dialog still open, so nothing is sent.
		if(error || (sendAlarm.hours < 0) || (sendAlarm.hours > 23)) {
			m_client.errorMsg(Messages.getString("DlgSetAlarm.19")); //$NON-NLS-1$
			return;
		}
		
		// obtain alarm minutes
		error = false;
		try {
			sendAlarm.minutes = m_pnlSetTime.getMin();
		} catch(NumberFormatException e) {
			error = true;
		}
		if(error || (sendAlarm.minutes < 0) || (sendAlarm.minutes > 59)) {
			m_client.errorMsg(Messages.getString("DlgSetAlarm.20")); //$NON-NLS-1$
			return;
		}
		
		// Null means nothing is selected, as after loading a new alarm with no file picked.
		Path path = (Path)m_cmbFile.getSelectedItem();
		if(path == null) {
			m_client.errorMsg(Messages.getString("DlgSetAlarm.21")); //$NON-NLS-1$
			return;
		}
		String sendPath = null;
		// A local pick sends its bare name as the alarm file plus its full path; a server entry
		// sends neither, leaving file null from the copy above. Example: local "/music/wake.mp3"
		// sends file "wake.mp3" and path "/music/wake.mp3".
		if(!path.m_fromServer) {
			sendAlarm.file = path.getName();
			sendPath = path.getPath();
		}
		
		// The dialog itself is passed along; this method neither disposes the dialog nor changes
		// m_canceled.
		m_client.setAlarm(sendAlarm, sendPath, this);
	}
	
	/**
	 * Deletes the alarm being edited
	 */
	public void deleteAlarm() {
		// Relies on m_alarm being non-null, which holds because the delete button is shown only in
		// edit mode.
		m_client.deleteAlarm(m_alarm.id, this);
	}
	
	/**
	 * This method enables or disables alarm controls. It should be used if user
	 * checks or unchecks the "enabled" checkbox
	 */
	public void setAlarmEnabled() {
		// Only the day boxes, the file combo and the browse button follow the enabled box; the
		// time panel and the OK button keep their state.
		boolean enabled = m_chkEnabled.isSelected();
		m_btnFile.setEnabled(enabled);
		int i;
		for(i = 0; i < 7; i++)
			m_chkDay[i].setEnabled(enabled);
		m_cmbFile.setEnabled(enabled);
	}
	
	/**
	 * Sets OK button to enabled if the user has selected at
	 * least one day the alarm. If not - disable the button.
	 */
	public void setOKEnabled() {
		// Starts disabled and is enabled at the first ticked day, so an alarm cannot be saved with
		// no days.
		m_btnOK.setEnabled(false);
		for(int n = 0; n < 7; n++)
			if(m_chkDay[n].isSelected()) {
				m_btnOK.setEnabled(true);
				break;
			}
	}
	
	/**
	 * Processes button clicks. Generally speaking is does the following:
	 * m_btnFile - displays file dialog for choosing the file.
	 *   After file is selected the combo box is updated and the new item is displayed
	 * m_btnDelete - deletes the current alarm (if it is editing)
	 * m_btnCancel - closes the dialog without saving anything
	 * m_btnOK - updates alarm and sends it to the server
	 * m_chkEnabled - User has clicked on the "enabled" checkbox.
	 *   setAlarmEnabled() is executed to enable or disable controls
	 * m_chkDay - User has check or uncheck days check box. setOKEnabled() is called
	 *   to make the OK button enabled or disabled
	 */
	public void actionPerformed(ActionEvent e) {
		// Sources are compared by identity; anything not matched here falls through to the day-box
		// scan.
		if(e.getSource() == m_btnFile) {
			chooseFile();
		} else if(e.getSource() == m_btnCancel) {
			// Disposing without touching m_canceled makes execute() return false.
			dispose();
		} else if(e.getSource() == m_btnOK) {
			setAlarm();
		} else if(e.getSource() == m_btnDelete) {
			deleteAlarm();
		} else if(e.getSource() == m_chkEnabled) {
			setAlarmEnabled();
		} else {
			// Only day boxes match in this loop; a source that matches nothing is ignored.
			for(int n = 0; n < 7; n++)
				if(e.getSource() == m_chkDay[n]) {
					setOKEnabled();
					break;
				}
		}
	}

}
