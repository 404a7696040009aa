/*
 * Client-wide constants: a debug switch, turned off here, and a light grey colour for tool panels.
 */
package com.drateto.netalarm.client;

import java.awt.Color;

public interface Const {
	public boolean DEBUG = false;
	public Color COLOR_TOOL_PANELS = new Color(245, 245, 245);
}
