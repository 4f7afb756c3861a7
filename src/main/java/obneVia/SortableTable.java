/*
 * sorts a table's rows on a header click by reordering the model's data vector in place and then
 * notifying the view; sortedColumn and ascending carry the last sort between clicks so that
 * repeated clicks toggle the direction.
 */
package obneVia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * a table whose rows are sorted by a column when its header is clicked; a second click on the
 * same header reverses the order.
 */
public class SortableTable extends JTable {
	//the model column the rows were last sorted by, and whether that was ascending
	int sortedColumn = -1;
	boolean ascending;

	public SortableTable() {
		getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// view columns may be moved, so the clicked header position is mapped to the model
				// index that the row vectors use.
				sortByColumn(convertColumnIndexToModel(getTableHeader().columnAtPoint(e.getPoint())));
			}
		});
	}

	/**
	 * sorts the rows of the model itself, so that view rows and model rows stay the same
	 */
	void sortByColumn(final int column) {
		// a new column always starts ascending and the same column flips, so clicks on columns 1,
		// 1, 0 give ascending, descending, ascending.
		ascending = column != sortedColumn || !ascending;
		sortedColumn = column;
		DefaultTableModel model = (DefaultTableModel) getModel();
		Collections.sort(model.getDataVector(), new Comparator<Vector>() {
			public int compare(Vector a, Vector b) {
				int order = compareTexts(a.get(column).toString(), b.get(column).toString());
				return ascending ? order : -order;
			}
		});
		model.fireTableDataChanged();
	}

	/**
	 * compares two cell texts as numbers where both are numbers, else as text
	 */
	private static int compareTexts(String a, String b) {
		try {
			// as numbers "9" sorts before "10", which a text comparison would put after it.
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		}
		catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
}
