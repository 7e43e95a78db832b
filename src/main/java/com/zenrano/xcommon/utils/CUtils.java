/*
 * Gathers static helpers used across the program: OS-dependent naming, reflective removal of Swing
 * children and listeners, modal dialogs that fall back to stderr when no display exists,
 * conversions and comparisons of the RESULT_ codes inherited from IConstantsResults, Windows
 * process control through tasklist and taskkill, small Vector and Map routines, opening files and
 * URIs, merging a configuration file with its .bak copy, and linear colour blending. The class has
 * no fields, so the methods share no state and can be called in any order. Some helpers build on
 * each other: killIfNeeded checks with isProcessRunning before calling killProcess, openBrowser
 * and openFile build their Windows command with getDefaultApplicationCommand and report failures
 * through showErrorMessage, computeColor delegates each blend to computeMiddleOfTwoColor, and
 * removeRecursivelyAllListeners applies removeAllListeners at every level.
 */
package com.zenrano.xcommon.utils;

import com.zenrano.xcommon.CZipWriter;
import com.zenrano.xcommon.IConstantsResults;
import com.zenrano.xcommon.type.descriptor.CDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.Attributes;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * static utilities
 */
public class CUtils implements IConstantsResults {
	// COMMON UTILITIES
	// ****************

	//-----------------------------------------------------------------
	public static char getClasspathDelimiterChar() {
	//-----------------------------------------------------------------
		String os = System.getProperty ("os.name");
		// The os.name property is tested with a case-sensitive "Windows" prefix, the same test
		// that getExecutableName, getBatchName, openBrowser and openFile use; any other system
		// gets ':'.
		if (os.startsWith ("Windows")) return ';';
		return ':';
	}

	//-----------------------------------------------------------------
	public static String getExecutableName (String name) {
	//-----------------------------------------------------------------
	// get the platform-dependent executable name
		String os = System.getProperty ("os.name");
		// For example "tool" becomes "tool.exe" on Windows and stays "tool" everywhere else.
		if (os.startsWith ("Windows")) return name+".exe";
		return name;
	}

	//-----------------------------------------------------------------
	public static String getBatchName (String name) {
	//-----------------------------------------------------------------
	// get the platform-dependent batch script name
		String os = System.getProperty ("os.name");
		// Unlike getExecutableName, both branches add a suffix: "build" becomes "build.bat" on
		// Windows and "build.sh" on any other system.
		if (os.startsWith ("Windows")) return name+".bat";
		return name+".sh";
	}

	//-----------------------------------------------------------------
	public static void removeAllInnerComponents (JComponent comp) {
	//-----------------------------------------------------------------
	// Remove all the inner components of a given component (through its removeAll method)

		// Get all methods of the JComp object
		Method[] methods = comp.getClass().getMethods();

		// for all methods ...
		for (int i=0; i<methods.length; i++) {

			// getMethods returns public methods including inherited ones, so the public removeAll
			// of Container is found even when the component's class doesn't override it, and
			// invoke dispatches to the runtime override.
			Method method = methods[i];

			// get the method name
			String name = method.getName();

			// if it is interesting for us
			if (name.equals ("removeAll")) {

				// check if it has a parameter
				Class[] params = method.getParameterTypes();
				// Only the no-argument removeAll is invoked; any overload that takes parameters is
				// skipped.
				if (params.length != 0) {
					continue;
				}

				// Every exception from invoke, including one thrown inside removeAll itself and
				// wrapped in InvocationTargetException, is swallowed, so the caller gets no sign
				// of a failure.
				try {
					// Execute the remove action method
					method.invoke (comp);
				}
				catch (Exception e) {
					continue;
				}
			}
		}
	}

	//-----------------------------------------------------------------
	public static void listAllInnerComponents (Component component) {
	//-----------------------------------------------------------------
	// list the content of a component hierarchy
		listAllInnerComponents (component, 0);
	}

	//-----------------------------------------------------------------
	public static void listAllInnerComponents (Component component, int tab) {
	//-----------------------------------------------------------------
	// list the content of a component hierarchy
		listAllInnerComponents (component, tab, 15);
	}		

	//-----------------------------------------------------------------
	public static void listAllInnerComponents (Component component, int tab, int maxLevel) {
	//-----------------------------------------------------------------
	// list the content of a component hierarchy

		// if this component is a container, display its sub-components
		if (component instanceof Container) {
			// indent it
			for (int i=0; i<tab; i++) System.err.print ("   ");
			// Only Container instances are printed, to stderr, with three spaces per depth level,
			// so a component at depth 2 is indented by six spaces; a non-container prints nothing
			// and ends that branch.
			System.err.println (component.getClass().getName());

			// Recursion stops at maxLevel. The two-argument overload starts at the caller's depth
			// with a limit of 15 levels.
			if (tab < maxLevel) {
				// Children are visited in getComponents order, depth first, so each child's whole
				// subtree appears before its next sibling; with the limit of 15, a component at
				// depth 15 is printed but its children are not.
				for (Component child : ((Container)component).getComponents()) listAllInnerComponents (child, tab+1, maxLevel);
			}
		}
	}

	//-----------------------------------------------------------------
	public static void removeAllListeners (JComponent comp) {
	//-----------------------------------------------------------------
	// Remove the action, focus, window and change listeners of a given component

		// Get all methods of the JComp object
		Method[] methods = comp.getClass().getMethods();

		// for all methods ...
		for (int i=0; i<methods.length; i++) {

			// Methods are picked by name only, so any public method with one of these four names
			// and a single parameter is tried; a name the component's class doesn't have simply
			// matches nothing.
			Method method = methods[i];

			// get the method name
			String name = method.getName();

			// if it is interesting for us
			if (	name.equals ("removeActionListener") ||
				 	name.equals ("removeFocusListener") ||
				 	name.equals ("removeWindowListener") ||
				 	name.equals ("removeChangeListener")) {

				// check if it has a parameter
				Class[] params = method.getParameterTypes();
				// The single parameter type is the listener class, for example
				// ActionListener.class for removeActionListener, and it is what getListeners is
				// asked for below.
				if (params.length != 1) {
					continue;
				}

				EventListener[] listeners = null;
				try {
					// Get a list of listeners of the JComp object
					listeners = comp.getListeners (params[0]);
				}
				catch (Exception e) {
					// getListeners throws ClassCastException when the type isn't an EventListener
					// subtype; that method is then skipped rather than aborting the whole scan.
					continue;
				}

				// For each listener ...
				for (int j=0; j<listeners.length; j++) {
					try {
						// Each listener is removed by calling the matching remove method with it;
						// a failure on one listener is ignored so the remaining ones are still
						// removed.
						method.invoke (comp, listeners[j]);
					}
					catch (Exception e) {
						continue;
					}
				}
			}
		}
	}

	//-----------------------------------------------------------------
	public static void removeRecursivelyAllListeners (JComponent comp) {
	//-----------------------------------------------------------------
	// Recursively remove the listeners of a given component and of all its sub-components

		for (int i=0; i<comp.getComponentCount(); i++) {
			// Children are handled before this component.
			if (comp.getComponent(i) instanceof JComponent) {
				// A child that is only an AWT component and not a JComponent is skipped together
				// with all of its descendants, so their listeners stay in place.
				removeRecursivelyAllListeners ((JComponent)comp.getComponent(i));
			}
		}

		removeAllListeners (comp);

	}

