/*
 * Runs CUtils helpers that need a real display: modal message and question dialogs, listing and
 * clearing Swing components, colour interpolation, and opening a file and a URL on the desktop.
 * The modal dialogs block the test thread. So, before each call, a helper thread is started that
 * finds the showing dialog, records its title and label text and clicks the named button, which
 * lets the call return. The opener test polls a log file named by the XCOMMON_OPENER_LOG
 * environment variable until both the file path and the URL have been written to it.
 */
package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Needs an X display (Xvfb in .ci/run); the desktop opener test also needs the stand-in of
 * stubs/desktop-opener, which the pom registers for this run.
 */
@Tag("display")
public class CUtilsDisplayTest {

	@BeforeEach
	public void needsDisplay() {
		// Every test here is skipped, not failed, when no display is available.
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
	}

	/** Waits for the dialog, keeps its text, and presses the button a person would press. */
	private static Thread answer(String buttonText, AtomicReference<String> shownText) {
		// Polls up to 200 times, 50 ms apart, for about ten seconds in all. If no dialog with the
		// button appears, the thread ends and shownText keeps its earlier value.
		Thread thread = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						List<Component> all = new ArrayList<Component>();
						// under the tree lock, so the dialog's show, which posts the "shown" event
						// that resets the option pane's value, is over before the button is pressed
						synchronized (window.getTreeLock()) {
							collect(window, all);
						}
						// Label texts are joined in the order the depth-first walk met them, which
						// gives the dialog message as one string.
						StringBuffer text = new StringBuffer();
						for (Component component : all)
							if (component instanceof JLabel && ((JLabel) component).getText() != null) text.append(((JLabel) component).getText());
						for (Component component : all) {
							if (component instanceof AbstractButton && buttonText.equals(((AbstractButton) component).getText())) {
								shownText.set(((JDialog) window).getTitle() + "|" + text);
								// The click runs on the event thread, as Swing requires, and the
								// thread stops after the first match.
								SwingUtilities.invokeLater(((AbstractButton) component)::doClick);
								return;
							}
						}
					}
				}
				CUtils.sleep(50);
			}
		});
		thread.start();
		return thread;
	}

	/**
	 * Adds the component and then all of its descendants, depth first.
	 */
	private static void collect(Component component, List<Component> all) {
		all.add(component);
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents()) collect(child, all);
	}

	// Message and question dialogs give back the button chosen
	@Test
	public void dialogs() throws Exception {
		AtomicReference<String> shown = new AtomicReference<String>();
		// The helper thread must be started before the blocking dialog call. The call returns the
		// index of No among the options, which is 1.
		Thread person = answer("No", shown);
		assertEquals(1, CUtils.showQuestionNoYesMessage(null, "Delete", "Delete <b>it</b>?", "It cannot be undone", JOptionPane.QUESTION_MESSAGE, new Object[] { "Yes", "No" }));
		person.join();
		// The message and the detail are joined by two line breaks inside html tags, and the title
		// comes before the bar.
		assertEquals("Delete|<html>Delete <b>it</b>?<br><br>It cannot be undone</html>", shown.get());

		person = answer("Retry", shown);
		// Retry is the first option, so the result is 0.
		assertEquals(0, CUtils.showSqlErrorMessage("SQL", "Query failed", "Check it", new Object[] { "Retry", "Cancel" }));
		person.join();

		person = answer("OK", shown);
		CUtils.showErrorMessage(null, "Error", "Disk full", JOptionPane.ERROR_MESSAGE);
		person.join();
		assertEquals("Error|<html>Disk full</html>", shown.get());

		person = answer("OK", shown);
		CUtils.showErrorMessage(null, "Error", "Disk full", "Free some space", JOptionPane.ERROR_MESSAGE);
		person.join();
		assertEquals("Error|<html>Disk full<br><br>Free some space</html>", shown.get());
	}

	// Swing component housekeeping and colours
	@Test
	public void componentsAndColours() {
		JPanel outer = new JPanel();
		JPanel inner = new JPanel();
		JButton button = new JButton("b");
		ActionListener listener = e -> { };
		button.addActionListener(listener);
		inner.add(button);
		outer.add(inner);

		PrintStream err = System.err;
		ByteArrayOutputStream listing = new ByteArrayOutputStream();
		System.setErr(new PrintStream(listing));
		try {
			// Starting at level 2, each level indents by three spaces, so outer gets 6 spaces and
			// inner gets 9. Only those two lines are checked.
			CUtils.listAllInnerComponents(outer, 2);
		} finally {
			System.setErr(err);
		}
		String[] lines = listing.toString().split("\n");
		assertEquals("      javax.swing.JPanel", lines[0]);
		assertEquals("         javax.swing.JPanel", lines[1]);

		CUtils.removeAllListeners(button);
		// After the call the button's action listener list is empty.
		assertEquals(0, button.getActionListeners().length);
		// listeners are removed down the tree, and the components stay
		button.addActionListener(listener);
		CUtils.removeRecursivelyAllListeners(outer);
		assertEquals(0, button.getActionListeners().length);
		assertEquals(1, inner.getComponentCount());
		// This call, unlike the listener removal, removes the children and leaves outer empty.
		CUtils.removeAllInnerComponents(outer);
		assertEquals(0, outer.getComponentCount());

		// Halfway between black and white, each channel is 0.5 × 255 = 127.5, kept as 127. The
		// value 50 in the range 0 to 100 gives the same ratio.
		assertEquals(new Color(127, 127, 127), CUtils.computeMiddleOfTwoColor(Color.black, Color.white, 0.5));
		assertEquals(new Color(127, 127, 127), CUtils.computeColor(Color.black, Color.white, 0, 100, 50));
		// In the four-colour form, the value 300 here gives the last colour, red.
		assertEquals(Color.red, CUtils.computeColor(Color.black, Color.white, Color.orange, Color.red, 0, 100, 200, 300));
		// the emergency zone runs from the normal maximum to the emergency one
		assertEquals(new Color(127, 127, 127), CUtils.computeColor(Color.red, Color.red, Color.black, Color.white, 0, 100, 400, 250));
		// The hex form is six lower-case digits with no leading hash.
		assertEquals("b22222", CUtils.getColorHexHtmlRepresentation(new Color(0xB2, 0x22, 0x22)));
	}

	// A file and a URL reach the desktop's opener
	@Test
	public void desktopOpener(@TempDir File folder) throws Exception {
		File log = new File(System.getenv("XCOMMON_OPENER_LOG"));
		// The log is deleted first, so entries from an earlier run cannot satisfy the checks.
		log.delete();
		File notes = new File(folder, "notes.txt");
		Files.writeString(notes.toPath(), "hello");
		CUtils.openFile(notes.getPath());
		CUtils.openBrowser("http://127.0.0.1:9/page?id=5");
		String opened = "";
		// Polls up to 100 times, 100 ms apart, because the opener may write the log after the
		// calls have returned.
		for (int i = 0; i < 100 && !(opened.contains(notes.getPath()) && opened.contains("http://127.0.0.1:9/page?id=5")); i++) {
			CUtils.sleep(100);
			opened = log.exists() ? Files.readString(log.toPath()) : "";
		}
		assertTrue(opened.contains(notes.getPath()), opened);
		assertTrue(opened.contains("http://127.0.0.1:9/page?id=5"), opened);
	}
}
