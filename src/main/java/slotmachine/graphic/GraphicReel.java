/*
 * Animated reel panel: one timer runs a 1 ms task that advances the angle through run and a 16 ms
 * task that requests repaints, and paintComponent lays the 21 element images along an arc from
 * that angle. requestStop counts down to the next element boundary, then ReelStopEffectTask
 * wobbles the reel and calls forceStop, and only after that does isStop report true; getElement
 * maps the final angle back to element indices.
 */
package slotmachine.graphic;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Timer;

import javax.swing.JPanel;

import slotmachine.model.Reel;
import slotmachine.model.ReelElement;
import slotmachine.model.ReelPosition;

/**
 * java.util.Timer, java.awt.Graphics 를 사용한 릴의 구현.
 */
public class GraphicReel extends JPanel implements Reel, Runnable {
  protected final static int WIDTH = 108;
  protected final static int HEIGHT = 220;
  private final static int DEGREE360 = 360;
  private final static int NUMBER_OF_ELEMENTS = 21;
  /**
   * About 17.14 degrees between neighbouring elements (360 / 21).
   */
  private final static double INTERVAL = DEGREE360 / (float)NUMBER_OF_ELEMENTS;
  private final static double INCREMENTAL_VALUE = 0.32f;
  private final static long INTERVAL_REPAINT = 16;  // 60fps
  private final static long INTERVAL_INCREMENT = 1;
  private final static Color COLOR = new Color(0xEEEECC);

  private Timer timer;
  private GraphicReelElement[] elements;
  private double degree;  // 모든 엘리먼트가 일정 각도 회전하는 값.
  private double degreeToStart;  // 릴의 기동시에 원활하게 회전하기 위한 각도.
  private double degreeToStop;  // 릴의 정지시에 정위치로 위치시키기 위한 각도.
  private int stopPosition;  // degree 에서 계산한 정지 위치.
  private boolean active;
  private boolean stopRequested;
  private boolean stopDecided;

  public GraphicReel(GraphicReelElement[] elements) {
    this.elements = elements;
    this.degreeToStop = -1;
    this.active = false;
    this.stopRequested = false;
    this.stopDecided = false;

    setSize(WIDTH, HEIGHT);
    setBackground(Color.white);
    setOpaque(false);

    timer = new Timer();
    timer.scheduleAtFixedRate(new ReelRepaintTask(this), 0, INTERVAL_REPAINT);
    timer.scheduleAtFixedRate(new ReelRunningTask(this), 0, INTERVAL_INCREMENT);
    repaint();
  }

  /**
   * 릴의 엘리먼트 회전을 위한 Runnable. ReelRunningTask 에서 일정 주기로 실행된다.
   */
  public void run() {
    if (!stopDecided && active) {
      // Ramps the step by 0.00064 per tick until it reaches 0.32, roughly 500 ticks of
      // acceleration.
      if (degreeToStart < INCREMENTAL_VALUE) {
        degreeToStart += 0.00064f;  // 기동 가속도 설정.
        setRelativeDegree(degreeToStart);
      } else {
        setRelativeDegree(INCREMENTAL_VALUE);
      }
      if (stopRequested) {
        // Counts down the distance to the element boundary; once it goes negative the effect task
        // takes over, and degreeToStart is reset so the next start accelerates again.
        degreeToStop -= INCREMENTAL_VALUE;
        if (degreeToStop < 0) {
          stopDecided = true;
          new ReelStopEffectTask(this);  // 정지 효과 기동.
          degreeToStart = 0;
        }
      }
    }
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);

    int wx = 27;

    g.setColor(COLOR);
    g.fillRect(wx, 0, 172, HEIGHT);

    // 표시 영역 밖의 엘리먼트는 표시하지 않도록 한다.
    double d = degree;
    for (int i = 0, j = elements.length; i < j; i++, d += INTERVAL) {
      // Draws only angles strictly between 45 and 135; at height 220, y goes from about -38
      // through 78 at 90 degrees to about 194 at 135.
      if (d % DEGREE360 > 45 && d % DEGREE360 < 135) {
        int wy = (int)(-Math.cos(Math.toRadians(d)) * getHeight() * 0.75) + 78;
        g.drawImage(elements[i].getImage(), wx, wy, this);
      }
    }
  }

  public ReelElement[] getElements() {
    return elements;
  }

  public void requestStart() {
    active = true;
    stopRequested = false;
    stopDecided = false;
  }

  public void requestStop() {
    // Distance to the next multiple of INTERVAL, e.g. degree 20 gives 20 % 17.14 = 2.86 and a
    // countdown of 14.29.
    degreeToStop = INTERVAL - degree % INTERVAL;
    stopRequested = true;
  }

  public boolean isStop() {
    return !active;
  }

  /**
   * 각도 계산으로 정지 위치의 엘리먼트 번호를 구해서, 지정된 위치의 엘리먼트를 가져온다.
   */
  public ReelElement getElement(ReelPosition pos) {
    stopPosition = getStopPosition();
    if (pos.equals(ReelPosition.UPPER)) {
      return elements[stopPosition];
    } else if (pos.equals(ReelPosition.MIDDLE)) {
      // Wraps past the last index: stopPosition 20 gives MIDDLE at index 0 and LOWER at index 1.
      return stopPosition + 1 >= elements.length ? elements[stopPosition - elements.length + 1] : elements[stopPosition + 1];
    } else if (pos.equals(ReelPosition.LOWER)) {
      return stopPosition + 2 >= elements.length ? elements[stopPosition - elements.length + 2] : elements[stopPosition + 2];
    }
    throw new IllegalArgumentException("pos : " + pos);
  }

  protected void forceStop() {
    active = false;
    stopRequested = true;
    stopDecided = true;
  }

  // degree 에서 맨 위에 표시되는 엘리먼트 번호를 계산한다.
  private int getStopPosition() {
    // Rounds degree to the nearest slot, counts back and offsets by 4: degree 0 gives 4, degree 90
    // gives (21 - 5 + 4) % 21 = 20; the slot is at most 21, so the result is never negative.
    return (NUMBER_OF_ELEMENTS - (int)((degree + INTERVAL / 2) / INTERVAL) + 4) % NUMBER_OF_ELEMENTS;
  }

  public double getDegree() {
    return degree;
  }

  public void setDegree(double d) {
    setRelativeDegree(d - degree);
  }

  public void setRelativeDegree(double d) {
    double dd = degree + d;
    // Keeps degree wrapped into the 0 to 360 range, e.g. a sum of -10 becomes 350 and 370 becomes
    // 10.
    degree = dd < 0 ? (DEGREE360 + dd % DEGREE360) : dd % DEGREE360;
  }
}
