package com.zenrano.xcommon;

import com.zenrano.xcommon.utils.CTraceUtils;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized terms read from a resource bundle for a given language and country, with optional overriding of terms.
 */
public class CLocalization implements IConstants {

  /** Generic bundle */
  private ResourceBundle resourceBundle;

  private final String name;
  
  /** Language */
  private final String language;

  /** Country */
  private final String country;

  /** Locale */
  private final Locale locale;
  
  /** HashMap of all terms which should have been overriden */
  private final LinkedHashMap<String, String> overidenTermsHashmap = new LinkedHashMap<String, String>();

  /** Constructor: loads the resource bundle for the given language and country */
  public CLocalization(String _name, String _language, String _country) {
    this.name= _name;
    this.language= _language;
    this.country= _country;
    this.locale = new Locale(language, country);
    CTraceUtils.trace((short) 3, (short) 3, true, LOG_CONF_LABEL, "getting localization resources " + name + ":" + locale + "...");
    try {
      resourceBundle = ResourceBundle.getBundle(name, locale);
    } catch (MissingResourceException e) {
      resourceBundle = null;
    }
    if (resourceBundle == null) {
      CTraceUtils.trace((short) 2, (short) 3, true, LOG_CONF_LABEL, "resource bundle not found. Switching to en_US... ");
      resourceBundle = ResourceBundle.getBundle(name, new Locale("en", "US"));
    }
    // The bundle must define message.welcome. Otherwise getString throws and construction fails.
    CTraceUtils.trace((short) 3, (short) 3, true, LOG_CONF_LABEL, resourceBundle.getString("message.welcome"));
  }

  /** Clear the HashMap of all terms which should have been overriden */
  public void removeAllOverrideTerms() {
    overidenTermsHashmap.clear();
  }
  
  /** Add the pair originalTerm-preferredTerm in the HashMap of all terms which should have been overriden */
  public void addOverrideTerm(String originalTerm, String preferredTerm) {
    // Entries apply in insertion order, and each later pair sees the output of the earlier ones.
    // Putting an existing original term keeps its position but replaces its preferred term.
    overidenTermsHashmap.put(originalTerm, preferredTerm);
  }
  
  /** Final replacement of terms. */
  public String overrideTerm(String input) {
    String output = input;
    // Replace all the words in the straight case, then in the capitalized case
    for(Map.Entry<String, String> entry : overidenTermsHashmap.entrySet()) {
      String originalTerm = entry.getKey();
      String preferredTerm = entry.getValue();
      // The original term is used as a regex and the preferred term as a replacement string, so
      // regex characters in the first and $ or \ in the second are interpreted. The \b anchors
      // leave partial words intact: "test" does not change "testing".
      output = output.replaceAll("\\b"+originalTerm+"\\b", preferredTerm);
      // Second pass for the capitalized form, so "requirement" to "story" also turns "Requirement"
      // into "Story". An empty original or preferred term makes substring throw.
      String originalCapitalizedTerm = originalTerm.substring(0, 1).toUpperCase()+originalTerm.substring(1);
      String preferredCapitalizedTerm = preferredTerm.substring(0, 1).toUpperCase()+preferredTerm.substring(1);
      output = output.replaceAll("\\b"+originalCapitalizedTerm+"\\b", preferredCapitalizedTerm);
    }
    return output;
  }
  
  public void printAllOverrideTerms() {
    CTraceUtils.trace((short) 3, (short) 3, true, LOG_CONF_LABEL, "override terms: " + overidenTermsHashmap);
  }

  /** Gets the texts of message. */
  public String getTerm(String term) {
    return getTerm(term, false);
  }

  /** Gets the texts of message. */
  public String getTerm(String term, boolean replaceWithNameIfNotFound) {
    CTraceUtils.trace((short) 4, (short) 3, true, LOG_CONF_LABEL, "getting term " + term + "...");
    String result = null;
    if (resourceBundle != null) {
      try {
        // Overrides apply only to text found in the bundle. A missing key yields the key itself
        // when asked for, otherwise "???".
        result = resourceBundle.getString(term);
        result = overrideTerm(result);
      } catch (MissingResourceException e) {
        if (replaceWithNameIfNotFound) {
          result = term;
        } else {
          CTraceUtils.trace((short) 1, (short) 3, true, LOG_CONF_LABEL, "term or inline terms not found: " + term);
        }
      }
      if (result == null) {
        result = "???";
      }
    } else {
      result = "???";
    }
    return result;
  }

  /** Gets the texts of message. */
  public String getTerm(String term, String compoundTerm1) {
    return getTerm(term, new String[]{ compoundTerm1 }, false);
  }

  /** Gets the texts of message. */
  public String getTerm(String term, String compoundTerm1, String compoundTerm2) {
    return getTerm(term, new String[]{ compoundTerm1, compoundTerm2 }, false);
  }