	//-----------------------------------------------------------------
	public static String getCurrentLocation() {
	//-----------------------------------------------------------------
	// returns the current working directory
		// Get the current directory
		File dir = new File (".");
		// "." resolves against the process working directory, and getCanonicalPath also resolves
		// "..", "." and symbolic links.
		try {
			// This displays the directory path
			return dir.getCanonicalPath();

		} catch (IOException e) {}
		// Reached only after an IOException; callers can tell this text from a real path only by
		// comparing strings.
		return "unknown location";
	}

	// UTILITIES
	// *********

	//-----------------------------------------------------------------
	public static String inputStreamToString(InputStream inputStream) {
	//-----------------------------------------------------------------

    StringBuffer stringBuffer = new StringBuffer();

    // readLine strips "\n", "\r\n" or "\r", and each line is re-terminated with "\n", so the
    // result has Unix line endings and ends with "\n" whenever any line was read; an empty stream
    // gives "". Bytes are decoded with the platform default charset because the reader is built
    // without one.
    try {
      BufferedReader reader = new BufferedReader (new InputStreamReader (inputStream));
      String string;

      while ((string=reader.readLine()) != null) {
        stringBuffer.append(string).append("\n");
      }
    }
    catch (IOException e) {
      // On an IOException the text read so far is discarded and null is returned, so callers must
      // check for null.
      System.out.println ("io exception");
      return null;
    }

    return stringBuffer.toString();

  }

	//-----------------------------------------------------------------
	public static void showErrorMessage (Component parent, final String subject, final String message, final int messageType) {
	//-----------------------------------------------------------------
		try {
			// Wrapping in <html> lets the message carry tags such as <b> or <br>. The dialog is
			// modal; without a display JOptionPane throws HeadlessException and the text goes to
			// stderr as "subject: message" instead.
			JOptionPane.showMessageDialog (parent, "<html>"+message+"</html>", subject, messageType);
		} catch (HeadlessException e) {
			System.err.println (subject+": "+message);
		}
	}

	//-----------------------------------------------------------------
	public static void showErrorMessage (Component parent, final String subject, final String message, final String advice, final int messageType) {
	//-----------------------------------------------------------------
		try {
			// A non-null advice is shown below the message after a blank line made of two <br>;
			// the stderr fallback always appends " --> " and the advice as text.
			if (advice != null) JOptionPane.showMessageDialog (parent, "<html>"+message+"<br><br>"+advice+"</html>", subject, messageType);
			else JOptionPane.showMessageDialog (parent, "<html>"+message+"</html>", subject, messageType);
		} catch (HeadlessException e) {
			System.err.println (subject+": "+message+" --> "+advice);
		}
	}

	//-----------------------------------------------------------------
	public static int showQuestionNoYesMessage (Component parent, final String subject, final String message, final String advice, final int messageType, Object[] buttonsText) {
	//-----------------------------------------------------------------
		try {
			// showOptionDialog returns the index in buttonsText of the clicked button, or
			// JOptionPane.CLOSED_OPTION (-1) when the dialog is closed; the first entry is
			// preselected, so buttonsText needs at least one element.
			if (advice != null) return JOptionPane.showOptionDialog (parent, "<html>"+message+"<br><br>"+advice+"</html>", subject, JOptionPane.YES_NO_OPTION, messageType, null, buttonsText, buttonsText[0]);
			return JOptionPane.showOptionDialog (parent, "<html>"+message+"</html>", subject, JOptionPane.YES_NO_OPTION, messageType, null, buttonsText, buttonsText[0]);
		} catch (HeadlessException e) {
			System.err.println (subject+": "+message+" --> "+advice);
		}
		// Without a display the result is -1, the same value as closing the dialog, so callers see
		// both as no choice made.
		return -1;
	}
		
	//-----------------------------------------------------------------
	public static int showSqlErrorMessage (final String subject, final String message, final String advice, Object[] buttonsText) {
	//-----------------------------------------------------------------
		try {
			// With a null parent the dialog uses JOptionPane's default frame and is centred on
			// screen; the error icon is fixed and the advice is always appended, even when null.
			return JOptionPane.showOptionDialog (null, "<html>"+message+"<br><br>"+advice+"</html>", subject, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, buttonsText, buttonsText[0]);
		} catch (HeadlessException e) {
			System.err.println (subject+": "+message+" --> "+advice);
		}
		return -1;
	}
	
	// RESULTS
	// *******

	//-----------------------------------------------------------------
	public static String resultToString (short result) {
	//-----------------------------------------------------------------
	// Compute result to string

		switch (result) {

			// A switch on short labels compiles only because the RESULT_ values are compile-time
			// constants, and since duplicate case labels would not compile, these eleven codes are
			// all distinct.
			case RESULT_PREVIOUS:
				return "RESULT_PREVIOUS";

			case RESULT_PAUSE:
				return "RESULT_PAUSE";

			case RESULT_NEXT:
				return "RESULT_NEXT";

			case RESULT_INFO:
				return "RESULT_INFO";

			case RESULT_UNKNOWN:
				return "RESULT_UNKNOWN";

			case RESULT_NO_RESULT:
				return "RESULT_NO_RESULT";

			case RESULT_NOT_EXECUTED:
				return "RESULT_NOT_EXECUTED";

			case RESULT_NOT_EXECUTABLE:
				return "RESULT_NOT_EXECUTABLE";

			case RESULT_INDEFINITE:
				return "RESULT_INDEFINITE";

			case RESULT_FAILURE:
				return "RESULT_FAILURE";

			case RESULT_SUCCESS:
				return "RESULT_SUCCESS";

			// Any code outside the eleven above, including -1 from the parsing methods below,
			// yields "???".
			default:
				return "???";
		}
	}

	//-----------------------------------------------------------------
	public static short resultStringToShort (String status) {
	//-----------------------------------------------------------------
	// Compute result string to short

		if (status.equalsIgnoreCase ("RESULT_SUCCESS")) return RESULT_SUCCESS;
		// Matching ignores case, so "result_success" also gives RESULT_SUCCESS; only these eight
		// names are recognised, and a null status throws NullPointerException from
		// equalsIgnoreCase.
		if (status.equalsIgnoreCase ("RESULT_FAILURE")) return RESULT_FAILURE;
		if (status.equalsIgnoreCase ("RESULT_UNKNOWN")) return RESULT_UNKNOWN;
	  if (status.equalsIgnoreCase ("RESULT_INDEFINITE")) return RESULT_INDEFINITE;
	  if (status.equalsIgnoreCase ("RESULT_NOT_EXECUTED")) return RESULT_NOT_EXECUTED;
	  if (status.equalsIgnoreCase ("RESULT_NOT_EXECUTABLE")) return RESULT_NOT_EXECUTABLE;
	  if (status.equalsIgnoreCase ("RESULT_NO_RESULT")) return RESULT_NO_RESULT;
	  if (status.equalsIgnoreCase ("RESULT_INFO")) return RESULT_INFO;

	  // -1 marks unrecognised text, so callers must test for it before using the result as a code.
	  return -1;
	}

