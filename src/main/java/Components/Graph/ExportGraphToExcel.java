/*
 * Converts a saved graph data file into plain comma-separated values: the command line names the
 * input and output files, the first three input lines are skipped, and each later line is
 * rewritten so that each cell keeps only its text before the first space.
 */
package Components.Graph;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public class ExportGraphToExcel {

  public static void main(String[] args) {
    if (args.length != 2) {
      System.out.println(
        "Usage: jview Components.Graph.ExportGraphToExcel filenameOFgraphData resultingFileName");
      System.exit(0);
    }
    try {
      String graphFileName = args[0];
      String exportFileName = args[1];
      BufferedReader inputStream =
        new BufferedReader(new FileReader(graphFileName));
      // The first three lines are read and discarded, so only later lines are exported.
      for (int i = 0; i < 3; i++) {
        inputStream.readLine();
      }
      BufferedWriter outputStream =
        new BufferedWriter(new FileWriter(exportFileName, false));
      while (inputStream.ready()) {
        StringBuffer str = new StringBuffer();
        StringTokenizer stok = new StringTokenizer(inputStream.readLine(), ",");
        while (stok.hasMoreTokens()) {
          String temp = stok.nextToken();
          // A cell such as "12 5 null a" keeps "12"; a cell with no space makes substring throw,
          // and the general handler then exits with code 2.
          str.append(temp.substring(0, temp.indexOf(" ")));
          if (stok.hasMoreTokens()) {
            str.append(",");
          }
        }
        outputStream.write(str.toString(), 0, str.length());
        outputStream.newLine();
      }
      outputStream.flush();
      outputStream.close();
      inputStream.close();
    } catch (IOException e) {
      System.err.println("Can't export the file " + ",export fail " + e);
      System.exit(1);
    } catch (Exception e) {
      System.err.println("Can't export the file " + ", export fail " + e);
      System.exit(2);
    }
    System.out.println("Export successfully completed");
  }
}
