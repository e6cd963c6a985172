/*
 * A table control that wraps a KLGTable (comp) and exposes its rows and cells through numeric ids
 * in addValue, setValue, insertValue, removeValue and getValue. Incoming rows pass through
 * calcVector or calcItem, which check each value against its column template (RTableColumn) and
 * turn it into a translated label; outgoing rows pass back through the same methods to recover raw
 * values, using NLS_keys to undo the translation. Rows are identified by their key columns listed
 * in objectIndex: matchRows compares key cells as text. Locally made edits are recorded in
 * tableLocalValues under the row's key vector, so they can be listed, undone or dropped when
 * acknowledged. Mouse, key and selection callbacks become events passed to dframe through
 * throwEvent, which needs addRListener to have been called first.
 */
package Components;

import CommonGUI.CommonEvent;
import CommonGUI.ComplexGUI;
import CommonGUI.DframeListener;

import Components.Table.ComparableVector;
import Components.Table.KLGTable;
import Components.Table.TableLocalValues;

import Utility.Convert;
import Utility.ExpressionHandler;
import Utility.Translate;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;

import WebBased.ClientInterlink;
import WebBased.WebBased_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.PopupMenu;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import jclass.table3.JCSelectEvent;
import jclass.table3.JCSelectListener;
import jclass.table3.Table;

/**
 * Implementing VariablesDictionary lets the expression evaluator in getValue(121) read cells back
 * from this table through getVariable.
 */
