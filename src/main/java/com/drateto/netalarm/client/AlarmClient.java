/*
 * Runs a Swing client that logs in to an alarm server, shows its alarms grouped by weekday, and
 * sends edits and preferences back to it. The constructor restores window bounds and the mode from
 * a cached XML config, builds the toolbar, list and status panels, and shows a login card:
 * PnlLogin for a remote server, PnlConnect for the local one. Each exchange opens a socket and
 * writes a Req.Request holding the request code and m_pass, then any payload. It reads a header
 * checked by processHeader, then the result through a class-filtered ObjectInputStream. Login
 * switches to the alarm card and sets m_logined, and refresh() then reloads the list. m_host,
 * m_pass, m_logined, m_xmlConfig and m_lastBounds are shared by the request dialogs, the login
 * path and the window listeners.
 */
package com.drateto.netalarm.client;

import com.drateto.licgen.client.IWebRegListener;
import com.drateto.licgen.client.Registrator;
import com.drateto.licgen.common.AKeyGen;
import com.drateto.netalarm.common.Req;
import com.drateto.netalarm.common.XmlUtils;
import com.drateto.netalarm.licgen.KeyGen;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The frame listens to its own toolbar buttons, its size and position changes, its closing, and
 * the registration callbacks that Registrator delivers through IWebRegListener.
 */
@SuppressWarnings("serial")
public class AlarmClient extends JFrame implements ActionListener, ComponentListener, WindowListener, IWebRegListener {
   /**
    * Thrown by processHeader when the server header reports an error. The text is kept in m_msg,
    * not passed to super, so getMessage() returns null and callers read m_msg instead.
    */
   public class LoginException extends Exception {
      public LoginException(String msg) {
         m_msg = msg;
      }
      public String m_msg;
   }

   // ------------------------------------------------------------------------------------------------
   public class DlgREQSetPrefs extends DlgRequest {
      /**
       * Keeps the preferences to send and the preferences dialog, which may be null, to close on
       * success.
       */
      public DlgREQSetPrefs(AlarmClient parentFrame, Req.Prefs prefs, DlgPref dlg) {
         super(parentFrame);
         setTitle(Messages.getString("AlarmClient.0")); //$NON-NLS-1$
         m_prefs = prefs;
         m_dlg = dlg;
      }
      private Req.Prefs m_prefs;
      private DlgPref m_dlg;
      
