/*
 * Stand-in for jclass.table3.EditableTableData of the jclass table library (not available): a
 * TableData whose cells the table may set.
 */
package jclass.table3;

public interface EditableTableData extends TableData
{
}
