/*
 * Runs one server request on a background thread while a modal progress dialog with a Cancel
 * button is shown. The constructor opens the dialog from a separate thread, because a modal
 * setVisible blocks; it is not shown once disposed. execute then starts a daemon thread that opens
 * a socket through the client, calls the subclass's run and finally disposes the dialog. Cancel
 * disposes the dialog and closes the socket, or the worker closes it when Cancel came first. A
 * network failure while connecting is reported through the client's error message and disposes
 * the dialog.
 */
package com.drateto.netalarm.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.Socket;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Диалог отображения процесса выполнения запроса. Запрос отправляется серверу,
 * пока окно показано клиенту.
 * 
 */

public abstract class DlgRequest extends JDialog implements ActionListener {

	/**
	 * The owning client supplies the socket and shows error messages.
	 */
	protected AlarmClient m_client;

	/**
	 * The socket is written by the worker thread in connect and read by Cancel on the event
	 * thread. It stays null until the connection succeeds.
	 */
	protected volatile Socket m_socket;

	/**
	 * Set by dispose, from Cancel or when the request ends.
	 */
	private volatile boolean m_disposed;
    /**
     * Поток, в рамках которого происходит запрос к серверу
     *
     */
	protected class ParallelThread extends Thread {
		public ParallelThread() {
			// As a daemon thread, a request that hangs does not keep the JVM running after the
			// rest of the application exits.
			setDaemon(true);
		}

		public void run() {
			try {
				connect();
				if (m_disposed)
					m_socket.close();
				else
					runTask();
			} catch (IOException e) {
				// An IOException from connecting is reported as a localized error.
				dispose();
				m_client.errorMsg(Messages.getString("AlarmClient.0")); //$NON-NLS-1$
				e.printStackTrace();
			}
		}
	}
    /**
     * Конструктор, создание окна запроса
     * @param client родительский объект взаимодействия с сервером
     */
	public DlgRequest(AlarmClient client) {
		super(client);
		m_client = client;
		setTitle(Messages.getString("DlgRequest.1"));
		setModal(true);
		setSize(300, 120);
		setLocationRelativeTo(this);
		// A modal setVisible(true) does not return until the dialog is disposed. Calling it on
		// the event thread, after this helper thread lets the constructor go on and build the
		// content, orders it with dispose, so a request already done shows no dialog.
		Thread t1 = new Thread() {

			public void run() {
				EventQueue.invokeLater(() -> {
					if (!m_disposed)
						DlgRequest.this.setVisible(true);
				});
			}
		};
		t1.start();

		// Создание окна запроса:

		JPanel pnlRoot = new JPanel(new BorderLayout());
		pnlRoot.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		this.setContentPane(pnlRoot);

		JProgressBar barProgress = new JProgressBar();
		barProgress.setIndeterminate(true);
		barProgress.setPreferredSize(new Dimension(200, 20));
		barProgress.setSize(new Dimension(200, 20));
		pnlRoot.add(barProgress, BorderLayout.CENTER);

		FlowLayout fl = new FlowLayout(FlowLayout.RIGHT);
		JPanel pnlCancel = new JPanel(fl);
		JButton btnCancel = new JButton(Messages.getString("DlgRequest.2"));
		pnlCancel.add(btnCancel);
		pnlRoot.add(pnlCancel, BorderLayout.SOUTH);

		btnCancel.addActionListener(this);
	}
    /**
     * Выполнение запроса к серверу. В случае, если соединение
     * установлено, возвращается результат выполнения запроса.
     * @return результат выполнения запроса, зависит от реализации run()
     */
	protected boolean runTask() {
		// Without a connected socket, this returns false without calling run or dispose.
		if (m_socket == null || !m_socket.isConnected())
			return false;
		boolean result = run();
		// Disposing the dialog ends the modal wait started in the constructor.
		dispose();
		return result;
	}
    /**
     * Начало выполнения запроса к серверу. Дочерний поток обеспечивает
     * выполнение запроса.
     */
	public void execute() {
		ParallelThread t = new ParallelThread();
		t.start();
	}
    /**
     * Соединение с сервером
     * @throws IOException в случае проблем с сетью
     */
	protected void connect() throws IOException {
		m_socket = m_client.createSocket();
	}

	/**
	 * Выполнение запроса через установленное соединение.
	 * 
	 * @return TRUE - если запрос у сервера был успешно выполнен
	 */
	protected abstract boolean run();

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		dispose();
		try {
			// Closing the socket from the event thread makes blocking socket I/O in the worker
			// fail with an exception, which ends the request.
			if (m_socket != null)
				m_socket.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void dispose() {
		m_disposed = true;
		super.dispose();
	}
}