      @Override
      protected boolean run() {
         try {
            Req.Request req = createRequest(Req.REQ_SET_PREFS);
            ObjectOutputStream oos = new ObjectOutputStream(m_socket.getOutputStream());
            oos.writeObject(req);
            oos.writeObject(m_prefs);

            ObjectInputStream ois = openInputStream(m_socket);
            try {
               // The header always comes before the Response object; a login error skips
               // everything below and reaches the LoginException handler.
               processHeader(ois);
               Req.Response resp = (Req.Response) ois.readObject();
               if (processResponse(resp)) {
                  // This is updated before the config so the saved entry and later requests agree
                  // on the new password.
                  m_pass = m_prefs.pass;
                  Document xmlConf = getConfig();
                  Element elRoot = xmlConf.getDocumentElement();
                  NodeList nlServers = elRoot.getElementsByTagName(TAG_SERVERS);
                  // Only an existing servers element with a server entry matching m_host is
                  // rewritten, and only the first match. A host with no stored entry gets nothing
                  // added here.
                  if (nlServers.getLength() > 0) {
                     Element elServers = (Element)nlServers.item(0);
                     NodeList nlServer = elServers.getElementsByTagName(TAG_SERVER);
                     for (int n = 0; n < nlServer.getLength(); n++) {
                        Element elHost = (Element)nlServer.item(n);
                        if (elHost.getAttribute(ATTR_HOST).equals(m_host)) {
                           elHost.setAttribute(ATTR_PASS, m_pass);
                           saveConfig(xmlConf);
                           break;
                        }
                     }
                  }
                  if (m_dlg != null)
                     m_dlg.dispose();
                  // The list is fetched on a fresh socket because refreshList closes the socket it
                  // is given and m_socket still belongs to this exchange.
                  refreshList(createSocket());
                        
               }
            }
            catch (ClassNotFoundException e) {
               e.printStackTrace();
               errorMsg(Messages.getString("AlarmClient.1")); //$NON-NLS-1$
            }
            catch (LoginException e) {
               logout(true);
            }
            m_socket.close();
         }
         catch (IOException e) {
            e.printStackTrace();
            errorMsg(Messages.getString("AlarmClient.13")); //$NON-NLS-1$
         }
         return true;
      }
   }
   // ------------------------------------------------------------------------------------------------
   public void refreshList(Socket socket) {
      // Cleared first so that any failure below leaves it null and reaches the error message after
      // the try.
      m_alarmsList = null;
      // The try-with-resources on an existing variable closes the caller's socket on every path,
      // including exceptions.
      try (socket) {
         Req.Request req = createRequest(Req.REQ_GET_LIST);
         ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
         oos.writeObject(req);
         ObjectInputStream ois = openInputStream(socket);
         processHeader(ois);
         m_alarmsList = (Req.AlarmsVector) ois.readObject();
         // The server's clock travels with the list, and the status panel shows that time.
         m_pnlTime.setServerTime(m_alarmsList.serverTime);
      }
      catch (IOException e) {
         e.printStackTrace();
         errorMsg(Messages.getString("AlarmClient.13")); //$NON-NLS-1$
      }
      catch (LoginException e) {
         logout(true);
      }
      catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
      // Reached after an IO, login or class failure, because each leaves m_alarmsList null. The
      // list panel is then left as it was.
      if (m_alarmsList == null) {
         errorMsg(Messages.getString("AlarmClient.4")); //$NON-NLS-1$
         return;
      }
      // Each day adds three rows to m_pnlList: a header label, that day's alarm panel, and an
      // empty spacer panel. gridy is advanced after each row.
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.weightx = 2;
      gbc.gridy = 0;
      m_pnlList.removeAll();
      // Indexed by day number 0..6, not by display position, so alarms can be placed by their day
      // index whatever the display order.
      JPanel[] pnlAlarms = new JPanel[7];
      // delta rotates the display order. With delta 1, n runs 1..7, and 7 wraps to 0, giving the
      // order 1,2,3,4,5,6,0. With delta 0 the order is 0..6.
      int delta = 0;
      if (getIsMondayFirst()) {
         delta = 1;
      }
      for (int n = delta; n < 7 + delta; n++) {
         int number = n;
         if (number >= 7) {
            number -= 7;
         }
         JLabel lblHeader = new JLabel(Utils.day2FullString(number));
         lblHeader.setFont(lblHeader.getFont().deriveFont(20.0F));
         // The days numbered 0 and 6 get a red header whichever order is used.
         if (number == 0 || number == 6) {
            lblHeader.setForeground(new Color(200, 0, 0));
         }
         m_pnlList.add(lblHeader, gbc);
         gbc.gridy++;
         pnlAlarms[number] = new JPanel(new GridBagLayout());
         pnlAlarms[number].setBackground(new Color(240, 240, 240));
         m_pnlList.add(pnlAlarms[number], gbc);
         gbc.gridy++;
         JPanel pnl1 = new JPanel();
         pnl1.setBackground(m_pnlList.getBackground());
         m_pnlList.add(pnl1, gbc);
         gbc.gridy++;
      }
      // From here the same constraints serve the day panels and the final filler. gridy -1 is
      // GridBagConstraints.RELATIVE, so each added alarm goes below the previous one. weighty 3
      // lets the filler take up the spare height.
      gbc.weighty = 3;
      JPanel pnl = new JPanel();
      gbc.gridx = 0;
      gbc.gridy = -1;
      // Records which day panels got at least one alarm, so the empty ones can get a placeholder
      // afterwards.
      boolean[] added = new boolean[7];
      for (int n = 0; n < m_alarmsList.size(); n++) {
         Req.Alarm alarm = m_alarmsList.getAlarm(n);
         // An alarm set for several days is split into one panel per day. For example, an alarm
         // with day[1] and day[3] true yields two PnlAlarm panels, and each copy has only its own
         // day set.
         for (int day = 0; day < 7; day++) {
            if (alarm.day[day]) {
               Req.Alarm subAlarm = alarm.getCopy();
               // Make the only day for each alarm
               for (int i = 0; i < 7; i++) {
                  // Only the copy from getCopy is changed here; the alarm in m_alarmsList is not
                  // touched by this loop.
                  subAlarm.day[i] = (i == day);
               }
               PnlAlarm pnlAlarm = new PnlAlarm(this, subAlarm);
               pnlAlarms[day].add(pnlAlarm, gbc);
               added[day] = true;
            }
         }
      }
      for (int n = delta; n < 7 + delta; n++) {
         int number = n;
         if (number >= 7) {
            number -= 7;
         }
         // A day with no alarms gets an italic placeholder label, and its panel takes the list
         // background instead of the grey one.
         if (!added[number]) {
            JLabel lbl = new JLabel(Messages.getString("AlarmClient.5")); //$NON-NLS-1$
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            lbl.setBackground(m_pnlList.getBackground());
            pnlAlarms[number].setBackground(m_pnlList.getBackground());
            pnlAlarms[number].add(lbl, gbc);
         }
      }
      // This filler is added last with weighty 3, so it takes the spare height below the day rows.
      pnl.setBackground(m_pnlList.getBackground());
      m_pnlList.add(pnl, gbc);
      // The list's children were replaced after the frame was laid out, so a revalidate and
      // repaint are needed to show them.
      m_pnlList.revalidate();
      repaint();
   }
   // ------------------------------------------------------------------------------------------------
   public class DlgREQRefreshList extends DlgRequest {
      /**
       * The progress dialog for reloading the list. Its run passes the dialog's own socket to
       * refreshList, which closes it.
       */
      public DlgREQRefreshList(AlarmClient parentFrame) {
         super(parentFrame);
         setTitle(Messages.getString("AlarmClient.6")); //$NON-NLS-1$
      }
      @Override
      protected boolean run() {
         refreshList(m_socket);
         return true;
      }
   }
   // ------------------------------------------------------------------------------------------------
   public class DlgREQDeleteAlarm extends DlgRequest {
      /**
       * id names the alarm to remove, and dlg is the edit dialog to close on success, which may be
       * null.
       */
      public DlgREQDeleteAlarm(AlarmClient parentFrame, int id, DlgSetAlarm dlg) {
         super(parentFrame);
         setTitle(Messages.getString("AlarmClient.7")); //$NON-NLS-1$
         m_dlg = dlg;
         m_id = id;
      }
      private int m_id;
      private DlgSetAlarm m_dlg;

      @Override
      protected boolean run() {
         try {
            Req.Request req = createRequest(Req.REQ_REMOVE_ALARM);
            ObjectOutputStream oos = new ObjectOutputStream(m_socket.getOutputStream());
            oos.writeObject(req);
            oos.writeObject(new Integer(m_id));

            ObjectInputStream ois = openInputStream(m_socket);
            try {
               processHeader(ois);
               Req.Response resp = (Req.Response) ois.readObject();
               if (processResponse(resp)) {
                  if (m_dlg != null) {
                     m_dlg.m_canceled = false;
                     m_dlg.dispose();
                  }
                  refreshList(createSocket());
               }
            }
            catch (ClassNotFoundException e) {
               e.printStackTrace();
               errorMsg(Messages.getString("AlarmClient.1")); //$NON-NLS-1$
            }
            catch (LoginException e) {
               logout(true);
            }
            m_socket.close();
         }
         catch (IOException e) {
            e.printStackTrace();
            // An IO failure here shows a different message from the other requests.
            errorMsg(Messages.getString("AlarmClient.9")); //$NON-NLS-1$
         }
         return true;
      }
   }
   // ------------------------------------------------------------------------------------------------
   public class DlgREQSetAlarm extends DlgRequest {
      /**
       * soundPath may be null, and then no Sound object follows the alarm on the stream.
       */
      public DlgREQSetAlarm(AlarmClient parentFrame, Req.Alarm alarm, String soundPath, DlgSetAlarm dlg) {
         super(parentFrame);
         setTitle(Messages.getString("AlarmClient.10")); //$NON-NLS-1$
         m_alarm = alarm;
         m_soundPath = soundPath;
         m_dlg = dlg;
      }
      private Req.Alarm m_alarm;
      private String m_soundPath;
      private DlgSetAlarm m_dlg;

