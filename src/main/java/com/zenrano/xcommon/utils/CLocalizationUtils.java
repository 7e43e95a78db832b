package com.zenrano.xcommon.utils;

import com.zenrano.xcommon.CLocalization;

/**
 * <p>
 * Title: CLocalizationUtils
 * </p>
 * <p>
 * Description: X Common Localization Utils for X Tools
 * </p>
 */
public class CLocalizationUtils
{
	/**
	 * <pre>
	 * The constant representing localized language like English, Francais, etc.
	 * </pre>
	 */
	public static final String EN_EN_LANGUAGE = "English";
	/**
	 * These names are compared with equals in every method below, so each must stay spelled
	 * exactly as here, accents and non-Latin scripts included. A name that does not match falls
	 * through to the English result.
	 */
	public static final String FR_FR_LANGUAGE = "Français";
	public static final String IT_IT_LANGUAGE = "Italian";
	public static final String ES_ES_LANGUAGE = "Español";
	public static final String DE_DE_LANGUAGE = "Deutsch";
	public static final String ZH_CN_LANGUAGE = "简体中文";
	public static final String PL_PL_LANGUAGE = "Polish";
	public static final String NL_NL_LANGUAGE = "Dutch";
	public static final String KO_KR_LANGUAGE = "한국어";
	public static final String AR_AR_LANGUAGE = "العربية";

	/**
	 * Convert from a string locale (en_EN) and a name to a CLocalization structure.
	 * <p>
	 * 
	 * @param name
	 *           The name given to the localization.
	 * @param local
	 *           The locale in String format, for instance: "en_EN"
	 * @return A CLocalization object build with the encoded info.
	 * 
	 *         </p>
	 */
	public static CLocalization localToLocalization(String name, String local)
	{
		// Splits on every underscore, so "fr_FR" gives "fr" and "FR", passed in that order. Input
		// with no underscore throws ArrayIndexOutOfBoundsException on the next line, a third part
		// is dropped, and null throws NullPointerException.
		String[] localArray = local.split("_");
		return new CLocalization(name, localArray[0], localArray[1]);
	}

	/**
	 * Convert from a string language to a string locale.
	 * <p>
	 * 
	 * @param language
	 *           The language in String format, for instance: "English"
	 * @return A string locale.
	 * 
	 *         </p>
	 */
	public static String languageToLocal(String language)
	{
		// The match is exact and case-sensitive. Any name not listed, "English" included, gives
		// "en_US". localToLanguage maps any locale it does not list back to "English", so
		// "English" round-trips through "en_US".
		if (language.equals(FR_FR_LANGUAGE))
		{
			return "fr_FR";
		}
		if (language.equals(IT_IT_LANGUAGE))
		{
			return "it_IT";
		}
		if (language.equals(ES_ES_LANGUAGE))
		{
			return "es_ES";
		}
		if (language.equals(DE_DE_LANGUAGE))
		{
			return "de_DE";
		}
		if (language.equals(ZH_CN_LANGUAGE))
		{
			return "zh_CN";
		}
		if (language.equals(PL_PL_LANGUAGE))
		{
			return "pl_PL";
		}
		if (language.equals(NL_NL_LANGUAGE))
		{
			return "nl_NL";
		}
		if (language.equals(KO_KR_LANGUAGE))
		{
			return "ko_KR";
		}
		if (language.equals(AR_AR_LANGUAGE))
		{
			return "ar_AR";
		}
		return "en_US";
	}

	/**
	 * Convert from a string language to a string locale (for dictionary).
	 * <p>
	 * 
	 * @param language
	 *           The language in String format, for instance: "English"
	 * @return A string locale.
	 * 
	 *         </p>
	 */
	public static String languageToDictionaryLocal(String language)
	{
		// Same name list as languageToLocal, but only the language part is returned, so "Deutsch"
		// gives "de". Any name not listed gives "en".
		if (language.equals(FR_FR_LANGUAGE))
		{
			return "fr";
		}
		if (language.equals(IT_IT_LANGUAGE))
		{
			return "it";
		}
		if (language.equals(ES_ES_LANGUAGE))
		{
			return "es";
		}
		if (language.equals(DE_DE_LANGUAGE))
		{
			return "de";
		}
		if (language.equals(ZH_CN_LANGUAGE))
		{
			return "zh";
		}
		if (language.equals(PL_PL_LANGUAGE))
		{
			return "pl";
		}
		if (language.equals(NL_NL_LANGUAGE))
		{
			return "nl";
		}
		if (language.equals(KO_KR_LANGUAGE))
		{
			return "ko";
		}
		if (language.equals(AR_AR_LANGUAGE))
		{
			return "ar";
		}
		return "en";
	}

	/**
	 * Convert from a string locale to a string language.
	 * <p>
	 * 
	 * @param local
	 *           The locale in String format, for instance: "en_EN"
	 * @return A string language.
	 * 
	 *         </p>
	 */
	public static String localToLanguage(String local)
	{
		// Each locale here is the one languageToLocal returns for the same constant, so the two
		// methods stay inverse. "en_US", "en_EN" and anything not listed all give English.
		if (local.equals("fr_FR"))
		{
			return FR_FR_LANGUAGE;
		}
		if (local.equals("it_IT"))
		{
			return IT_IT_LANGUAGE;
		}
		if (local.equals("es_ES"))
		{
			return ES_ES_LANGUAGE;
		}
		if (local.equals("de_DE"))
		{
			return DE_DE_LANGUAGE;
		}
		if (local.equals("zh_CN"))
		{
			return ZH_CN_LANGUAGE;
		}
		if (local.equals("pl_PL"))
		{
			return PL_PL_LANGUAGE;
		}
		if (local.equals("nl_NL"))
		{
			return NL_NL_LANGUAGE;
		}
		if (local.equals("ko_KR"))
		{
			return KO_KR_LANGUAGE;
		}
		if (local.equals("ar_AR"))
		{
			return AR_AR_LANGUAGE;
		}
		return EN_EN_LANGUAGE;
	}

