/*
 * builds a Lucene index of a folder tree and searches it. createIndex walks the folder recursively
 * through addFiles and writes one document per file into the folder "index", which is relative to
 * the working directory. search parses a query against that index's text field. Both use
 * StandardAnalyzer, so queries are normalised the same way as the indexed text; for example,
 * "Cherry" in a file matches the query "cherry".
 */
package luceneUtilities;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.JFileChooser;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;

/**
 * builds the index of a folder's files and searches it
 */
public class LuceneUtilities {

	/**
	 * asks the user for a folder and indexes every file under it into the folder "index"
	 */
	public static void promptForAndCreateNewIndex() {
		//let the user choose a folder; cancel does nothing
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			createIndex(chooser.getSelectedFile());
		}
		catch (IOException e) {
			// an indexing failure is only printed, so the caller gets no sign that the index was
			// not built.
			e.printStackTrace();
		}
	}

	/**
	 * creates a new index in the folder "index", replacing any earlier one, with a document for
	 * every file under folder, sub-folders included
	 */
	public static void createIndex(File folder) throws IOException {
		// the true argument creates a fresh index and drops any existing one in that folder.
		IndexWriter writer = new IndexWriter("index", new StandardAnalyzer(), true, IndexWriter.MaxFieldLength.UNLIMITED);
		try {
			addFiles(writer, folder);
			writer.optimize();
		}
		finally {
			writer.close();
		}
	}

	/**
	 * adds file to the index, or every file under it if it is a folder
	 */
	private static void addFiles(IndexWriter writer, File file) throws IOException {
		if (file.isDirectory()) {
			for (File child : file.listFiles())
				addFiles(writer, child);
			return;
		}
		//the path and file name are stored for the results table, the text is only searched
		Document doc = new Document();
		doc.add(new Field("path", file.getAbsolutePath(), Field.Store.YES, Field.Index.NOT_ANALYZED));
		doc.add(new Field("file name", file.getName(), Field.Store.YES, Field.Index.NOT_ANALYZED));
		Reader contents = new FileReader(file);
		try {
			// the contents field is read from the reader while addDocument runs, so the reader is
			// closed only afterwards; this field is tokenized but not stored.
			doc.add(new Field("contents", contents));
			writer.addDocument(doc);
		}
		finally {
			contents.close();
		}
	}

	/**
	 * returns the hits of queryString on the "contents" field; the caller closes indexReader
	 */
	public static Hits search(String queryString, IndexReader indexReader) throws ParseException, IOException {
		QueryParser parser = new QueryParser("contents", new StandardAnalyzer());
		return new IndexSearcher(indexReader).search(parser.parse(queryString));
	}
}
