package com.zenrano.xcommon.utils;

import com.zenrano.xcommon.CSnmpResultBinding;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CSqlUtils
{
	public static final short INVALID_SQL_ID = 1;

	/**
	 * Constant used to find the start of a loop in a sql query template on several elements
	 */
	public final static String SQL_LOOP_START = "#LOOP_START#";

	/**
	 * Constant used to find the end of a loop in a sql query template on several elements
	 */
	public static final String SQL_LOOP_STOP = "#LOOP_STOP#";
	

    /**
     * Escape a string to be inserted into a SQL statement
     * @param stringToConvert    input string
     * @param iDatabaseCategory  database category
     * @return string sql compatible
     */
    public static String escapeStringForDatabase(final String stringToConvert, final short iDatabaseCategory)
    {
        if (stringToConvert == null )
        {
            return ("");
        }

        // Escapes all quotes
		//
        String strOut = stringToConvert;
        strOut = strOut.replaceAll("\'", "\'\'");

        // Not applied to database category 3
		//
        if (iDatabaseCategory != 3)
		{
            // Escapes all backslashs
			//
            strOut = strOut.replaceAll("\\\\", "\\\\\\\\");        // Backslash
		}

		// Remove invisible characters
		//
		return (CTextUtils.removeInvisibleCharacters(strOut));
	}


	/**
	 * Compute an sql statement
	 *
	 * @sqlTemplate pattern to be build
	 */
	public static String computeStatement(final String sqlTemplate, final String[][] replacementArray)
	{
		String output = sqlTemplate;
		
		for (int i = 0; (i < replacementArray.length); ++i)
		{
			String replacement = replacementArray[i][1];
			
			// Escape special characters used by the replaceAll method
			//
			replacement = CTextUtils.escapeStringforRegex(replacement);
				
			output = output.replaceAll(replacementArray[i][0], replacement);				
		}
		return (output);
	}


	/**
	 * Compute an sql statement
	 *
	 * @statement pattern to be build
	 */
	public static Vector<String> computeMultipleStatement(final String pattern, final String tagLoop, final Vector<?> loopVector, final String delimiter)
	{
		Vector<String> output = new Vector<String>();

		// Bidirectionnal field list like 'select #referenceId#, #referenceId1#, #referenceId2# from ...'
		//
		String multipleStatement = CTextUtils.searchFirstInString(pattern, SQL_LOOP_START, SQL_LOOP_STOP); // pattern is parsed to find the multiple elements in the SQL query

		// Extract the starting element position and ending element position to be replaced in the original SQl query
		//
		int indexStart = pattern.indexOf(SQL_LOOP_START);
		int indexStop = pattern.indexOf(SQL_LOOP_STOP);

		StringBuffer multipleStatementBuffer = new StringBuffer();
		Enumeration<?> loop = loopVector.elements();

		// Can handle up to 200 elements
		//
		int count = 0;
		while (loop.hasMoreElements())
		{
			// Concat the elements to be used in the clause
			//
			multipleStatementBuffer.append(multipleStatement.replaceFirst(tagLoop, Matcher.quoteReplacement("" + loop.nextElement())));

			count++;
			if (count >= 200)
			{
				output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
				multipleStatementBuffer = new StringBuffer();
				count = 0;
			}
			else if (loop.hasMoreElements())
			{
				multipleStatementBuffer.append(delimiter);
			}
		}

		if (multipleStatementBuffer.toString().length() > 0)
		{
			output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
		}
		return (output);
	}


	/**
	 * Compute an sql statement
	 *
	 * @statement pattern to be build
	 */
	public static Vector<String> computeMultipleStatement(final String pattern, final String tagLoop0, final String replace0, final String tagLoop1, final Vector<Integer> loopVector, final String delimiter)
	{
		Vector<String> output = new Vector<String>();

		// Bidirectionnal field list like 'select #referenceId#, #referenceId1#, #referenceId2# from ...'
		//
		String multipleStatement = CTextUtils.searchFirstInString(pattern, SQL_LOOP_START, SQL_LOOP_STOP); // pattern is parsed to find the multiple elements in the SQL query

		// Extract the starting element position and ending element position to be replaced in the original SQL query
		//
		int indexStart = pattern.indexOf(SQL_LOOP_START);
		int indexStop = pattern.indexOf(SQL_LOOP_STOP);

		int counter = 1;  // Auto counter
		StringBuffer multipleStatementBuffer = new StringBuffer();
		Enumeration<Integer> loop = loopVector.elements();

		// Can handle up to 200 elements
		//
		int count = 0;
		while (loop.hasMoreElements())
		{
			String replace = replace0;

	        // Escape special characters used by the replaceAll method
			//
			replace = CTextUtils.escapeStringforRegex(replace);
				
			String replaceTagLoop1 = String.valueOf(loop.nextElement());
			multipleStatementBuffer.append(multipleStatement.replaceFirst(tagLoop0, replace).replaceFirst(tagLoop1, replaceTagLoop1).replaceFirst("#auto_counter#", "" + counter));
			count++;
			counter++;
			if (count >= 200)
			{
				output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
				multipleStatementBuffer = new StringBuffer();
				count = 0;
			}
			else if (loop.hasMoreElements())
			{
				multipleStatementBuffer.append(delimiter);
			}
		}

		if (multipleStatementBuffer.toString().length() > 0)
		{
			output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
		}
		return (output);
	}


	/**
	 * Compute an sql statement
	 *
	 * @statement pattern to be build
	 */
	public static Vector<String> computeMultipleStatement(final String pattern, final String tagLoop1, final Vector<Integer> loop1Vector, final String tagLoop2, final Vector<Integer> loop2Vector, final String delimiter)
	{
		Vector<String> output = new Vector<String>();

		// Bidirectionnal field list like 'select #referenceId#, #referenceId1#, #referenceId2# from ...'
		//
		String multipleStatement = CTextUtils.searchFirstInString(pattern, SQL_LOOP_START, SQL_LOOP_STOP); // pattern is parsed to find the multiple elements in the SQL query

		// Extract the starting element position and ending element position to be replaced in the original SQl query
		//
		int indexStart = pattern.indexOf(SQL_LOOP_START);
		int indexStop = pattern.indexOf(SQL_LOOP_STOP);

		StringBuffer multipleStatementBuffer = new StringBuffer();
		Enumeration<Integer> loop1 = loop1Vector.elements();

		// Can handle up to 200 elements
		//
		int count = 0;
		while (loop1.hasMoreElements())
		{
			int replaceTagLoop1 = loop1.nextElement().intValue();
			
			Enumeration<Integer> loop2 = loop2Vector.elements();
			while (loop2.hasMoreElements())
			{
				int replaceTagLoop2 = loop2.nextElement().intValue();
				
				// Concat the elements to be used in the clause
				//
				multipleStatementBuffer.append(multipleStatement.replaceFirst(tagLoop1, "" + replaceTagLoop1).replaceFirst(tagLoop2, "" + replaceTagLoop2));
	
				count++;
		
				if (count >= 200)
				{
					output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
					multipleStatementBuffer = new StringBuffer();
					count = 0;
				}
				else if (loop1.hasMoreElements() || loop2.hasMoreElements())
				{
					multipleStatementBuffer.append(delimiter);
				}
			}
		}

		if (multipleStatementBuffer.toString().length() > 0)
		{
			output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
		}
		return (output);
	}


	/**
	 * Compute an sql statement
	 *
	 * @statement pattern to be build
	 */
	public static Vector<String> computeMultipleStatement(final String pattern, final String tagLoop0, final String replace0, final String tagLoop1, final Vector<String> loop1Vector, final String tagLoop2, final Vector<String> loop2Vector, final String tagLoop3, final Vector<String> loop3Vector, final String tagLoop4, final Vector<String> loop4Vector, final String tagLoop5, final Vector<String> loop5Vector, final String delimiter)
	{
		Vector<String> output = new Vector<String>();

		String replace = replace0;
		
        // Escape special characters used by the replaceAll method
		//
		replace = CTextUtils.escapeStringforRegex(replace);

		// Bidirectionnal field list like 'select #referenceId#, #referenceId1#, #referenceId2# from ...'
		//
		String multipleStatement = CTextUtils.searchFirstInString(pattern, SQL_LOOP_START, SQL_LOOP_STOP); // pattern is parsed to find the multiple elements in the SQL query

		// Extract the starting element position and ending element position to be replaced in the original SQl query
		//
		int indexStart = pattern.indexOf(SQL_LOOP_START);
		int indexStop = pattern.indexOf(SQL_LOOP_STOP);

		StringBuffer multipleStatementBuffer = new StringBuffer();

		// Can handle up to 200 elements
		//
		int count = 0;
		for (int i = 0; i < loop1Vector.size(); i++)
		{
			String replaceTagLoop1 = loop1Vector.get(i); 
			String replaceTagLoop2 = loop2Vector.get(i);
			String replaceTagLoop3 = loop3Vector.get(i);
			String replaceTagLoop4 = loop4Vector.get(i);
			String replaceTagLoop5 = loop5Vector.get(i);

			// Concat the elements to be used in the clause
			//
			multipleStatementBuffer.append(multipleStatement.replaceFirst(tagLoop0, replace).replaceFirst(tagLoop1, Matcher.quoteReplacement(replaceTagLoop1)).replaceFirst(tagLoop2, Matcher.quoteReplacement(replaceTagLoop2))
					.replaceFirst(tagLoop3, Matcher.quoteReplacement(replaceTagLoop3)).replaceFirst(tagLoop4, Matcher.quoteReplacement(replaceTagLoop4)).replaceFirst(tagLoop5, Matcher.quoteReplacement(replaceTagLoop5)));
			count++;
			if (count >= 200)
			{
				output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
				multipleStatementBuffer = new StringBuffer();
				count = 0;
			}
			else if (i < loop1Vector.size() - 1)
			{
				multipleStatementBuffer.append(delimiter);
			}
		}

		if (multipleStatementBuffer.toString().length() > 0)
		{
			output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
		}
		return (output);
	}


	/**
	 * Compute an sql statement
	 *
	 * @statement pattern to be build
	 */
	public static Vector<String> computeMultipleStatement(final String pattern, final String tagLoop0, final String replace0, final String tagLoop1, final String tagLoop2, final Hashtable<Integer, Integer> hashtable, final String delimiter)
	{
		Vector<String> output = new Vector<String>();

		String replace = replace0;
		
        // Escape special characters used by the replaceAll method
		//
		replace = CTextUtils.escapeStringforRegex(replace);

		// Bidirectionnal field list like 'select #referenceId#, #referenceId1#, #referenceId2# from ...'
		//
		String multipleStatement = CTextUtils.searchFirstInString(pattern, SQL_LOOP_START, SQL_LOOP_STOP); // pattern is parsed to find the multiple elements in the SQL query

		// Extract the starting element position and ending element position to be replaced in the original SQl query
		//
		int indexStart = pattern.indexOf(SQL_LOOP_START);
		int indexStop = pattern.indexOf(SQL_LOOP_STOP);

		StringBuffer multipleStatementBuffer = new StringBuffer();
		Enumeration<Integer> loop = hashtable.keys();

		// Can handle up to 200 elements
		//
		int count = 0;
		
		while (loop.hasMoreElements())
		{
			int replaceTagLoop1 = loop.nextElement().intValue();
			int replaceTagLoop2 = hashtable.get(replaceTagLoop1).intValue();
			
			// Concat the elements to be used in the clause
			//
			multipleStatementBuffer.append(multipleStatement.replaceFirst(tagLoop0, replace).replaceFirst(tagLoop1, "" + replaceTagLoop1).replaceFirst(tagLoop2, "" + replaceTagLoop2));
			count++;
			if (count >= 200)
			{
				output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
				multipleStatementBuffer = new StringBuffer();
				count = 0;
			}
			else if (loop.hasMoreElements())
			{
				multipleStatementBuffer.append(delimiter);
			}
		}

		if (multipleStatementBuffer.toString().length() > 0)
		{
			output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
		}
		return (output);
	}


	/**
	 * Compute an sql statement
	 *
	 * @statement pattern to be build
	 */
	public static Vector<String> computeMultipleStatement(final String pattern, final String tagLoop1, final String tagLoop2, Hashtable<String, String> hashtable, final String delimiter,
														  final short iDatabaseCategory) 

	{
		Vector<String> output = new Vector<String>();

		// Bidirectionnal field list like 'select #referenceId#, #referenceId1#, #referenceId2# from ...'
		//
		String multipleStatement = CTextUtils.searchFirstInString(pattern, SQL_LOOP_START, SQL_LOOP_STOP); // pattern is parsed to find the multiple elements in the SQL query

		// Extract the starting element position and ending element position to be replaced in the original SQl query
		//
		int indexStart = pattern.indexOf(SQL_LOOP_START);
		int indexStop = pattern.indexOf(SQL_LOOP_STOP);

		StringBuffer multipleStatementBuffer = new StringBuffer();
		Enumeration<String> loop = hashtable.keys();

		// Can handle up to 200 elements
		//
		int count = 0;
		
		while (loop.hasMoreElements())
		{
			String replaceTagLoop1 = loop.nextElement();
			String replaceTagLoop2 = hashtable.get(replaceTagLoop1);
			
			// Concat the elements to be used in the clause (quoted so that '$' and '\' are kept literally)
			//
			multipleStatementBuffer.append(multipleStatement.replaceFirst(tagLoop1, Matcher.quoteReplacement("\'" + escapeStringForDatabase("" + replaceTagLoop1, iDatabaseCategory) + "\'")).replaceFirst(tagLoop2, Matcher.quoteReplacement("\'" + escapeStringForDatabase("" + replaceTagLoop2, iDatabaseCategory) + "\'")));
			count++;
			if (count >= 200)
			{
				output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
				multipleStatementBuffer = new StringBuffer();
				count = 0;
			}
			else if (loop.hasMoreElements())
			{
				multipleStatementBuffer.append(delimiter);
			}
		}

		if (multipleStatementBuffer.toString().length() > 0)
		{
			output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
		}
		return (output);
	}


    /**
     * Compute an sql statement
     *
     * @statement pattern to be build
     */
    public static Vector<String> computeMultipleStatementMonitoring(final String pattern, final List<CSnmpResultBinding> snmpResultBindingList, final String delimiter)

    {
        Vector<String> output = new Vector<String>();

        // pattern is parsed to find the multiple elements in the SQL query
        //
        String multipleStatement = CTextUtils.searchFirstInString(pattern, SQL_LOOP_START, SQL_LOOP_STOP);

        // Extract the starting element position and ending element position to be replaced in the original SQl query
        //
        int indexStart = pattern.indexOf(SQL_LOOP_START);
        int indexStop = pattern.indexOf(SQL_LOOP_STOP);

        StringBuffer multipleStatementBuffer = new StringBuffer();
        Iterator<CSnmpResultBinding> iterator = snmpResultBindingList.iterator();

        // Can handle up to 200 elements
        //
        int count = 0;
        
        while (iterator.hasNext())
        {
            CSnmpResultBinding snmpResultBinding = iterator.next();
            
            // Concat the elements to be used in the clause (quotes doubled, '$' and '\' kept literally)
            //
            multipleStatementBuffer.append(multipleStatement.replaceFirst("#class#", Matcher.quoteReplacement("\'" + ("" + snmpResultBinding.getClassName()).replace("\'", "\'\'") + "\'"))
                                                            .replaceFirst("#subclass#", Matcher.quoteReplacement("\'" + ("" + snmpResultBinding.getSubclassName()).replace("\'", "\'\'") + "\'"))
                                                            .replaceFirst("#value#", "" + snmpResultBinding.getValue()));
            count++;
            
            if (count >= 200)
            {
                output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
                multipleStatementBuffer = new StringBuffer();
                count = 0;
            }
            else if (iterator.hasNext())
            {
                multipleStatementBuffer.append(delimiter);
            }
        }

        if (multipleStatementBuffer.toString().length() > 0)
        {
            output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
        }
        return (output);
    }    


	/**
	 * Compute an sql statement
	 *
	 * @statement pattern to be build
	 */
	public static Vector<String> computeMultipleStatementToAffectSessionAgents(final String pattern, final String tagCampaignSessionId, final String campaignSessionId, final String tagAgentId, final String tagInstanceIndex, Hashtable<Integer, Integer> agentIdNbInstancesHashtable, final String tagSynchronization, final Hashtable<Integer, Short> agentIdSynchronizationHashtable, final String tagAnyAgent, final boolean anyAgent, final String delimiter)

	{
		Vector<String> output = new Vector<String>();

		// Bidirectionnal field list like 'select #referenceId#, #referenceId1#, #referenceId2# from ...'
		//
		String multipleStatement = CTextUtils.searchFirstInString(pattern, SQL_LOOP_START, SQL_LOOP_STOP); // pattern is parsed to find the multiple elements in the SQL query

		// Extract the starting element position and ending element position to be replaced in the original SQl query
		//
		int indexStart = pattern.indexOf(SQL_LOOP_START);
		int indexStop = pattern.indexOf(SQL_LOOP_STOP);
		String strAnyAgent = anyAgent ? "1" : "0";

		// Can handle up to 200 elements
		//
		StringBuffer multipleStatementBuffer = new StringBuffer(); 
		Enumeration<Integer> loop = agentIdNbInstancesHashtable.keys();                                                                   

		int count = 0;
		while (loop.hasMoreElements())
		{
			int replaceTagLoop1 = loop.nextElement().intValue();
			int replaceTagLoop2 = agentIdNbInstancesHashtable.get(replaceTagLoop1).intValue();
			short synctype = (agentIdSynchronizationHashtable.get(replaceTagLoop1) != null) ? agentIdSynchronizationHashtable.get(replaceTagLoop1) : 0;

			// Concat the elements to be used in the clause
			//
			String replaceCampaignSessionId = campaignSessionId;
			for (int i=0; i<replaceTagLoop2; i++)
			{
				// the delimiter goes before each element but the first, so an agent with no
				// instance adds none
				if (multipleStatementBuffer.length() > 0)
				{
					multipleStatementBuffer.append(delimiter);
				}
				multipleStatementBuffer.append(
						multipleStatement.replaceFirst(tagCampaignSessionId, replaceCampaignSessionId)
						.replaceFirst(tagAgentId,  "" + replaceTagLoop1)
						.replaceFirst(tagInstanceIndex,  "" + i)
						.replaceFirst(tagSynchronization, "" + synctype)
						.replaceFirst(tagAnyAgent, strAnyAgent)
						);
			}
			count++;

			if (count >= 200)
			{
				output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
				multipleStatementBuffer = new StringBuffer();
				count = 0;
			}
		}

		if (multipleStatementBuffer.toString().length() > 0)
		{
			output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
		}
		return (output);
	}

	
	/**
	 * Compute an sql statement
	 *
	 * @statement pattern to be build
	 */
	public static Vector<String> computeMultipleStatementToAffectScheduleAgents(final String pattern, final String tagCampaignSessionId, final String campaignSessionId, final String tagAgentId, final String tagNbInstances, Hashtable<Integer, Integer> agentIdNbInstancesHashtable, final String tagSynchronization, final Hashtable<Integer, Short> agentIdSynchronizationHashtable, final String tagAnyAgent, final boolean anyAgent, final String valueDelimiter)
	{
		Vector<String> output = new Vector<String>();

		// Bidirectionnal field list like 'select #referenceId#, #referenceId1#, #referenceId2# from ...'
		//
		String multipleStatement = CTextUtils.searchFirstInString(pattern, SQL_LOOP_START, SQL_LOOP_STOP); // pattern is parsed to find the multiple elements in the SQl query

		// Extract the starting element position and ending element position to be replaced in the original SQl query
		//
		int indexStart = pattern.indexOf(SQL_LOOP_START);
		int indexStop = pattern.indexOf(SQL_LOOP_STOP);
		String strAnyAgent = anyAgent ? "1" : "0";

		// Can handle up to 200 elements
		//
		StringBuffer multipleStatementBuffer = new StringBuffer(); 
		Enumeration<Integer> loop = agentIdNbInstancesHashtable.keys();                                                                   

		int count = 0;
		while (loop.hasMoreElements())
		{
			int replaceTagLoop1 = loop.nextElement().intValue();
			int replaceTagLoop2 = agentIdNbInstancesHashtable.get(replaceTagLoop1).intValue();
			short synctype = agentIdSynchronizationHashtable.get(replaceTagLoop1).shortValue();

			// Concat the elements to be used in the clause
			//
			String replaceCampaignSessionId = campaignSessionId;
			multipleStatementBuffer.append(
					multipleStatement
					.replaceFirst(tagCampaignSessionId, replaceCampaignSessionId)
					.replaceFirst(tagAgentId,  "" + replaceTagLoop1)
					.replaceFirst(tagNbInstances, "" + replaceTagLoop2)
					.replaceFirst(tagSynchronization, "" + synctype)
					.replaceFirst(tagAnyAgent, strAnyAgent)
					);
			count++;
			if (count >= 200)
			{
				output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
				multipleStatementBuffer = new StringBuffer();
				count = 0;
			}
			else if (loop.hasMoreElements())
			{
				multipleStatementBuffer.append(valueDelimiter);
			}
		}

		if (multipleStatementBuffer.toString().length() > 0)
		{
			output.add(pattern.substring(0, indexStart) + multipleStatementBuffer.toString() + pattern.substring(indexStop + SQL_LOOP_STOP.length(), pattern.length()));
		}
		return (output);
	}		

	/**
	 * Format a date time to be compatible with various database categories.
	 * Transforms 2006-12-31T18:00:00 to 2006-12-31 18:00:00 before formatting it for the category.
	 * 
	 */
	public static String dateTime(final String valueIn, final short iDatabaseCategory)
	{
		String value = valueIn; 
		
		// If date time is not set, return NULL;
		//
		if ((value == null) || (value.trim().length() == 0) || value.equalsIgnoreCase("NULL"))
		{
			return ("NULL");
		}

		value = value.replaceAll("T", " ");
		if (value.length() > 19)
		{
			value = value.substring(0, 19);
		}
		// force '00:00:01' when no time is set
		else if (value.length() <= 10)
		{
			value = value + " 00:00:01";
		}
		
		
		if (iDatabaseCategory == 1 || iDatabaseCategory == 4)
		{
			return ("\'" + value + "\'");
		}
		if (iDatabaseCategory == 3)
		{
			String valueMssql = "\'" + value.replaceAll("-", "") + "\'";
			return valueMssql;
		}
		if (iDatabaseCategory == 2)
		{
			String valueOracle = "TO_DATE(\'"+ value + "\', \'yyyy-mm-dd hh24:mi:ss\')";
			return valueOracle;
		}
		else
		{
			return (valueIn);
		}
	}
	
	
	/**
	 * Check the query : rejects queries containing forbidden keywords
	 * 
	 * @param query user query
	 * @return true if no forbidden keyword was found
	 */
	public static boolean isAuthorizedUserSqlQuery(String query)
	{
		String upperQuery = query.toUpperCase();

		// DELETE check
		if (containsKeyword(upperQuery, "DELETE"))
		{
			System.out.println("Error: DELETE");
			return (false);
		}

		// DROP check
		if (containsKeyword(upperQuery, "DROP"))
		{
			System.out.println("Error: DROP");
			return (false);
		}

		// INSERT check
		if (containsKeyword(upperQuery, "INSERT"))
		{
			System.out.println("Error: INSERT");
			return (false);
		}

		// CREATE check
		if (containsKeyword(upperQuery, "CREATE"))
		{
			System.out.println("Error: CREATE");
			return (false);
		}

		// UPDATE check
		if (containsKeyword(upperQuery, "UPDATE"))
		{
			System.out.println("Error: UPDATE");
			return (false);
		}

		// TRUNCATE check
		if (containsKeyword(upperQuery, "TRUNCATE"))
		{
			System.out.println("Error: TRUNCATE");
			return (false);
		}

		// ALTER check
		if (containsKeyword(upperQuery, "ALTER"))
		{
			System.out.println("Error: ALTER");
			return (false);
		}

		// RECURSIVE check
		if (containsKeyword(upperQuery, "RECURSIVE"))
		{
			System.out.println("Error: RECURSIVE");
			return (false);
		}

		// WITH check
		if (containsKeyword(upperQuery, "WITH"))
		{
			System.out.println("Error: WITH");
			return (false);
		}
		
		// BEGIN check
		if (containsKeyword(upperQuery, "BEGIN"))
		{
			System.out.println("Error: BEGIN");
			return (false);
		}

		// BREAK check
		if (containsKeyword(upperQuery, "BREAK"))
		{
			System.out.println("Error: BREAK");
			return (false);
		}

		// CHECKPOINT check
		if (containsKeyword(upperQuery, "CHECKPOINT"))
		{
			System.out.println("Error: CHECKPOINT");
			return (false);
		}

		// COMMIT check
		if (containsKeyword(upperQuery, "COMMIT"))
		{
			System.out.println("Error: COMMIT");
			return (false);
		}

		// CURSOR check
		if (containsKeyword(upperQuery, "CURSOR"))
		{
			System.out.println("Error: CURSOR");
			return (false);
		}

		// DBCC check
		if (containsKeyword(upperQuery, "DBCC"))
		{
			System.out.println("Error: DBCC");
			return (false);
		}

		// DENY check
		if (containsKeyword(upperQuery, "DENY"))
		{
			System.out.println("Error: DENY");
			return (false);
		}

		// EXEC check
		if (containsKeyword(upperQuery, "EXEC"))
		{
			System.out.println("Error: EXEC");
			return (false);
		}

		// EXECUTE check
		if (containsKeyword(upperQuery, "EXECUTE"))
		{
			System.out.println("Error: EXECUTE");
			return (false);
		}
	
		// GO check
		if (containsKeyword(upperQuery, "GO"))
		{
			System.out.println("Error: GO");
			return (false);
		}

		// GRANT check
		if (containsKeyword(upperQuery, "GRANT"))
		{
			System.out.println("Error: GRANT");
			return (false);
		}
		
		// OPENDATASOURCE check
		if (containsKeyword(upperQuery, "OPENDATASOURCE"))
		{
			System.out.println("Error: OPENDATASOURCE");
			return (false);
		}

		// OPENQUERY check
		if (containsKeyword(upperQuery, "OPENQUERY"))
		{
			System.out.println("Error: OPENQUERY");
			return (false);
		}

		// OPENROWSET check
		if (containsKeyword(upperQuery, "OPENROWSET"))
		{
			System.out.println("Error: OPENROWSET");
			return (false);
		}

		// SHUTDOWN check
		if (containsKeyword(upperQuery, "SHUTDOWN"))
		{
			System.out.println("Error: SHUTDOWN");
			return (false);
		}
		
		// SP_ check
		if (containsKeyword(upperQuery, "SP_"))
		{
			System.out.println("Error: SP_");
			return (false);
		}

		// XP_ check
		if (containsKeyword(upperQuery, "XP_"))
		{
			System.out.println("Error: XP_");
			return (false);
		}

		// TRAN check
		if (containsKeyword(upperQuery, "TRAN"))
		{
			System.out.println("Error: TRAN");
			return (false);
		}
		
		// TRANSACTION check
		if (containsKeyword(upperQuery, "TRANSACTION"))
		{
			System.out.println("Error: TRANSACTION");
			return (false);
		}
		
		// WHILE check
		if (containsKeyword(upperQuery, "WHILE"))
		{
			System.out.println("Error: WHILE");
			return (false);
		}
		
		// ; check
		if (Pattern.compile(";.", Pattern.DOTALL).matcher(query).find())
		{
			System.out.println("Error: ;");
			return (false);
		}

		// Em dash check
		if (Pattern.compile("\u2014\\s").matcher(query).find())
		{
			System.out.println("Error: \u2014");
			return (false);
		}

		return (true);
	}


	private static boolean containsKeyword(final String upperQuery, final String keyword)
	{
		// A keyword ending in '_' (SP_, XP_) is a prefix, so no word end is needed after it.
		return (Pattern.compile("(?<!\\w)" + Pattern.quote(keyword) + (keyword.endsWith("_") ? "" : "(?!\\w)")).matcher(upperQuery).find());
	}
}
