/*
 * Gathers shared constants that classes pick up by implementing this interface, as CZipWriter
 * does, which also gives them names such as LOG_WRITEFILE_LABEL unqualified through the inherited
 * IConstantsLogSettings. Every interface field is implicitly public, static and final, so fields
 * declared without those modifiers behave exactly like the ones that spell them out. The values
 * fall into configuration file names, numeric codes for file formats, import kinds, conflict
 * handling and feature classification, and string names for plugins and launcher jars.
 */
package com.zenrano.xcommon;

// ................... //
// Interface Constants //
// ................... //

public interface IConstants extends IConstantsLogSettings {

	final String XSTUDIO_INTRO_ID = "15";
    final String XSTUDIO_APPLICATION_VERSION = "15sp8 build#49";
	/**
	 * Built by concatenating XSTUDIO_INTRO_ID with a literal; both are constant expressions, so
	 * "15" plus "sp8" yields "15sp8" at compile time and the result is inlined into classes that
	 * read it, which must be recompiled if either part changes.
	 */
	public static final String XSTUDIO_APPLICATION_ID      = XSTUDIO_INTRO_ID+"sp8"; 
	public static final int DATABASE_VERSION = 102;
    
    
    // CONSTANTS:

    // ...........
    // Conf files:
    final static String APPLICATION_CONF_PROPERTIES_FILENAME        = "xstudio.conf"; 
    /**
     * These are bare file names with no folder part, so code that opens them has to supply the
     * directory itself.
     */
    final static String CLIENT_APPLICATION_CONF_PROPERTIES_FILENAME = "xstudio_client.conf"; 
    final static String BUGTRACKING_CONF_PROPERTIES_FILENAME        = "bugtracking.conf"; 
    final static String REQUIREMENT_CONF_PROPERTIES_FILENAME        = "requirement.conf"; 
    final static String SSO_CONF_PROPERTIES_FILENAME                = "sso.conf"; 
    final static String PLUGIN_CONF_PROPERTIES_FILENAME             = "plugin.conf"; 

    final static int MODEL_VERSION = 1;


    // BusinessModel constants:
    final static int    FIRST_CONNECTOR_INDEX        = 0; 
    final static int    ONE_CONNECTOR_LENGTH         = 0;


    final static String NORMAL_WEB_TRACKING_BASEURL  = "http://www.vendor.example/update/";

    final static String DEFAULT_WEB_CLIENT_AGENT      = "[Web Client]";
    
    // DownloadModel constants:
    final static short FILE_EXTENSION_XML              = 1;
    /**
     * Numeric codes from 1 to 6 rather than extension strings; any mapping to an actual suffix
     * happens where they are read.
     */
    final static short FILE_EXTENSION_PDF              = 2;
    final static short FILE_EXTENSION_ZIPPEDHTML       = 3;
    final static short FILE_EXTENSION_EXCEL            = 4;
    final static short FILE_EXTENSION_WORD             = 5;
    final static short FILE_EXTENSION_CSV              = 6;

    final static String MASKED_PASSWORD                = "********************";

    // PlugInsModel constants:
    final static String PLUGIN_NAME_VOID               = "";

	/**
	 * FORMAT_XLS and FORMAT_XML reuse the values 1 and 2 that the import and file-extension codes
	 * also use, so a short value alone does not tell which set it comes from.
	 */
	public final static short FORMAT_XLS = 1;
	public final static short FORMAT_XML = 2;
	public final static short	IMPORT_SUTS = 1;
	public final static short	IMPORT_REQUIREMENTS = 2;
	public final static short	IMPORT_SPECIFICATIONS = 3;
	public final static short	IMPORT_TESTS = 4;
	public final static short	IMPORT_CAMPAIGNS = 5;
	public final static short	IMPORT_BUGS = 6;
	public final static short	IMPORT_ASSETS = 7;
    public final static short   IMPORT_TERMS = 8;
    public final static short   IMPORT_USERS = 9;
    public final static short   IMPORT_STEPDEFINITIONS = 10;

