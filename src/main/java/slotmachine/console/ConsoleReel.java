/*
 * Models one console reel: requestStart only clears the stop flag, while requestStop picks a
 * uniformly random strip index as the top visible element and then sets the flag. getElement reads
 * that index and the next two entries, wrapping modulo the strip length, which gives the three
 * visible rows.
 */
package slotmachine.console;

import java.util.Random;

import slotmachine.model.Reel;
import slotmachine.model.ReelElement;
import slotmachine.model.ReelPosition;

/**
 * 정지 위치를 난수로 정하는 콘솔용 릴의 구현.
 */
public final class ConsoleReel implements Reel {
  private final static Random random = new Random();

  private ReelElement[] elements;
  private int stopPosition;  // 맨 위에 표시되는 엘리먼트 번호.
  /**
   * Starts true, so a new reel reports stopped with stopPosition 0 until its first requestStop.
   */
  private boolean stop = true;

  public ConsoleReel(ReelElement[] elements) {
    this.elements = elements;
  }

  public ReelElement[] getElements() {
    return elements;
  }

  public void requestStart() {
    stop = false;
  }

  public void requestStop() {
    stopPosition = random.nextInt(elements.length);
    stop = true;
  }

  public ReelElement getElement(ReelPosition pos) {
    // 스트립 끝을 지나면 처음으로 돌아간다.
    if (pos == ReelPosition.UPPER) {
      return elements[stopPosition];
    } else if (pos == ReelPosition.MIDDLE) {
      return elements[(stopPosition + 1) % elements.length];
    } else if (pos == ReelPosition.LOWER) {
      // Example: with 21 elements and stopPosition 20, LOWER reads index (20 + 2) % 21 = 1.
      return elements[(stopPosition + 2) % elements.length];
    }
    throw new IllegalArgumentException("pos : " + pos);
  }

  public boolean isStop() {
    return stop;
  }
}