	//-----------------------------------------------------------------
	public static short resultUserStringToShort (String status) {
	//-----------------------------------------------------------------
	// Compute result user string to short

		if (status.equalsIgnoreCase ("Success")) return RESULT_SUCCESS;
		// These are single words without spaces, matched ignoring case, so "notexecuted" maps to
		// RESULT_NOT_EXECUTED while "Not executed", as written by resultToUserString, returns -1.
		if (status.equalsIgnoreCase ("Failure")) return RESULT_FAILURE;
		if (status.equalsIgnoreCase ("Unknown")) return RESULT_UNKNOWN;
	  if (status.equalsIgnoreCase ("Indefinite")) return RESULT_INDEFINITE;
	  if (status.equalsIgnoreCase ("NotExecuted")) return RESULT_NOT_EXECUTED;
	  if (status.equalsIgnoreCase ("NotExecutable")) return RESULT_NOT_EXECUTABLE;
	  if (status.equalsIgnoreCase ("NoResult")) return RESULT_NO_RESULT;
	  if (status.equalsIgnoreCase ("Info")) return RESULT_INFO;

	  // Same -1 sentinel as resultStringToShort for any unrecognised text.
	  return -1;
	}

	//-----------------------------------------------------------------
	public static String resultToUserString (int result) {
	//-----------------------------------------------------------------
	// Compute result to user string
		if (result == RESULT_FAILURE) return "Failure";
		else if (result == RESULT_SUCCESS) return "Success";
		else if (result == RESULT_INDEFINITE) return "Indefinite";
		else if (result == RESULT_NOT_EXECUTED) return "Not executed";
		else if (result == RESULT_NOT_EXECUTABLE) return "Not executable";
		else if (result == RESULT_UNKNOWN) return "Unknown";
		else if (result == RESULT_INFO) return "Information";
		else if (result == 10) return "Previous test";
		else if (result == RESULT_PREVIOUS) return "Previous testcase";
		else if (result == 12) return "Rewind testcase";
		else if (result == RESULT_PAUSE) return "Pause";
		else if (result == RESULT_NEXT) return "Next testcase";
		else if (result == 15) return "Next test";
		else return "Unknown";
	}

	//-----------------------------------------------------------------
	public static ImageIcon getImageIcon(final String imageRelativePath) {
	//-----------------------------------------------------------------

		URL url = CUtils.class.getClassLoader().getResource("resources/icons/" + imageRelativePath);

		// The path is relative to the classpath root because the class loader is asked, so
		// "Save.png" is looked up as resources/icons/Save.png; when it isn't found,
		// IconUnknown.png from the same folder is used instead.
		if (url == null) {
			url = CUtils.class.getClassLoader().getResource("resources/icons/" + "IconUnknown.png");
		}

		return new ImageIcon(url);
	}

	//-----------------------------------------------------------------
	public static boolean isProcessRunning(final String processName) {
	//-----------------------------------------------------------------
	// check if an application is running

		try {
			// tasklist is a Windows command; on other systems exec throws and the catch below
			// returns false. Each output line, headers included, is searched for processName as a
			// case-sensitive substring, so "note" also matches a line for notepad.exe.
			Process pr = Runtime.getRuntime().exec("tasklist");
			BufferedReader br = new BufferedReader ( new InputStreamReader (pr.getInputStream()));

			String temp = br.readLine();
			while (temp != null) {
				if (temp.indexOf (processName) >= 0) {
					System.out.println ("tasklist found process running: "+temp);
					br.close();
					// The reader is closed before waiting so tasklist is not left writing to a
					// pipe nobody reads.
					pr.waitFor();
					return true;
				}
				temp = br.readLine();
			}
			// The output is read fully before waitFor so the child cannot block on a full pipe. A
			// match closes the output first, which ends the listing.
			int exitCode = pr.waitFor();
			// A positive exit code means tasklist failed; an exit code of 0 with no matching line
			// falls through to the final false, so "not found" and "failed" give the same result.
			if (exitCode > 0) {
				System.out.println ("tasklist failed: error code="+exitCode);
				return false;
			}
		}
		catch (Exception e) {
			System.out.println ("tasklist failed: "+e.getMessage());
			return false;
		}
		return false;
	}

	//-----------------------------------------------------------------
	public static boolean killProcess(final String processName) {
	//-----------------------------------------------------------------
	// kill an application
		System.out.println ("taskkill "+processName+"...");
		try {
			// /T also ends the child processes of each match, /F forces termination, and /FI
			// filters on the image name; the whole command is passed as one string, which exec
			// splits on whitespace.
			Process pr = Runtime.getRuntime().exec("taskkill /T /F /FI \"IMAGENAME eq "+processName+"\"");
			// picks up _stderr_
			InputStream stderr = pr.getErrorStream();
			InputStreamReader isr = new InputStreamReader(stderr);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			while ((line = br.readLine()) != null) {
				System.err.println ("taskkill output: "+line);
			}
			int exitCode = pr.waitFor();
			// A positive exit code gives false, and an exec or read exception is caught and gives
			// false as well; only exit code 0 reaches the success message and true.
			if (exitCode > 0) {
				System.out.println ("taskkill failed: error code="+exitCode);
				return false;
			}
		}
		catch (Exception e) {
			System.out.println ("taskkill failed: "+e.getMessage());
			return false;
		}
		System.out.println ("taskkill " + processName+" succeeded");
		return true;
	}

	//-----------------------------------------------------------------
	public static void killIfNeeded (final String processName) {
	//-----------------------------------------------------------------
	// kill an application if it is running
		boolean isRunning = isProcessRunning (processName);
		if (isRunning) {
			System.out.println (processName + " running");
			// The trailing "*" makes the taskkill filter match image names that start with
			// processName, so "notepad" matches notepad.exe, while the preceding check was a
			// substring match on the tasklist output.
			killProcess (processName+"*");
		}
		else {
			System.out.println (processName + " not running");
		}
	}

	//-----------------------------------------------------------------
	public static Vector<String> sortStringVector(Vector<String> input) {
	//-----------------------------------------------------------------
	// Sort a vector
		if (input.size() == 1) return input;

		// The vector is sorted in place with the Collator for the default locale and the same
		// instance is returned; with typical locales "apple" comes before "Banana", whereas
		// String.compareTo puts "Banana" first because 'B' precedes 'a' in char order.
		Collections.sort (input, Collator.getInstance());

		return input;
	}

	//-----------------------------------------------------------------
	public static Vector<Integer> sortIntegerVector(Vector<Integer> input) {
	//-----------------------------------------------------------------
	// Sort a vector
		if (input.size() == 1) return input;

		// Sorted in place in ascending numeric order and the same instance is returned; a null
		// element makes the sort throw NullPointerException.
		Collections.sort (input);

		return input;
	}

	//-----------------------------------------------------------------
	public static Vector<Short> sortShortVector(Vector<Short> input) {
	//-----------------------------------------------------------------
	// Sort a vector
		if (input.size() == 1) return input;

		// Same in-place ascending sort as sortIntegerVector, applied to Short values.
		Collections.sort (input);

		return input;
	}

