package com.zenrano.xcommon.utils;

import com.zenrano.xcommon.IConstantsLog;

/**
 * Logging code
 * 
 */
public class CTraceUtils implements IConstantsLog {
    /**
     * State shared by all callers: the last printed message and how many times in a row it has
     * arrived.
     */
    private static String lastMessage = "";
    private static int lastMessageCountRepeat = 0; 
    	
    public static void trace(short messageLevel,short configuredLevel,boolean category,String message) {
        trace(messageLevel,configuredLevel,category,"",message); 
    }
	public static void trace(short messageLevel,short configuredLevel,boolean category,String header,String message) {
		// Do not process to many trace messages when not needed
	    if ((category == true) && (messageLevel <= configuredLevel)) {
	        StringBuffer output = new StringBuffer(); 
	        // Do not process to trace the same message
	        if ((message!=null) && (lastMessage != null) && (lastMessage.equals(message))){
	            lastMessageCountRepeat++;
	            return;
	        }

	        // The moves to a new message -> print the last message count
	        if (lastMessageCountRepeat>1) { // extended
	        	output.append("                                     "+lastMessageCountRepeat+"x\n");
	        }
	        // Store the new message and reset the count
	        lastMessage=message;
	        lastMessageCountRepeat = 1;
	        
	        // Process the header (logging level)
	        if (messageLevel==1) {
	        	output.append("!!! ");
	        }else if (messageLevel==2){
	        	output.append("*** ");
	        }else{
	        	output.append("    ");
	        }

	        // Process the message header
	        output.append("{"+CCalendarUtils.getCurrentLogTime()+"} ");
	        output.append(header);
	        // Process the message
	        output.append(message+"\n");
	        
	        // Errors and warnings go to the error stream
	        if (messageLevel==1 || messageLevel==2 ) {
				System.err.print(output.toString());
			} else {
				System.out.print(output.toString());
	        }
	    }
	}
	public static void flush(short priority) {
		// Uses the same level split as trace, so the stream that received the message is the one
		// flushed.
		if (priority==1 || priority==2 ) {
			System.err.flush();
		} else {
			System.out.flush();
		}
	}

}
