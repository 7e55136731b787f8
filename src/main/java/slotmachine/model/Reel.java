/*
 * Contract for a reel: start and stop requests, stopped state and visible elements by position.
 */
package slotmachine.model;

/**
 * 슬롯머신의 릴을 나타내는 인터페이스.
 */
public interface Reel {
  ReelElement[] getElements();

  void requestStart();

  void requestStop();

  ReelElement getElement(ReelPosition pos);

  boolean isStop();
}