	//-----------------------------------------------------------------
	public static Vector<Integer> removeVectorDuplicates(Vector<Integer> input) {
	//-----------------------------------------------------------------
	// remove duplicates of a vector
		Vector<Integer> output = new Vector<Integer>();

		for (Integer element : input) {
			// The first occurrence of each value is kept in its original order, so [3,1,3,2,1]
			// gives [3,1,2]; contains uses equals, a single null is kept, and the input vector is
			// left unchanged.
			if (!output.contains(element)) output.add(element);
		}
		return output;
	}

	//-----------------------------------------------------------------
	public static Map sortMapByKey(Map input) {
	//-----------------------------------------------------------------
	// Sort a map
		Map output = new TreeMap (input);
		
		// The TreeMap above is a new map that iterates keys in natural order; keys must be
		// mutually Comparable and non-null, otherwise its constructor throws.
		return output;
	}

	//-----------------------------------------------------------------
	public static <K, V extends Comparable<? super V>> Map<K, V> sortMapByValue(Map<K, V> map) {
	//-----------------------------------------------------------------
	// Sort a map
		List<Map.Entry<K, V>> list = new LinkedList<Map.Entry<K, V>>( map.entrySet() );
		// Entries are copied to a list and sorted by ascending value; Collections.sort is stable,
		// so equal values keep the input map's iteration order, and a null value throws
		// NullPointerException.
		Collections.sort( list, new Comparator<Map.Entry<K, V>>() {
			public int compare( Map.Entry<K, V> o1, Map.Entry<K, V> o2 ) {
				return (o1.getValue()).compareTo( o2.getValue() );
			}
		} );

		// LinkedHashMap keeps the sorted insertion order on iteration, so {a=3, b=1, c=2} comes
		// back as {b=1, c=2, a=3} in a new map.
		Map<K, V> result = new LinkedHashMap<K, V>();

		for ( Map.Entry<K, V> entry : list ) {
			result.put( entry.getKey(), entry.getValue() );
		}

		return result;
	}

	//-----------------------------------------------------------------
	public static Enumeration sortEnumeration(Enumeration data) {
	//-----------------------------------------------------------------
	// Sort an enumeration
		List list = Collections.list (data);
		// Collections.list drains the enumeration, leaving the caller's enumeration exhausted; the
		// elements must be mutually Comparable or the sort throws ClassCastException.
		Collections.sort (list);
		return Collections.enumeration(list);
	}

	//-----------------------------------------------------------------
	public static int getHashtableKeyIndex (Hashtable<Integer,String> idNameHashtable, int searchedId) {
	//-----------------------------------------------------------------
	// Get the key index (order in which the key is found)
	// in other word, take into account the correspondance between the hashtable map and the index

		int counter = 0;

		// order elt
		for (int id : idNameHashtable.keySet()) {
			// The index is the key's position in the Hashtable's iteration order, which follows
			// hashing and capacity rather than insertion, so it stays stable only while the table
			// is unchanged; for keys iterated as [7,3,5], searching 3 gives 1, and an absent key
			// gives -1.
			if (id == searchedId) return counter;
			counter++;
		}
		return -1;
	}

	//-----------------------------------------------------------------
	public static int getLinkedHashMapKeyIndex (LinkedHashMap<Integer,String> idNameLinkedHashMap,	int searchedId) {
	//-----------------------------------------------------------------
	// Get the key index (order in which the key is found)
	// in other word, take into account the correspondance between the hashtable map and the index

		int counter = 0;

		// order element
		for (int id : idNameLinkedHashMap.keySet()) {
			// A LinkedHashMap iterates in insertion order, so after inserting keys 7, 3 and 5,
			// searching 5 gives 2; an absent key gives -1.
			if (id == searchedId) return counter;
			counter++;
		}
		return -1;
	}

	//-----------------------------------------------------------------
	public static String[] resizeArray (String[] input, int newCellNumber) {
	//-----------------------------------------------------------------
	// Dynamic resize

		if (input == null) return null;

		// Create the target table
		String[] output = new String [input.length + newCellNumber];

		// Copy array values to target
		for (int i=0; i<input.length; i++) output[i] = input[i];

		// The new array is input.length + newCellNumber long, so length 3 with 2 extra gives
		// length 5 with cells 3 and 4 null; a negative newCellNumber makes the output shorter than
		// the input and the copy loop throws ArrayIndexOutOfBoundsException.
		return output;
	}

	//-----------------------------------------------------------------
	public static Class[] resizeArray (Class[] input, int newCellNumber) {
	//-----------------------------------------------------------------
	// Dynamic resize

		if (input == null) return null;

		// Create the target table
		Class[] output = new Class [input.length + newCellNumber];

		// Copy array values to target
		for (int i=0; i<input.length; i++) output[i] = input[i];

		// Same growth rule as the String version; the extra cells are null.
		return output;
	}

	//-----------------------------------------------------------------
	public static int[] resizeArray (int[] input, int newCellNumber) {
	//-----------------------------------------------------------------
	// Dynamic resize

		if (input == null) return null;

		// Create the target table
		int[] output = new int [input.length + newCellNumber];

		// Copy array values to target
		for (int i=0; i<input.length; i++) output[i] = input[i];

		// Same growth rule; the extra int cells start at 0.
		return output;
	}

	//-----------------------------------------------------------------
	public static void printArray (Object[] input) {
	//-----------------------------------------------------------------
	// Print 1 dimension array

		for (int i=0; i<input.length; i++) {
			// Each element is printed in brackets followed by a tab, so {"a", 1, null} prints
			// "[a]\t[1]\t[null]\t" on stderr, then one newline ends the line.
			System.err.print ("["+input[i]+"]\t");
		}
		System.err.println();
	}

	//-----------------------------------------------------------------
	public static void printArray (Object[][] input) {
	//-----------------------------------------------------------------
	// Print a 2 dimensions array

		for (int i=0; i<input.length; i++) {
			// Rows may differ in length and each row goes on its own line; a null row throws
			// NullPointerException.
			for (int j=0; j<input[i].length; j++) {
				System.err.print ("["+input[i][j]+"]\t");
			}
			System.err.println ();
		}
	}

	//-----------------------------------------------------------------
	public static boolean compareIntegerVectors (Vector<Vector<Integer>> input) {
	//-----------------------------------------------------------------
	// compare vectors contained in a vector

		if (input.size() < 2) return true;

		for (int i=1; i<input.size(); i++) {
			// Each vector is compared with the first one only; since equality is transitive, true
			// means every vector is equal to every other, and fewer than two vectors count as
			// equal.
			if (!compareTwoVectors (input.get (0), input.get (i))) return false;
		}
		return true;
	}

	//-----------------------------------------------------------------
	public static boolean compareShortVectors (Vector<Vector<Short>> input) {
	//-----------------------------------------------------------------
	// compare vectors contained in a vector

		if (input.size() < 2) return true;

		for (int i=1; i<input.size(); i++) {
			// Same check as compareIntegerVectors, applied to Short elements.
			if (!compareTwoVectors (input.get (0), input.get (i))) return false;
		}
		return true;
	}

