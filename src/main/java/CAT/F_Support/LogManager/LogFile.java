/*
 * File tagged with the kind of log folder it came from; toString gives only the file name, which
 * is what a table cell shows for it.
 */
package CAT.F_Support.LogManager;

import java.io.File;

public class LogFile extends File {

	private final String logType;

	public LogFile(String pathname, String type) {
		super(pathname);
		logType = type;
	}

	@Override
	public String toString() {
		return this.getName();
	}

	public String getLogType() {
		return logType;
	}

}
