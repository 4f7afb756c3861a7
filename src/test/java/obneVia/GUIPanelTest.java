/*
 * tests GUIPanel end to end against a real index built from a temporary folder of three files.
 * Before each test, the files are written and the index is built in the working directory's
 * "index" folder. The tests then drive the panel through its static query field and
 * executeAndDisplayQuery, and check the results table, header sorting, the file window and error
 * dialogs. The table cells are FileName objects that carry the matching file's absolute path.
 */
package obneVia;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.table.JTableHeader;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import luceneUtilities.LuceneUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * the search, the results table and the file window, through GUIPanel on a real index
 */
public class GUIPanelTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	GUIPanel panel;
	SortableTable table;
	File a, b, c;

	@Before
	public void buildIndex() throws IOException {
		// only a.txt and b.txt contain "apple", and only b.txt and c.txt contain "cherry" in any
		// case; the expected row counts rely on this.
		a = write("a.txt", "apple banana");
		folder.newFolder("sub");
		b = write("sub/b.txt", "Cherry apple cherrycherry");
		c = write("c.txt", "cherry banana");
		LuceneUtilities.createIndex(folder.getRoot());
		panel = new GUIPanel();
		table = panel.resultsTable;
	}

	private File write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	private void search(String query) {
		GUIPanel.queryField.setText(query);
		panel.executeAndDisplayQuery();
	}

	private String cell(int row, int column) {
		return table.getValueAt(row, column).toString();
	}

	private void click(JTableHeader header, int column) {
		Rectangle r = header.getHeaderRect(column);
		// the click point lies two pixels inside the header rectangle of the given column, with a
		// click count of one.
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
	}

	/**
	 * runs action on a thread of its own and returns the message of the dialog it shows, which is then closed
	 */
	private String dialogMessage(Runnable action) throws InterruptedException {
		// the action runs on its own thread because a modal dialog blocks the thread that shows it
		// until the dialog is closed.
		Thread thread = new Thread(action);
		thread.start();
		JDialog dialog = null;
		// polls every 100 ms, for about 10 seconds at most, until a dialog is showing.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing())
					dialog = (JDialog) window;
		}
		assertNotNull(dialog);
		// expects the dialog's first content component to be a JOptionPane whose message is a
		// string.
		String message = (String) ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
		dialog.dispose();
		thread.join(10000);
		assertFalse(thread.isAlive());
		return message;
	}

	@Test
	public void buildIndexAndSearch() {
		search("apple");
		assertEquals(2, table.getRowCount());
		assertEquals("search score", table.getColumnName(0));
		assertEquals("file name", table.getColumnName(1));
		for (int row = 0; row < 2; row++) {
			Double.parseDouble(cell(row, 0));
			// the order of the two hits by score is not fixed, so each row's expected file is
			// chosen by its name.
			File file = cell(row, 1).equals("a.txt") ? a : b;
			assertEquals(file.getName(), cell(row, 1));
			assertEquals(file.getAbsolutePath(), ((FileName) table.getValueAt(row, 0)).filePath);
			assertEquals(file.getAbsolutePath(), ((FileName) table.getValueAt(row, 1)).filePath);
		}
		assertNotEquals(cell(0, 1), cell(1, 1));

		search("durian");
		assertEquals(0, table.getRowCount());
	}

	@Test
	public void searchWithoutIndexShowsError() throws Exception {
		// removes the index built in buildIndex, so the search finds none.
		for (File file : new File("index").listFiles())
			file.delete();
		new File("index").delete();

		assertTrue(dialogMessage(() -> search("apple")).startsWith("Before searching, you must have an index."));
	}

	@Test
	public void emptyQueryLeavesTable() {
		search("apple");
		search("");
		// an empty query keeps the previous results instead of clearing the table.
		assertEquals(2, table.getRowCount());
	}

	@Test
	public void headerClickSortsModelRows() {
		// with the parser's default OR operator, this query matches all three files.
		search("apple cherry");
		assertEquals(3, table.getRowCount());
		click(table.getTableHeader(), 1);
		for (int row = 0; row < 3; row++) {
			assertEquals(new String[] {"a.txt", "b.txt", "c.txt"}[row], cell(row, 1));
			// the same object in view and model shows that the rows were reordered in the model
			// itself.
			assertSame(table.getValueAt(row, 1), table.getModel().getValueAt(row, 1));
			assertEquals(((FileName) table.getValueAt(row, 1)).filePath, ((FileName) table.getValueAt(row, 0)).filePath);
		}
		click(table.getTableHeader(), 1);
		assertEquals("c.txt", cell(0, 1));
		assertEquals("a.txt", cell(2, 1));

		// switching to column 0 starts ascending again, so scores must not decrease down the rows.
		click(table.getTableHeader(), 0);
		for (int row = 1; row < 3; row++)
			assertTrue(Double.parseDouble(cell(row - 1, 0)) <= Double.parseDouble(cell(row, 0)));
	}

	@Test
	public void doubleClickOpensFileUnderlined() throws Exception {
		search("cherry");
		// sorting by name puts b.txt in row 0, which the double click at (5, 5) then hits.
		click(table.getTableHeader(), 1);
		table.changeSelection(0, 1, false, false);
		Runnable doubleClick = () -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		doubleClick.run();

		JFrame frame = null;
		for (Frame window : Frame.getFrames())
			if (window.isShowing() && b.getAbsolutePath().equals(window.getTitle()))
				frame = (JFrame) window;
		assertNotNull(frame);
		JTextPane pane = (JTextPane) ((JScrollPane) frame.getContentPane().getComponent(0)).getViewport().getView();
		assertEquals("Cherry apple cherrycherry\n", pane.getText());
		// "Cherry" at 0, then "cherry" twice in a row at 13 and 19; "apple" stays plain
		for (int offset = 0; offset < 25; offset++) {
			AttributeSet attributes = pane.getStyledDocument().getCharacterElement(offset).getAttributes();
			boolean match = offset < 6 || offset >= 13;
			assertEquals(match, StyleConstants.isUnderline(attributes));
			assertEquals(match, Color.red.equals(StyleConstants.getForeground(attributes)));
		}
		frame.dispose();

		// a file deleted since the index was built gives an error message instead of a window
		b.delete();
		// the table still lists b.txt from the earlier search, so the same double click now finds
		// the file missing.
		assertEquals("The file " + b.getAbsolutePath() + " cannot be read.", dialogMessage(doubleClick));
	}
}
