package obneVia;

/**
 *  represents a filename with a path associated.
 */
public class FileName {
	public final String filePath;
	String text;
	
	/**
	 * text is what a table cell shows through toString; filePath is the file opened on
	 * double-click.
	 */
	public FileName(String text, String filePath){
		this.filePath = filePath;
		this.text = text;
	}
	
	public String toString(){
		return text;
	}
}