	/**
	 * Convert from a string locale to a string language fitting for a AI Prompt.
	 * 
	 * <p>
	 * 
	 * @param local
	 *           The locale in String format, for instance: "en_US"
	 * @return A string language.
	 * 
	 *         </p>
	 */
	public static String localToAIPromptLanguage(String local)
	{
		// Same locale keys as localToLanguage, but the names are always lowercase English, so
		// "de_DE" gives "german" rather than "Deutsch". Anything not listed gives "english".
		if (local.equals("fr_FR"))
		{
			return "french";
		}
		if (local.equals("it_IT"))
		{
			return "italian";
		}
		if (local.equals("es_ES"))
		{
			return "spanish";
		}
		if (local.equals("de_DE"))
		{
			return "german";
		}
		if (local.equals("zh_CN"))
		{
			return "simplified chinese";
		}
		if (local.equals("pl_PL"))
		{
			return "polish";
		}
		if (local.equals("nl_NL"))
		{
			return "dutch";
		}
		if (local.equals("ko_KR"))
		{
			return "korean";
		}
		if (local.equals("ar_AR"))
		{
			return "arabic";
		}
		return "english";
	}

	/**
	 * Convert from a string boolean ("true", "false", "0" or "1") to a true/false or (vrai/faux or wahr/falsch ...) in
	 * the specified language
	 * <p>
	 * 
	 * @param localization
	 *           A reference to the CLocalization object holding the localization info.
	 * @param input
	 *           A string boolean ("true", "false", "0" or "1")
	 * @return A localized boolean (true/false or vrai faux or wahr/falsch ...).
	 * 
	 *         </p>
	 */
	public static String stringToLocalizedBoolean(CLocalization localization, String input)
	{
		// Accepts "1" or "true" and "0" or "false" in any case. Anything else, the empty string
		// included, gives the not-applicable term. A null input throws NullPointerException.
		if (input.equalsIgnoreCase("1") || input.equalsIgnoreCase("true"))
		{
			return localization.getTerm("label.true");
		}
		if (input.equalsIgnoreCase("0") || input.equalsIgnoreCase("false"))
		{
			return localization.getTerm("label.false");
		}
		return localization.getTerm("error.Not_Applicable");
	}

	/**
	 * Convert from a boolean (true or false) to a true/false or (vrai/faux or wahr/falsch ...) in the specified
	 * language
	 * <p>
	 * 
	 * @param localization
	 *           A reference to the CLocalization object holding the localization info.
	 * @param input
	 *           A boolean (true or false)
	 * @return A localized boolean (true/false or vrai faux or wahr/falsch ...).
	 * 
	 *         </p>
	 */
	public static String booleanToLocalizedBoolean(CLocalization localization, boolean input)
	{
		if (input)
		{
			return localization.getTerm("label.true");
		}
		if (!input)
		{
			return localization.getTerm("label.false");
		}
		return localization.getTerm("error.Not_Applicable");
	}

	/**
	 * Convert from a boolean (with true and false named exactly as in the specific language) to a string integer ("0" or
	 * "1").
	 * <p>
	 * 
	 * @param localization
	 *           A reference to the CLocalization object holding the localization info.
	 * @param input
	 *           A localized string boolean (vrai, wahr, falsch...)
	 * @return A String integer ("0" or "1")
	 * 
	 *         </p>
	 */
	public static String localizedBooleanToStringInteger(CLocalization localization, String input)
	{
		// The input is compared, ignoring case, with the terms of the given localization, so it
		// must come from that same localization. Any input other than the true term gives "0".
		if (input.equalsIgnoreCase(localization.getTerm("label.true")))
		{
			return "1";
		}
		if (input.equalsIgnoreCase(localization.getTerm("label.false")))
		{
			return "0";
		}
		return "0";
	}

	/**
	 * Convert from a boolean (with true and false named exactly as in the specific language) to a boolean.
	 * <p>
	 * 
	 * @param localization
	 *           A reference to the CLocalization object holding the localization info.
	 * @param input
	 *           A localized string boolean (vrai, wahr, falsch...)
	 * @return true or false
	 * 
	 *         </p>
	 */
	public static boolean localizedBooleanToStringBoolean(CLocalization localization, String input)
	{
		// As in localizedBooleanToStringInteger, any input other than the true term gives false.
		if (input.equalsIgnoreCase(localization.getTerm("label.true")))
		{
			return true;
		}
		if (input.equalsIgnoreCase(localization.getTerm("label.false")))
		{
			return false;
		}
		return false;
	}

	/**
	 * Convert from a string type (boolean, integer, string) to its type in a specific language (boolean/boolean or
	 * boolschen/logique ..., integer/entier/ganzzahl, ect).
	 * <p>
	 * 
	 * @param localization
	 *           A reference to the CLocalization object holding the localization info.
	 * @param type
	 *           A string type ("boolean", "integer" or "string")
	 * @return The localized type
	 * 
	 *         </p>
	 */
	public static String stringTypeToLocalizedType(CLocalization localization, String type)
	{
		// Type names match ignoring case. Any other type gives the not-applicable term rather than
		// null.
		if (type.equalsIgnoreCase("boolean"))
		{
			return localization.getTerm("type.boolean");
		}
		else if (type.equalsIgnoreCase("integer"))
		{
			return localization.getTerm("type.integer");
		}
		else if (type.equalsIgnoreCase("string"))
		{
			return localization.getTerm("type.string");
		}
		else
		{
			return localization.getTerm("error.Not_Applicable");
		}
	}
}
