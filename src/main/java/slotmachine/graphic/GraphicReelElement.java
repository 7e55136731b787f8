/*
 * Image-backed reel symbols: each of the six constants loads the classpath image named by its
 * number, such as /1.gif for SEVEN, keeps its character for toString, and, with equals not
 * overridden, matches by identity.
 */
package slotmachine.graphic;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import slotmachine.model.ReelElement;

/**
 * java.awt.Image 를 기반으로 한 릴의 엘리먼트 구현.
 */
public class GraphicReelElement extends ReelElement {
  public static final GraphicReelElement SEVEN = new GraphicReelElement(1, '７');
  public static final GraphicReelElement BAR = new GraphicReelElement(2, '〓');
  public static final GraphicReelElement DOLLAR = new GraphicReelElement(3, '＄');
  public static final GraphicReelElement BELL = new GraphicReelElement(4, '♪');
  public static final GraphicReelElement CHERRY = new GraphicReelElement(5, '∞');
  public static final GraphicReelElement PLUM = new GraphicReelElement(6, 'δ');

  private char character;
  private Image image;

  private GraphicReelElement(int number, char character) {
    this.character = character;

    URL url = getClass().getResource("/" + number + ".gif");
    // Toolkit.getImage returns at once and may load the pixels lazily, so an image can still be
    // incomplete at first paint.
    this.image = Toolkit.getDefaultToolkit().getImage(url);
  }

  public Image getImage() {
    return image;
  }

  public String toString() {
    return String.valueOf(character);
  }
}