      @Override
      protected boolean run() {
         try {
            Req.Request req = createRequest(Req.REQ_SET_ALARM);
            ObjectOutputStream oos = new ObjectOutputStream(m_socket.getOutputStream());
            oos.writeObject(req);
            oos.writeObject(m_alarm);
            if (m_soundPath != null) {
               Req.Sound sound = Req.Sound.getSound(new File(m_soundPath));
               oos.writeObject(sound);
               if (sound.data.size() == 0) {
                  errorMsg(Messages.getString("AlarmClient.11")); //$NON-NLS-1$
               }
            }

            ObjectInputStream ois = openInputStream(m_socket);
            try {
               processHeader(ois);
               Req.Response resp = (Req.Response) ois.readObject();
               if (processResponse(resp)) {
                  if (m_dlg != null) {
                     m_dlg.m_canceled = false;
                     m_dlg.dispose();
                  }
                  refreshList(createSocket());
               }
            }
            catch (ClassNotFoundException e) {
               e.printStackTrace();
               errorMsg(Messages.getString("AlarmClient.1")); //$NON-NLS-1$
            }
            catch (LoginException e) {
               logout(true);
            }
            m_socket.close();
         }
         catch (IOException e) {
            e.printStackTrace();
            errorMsg(Messages.getString("AlarmClient.13")); //$NON-NLS-1$
         }
         return true;
      }
   }
   // ------------------------------------------------------------------------------------------------
   public class DlgREQGetPrefs extends DlgRequest {
      /**
       * m_client keeps the frame as an AlarmClient, because DlgPref is built with it.
       */
      public DlgREQGetPrefs(AlarmClient parentFrame) {
         super(parentFrame);
         m_client = parentFrame;
         setTitle(Messages.getString("AlarmClient.14")); //$NON-NLS-1$
      }
      private AlarmClient m_client;

