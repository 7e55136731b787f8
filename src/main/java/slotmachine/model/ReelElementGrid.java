/*
 * Holds a column-major grid of elements, the first index being the column and the second the row,
 * with named constants for both; toString prints it row by row.
 */
package slotmachine.model;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * ReelElement 를 격자 형태로 보관하는 클래스.
 */
public final class ReelElementGrid {
  public final static int LEFT = 0;
  public final static int CENTER = 1;
  public final static int RIGHT = 2;
  public final static int UPPER = 0;
  public final static int MIDDLE = 1;
  public final static int LOWER = 2;

  private ReelElement[][] elements;

  public ReelElementGrid(ReelElement[][] elements) {
    this.elements = elements;
  }

  public ReelElement get(int columnIndex, int rowIndex) {
    return elements[columnIndex][rowIndex];
  }

  public String toString() {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    // Row count comes from the first column, so an empty outer array fails here.
    for (int r = 0, rl = elements[0].length; r < rl; r++) {
      pw.print('[');
      for (int c = 0, cl = elements.length; c < cl; c++) {
        pw.print(' ');
        pw.print(elements[c][r]);
      }
      pw.println(" ]");
    }
    return sw.toString();
  }
}
