package com.zenrano.xtrigger;

import java.util.Hashtable;
import java.util.Vector;

/**
 * ITrigger is the interface through which a trigger is notified about changes made to
 * requirements, specifications, tests, testcases and bugs.
 */
public interface ITrigger
{
	/**
	 * Initializes the trigger.
	 */
	public CTriggerStatus initialize();
	
	/**
	 * Notifies the trigger that the Requirements tree is refreshed.
	 */
	public CTriggerStatus onRequirementsTreeRefreshed();

	/**
	 * Notifies the trigger about a new Requirement created with the following properties:
	 * - int id - the unique identificator of the Requirement
	 * - String name - Requirement title
	 * - String description - Requirement description
	 * - short status - Requirement status (see the REQUIREMENT_STATUS_ constants)
	 * - short priority - Requirement priority
	 * - int parentID - the unique identificator of the parent Requirement
	 */
	public CTriggerStatus onRequirementCreated(int id, String name, String description, short status, short priority, int parentID);

	/**
	 * Notifies the trigger about a Requirement modified with the following properties:
	 * - int id - the unique identificator of the Requirement
	 * - Vector<CPropertyChange> changes - list of fields of the Requirement changed and their values
	 */
	public CTriggerStatus onRequirementUpdated(int id, Vector<CPropertyChange> changes);

	/**
	 * Notifies the trigger about Requirements deleted with the following properties:
	 * - Vector<Integer> ids - list of the unique identificators of the Requirements
	 */
	public CTriggerStatus onRequirementsDeleted(Vector<Integer> ids);

	/**
	 * Notifies the trigger about Requirements moved into another parent Requirement with the following properties:
	 * - Vector<Integer> ids - list of the unique identificators of the Requirements
	 * - int newParentID - the unique identificator of the new parent Requirement
	 */
	public CTriggerStatus onRequirementsMoved(Vector<Integer> ids, int newParentID);

	/**
	 * Notifies the trigger that the Specifications tree is refreshed.
	 */
	public CTriggerStatus onSpecificationsTreeRefreshed();

	/**
	 * Notifies the trigger about a new Specification created with the following properties:
	 * - int id - the unique identificator of the Specification
	 * - String name - Specification title
	 * - String description - Specification description
	 * - boolean enabled - Specification enabled or disabled
	 * - short status - Specification status
	 * - short priority - Specification priority
	 */
	public CTriggerStatus onSpecificationCreated(int id, String name, String description, boolean enabled, short status, short priority);

	/**
	 * Notifies the trigger about a Specification modified with the following properties:
	 * - int id - the unique identificator of the Specification
	 * - Vector<CPropertyChange> changes - list of fields of the Specification changed and their values
	 */
	public CTriggerStatus onSpecificationUpdated(int id, Vector<CPropertyChange> changes);

	/**
	 * Notifies the trigger about Specifications deleted with the following properties:
	 * - Vector<Integer> ids - list of the unique identificators of the Specifications
	 */
	public CTriggerStatus onSpecificationsDeleted(Vector<Integer> ids);

	/**
	 * Notifies the trigger about Specifications moved into another parent Specification with the following properties:
	 * - Vector<Integer> ids - list of the unique identificators of the Specifications
	 * - int newParentID - the unique identificator of the new parent Specification
	 */
	public CTriggerStatus onSpecificationsMoved(Vector<Integer> ids, int newParentID);

	/**
	 * Notifies the trigger that the Tests tree is refreshed.
	 */
	public CTriggerStatus onTestsTreeRefreshed();

	/**
	 * Notifies the trigger about a new Test created with the following properties:
	 * - int id - the unique identificator of the Test
	 * - String name - Test title
	 * - short status - Test status (see the TEST_STATUS_ constants)
	 * - short priority - Test priority
	 * - short type - Test type
	 */
	public CTriggerStatus onTestCreated(int id, String name, short status, short priority, short type);

	/**
	 * Notifies the trigger about a Test modified with the following properties:
	 * - int id - the unique identificator of the Test
	 * - Vector<CPropertyChange> changes - list of fields of the Test changed and their values
	 */
	public CTriggerStatus onTestUpdated(int id, Vector<CPropertyChange> changes);

	/**
	 * Notifies the trigger about Tests deleted with the following properties:
	 * - Vector<Integer> ids - list of the unique identificators of the Tests
	 */
	public CTriggerStatus onTestsDeleted(Vector<Integer> ids);

	/**
	 * Notifies the trigger about Tests moved into another parent with the following properties:
	 * - Vector<Integer> ids - list of the unique identificators of the Tests
	 * - int newParentID - the unique identificator of the new parent
	 */
	public CTriggerStatus onTestsMoved(Vector<Integer> ids, int newParentID);

	/**
	 * Notifies the trigger about a new Testcase created with the following properties:
	 * - int id - the unique identificator of the Testcase
	 * - String name - Testcase title
	 * - String description - Testcase description
	 * - boolean enabled - Testcase enabled or disabled
	 * - boolean automated - is Testcase automated or manual
	 * - String actionToExecute - action to execute
	 */
	public CTriggerStatus onTestcaseCreated(int id, String name, String description, boolean enabled, boolean automated, 
			String actionToExecute);

	/**
	 * Notifies the trigger about a Testcase modified with the following properties:
	 * - int id - the unique identificator of the Testcase
	 * - Vector<CPropertyChange> changes - list of fields of the Testcase changed and their values
	 */
	public CTriggerStatus onTestcaseUpdated(int id, Vector<CPropertyChange> changes);

