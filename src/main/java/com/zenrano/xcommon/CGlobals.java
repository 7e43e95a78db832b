/*
 * Builds one shared, ordered list of plugin name strings, filled once by the static initializer
 * when the class is first initialized and read afterwards through a public static field. Names are
 * only ever appended in sequence, so each name's index follows from the order of the add calls,
 * and inserting or removing a line shifts the index of every later name.
 */
package com.zenrano.xcommon;

import java.util.Vector;

public class CGlobals implements IConstants
{
  /**
   * Each single Vector method call is synchronized, but compound steps such as check-then-add are
   * not. The field is public and non-final, so any code may modify or replace the list.
   */
  public static Vector<String> pluginNameVector = new Vector<String>();
  /**
   * Static initializers run in textual order, so the field above is already assigned when these
   * adds execute.
   */
  static
  {
    // This empty entry takes index 0, so SUPPORT_SILVER sits at index 1 and NO_AD at index 4.
    pluginNameVector.add("") ;
    pluginNameVector.add("SUPPORT_SILVER") ;
    pluginNameVector.add("SUPPORT_GOLD") ;
    pluginNameVector.add("SUPPORT_PLATINUM") ;
    pluginNameVector.add("NO_AD") ;
    pluginNameVector.add("CUSTOM_FIELDS") ;
    pluginNameVector.add("GRAPH_IN_REPORTS") ;
    pluginNameVector.add("AUTO_PURGE") ;
    pluginNameVector.add("LOAD_AND_STRESS") ;
    pluginNameVector.add("MONITORING") ;
    pluginNameVector.add("KALISTICK_INTEGRATION") ;
    pluginNameVector.add("ORACLE_SUPPORT") ;
    pluginNameVector.add("PROGRESS") ;
    pluginNameVector.add("QUALITY") ;
    pluginNameVector.add("AGENTS_POOL") ;
    pluginNameVector.add("MSSQL_SUPPORT") ;
    pluginNameVector.add("SQL_REPORT") ;
    pluginNameVector.add("AUDIT_LOG") ;
    pluginNameVector.add("SUGGEST_LINKED_TESTS") ;
    pluginNameVector.add("LDAP_INTEGRATION") ;
    pluginNameVector.add("EXPLORATORY_SESSIONS") ;
    pluginNameVector.add("EXPLORATORY_TO_SCRIPTED") ;
    pluginNameVector.add("CUSTOM_VISUALS") ;
    pluginNameVector.add("REPORT_DOCX") ;
    pluginNameVector.add("REPORT_PDF") ;
    pluginNameVector.add("RESULTS_MANUAL_UPDATE") ;
    pluginNameVector.add("RESULTS_AT_SUT_LEVEL") ;
    pluginNameVector.add("RESULTS_AT_REQUIREMENT_LEVEL") ;
    pluginNameVector.add("RESULTS_AT_CAMPAIGN_FOLDER_LEVEL") ;
    pluginNameVector.add("RESULTS_AT_CAMPAIGN_LEVEL") ;
    pluginNameVector.add("RESULTS_AT_CATEGORY_LEVEL") ;
    pluginNameVector.add("RESULTS_AT_TEST_FOLDER_LEVEL") ;
    pluginNameVector.add("FORMATTED_TEXT_CHECKER") ;
    pluginNameVector.add("RESULTS_PER_CONFIGURATION_COMPARISON_MATRIX") ;
    pluginNameVector.add("RESULTS_PER_AGENT_COMPARISON_MATRIX") ;
    pluginNameVector.add("RESULTS_PER_OPERATOR_COMPARISON_MATRIX") ;
    pluginNameVector.add("RESULTS_PER_SESSION_COMPARISON_MATRIX") ;
    pluginNameVector.add("RICH_TEXT_ON_TESTCASE_PROCEDURE") ;
    pluginNameVector.add("TIME_SHIFTING") ;
    pluginNameVector.add("INTEGRATED_SCREENSHOT") ;
    pluginNameVector.add("TESTCASE_PARAMS_GRID") ;
    pluginNameVector.add("CLEARQUEST_INTEGRATION") ;
    pluginNameVector.add("VERSIONONE_INTEGRATION") ;
    pluginNameVector.add("QC_INTEGRATION") ;
    pluginNameVector.add("UNDO_REDO_IN_RICH_TEXT") ;
    pluginNameVector.add("HORIZONTALLY_SCROLLABLE_TABLES") ;
    pluginNameVector.add("ASSET_MANAGEMENT") ;
    pluginNameVector.add("LAUNCHER_TABULAR_STEP_MANUAL") ;
    pluginNameVector.add("REUSABLE_OBJECTS") ;
    pluginNameVector.add("IMPORT_LINKS") ;
    pluginNameVector.add("IMPORT_FROM_QC") ;
    pluginNameVector.add("LAUNCHER_TREE_STEP_MANUAL") ;
    pluginNameVector.add("RISK_ANALYSIS") ;
    pluginNameVector.add("USER_PREFERENCES") ;
    pluginNameVector.add("STATISTICS") ;
    pluginNameVector.add("FORCED_LAUNCHER") ;
    // This name was already added at index 43, and indexOf or contains stop at the first match, so
    // lookups report index 43, not this position, 56.
    pluginNameVector.add("QC_INTEGRATION") ;
    pluginNameVector.add("SSL_CERTIFICATE_REGISTRATION") ;
    pluginNameVector.add("TEST_SCANNER") ;
    pluginNameVector.add("DELETE_ORPHAN_ATTACHMENTS") ;
    pluginNameVector.add("PUBLIC_TRACKS") ;
    pluginNameVector.add("PRIVATE_TRACKS") ;
    pluginNameVector.add("FREEZE_OBJECTS") ;
    pluginNameVector.add("DIGITAL_SIGNATURE") ;
    pluginNameVector.add("REDMINE_INTEGRATION") ;
    pluginNameVector.add("DISCUSSION") ;
    pluginNameVector.add("REPORT_STORE") ;
    pluginNameVector.add("DOCUMENT_MANAGEMENT") ;
    // This final entry lands at index 68, giving the list 69 elements, so a name appended next
    // would take index 69.
    pluginNameVector.add("GITLAB_INTEGRATION") ;
  }
}
