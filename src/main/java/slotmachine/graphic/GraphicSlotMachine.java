/*
 * Shows and drives a three-reel Swing slot machine on a panel with absolute layout. The panel also
 * holds a start button, a message label and a coin counter. Start requests and the stop check go
 * through a BasicSlotMachine built on the same GraphicReel objects the panel shows. A stop request
 * bypasses it, stopping the left reel at once and handing the other two to a Timer so they stop
 * one after another. Each press of the button runs the caller's Runnable on a fresh thread, and
 * that code drives the spin through this object's methods.
 */
package slotmachine.graphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import slotmachine.model.BasicSlotMachine;
import slotmachine.model.Reel;
import slotmachine.model.ReelElementGrid;
import slotmachine.model.SlotMachine;

/**
 * GraphicReel 3개와 스타트 버튼, 메시지, 코인 수를 표시하는 패널.
 * 시작 / 정지 판정 / 그리드는 BasicSlotMachine 에 맡긴다.
 */
public class GraphicSlotMachine extends JPanel implements SlotMachine {
  /**
   * 각 릴의 스트립 (21 엘리먼트). ConsoleSlotMachine 과 같은 순서로 나열한다.
   */
  private final static GraphicReelElement[] LEFT = {
    GraphicReelElement.SEVEN, GraphicReelElement.PLUM, GraphicReelElement.CHERRY, GraphicReelElement.BELL,
    GraphicReelElement.PLUM, GraphicReelElement.DOLLAR, GraphicReelElement.PLUM, GraphicReelElement.CHERRY,
    GraphicReelElement.PLUM, GraphicReelElement.BELL, GraphicReelElement.PLUM, GraphicReelElement.BAR,
    GraphicReelElement.PLUM, GraphicReelElement.CHERRY, GraphicReelElement.PLUM, GraphicReelElement.DOLLAR,
    GraphicReelElement.PLUM, GraphicReelElement.BELL, GraphicReelElement.CHERRY, GraphicReelElement.PLUM,
    GraphicReelElement.PLUM };
  private final static GraphicReelElement[] CENTER = {
    GraphicReelElement.SEVEN, GraphicReelElement.PLUM, GraphicReelElement.BELL, GraphicReelElement.CHERRY,
    GraphicReelElement.PLUM, GraphicReelElement.DOLLAR, GraphicReelElement.PLUM, GraphicReelElement.BELL,
    GraphicReelElement.PLUM, GraphicReelElement.CHERRY, GraphicReelElement.PLUM, GraphicReelElement.BAR,
    GraphicReelElement.PLUM, GraphicReelElement.BELL, GraphicReelElement.PLUM, GraphicReelElement.DOLLAR,
    GraphicReelElement.PLUM, GraphicReelElement.CHERRY, GraphicReelElement.PLUM, GraphicReelElement.PLUM,
    GraphicReelElement.PLUM };
  private final static GraphicReelElement[] RIGHT = {
    GraphicReelElement.SEVEN, GraphicReelElement.CHERRY, GraphicReelElement.PLUM, GraphicReelElement.BELL,
    GraphicReelElement.PLUM, GraphicReelElement.DOLLAR, GraphicReelElement.CHERRY, GraphicReelElement.PLUM,
    GraphicReelElement.BELL, GraphicReelElement.PLUM, GraphicReelElement.BAR, GraphicReelElement.PLUM,
    GraphicReelElement.CHERRY, GraphicReelElement.PLUM, GraphicReelElement.DOLLAR, GraphicReelElement.PLUM,
    GraphicReelElement.BELL, GraphicReelElement.PLUM, GraphicReelElement.PLUM, GraphicReelElement.PLUM,
    GraphicReelElement.PLUM };
  /**
   * 가운데와 오른쪽 릴은 정지 요청에서 이 간격 (ms) 씩 늦게 차례로 멈춘다.
   */
  private final static long INTERVAL_STOP = 300;

  private GraphicReel reelLeft = new GraphicReel(LEFT);
  private GraphicReel reelCenter = new GraphicReel(CENTER);
  private GraphicReel reelRight = new GraphicReel(RIGHT);
  /**
   * The machine gets the very reels held in the fields, so stopping reelLeft directly below
   * changes what machine.getReels and stoppedAll see.
   */
  private SlotMachine machine = new BasicSlotMachine(reelLeft, reelCenter, reelRight);
  /**
   * java.util.Timer runs all its tasks in order on one background thread, which keeps the 300 ms
   * steps in sequence.
   */
  private Timer timer = new Timer();
  private JLabel messageLabel = new JLabel();
  private JLabel coinLabel = new JLabel();
  /**
   * Starts at 0, and the coin label stays empty until addCoin is first called.
   */
  private int coins;

  /**
   * 스타트 버튼을 누를 때마다 runnable 을 새 스레드에서 실행한다.
   */
  public GraphicSlotMachine(final Runnable runnable) {
    // A null layout manager means every child keeps exactly the bounds set below.
    super(null);
    // 릴은 위아래로 네 줄 남짓 그리므로, 판정되는 세 줄만 보이도록 위쪽은 패널 밖으로 내고
    // 아래쪽은 먼저 add 해서 위에 그려지는 조작 패널로 가린다.
    reelLeft.setLocation(18, -18);
    // Reels sit 108 px apart horizontally at x = 18, 126 and 234, all 18 px above the panel top.
    reelCenter.setLocation(126, -18);
    reelRight.setLocation(234, -18);
    JButton startButton = new JButton("START");
    startButton.setBounds(18, 16, 90, 28);
    startButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Each press starts another thread, so presses during a spin can run the Runnable
        // concurrently.
        new Thread(runnable).start();
      }
    });
    messageLabel.setBounds(120, 16, 130, 28);
    coinLabel.setBounds(252, 16, 90, 28);
    JPanel controlPanel = new JPanel(null);
    // The control panel starts at y = 142 and covers everything below, so the reels' lower parts
    // are hidden behind it.
    controlPanel.setBounds(0, 142, 400, 258);
    controlPanel.add(startButton);
    controlPanel.add(messageLabel);
    controlPanel.add(coinLabel);
    add(controlPanel);
    add(reelLeft);
    add(reelCenter);
    add(reelRight);
  }

  /**
   * Synchronized with getCoins so updates from several spin threads cannot lose coins, e.g. 50 + 3
   * then + 2 always reaches 55.
   */
  public synchronized void addCoin(int coin) {
    coins += coin;
    coinLabel.setText("COIN : " + coins);
  }

  public synchronized int getCoins() {
    return coins;
  }

  public void showMessage(String message) {
    messageLabel.setText(message);
  }

  public Reel[] getReels() {
    return machine.getReels();
  }

  public void requestStart() {
    machine.requestStart();
  }

  /**
   * Returns right after the left reel's stop request; the center task fires at 300 ms and the
   * right task at 600 ms (INTERVAL_STOP * 2).
   */
  public void requestStop() {
    reelLeft.requestStop();
    timer.schedule(new ReelDelayStopTask(reelCenter), INTERVAL_STOP);
    timer.schedule(new ReelDelayStopTask(reelRight), INTERVAL_STOP * 2);
  }

  public boolean stoppedAll() {
    return machine.stoppedAll();
  }

  public ReelElementGrid getReelElements() {
    return machine.getReelElements();
  }
}
