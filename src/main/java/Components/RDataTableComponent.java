/*
 * Keeps rows in a SimpleTable, plus a separate list, localValues, of rows marked as locally
 * changed, with columns described by RTableColumn objects held by the inherited ComplexGUI. Rows
 * are matched by key, not position: vectorIndexOf compares only the columns listed in the
 * inherited objectIndex string, and the add, set and remove paths use it to find a row in the
 * table, in localValues, or both. addValue inserts or updates rows and records 106 writes locally,
 * setValue overwrites cells or rows and maintains the local list, getValue reads rows, cells,
 * columns or local rows, and removeValue deletes table rows together with their local copies.
 * addValue 107 both records a column with the parent and adds one to the SimpleTable, keeping the
 * two in step.
 */
package Components;

import CommonGUI.ComplexGUI;
import CommonGUI.DframeListener;

import Components.Table.SimpleTable;
import Components.Table.SimpleTableException;

import Dframe.Dframe_2;

import Utility.Convert;

import java.util.Vector;

/**
 * RDataTableComponent is a compound component of ComplexGUI
 * which maintains a table, where each column is a value
 * of basic data types (a STRING, INTEGER etc.).
 */
public class RDataTableComponent extends ComplexGUI
{

   /**
    * Status type 1 flag; setStatus disables it only for a status of exactly 0, and any other value
    * enables it.
    */
   boolean enable = true;
   protected SimpleTable table = new SimpleTable();

   /**
    * Holds the row vectors it is given for code 106 writes; entries are matched to each other and
    * to table rows by key columns, not by identity.
    */
   private Vector localValues = new Vector();
   //Used to store locally changed datarows

   public RDataTableComponent()
   {
      super();
      type = 3;
   }

   public Object getComponent()
   {
      return null;
   }

   public void setStatus(int statusType, int statusID, int status)
   {
      boolean en = true;
      if (status == 0)
         en = false;

      switch (statusType)
      {

         case 1:
            enable = en;
            break;
      }

   }

   public int getStatus(int statusType, int statusID)
   {
      switch (statusType)
      {

         case 1:
            if (enable)
               return 1;
            return 0;
      }
      // Unknown status types report 0.
      return 0;
   }

   /**
    * Checks each element of a row against the RTableColumn at the same index, fetched from the
    * parent with code 107; checking stops at the first missing column, so elements beyond the
    * defined columns pass.
    */
   protected boolean valueOK(Vector data)
   {
      RTableColumn column;
      //check column consistency
      for (int i = 0; i < data.size(); i++)
      {
         column = 
            (RTableColumn) super.getValue(
               107,
               i);
         if (column == null)
            break;
         if (!column.isValueOK(data.elementAt(i)))
            return false;
      }
      return true;
   }

   public void addValue(int objectID, Object value)
   {
      int row;
      try {
         switch (objectID)
         {
            case 107 :
               super.addValue(objectID, value);
               table.addColumn();
               break;

            case 106 :
            case 101 :
               // Rows that fail the column checks are dropped silently; a row whose key matches an
               // existing table row replaces it, otherwise it is appended.
               if (!valueOK((Vector) value))
                  return;
               row = 
                  vectorIndexOf(table.getTable(), (Vector) value);
               if (row == -1)
                  table.addRow((Vector) value);
               else
                  table.setRow(row, (Vector) value);

               // 106 also records the row in localValues, replacing the entry with the same key
               // rather than adding a second one.
               if (objectID == 106)
               {
                  row = 
                     vectorIndexOf(localValues, (Vector) value);
                  if (row == -1)
                     localValues.addElement(value);
                  else
                     localValues.setElementAt(value, row);

               }
               break;

            // Code 109 only drops the matching local row; the table row stays.
            case 109 :
               row = 
                  vectorIndexOf(localValues, (Vector) value);
               if (row > -1)
                  localValues.removeElementAt(row);
               break;

            // Code 114 finds the row by key, forgets its local copy, then updates the status cell
            // in the column named by objectIdRowStatus: 4 becomes 1, 5 becomes 3, and a row whose
            // status equals rowStatusDelete is removed from the table.
            case 114 :
               row = 
                  vectorIndexOf(table.getTable(), (Vector) value);
               if (row == -1)
                  return;
                  // this line is not in the table
                  
               int statusColumn = -1;
               int localRow = 
                  vectorIndexOf(localValues, (Vector) value);
               if (localRow != -1)
                  localValues.removeElementAt(localRow);
                  // It is removed from local values (no longer exists)

               try
               {
                  statusColumn =  Integer.parseInt(objectIdRowStatus);
                  if (table.getCell(row, statusColumn).toString().equals("4"))
                     table.setCell(row, statusColumn, "1");
                  else if (table.getCell(row, statusColumn).toString().equals("5"))
                     table.setCell(row, statusColumn, "3");
                  else if (table.getCell(row, statusColumn).toString().equals(rowStatusDelete + ""))
                     removeValue(
                        101,
                        row);
               }
               catch (NumberFormatException x)
               {
                  // the row status column is not a number: nothing to update
               }
               break;
         }
      } 
      catch (SimpleTableException x)
      {
         // Table errors are reported on stderr and otherwise swallowed, so changes made before the
         // failure stay in place.
         System.err.println("RDataTableComponent unhandled exception - bad data to add Row");
      }
   }

