package QuaveRia;

import Utility.Filer;
import Utility.ValueCalculator.SimpleType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The VarManager reads the variables.ini at init that it called
 * and read the variables in the file into a HashTable
 * from then on when ever that wants to get information
 * on a variable it only need to call the getVar function
 * with the variables ID.
 */
public class VarManager {

    private static Hashtable varFile = new Hashtable();

/**
 * The function getVar returns the information for 
 * the variable given, if the variable ID doesnt exists
 * in the Hashtablw the function returns a null object
 * @param id The variables ID 
 */
    public static Var getVar(String id) {
        boolean ok = true;
        if (varFile.size() == 0) {
      // The variable file not initialized yet, initialize it
            ok = readVarFile();
        }
        if (ok) {
            return (Var)varFile.get(id);
        }
        else {
            return null; // error
        }
    }

// The function readVarFile read the content of the variable file into the Hashtable
    private static boolean readVarFile() {
        BufferedReader bf = null;
        StringTokenizer st;
        int len;

        if (varFile.size() == 0) { // file read once only
        }
        else {
            return true;
        }
        try {
            bf = new BufferedReader(new InputStreamReader(Filer.
                getInputStream(RequestManager.varFileName)));
            String line = null;
            int k;
            while ( (line = bf.readLine()) != null) {
				line = line.trim();
                if( line.startsWith("//") )
                    continue;
                if(line.equals(""))
                	continue;
                st = new StringTokenizer(line, ",");
 				//first string is the variable ID
                String tempStr = st.nextToken();
                String id = tempStr.trim();
 				//second string is the variables OID in the box
                tempStr = st.nextToken();
                String oid = tempStr;

                tempStr = st.nextToken();
                for (k = 0; k < SimpleType.keywords.length; k++) {
					if (SimpleType.keywords[k].equals(tempStr.trim())) {
						break;
					}
                }
                if (k >= SimpleType.keywords.length) {
					k = 0;
                }

					len = Integer.parseInt(st.nextToken().trim());
                    Var var = new Var(id, oid, k, len);
                    while (st.hasMoreElements()) {
                        tempStr = st.nextToken();
                        if( tempStr.trim().startsWith("//") ){
                            break;
                        }
                        for (k = 0; k < SimpleType.keywords.length; k++) {
                            if (SimpleType.keywords[k].equals(tempStr.trim())) {
                                break;
                            }
                        }
                        if (k >= SimpleType.keywords.length) {
                            k = 0;
                        }

                        tempStr = st.nextToken();
                        if( tempStr.trim().startsWith("//") ){
                            break;
                        }
                        len = Integer.parseInt(tempStr.trim());
                        var.addKey(k, len);
                    }
                    varFile.put(var.id, var);
            }
            bf.close();
        }
        catch (IOException e) {
        	RequestManager.sendError(
				new StringBuffer("QuaveRia.VarManager.readVarFile:IOExcpetion ").append(e).toString());
            varFile = new Hashtable(); // will cause to read again
            return false;
        }
		catch(Exception e){
			RequestManager.sendError(
				new StringBuffer("QuaveRia.VarManager.readVarFile:Excpetion wrong var file ").append(e).toString());
			varFile = new Hashtable(); // will cause to read again
			return false;
		}
		finally {
			if (bf != null) {
				try {
					bf.close();
				}
				catch (IOException e) {
				}
			}
		}
        return true;
    }

}