	//-----------------------------------------------------------------
	public static boolean compareTwoVectors(Vector<?> first, Vector<?> second) {
	//-----------------------------------------------------------------
	// Compare two vectors

		if (first.size() != second.size()) return false;
		for (int i=0; i<first.size(); i++) {
			// Objects.equals treats two nulls as equal and compares element classes through
			// equals, so Integer 1 and Short 1 differ; the size check above already rejected
			// vectors of different lengths.
			if (!Objects.equals (first.get (i), second.get (i))) return false;
		}
		return true;
	}

	//-----------------------------------------------------------------
	public static void sleep (long timeout) {
	//-----------------------------------------------------------------
	// Sleep
		try {
			// The timeout is in milliseconds; an interrupt ends the sleep early and is otherwise
			// ignored, and a negative timeout makes Thread.sleep throw IllegalArgumentException,
			// which is not caught.
			Thread.sleep (timeout);
		}
		catch (InterruptedException e) {}
	}
	
	//-----------------------------------------------------------------
	public static void openBrowser (String urlString) {
	//-----------------------------------------------------------------

		URI uri;
		try {
			// Text that isn't a valid URI, for example one with an unescaped space, is only logged
			// and nothing is opened.
			uri = new URI (urlString);
			openBrowser (uri);
		}
		catch (URISyntaxException e) {
			System.out.println ("openBrowser: URISyntaxException");
		}
		
	}
	
	//-----------------------------------------------------------------
	public static void openBrowser (URI uri) {
	//-----------------------------------------------------------------
	// OPENING BROWSER

		String os = System.getProperty ("os.name");

		try {
			
			// On Windows the URI is handed to rundll32 through getDefaultApplicationCommand;
			// elsewhere Desktop.browse opens the system default browser.
			if (os.startsWith ("Windows")) {
				Runtime.getRuntime ().exec(getDefaultApplicationCommand (uri));
				
			} else {
				Desktop.getDesktop ().browse (uri);
			}
      
		} catch (Throwable t) {
			System.out.println ("openBrowser: Throwable");
			// Every Throwable, including UnsupportedOperationException from Desktop on a platform
			// that can't browse, ends in this dialog, which falls back to stderr without a
			// display.
			showErrorMessage (null, "Couldn\'t browse file", "The file <b>"+uri+"</b> couldn\'t be browsed", "Please check that the file is not already opened in write mode in another application", JOptionPane.ERROR_MESSAGE);
		}
	}

	//-----------------------------------------------------------------
	private static String[] getDefaultApplicationCommand (URI uri) {
	//-----------------------------------------------------------------
	// command opening the uri with its default Windows application
		return new String[] {"rundll32", "url.dll,FileProtocolHandler", uri.toString()};
	}

	//-----------------------------------------------------------------
	public static void openFile(String urlString) {
	//-----------------------------------------------------------------

		try {
			// The string is taken as a file path and not parsed as a URI; any exception that
			// escapes openFile(File) is only logged.
			openFile (new File(urlString));
		}
		catch (Exception e) {
			System.out.println ("openFile: Exception");
		}

	}

	//-----------------------------------------------------------------
	public static void openFile (File file) {
	//-----------------------------------------------------------------
	// OPENING FILE

		String os = System.getProperty ("os.name");

		try {
			
			if (os.startsWith ("Windows")) {
				String[] cmd = null;
				
				// Extensions are compared ignoring case, so "PNG" and "png" both take the picture
				// branch.
				String fileName = CFileUtils.getBasename (file);
				String fileExtension = CFileUtils.getExtension (file);
		
				// case of a picture
				if (fileExtension.equalsIgnoreCase ("bmp") ||
					fileExtension.equalsIgnoreCase ("jpg") ||
					fileExtension.equalsIgnoreCase ("jpeg") ||
					fileExtension.equalsIgnoreCase ("jpe") ||
					fileExtension.equalsIgnoreCase ("jfif") ||
					fileExtension.equalsIgnoreCase ("gif") ||
					fileExtension.equalsIgnoreCase ("tif") ||
					fileExtension.equalsIgnoreCase ("tiff") ||
					fileExtension.equalsIgnoreCase ("png") ||
					fileExtension.equalsIgnoreCase ("ico")) {
					
					// Picture files go to mspaint with the absolute path instead of to their
					// default Windows application.
					cmd = new String[] {"mspaint.exe", file.getAbsolutePath()};
				}
				
				// case of an html archive: the index file is auto-extracted and opened
				else if (fileExtension.equalsIgnoreCase ("zip") &&
						(fileName.endsWith(".html") || fileName.endsWith(".htm"))) {
					
					// This branch requires a "zip" extension together with a name from getBasename
					// that ends in ".html" or ".htm", and that suffix test is case-sensitive.
					System.out.println ("opening auto-extractible html zip file "+file.getAbsolutePath()+"...");
					System.out.println ("index file name "+fileName+"...");

					// unzip it
					CZipWriter.unzip (file.getAbsolutePath());

					// The index file is looked up in the zip's own folder under the name
					// getBasename returned, and is opened only if it exists as a regular file
					// after CZipWriter.unzip has run.
					File indexFile = new File (file.getParent()+"/"+fileName);
					if (indexFile.exists() && indexFile.isFile()) {
						cmd = getDefaultApplicationCommand (indexFile.toURI());
					}
					// exception: index file is not present in the zip: we open the zip file
					else {
						// When the expected index file is absent, the archive itself goes to its
						// default application.
						System.err.println ("index file name "+fileName+" not found! opening the zip file...");
						cmd = getDefaultApplicationCommand (file.toURI());
					}					
				}
				
				else {
			    cmd = getDefaultApplicationCommand (file.toURI());
				}
				
				// exec returns as soon as the process starts; its exit status is not checked, so
				// only a failure to launch reaches the catch below.
				Runtime.getRuntime ().exec(cmd);
				
			} else {
				// Other systems use Desktop.open for every type, without the picture or html-zip
				// handling done for Windows.
				Desktop.getDesktop ().open (file);
			}
			
		} catch (Throwable t) {
			System.out.println ("openFile: Throwable");
			// Every Throwable, including errors raised while unzipping, is reported through
			// showErrorMessage with the file shown in bold.
			showErrorMessage (null, "Couldn\'t open file", "The file <b>"+file+"</b> couldn\'t be opened", "Please check that the file is not already opened in write mode in another application", JOptionPane.ERROR_MESSAGE);
		}
	}

