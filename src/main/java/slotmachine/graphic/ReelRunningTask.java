package slotmachine.graphic;

import java.util.TimerTask;

/**
 * 릴의 엘리먼트를 일정 주기로 업데이트하는 태스크.
 */
public class ReelRunningTask extends TimerTask {
  private Runnable runnable;

  public ReelRunningTask(Runnable runnable) {
    this.runnable = runnable;
  }

  /**
   * This delegates each tick to the reel's run method on the Timer thread.
   */
  public void run() {
    runnable.run();
  }
}
