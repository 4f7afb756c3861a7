package obneVia;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import luceneUtilities.LuceneUtilities;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.Hits;

/**
 * the GUI panel that will show results to the user
 */
public class GUIPanel extends JPanel implements KeyListener, ActionListener {
	JPanel searchPanel;
	/**
	 * This is static so FileOpenerMouseListener can read it; each new GUIPanel replaces it.
	 */
	static JTextField queryField;
	
	Vector<String> fileAttributes;
	
	SortableTable resultsTable;
	
	public GUIPanel() {
		createSearchPanel();
		
		//this vector of strings defines the attributes that are displayed on the table
		fileAttributes = new Vector<String>();
		// These entries are both the column headers and the Document field names read below;
		// "search score" is the one exception and comes from the hits.
		fileAttributes.add("search score");
		fileAttributes.add("file name");

		resultsTable = new SortableTable();
		resultsTable.addMouseListener(new FileOpenerMouseListener(resultsTable));
		
        //Add the searchPanel and the table to a split pane, and lay out this
        //panel using GridLayout so the split pane takes up the whole window.
        JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT,searchPanel, new JScrollPane(resultsTable));
        sp.resetToPreferredSizes();
        // A divider size of zero hides the drag handle, so the split keeps its preferred sizes.
        sp.setDividerSize(0);
        // A GridLayout with one row and one cell makes the split pane fill the whole panel.
        setLayout(new GridLayout(1,0));
        add(sp);		
	}
	
	private void createSearchPanel(){
		//create the search field and the search button
		queryField = new JTextField(10);
		queryField.addKeyListener(this);
		JButton searchButton = new JButton("Search!");
		searchButton.addActionListener(this);
		
		//create the panel itself
		searchPanel = new JPanel();
		searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.X_AXIS));
		searchPanel.add(queryField);
		searchPanel.add(searchButton);
	}

	
	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {		
	}

	/**
	 * Enter arrives as the key char '\n' and runs the same search as the button.
	 */
	public void keyPressed(KeyEvent e) {
		//return key is the same as a search
		if (e.getKeyChar()=='\n')
			executeAndDisplayQuery();
	}

	public void actionPerformed(ActionEvent e) {
		//clicking the search button is also the same as a query
		executeAndDisplayQuery();	
	}

	/**
	 * this method executes the query in the searchString box, retrieves metadata about the files returned
	 * and stores it all in a table model
	 */
	public void executeAndDisplayQuery(){
		String queryString = queryField.getText(); //get the query string
		IndexReader indexReader = null;
		
		// Any IOException in this block, not only a missing index, shows the build-index message;
		// other exceptions are just printed.
		try{
			//open an index reader on the index 
			indexReader = IndexReader.open("index");
			
			//execute the search
			Hits hits = LuceneUtilities.search(queryString, indexReader);
			
			//tableWidth is the number of columns in the resulting table
			int tableWidth = fileAttributes.size();
			//tableHeight is the number of rows in the tables
			int tableHeight = hits.length();
			
			//the values table will store all the data we need to display in the table
			FileName[][] valuesTable= new FileName[tableWidth][tableHeight];

			//for every file returned in the search
			for (int i = 0; i < tableHeight; i++) {		    
				//get a Document object for the file from the index
		        Document doc = hits.doc(i);
		        //for every attribute(column) we want
		        for (int column=0; column<tableWidth; column++){
		        	// Every cell in a row gets the same path, so double-clicking any column opens
		        	// that file.
		        	String filePath = doc.get("path");
		        	//if the attribut is "search score" then we need to use the hits object
		        	if (fileAttributes.get(column).equals("search score"))
		        		valuesTable[column][i] = new FileName(hits.score(i)+"", filePath);
		        	//othwise get the attribute from the document object
		        	else
		        		valuesTable[column][i] = new FileName(doc.get(fileAttributes.get(column)), filePath);
		        }
			}
			
			//parse through all the data in the values table and convert it into a vector of vectors
			Vector<Vector> data = new Vector<Vector>();
			// valuesTable is indexed [column][row], so this transposes it into row vectors; for
			// example, 3 hits become 3 rows of 2 cells.
			for (int row=0; row<tableHeight; row++){
				Vector<FileName> currentRowVector = new Vector<FileName>();
				for (int column=0; column<tableWidth; column++){
					currentRowVector.add(valuesTable[column][row]);
				}
				data.add(currentRowVector);
			}
			//build a Default table model with the new data
			DefaultTableModel tableModel = new DefaultTableModel(data, fileAttributes) {
				//cells should not be able to be edited
				public boolean isCellEditable(int row, int column) {
					// Cells are read-only, so a double-click reaches the file-opening listener
					// instead of starting an editor.
					return false;
				}
			};
			
			//set the table model to the DefaultTableModel just created
			resultsTable.setModel(tableModel);
		}
		catch (IOException e){
			JOptionPane.showMessageDialog(null, "Before searching, you must have an index. Go to File->Build Index to build an index.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			//close the index reader, also when the search failed
			try {
				if (indexReader != null)
					indexReader.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
