/*
 * Screen that shows up to six saved top scores over a tiled grid background inside a framed
 * border. init loads the artwork, reads seven ints from the save record, turning -1 into 0, and
 * then calls relayout, which fixes how many rows fit and prebuilds the background image. paint
 * copies that image, then draws the border pieces and one bar, rank icon and nonzero score per
 * row. update eases a slide offset toward 160, and button 2 or keys 17 and 20 switch to the menu
 * at state 2.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.ButtonBar;
import Core.GameCanvas;
import Core.GameController;
import Core.SaveRecord;

public final class HighScoreScreen extends GameCanvas {

  private Image backImage = null;

  /**
   * Seven slots are read from the save record, but paint shows at most the first six, one per rank
   * image.
   */
  private int[] topScores = new int[7];

  /**
   * Number of rows paint draws; relayout recomputes it and caps it at six because only six rank
   * images are loaded.
   */
  private int rowCount = 6;
  private int slideOffset = 0;
  private Image gridBuffer;
  private int tileRows;
  private int tileCols;
  private Image[] rankImages;
  private Image barScore;
  private Image[] cornerImages;
  private int cornerCount = 4;
  private Image docImage;
  private Image[] horImages;
  private Image barScoreEmpty;
  private Image cornerRight;

  public final void init() {
    try {
      backImage = Image.createImage("/IGP/back.png");
      barScore = Image.createImage("/Deployed/BarScore.png");
      barScoreEmpty = Image.createImage("/Deployed/BarScore0.png");
      cornerRight = Image.createImage("/Deployed/CornerRight.png");
      cornerImages = new Image[cornerCount];
      for (int i = 0; i < cornerCount; i++) {
        cornerImages[i] =
            Image.createImage("/Deployed/Corner" + i + ".png");
      }
      horImages = new Image[3];
      for (int i = 0; i < 3; i++) {
        horImages[i] =
            Image.createImage("/Deployed/Hor" + i + ".png");
      }
      docImage = Image.createImage("/Deployed/doc.png");
      rankImages = new Image[6];
      for (int i = 0; i < 6; i++) {
        rankImages[i] = Image.createImage("/Deployed/rank" + i + ".png");
      }
      SaveRecord rs = GameController.instance.saveRecord;
      if (rs.open(false)) {
        rs.writeHeader(1, (byte) 7);
        for (int i = 0; i < topScores.length; i++) {
          topScores[i] = rs.readInt();
          System.out.println("arrTopScore[i] " + topScores[i]);
          // A stored -1 becomes 0, which paint treats as no score and leaves blank.
          if (topScores[i] == -1)
            topScores[i] = 0;
        }
      }
      // relayout needs height, so it runs only after the images load, and an IOException skips it.
      relayout();
    } catch (IOException e) {
    }
  }

  public final void release() {
    topScores = null;
    backImage = null;
    // This loop is fixed at six to match rankImages, and it fails if init never ran.
    for (int i = 0; i < 6; i++) {
      rankImages[i] = null;
    }
    rankImages = null;
    docImage = null;
    for (int i = 0; i < cornerCount; i++) {
      cornerImages[i] = null;
    }
    cornerImages = null;
    for (int i = 0; i < 3; i++) {
      horImages[i] = null;
    }
    horImages = null;
    barScoreEmpty = null;
    cornerRight = null;
  }

  public final void show() {
    // Registers id 2 as a 50 by 50 touch area in the bottom-right corner, around where paint
    // centres the back image; onRelease maps that id to key 17.
    ButtonBar.add(2, GameController.screenWidth - 50, GameController.screenHeight - 50, 50, 50);
  }

  public final void onRelease(int event, int data, int extra) {
    if (event == 2) {
      onKey(17);
    }
  }

  public final void onKey(int action) {
    switch (action) {
      case 17:
      case 20: {
        switchState((short) 1);
        ((MenuScreen) GameController.instance.currentState).initMenu();
        MenuScreen.state = 2;
        break;
      }
      default:
        break;
    }
  }

  public final void relayout() {
    // Each row takes 30 pixels below a 50-pixel top band; areaHeight 200 gives 150 / 30 = 5 rows,
    // while 320 gives 9, capped to 6.
    rowCount = (areaHeight - 50) / 30;
    if (rowCount > 6) rowCount = 6;
    // One extra 13-pixel tile covers a partial last column or row; a width of 240 gives 18 + 1 =
    // 19 tiles, 247 pixels wide.
    tileCols = GameController.screenWidth / 13 + 1;
    tileRows = GameController.screenHeight / 13 + 1;
    if (gridBuffer != null) gridBuffer = null;
    // the grid background is tiled once into an offscreen image
    gridBuffer = Image.createImage(GameController.screenWidth, GameController.screenHeight);
    Graphics gc = gridBuffer.getGraphics();
    try {
      Image cell = Image.createImage("/Deployed/o_luoi.png");
      for (int row = 0; row < tileRows; row++) {
        for (int col = 0; col < tileCols; col++) {
          gc.drawImage(cell, col * 13, row * 13, 0);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public final void update() {
    if (slideOffset < 160) {
      // Moves a quarter of the remaining gap, rounded up, so from 0 the offset goes 41, 71, 94 and
      // onward; the +4 keeps every step at least 1 and never past 160, so it lands exactly there.
      slideOffset += (160 - slideOffset + 4) >> 2;
    }
  }

  public final void paint(Graphics g) {
    g.setColor(0x000000);
    g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
    int clipX = 0;
    int clipY = 0;
    int clipW = GameController.screenWidth;
    int clipH = GameController.screenHeight;
    g.setClip(clipX, clipY, clipW, clipH);
    // Anchor 20 is TOP|LEFT in MIDP Graphics; 24 is TOP|RIGHT, 36 BOTTOM|LEFT, 40 BOTTOM|RIGHT and
    // 3 centres the image on the point.
    g.drawImage(gridBuffer, 0, 0, 20);
    g.drawImage(cornerImages[0], 0, 0, 20);
    // Transform 2 is Sprite.TRANS_MIRROR, so the top-left corner image is flipped to serve as the
    // top-right one.
    g.drawRegion(cornerImages[0], 0, 0, cornerImages[0].getWidth(), cornerImages[0].getHeight(), 2, GameController.screenWidth, 0, 24);
    g.drawImage(barScoreEmpty, 0, GameController.screenHeight, 36);
    g.drawImage(cornerRight, GameController.screenWidth, GameController.screenHeight, 40);
    // The left edge is filled one pixel row at a time from below the top corner down to the bottom
    // bar, whatever the doc image's height.
    for (int y = cornerImages[0].getHeight(); y < GameController.screenHeight - barScoreEmpty.getHeight(); y++) {
      g.drawImage(docImage, 0, y, 20);
    }
    for (int y = cornerImages[0].getHeight(); y < GameController.screenHeight - cornerImages[2].getHeight(); y++) {
      g.drawRegion(docImage, 0, 0, docImage.getWidth(), docImage.getHeight(), 2, GameController.screenWidth, y, 24);
    }
    for (int x = cornerImages[0].getWidth(); x < GameController.screenWidth - cornerImages[0].getWidth(); x++) {
      g.drawImage(horImages[2], x, 0, 20);
    }
    for (int x = cornerImages[0].getWidth() + cornerImages[3].getWidth(); x < GameController.screenWidth - cornerImages[0].getWidth() - cornerImages[3].getWidth(); x += 10) {
      g.drawImage(horImages[0], x, 0, 20);
    }
    for (int x = barScoreEmpty.getWidth(); x < GameController.screenWidth - cornerRight.getWidth(); x++) {
      // Transform 4 is Sprite.TRANS_MIRROR_ROT270, turning the edge strip sideways so it runs
      // along the bottom between the score bar and the right corner.
      g.drawRegion(docImage, 0, 0, docImage.getWidth(), docImage.getHeight(), 4, x, GameController.screenHeight + 3, 36);
    }
    g.drawRegion(cornerImages[3], 0, 0, cornerImages[3].getWidth(), cornerImages[3].getHeight(), 2, cornerImages[0].getWidth(), 0, 20);
    g.drawImage(cornerImages[3], GameController.screenWidth - cornerImages[0].getWidth(), 0, 24);
    for (int i = 0; i < this.rowCount; i++) {
      // Landscape screens start the rows 7 pixels higher than portrait; each row is 30 pixels
      // tall, with the rank icon 5 pixels right of and 2 below its bar.
      if (GameController.screenWidth > GameController.screenHeight) {
        g.drawImage(this.barScore, 40, 43 + i * 30, 20);
        g.drawImage(rankImages[i], 45, 45 + i * 30, 20);
        if (topScores[i] > 0)
          SmsCodec.drawNumber(g, topScores[i], areaWidth - 60, 57 + i * 30, 24, false);
      } else {
        g.drawImage(barScore, 40, 50 + i * 30, 20);
        g.drawImage(rankImages[i], 45, 52 + i * 30, 20);
        if (topScores[i] > 0)
          SmsCodec.drawNumber(g, topScores[i], areaWidth - 60, 57 + i * 30, 24, false);
      }
    }
    g.drawImage(backImage, GameController.screenWidth - 29, GameController.screenHeight - 21, 3);
    drawText(g, "\u0110I\u1ec2M CAO", GameController.screenWidth / 2, 4, 2, 266231);
  }
}
