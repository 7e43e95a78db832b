package com.zenrano.xcommon.utils;

/**
 * <p>
 * Title: CRegistryUtils
 * </p>
 * <p>
 * Description: X Common Registry Utils routines.
 * </p>
 */
public class CRegistryUtils
{

	/**
	 * The type of registry entry: REG_SZ
	 * <p>
	 * </p>
	 */
	public static final short TYPE_REG_SZ = 1;

	/**
	 * The type of registry entry: REG_EXPAND_SZ
	 * <p>
	 * </p>
	 */
	public static final short TYPE_REG_EXPAND_SZ = 2;

	/**
	 * The type of registry entry: REG_DWORD
	 * <p>
	 * </p>
	 */
	public static final short TYPE_REG_DWORD = 3;

	private static final String REG_SZ_TOKEN = "REG_SZ";
	private static final String REG_EXPAND_SZ_TOKEN = "REG_EXPAND_SZ";
	private static final String REG_DWORD_TOKEN = "REG_DWORD";

	/**
	 * Returns a registry Value from a registry key.
	 * 
	 * <p>
	 * 
	 * @param keyPath
	 *           the registry key to query
	 * @param type
	 *           type of registry key (could be: CRegistryUtils.TYPE_REG_SZ, CRegistryUtils.TYPE_REG_EXPAND_SZ or
	 *           CRegistryUtils.TYPE_REG_DWORD, any other type returns null
	 * @return The string value of the registry entry if no error, null otherwise.
	 *         </p>
	 */
	public static String getRegistryValue(String keyPath, short type)
	{
		// If the command cannot be run, the helper returns "" rather than null, so each case below
		// then finds no token and returns null.
		String cmdReturn = CRuntimeUtils.returnOutputStreamCodeFromExec("cmd /c reg query " + keyPath);
		int indexToken;

		switch (type)
		{
			case TYPE_REG_SZ:
			{
				// The value is everything after the first occurrence of the type token, trimmed at
				// both ends. The output lines were joined with no separator, so any text after the
				// value stays in the result.
				indexToken = cmdReturn.indexOf(REG_SZ_TOKEN);
				if (indexToken < 0)
				{
					return null;
				}
				else
				{
					return cmdReturn.substring(indexToken + REG_SZ_TOKEN.length()).trim();
				}
			}

			case TYPE_REG_EXPAND_SZ:
			{
				indexToken = cmdReturn.indexOf(REG_EXPAND_SZ_TOKEN);
				if (indexToken < 0)
				{
					return null;
				}
				else
				{
					return cmdReturn.substring(indexToken + REG_EXPAND_SZ_TOKEN.length()).trim();
				}
			}

			case TYPE_REG_DWORD:
			{
				indexToken = cmdReturn.indexOf(REG_DWORD_TOKEN);
				if (indexToken < 0)
				{
					return null;
				}
				else
				{
					return cmdReturn.substring(indexToken + REG_DWORD_TOKEN.length()).trim();
				}
			}

			default:
			{
				return null;
			}
		}
	}
}
