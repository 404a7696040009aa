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
	
	private static final Color COLOR1 = new Color(200, 200, 200);
	private static final Color COLOR2 = new Color(100, 100, 100);	

	public PnlBorder(LayoutManager lm) {
		super(lm);
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int w = this.getWidth();
		
		
		for (int i = 0; i < this.getHeight(); i++) {
			// This holds only for even rows: i=4 gives 2.0 against 2, so light; i=3 gives 1.5
			// against 1, so dark.
			if (i / 2.0f == i/2) {
				g.setColor(COLOR1);
			} else {
				g.setColor(COLOR2);
			}
			g.drawLine(0, i, w, i);
		}
	};

}
