/*
 * TimerTask that calls repaint on its component at each tick; repaint only queues the painting on
 * the Swing event thread.
 */
package slotmachine.graphic;

import java.awt.Component;
import java.util.TimerTask;

/**
 * 일정 주기로 패널 표시를 갱신하는 태스크.
 */
public class ReelRepaintTask extends TimerTask {
  private Component component;

  public ReelRepaintTask(Component component) {
    this.component = component;
  }

  public void run() {
    component.repaint();
  }
}