   public Object getAllValues()
   {

      // Builds a new Vector holding each table row as returned by getValue 101, in table order.
      int rows = table.getRowCount();
      Vector tmpValues = new Vector(rows);
      for (int i = 0; i < rows; i++)
      {
         tmpValues.addElement(
            getValue(101, i));
      }
      return tmpValues;
   }

   public Object getValue(int objectID, int index)
   {
      switch (objectID)
      {
        case 113:
          return new Integer(table.getRowCount());

         case 101 :
            return table.getRow(index);

         case 114 :
            break;

         case 106 :
            // The size check runs first, so index -1 always passes it and returns the whole local
            // list, while any index at or past the size gives null.
            if (index >= localValues.size())
               break;
            if (index == -1)
               return localValues;  // return all data vectors
            return localValues.elementAt(index);

         case 107 :
            return super.getValue(objectID, index);

         default :
            break;
      }
      return null;
   }

   public Object getValue(int objectID, int index, Object key)
   {
      switch (objectID)
      {

         // Code 120 treats index as a column and returns the first row whose cell there equals
         // key, or -1; equals is called on the cell, so an Integer cell never equals a String key.
         case 120 :
            int i; // search the lines, not the columns
            for (i = 0; i < table.getRowCount(); i++)
            {
               if (table.getCell(i, index).equals(key))
               {
                  return new Integer(i);
               }
            }
            return new Integer(-1);

         default :
            return super.getValue(objectID, index, key);

      }
   }

   public Object getValue(int ObjectID, int line, int subKey)
   {

      switch (ObjectID)
      {
        case 113:
          return new Integer(table.getRowCount());
 
         case 101 :
            if (line >= table.getRowCount())
               break;
            if (subKey == -1)
               return table.getRow(line); // return all of line
            if (line == -1)
               return table.getColumn(
                  subKey);
               // return all values of column
            Vector tmpLine = table.getRow(line);
            // A missing row or a subKey past the row's end gives null instead of an exception.
            if (tmpLine == null || subKey >= tmpLine.size())
               break;
            return tmpLine.elementAt(subKey);

         case 114 :
            break;

         case 106 :
            if (line >= localValues.size())
               break;
            if (subKey == -1)
               return localValues.elementAt(line);
            // return all of line
            Vector tmpLocalLine = (Vector) localValues.elementAt(line);
            if (subKey >= tmpLocalLine.size())
               break;
            return tmpLocalLine.elementAt(subKey);

         default :
            // Other codes ignore line and go to the two-argument getValue with subKey as the
            // index.
            return getValue(ObjectID, subKey);

      }
      return null;
   }

