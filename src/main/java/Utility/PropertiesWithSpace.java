/*
 * Replaces Properties.load with a line parser whose keys may contain spaces: a key runs up to the
 * first '=', ':' or line end, and only the value side handles escapes and continuation lines.
 * Blank space before a key is skipped, and lines starting with '#' or '!' are comments. Each pair
 * is stored with put, so a repeated key keeps its last value.
 */
package Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

@SuppressWarnings("deprecation")
public class PropertiesWithSpace extends Properties {
	
	public PropertiesWithSpace(){}

	public synchronized void load (InputStream in) throws IOException {
		// str is one growable buffer reused for the key and then the value; it doubles whenever
		// full, e.g. from 80 to 160 chars.
		int strLineSize = 80, strLength;
		char str[] = new char[strLineSize];
		int next, i;

		// Bytes are decoded with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		next = reader.read();
		outerloop : 
		while(true){
			switch (next) {
				case -1 :{
					return;
				}
				case ' ' :
				case '\r' :
				case '\n' :
				case '\t' :{
					next = reader.read();
					continue outerloop;
				}
				case '#' :
				case '!' :{
					do {
						next = reader.read();
					}
					while ((next >= 0) && (next != '\n') && (next!='\r'));
					continue outerloop;
		 		}
			}
			strLength = 0;
			// Spaces and tabs do not end the key, so 'Save file = Save' yields the key 'Save file
			// ' with its trailing space and the value 'Save'.
			while ((next >= 0) && (next != '=') && (next != ':') && (next != '\n') && (next != '\r')) {
				if (strLength >= strLineSize) {					
					strLineSize *= 2;
					char copy1[] = new char[strLineSize];
					System.arraycopy(str, 0, copy1, 0, str.length);
					str = copy1;
				}
				str[strLength++] = (char) next;
	 			next = reader.read();
			}
			while ((next == ' ') || (next == '\t')){
				next = reader.read();
			}
			// The separator is optional: a line with neither '=' nor ':' gives its whole text as
			// the key and an empty value.
			if ((next == '=') || (next == ':')){
				next = reader.read();
			}
			while ((next == ' ') || (next == '\t')){
				next = reader.read();
			}
			String key = new String (str, 0, strLength);
			strLength = 0;
			while ((next >= 0) && (next != '\n') && (next != '\r')) {
				// next2 is the one-character lookahead that becomes next once the current
				// character is stored.
				int next2 = 0;
				if (next == '\\') {
					switch (next = reader.read()) {
						case 'n' :{
							next = '\n';
							next2 = reader.read();
							break;
						}
						case 'r' :{
							next = '\r';
							next2 = reader.read();
							break;
	 					}
						case 't' :{
							next = '\t';
							next2 = reader.read();
							break;
						}
						// A backslash before a line break joins the next line and drops its
						// leading spaces and tabs; after '\r' a following '\n' is dropped too.
						case '\n' :{
							do {
								next = reader.read();
							}
							while ((next == ' ') || (next == '\t'));
							continue;
						}
						case '\r' :{
							next = reader.read();
							if ((next != '\n') && (next != ' ') && (next != '\t')){
								continue;
							}
							do {
								next = reader.read();
							}
							while ((next == ' ') || (next == '\t'));
							continue;
						}
						case 'u' :{
							while ((next = reader.read()) == 'u');
							int digit = 0;
							hexloop:
							for (i = 0; i < 4; i++) {
								next2 = reader.read();
								switch (next) {
									case '0' :
									case '1' :
									case '2' :
									case '3' :
									case '4' :
									case '5' :
									case '6' :
									case '7' :
									case '8' :
									case '9' :{
										digit = (digit << 4) + next - '0';
										break;
			 					 	}
									case 'a' :
									case 'b' :
									case 'c' :
									case 'd' :
									case 'e' :
									case 'f' :{
										digit = (digit << 4) + 10 + next - 'a';
										break;
									}
									case 'A' :
									case 'B' :
									case 'C' :
									case 'D' :
									case 'E' :
									case 'F' :{
										digit = (digit << 4) + 10 + next - 'A';
										break;
									}
									default :{
										break hexloop;
									}
								}
								next = next2;
							}
							next = digit;
							break;
						}
						// Any other escaped character is stored as itself, e.g. '\=' stores '='.
						default :{
							next2 = reader.read();
						}
					}
				}
				else {
					next2 = reader.read();
				}
				if (strLength >= strLineSize) {
					strLineSize *= 2;
					char copy1[] = new char[strLineSize];
					System.arraycopy(str, 0, copy1, 0, str.length);
					str = copy1;
				}
				str[strLength++] = (char) next;
				next = next2;
			}
			put (key, new String(str, 0, strLength));
		}
	}
}
