/*
 * Paints a white panel with one image pinned to its bottom-right corner and shifted by a fixed
 * offset, so the image follows that corner as the panel resizes.
 */
package com.drateto.netalarm.client;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class PnlBackGround extends JPanel {
	
	private ImageIcon m_icon;
	private int m_dx;
	private int m_dy;
	
	public PnlBackGround(ImageIcon icon, int dx, int dy) {
		this.setBackground(Color.WHITE);
		m_icon = icon;
		m_dx = dx;
		m_dy = dy;
	}

	protected void paintComponent(java.awt.Graphics g) {
		super.paintComponent(g);
		// Example: a 400x300 panel, a 100x50 icon and an offset of (-10,-5) put the image's
		// top-left at (290,245).
		int top = this.getHeight() - m_icon.getIconHeight();
		int left = this.getWidth() - m_icon.getIconWidth();
		
		g.drawImage(m_icon.getImage(),left + m_dx,top + m_dy,null);
	}
}
