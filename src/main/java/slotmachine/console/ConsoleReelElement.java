/*
 * Text-based reel symbols: the private constructor limits instances to the six constants, each
 * printing its single character through toString, and since equals is not overridden, symbols
 * match by identity.
 */
package slotmachine.console;

import slotmachine.model.ReelElement;

/**
 * 디스플레이가 가능한 문자를 기반으로 한 릴의 엘리먼트 구현.
 */
public final class ConsoleReelElement extends ReelElement {
  public static final ReelElement SEVEN = new ConsoleReelElement('７');
  public static final ReelElement BAR = new ConsoleReelElement('〓');
  public static final ReelElement DOLLAR = new ConsoleReelElement('＄');
  public static final ReelElement BELL = new ConsoleReelElement('♪');
  public static final ReelElement CHERRY = new ConsoleReelElement('∞');
  public static final ReelElement PLUM = new ConsoleReelElement('δ');

  private char character;

  private ConsoleReelElement(char character) {
    this.character = character;
  }

  public String toString() {
    return String.valueOf(character);
  }
}
