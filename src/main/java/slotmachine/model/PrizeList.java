/*
 * Read-only List of prizes kept in insertion order: entries are added through addPrize, since
 * AbstractList rejects add, and getWonPrize returns the first prize whose pattern matches, so more
 * specific patterns must be added before broader ones.
 */
package slotmachine.model;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class PrizeList extends AbstractList {
  private final static Prize EMPTY_PRIZE = new Prize(new ReelElement[] { ReelElement.ANY, ReelElement.ANY, ReelElement.ANY }, 0);

  private List list = new ArrayList();

  public int size() {
    return list.size();
  }

  public Prize getPrize(int index) {
    return (Prize)list.get(index);
  }

  public void addPrize(Prize p) {
    list.add(p);
  }

  public Prize getWonPrize(ReelElement[] elements) {
    for (int i = 0, j = list.size(); i < j; i++) {
      Prize p = (Prize)list.get(i);
      if (p.matched(elements)) {
        return p;
      }
    }
    // No match yields a shared zero-coin prize of three ANY, never null.
    return EMPTY_PRIZE;
  }

  public Object get(int i) {
    return getPrize(i);
  }

  public String toString() {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    for (int i = 0, j = list.size(); i < j; i++) {
      pw.println(list.get(i));
    }
    return sw.toString();
  }
}
