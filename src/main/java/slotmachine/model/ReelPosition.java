/*
 * Fixed set of three positions behind a private constructor; with no equals override, comparisons
 * are by identity, and toString adds a "LinePosition : " prefix.
 */
package slotmachine.model;

/**
 * 릴의 위치를 가리키는 enum 형 클래스.
 */
public class ReelPosition {
  public final static ReelPosition UPPER = new ReelPosition("upper");
  public final static ReelPosition MIDDLE = new ReelPosition("middle");
  public final static ReelPosition LOWER = new ReelPosition("lower");

  private String value;

  private ReelPosition(String value) {
    this.value = value;
  }

  public String toString() {
    return "LinePosition : " + value;
  }
}
