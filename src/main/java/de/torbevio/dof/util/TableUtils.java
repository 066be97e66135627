package de.torbevio.dof.util;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Table helper methods.
 *
 */
public class TableUtils {

  /**
   * Justifies a tables columns so that all cells fill the columns
   * @param table the table to justify
   */
  public static void fitColumnWidths(JTable table) {

    TableModel        model    = table.getModel();
    TableColumnModel  colModel = table.getColumnModel();
    int               columnCount = model.getColumnCount();
    int               longestCell = 0;
    int               newWidth   = 0;
    int               completeWidth = 0;

    for (int i=0; i<columnCount; i++) {
      TableColumn column = colModel.getColumn(i);
      for (int j=0; j<model.getRowCount(); j++) {
        Object value = model.getValueAt(j,i);
        if (value != null) {
          // Only cell contents are measured with the default renderer for the column class; the
          // header text does not widen a column.
          Component cell = table.getDefaultRenderer(model.getColumnClass(i)).
                                 getTableCellRendererComponent(
                                 table, value, false, false, j, i);
          int width = cell.getPreferredSize().width;
          if (width > longestCell) longestCell = width;
        }
      }
      // Add a margin of one pixel, two pixels for the last column
      newWidth       = longestCell + (i == columnCount - 1 ? 2 : 1);
      completeWidth += newWidth;
      lockTableColumnWidth(newWidth, column);
      // Reset for the next column, otherwise a wide column would widen all columns after it.
      longestCell    = 0;
    }

    lockTableWidth(table, completeWidth);
  }

  /**
   * Locks a column width
   * @param width  width to lock
   * @param column column to lock
   */
  private static void lockTableColumnWidth(int width, TableColumn column) {
    column.setPreferredWidth(width);
    column.setMinWidth(width);
    column.setMaxWidth(width);
  }

  /**
   * Locks a table width
   * @param table
   * @param width
   */
  private static void lockTableWidth(JTable table, int width) {
    JTableHeader header = table.getTableHeader();
    int tableHeight    = table.getPreferredSize().height;
    int headerHeight   = header.getPreferredSize().height;
    // Table and header are fixed to the same width, keeping their current heights, so they stay
    // aligned.
    table .setPreferredSize (new Dimension (width, tableHeight));
    table .setMinimumSize   (new Dimension (width, tableHeight));
    table .setMaximumSize   (new Dimension (width, tableHeight));
    header.setPreferredSize (new Dimension (width, headerHeight));
    header.setMinimumSize   (new Dimension (width, headerHeight));
    header.setMaximumSize   (new Dimension (width, headerHeight));
  }

  /**
   * Adds one rows table height to a table
   * @param table
   */
  public static void addOneRowToTableHeight(JTable table) {
    // The guard avoids division by zero for an empty table.
    if (table.getRowCount() > 0) {
      // Row height comes from integer division: a height of 100 with 3 rows gives 33, so the new
      // height is 4 * 33 = 132.
      table.setPreferredSize(new Dimension (
        table.getPreferredSize().width,
        (table.getRowCount()+1)*(table.getPreferredSize().height/table.getRowCount())
      ));
    }
  }
}