public class RTable extends ComplexGUI implements JCSelectListener,MouseListener,KeyListener , 
          VariablesDictionary {
    /**
     * When true, acknowledging a row (addValue 114) also rewrites a temporary status into its
     * final one. It is changed by setConvertOnAck or setParameters(6) and read by
     * getParameters(6).
     */
    private boolean convertOnAck = true;
    public KLGTable comp;
    private Color deleteColor = Color.red;
    /**
     * Shared by getValue(121) and getVariable: this is the row the expression is currently
     * evaluated on.
     */
    private int rowsCounter = 0;
    /**
     * The result of the previous expression pass, which getVariable returns for "#val".
     */
    private Object calcResult = null;
    private TableLocalValues tableLocalValues;
    /**
     * Maps translated text to its untranslated label key. calcVector fills it as rows come in, and
     * calcVector and calcItem read it to turn displayed text back into a key.
     */
    private Hashtable NLS_keys;

    /**
     * Freezes the columns from the first one through the highest key column, but only when no
     * columns are frozen yet and that key column is visible. Example: keys [0,2] in a 5-column
     * table with column 2 visible give 3 frozen columns. Keys [0,4] in the same table give none,
     * because 4 + 1 is not below 5.
     */
    public void clientInit() {
       super.clientInit();
       // An existing frozen-column setting is left untouched.
       if ( comp.getFrozenColumns( ) > 0) {
           return;
       }
       int[] index = Convert.indexStringToIndexArray(objectIndex);
       if (index == null || index.length == 0) {
         return;
       }
       int maxIndex = 0;
       for (int i = 0; i < index.length; i++) {
            maxIndex  = (maxIndex < index[i] ? index[i] : maxIndex);
       }
       //
       // Freeze the columns up to the last key column when it is visible
       //
       if (maxIndex + 1< comp.getNumColumns() ) {
           // getStatus(2, column) returns 1 only when that column is visible.
           if (getStatus(2,maxIndex) == 1) {
               comp.setFrozenColumns(maxIndex + 1);
           }
       }
    }

    /**
     * set number of frozen columns
     * @param frozenColumns
     */
    public void setFrozenColumns(int frozenColumns) {
       comp.setFrozenColumns( frozenColumns );
    }

    /**
     * Sets the status
     * Parameters:
     *         target - 1 == enabled, 2 == visible
     *         targetId - column number, -1 == the whole table
     *         status - the status [0==Hide , otherwise Show] 
     */
    public void setStatus(int target,int targetId,int status) {
         // Any nonzero status counts as on, so 3 behaves like 1.
         boolean boolStatus = true;
         if (status == 0) {
             boolStatus = false;
         }
          switch (target) {
          case 1:
              if(targetId == -1) {
                 comp.setEnabled(boolStatus);
              }
              //
              // targetId other than -1 is ignored here
              //
              break;
          case 2:
              if(targetId == -1) {
                  comp.setVisible(boolStatus);
              } else {
                  comp.setVisibleColumn(targetId , boolStatus);
              }
              break;
          default :
              break;
          }
    }


   /**
     * Gets the status
     * Parameters:
     *         target -the target 
     */

   public int getStatus(int target,int targetId) {
          // Unknown targets, and target 1 with a column id, report 0.
          boolean boolStatus = false;
          switch (target) {
          case 1:
              if(targetId == -1) {
                 boolStatus = comp.isEnabled();
              }
              break;
          case 2:
              if(targetId == -1) {
                  boolStatus = comp.isVisible();
              } else {
                  boolStatus = comp.isVisibleColumn(targetId);
              }
              break;
          default :
              break;
          }
         return boolStatus ?  1 : 0;
   }
   
   /**
    * Dispatches on id. The cases fall through on purpose: 106 records a local change and then
    * continues into the 101/103 code to append the row, and 131, 130 and 128 each choose an
    * element id before sharing one loop.
    */
   public void addValue(int id,Object obj) {
      comp.getColumnCount();
      boolean valueAdded = false;
      int rowId = -1;
      int valueType = -1;
      switch (id) {
      case 106:
           obj = calcVector((Vector)obj, true);
           if(obj == null) {
               return;
           }
           // A row with the same keys already exists, so nothing is recorded or added.
           if(matchRows(obj) != -1) {
               return;
           }
           // Marks the vector as already converted, so the shared code below does not convert it
           // again. It also flags the appended row as a local value.
           valueAdded = true;
           // When the change is refused (for example, a row deleted before it ever came from the
           // server), no row is added.
           if(!addLocalValue(null,(Vector)obj)) {
               return;
           }
      case 101:
      case 103:
           if(!valueAdded) {
               obj = calcVector((Vector)obj, true);
           }
           if(obj == null) {
               return;
           }
           // addIfNotExist returns false for a duplicate key, so 101 and 103 silently ignore rows
           // that are already present.
           if(!addIfNotExist(obj,valueAdded)) {
               return;
           }
           // The row has just been appended, so it is the last one.
           rowId = comp.getRowCount()-1;
           if(id == 103) {
               comp.setSelectedRow(rowId);
           }
           // A row whose status column holds the delete status is painted in deleteColor.
           if(isDeleteLine((Vector)obj)) {
               comp.setLineColor(rowId , deleteColor);
           }
           break;
      case 102:
           //
           // This function will be active only while initialization
           //
           comp.setMinimumPresentedRows(((Dimension)obj).width);
           // The width carries the minimum row count. The height is used as the visible column
           // count only when it is nonzero.
           if(((Dimension)obj).height != 0) {
               comp.setVisibleColumns(((Dimension)obj).height);
           }
           break;
      case 107:
           super.addValue(id,obj);
           comp.addColumn(obj);
           break;
      case 109:
           // An Integer argument is a row number, and that row's mark and change records are
           // dropped directly. Any other argument is a row vector whose keys locate the row.
           if(obj instanceof Integer) {
               comp.setLocalValueRow((Integer)obj,false);
               Vector row = comp.getRow(((Integer)obj).intValue());
               tableLocalValues.removeChangesPerLine(getKeysVector(row));
               break;
           }
           Vector vix = calcVector((Vector)obj, true);
           if(vix == null) {
               return;
           }
           int ix = matchRows(vix);
           if(ix == -1) {
               return;
           }
           // The local mark is cleared only if change records actually existed for these keys.
           if(tableLocalValues.removeChangesPerLine(getKeysVector(vix))) {
                comp.setLocalValueRow(ix,false);
           }
           break;
      case 110:
           comp.setTBackground((Color)obj);
           break;
      case 111:
           comp.setTForeground((Color)obj);
           break;
      case 114:
           //
           // retrive a row by keys
           //
           int isKeyNumeric = 1;
           // Acknowledgement: obj holds only the key values, in key-column order, and
           // findRowByKeys expands them to a full row before matching.
           ix = findRowByKeys((Vector)obj);
           if(ix == -1) {
               return;
           }
           int rowStatus = -1;
           try {
                // When objectIdRowStatus is not an integer, the row's change records are still
                // dropped, but no status handling follows.
                rowStatus = Integer.parseInt(objectIdRowStatus);
           } catch (NumberFormatException e) {
                isKeyNumeric = 0;
           }
           Vector vt = comp.getRow(ix);
           if(vt != null) {
               if(tableLocalValues.removeChangesPerLine(getKeysVector(vt))) {
                   comp.setLocalValueRow(ix,false);
               }
               if (isKeyNumeric != 0) {
                   // Converts the status cell from its label back to the raw status text.
                   String status = calcItem(vt.elementAt(rowStatus).toString(),
                                                       false,
                                                       rowStatus).toString();

                   // A row acknowledged while in delete status is removed from the table instead
                   // of updated.
                   if (status.equals(rowStatusDelete + "")) {
                       removeValue(101, ix);
                       return;
                   }
                   if (!convertOnAck) {
                       return;
                   }
                   // convert TMP_ADD and TMP_DELETE to ADD and DELETE
                   if (status.equals("4")) {
                       status = "1"; // ADD
                   } else if (status.equals("5")) {
                       status = "2"; // DELETE
                   }
                   // The new status is turned back into its label before it is stored. A status
                   // the column rejects stops the update.
                   obj = calcItem(status, true ,rowStatus);
                   if (obj == null) {
                       return;
                   }
                   vt.setElementAt(obj, rowStatus);
                   // valueAdded is still false here, so the acknowledged row loses its local-value
                   // mark.
                   replaceRow(vt, ix, valueAdded, rowStatus);
              }
           }
           break;
      case 115:
           comp.setLocalValueColor((Color)obj);
           break;
      case 119:
           comp.showTable();
           comp.requestFocus();
           break;
      // The fall-through maps 131 to 106, 130 to 101 and 128 to 103. Example: addValue(130, [rowA,
      // rowB]) calls addValue(101, rowA) and then addValue(101, rowB), with repainting off during
      // the loop.
      case 131:
           valueType = 106;
      case 130:
           valueType = (valueType == -1 ? 101 : valueType);
      case 128:
           valueType = (valueType == -1 ? 103 : valueType);
           //
           // add every element of the vector
           //
           if(obj != null && obj instanceof Vector) {
             Vector vArr = (Vector)obj;
             comp.setRepaint(false);
             for(int i = 0 ; i < vArr.size() ; i++) {
               addValue(valueType,vArr.elementAt(i));
             }
             comp.setRepaint(true);
           }
           break;
      default:
           break;
      }
   }

   /**
    * Updates the row with the same keys as the given vector. When no such row exists, rowId is -1
    * and replaceRow appends the row instead.
    */
   public void setValue(int id,int targetId,Object value) {
     int rowId = -1;
     switch (id) {
     case 106:
          value = calcVector((Vector)value, true);
          if(value == null) {
              return;
          }
          rowId = matchRows(value);
          // For 106 the current row is passed as the previous value, so the change record can
          // restore it.
          if(!addLocalValue(comp.getRow(rowId),(Vector)value)) {
              return;
          }
     case 101:
          if(id == 101) {
            value = calcVector((Vector)value, true);
            if(value == null) {
              return;
            }
            // A plain 101 update replaces the row with outside data, so pending local changes for
            // those keys are discarded.
            tableLocalValues.removeChangesPerLine(getKeysVector((Vector)value));
          }
          rowId = matchRows(value);
          // The row is marked as a local value only for 106. targetId is passed on to comp.setRow.
          replaceRow( (Vector)value, rowId, id == 106,targetId);
          if(isDeleteLine((Vector)value)) {
              // When rowId is -1 the row was appended, so the last row is the one coloured.
              comp.setLineColor(rowId == -1 ? comp.getRowCount() - 1 : rowId , deleteColor);
          }
          break;
     case 102:
          //
          // This function will be active only while initialization
          //
          comp.setMinimumPresentedRows(((Dimension)value).width);
          break;
     case 103:
          Vector trow = calcVector((Vector)value, true);
          if(trow == null) {
              return;
          }
          rowId = matchRows(trow);
          if(rowId != -1) {
            comp.setSelectedRow(rowId);
          }
          break;
     case 105:
          //
          // Pad the title with spaces
          //
          String originalTitle = value.toString();
          String extendTitle = originalTitle;
          if ( ! extendTitle.startsWith(" ") )
              extendTitle = " " + extendTitle;
          if ( ! extendTitle.endsWith(" ") )
              extendTitle = extendTitle + " ";

          //
          // Set the translated title
          //
          comp.setHeader(Translate.getTranslation( extendTitle ), targetId);
          break;
     case 107:
          super.setValue(id,targetId,value); 
          comp.setColumn(value, targetId);
          break;
     case 109:
          // targetId -1 clears every change record and the local mark on every row.
          if(targetId == -1) {
               //
               // Clear all the local values
               //
               tableLocalValues.removeAll();
               int lastRow = comp.getRowCount(); 
               for(int i = 0 ; i < lastRow ; i++) {
                   comp.setLocalValueRow(i,false);
               }
               break;
          }
          trow = calcVector((Vector)value, true);
          if(trow == null) {
              return;
          }
          rowId = matchRows(trow);
          if(rowId == -1) {
              return;
          }
          if(tableLocalValues.removeChangesPerLine(getKeysVector(trow))) {
                comp.setLocalValueRow(rowId,false);
          }
        break;
     case 130:
     case 131:
          //
          // Applied on the selected rows
          //
          setValue(id, -1, targetId, value);
          break;
     default:
          break;
     }
   }

  /**
   * Like the three-argument setValue, but the row is chosen by number, and targetId -1 means the
   * whole row while any other value means a single column. Row numbers at or past the row count
   * are ignored.
   */
  public void setValue(int id,int rowNum,int targetId,Object value) {
     if(rowNum >= comp.getRowCount()) {
        return;
     }
     Vector vt = null;
     int rowId = -1;
     int valueType = -1;
     switch (id) {
     case 106:
           if(targetId == -1) {
              value = calcVector((Vector)value, true);
          } else {
              value = calcItem(value,true,targetId);
          }
          if(value == null) {
              return;
          }
          vt = comp.getRow(rowNum);
          // For a single cell, the row is cloned before the cell is changed in place, so the
          // change record holds the prior state. For a whole row, the current vector becomes the
          // old value and the new vector replaces it.
          Vector oldRow = null;
          if(targetId != -1) {
              oldRow = (Vector)vt.clone();
              vt.setElementAt(value,targetId);
          } else {
              oldRow = vt;
              vt = (Vector)value;
          }
          // If the change is recorded, control falls into the 101 code with vt already built and
          // replaces the row as a local value.
          if(!addLocalValue(oldRow,vt)) {
              return;
          }
     case 101:
          if(id == 101) { 
              if(targetId == -1) {
                  value = calcVector((Vector)value, true);
              } else {
                  value = calcItem(value,true,targetId);
              }
              if(value == null) {
                  return;
              }
              vt = comp.getRow(rowNum);
              if(targetId != -1) {
                  vt.setElementAt(value,targetId);
              } else {
                  vt = (Vector)value;
              }
              // Outside data replaces the row, so pending local changes for its keys are dropped.
              tableLocalValues.removeChangesPerLine(getKeysVector(vt));
          }
          replaceRow( vt, rowNum,id == 106, targetId);
          if(rowNum != -1) {
            if(isDeleteLine(vt)) {
              comp.setLineColor(rowNum , deleteColor);
            }
          }
          break;
     case 103:
          comp.setSelectedRow(rowNum);
          break;
     case 109 :
          vt = comp.getRow(rowNum);
          if(tableLocalValues.removeChangesPerLine(getKeysVector(vt))) {
                comp.setLocalValueRow(rowNum,false);
          }
          break;
     // 131 uses 106 and 130 uses 101. Each selected row is found again by its keys, and the same
     // value is applied to it through a recursive call.
     case 131:
          valueType = 106;
     case 130:
          valueType = (valueType == -1 ? 101 : valueType);
          //
          // Set the value on every selected row
          //
          if(value != null) {
              Vector vtRows = comp.getSelectedRows();
              if(vtRows == null || vtRows.size() == 0) {
                  return;
              }
              comp.setRepaint(false);
              for(int i = 0 ; i < vtRows.size() ; i++) {
                  // Each recursive call converts value afresh, because the original value in this
                  // frame is never modified.
                  setValue(valueType, matchRows(vtRows.elementAt(i)), targetId, value);
              }
              comp.setRepaint(true);
          }
          break;
     // Only the value "red" has an effect. Each selected row that can be found by its keys is
     // painted deleteColor.
     case 137:
          //
          // The selected rows are colored as in value
          //
          // value - color name
          //
          Vector vtRows = comp.getSelectedRows();
          comp.setRepaint(false);
          if(((String)value).equals("red")) {
             for(int i = 0 ; i < vtRows.size() ; i++) {
                  for(int j = 0 ; j < comp.getRowCount() ; j++) {
                      rowId = matchRows(vtRows.elementAt(i));
                      if(rowId  == -1) {
                         continue;
                      }
                      comp.setLineColor(rowId, deleteColor);
                      break;
            
                  }
             }
          }
          comp.setRepaint(true);
          break;
      default:
         // Other ids ignore rowNum and use the three-argument setValue.
         setValue(id,targetId,value);
         break;
     }
  }
  /**
   * Only 107 is handled. It inserts the column both in the base class's column list and in the
   * component at targetId.
   */
  public void insertValue(int id, int targetId,Object obj) {
      switch (id) {
      case 107:
          super.insertValue(id,targetId,obj);
          comp.insertColumn(obj, targetId);
        break;
      default:
        break;
      }
  }
  public void removeValue(int id,int targetId) {
      int rowId = -1;
      switch (id) {
      case 107:
          //
          // Update the related class varialbes
          //
          super.removeValue(id,targetId);
          if(targetId == -1) {
             for(int i = 0 ; i < items.size() ; i++) {
                 comp.removeColumn(i);
             }
             break;
          }
          comp.removeColumn(targetId);
          break;
      case 101:
          // targetId -1 empties the table and discards every change record. Otherwise only the
          // records for that row's keys are dropped before the row is removed.
          if(targetId == -1) {
              //
              // Clear the local values
              //
              tableLocalValues.removeAll();
              comp.removeAllRows();
              break;
          }
          Vector vt = comp.getRow(targetId);
          tableLocalValues.removeChangesPerLine(getKeysVector(vt));
          comp.removeRow(targetId);
          break;
      case 103:
      case 128:
          // Both ids remove every selected row after the base class has handled the same id.
          super.removeValue(id,targetId);
          comp.removeSelectedRows();
          break;
      case 106:
          // Walks the local values by index until getLocalValue returns null, removes the table
          // row holding each one, and then clears all records.
          if(targetId == -1) {
            int i = 0;
            Vector localValue = tableLocalValues.getLocalValue(i);
            while(localValue != null) {
                rowId = matchRows(localValue);
                comp.removeRow(rowId);
                localValue = tableLocalValues.getLocalValue(++i);
            }
            tableLocalValues.removeAll();
            break;
          }
          // A single index removes only that local value's row and its change records.
          Vector localValue = tableLocalValues.getLocalValue(targetId);
          if(localValue == null) {
              return;
          }
          rowId = matchRows(localValue);
          comp.removeRow(rowId);
          tableLocalValues.removeChangesPerLine(getKeysVector(localValue));
          break;
      default:
          break;
      }
   }

  /**
   * Outgoing rows and cells are converted back from labels to raw values with calcVector(...,
   * false).
   */
  public Object getValue(int id,int targetId) {
     switch (id) {
     case 101:
          int lastRow = comp.getRowCount();
          // A row number past the end gives null. -1 gives every row, each converted on its own.
          if(targetId >= lastRow) {
              return null;
          }
          if(targetId == -1) {
              Vector rows = new Vector(lastRow);
              for(int i = 0 ; i < lastRow ; i++) {
                  rows.addElement(getValue(101, i));
              }
              return rows;
          }
          return calcVector(comp.getRow(targetId), false);
     case 102:
          // Only the minimum row count is reported; the height is always 0.
          return new Dimension(comp.getMinimumPresentedRows(), 0); 
     case 103:
          Vector vIn = comp.getSelectedRow();
          if(vIn == null) {
              return vIn;
          }
          Vector v = calcVector(vIn, false);
          if(targetId == -1) {
                return v;
          }
          // A column index past the row's length falls through to the final return of null.
          if(v != null && targetId < v.size()) {
            return v.elementAt(targetId);
          } 
          break;
     case 104:
          int retVal = comp.getSelectedRowNum();
          if(retVal == -1) {
             return null;
          }
          // The selected row number is boxed, or null is returned when nothing is selected.
          return new Integer(retVal);
     case 105:
          return (String)comp.getHeader(targetId);
     case 106:
          if(targetId == -1) {
              // -1 returns the stored local values unconverted, while a single index returns its
              // value converted.
              return getAllLocalValues();
          }
          Vector localValue = tableLocalValues.getLocalValue(targetId);
          if(localValue == null) {
              return null;
          }
          return calcVector(localValue , false);
     case 107:
          return super.getValue(id,targetId);
     case 110:
          return comp.getTBackground();
     case 111:
          return comp.getTForeground();
     case 113:
           return new Integer(comp.getRowCount());
     case 115:
          return comp.getLocalValueColor();
     case 128:
          //
          // Get all the values belong to the rows 
          // were selected via selectEnd listener
          //
          Vector vtRows = comp.getSelectedRows();
          if(vtRows == null || vtRows.size() == 0) {
              return null;
          }
          if(targetId == -1) {
             for(int i = 0 ; i < vtRows.size() ; i++) {
                  v = calcVector((Vector)vtRows.elementAt(i),false);
                  if(v == null) {
                      return null;
                  }
                  vtRows.setElementAt(v,i);
             }
             return vtRows;
          }
          if(targetId >= vtRows.size() ) {
              return null;
          }
          return calcVector((Vector)vtRows.elementAt(targetId),false);
      case 129 :
          // The number of selected rows, or null when the component returns no selection.
          vtRows = comp.getSelectedRows();
          if(vtRows == null) {
              return null;
          }
          return new Integer(vtRows.size());
     default:
         break;
     }
     return null;
  }

  /**
   * Row-and-column access. For 101: targetId -1 gives the whole converted row, rowNum -1 gives a
   * whole column converted cell by cell, and otherwise one converted cell is returned. Rows or
   * columns out of range give null.
   */
  public Object getValue(int id, int rowNum,int targetId) {
     switch (id) {
     case 101:
           if(rowNum >= comp.getRowCount()) {
               break;
           }
          if(targetId == -1) {
            return calcVector(comp.getRow(rowNum), false);
          }
          if(rowNum == -1) {
            //
            //  IF   rowNum == -1 , and targetId is column number targetId 
            // then return column  values (or vector).
            //
            Vector vc = comp.getColumn(targetId); 
            for(int i = 0 ; i < vc.size(); i++) {
               vc.setElementAt(calcItem(vc.elementAt(i),false,targetId),i);
            }
            return vc;
          }
          Vector vt = comp.getRow(rowNum);
          if(vt == null) {
             return null;
          }
          if(targetId >= vt.size()) {
              break;
          }
          return calcItem(vt.elementAt(targetId),false,targetId);
     case 105:
         // Returns the raw displayed cell without any conversion.
         return comp.getRow(rowNum).elementAt(targetId);
     case 106:
          // rowNum is used as an index into the local values, not as a table row.
          Vector localValue = tableLocalValues.getLocalValue(rowNum);
          if(localValue == null) {
              break;
          }
          if(targetId == -1) {
              return calcVector(localValue , false);
          }
          if(targetId >= localValue.size()) {
             break;
          }
          return calcItem(localValue.elementAt(targetId),
                                     false,
                                     targetId);
     // rowNum -1 returns all selected rows: whole converted rows when targetId is -1, otherwise
     // the raw cell of that column from each row. A single selected row with a column gives a
     // one-element vector holding the raw cell.
     case 136:
          //
          // Get the values of the selected rows
          //
          Vector vtRows = comp.getSelectedRows();
          Vector trow = null;
          if(vtRows == null || vtRows.size() == 0) {
              return null;
          }
          if(rowNum == -1) {
             for(int i = 0 ; i < vtRows.size() ; i++) {
                  Object value;
                  if(targetId == -1) {
                      value = calcVector((Vector)vtRows.elementAt(i),false);
                  } else {
                      value = ((Vector)vtRows.elementAt(i)).elementAt(targetId);
                  }
                  if(value == null) {
                      return null;
                  }
                  vtRows.setElementAt(value,i);
             }
             return vtRows;
          }
          if(rowNum >= vtRows.size() ) {
              return null;
          }
          if(targetId == -1) {
                  return calcVector((Vector)vtRows.elementAt(rowNum),false);
          }
          trow = new Vector();
          trow.addElement(((Vector)vtRows.elementAt(rowNum)).elementAt(targetId));
          return trow;
       default:
          // Any other id uses the two-argument getValue with targetId and ignores rowNum.
          return getValue(id, targetId);
     }
     return null;
  }

  public Object getValue(int id,int rowNum,Object value) {
     switch (id) {
     case   106 :
          // The local value is looked up by the key cells of the given row.
          Vector v = tableLocalValues.getLocalValue(getKeysVector((Vector)value));
          if(v == null) {
            return null;
          }
          return calcVector(v , false);
     case 120:
          // Returns the index of the first cell in row rowNum whose text equals value's text, or
          // -1 when none matches.
          for(int i = 0 ; i < comp.getTotalRowCount() ; i++) {
               if(comp.getCell(rowNum,i).toString().equals(value.toString())) {
                    return new Integer(i);
               }
          }
          return new Integer(-1);
     case 121:
          // Evaluates the expression once per table row. rowsCounter walks the rows, getVariable
          // reads "#iN" from the current row, and "#val" returns the previous pass's result.
          // Example: with column 2 holding 3, 4 and 5, an expression adding #i2 to #val gives 3,
          // then 7, then 12.
          Vector strVect = ExpressionHandler.parse((String)value);

          try {
              ExpressionHandler eh = new ExpressionHandler(strVect);
              // The counters are reset so that "#val" reads 0 on the first row.
              rowsCounter = 0;
              calcResult = new Integer(0);
              while(rowsCounter < comp.getRowCount()) {
                  calcResult  = eh.Calculate(this);
                  ++rowsCounter;
              }
              return calcResult;
          } catch (Exception e) {
              // A failing expression is reported through showError, and null is returned.
              ClientInterlink.showError("RTable.getValue:Error in calc expression" + 
                                        value + "[" + e + "]" , true);
          }
              
          break;
     case 132:
          return getColumnValuesByKey((Vector)value, rowNum);
     default:
          return super.getValue(id,rowNum,value);
     }
     return null;
  }
  /**
   * Every row converted back to raw values, in table order.
   */
  public Object getAllValues() {
    int lastRow = comp.getRowCount(); 
    Vector vt = new Vector(lastRow);
    for(int i = 0 ; i < lastRow ; i++) {
        vt.addElement(getValue(101,i));
    }
    return vt;
  }
  /**
   * Undo the last change for this row(-1 means all rows)
   */
  public void undoLastChange(int rowNum) {
     int rowId = -1;
     Vector restoreVal;
     if(rowNum == -1) {
        restoreVal = tableLocalValues.popLastChange(Convert.indexStringToIndexArray(objectIndex));
        if (restoreVal == null) {
            return;
        }
        // The row is found again through the keys stored with the change.
        rowId =  matchRows((Vector)restoreVal.elementAt(0));
     } else {
       if(rowNum >= comp.getRowCount()) {
            return;
       }
       Vector row = comp.getRow(rowNum);
       restoreVal = tableLocalValues.popLastChange(getKeysVector(row));
       if(restoreVal == null) {
           return;
       }
       rowId = rowNum;
     }
     Vector keys = (Vector)restoreVal.elementAt(0);
     Vector oldValue = (Vector)restoreVal.elementAt(1);
     // A null old value means the row did not exist before the change, so undoing it removes the
     // row.
     if( oldValue == null) {
          comp.removeRow(rowId); 
     } else {
         // The previous row and its local-value flag are put back.
         replaceRow(oldValue, rowId, (Boolean)restoreVal.elementAt(2),-1);
         if(isDeleteLine(oldValue)) {
            comp.setLineColor(rowId , deleteColor);
         }
     }
  }

  /**
   * "#i3" returns column 3 of row rowsCounter, converted back and parsed as an Integer, so a
   * non-numeric cell raises NumberFormatException. "#val", matched case-insensitively, returns 0
   * on the first row and the last result after that. Any other name throws
   * VariableNotDefinedException.
   */
  public Object getVariable(String vName) throws VariableNotDefinedException {
    if(vName.startsWith("#i")) {
       int targetId = Integer.parseInt(vName.substring(2));
       Object obj = getValue(101,rowsCounter,targetId);
       return new Integer(( obj.toString())); 
    } else {  
       if(vName.equalsIgnoreCase("#val")) {
         if(rowsCounter == 0) {
            return new Integer(0);
         }
         return calcResult;
       } 
    }
    throw ( new VariableNotDefinedException("Variabvle unknown " + vName)); 
  }
  /*
   * Set a flag of converting on add value (by ACK)
   * (correct : TMP_ADD -> ADD , TMP_DELETE -> DELETE)
   */
  public void setConvertOnAck(boolean addOnAck) {
    convertOnAck = addOnAck; 
  }

  /**
   * Returns the position of the first row in vSrc whose elements all equal the element at the same
   * position in filter, or -1 when there is no match or either argument is null. Example: filter
   * [a,b] against rows [[a,c],[a,b]] gives 1.
   */
  public int vectorIndexOf(Vector vSrc, Vector filter) {
    if( vSrc == null)  {
         return -1;
    }
    if ( filter == null ) {
         return -1;
    }
    int numRowX = vSrc.size();
    int numRows = 0;
    Vector vtRow;
    for ( numRows = 0 ; numRows < numRowX ; numRows ++) {
          vtRow = (Vector)vSrc.elementAt(numRows);
          int numKeysX = vtRow.size();
          int numKey;

          //
          // check all the elements
          //

          for (numKey = 0 ; numKey < numKeysX ; numKey++ ) {
              if ( ! filter.elementAt(numKey).equals(vtRow.elementAt(numKey)) ) {
                   break;
              }
          }
          // The inner loop ended without a mismatch, so this row matches.
          if (numKey == vtRow.size() ) {
              break;
          }
    } 
    if ( numRows != vSrc.size()) {
        return numRows;
    }
    return -1;
  }
  /**
   * Same search as vectorIndexOf, but only the key columns from objectIndex are compared, using
   * equals.
   */
  public int vectorIndexOfByKey(Vector vSrc, Vector filter) {
    if( vSrc == null)  {
         return -1;
    }
    if ( filter == null ) {
         return -1;
    }
    int[] filterKeys =  Convert.indexStringToIndexArray(objectIndex);
    int numRowX = vSrc.size();
    int numRows = 0;
    Vector vtRow;

    for ( numRows = 0 ; numRows < numRowX ; numRows ++) {
          vtRow = (Vector)vSrc.elementAt(numRows);
          int numKeys;

          //
          // check all the key elements
          //

          for (numKeys = 0 ; numKeys < filterKeys.length ; numKeys++ ) {
              if ( ! vtRow.elementAt(filterKeys[numKeys]).equals(filter.elementAt(filterKeys[numKeys])) ) {
                   break;
              }
          }
          if (numKeys == filterKeys.length ) {
              break;
          }
    } 
    if ( numRows != vSrc.size()) {
        return numRows;
    }
    return -1;
   }

  public void mouseReleased(MouseEvent e) {
     PopupMenu pop;
     // The popup menu is shown only on the platform's popup trigger and only when one is
     // configured.
     if (!e.isPopupTrigger() || popupMenu == null) {
        return;
     }
     pop = ( PopupMenu )popupMenu.getComponent();
     // AWT requires the popup to belong to the invoker's component hierarchy before show is
     // called, so it is added to comp first.
     comp.add(pop);
     pop.show(comp, e.getX(), e.getY());
  }
  public void mouseClicked(MouseEvent e) {

  }
  public void mousePressed(MouseEvent e) {

  }
  public void mouseEntered(MouseEvent e) {

  }
  public void mouseExited(MouseEvent e) {

  }

  /**
   * Handles the Enter, Delete and Insert keys
   */
  public void keyPressed(KeyEvent e) {
    String keyText = new String();
    keyText = KeyEvent.getKeyText(e.getKeyCode());
    if(keyText.equals("Enter")) {
       if(comp.getSelectedRowNum() != -1) {
          throwEvent(2);
       } else {
          throwEvent(17);
       }
    }
    if(keyText.equals("Delete")) {
        throwEvent(18);
    }
    if(keyText.equals("Insert")) {
       throwEvent(17);
    }
  }
  public void keyReleased(KeyEvent e) {

  }
  public void keyTyped(KeyEvent e) {

  }
  /**
   * Registers this object for select, mouse and key callbacks on comp and stores dframe.
   * throwEvent needs dframe, so this call must come before any event.
   */
  public void addRListener(DframeListener rl) {
     comp.addSelectListener(this);
     comp.addMouseListener(this);
     comp.addKeyListener(this);
     dframe = rl;
  }
  private boolean doubleSelect = false;
  /**
   * Clicks on column labels are refused, so headers cannot be selected.
   */
  public void selectBegin(JCSelectEvent e){
     if (Table.isColumnLabel(e.getRow(), e.getColumn())) {
        e.setAllowSelection(false);
	return;
     }
  }
  /**
   * doubleSelect flips on each call, so the second, fourth and later even-numbered calls return at
   * once. A handled single click raises event 7; a multiple click raises event 2 with a selected
   * row, or event 17 without one.
   */
  public void selectEnd(JCSelectEvent e){
     //
     // Every second call of selectEnd is ignored
     //
     if(doubleSelect) {
        doubleSelect = false;
        return;
     }
     // The selected foreground is set to the background colour of column 1 in the event's row.
     comp.setSelectedForeground( comp.getBackground(e.getRow(),1));
     doubleSelect = true;
     if(e.getClickCount() == 1) {
         throwEvent(7);
     } else if(e.getClickCount() > 1) {
         if(comp.getSelectedRowNum() != -1) {
            throwEvent(2);
         } else {
            throwEvent(17);
         }
     }
  }
  /**
   * Forwards every registered CommonEvent whose OSEvent equals eventType to dframe, in
   * registration order. Nothing is sent when none match.
   */
  public void throwEvent(int eventType) {
      int size = evt.size();
      for(int i = 0 ; i < size ; i++) { 
          if(((CommonEvent)evt.elementAt(i)).OSEvent  == eventType) {
              dframe.processCommonEvent((CommonEvent)evt.elementAt(i));
          }
      }
  }
   /**
   * Returns the real component
   */
  public Object getComponent() {
        return comp;
   }
  /**
   * Sets the real component
   */
   public void setComponent(Object comp) {
         this.comp = (KLGTable)comp;
   }

  /**
   * Returns a new table with fresh state; nothing from this instance is copied.
   */
  public Object cloneRx() {
    return new RTable();
  }

  /**
   * rowId -1 appends the row and marks the new last row. Otherwise the existing row is updated
   * through comp.setRow with targetId, and its mark is set.
   */
  private void replaceRow(Object value,int rowId,boolean localValue, int targetId) {
        if(rowId == -1) {
            comp.setWaitingForData(getWaitingState());
            comp.addRow(value);
            comp.setLocalValueRow(comp.getRowCount() - 1, localValue);
        } else {
          comp.setRow((Vector)value, rowId,targetId);
          comp.setLocalValueRow(rowId, localValue);
        }
  }

  /**
   * Adds the row only if no row with the same keys exists
   */
  private boolean addIfNotExist(Object value,boolean localValue) {
    if(value == null) {
        return false;
    }
    if(matchRows(value) == -1) {
        comp.setWaitingForData(getWaitingState());
        comp.addRow(value);
        comp.setLocalValueRow(comp.getRowCount() - 1, localValue);
        return true;
    }
    return false;
  }

  /**
   * vt holds only key values, in key-column order. They are placed at their key columns in a
   * full-width vector of nulls after conversion to labels. Example: keys [0,2] and vt [A,B] give
   * [label(A), null, label(B), null, ...], which matchRows then looks up.
   */
  private int findRowByKeys(Vector vt) {
    if(vt == null) {
        return -1;
    }
    Vector vKeys = new Vector();
    int rowId;
    // No lookup is attempted when indexStringGetNumberOfKeys returns anything other than -1.
    if(Convert.indexStringGetNumberOfKeys(objectIndex) != -1) {
        return -1;
    }
    int[] index = Convert.indexStringToIndexArray(objectIndex);
    if(index == null) {
        return -1;
    }
    int totalColumns = comp.getColumnCount();
    for(int i = 0 ; i < totalColumns ; i++ ) {
        vKeys.addElement(null);
    }
    int j = 0;
    Object value;
    for(int i = 0 ; i < index.length ; i ++) {
           value = calcItem(vt.elementAt(j++),
                                    true,index[i]);
           if(value == null) {
               return -1;
           }
           vKeys.setElementAt(value , index[i]);
    }
    rowId = matchRows(vKeys);
    return rowId;
  }

  /**
   * Works like findRowByKeys, but a null key value stays null and so matches any row. The result
   * is boxed, with -1 for no match or unusable input.
   */
  public Integer getLineByKey(Vector  vt) {
    if(vt ==  null) {
         return  new Integer(-1);
    }
    Vector vKeys = new Vector();
    if(Convert.indexStringGetNumberOfKeys(objectIndex) != -1) {
         return  new Integer(-1);
    }
    int[] index = Convert.indexStringToIndexArray(objectIndex);
    if(index == null) {
         return new Integer(-1);
    }
    for(int i = 0 ; i < comp.getColumnCount() ; i++ ) {
        vKeys.addElement(null);
    }
    Object value;
    int j = 0;
    for(int i = 0 ; i < index.length ; i ++) {
        //
        // A null key is left null and matches any value
        //
        value = null; 
        if ( vt.elementAt(j) != null ) {
             value = calcItem(vt.elementAt(j),
                        true,index[i]);
             if( value == null) {
                 return new Integer(-1);
            }
        }
        vKeys.setElementAt(value , index[i]);
        j++;
    }
    return  new Integer( matchRows(vKeys));
  }

  /**
   * Returns the number of the row whose keys match the keys
   * of the given row, or -1
   */
  private int matchRows( Object value) {
    if(value == null) {
        return -1;
    }
    if(Convert.indexStringGetNumberOfKeys(objectIndex) != -1) {
        return -1;
    }
    int[] keyIndex = Convert.indexStringToIndexArray(objectIndex);
    if(keyIndex == null) {
        return -1;
    }
    int keysNumber = keyIndex.length;
    Vector source = (Vector)value;
    Vector vtRow;
    int totalRows = comp.getRowCount();
    if(totalRows == 0) {
        return -1;
    }
    boolean found = true;
    for(int i = 0 ; i < totalRows; i++) {
       found = true;
       vtRow = comp.getRow(i);
       for(int j = 0 ; j < keysNumber ; j++) {
             //
             // If null -> not look for a matching key
             //
             if(source.elementAt(keyIndex[j]) != null &&
                !source.elementAt(keyIndex[j]).toString().
                        equals(vtRow.elementAt(keyIndex[j]).toString())) {
                found = false;
                break;
             }
       }
       if(found) {
         return i;
       }
    }
    return -1;
   }

   /**
    * If [isFromColumnTemplate] is true the values are converted 
    * to their translated labels, otherwise the translated labels 
    * are converted back to values (vIn is updated with the 
    * untranslated keys).
    */
   public Vector calcVector(Vector vIn,boolean isFromColumnTemplate) {
     if(vIn == null) {
          return null;
     }
     String  key = "";
     Vector vOut = new Vector();
     RTableColumn rc  = null;
     Object x = null;
     for(int i = 0 ; i < vIn.size() ; i++) {
        rc = (RTableColumn)super.getValue(107,i);
        if(rc == null) {
            break;
        }
        if(isFromColumnTemplate) {
            // One value that its column rejects makes the whole row unusable.
            if ( ! rc.isValueOK(vIn.elementAt(i)) ) {
                return null;
            }
            key = (String)rc.getValueCalculator().findLabel(vIn.elementAt(i));
            if(key == null) {
                //
                // A value without a label is marked with ??
                //
                key = "??" + vIn.elementAt(i) + "??";
            }
            if(NLS_keys.get(key) == null) {
               // Records which label key produced the translated text, so the reverse direction
               // can recover it.
               NLS_keys.put(Translate.getTranslation(key),key);
            }
            vOut.addElement(Translate.getTranslation(key));
        } else {
            // Reverse direction: displayed text is first swapped for its label key inside vIn
            // itself. findValue then maps the key to a raw value, and column parameter 3 is used
            // when none is found.
            if(vIn.elementAt(i) != null && (x = NLS_keys.get(vIn.elementAt(i))) != null) {
                vIn.setElementAt(x,i);
            }
            x = rc.getValueCalculator().findValue(vIn.elementAt(i).toString());
            if(x == null) {
                x = rc.getCommonParameters(3, -1);
            }
            vOut.addElement(x);
        }
     }
     return vOut.size()==0 ? null:vOut;
   }
   /**
    * Converts one cell using column targetId's template, or returns null when that column has no
    * template. With fRc true it returns the label text, or null when the value is rejected or has
    * no label; unlike calcVector, it adds no "??" marker, no translation and no NLS_keys entry.
    */
   public Object calcItem(Object vIn,boolean fRc,int targetId) {
     String text = vIn.toString();
     Object key = null;
     Object vOut;
     RTableColumn rc  = null;
     Object x = null;
     rc = (RTableColumn)super.getValue(107,targetId);
     if(rc == null) {
        return null;
     }
     if(fRc) {
            if(!rc.isValueOK(vIn)) {
                return null;
            }
            key = rc.getValueCalculator().findLabel(vIn);
            vOut = key == null ? null : (Object)key.toString();
     } else {
             // Reverse direction: translated text is mapped back to its key when known, then
             // findValue gives the raw value.
             x = NLS_keys.get(text);
             vOut = x != null ? x : vIn;
            vOut = rc.getValueCalculator().findValue(vOut.toString());
     }
     return vOut;
   }

  /**
   * True when every non-null key cell of vt1 has the same text as the matching cell of vt2.
   */
  private boolean compareLinesByKey(Vector vt1,Vector vt2,int[] index) {
     for(int i = 0 ; i < index.length ; i++) {
         if(vt1.elementAt(index[i]) != null && 
            !vt1.elementAt(index[i]).toString().equals(vt2.elementAt(index[i] ).toString())) {
            return false;
         }
     }
     return true;
  }

  /**
   * Builds the key cells in objectIndex order. tableLocalValues uses this vector as the identity
   * of a row.
   */
  private ComparableVector getKeysVector(Vector vRow) {
   int[] index = Convert.indexStringToIndexArray(objectIndex);
   if(index == null) {
        return null;
   }
   ComparableVector vKeys = new ComparableVector();
   for(int i = 0 ; i < index.length ; i++) {
        vKeys.addElement(vRow.elementAt(index[i]));
   }
   return vKeys;
  }

  /**
   * -1 when the status column id is not an integer, which disables delete detection.
   */
  private int getRowStatusColumn() {
     int rowStatus = -1;
     try {
         rowStatus = Integer.parseInt(objectIdRowStatus);
     } catch (NumberFormatException e) {
         return -1;
     } 
     return rowStatus;
  }

  /**
   * Converts the status cell back to its raw value and compares it, as text, with rowStatusDelete.
   */
  boolean isDeleteLine(Vector vRow) {
    String status;
    if(vRow == null) {
        return false;
    }
    int rowStatus = getRowStatusColumn();
    if(rowStatus == -1) {
       return false;
    }
    status = (String)calcItem(vRow.elementAt(rowStatus),false,rowStatus); 
    if(status == null) {
        return false;
    }
    return status.equals(rowStatusDelete + "");
  }

  private boolean addLocalValue(Vector vPrevValue,Vector newRow) {
      Vector localValue;
      ComparableVector keysVector = getKeysVector(newRow);
      // The original-value check runs only when an existing row is changed into delete status.
      if(vPrevValue != null && isDeleteLine(newRow)) {
        //
        // changedRow has something from original data only if it was deleted
        //
        localValue =  tableLocalValues.getOriginalValue(keysVector,vPrevValue);
           if(localValue == null) {
            
             //
             // Remove it from list of changesPerLine
             //     since it does not belong to serverList
             //
             tableLocalValues.removeChangesPerLine(keysVector);
             //
             // and only now remove the row locally 
             //
             int rowId = matchRows(vPrevValue);
             comp.removeRow(rowId); 
             //
             // and should not be added by addChange
             //
             return false;
           }
      }
      // Otherwise tableLocalValues decides whether the change is recorded, and callers add or
      // replace the row only on true.
      return tableLocalValues.addChange(keysVector, vPrevValue,newRow);
  }

  /**
   * Collects the local values by index until getLocalValue returns null. The returned vectors are
   * the stored objects themselves.
   */
  private Vector getAllLocalValues() {
      Vector vt = new Vector();
      int i = 0;
      Vector localValue = tableLocalValues.getLocalValue(i);
      while(localValue != null) {
          //
          // No need in clone here
          //
          vt.addElement(localValue);
          localValue = tableLocalValues.getLocalValue(++i);
      }
      return vt;
  }

   /**
    * With vKeys null, returns the whole column converted back to raw values. Otherwise vKeys holds
    * the first few key values in key order; rows whose key cells equal their labels contribute
    * their cell from columnId. Example: keys [0,2] and vKeys [A] match on column 0 only. No match
    * gives null.
    */
   public Vector getColumnValuesByKey(Vector vKeys, int columnId) {
     if(columnId < 0 || columnId >= comp.getColumnCount()) {
        return null;
     }
     Vector columnValues = new Vector();
     Vector vt = comp.getColumn(columnId);
     if(vt == null) {
        return null;
     }
     if(vKeys == null) {
            for(int i = 0 ; i < vt.size() ; i++) {
                columnValues.addElement(calcItem(vt.elementAt(i),false,columnId));
            }
            return columnValues;
     } 
     if(Convert.indexStringGetNumberOfKeys(objectIndex) != -1) {
        return null;
     }
     int[] index = Convert.indexStringToIndexArray(objectIndex);
     if(index == null) {
        return null;
     }
     int keysSize = vKeys.size();
     if(keysSize > index.length){
         //
         //The required number of keys is bigger 
         //   than table's number of keys
         // 
         return null;
     }
     Object keyVal;
     boolean match = true;
     for(int i = 0 ; i < comp.getRowCount() ; i++) {
         //
         // For each key belong to vKeys 
         //      check matching
         //
         match = true;
         for(int j = 0 ; j < keysSize; j++) {
            // A key value its column rejects aborts the whole lookup with null.
            if((keyVal = calcItem(vKeys.elementAt(j),true,index[j])) == null) {
                return null;
            }
            if(!keyVal.equals(comp.getRow(i).elementAt(index[j]))) {
                match = false;
                break;
            }
        }
        if(match) {
            columnValues.addElement(calcItem(vt.elementAt(i),false,columnId)); 
        }
     }
     if(columnValues.size() == 0) {
        columnValues = null;
     }
     return columnValues;
  }

  /**
   * @param id can be either: 
   *             6  (convert on ack),
   *             7  (column alignment),
   *             14 (sort by column)
   * @param obj
   */
  public void setParameters(int id, Vector obj)  throws Exception {
      int value = 0;
      int value2 = 0;
      if (id == 6 && obj != null && obj.size() == 1 && obj.firstElement() instanceof Integer)
      {
          value =((Integer)obj.firstElement()).intValue();
      }
      else if (id == 7 && obj != null && obj.size() == 2 && obj.firstElement() instanceof Integer && obj.elementAt(1) instanceof Integer) 
      {
          value =((Integer)obj.firstElement()).intValue();
          value2 =((Integer)obj.elementAt(1)).intValue();
      }
      else if (id == 14 && obj != null && obj.size() == 1 && obj.firstElement() instanceof Integer)
      {
          value =((Integer)obj.firstElement()).intValue();
      }
      else {
          throw (new Exception("TABLE:wrong parameters for setParameters(" + id + "," + obj + ")"));
      }
      switch(id) {
         case 6:
            setConvertOnAck(value != 0);
           break;
         case 7:
            comp.setColomnAlignment(value, value2);
            break;
         case 14:
         {
            comp.sortByColumn(value,0, 0, comp.getRowCount()-1);
         }
         break;

         default:
            throw (new Exception("TABLE:Unknown type for setParameters(" + id + "," + obj + ")"));
      }
  }
  /**
   * Only id 6 is supported; it returns 1 when convertOnAck is on and 0 otherwise.
   */
  public Object getParameters(int id) throws Exception {
     switch(id) {
     case 6:
            return (convertOnAck ? new Integer(1) : new Integer(0));
     default:
        throw (new Exception("TABLE:Unknown type for getParameters(" + id + ")"));
     }
  }
 /**
   * Adds a value entry to the given column.
   */
   public void addValueEntry(int column,String X,Object Y) throws Exception {
     RTableColumn rc = (RTableColumn)super.getValue(107, column);
     if ( rc == null ) {
          throw ( new Exception("There is no column " + column + " in table " + name));
     }
     rc.addValueEntry(X, Y);
  }
 /**
   * Resets the value entries of the given column.
   */
   public void resetValueEntrys(int column) throws Exception {
     RTableColumn rc = (RTableColumn)super.getValue(107, column);
     if ( rc == null ) {
          throw ( new Exception("There is no column " + column + " in table " + name));
     }
     rc.resetValueEntrys();
  }
  //
  // Constructor
  //

  public RTable() {
    comp = new KLGTable();
    if(WebBased_2.specialNls)
        comp.setFont(new Font("Helvetica", Font.BOLD, 12));
    tableLocalValues = new TableLocalValues();
    NLS_keys = new Hashtable();
    type = 3;
  }
}
