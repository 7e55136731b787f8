/*
 * Pays a coin amount when a row of elements matches this prize's pattern position by position,
 * with ANY on either side matching anything; prizes sort by coin count.
 */
package slotmachine.model;

public final class Prize implements Comparable {
  private ReelElement[] elements;  // 매칭할 엘리먼트의 나열.
  private int coins;

  public Prize(ReelElement[] elements, int coins) {
    this.elements = elements;
    this.coins = coins;
  }

  public int getCoins() {
    return coins;
  }

  public boolean matched(ReelElement[] elements) {
    // A null row or one of different length never matches.
    if (elements == null || elements.length != this.elements.length) {
      return false;
    }
    for (int i = 0, j = elements.length; i < j; i++) {
      if (!elements[i].matched(this.elements[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * 코인 수에 따라 정렬.
   */
  public int compareTo(Object o) {
    if (o instanceof Prize) {
      Prize p = (Prize)o;
      return coins - p.coins;
    }
    return coins + 1;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    for (int i = 0, j = elements.length; i < j; i++) {
      sb.append(' ').append(elements[i]);
    }
    sb.append(" ] - ");
    sb.append("$ ").append(coins);
    // 코인 수 앞에 공백을 채워 자리를 맞춘다.
    while (sb.length() <= 16) {
      sb.insert(14, ' ');
    }
    return sb.toString();
  }
}