  /** Gets the texts of message. */
  public String getTerm(String term, String compoundTerm1, String compoundTerm2, String compoundTerm3) {
    return getTerm(term, new String[]{ compoundTerm1, compoundTerm2, compoundTerm3 }, false);
  }

  /** Gets the texts of message. */
  public String getTerm(String term, String compoundTerm1, String compoundTerm2, String compoundTerm3, String compoundTerm4) {
    return getTerm(term, new String[]{ compoundTerm1, compoundTerm2, compoundTerm3, compoundTerm4 }, false);
  }

  /** Gets the texts of message. */
  public String getTerm(String term, String compoundTerm1, String compoundTerm2, String compoundTerm3, String compoundTerm4, String compoundTerm5) {
    return getTerm(term, new String[]{ compoundTerm1, compoundTerm2, compoundTerm3, compoundTerm4, compoundTerm5 }, false);
  }

  /** Gets the texts of message. */
  public String getTerm(String term, String compoundTerm1, String compoundTerm2, String compoundTerm3, String compoundTerm4, String compoundTerm5, String compoundTerm6) {
    return getTerm(term, new String[]{ compoundTerm1, compoundTerm2, compoundTerm3, compoundTerm4, compoundTerm5, compoundTerm6 }, false);
  }

  /** Gets the texts of message. */
  public String getTerm(String term, String compoundTerm1, String compoundTerm2, String compoundTerm3, String compoundTerm4, String compoundTerm5, String compoundTerm6, String compoundTerm7) {
    return getTerm(term, new String[]{ compoundTerm1, compoundTerm2, compoundTerm3, compoundTerm4, compoundTerm5, compoundTerm6, compoundTerm7 }, false);
  }

  /** Gets the texts of message. */
  public String getTerm(String term, String compoundTerm1, String compoundTerm2, String compoundTerm3, String compoundTerm4, String compoundTerm5, String compoundTerm6, String compoundTerm7,
      String compoundTerm8) {
    return getTerm(term, new String[]{ compoundTerm1, compoundTerm2, compoundTerm3, compoundTerm4, compoundTerm5, compoundTerm6, compoundTerm7, compoundTerm8 }, false);
  }

  /** Gets the texts of message. */
  private String getTerm(String term, String[] compoundTermArray, boolean replaceWithNameIfNotFound) {
    CTraceUtils.trace((short) 4, (short) 3, true, LOG_CONF_LABEL, "getting term " + term + " with compound terms...");
    String result = null;
    if (resourceBundle != null) {
      Object[] messageArguments = new Object[compoundTermArray.length];
      for (int i = 0; i < compoundTermArray.length; i++) {
        // An argument is looked up as a key only if it contains a dot after its first character,
        // such as "label.name". Values like "42" or ".x" pass through as plain text, and a key
        // that is not found is passed on as is.
        if( (compoundTermArray[i] != null) && (compoundTermArray[i].indexOf(".") > 0) ) { // It's a term
          try {
            messageArguments[i] = resourceBundle.getString(compoundTermArray[i]);
          } catch (MissingResourceException e) {
            CTraceUtils.trace((short) 3, (short) 3, true, LOG_CONF_LABEL, "term not found: " + compoundTermArray[i]);
            messageArguments[i] = compoundTermArray[i];
          }
        } else { // It's a plain value
          messageArguments[i] = compoundTermArray[i];
        }
      }
      MessageFormat formatter = new MessageFormat("");
      // The locale must be set before applyPattern, because subformats such as {0,number} are
      // built with the locale current at that moment.
      formatter.setLocale(locale);
      try {
        // Patterns follow MessageFormat quoting, so a literal apostrophe must be doubled in the
        // bundle.
        formatter.applyPattern(resourceBundle.getString(term));
        result = formatter.format(messageArguments);
        // Overrides run after formatting, so they also rewrite text coming from the arguments.
        result = overrideTerm(result);
      } catch (MissingResourceException e) {
        if (replaceWithNameIfNotFound) {
          // Unlike the single-argument getTerm, the key fallback here also goes through the
          // overrides.
          result = term;
          result = overrideTerm(result);
        } else {
          CTraceUtils.trace((short) 1, (short) 3, true, LOG_CONF_LABEL, "term or inline terms not found: " + term);
        }
      }
      if (result == null) {
        result = "???";
      }
    } else {
      result = "???";
    }
    return result;
  }

  /** Gets the language. */
  public String getLanguage() {
    CTraceUtils.trace((short) 4, (short) 3, true, LOG_CONF_LABEL, "getting language...");
    return this.language;
  }

  /** Gets the country. */
  public String getCountry() {
    CTraceUtils.trace((short) 4, (short) 3, true, LOG_CONF_LABEL, "getting country...");
    return this.country;
  }
  
  /** Gets the locale. */
  public Locale getLocale() {
    CTraceUtils.trace((short) 4, (short) 3, true, LOG_CONF_LABEL, "getting locale...");
    return locale;
  }
  
  @Override
  public String toString() {
    return "CLocalization name=" + name + " language=" + language + " country=" + country;
  }
}
