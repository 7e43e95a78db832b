/*
 * Defines the shared type codes that holders such as CTestAttribute switch on, plus two methods by
 * which implementers report their code and a Swing icon for it.
 */
package com.zenrano.xcommon.type;

import javax.swing.ImageIcon;

public interface IType {

	public static final short TYPE_UNKNOWN = -1;
	public static final short TYPE_STRING = 1;
	public static final short TYPE_INTEGER = 2;
	public static final short TYPE_BOOLEAN = 3;
	public static final short TYPE_HTML = 4;
	public static final short TYPE_STRING_CHOICE = 5;
	public static final short TYPE_DATE = 6;
	public static final short TYPE_USER = 7;
	public static final short TYPE_USERGROUP = 8;
	
	public short getType();
	
	public ImageIcon getTypeIcon();
	
}