	/**
	 * Link imports occupy 20 to 25, apart from the single-item imports at 1 to 10 and the other
	 * sources at 30, 40 and 50, leaving gaps for new codes in each group; for example
	 * IMPORT_LINKS_REQUIREMENTS_TESTS is 23.
	 */
	public final static short	IMPORT_LINKS_SUTS_REQUIREMENTS = 20;
	public final static short	IMPORT_LINKS_REQUIREMENTS_SPECIFICATIONS = 21;
	public final static short	IMPORT_LINKS_SPECIFICATIONS_TESTS = 22;
	public final static short	IMPORT_LINKS_REQUIREMENTS_TESTS = 23;
	public final static short	IMPORT_LINKS_REQUIREMENTS_REQUIREMENTS = 24;
	public final static short	IMPORT_LINKS_SPECIFICATIONS_SPECIFICATIONS = 25;
	
	public final static short	IMPORT_QC_EXPORT_FILE = 30;
	public final static short	IMPORT_AUTOMATION = 40;
	public final static short	IMPORT_AI_TOKENS = 50; // xstudio AI

	public final static short 	CONFLICT_TYPE_UPDATE = 1;
	public final static short 	CONFLICT_TYPE_SKIP = 2;
	public final static short 	CONFLICT_TYPE_RENAME = 3;
	
	// Plugin names:
	public final static String PLUGIN_NAME_ZENRANO_ALM                = "ZENRANO_ALM";
	public final static String PLUGIN_NAME_ZENRANO_REG				= "ZENRANO_REG";
	public final static String PLUGIN_NAME_ZENRANO_DOC                = "ZENRANO_DOC";
	public final static String PLUGIN_NAME_ZENRANO_SSO                = "ZENRANO_SSO";
	public final static String PLUGIN_NAME_NO_AD                	= "NO_AD";
	public final static String PLUGIN_NAME_SUPPORT_SILVER	        = "SUPPORT_SILVER"; // different support levels
	public final static String PLUGIN_NAME_SUPPORT_GOLD		        = "SUPPORT_GOLD";
	public final static String PLUGIN_NAME_SUPPORT_PLATINUM	        = "SUPPORT_PLATINUM";
	public final static String PLUGIN_NAME_QALMED					= "QALMED_LICENSE";

	// Launcher jar names:
	public final static String LAUNCHER_JAR_NAME_MANUAL             		 = "manual.jar"; 
	public final static String LAUNCHER_JAR_NAME_SIMPLE_MANUAL             	 = "simple_manual.jar"; 
	public final static String LAUNCHER_JAR_NAME_TABULAR_MANUAL              = "tabular_manual.jar"; 
	public final static String LAUNCHER_JAR_NAME_TABULAR_STEP_MANUAL         = "tabular_step_manual.jar"; 
	public final static String LAUNCHER_JAR_NAME_TREE_STEP_MANUAL            = "tree_step_manual.jar"; 

	// New Features:
	final static short NEW_FEATURE_DOMAIN_XSTUDIO 					= 1;
	final static short NEW_FEATURE_DOMAIN_XSTUDIO_WEB 				= 2;
	final static short NEW_FEATURE_DOMAIN_REST_API 					= 3;
	final static short NEW_FEATURE_DOMAIN_JIRA_APP         			= 4; 	
	final static short NEW_FEATURE_DOMAIN_COMMON 					= 5;
	/**
	 * The domains use 1 to 5 and put OTHERS at 100, so further domains can take 6 upward without
	 * clashing with it; the NEW_FEATURE_TYPE_ values below follow the same layout.
	 */
	final static short NEW_FEATURE_DOMAIN_OTHERS 					= 100;
	//
	final static short NEW_FEATURE_TYPE_FUNCTIONALITY 				= 1;
	final static short NEW_FEATURE_TYPE_BUGFIX 						= 2;
	final static short NEW_FEATURE_TYPE_ERGONOMICS 					= 3;
	final static short NEW_FEATURE_TYPE_PERFORMANCES                = 4; 	
	final static short NEW_FEATURE_TYPE_RELIABILITY                 = 5; 	
	final static short NEW_FEATURE_TYPE_OTHERS 						= 100;

}
