package obneVia;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * when a table is double-clicked, if there element is a FileName then a file will open.
 */
public class FileOpenerMouseListener extends MouseAdapter {
	
	JTable resultsTable;
	
	public FileOpenerMouseListener(JTable resultsTable){
		this.resultsTable = resultsTable;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
		//if a single cell is double clicked
		if (e.getClickCount() == 2 && resultsTable.getSelectedRowCount()==1){
			//we get the value of the cell that was clicked
			Object selectedObject = resultsTable.getModel().getValueAt(resultsTable.getSelectedRow(), resultsTable.getSelectedColumn());
			//if that value is the FileName object, than the user clicked on a cell that references a file.
			if (selectedObject instanceof FileName){
				//get the contents of that file
				String fileContents = extractTextFromFile(((FileName)selectedObject).filePath);
				//a file that was moved or deleted since the index was built cannot be shown
				if (fileContents == null) {
					JOptionPane.showMessageDialog(null, "The file " + ((FileName)selectedObject).filePath + " cannot be read.", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				//create a new text pane and add a style to it
				JTextPane textPane = new JTextPane();
				// "Red Underline" is built on "Red", so it inherits the red foreground and only
				// adds underlining.
				Style style = textPane.addStyle("Red", null);
				StyleConstants.setForeground(style, Color.red);
				style = textPane.addStyle("Red Underline", style);
				StyleConstants.setUnderline(style, true);
				// The pane gets the original text before it is lowercased below, so the file shows
				// with its own case.
				textPane.setText(fileContents);
			
				//underline all the occurrances of the query text that are in the file
				StyledDocument doc = textPane.getStyledDocument();
				// The lowercase copy is only used to find match offsets, which makes the
				// highlighting case-insensitive.
				fileContents=fileContents.toLowerCase();
				// This reads whatever the query field holds now, which may differ from the query
				// that filled the table.
				String searchTerm = GUIPanel.queryField.getText().toLowerCase();
				// The isEmpty check is required because indexOf of an empty string never returns
				// -1, so the loop would never end.
				for (int fromIndex = 0; !searchTerm.isEmpty() && fileContents.indexOf(searchTerm, fromIndex) != -1; fromIndex = fileContents.indexOf(searchTerm,fromIndex)+searchTerm.length())
					doc.setCharacterAttributes(fileContents.indexOf(searchTerm, fromIndex), searchTerm.length(), textPane.getStyle("Red Underline"), true);
				
				//launch a frame for the text pane to be displayed.
				JFrame frame = new JFrame(((FileName)selectedObject).filePath);
				frame.setBounds(200, 200, 600, 600);
				frame.add(new JScrollPane(textPane));
				frame.setVisible(true);
			}
		}
	}

	/**
	 * returns the contents of the provided filePath, or null if it cannot be read
	 */
	private String extractTextFromFile(String filePath) {
		// readLine strips line terminators, so each line ends with exactly one "\n" and string
		// offsets line up with document offsets.
		StringBuffer buffer = new StringBuffer();
		try {
			BufferedReader in = new BufferedReader(new FileReader(filePath));
			String line;
			while ((line = in.readLine()) != null)
				buffer.append(line+"\n");
			in.close();
		} catch (IOException e) {
			// On any read failure the caller gets null instead of the file text.
			return null;
		}
		return buffer.toString();
	}
}