	//-----------------------------------------------------------------
	public static void updateConf(String fileName) {
	//-----------------------------------------------------------------
	// copy the values of the previous configuration (.bak) into the keys of the new one
		File oldFile = new File(fileName + ".bak");
		File newFile = new File(fileName);

		// Nothing happens unless fileName plus ".bak" exists; the .bak holds the previous values
		// and fileName holds the new key set.
		if (oldFile.exists()) {
			System.out.println ("Configuration needs to be updated");
			try {
				Properties oldFileProperties = new Properties();
				// try-with-resources closes each stream; if either file can't be opened or parsed,
				// the outer catch only logs the failure and the .bak stays in place.
				try (FileInputStream oldFileInputStream = new FileInputStream(oldFile)) {
					oldFileProperties.load(oldFileInputStream);
				}

				Properties newFileProperties = new Properties();
				try (FileInputStream newFileInputStream = new FileInputStream(newFile)) {
					newFileProperties.load(newFileInputStream);
				}

				Enumeration keysEnum = oldFileProperties.keys();
				boolean atLeastOneUpdateOcurred = false;
				while (keysEnum.hasMoreElements()) {
					// Properties.load stores keys as Strings, so the cast holds for keys read from
					// a file.
					String previousConfKey = (String) keysEnum.nextElement();
					String previousConfValue = oldFileProperties.getProperty(previousConfKey);

					System.out.println("> Property from previous conf: " + previousConfKey + "=" + previousConfValue);

					// Only keys already present in the new file receive old values: with an old
					// file {port=9000, legacy=x} and a new one {port=8080, host=h}, the result is
					// {port=9000, host=h}, legacy is dropped and host keeps its new value.
					if (newFileProperties.containsKey(previousConfKey)) {
						System.out.println("> Auto-updating... ");
						newFileProperties.setProperty(previousConfKey, previousConfValue);
						atLeastOneUpdateOcurred = true;
					}
				}

				// The file is rewritten, and the .bak deleted, only when at least one key matched.
				// Otherwise, or when the file couldn't be saved, the .bak stays and the merge runs
				// again on the next call.
				// Properties.store does not keep the file's original comments or key order.
				if (atLeastOneUpdateOcurred) {
					try (FileOutputStream newFileOutputStream = new FileOutputStream (newFile)) {
						// store rewrites the whole file with this header line; since the stream
						// was opened over the existing file, its old contents are replaced.
						newFileProperties.store (newFileOutputStream, "This property file shouldn't be edited manually (i.e. passwords are encrypted).");
					} catch (FileNotFoundException e) {
						System.out.println ("remote properties at location " + newFile + " or properties couldn't be saved");
						return;
					} catch (IOException e) {
						System.out.println ("Saving properties file failed !!!");
						return;
					}
					System.out.println ("> Deleting previous conf... ");
					oldFile.delete();
				}

			} catch (Exception e1) {
				System.out.println ("Automatic update of configuration file failed !!!");
			}
		}
	}

	//-----------------------------------------------------------------
	public static Color computeColor (Color minColorNormal, Color maxColorNormal, Color minColorEmergency, Color maxColorEmergency, int minValueNormal, int maxValueNormal, int maxValueEmergency, int value) {
	//-----------------------------------------------------------------
	// This function translates a value linearly to a color range (linear)
	
		Color colorResult = null;

		// Normal zone (linear)
		if (value >= minValueNormal && value <= maxValueNormal) {

			// The ratio is value divided by maxValueNormal and is not offset by minValueNormal:
			// with min 0 and max 100, value 25 gives 0.25, but with min 50, value 50 gives 0.5
			// rather than 0.
			colorResult = computeMiddleOfTwoColor (minColorNormal, maxColorNormal, (((double)value)/maxValueNormal));
		}
		// Emergency zone
		else {
			// Emergency zone: the ratio restarts at 0 at maxValueNormal and reaches 1 at
			// maxValueEmergency. With maxValueNormal=100, maxValueEmergency=200 and value=150 the
			// ratio is 0.5.
			if (value > maxValueNormal && value <= maxValueEmergency) {
				colorResult = computeMiddleOfTwoColor (minColorEmergency, maxColorEmergency, (((double)(value-maxValueNormal))/(maxValueEmergency-maxValueNormal)));
			}
			else 
				colorResult = maxColorEmergency;
		}
		// Values below minValueNormal also reach the outer else and, not being above
		// maxValueNormal, get maxColorEmergency, as do values above maxValueEmergency; so with the
		// five-argument overload, where both emergency colours are maxColorNormal, any value
		// outside the normal range is shown as maxColorNormal.
		return colorResult; 
	}
	
	//-----------------------------------------------------------------
	public static Color computeColor (Color minColorNormal, Color maxColorNormal, int minValueNormal, int maxValueNormal, int value) {
	//-----------------------------------------------------------------
		return computeColor (minColorNormal, maxColorNormal, maxColorNormal, maxColorNormal, minValueNormal, maxValueNormal, maxValueNormal+1, value);
	}
	
	//-----------------------------------------------------------------
	public static Color computeMiddleOfTwoColor(Color startColor, Color stopColor, double ratio) {
	//-----------------------------------------------------------------
	// Compute middle of the two colors from the ratio (linear)
	// if ratio = 0 --> startColor
	// if ratio = 0.5 --> medium
	// if ratio = 1 --> stopColor
		int minR = startColor.getRed();
		int minG = startColor.getGreen();
		int minB = startColor.getBlue();
		int maxR = stopColor.getRed();
		int maxG = stopColor.getGreen();
		int maxB = stopColor.getBlue();
		
		// Each channel is blended linearly and truncated by the int cast: from (0,0,0) to
		// (255,100,0) at ratio 0.5 gives (127,50,0). Alpha is not carried over, and a ratio
		// outside 0..1 can produce a channel outside 0..255, which makes the Color constructor
		// throw IllegalArgumentException.
		int r = (int)((ratio*maxR)+((1-ratio)*minR));
		int g = (int)((ratio*maxG)+((1-ratio)*minG));
		int b = (int)((ratio*maxB)+((1-ratio)*minB));
		return new Color(r, g, b);
	}

	//-----------------------------------------------------------------
	public static int countNumberOfEntries(Hashtable hashtable) {
	//-----------------------------------------------------------------
	// get the total number of entries of the sub-hashtables of a hashtable

		int count = 0;
		// Every value must be a Hashtable or the cast throws ClassCastException; {a: {x, y}, b:
		// {z}} gives 3 and an empty table gives 0.
		Enumeration<?> keys = hashtable.keys();
		while (keys.hasMoreElements()) {
			Object rootKey = keys.nextElement();
			Hashtable<?, ?> subHashtable = (Hashtable<?, ?>) hashtable.get(rootKey);
			count += subHashtable.size();
		}
		return count;
	}

	//-----------------------------------------------------------------
	public static boolean integerVectorLessThanInteger (Vector<Integer> vector, int value) {
	//-----------------------------------------------------------------
	// The vector contains an element less than <value> ?

		for (int i=0; i<vector.size(); i++) {
			// Each element is unboxed, so a null element throws NullPointerException; an empty
			// vector gives false.
			if (vector.get(i) < value) return true;
		}
		return false;
	}

	//-----------------------------------------------------------------
	public static boolean integerVectorMoreThanInteger (Vector<Integer> vector, int value) {
	//-----------------------------------------------------------------
	// The vector contains an element greater than <value> ?

		for (int i=0; i<vector.size(); i++) {
			// Same scan as the less-than check, looking for an element strictly greater than
			// value; an empty vector gives false.
			if (vector.get(i) > value) return true;
		}
		return false;
	}

