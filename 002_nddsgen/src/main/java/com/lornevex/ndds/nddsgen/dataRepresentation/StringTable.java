/*
 * Lays out a text table for a fixed-width font: an optional title line, a header row and data
 * rows, optionally framed with border characters. Callers set the column headers once, then add
 * rows, then call toString. Each toString call recomputes every column's width from the current
 * contents before drawing, so rows added between calls show up in the next result. Column widths
 * are kept in a map from column index to width, which both the width calculation and the row
 * printing read.
 */
package com.lornevex.ndds.nddsgen.dataRepresentation;

import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;

/**
 * <p>A simple string table, which handles specifying a title, column headers and rows.
 * The table is meant to be drawn in a fixed-width font. The table can be converted
 * to a simple string for direct logging to the console.</p>
 *
 * <p>The StringTable has general style setters which will affect the entire table.
 * The pad and border characters are general for the entire table</p>
 * <ul>
 * <li>setPadLength()</li>
 * <li>getPadLength()</li>
 * <li>setBordered()</li>
 * <li>isBordered()</li>
 * <li>setCorner()</li>
 * <li>getCorner()</li>
 * <li>setHorizontalBorder()</li>
 * <li>getHorizontalBorder()</li>
 * <li>setBoldHorizontalBorder()</li>
 * <li>getBoldHorizontalBorder()</li>
 * <li>setVerticalBorder()</li>
 * <li>getVerticalBorder()</li>
 * </ul>
 *
 */
public class StringTable {

   private static Logger logger = LoggerCreator.createLogger(StringTable.class.getName());

   public static final char DEFAULT_HORIZONTAL_BORDER = '-';
   public static final char DEFAULT_BOLD_HORIZONTAL_BORDER = '=';
   public static final char DEFAULT_VERTICAL_BORDER = '|';
   public static final char DEFAULT_CORNER = '+';

   private final String title;
   private final List<String> columnHeaders;
   private final List<List<String>> rows;
   /**
    * Keyed by column index and rebuilt by updateRawColumnWidths on every toString; each width is
    * the widest cell in that column plus the pad on both sides.
    */
   private final Map<Integer, Integer> columnWidths;
   private int padLength;
   private boolean bordered;
   private char horizontalBorder;
   private char boldHorizontalBorder;
   private char verticalBorder;
   private char corner;

   public StringTable(String title) {
      this.title = title;
      this.columnHeaders = new ArrayList<String>();
      this.rows = new ArrayList<List<String>>();
      this.columnWidths = new LinkedHashMap<Integer, Integer>();
      this.padLength = 1;

      this.bordered = true;
      this.horizontalBorder = DEFAULT_HORIZONTAL_BORDER;
      this.boldHorizontalBorder = DEFAULT_BOLD_HORIZONTAL_BORDER;
      this.corner = DEFAULT_CORNER;
      this.verticalBorder = DEFAULT_VERTICAL_BORDER;
   }

   public void setColumnHeaders(String... header) {

      // Headers may be set only once; a second call throws even if it passes the same names.
      if (!columnHeaders.isEmpty()) {
         throw new IllegalArgumentException(
                 "Changing the column header once it has been set is not supported.");
      }
      for (String s : header) {
         columnHeaders.add(s);
      }
   }

   public void addRow(String... row) {
      // Headers must exist first because each row's length is checked against them. Cells beyond
      // the header count are dropped and an error is logged. A row with fewer cells is kept as it
      // is and prints shorter than the other rows.
      if (columnHeaders.isEmpty()) {
         throw new IllegalArgumentException("Must specify column headers before adding rows.");
      }
      List<String> newRow = new ArrayList<String>(Arrays.asList(row));
      if (newRow.size() > columnHeaders.size()) {
         logger.error("Too many rows : " + rows.size() + " : for a table with : " + columnHeaders.size() + " columns.");
         while (newRow.size() > columnHeaders.size()) {
            newRow.remove(newRow.size() - 1);
         }
      }
      rows.add(newRow);
   }

   private void updateRawColumnWidths() {

      int index = 0;
      for (String s : columnHeaders) {
         columnWidths.put(index++, getCellWidth(s));
      }

      for (List<String> row : rows) {

         int column = 0;
         for (String cell : row) {
            // Because addRow trims rows to the header count, this lookup always finds a header
            // width for each cell.
            columnWidths.put(column, Math.max(columnWidths.get(column++), getCellWidth(cell)));
         }
      }
   }

