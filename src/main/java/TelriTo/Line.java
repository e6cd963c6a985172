/*
 * Holds a line number, a line string, a tokenizer and a last token, initially null.
 */
package TelriTo;

import java.util.StringTokenizer;

class Line
{
	StringTokenizer tokens;
	int lineNumber;
	String line;
	String lastToken = null;

	Line(int lineNumber)
	{
		this.lineNumber = lineNumber;
	}
}
