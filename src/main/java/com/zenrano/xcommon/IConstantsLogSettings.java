/*
 * Switches and labels for trace output, passed down through IConstants to its implementers. The
 * labels share one width, a bracketed or hash-delimited 14-character area name followed by two
 * spaces, so trace lines line up; CZipWriter passes LOG_WRITEFILE_LABEL to each of its trace
 * calls.
 */
package com.zenrano.xcommon;

/**
 * To distribute log/trace settings...
 */

public interface IConstantsLogSettings extends IConstantsLog {
	
    /**
     * All flags are true and, being constant expressions, are inlined into the classes that read
     * them, so flipping one takes effect only after those classes are recompiled.
     */
    final static boolean LOG_PROPERTIES      = true;
    final static boolean LOG_THREAD          = true; 
    final static boolean LOG_MONITORSTATE    = true;
    final static boolean LOG_CONF            = true;
    final static boolean LOG_IMAGE           = true;
    final static boolean LOG_WRITEFILE       = true;

    final static boolean LOG_UTIL = true;

    final static boolean LOG_AWS_SERVER     = true;

    final static boolean LOG_THREADSTATS    = true;
    final static boolean LOG_THREADUTILS2   = true;
    final static boolean LOG_SQLQUERYENGINE2= true;
  
    final static boolean LOG_SSL_TRUST       = true;
    
    // .........
    // log labels identifying the areas:
    public final static String LOG_PROPERTIES_LABEL   	= "[properties    ]  ";
    public final static String LOG_THREAD_LABEL       	= "#thread        #  ";
    public final static String LOG_MONITORSTATE_LABEL 	= "[monitor       ]  ";
    public final static String LOG_CONF_LABEL         	= "[configuration ]  ";
    public final static String LOG_IMAGE_LABEL        	= "[image         ]  ";
    /**
     * The label of CZipWriter and CFileWriter trace output.
     */
    public final static String LOG_WRITEFILE_LABEL    	= "[write file    ]  ";

    public final static String LOG_UTIL_LABEL 			= "[utilities     ]  ";

    public final static String LOG_AWS_SERVER_LABEL 	= "[aws server    ]  ";
    
    public final static String LOG_THREADSTATS_LABEL    = "[thread stats  ]  ";  
    public final static String LOG_THREADUTILS2_LABEL   = "[thread utils  ]  ";  

    public final static String LOG_SQLQUERYENGINE2_LABEL = "[SQL Engine    ]  ";  	

    public final static String LOG_SSL_TRUST_LABEL      = "[ssl trust     ]  ";
}