	//-----------------------------------------------------------------
	public static boolean integerVectorEqualsInteger (Vector<Integer> vector, int value) {
	//-----------------------------------------------------------------
	// The vector contains an element ==  <value> ?

		for (int i=0; i<vector.size(); i++) {
			// Because value is an int, == unboxes the element and compares numbers instead of
			// Integer references, so large values outside the Integer cache still match.
			if (vector.get(i) == value) return true;
		}
		return false;
	}

	//-----------------------------------------------------------------
	public static boolean integerVectorDiffersInteger (Vector<Integer> vector, int value) {
	//-----------------------------------------------------------------
	// The vector contains no element ==  <value> ?

		for (int i=0; i<vector.size(); i++) {
			// The inverse of integerVectorEqualsInteger; an empty vector gives true.
			if (vector.get(i) == value) return false;
		}
		return true;
	}

	//-----------------------------------------------------------------
	public static Vector<Integer> vectorMinus(Vector<Integer> leftVector, Vector<Integer> rightVector) {
	//-----------------------------------------------------------------
	// Return the element of left set which is not in the right set
	// duplicates not allowed

		Vector<Integer> output = new Vector<Integer>();
		for (int i=0; i<leftVector.size(); i++) {
			int value = leftVector.get(i);
			// contains boxes value and compares with equals; left order is kept and repeated left
			// values are kept each time, so [1,2,2,3] minus [3] gives [1,2,2].
			if (! rightVector.contains (value)) {
				output.add (value);
			}
		}
		return output;
	}

	//-----------------------------------------------------------------
	public static Vector<Integer> vectorIntersection(Vector<Integer> leftVector, Vector<Integer> rightVector) {
	//-----------------------------------------------------------------
	// Return the element which is both in the left and the right set
	// duplicates not allowed

		Vector<Integer> output = new Vector<Integer>();
		for (int i=0; i<leftVector.size(); i++) {
			int value = leftVector.get(i);
			// Left order and repeats are kept here too, so [1,2,2] intersected with [2] gives
			// [2,2].
			if (rightVector.contains(value)) {
				output.add (value);
			}
		}
		return output;
	}

	//-----------------------------------------------------------------
	public static void vectorMergeUnique (Vector<Integer> existingVector, Vector<Integer> newVector) {
	//-----------------------------------------------------------------
	// Merge the second vector with the first one
	// duplicates not allowed
	// modify directly the first set

		for (int i=0; i<newVector.size(); i++) {
			int value = newVector.get(i);
			// The existing vector is changed in place and contains sees values added earlier in
			// this loop, so merging [2,3,3] into [1,2] gives [1,2,3].
			if (! existingVector.contains (value)) {
				existingVector.add (value);
			}
		}
	}
	
	//-----------------------------------------------------------------
	public static boolean stringVectorEqualsString (Vector<String> vector, String value) {
	//-----------------------------------------------------------------
		for (int i=0; i<vector.size(); i++) {
			// equals is case-sensitive; a null element throws NullPointerException, and a null
			// value matches nothing, giving false.
			if (vector.get(i).equals (value)) return true;
		}
		return false;
	}

	//-----------------------------------------------------------------
	public static boolean stringVectorDiffersString (Vector<String> vector, String value) {
	//-----------------------------------------------------------------
		for (int i=0; i<vector.size(); i++) {
			// The inverse of stringVectorEqualsString; an empty vector gives true.
			if (vector.get(i).equals (value)) return false;
		}
		return true;
	}

	//-----------------------------------------------------------------
	public static boolean stringVectorStartsWithString (Vector<String> vector, String value) {
	//-----------------------------------------------------------------
		for (int i=0; i<vector.size(); i++) {
			// Every String starts with "", so an empty value makes any non-empty vector return
			// true.
			if (vector.get(i).startsWith (value)) return true;
		}
		return false;
	}

	//-----------------------------------------------------------------
	public static boolean stringVectorEndsWithString (Vector<String> vector, String value) {
	//-----------------------------------------------------------------
		for (int i=0; i<vector.size(); i++) {
			// As with startsWith, an empty value matches every element.
			if (vector.get(i).endsWith (value)) return true;
		}
		return false;
	}

	//-----------------------------------------------------------------
	public static boolean stringVectorContainsString (Vector<String> vector, String value) {
	//-----------------------------------------------------------------
		for (int i=0; i<vector.size(); i++) {
			// indexOf finds value anywhere in the element, and an empty value is found at position
			// 0 of every element.
			if (vector.get(i).indexOf (value) >= 0) return true;
		}
		return false;
	}

	//-----------------------------------------------------------------
	public static Vector<Integer> removeDuplicates(Vector<Integer> input) {
	//-----------------------------------------------------------------
		Vector<Integer> output = new Vector<Integer>();

		// Keeps the first occurrence of each value in order in a new vector, producing the same
		// output as removeVectorDuplicates.
		for (int i=0; i<input.size(); i++) {
			if (! output.contains (input.get (i))) {
				output.add (input.get (i));
			}
		}
		return output;
	}

	//-----------------------------------------------------------------
	public static String getMainClassName (URL url) {
	//-----------------------------------------------------------------
	// Returns the main class name of the desired jar file URL.

		Attributes attr;
		try {
			// The jar URL is built by wrapping the text of url, so file:/opt/app.jar becomes
			// jar:file:/opt/app.jar!/, which addresses the archive's root so its manifest can be
			// read.
			URL u = new URL("jar", "", url + "!/");
			JarURLConnection uc = (JarURLConnection) u.openConnection();
			attr = uc.getMainAttributes();
		}
		catch (Exception e) {
			// Any failure, such as a URL that isn't a readable jar, gives null.
			return null;
		}
		// getMainAttributes returns null when the archive has no manifest; otherwise the
		// Main-Class value is returned, which is itself null when that attribute is absent.
		return attr != null ? attr.getValue(Attributes.Name.MAIN_CLASS) : null;
	}

	//-----------------------------------------------------------------
	public static boolean isTestcaseStatusBetter (short originalStatus, short newStatus, long originalTimestamp, long newTimestamp) {
	//-----------------------------------------------------------------
	// compares the testcase status

		if (originalStatus == newStatus) {
			// For equal statuses only a strictly later timestamp counts as better; equal
			// timestamps give false.
			if (originalTimestamp < newTimestamp) return true;
			return false;
		}
		// The rules below are tried in order and the first one that matches decides; a new
		// NOT_EXECUTED, NOT_EXECUTABLE or FAILURE never replaces a different status.
		if (newStatus == RESULT_NOT_EXECUTED ||
			newStatus == RESULT_NOT_EXECUTABLE ||
			newStatus == RESULT_FAILURE) return false;
		if (originalStatus == RESULT_NOT_EXECUTED ||
			originalStatus == RESULT_NOT_EXECUTABLE) return true;
		// Example: original FAILURE with new INDEFINITE passes the checks above and is accepted
		// two rules later, while original SUCCESS with new INDEFINITE is refused.
		if (newStatus == RESULT_SUCCESS) return true;
		if (originalStatus == RESULT_SUCCESS &&
			newStatus == RESULT_INDEFINITE) return false;
		if (originalStatus == RESULT_FAILURE &&
			newStatus == RESULT_INDEFINITE) return true;
		// Default value : overwrite with new status
		System.err.println ("Invalid result combination!");
		// Any combination not covered, such as original INDEFINITE with new UNKNOWN, is logged and
		// accepted.
		return true;
	}

