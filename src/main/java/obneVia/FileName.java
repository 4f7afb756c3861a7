package obneVia;

/**
 *  represents a filename with a path associated.
 */
public class FileName {
	public final String filePath;
	String string;
	
	/**
	 * string is the text a table cell shows through toString; filePath is the file opened on
	 * double-click.
	 */
	public FileName(String string, String filePath){
		this.filePath = filePath;
		this.string = string;
	}
	
	public String toString(){
		return string;
	}
}