   public void setValue(int objectID, int line, int column, Object value)
   {
      try
      {
         // Lines at or past the row count are ignored for every code, including the paths that
         // only touch localValues.
         if (line >= table.getRowCount())
            return;

         Vector line_value;
         switch (objectID)
         {
            case 101 :
               break;

            case 106 :
            {
               if (value == null)
                  return;
               // With column -1 the value is a whole row stored in localValues only; the table is
               // not changed.
               if (column == -1)
               {
                  int row = 
                     vectorIndexOf(localValues, (Vector) value);
                  if (row == -1)
                     localValues.addElement((Vector) value);
                  else
                     localValues.setElementAt((Vector) value, row);
                  break;
               } // of if (column == -1)

               // A single-cell 106 write updates the table first, then stores the updated row
               // locally by its new key; editing a key column leaves a local copy under the old
               // key and adds a new one.
               table.setCell(line, column, value);
               // Put new value in table
               line_value = table.getRow(line);
               //Check if line_value is already in localValues
               int row = 
                  vectorIndexOf(localValues, line_value);
               if (row != -1)
                  localValues.setElementAt(line_value, row);
               else
                  localValues.addElement(line_value);
                  // Add to localvalues
               return;
            }

            case 109 :
            {
               // Line -1 clears the local list; otherwise the row at that line is looked up by key
               // and its local copy dropped.
               if (line == -1)
               {
                  // remove all elements
                  localValues = new Vector();
                  return;
               }
               line_value = table.getRow(line);
               int row = 
                  vectorIndexOf(localValues, line_value);
               if (row != -1)
                  localValues.removeElementAt(row);
               return;
            }

            default :
               // Other codes drop the line and go to the three-argument setValue with the column.
               setValue(objectID, column, value);
               return;
         }

         // Code 101 arrives through the break above: only a whole-row Vector is validated, and any
         // local copy with the row's key after the change is removed, so the row no longer counts
         // as local.
         if (objectID == 101)
         {
            if (value instanceof Vector && !valueOK((Vector) value))
               return;
            line_value = table.getRow(line);
            if (column != -1)
               line_value.setElementAt(value, column);
            else
               line_value = (Vector) value;

            int row = 
               vectorIndexOf(localValues, line_value);
            if (row != -1)
               localValues.removeElementAt(row);
         } // of if ...

         // The table write comes after the local bookkeeping; one column goes to setCell, and
         // column -1 replaces the whole row.
         if (column != -1)
            table.setCell(line, column, value);
         else
            table.setRow(line, (Vector) value);
      }
      catch (SimpleTableException x)
      {
         System.err.println(
            "Simple table exception in setValue (line_no)");
      }

   }

   public void setValue(int objectID, int column, Object value)
   {
      int row;
      try
      {
         switch (objectID)
         {

            case 107 :
               super.setValue(objectID, column, value);
               break;

            case 101 :
               if (value == null)
                  return;
                  
               // 101 removes any local copy with the same key and then falls through into the 106
               // branch to update the table; 106 instead adds or replaces the local copy.
               int localRow = 
                  vectorIndexOf(localValues, (Vector) value);
               if (localRow != -1)
                  localValues.removeElementAt(localRow);
            case 106 :
               if (value == null)
                  return;

               if (objectID == 106)
               {
                  row = vectorIndexOf(localValues, (Vector) value);
                  if (row == -1)
                     localValues.addElement(value);
                  else
                     localValues.setElementAt(value, row);
               }
                  
               // Both codes then replace the table row with the same key; a key not in the table
               // is only reported on stderr and never added, though a 106 local copy is kept.
               row = vectorIndexOf(table.getTable(), (Vector) value);
               if (row == -1)
               { // if not found print an error
                  System.err.println(
                     "this line can not be found in table " + value);
               }
               else
               {
                  table.setRow(row, (Vector) value);
               }
               break;

            case 114 :
               //Not Implemented
               break;

            case 109 :
               if (column == -1) // all elements must be removed
               {
                  localValues.removeAllElements();
                  return;
               }
               if (value == null)
                  return;

               row = 
                  vectorIndexOf(localValues, (Vector) value);
               if (row != -1)
                  localValues.removeElementAt(row);
               return;

         }

      }
      catch (SimpleTableException s)
      {
         System.err.println(
            "Simple table exception in setValue ");
      }

   }
   /*
   Find a key in the list and return index
   */
   public int vectorIndexOf(Vector vector, Vector key)
   {
      int j;
      // Key columns come from objectIndex; a null key array, vector or key gives -1.
      int[] temp = Convert.indexStringToIndexArray(objectIndex);

      if ((vector == null) || (key == null) || (temp == null))
         return -1;


      for (int i = 0; i < vector.size(); i++)
      {
         Vector tmp = (Vector)vector.elementAt(i);

          // Compares the key columns of each row with the same columns of key, stopping at the
          // first mismatch; j reaching the count means all matched, e.g. key columns {0,2} match
          // rows that agree in columns 0 and 2 whatever column 1 holds.
          for (j=0; j < temp.length && tmp.elementAt(temp[j]).
            equals(key.elementAt(temp[j])) ; j++);
         
         if (j == temp.length)
            return i;
            
         if (j >= temp.length)
            return -1;
      }

      return -1;

   }