	//-----------------------------------------------------------------
	public static boolean isTestcaseStatusWorst (short originalStatus, short newStatus, long originalTimestamp, long newTimestamp) {
	//-----------------------------------------------------------------
	// compares the testcase status

		if (originalStatus == newStatus) {
			// As in isTestcaseStatusBetter, equal statuses are decided only by a strictly later
			// timestamp.
			if (originalTimestamp < newTimestamp) return true;
			return false;
		}
		// A new SUCCESS is never worse and a new FAILURE is always worse than a different original
		// status.
		if (newStatus == RESULT_SUCCESS) return false;
		if (newStatus == RESULT_FAILURE) return true;
		// Examples: original SUCCESS with new INDEFINITE gives true, original FAILURE with new
		// INDEFINITE gives false, and original NOT_EXECUTED with new INDEFINITE gives false.
		if (originalStatus == RESULT_NOT_EXECUTED ||
			originalStatus == RESULT_NOT_EXECUTABLE) return false;
		if (originalStatus == RESULT_SUCCESS ||
			originalStatus == RESULT_INDEFINITE) return true;
		if (originalStatus == RESULT_FAILURE) return false;
		// Default value : overwrite with new status
		System.err.println ("Invalid result combination!");
		// Remaining combinations, such as original INFO with new UNKNOWN, are logged and counted
		// as worse.
		return true;
	}

	//-----------------------------------------------------------------
	public static long getLongMaximumValue (Vector<Long> input) {
	//-----------------------------------------------------------------
	// returns the maximum of a vector of longs
    long output = Long.MIN_VALUE;

    // [4, 9, 2] gives 9; an empty vector gives Long.MIN_VALUE, which callers can't tell from a
    // vector holding only that value, and a null element throws NullPointerException.
    for (int i=0;i<input.size();i++) {
			long value = input.get (i);
			output = Math.max (output, value);
		}
    return output;
	}

	//-----------------------------------------------------------------
	public static int getIntMaximumValue (Vector<Integer> input) {
	//-----------------------------------------------------------------
	// returns the maximum of a vector of integers
    int output = Integer.MIN_VALUE;

    // Same scan for ints; an empty vector gives Integer.MIN_VALUE.
    for (int i=0;i<input.size();i++) {
			int value = input.get (i);
			output = Math.max (output, value);
		}
    return output;
	}

	//-----------------------------------------------------------------
	public static String getColorHexHtmlRepresentation (Color color) {
	//-----------------------------------------------------------------
	// returns the 6-digit hex string representation of a color (alpha ignored)
        return Integer.toHexString ((color.getRGB () & 0xffffff) | 0x1000000).substring(1);
    }

	//-----------------------------------------------------------------
	public static boolean isAnInteger (String input) {
	//-----------------------------------------------------------------
	// returns true if input is an integer

		try
    {
		  // parseInt accepts an optional sign and decimal digits only, so " 5" and "2147483648"
		  // both give false; null throws NumberFormatException and also gives false.
		  Integer.parseInt (input);
      return true;
    }

    catch (NumberFormatException e)
    {
      return false;
    }
  }

	//-----------------------------------------------------------------
	public static boolean isAShort (String input) {
	//-----------------------------------------------------------------
	// returns true if input is a short

		try
    {
		  // Only values from -32768 to 32767 pass, so "40000" gives false even though it is a
		  // valid int.
		  Short.parseShort (input);
      return true;
    }

    catch (NumberFormatException e)
    {
      return false;
    }
  }

	//-----------------------------------------------------------------
	public static void setJavaVMProperties (String input) {
	//-----------------------------------------------------------------
	// parse space-separated options starting with -D
	// and set them as system properties of the current process

		String[] optionsArray = input.split(" ");

		// Splitting on a single space turns a double space into an empty token, which fails the -D
		// test and logs the error message.
		for (int k=0; k<optionsArray.length; k++) {
			String option = optionsArray[k];
			if (!option.startsWith("-D")) {
				System.err.println ("An Java VM option must start with -D (i.e. \"-Dsun.java2d.d3d=false\")");
			}
			else {
				// -Dsun.java2d.d3d=false
				String[] optionProps = option.substring(2).split("="); // sun.java2d.d3d=false
				// Exactly one "=" is needed: "-Dkey" and "-Da=b=c" are silently ignored, and so is
				// "-Dkey=", because split drops the trailing empty string.
				if (optionProps != null && optionProps.length == 2) {
					String propName = optionProps[0]; // sun.java2d.d3d
					String propValue = optionProps[1]; // false
					System.out.println ("setting Java VM option: " + propName + "=" + propValue + "...");
					// The property changes only in the running JVM, so code that read it before
					// this call is unaffected.
					System.setProperty (propName, propValue);
				}
			}
		}		
	}	
	
	//-----------------------------------------------------------------
	public static String externalIdToString (String input) {
	//-----------------------------------------------------------------
		if (input==null || input.trim().length()==0 || input.equalsIgnoreCase ("null")) return "";
		// Reaching this line means input is non-null, not blank and not "null" in any case; it is
		// returned untrimmed, so " ab " keeps its spaces.
		return input;
	}
	
	//-----------------------------------------------------------------
	public static String getDigest (HashMap<Integer,CDescriptor> hashMap, int id) {
	//-----------------------------------------------------------------
		
		if (hashMap == null) return "";
		// The id is boxed for the lookup and String.valueOf uses the descriptor's toString, so a
		// descriptor printing as abc yields digest="abc" with the quotes included; a null map or a
		// missing id gives "".
		if (hashMap.get (id) != null) {
			return "digest=\"" + String.valueOf (hashMap.get (id)) + "\"";
		}
		return "";
		
	}
	
	//-----------------------------------------------------------------
	public static String getDigest (String digest) {
	//-----------------------------------------------------------------
		
		if (digest.equalsIgnoreCase("null") || digest.equalsIgnoreCase("")) return "";
		// "null" or "" in any case gives ""; a null digest throws NullPointerException from
		// equalsIgnoreCase, and "abc" gives digest="abc".
		return "digest=\"" + digest + "\"";
		
	}
	
	//-----------------------------------------------------------------
	public static double roundTo2Decimals (double input) {
	//-----------------------------------------------------------------
	// round to 2 decimal places
	
		return Math.round (input*100)/100.0d;
	}

	//-----------------------------------------------------------------
	public static boolean isAConnectorVirtualFolder (final int id) {
	//-----------------------------------------------------------------

		if (id <= 0 && id >= -1000) return true;
		// Ids from -1000 up to 0 inclusive qualify, so 0 does and any positive id doesn't.
		return false;
	}
	
	//-----------------------------------------------------------------
	public static boolean isAXXXVirtualFolder (final int id) {
	//-----------------------------------------------------------------

		if (id <= -1001 && id >= -10000) return true;
		// This range, -10000 to -1001, sits directly below the previous one without overlap; ids
		// under -10000 satisfy neither check.
		return false;
	}
}