	/**
	 * Notifies the trigger about Testcases deleted with the following properties:
	 * - Vector<Integer> ids - list of the unique identificators of the Testcases
	 */
	public CTriggerStatus onTestcasesDeleted(Vector<Integer> ids);

	/**
	 * Notifies the trigger about a Testcase executed with the following properties:
	 * - int id - the unique identificator of the Testcase
	 * - short executionResult - execution result
	 */
	public CTriggerStatus onTestcaseExecuted(int id, short executionResult);

	/**
	 * Notifies the trigger that the Bugs tree is refreshed.
	 */
	public CTriggerStatus onBugsTreeRefreshed();

	/**
	 * Notifies the trigger about a new Bug created with the following properties:
	 * - int id - the unique identificator of the Bug
	 * - String summary - Bug title
	 * - String description - Bug description
	 * - String reporterEmail - e-mail of the submitter
	 * - short status - Bug status
	 * - int severityId - Bug severity
	 * - int priorityId - Bug priority
	 * - short type - Bug type
	 * - short resolution - Bug resolution
	 * - short platform - Bug platform
	 * - int projectId - project identifier
	 * - Vector<Integer> componentIds - list of component identifiers
	 * - Vector<Integer> versionIds - list of version identifiers
	 * - Hashtable<Integer, Integer> customIntValues - custom integer attribute values by attribute id
	 * - Hashtable<Integer, String> customStringValues1 - custom string (SHORT) attribute values by attribute id
	 * - Hashtable<Integer, String> customStringValues2 - custom string (MEDIUM) attribute values by attribute id
	 * - Hashtable<Integer, String> customStringValues3 - custom string (LONG) attribute values by attribute id
	 * - Hashtable<Integer, String> customStringValues4 - custom string (VERY LONG) attribute values by attribute id
	 */
	public CTriggerStatus onBugCreated(int id, String summary, String description, String reporterEmail,
			short status, int severityId, int priorityId, short type, short resolution, short platform,
			int projectId, Vector<Integer> componentIds, Vector<Integer> versionIds, Hashtable<Integer, Integer> customIntValues,
			Hashtable<Integer, String> customStringValues1, Hashtable<Integer, String> customStringValues2, Hashtable<Integer, 
			String> customStringValues3, Hashtable<Integer, String> customStringValues4);

	/**
	 * Notifies the trigger about a Bug modified with the following properties:
	 * - int id - the unique identificator of the Bug
	 * - Vector<CPropertyChange> changes - list of fields of the Bug changed and their values
	 */
	public CTriggerStatus onBugUpdated(int id, Vector<CPropertyChange> changes);

	/**
	 * Notifies the trigger about Bugs deleted with the following properties:
	 * - Vector<Integer> ids - list of the unique identificators of the Bugs
	 */
	public CTriggerStatus onBugsDeleted(Vector<Integer> ids);

	/**
	 * Notifies the trigger about Bugs moved into another parent with the following properties:
	 * - Vector<Integer> ids - list of the unique identificators of the Bugs
	 * - int newParentID - the unique identificator of the new parent
	 */
	public CTriggerStatus onBugsMoved(Vector<Integer> ids, int newParentID);

	/**
	 * Terminates the trigger; the implementation should release the resources it holds
	 * (threads, open files, database connections, ...).
	 */
	public CTriggerStatus terminate();

	
	// requirement and test status constants

	public static short REQUIREMENT_STATUS_NEW = 10;
	/**
	 * Fields of an interface are implicitly public, static and final, so every constant below is
	 * fixed. Requirement status values go up in steps of 10 from NEW to APPROVED;
	 * onRequirementCreated receives one of them as its status.
	 */
	public static short REQUIREMENT_STATUS_ACKNOWLEDGED = 20;
	public static short REQUIREMENT_STATUS_APPROVED = 30;
	
	/**
	 * Test status values are the same numbers as requirement status values, so a status number
	 * alone does not tell which kind of item it belongs to. onTestCreated receives one of these as
	 * its status.
	 */
	public static short TEST_STATUS_NEW = 10;
	public static short TEST_STATUS_ACKNOWLEDGED = 20;
	public static short TEST_STATUS_APPROVED = 30;

	// the list of constants for the Bug tracking entry's properties
	public static short INTEGRATED_BTD_STATUS_NEW = 10;
	public static short INTEGRATED_BTD_STATUS_ASSIGNED = 20;
	public static short INTEGRATED_BTD_STATUS_ACKNOWLEDGED = 30;
	public static short INTEGRATED_BTD_STATUS_RESOLVED = 40;
	public static short INTEGRATED_BTD_STATUS_CLOSED = 50;

	/**
	 * Severity runs from BLOCKING at 10 to ENHANCEMENT at 50, so a smaller number names a more
	 * severe entry. onBugCreated takes severity as an int id; a short constant widens to int
	 * without loss.
	 */
	public static short INTEGRATED_BTD_SEVERITY_BLOCKING = 10;
	public static short INTEGRATED_BTD_SEVERITY_MAJOR = 20;
	public static short INTEGRATED_BTD_SEVERITY_MINOR = 30;
	public static short INTEGRATED_BTD_SEVERITY_COSMETIC = 40;
	public static short INTEGRATED_BTD_SEVERITY_ENHANCEMENT = 50;
	
	/**
	 * Priority runs from HIGH at 10 to LOW at 30, so a smaller number names a higher priority. As
	 * with severity, onBugCreated takes priority as an int.
	 */
	public static short INTEGRATED_BTD_PRIORITY_HIGH = 10;
	public static short INTEGRATED_BTD_PRIORITY_NORMAL = 20;
	public static short INTEGRATED_BTD_PRIORITY_LOW = 30;
}
