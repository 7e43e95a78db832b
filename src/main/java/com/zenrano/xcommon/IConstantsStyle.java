/*
 * Holds java.awt.Color constants as interface fields, which are implicitly public, static and
 * final and are built once when the interface is first initialised. A class that implements the
 * interface can use the names unqualified. Each colour is made from red, green and blue components
 * from 0 to 255, written in hex.
 */
package com.zenrano.xcommon;

import java.awt.Color;

/**
 * Colours of the pseudo-HTML markup, in the editor and in the generated HTML.
 */
public interface IConstantsStyle {

	/**
	 * The three-argument Color constructor sets alpha to 255, so every colour here is fully
	 * opaque.
	 */
	public static final Color COLOR_BOLD         = new Color(0x00, 0x00, 0x80);
	public static final Color COLOR_ITALIC       = new Color(0x00, 0x80, 0x80);
	public static final Color COLOR_UNDERLINE    = new Color(0x80, 0x00, 0x80);
	public static final Color COLOR_PRESENTATION = new Color(0x80, 0x80, 0x00);
	public static final Color COLOR_TABLE        = new Color(0x00, 0x64, 0x00);
	public static final Color COLOR_TR           = new Color(0x22, 0x8B, 0x22);
	public static final Color COLOR_TD           = new Color(0x32, 0xCD, 0x32);
	public static final Color COLOR_UL           = new Color(0x8B, 0x45, 0x13);
	public static final Color COLOR_OL           = new Color(0xCD, 0x85, 0x3F);
	/**
	 * COLOR_LI has the same components as COLOR_CHOCOLATE, so Color.equals finds the two equal and
	 * a lookup by colour value cannot tell them apart.
	 */
	public static final Color COLOR_LI           = new Color(0xD2, 0x69, 0x1E);
	public static final Color COLOR_URL          = new Color(0x00, 0x00, 0xFF);
	public static final Color COLOR_IMG          = new Color(0x48, 0x3D, 0x8B);
	public static final Color COLOR_PARAM        = new Color(0xFF, 0x00, 0x00);
	public static final Color COLOR_PDNL         = new Color(0x00, 0x00, 0xCD);

	// CSS named colours: the [firebrick] ... tags are printed as these HTML colours
	public static final Color COLOR_FIREBRICK    = new Color(0xB2, 0x22, 0x22);
	public static final Color COLOR_STEELBLUE    = new Color(0x46, 0x82, 0xB4);
	public static final Color COLOR_CHOCOLATE    = new Color(0xD2, 0x69, 0x1E);
	public static final Color COLOR_DARKSEAGREEN = new Color(0x8F, 0xBC, 0x8F);
	public static final Color COLOR_DIMGRAY      = new Color(0x69, 0x69, 0x69);
	public static final Color COLOR_GOLDENROD    = new Color(0xDA, 0xA5, 0x20);
	public static final Color COLOR_SIENNA       = new Color(0xA0, 0x52, 0x2D);
}
