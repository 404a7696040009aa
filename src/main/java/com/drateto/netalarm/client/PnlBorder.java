/*
 * Fills the whole panel with one-pixel horizontal lines that alternate between light and dark
 * grey, giving a striped background behind whatever layout it holds.
 */
package com.drateto.netalarm.client;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class PnlBorder extends JPanel {
	
	private static final Color COLOR_LIGHT = new Color(200, 200, 200);
	private static final Color COLOR_DARK = new Color(100, 100, 100);	

	public PnlBorder(LayoutManager lm) {
		super(lm);
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int w = this.getWidth();
		
		
		for (int i = 0; i < this.getHeight(); i++) {
			// Even rows are light, odd rows dark.
			if (i % 2 == 0) {
				g.setColor(COLOR_LIGHT);
			} else {
				g.setColor(COLOR_DARK);
			}
			g.drawLine(0, i, w, i);
		}
	};

}