   /**
    * A cell's width is its text length plus the pad on both sides; a pad of zero or less adds
    * nothing. Cells must be non-null because their length is taken.
    */
   private int getCellWidth(String s) {
      return s.length() + (getPadLength() > 0 ? 2 * getPadLength() : 0);
   }

   private int getWidth() {

      updateRawColumnWidths();

      int maxRowLength = 0;
      for (Integer columnWidth : columnWidths.values()) {
         maxRowLength += columnWidth;
      }
      return maxRowLength;
   }

   /**
    * Draws nothing when the table is unbordered, so an unbordered table has no rule lines.
    */
   private void printHorizontalBorder(StringBuilder builder, boolean isBold, int width) {
      if (isBordered()) {
         builder.append(corner);
         for (int i = 0; i < width; i++) {
            builder.append(isBold ? getBoldHorizontalBorder() : getHorizontalBorder());
         }
         builder.append(corner).append('\n');
      }
   }

   private void printVerticalBorder(StringBuilder builder) {
      if (isBordered()) {
         builder.append(verticalBorder);
      }
   }

   /**
    * The title sits above the frame, padded but with no borders.
    */
   private void printTitle(StringBuilder builder) {

      if (title == null) {
         return;
      }
      printPad(builder);
      builder.append(title);
      printPad(builder);
      builder.append('\n');
   }

   private void printColumnHeaders(StringBuilder builder, int width) {
      printHorizontalBorder(builder, true, width);
      printRow(builder, columnHeaders);
   }

   private void printRow(StringBuilder builder, List<String> row) {

      printVerticalBorder(builder);

      int index = 0;
      for (String cell : row) {
         printCell(builder, cell, columnWidths.get(index++));
      }
      builder.append('\n');
   }

   private void printCell(StringBuilder builder, String cell, int width) {
      printPad(builder);
      builder.append(cell);
      // Pads with spaces up to the column width minus both pads, so every cell in a column lines
      // up.
      for (int i = cell.length(); i < width - 2 * getPadLength(); i++) {
         builder.append(' ');
      }
      printPad(builder);
      printVerticalBorder(builder);
   }

   private void printPad(StringBuilder builder) {
      if (getPadLength() > 0) {
         for (int i = 0; i < getPadLength(); i++) {
            builder.append(' ');
         }
      }
   }

   public String toString() {

      StringBuilder builder = new StringBuilder();

      // The drawable width is the sum of the column widths plus, when bordered, one separator
      // between each pair of columns. Example with pad 1, headers "Name" and "Size" and a row
      // "a","1024": both columns are 6 wide, so width is 6+6+1 = 13. Each border line is then 13
      // fill characters between two corners, 15 characters in all, which matches the row "| Name |
      // Size |".
      int width = getWidth() + (isBordered() ? columnHeaders.size() - 1 : 0);

      if (title != null) {
         printTitle(builder);
      }

      printColumnHeaders(builder, width);
      // A bold line closes the header block, and each data row is followed by a plain line.
      printHorizontalBorder(builder, true, width);

      for (List<String> row : rows) {
         printRow(builder, row);
         printHorizontalBorder(builder, false, width);
      }

      return builder.toString();
   }

   public int getPadLength() {
      return padLength;
   }

   public void setPadLength(int padLength) {
      this.padLength = padLength;
   }

   public boolean isBordered() {
      return bordered;
   }

   public void setBordered(boolean bordered) {
      this.bordered = bordered;
   }

   public char getCorner() {
      return corner;
   }

   public void setCorner(char corner) {
      this.corner = corner;
   }

   public char getHorizontalBorder() {
      return horizontalBorder;
   }

   public void setHorizontalBorder(char horizontalBorder) {
      this.horizontalBorder = horizontalBorder;
   }

   public char getVerticalBorder() {
      return verticalBorder;
   }

   public void setVerticalBorder(char verticalBorder) {
      this.verticalBorder = verticalBorder;
   }

   public char getBoldHorizontalBorder() {
      return boldHorizontalBorder;
   }

   public void setBoldHorizontalBorder(char boldHorizontalBorder) {
      this.boldHorizontalBorder = boldHorizontalBorder;
   }
}
