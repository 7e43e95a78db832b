/*
 * Loads the testbundle resources for fr_FR through CLocalizationUtils and checks term lookup,
 * placeholder filling, override terms, the mapping between locales and languages, and the
 * localized boolean and type labels.
 */
package com.zenrano.xcommon;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.zenrano.xcommon.utils.CLocalizationUtils;

public class CLocalizationTest {

	// Terms from the caller's bundle, overrides, locale names, localized booleans and types
	@Test
	public void localization() {
		CLocalization localization = CLocalizationUtils.localToLocalization("testbundle", "fr_FR");
		assertEquals("fr", localization.getLanguage());
		assertEquals("Vrai", localization.getTerm("label.true"));
		// A missing key gives "???" by default, and the key itself when the second argument is
		// true.
		assertEquals("???", localization.getTerm("label.missing"));
		assertEquals("label.missing", localization.getTerm("label.missing", true));
		// The arguments fill the message placeholders, and an argument that is itself a key, here
		// label.true, is replaced by its term "Vrai".
		assertEquals("2 requirements in Vrai", localization.getTerm("message.count", "2", "label.true"));

		localization.addOverrideTerm("requirement", "story");
		assertEquals("story", localization.getTerm("label.requirement"));
		// The override changes the argument "a requirement" to "a story", while the word
		// "requirements" in the message text stays as it is.
		assertEquals("3 requirements in a story", localization.getTerm("message.count", "3", "a requirement"));
		localization.removeAllOverrideTerms();
		assertEquals("requirement", localization.getTerm("label.requirement"));

		assertEquals("fr_FR", CLocalizationUtils.languageToLocal(CLocalizationUtils.FR_FR_LANGUAGE));
		assertEquals(CLocalizationUtils.FR_FR_LANGUAGE, CLocalizationUtils.localToLanguage("fr_FR"));
		// An unknown language name falls back to en_US.
		assertEquals("en_US", CLocalizationUtils.languageToLocal("Klingon"));

		assertEquals("Vrai", CLocalizationUtils.stringToLocalizedBoolean(localization, "1"));
		// A string that reads as neither true nor false gives "N/A".
		assertEquals("N/A", CLocalizationUtils.stringToLocalizedBoolean(localization, "maybe"));
		assertEquals("Faux", CLocalizationUtils.booleanToLocalizedBoolean(localization, false));
		// The lower-case "vrai" is still read as true.
		assertEquals("1", CLocalizationUtils.localizedBooleanToStringInteger(localization, "vrai"));
		assertFalse(CLocalizationUtils.localizedBooleanToStringBoolean(localization, "Faux"));
		assertEquals("Entier", CLocalizationUtils.stringTypeToLocalizedType(localization, "integer"));
		assertEquals("Chaîne", CLocalizationUtils.stringTypeToLocalizedType(localization, "string"));
	}
}