      @Override
      protected boolean run() {
         try {
            Req.Request req = createRequest(Req.REQ_GET_PREFS);
            ObjectOutputStream oos = new ObjectOutputStream(m_socket.getOutputStream());
            oos.writeObject(req);

            ObjectInputStream ois = openInputStream(m_socket);
            try {
               processHeader(ois);
               Req.Prefs prefs = (Req.Prefs) ois.readObject();
               DlgPref dlg = new DlgPref(m_client);
               dlg.setLocationRelativeTo(m_client);
               if (prefs != null) {
                  dlg.m_txtPass.setText(m_pass);
               }
               // This progress dialog is disposed before the preferences dialog is shown.
               dispose();
               dlg.m_chkMondayIsFirst.setSelected(getIsMondayFirst());
               dlg.setVisible(true);
            }
            catch (ClassNotFoundException e) {
               e.printStackTrace();
               errorMsg(Messages.getString("AlarmClient.1")); //$NON-NLS-1$
            }
            catch (LoginException e) {
               logout(true);
            }
            m_socket.close();
         }
         catch (IOException e) {
            e.printStackTrace();
            errorMsg(Messages.getString("AlarmClient.13")); //$NON-NLS-1$
         }
         return true;
      }
   }
   // ------------------------------------------------------------------------------------------------
   public AlarmClient() {
      // The look and feel is set before any component is created so that all of them use it. If it
      // fails, the trace is printed and the default look and feel stays.
      try {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (UnsupportedLookAndFeelException e) {
         e.printStackTrace();
      }
      catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
      catch (IllegalAccessException e) {
         e.printStackTrace();
      }
      catch (InstantiationException e) {
         e.printStackTrace();
      }
      setTitle(Messages.getString("AlarmClient.17")); //$NON-NLS-1$
      setIconImage(s_iconNetAlarm.getImage());
      // The card panel holds the alarm view under PANEL_ALARM and the login or connect panel under
      // PANEL_LOGIN. login() and logout() switch between the two.
      m_pnlCard = new JPanel(new CardLayout());
      m_pnlCard.setDoubleBuffered(true);
      JPanel pnlRoot = new PnlBorder(new BorderLayout());
      pnlRoot.add(m_pnlCard, BorderLayout.CENTER);
      this.setContentPane(pnlRoot);
      JPanel pnlAlarm = new JPanel(new BorderLayout());
      m_pnlCard.add(pnlAlarm, PANEL_ALARM);
      addWindowListener(this);
      // If the file is missing or malformed, getConfig creates it, so elRoot exists here.
      Document xmlConf = getConfig();
      Element elRoot = xmlConf.getDocumentElement();
      
      // Local mode is turned on only when the attribute equals "true" exactly; any other value, or
      // none, means remote.
      m_localVersion = elRoot.getAttribute(ATTR_LOCAL_VERSION).equals(VAL_TRUE);
      // Read last window position form xml configuration file.
      int width = MIN_WIDTH;
      // A stored width is used only if it is larger than MIN_WIDTH. A missing or non-numeric value
      // throws NumberFormatException and leaves the default, so "400" or "" both give 550.
      String swidth = elRoot.getAttribute(ATTR_WIDTH);
      try {
         int w = Integer.valueOf(swidth);
         if (w > MIN_WIDTH)
            width = w;
      }
      catch (NumberFormatException e) {
      }
      int height = MIN_HEIGHT;
      String sheight = elRoot.getAttribute(ATTR_HEIGHT);
      try {
         int h = Integer.valueOf(sheight);
         if (h > MIN_HEIGHT)
            height = h;
      }
      catch (NumberFormatException e) {
      }
      // By default the window is centred. For example, a 1920x1080 screen and a 550x650 window
      // give left 685 and top 215. Stored left and top values replace these without any range
      // check.
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      int left = ((int)d.getWidth() - width) / 2;
      try { left = Integer.valueOf(elRoot.getAttribute(ATTR_LEFT)); }
      catch (NumberFormatException e) {}
      int top = ((int)d.getHeight() - height) / 2;
      try { top = Integer.valueOf(elRoot.getAttribute(ATTR_TOP)); }
      catch (NumberFormatException e) {}
      setBounds(left, top, width, height);
      // Seeds the normal-state bounds that componentMoved, componentResized and saveConfig read.
      m_lastBounds = getBounds();

      // Create button panel
      FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 0, 0);
      // The four toolbar buttons share one style: no focus ring, no filled background, and text
      // under the icon. Each has its own normal, rollover and pressed icons.
      m_pnlTools = new JPanel(layout);
      m_pnlTools.setBackground(Const.COLOR_TOOL_PANELS);
      m_pnlTools.add(m_btnAdd = new JButton(Messages.getString("AlarmClient.18"))); //$NON-NLS-1$
      m_btnAdd.setFocusPainted(false);
      m_btnAdd.setContentAreaFilled(false);
      m_btnAdd.setVerticalTextPosition(SwingConstants.BOTTOM);
      m_btnAdd.setHorizontalTextPosition(SwingConstants.CENTER);
      m_btnAdd.setFont(m_btnAdd.getFont().deriveFont(Font.BOLD));
      m_btnAdd.setIcon(s_iconAdd);
      m_btnAdd.setRolloverIcon(s_iconAddOnMove);
      m_btnAdd.setPressedIcon(s_iconAddOnPress);
      
      m_pnlTools.add(m_btnPref = new JButton(Messages.getString("AlarmClient.19"))); //$NON-NLS-1$
      m_btnPref.setFocusPainted(false);
      m_btnPref.setContentAreaFilled(false);
      m_btnPref.setVerticalTextPosition(SwingConstants.BOTTOM);
      m_btnPref.setHorizontalTextPosition(SwingConstants.CENTER);
      m_btnPref.setFont(m_btnPref.getFont().deriveFont(Font.BOLD));
      m_btnPref.setIcon(s_iconPref);
      m_btnPref.setRolloverIcon(s_iconPrefOnMove);
      m_btnPref.setPressedIcon(s_iconPrefOnPress);

      m_pnlTools.add(m_btnAbout = new JButton(Messages.getString("AlarmClient.20"))); //$NON-NLS-1$
      m_btnAbout.setFocusPainted(false);
      m_btnAbout.setContentAreaFilled(false);
      m_btnAbout.setVerticalTextPosition(SwingConstants.BOTTOM);
      m_btnAbout.setHorizontalTextPosition(SwingConstants.CENTER);
      // The About and Logout buttons take their bold font from the preferences button, which gives
      // the same result.
      m_btnAbout.setFont(m_btnPref.getFont().deriveFont(Font.BOLD));
      m_btnAbout.setIcon(s_iconAbout);
      m_btnAbout.setRolloverIcon(s_iconAboutOnMove);
      m_btnAbout.setPressedIcon(s_iconAboutOnPress);

      m_pnlTools.add(m_btnLogout = new JButton(Messages.getString("AlarmClient.21"))); //$NON-NLS-1$
      m_btnLogout.setFocusPainted(false);
      m_btnLogout.setContentAreaFilled(false);
      m_btnLogout.setVerticalTextPosition(SwingConstants.BOTTOM);
      m_btnLogout.setHorizontalTextPosition(SwingConstants.CENTER);
      m_btnLogout.setFont(m_btnPref.getFont().deriveFont(Font.BOLD));
      m_btnLogout.setIcon(s_iconExit);
      m_btnLogout.setRolloverIcon(s_iconExitOnMove);
      m_btnLogout.setPressedIcon(s_iconExitOnPress);
      
      pnlAlarm.add(m_pnlTools, BorderLayout.NORTH);

      // Creating main panel.
      m_pnlList = new JPanel(new GridBagLayout());
      // The list panel is white with a 15-pixel margin. refreshList fills it again on every
      // reload.
      m_pnlList.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
      m_pnlList.setBackground(new Color(255, 255, 255));
      
      m_scrlList = new JScrollPane(m_pnlList);
      m_scrlList.setWheelScrollingEnabled(true);
      // Each wheel notch or arrow click scrolls 30 pixels.
      m_scrlList.getVerticalScrollBar().setUnitIncrement(30);
      pnlAlarm.add(m_scrlList, BorderLayout.CENTER);
      
      // Create status panel

      JPanel pnlStatus = new JPanel(new BorderLayout());
      pnlStatus.setBackground(Const.COLOR_TOOL_PANELS);
      // The time panel shows the server time that each refreshList passes to it.
      m_pnlTime = new PnlShowDateTime();
      pnlStatus.add(new PnlURL(this, "http://www.vendor.example"), BorderLayout.WEST); //$NON-NLS-1$
      JPanel pnlBrdr = new JPanel(new BorderLayout());
      pnlBrdr.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      pnlBrdr.add(m_pnlTime, BorderLayout.CENTER);
      pnlBrdr.setBackground(Const.COLOR_TOOL_PANELS);
      pnlStatus.add(pnlBrdr, BorderLayout.EAST);
      pnlAlarm.add(pnlStatus, BorderLayout.SOUTH);
      
      // Adding event listeners
      m_btnAdd.addActionListener(this);
      m_btnPref.addActionListener(this);
      m_btnAbout.addActionListener(this);
      m_btnLogout.addActionListener(this);
      // Resize and move events keep m_lastBounds up to date for the next start.
      addComponentListener(this);
      synchronized (this) { // the connect panel's thread shows the list only after this block
      // Only one of the two panels is created, and both go under the same card name. m_pnlLogin
      // stays null in local mode, so refreshLogin and login check m_localVersion before using it.
      if (m_localVersion) {
         m_pnlConnect = new PnlConnect(this);
         m_pnlCard.add(m_pnlConnect, PANEL_LOGIN);
      } else {
         m_pnlLogin = new PnlLogin(this);
         m_pnlCard.add(m_pnlLogin, PANEL_LOGIN);
      }
      ((CardLayout)m_pnlCard.getLayout()).show(m_pnlCard, PANEL_LOGIN);
      }
      // In remote mode m_logined is still false, so this fills the login form from the config.
      if (!m_localVersion)
         refresh();
   }
   // ------------------------------------------------------------------------------------------------
   public Socket createSocket() throws IOException {
      // Local mode always connects to localhost. Remote mode connects to m_host. Both use m_port.
      if (m_localVersion)
         return new Socket(InetAddress.getByName("localhost"), //$NON-NLS-1$
               m_port);
      return new Socket(InetAddress.getByName(m_host), m_port);
   }
   // ------------------------------------------------------------------------------------------------
   private static ObjectInputStream openInputStream(Socket socket) throws IOException {
      // Every server reply is read through this subclass, which filters class names before
      // resolving them. Array prefixes are removed first. A primitive array such as "[I" (length
      // dims+1) is resolved at once, and an object array such as
      // "[[Lcom.drateto.netalarm.common.Req$Alarm;" is reduced to its element class. Only names
      // under "java." or "com.drateto.netalarm." are resolved; any other name throws
      // InvalidClassException, which callers handle as an IOException.
      return new ObjectInputStream(socket.getInputStream()) {
         @Override
         protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            String name = desc.getName();
            int dims = 0;
            while (dims < name.length() && name.charAt(dims) == '[')
               dims++;
            if (dims > 0) {
               if (name.length() == dims + 1)
                  return super.resolveClass(desc);
               if (name.charAt(dims) == 'L' && name.endsWith(";")) //$NON-NLS-1$
                  name = name.substring(dims + 1, name.length() - 1);
            }
            if (!name.startsWith("java.") && !name.startsWith("com.drateto.netalarm.")) //$NON-NLS-1$ //$NON-NLS-2$
               throw new InvalidClassException(name, "Unexpected class in server response"); //$NON-NLS-1$
            return super.resolveClass(desc);
         }
         // Dynamic proxy classes are rejected in every case.
         @Override
         protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
            throw new InvalidClassException("Unexpected proxy class in server response"); //$NON-NLS-1$
         }
      };
   }
   // ------------------------------------------------------------------------------------------------
   public Req.Request createRequest(int request) {
      // Every request carries the local-mode flag and the current m_pass, so the server checks the
      // password on each exchange, not only at login.
      Req.Request result = new Req.Request(m_localVersion);
      result.req = request;
      result.pass = m_pass;
      return result;
   }
   // ------------------------------------------------------------------------------------------------
   public void refresh() {
      // Before login this only refills the login form; after login it reloads the alarm list from
      // the server.
      if (!m_logined) {
         refreshLogin();
      } else {
         refreshList();
      }
   }
   // ------------------------------------------------------------------------------------------------
   public void refreshLogin() {
      // Fills the login form from the config: the save-password box, the last host, and a map from
      // host to stored password for each server entry. If a host appears twice, put keeps the
      // later password.
      if (!m_localVersion) {
         Document xmlDoc = getConfig();
         Element elRoot = xmlDoc.getDocumentElement();
         NodeList nl = elRoot.getElementsByTagName(TAG_SERVERS);
         if (nl.getLength() > 0) {
            Element elServers = (Element)nl.item(0);
            m_pnlLogin.m_chkStorePass.setSelected(elServers.getAttribute(ATTR_SAVE_PASS).equalsIgnoreCase(
                  Boolean.toString(true)));
            m_pnlLogin.m_txtServer.setText(elServers.getAttribute(ATTR_LAST_HOST));
            m_pnlLogin.m_serv2pass.clear();
            NodeList nlServers = elServers.getElementsByTagName(TAG_SERVER);
            for (int n = 0; n < nlServers.getLength(); n++) {
               Element elServer = (Element)nlServers.item(n);
               m_pnlLogin.m_serv2pass.put(elServer.getAttribute(ATTR_HOST), 
                     elServer.getAttribute(ATTR_PASS));
            }
         }
         // The password field is cleared before refreshPass runs with the map just loaded.
         m_pnlLogin.m_txtPass.setText(""); //$NON-NLS-1$
         m_pnlLogin.refreshPass();
      }
   }
   // ------------------------------------------------------------------------------------------------
   public synchronized void refreshList() {
      // Synchronized on the frame, so this waits while the constructor's synchronized block is
      // still running.
      DlgREQRefreshList dlg = new DlgREQRefreshList(this);
      dlg.execute();
   }
   // ------------------------------------------------------------------------------------------------
   public static void main(String[] args) {
      AlarmClient client = new AlarmClient();
      client.setVisible(true);
   }
   @Override
   public void setVisible(boolean b) {
      // The registration check runs every time the frame is made visible, not when it is hidden.
      super.setVisible(b);
      if (b)
         checkRegistration();
   }

   // ------------------------------------------------------------------------------------------------
   public void actionPerformed(ActionEvent e) {
      // Add opens an empty DlgSetAlarm and refreshes if execute returns true. Logout exits in
      // local mode and otherwise goes back to the login card without a message. Preferences
      // fetches the server prefs first. About shows the e-mail held by m_reg, which
      // checkRegistration set.
      if (e.getSource() == m_btnAdd) {
         DlgSetAlarm dlg = new DlgSetAlarm(this, null);
         dlg.setLocationRelativeTo(this);
         if (dlg.execute()) {
            refresh();
         }
      } else if (e.getSource() == m_btnLogout) {
         if (m_localVersion) {
            System.exit(0);
         } else {
            logout(false);
         }
      } else if (e.getSource() == m_btnPref) {
         DlgREQGetPrefs dlg = new DlgREQGetPrefs(this);
         dlg.execute();
      } else if (e.getSource() == m_btnAbout) {
         DlgAbout dlg = new DlgAbout(this, m_reg.getEMail());
         dlg.setLocationRelativeTo(this);
         dlg.setVisible(true);
      }
   }
   // ------------------------------------------------------------------------------------------------
   public boolean getIsMondayFirst() {
      // A non-empty config value decides the result, compared case-insensitively with "true", so
      // any other text means false. With no value, the default locale's Calendar decides, and a
      // Monday start gives true.
      Document xmlDoc = getConfig();
      Element elRoot = xmlDoc.getDocumentElement();
      String val = elRoot.getAttribute(ATTR_MONDAY_IS_FIRST);
      if (val.length() > 0)
         return val.equalsIgnoreCase(Boolean.toString(true));
      if (Calendar.getInstance().getFirstDayOfWeek() == Calendar.MONDAY)
         return true;
      return false;
   }
   // ------------------------------------------------------------------------------------------------
   public void setPrefs(Req.Prefs prefs, DlgPref dlgPref) {
      DlgREQSetPrefs dlg = new DlgREQSetPrefs(this, prefs, dlgPref);
      dlg.execute();
   }
   // ------------------------------------------------------------------------------------------------
   public void errorMsg(String msg) {
      // Shows a modal error box over the frame; the caller waits until it is closed.
      JOptionPane.showMessageDialog(this, msg, Messages.getString("AlarmClient.22"), //$NON-NLS-1$
            JOptionPane.ERROR_MESSAGE);
   }
   // ------------------------------------------------------------------------------------------------
   public void infoMsg(String msg) {
      JOptionPane.showMessageDialog(this, msg, Messages.getString("AlarmClient.23"), //$NON-NLS-1$
            JOptionPane.INFORMATION_MESSAGE);
   }
   // ------------------------------------------------------------------------------------------------
   public void saveConfig(Document xmlDoc) {
      // Replaces the cached document with the one given and stamps the last normal-state bounds on
      // its root. During the constructor's first getConfig m_lastBounds is still null, so a new
      // file is written without bounds. Missing parent folders are created, and a failure to
      // create them or to write shows the path. A null document is ignored.
      if (xmlDoc != null) {
         m_xmlConfig = xmlDoc;
         Element elRoot = m_xmlConfig.getDocumentElement();
         if (m_lastBounds != null) {
            elRoot.setAttribute(ATTR_WIDTH, String.valueOf(m_lastBounds.width));
            elRoot.setAttribute(ATTR_HEIGHT, String.valueOf(m_lastBounds.height));
            elRoot.setAttribute(ATTR_LEFT, String.valueOf(m_lastBounds.x));
            elRoot.setAttribute(ATTR_TOP, String.valueOf(m_lastBounds.y));
         }
         File fconf = new File(m_configFile);
         try {
            File parentDir = fconf.getParentFile().getAbsoluteFile();
            if (!parentDir.exists()) {
               if (!parentDir.mkdirs())
                  throw new IOException();
            }
            XmlUtils.sendXml(m_xmlConfig, fconf);
         }
         catch (IOException e) {
            e.printStackTrace();
            errorMsg(Messages.getString("AlarmClient.24") //$NON-NLS-1$
                  + fconf.getAbsolutePath());
         }
      }
   }
   // ------------------------------------------------------------------------------------------------
   public Document getConfig() {
      // Parsed once and then cached. A missing or malformed file is replaced by a new document
      // holding only a config root, and saveConfig stores it in the cache before it is returned.
      // Any other IOException shows a message and leaves the cache null, so null is returned.
      if (m_xmlConfig == null) {
         File fconf = new File(m_configFile);
         try {
            m_xmlConfig = XmlUtils.parseXmlDocument(fconf);
         }
         catch (FileNotFoundException | SAXException e) {
            Document xmlDoc = XmlUtils.newXmlDocument();
            xmlDoc.appendChild(xmlDoc.createElement(TAG_CONFIG));
            saveConfig(xmlDoc);
            e.printStackTrace();
         }
         catch (IOException e) {
            errorMsg(Messages.getString("AlarmClient.25") //$NON-NLS-1$
                  + fconf.getAbsolutePath());
            e.printStackTrace();
         }
      }
      return m_xmlConfig;
   }
   // ------------------------------------------------------------------------------------------------
   public void processHeader(ObjectInputStream ois) throws LoginException, IOException {
      // Both flags start true, so a header whose class cannot be resolved counts as a failure. The
      // local-mode error is checked first, so it takes precedence. For example, a header with
      // error LOGIN_INCORRECT throws with the text of "AlarmClient.13".
      boolean loginIncorrect = true;
      boolean localModeError = true;
      try {
         Req.ResponseHeader header = (Req.ResponseHeader) ois.readObject();
         loginIncorrect = (header.error == Req.ResponseHeader.LOGIN_INCORRECT);
         localModeError = (header.error == Req.ResponseHeader.LOCAL_MODE_ERROR);
      }
      catch (ClassNotFoundException e) {
      }
      if (localModeError)
         throw new LoginException(Messages.getString("AlarmClient.26")); //$NON-NLS-1$
      if (loginIncorrect)
         throw new LoginException(Messages.getString("AlarmClient.13")); //$NON-NLS-1$
   }
   // ------------------------------------------------------------------------------------------------
   public void logout(boolean error) {
      // Only the card and the logged-in flag change; m_host and m_pass keep their values.
      m_logined = false;
      ((CardLayout)m_pnlCard.getLayout()).show(m_pnlCard, PANEL_LOGIN);
      if (error)
         errorMsg(Messages.getString("AlarmClient.28")); //$NON-NLS-1$
   }
   // ------------------------------------------------------------------------------------------------
   public void setAlarm(Req.Alarm alarm, String soundPath, DlgSetAlarm dlgSetAlarm) {
      // Wraps the send in a request dialog; the edit dialog is closed by that request only on
      // success.
      DlgREQSetAlarm dlg = new DlgREQSetAlarm(this, alarm, soundPath, dlgSetAlarm);
      dlg.execute();
   }
   // ------------------------------------------------------------------------------------------------
   public void tryToConnect() {
      synchronized (this) {} // waits until the constructor has shown the connect panel
      try {
         // The local handshake sends REQ_LOGIN with the current m_pass, which starts as an empty
         // string. A login or IO failure shows a message and ends the process instead of returning
         // to a form. The socket is closed only after a successful login.
         Socket socket = createSocket();
         Req.Request req = createRequest(Req.REQ_LOGIN);
         ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
         oos.writeObject(req);

         ObjectInputStream ois = openInputStream(socket);
         try {
            processHeader(ois);
            login();
         }
         catch (LoginException e) {
            errorMsg(e.m_msg);
            System.exit(0);
         }
         socket.close();
      }
      catch (IOException e) {
         e.printStackTrace();
         errorMsg(Messages.getString("AlarmClient.29")); //$NON-NLS-1$
         System.exit(0);
      }
   }
   // ------------------------------------------------------------------------------------------------
   public void tryToLogin(String host, String pass) {
      // Host and password are stored before the socket and request are built, because createSocket
      // and createRequest read these fields. After a failed attempt they still hold the values
      // that were entered.
      m_host = host;
      m_pass = pass;
      try (Socket socket = createSocket()) {
         Req.Request req = createRequest(Req.REQ_LOGIN);
         ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
         oos.writeObject(req);

         ObjectInputStream ois = openInputStream(socket);
         try {
            // A rejected header keeps the login card and shows the error through logout(true); the
            // socket is closed by try-with-resources either way.
            processHeader(ois);
            login();
         }
         catch (LoginException e) {
            logout(true);
         }
      }
      catch (IOException e) {
         e.printStackTrace();
         errorMsg(Messages.getString("AlarmClient.13")); //$NON-NLS-1$
      }
   }
   // ------------------------------------------------------------------------------------------------
   public void login() {
      ((CardLayout)m_pnlCard.getLayout()).show(m_pnlCard, PANEL_ALARM);
      // This is set before refresh() below, so refresh takes the list branch.
      m_logined = true;
      // For a remote server this records the save-password choice and the host as the last one
      // used. The password is stored only when the box is checked: the first entry for m_host is
      // updated, or a new one is appended. An unchecked box leaves stored entries as they are.
      if (!m_localVersion) {
         Document xmlConf = getConfig();
         Element elRoot = xmlConf.getDocumentElement();
         NodeList nlServers = elRoot.getElementsByTagName(TAG_SERVERS);
         Element elServers;
         if (nlServers.getLength() > 0) {
            elServers = (Element)nlServers.item(0);
         } else {
            elServers = xmlConf.createElement(TAG_SERVERS);
            elRoot.appendChild(elServers);
         }
         elServers.setAttribute(ATTR_SAVE_PASS, String.valueOf(m_pnlLogin.m_chkStorePass.isSelected()));
         elServers.setAttribute(ATTR_LAST_HOST, m_host);
         
         if (m_pnlLogin.m_chkStorePass.isSelected()) {
            NodeList nl = elServers.getElementsByTagName(TAG_SERVER);
            boolean found = false;
            for (int n = 0; n < nl.getLength() && !found; n++) {
               Element elServer = (Element)nl.item(n);
               if (elServer.getAttribute(ATTR_HOST).equals(m_host)) {
                  elServer.setAttribute(ATTR_PASS, m_pass);
                  found = true;
               }
            }
            if (!found) {
               Element elServer = xmlConf.createElement(TAG_SERVER);
               elServer.setAttribute(ATTR_HOST, m_host);
               elServer.setAttribute(ATTR_PASS, m_pass);
               elServers.appendChild(elServer);
            }
         }
         saveConfig(xmlConf);
      }
      refresh();
   }
   // ------------------------------------------------------------------------------------------------
   public boolean processResponse(Req.Response resp) {
      // The server's text is shown only if it is not empty: an info box on success, since
      // SHOW_SUCCESS_MESSAGES is true, and an error box otherwise. The result depends only on
      // status.
      if (resp.msg != null && resp.msg.length() > 0) {
         if (resp.status == Req.STATUS_SUCCESS) {
            if (SHOW_SUCCESS_MESSAGES) {
               infoMsg(resp.msg);
            }
         } else {
            errorMsg(resp.msg);
         }
      }
      if (resp.status == Req.STATUS_SUCCESS) {
         return true;
      }
      return false;
   }
   // ------------------------------------------------------------------------------------------------
   public void setLocalPrefs(boolean mondayIsFirst) {
      // The attribute is written only when the choice differs from the current value, which may
      // come from the locale. For example, on a Monday-first locale, checking the box writes
      // nothing and does not refresh. saveConfig still runs, which saves the current bounds.
      Document xmlDoc = getConfig();
      Element elRoot = xmlDoc.getDocumentElement();
      boolean doRefresh = false;
      boolean old_mondayIsFirst = getIsMondayFirst();
      if (old_mondayIsFirst != mondayIsFirst) {
         doRefresh = true;
         elRoot.setAttribute(ATTR_MONDAY_IS_FIRST, Boolean.toString(mondayIsFirst));
      }
      saveConfig(xmlDoc);
      // Rebuilds the list so the day headers follow the new order.
      if (doRefresh)
         refresh();
   }
   // ------------------------------------------------------------------------------------------------
   public void deleteAlarm(int id, DlgSetAlarm dlgSetAlarm) {
      // Wraps the removal in a request dialog; the id goes to the server as sent.
      DlgREQDeleteAlarm dlg = new DlgREQDeleteAlarm(this, id, dlgSetAlarm);
      dlg.execute();
   }
   // ------------------------------------------------------------------------------------------------
   public void componentHidden(ComponentEvent e) {}
   public void componentShown(ComponentEvent e) {}
   /**
    * Only moves in the normal state are recorded, so a maximized or iconified position never
    * replaces the saved one.
    */
   public void componentMoved(ComponentEvent e) {
      if (getExtendedState() != Frame.NORMAL)
         return;
      m_lastBounds.x = getX();
      m_lastBounds.y = getY();
   }
   // ------------------------------------------------------------------------------------------------
   public void componentResized(ComponentEvent e) {
      // Window returned to normal state: restore the last normal bounds
      if (m_lastWindowState != Frame.NORMAL && getExtendedState() == Frame.NORMAL) {
         // m_lastBounds still holds the bounds from before the maximize, because moves and resizes
         // outside the normal state are not recorded.
         setBounds(m_lastBounds);
         m_lastWindowState = Frame.NORMAL;
         return;
      }
      // Resizes outside the normal state are ignored except for recording the state.
      m_lastWindowState = getExtendedState();
      if (m_lastWindowState != Frame.NORMAL)
         return;
      
      // The window is held at MIN_WIDTH x MIN_HEIGHT or larger by setting its size back.
      int width = getWidth();
      int height = getHeight();
      boolean resize = false;
      if (width < MIN_WIDTH) {
         resize = true;
         width = MIN_WIDTH;
      }
      if (height < MIN_HEIGHT) {
         resize = true;
         height = MIN_HEIGHT;
      }
      if (resize)
         setSize(width, height);
      boolean move = false;
      int x = getX();
      int y = getY();
      // When the left or top edge was dragged inward and the width was then clamped, the far edge
      // is kept in place. For example, last x=100, w=600; dragging the left edge to x=200 with
      // width 500 clamps the width to 550, and x becomes 700-550=150.
      if (m_lastBounds.width >= width) {
         if (m_lastBounds.x + m_lastBounds.width < x + m_lastBounds.getWidth()) {
            x = m_lastBounds.x + m_lastBounds.width - width;
            move = true;
         }
      }
      if (m_lastBounds.height >= height) {
         if (m_lastBounds.y + m_lastBounds.height < y + m_lastBounds.getHeight()) {
            y = m_lastBounds.y + m_lastBounds.height - height;
            move = true;
         }
      }
      if (move)
         setLocation(x, y);
      // The final bounds become the reference for the next move, resize, restore, or save.
      m_lastBounds = getBounds();
   }
   // ------------------------------------------------------------------------------------------------
   public void windowOpened(WindowEvent e) {
   }
   public void windowClosed(WindowEvent e) {
   }
   public void windowIconified(WindowEvent e) {
   }
   public void windowDeiconified(WindowEvent e) {
   }
   public void windowActivated(WindowEvent e) {
   }
   public void windowDeactivated(WindowEvent e) {
   }
   // ------------------------------------------------------------------------------------------------
   public void windowClosing(WindowEvent e) {
      // The current bounds are written to the config before the process exits.
      saveConfig(getConfig());
      System.exit(0);
   }
   // ------------------------------------------------------------------------------------------------
   public void checkRegistration() {
      // The Registrator gets the client jar file and a count of 10. Local registration checks the
      // e-mail and key stored in the config. On success the returned values are stored and web
      // registration starts with this frame as its listener. On failure an error is shown and the
      // frame is disposed.
      m_reg = new Registrator(this, new File(m_binFile), 10);
      Document xmlDoc = getConfig();
      Element elRoot = xmlDoc.getDocumentElement();
      String eMail = elRoot.getAttribute(ATTR_EMAIL);
      String key = elRoot.getAttribute(ATTR_REG_KEY);
      AKeyGen keyGen = new KeyGen();
      boolean localRegOK = m_reg.doLocalRegistration(keyGen, eMail, key);
      if (localRegOK) {
         setRegData(m_reg.getEMail(), m_reg.getKey());
         m_reg.doWebRegistration("http://vendor.example:8080/licgen/", "vendor", "NetAlarm", true, this); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      } else {
         errorMsg(Messages.getString("AlarmClient.31")); //$NON-NLS-1$
         dispose();
      }
   }
   // ------------------------------------------------------------------------------------------------
   public void onWebRegSuccess(String eMail, String key) {
      // Keeps the e-mail and key reported by web registration in the config.
      setRegData(eMail, key);
   }
   // ------------------------------------------------------------------------------------------------
   public void onWebRegFail() {
      // Empties the stored e-mail and key, so the next local check sees empty values, then shows
      // an error and closes the frame.
      setRegData("", ""); //$NON-NLS-1$ //$NON-NLS-2$
      errorMsg(Messages.getString("AlarmClient.32")); //$NON-NLS-1$
      dispose();
   }
   // ------------------------------------------------------------------------------------------------
   public void setRegData(String eMail, String key) {
      // Writes both values on the config root and saves the file at once.
      Document xmlDoc = getConfig();
      Element elRoot = xmlDoc.getDocumentElement();
      elRoot.setAttribute(ATTR_EMAIL, eMail);
      elRoot.setAttribute(ATTR_REG_KEY, key);
      saveConfig(xmlDoc);
   }
   // ------------------------------------------------------------------------------------------------
   
   public Req.AlarmsVector m_alarmsList;
   /**
    * The card container that login, logout and the constructor switch between PANEL_LOGIN and
    * PANEL_ALARM.
    */
   public JPanel m_pnlCard;
   /**
    * Chooses whether refresh() refills the login form or reloads the list.
    */
   public boolean m_logined = false;
   /**
    * Set only by tryToLogin. It is used by createSocket in remote mode and as the key for the
    * stored password.
    */
   public String m_host;
   /**
    * Sent with every request. tryToLogin replaces it, and so does a successful preference change.
    */
   public String m_pass = ""; //$NON-NLS-1$
   /**
    * The same port is used for the local and the remote server.
    */
   public int m_port = 30555;
   /**
    * Read from the config in the constructor; it selects localhost, the connect panel, and exit
    * instead of logout.
    */
   public boolean m_localVersion = false;

   public JScrollPane m_scrlList;
   public JPanel m_pnlList;
   public PnlShowDateTime m_pnlTime;
   public PnlLogin m_pnlLogin;
   public PnlConnect m_pnlConnect;
   public JPanel m_pnlTools;
   public JButton m_btnAdd;
   public JButton m_btnPref;
   public JButton m_btnAbout;
   public JButton m_btnLogout;
   /**
    * A path relative to the working folder; saveConfig creates its parent folders when they are
    * missing.
    */
   public String m_configFile = "../../usr/share/netalarm/client.xml"; //$NON-NLS-1$
   /**
    * The file handed to Registrator in checkRegistration.
    */
   public String m_binFile = "../../usr/bin/netalarm.jar"; //$NON-NLS-1$
   /**
    * The parsed config cache shared by getConfig and saveConfig; it is replaced on each save.
    */
   private Document m_xmlConfig = null;
   
   /**
    * The config layout is a config root carrying these attributes, holding a servers element with
    * save_pass and last_host and server children with host and pass.
    */
   public static final String TAG_CONFIG = "config";
   public static final String ATTR_MONDAY_IS_FIRST = "monday_is_first";
      public static final String ATTR_SAVE_PASS = "save_pass";
      public static final String ATTR_LAST_HOST = "last_host";
      public static final String ATTR_LOCAL_VERSION = "local";
      public static final String ATTR_EMAIL = "email";
      public static final String ATTR_REG_KEY = "reg_key";
      public static final String ATTR_WIDTH = "width";
      public static final String ATTR_HEIGHT = "height";
      public static final String ATTR_LEFT = "left";
      public static final String ATTR_TOP = "top";
      public static final String TAG_SERVERS = "servers";
      public static final String TAG_SERVER = "server";
      public static final String ATTR_HOST = "host";
      public static final String ATTR_PASS = "pass";

   /**
    * Compared case-sensitively for the local flag, unlike the other boolean attributes, which use
    * equalsIgnoreCase.
    */
   public static final String VAL_TRUE = "true";
   /**
    * When true, a non-empty success message from the server is shown in an info box.
    */
   public static final boolean SHOW_SUCCESS_MESSAGES = true;

   /**
    * The card names, each used both to add a panel and to show it.
    */
   public static final String PANEL_LOGIN = "login";
   public static final String PANEL_ALARM = "alarm";
   
   /**
    * Enforced when stored sizes are read and in componentResized.
    */
   public static final int MIN_WIDTH = 550;
   public static final int MIN_HEIGHT = 650;

   /**
    * Bounds of the window in its normal state; set in the constructor and updated by the component
    * listener.
    */
   public Rectangle m_lastBounds = null;
   /**
    * The window state seen at the previous resize event, used to detect the return to the normal
    * state.
    */
   public int m_lastWindowState = Frame.NORMAL;
   
   /**
    * Null until checkRegistration runs on the first setVisible(true); the About button reads its
    * e-mail.
    */
   public Registrator m_reg;
   
   /**
    * The button icons are loaded from the classpath once, when the class is initialized.
    */
   public static ImageIcon s_iconAdd = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/add.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconAddOnMove = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/add-onMove.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconAddOnPress = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/add-onPress.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconPref = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/config.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconPrefOnMove = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/config-onMove.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconPrefOnPress = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/config-onPress.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconAbout = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/aboutProgram.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconAboutOnMove = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/aboutProgram-onMove.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconAboutOnPress = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/aboutProgram-onPress.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconExit = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/exit.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconExitOnMove = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/exit-onMove.gif")); //$NON-NLS-1$
   public static ImageIcon s_iconExitOnPress = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/exit-onPress.gif")); //$NON-NLS-1$
   /**
    * The frame's window icon, set in the constructor.
    */
   public static ImageIcon s_iconNetAlarm = 
         new ImageIcon(AlarmClient.class.getResource("/com/drateto/netalarm/client/client.gif")); //$NON-NLS-1$
   
}