   /**
    * Builds a probe row with null in every column and the given key values at the key column
    * positions, then searches the table with vectorIndexOf, e.g. key columns {1,3} and params
    * [x,y] give probe [null,x,null,y].
    */
   public Integer getLineByKey(Vector paramVector)
   {
      // get key from SimpleTable
      Vector localVector;
      int i;
      Object cell;
      if (paramVector == null)
         return new Integer(-1);

      localVector = new Vector();
      if (Convert.indexStringGetNumberOfKeys(objectIndex) != -1)
         return new Integer(-1);
         
      int[] temp = Convert.indexStringToIndexArray(objectIndex);
      i = 0;
      if (temp == null)
         return new Integer(-1);

      for (int j = 0; j < table.getColumnCount(); j++)
         localVector.addElement(null);

      for (i = 0; i < temp.length; i++)
      {
         cell = null;
         if (paramVector.elementAt(i) != null)
            localVector.setElementAt(paramVector.elementAt(i), temp[i]);
      }

      i = vectorIndexOf(table.getTable(), localVector);

      return new Integer(i);
   }

   public Object getCell(int row, int column)
   {
      return table.getCell(row, column);
   }

   public int numOfRows()
   {
      return table.getRowCount();
   }

   public Object cloneRx()
   {
      RDataTableComponent rx = new RDataTableComponent();
      // The copy gets its own clone of the table and of the local list, but the list clone shares
      // its row vectors with this component.
      rx.table = (SimpleTable) table.clone();
      rx.localValues = (Vector) localValues.clone();
      return rx;
   }

   /**
    * Dumps the table to stderr row by row, framed by the component name and the row and column
    * counts.
    */
   public void tablePrint()
   {
      int i, j;
      System.err.println(
         "---" + " " + this.name + " " + "----");
      for (i = 0; i < table.getRowCount(); i++)
      {
         for (j = 0; j < table.getColumnCount(); j++)
         {
            System.err.print(
               String.valueOf(table.getCell(i, j)) + " , ");
         }
         System.err.println();
      }
      System.err.println(
         "rows " + table.getRowCount() + " col " + table.getColumnCount());
   }

   public void removeValue(int type, int id)
   {

      Vector row;

      try
      {
         switch (type)
         {

            case 101 :
               if (id == -1) // delete all appropriate localValues as well
               {
                  table.deleteRows();
                  localValues = new Vector();
               }
               else
               {
                  int localRow;
                  // The local copy is found by key before the table row is deleted, while the row
                  // can still be read at that index.
                  row = table.getRow(id);
                  localRow = vectorIndexOf(localValues, row);
                  if (localRow >= 0) // do delete it.
                     localValues.removeElementAt(localRow);
                  table.deleteRow(id);
               }
               break;

            case 106 :
               // Code 106 clears the local list only when id is -1; other ids do nothing.
               if (id == -1) // delete all localValues
               {
                  localValues = new Vector();
               }

               break;

            case 107 :
               super.removeValue(type, id);
               if (id == -1)
                  // delete all columns
               {
                  // Replaces the table with a new SimpleTable, discarding its rows, while
                  // localValues keeps its entries.
                  table = new SimpleTable(0);
               } // of if (id == -1)
               break;
         }
      }
      catch (SimpleTableException s)
      {
         System.err.println(
            "Simple table exception in setValue ");
      }

   }

   public void addRListener(DframeListener rl)
   {
      // The listener is kept in the inherited dframe field, so it must be a Dframe_2 or the cast
      // throws ClassCastException.
      dframe = (Dframe_2) rl;
   }

} // of DataTableComponent
