/*
 * Holds starting default values for configuration settings, grouped by section. It extends no
 * other interface, so unlike the log settings it is not reached through IConstants, and callers
 * implement or qualify it separately.
 */
package com.zenrano.xcommon;

/**
 * Gathers in a single place initial default values for conf properties...
 */

public interface IConstantsConfPropertiesDefaults {

    // .............
    // AI Section
    final static String AI_PROTOCOL_NONE                      = "None";
    
	public static final int AI_DEFAULT_RESPONSE_MAX_CREDITS	  = 100;
	public static final int AI_DEFAULT_TEMPERATURE	  		  = 80;

    // AI Similarity Search Section
    final static int SIMILARITY_DEFAULT_MIN_SCORE_PERCENT     = 50;
    final static int SIMILARITY_DEFAULT_MAX_MATRIX_ITEMS      = 60;

	/**
	 * Each model identifier is a complete literal string, none built from another, so a change
	 * means editing the whole value.
	 */
	public static final String AI_MODEL_CLAUDE_3_7_SONNET	  = "anthropic.claude-3-7-sonnet-20250219-v1:0";
	public static final String AI_MODEL_CLAUDE_OPUS_5	  	  = "anthropic.claude-opus-5";
	public static final String AI_MODEL_CLAUDE_HAIKU_4_5	  = "anthropic.claude-haiku-4-5-20251001-v1:0";
	public static final String AI_MODEL_AMAZON_NOVA_PRO	  	  = "amazon.nova-pro-v1:0";
	public static final String AI_MODEL_AMAZON_NOVA_LITE	  = "amazon.nova-lite-v1:0";
	public static final String AI_MODEL_AMAZON_NOVA_MICRO	  = "amazon.nova-micro-v1:0";
	public static final String AI_MODEL_LLAMA_3_2_3B   	  	  = "meta.llama3-2-3b-instruct-v1:0";
	public static final String AI_MODEL_MISTRAL_LARGE	  	  = "mistral.mistral-large-2402-v1:0";
	public static final String AI_MODEL_MISTRAL_7B	    	  = "mistral.mistral-7b-instruct-v0:2";
	public static final String AI_MODEL_DEEPSEEK_R1  	  	  = "deepseek.r1-v1:0";
	
	public static final String AI_REGION_EUWEST3	   	  	  = "eu-west-3";
	public static final String AI_REGION_USEAST2	   	  	  = "us-east-2";
	public static final String AI_REGION_USWEST1	   	  	  = "us-west-1";
	public static final String AI_REGION_APSOUTH1	   	  	  = "ap-south-1";
    
	
	// ................
	// bugtracking.conf
	public final static String BUGTRACKING_AUTHENTICATION_DEDICATED   	= "Standard (see username and password below)";
    
    /**
     * Holds the same text as BUGTRACKING_AUTHENTICATION_DEDICATED but is a separate constant, so
     * the two compare equal as strings while either can be changed without touching the other.
     */
    public final static String REQUIREMENT_AUTHENTICATION_DEDICATED   	= "Standard (see username and password below)";

}
