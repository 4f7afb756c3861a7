package obneVia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import luceneUtilities.LuceneUtilities;

/**
 * main window for the search utility
 */
public class ObneViaGUI extends JFrame {

	/**
	 * starts the program by showing the main window
	 */
	public static void main(String[] args) {
		new ObneViaGUI().setVisible(true);
	}

	/**
	 * The constructor never calls setVisible, so the caller has to show the window.
	 */
	public ObneViaGUI() {

		//create a GUI panel
		GUIPanel guiPanel = new GUIPanel();

		//set window features
    	setDefaultCloseOperation(EXIT_ON_CLOSE);
        setBounds(20,20,500,500);

		setJMenuBar(createMenuBar());

		//add the GUI panel to the window
        getContentPane().add(guiPanel);
	}
	
	/**
	 * create the menu bar
	 */
	private JMenuBar createMenuBar(){
		JMenuBar menuBar = new JMenuBar();

		//build a file menu
		JMenu fileMenu = new JMenu("File");
		// The mnemonic lets Alt+F open this menu from the keyboard.
		fileMenu.setMnemonic('F');
		
		//list item to build an index
		JMenuItem buildIndexMenuItem = new JMenuItem("Build index");
		buildIndexMenuItem.setMnemonic('b');
		//when the "build an index" menu item is selected, prompt the user to create a new index
		buildIndexMenuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// This runs on the event thread, so the window does not respond until index
				// creation returns.
				LuceneUtilities.promptForAndCreateNewIndex();
			}
		});

		//add the items to the menu bar
		fileMenu.add(buildIndexMenuItem);
        menuBar.add(fileMenu);
		return menuBar;
	}
}
