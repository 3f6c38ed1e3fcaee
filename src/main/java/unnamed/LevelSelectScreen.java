/*
 * Screen for picking a level from a scrollable grid of 57 by 55 pixel cells. init reads the save
 * record from its start, loads images, then calls relayout, which sizes and centres the grid,
 * builds the Scroller and tiles the background; only then is ready set, and key, touch, drag and
 * swipe input waits for it. selRow and selCol hold the focus, each move scrolls to the focused
 * row, and confirming a level starts it or opens an unlock screen for the next locked one. While
 * the display is flagged as resized, paint shows only a red message and input and scrolling stop.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.ButtonBar;
import Core.GameCanvas;
import Core.GameController;
import Core.SaveRecord;
import Core.Scroller;

public final class LevelSelectScreen extends GameCanvas {

  private Image openImage;
  private Image lockImage;
  private Image chooseImage;
  /**
   * One int per level index from 0 to maxLevel; init reallocates it so its length follows
   * GameScreen.maxLevel at that time.
   */
  private int[] levelStars = new int[GameScreen.maxLevel + 1];
  private Image backImage;
  private int[] topScores = new int[7];
  private Image focusImage;
  private int cols;
  private int visibleRows;
  private int scrollRow;
  private int totalRows;
  private int gridX;
  private int gridY;
  private int gridW;
  private int gridH;
  private Scroller scroller;
  private int selCol;
  private int selRow;
  /**
   * 1-based number of the focused level; relayout turns it back into selRow and selCol.
   */
  private int selected = 1;
  private boolean ready = false;
  /**
   * Levels 1 to unlockedCount are playable, and only level unlockedCount + 1 can be unlocked.
   */
  private int unlockedCount = 1;

  /**
   * Set when the unlock screen is pushed; while true, paint hides the back image.
   */
  public boolean pendingUnlock;
  private Image gridBuffer;
  private int tileRows;
  private int tileCols;
  private Image[] barScores;
  private Image[] cornerImages;
  private int cornerCount = 4;
  private Image docImage;
  private Image[] horImages;
  private Image barScoreEmpty;
  private Image cornerRight;

  public final void init() {
    this.selCol = 0;
    this.selRow = 0;
    this.selected = 1;
    this.pendingUnlock = false;
    levelStars = new int[GameScreen.maxLevel + 1];
    SaveRecord rs = GameController.instance.saveRecord;
    if (rs.open(false)) {
      // The record is read in a fixed order: seven scores, one value per level index, then the
      // unlocked count.
      rs.rewind();
      for (int i = 0; i < topScores.length; i++) {
        topScores[i] = rs.readInt();
      }
      for (int i = 0; i < levelStars.length; i++) {
        levelStars[i] = rs.readInt();
      }
      unlockedCount = rs.readInt();
      // A count of 0 or below, or above maxLevel, falls back to 1 so the first level stays open.
      if (unlockedCount > GameScreen.maxLevel || unlockedCount <= 0) {
        unlockedCount = 1;
      }
    }
    try {
      openImage = Image.createImage("/open.png");
      lockImage = Image.createImage("/lock.png");
      chooseImage = Image.createImage("/choose.png");
      focusImage = Image.createImage("/focus_menu.png");
      backImage = Image.createImage("/IGP/back.png");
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
      barScores = new Image[2];
      for (int i = 0; i < 2; i++) {
        barScores[i] = Image.createImage("/Deployed/BarScore" + i + ".png");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    this.relayout();
    // relayout builds a new Scroller, so the scroll to the selected row must come after it.
    scroller.scrollTo(scroller.getOffset(), selRow * 55);
    ready = true;
  }

  private final void selectLevel(int level) {
    // With unlockedCount 3, levels 1 to 3 start through state 17 with the level handed over in
    // HitTest.deployLevel, level 4 opens the unlock screen, and level 5 or higher does nothing.
    if (level <= unlockedCount) {
      HitTest.deployLevel = level;
      switchState((short) 17);
      return;
    }
    // only the level right after the last unlocked one can be unlocked
    if (level == unlockedCount + 1 && level <= GameScreen.maxLevel) {
      this.pendingUnlock = true;
      pushState((short) 23);
      // This assumes pushState has just made a CodeScreen the current state.
      CodeScreen unlock = (CodeScreen) GameController.instance.currentState;
      unlock.selectedLevel = level;
    }
  }

  public final void relayout() {
    // level cells are 57 x 55 pixels
    cols = (GameController.screenWidth - 40 - 10 - 10) / 57;
    // Margins take 60 pixels of width and 80 of height; a screen 240 wide gives 180 / 57 = 3
    // columns and an area 320 high gives 240 / 55 = 4 visible rows.
    visibleRows = (areaHeight - 50 - 30) / 55;
    // Rounds up so a partly filled last row still counts; if maxLevel were 20 with 3 columns,
    // there would be 7 rows, the last holding two levels.
    totalRows = (GameScreen.maxLevel % cols == 0)
        ? GameScreen.maxLevel / cols
        : (GameScreen.maxLevel / cols + 1);
    if (scrollRow > totalRows - visibleRows) {
      scrollRow = totalRows - visibleRows;
    } else if (scrollRow < 0) {
      scrollRow = 0;
    }
    this.gridW = cols * 57;
    this.gridH = visibleRows * 55;
    // Centres the grid between 10-pixel side margins; with areaX 0, areaWidth 240 and gridW 171,
    // gridX is 24 + 10 = 34. gridY is centred the same way between a 50-pixel top band and a
    // 30-pixel bottom band.
    this.gridX = areaX + ((areaWidth - 10 - 10 - gridW) >> 1) + 10;
    this.gridY = areaY + ((areaHeight - 50 - 30 - gridH) >> 1) + 50;
    // The scroll content is the full grid height, totalRows * 55, seen through a viewport the size
    // of the visible rows.
    scroller = new Scroller(gridW, totalRows * 55, 0);
    scroller.setViewport(gridX, gridY, gridW, gridH);
    // Converts the 1-based selected level to a row and column; with 3 columns, level 6 gives row
    // 1, column 2, and level 7 gives row 2, column 0.
    this.selRow = selected % cols == 0
        ? selected / cols - 1
        : selected / cols;
    this.selCol = selected - selRow * cols - 1;
    tileCols = GameController.screenWidth / 13 + 1;
    tileRows = GameController.screenHeight / 13 + 1;
    if (gridBuffer != null) gridBuffer = null;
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

  public final void release() {
    backImage = null;
    lockImage = null;
    openImage = null;
    focusImage = null;
    chooseImage = null;
    levelStars = null;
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
    ButtonBar.add(2, GameController.screenWidth - 50, GameController.screenHeight - 50, 50, 50);
  }

  public final void paint(Graphics g) {
    g.setColor(0x000000);
    g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
    // While resized is set, only a centred red message is drawn and the grid is skipped.
    if (GameController.resized) {
      g.setColor(0x000000);
      g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
      drawText(g, "Game kh\u00f4ng h\u1ed7 tr\u1ee3 xoay m\u00e0n h\u00ecnh", GameController.screenWidth >> 1, GameController.screenHeight >> 1, 2, 0xFF0000);
      return;
    }
    g.drawImage(gridBuffer, 0, 0, 20);
    int titleX = (GameController.screenWidth >> 1);
    int titleY = 30;
    // On screens taller than 320 the title moves down; height 480 puts it at 240 - 140 + 30 = 130.
    if (GameController.screenHeight > 320) {
      titleY = GameController.screenHeight / 2 - 140 + titleY;
    }
    g.drawImage(chooseImage, titleX, titleY, 17);
    g.drawImage(cornerImages[0], 0, 0, 20);
    g.drawRegion(cornerImages[0], 0, 0, cornerImages[0].getWidth(), cornerImages[0].getHeight(), 2, GameController.screenWidth, 0, 24);
    g.drawImage(barScoreEmpty, 0, GameController.screenHeight, 36);
    g.drawImage(cornerRight, GameController.screenWidth, GameController.screenHeight, 40);
    for (int yi = cornerImages[0].getHeight(); yi < GameController.screenHeight - barScoreEmpty.getHeight(); yi++) {
      g.drawImage(docImage, 0, yi, 20);
    }
    for (int yi = cornerImages[0].getHeight(); yi < GameController.screenHeight - cornerImages[2].getHeight(); yi++) {
      g.drawImage(docImage, GameController.screenWidth - 1, yi, 24);
    }
    for (int xi = cornerImages[0].getWidth(); xi < GameController.screenWidth - cornerImages[0].getWidth(); xi++) {
      g.drawImage(horImages[2], xi, 0, 20);
    }
    for (int xi = cornerImages[0].getWidth() + cornerImages[3].getWidth(); xi < GameController.screenWidth - cornerImages[0].getWidth() - cornerImages[3].getWidth(); xi += 10) {
      g.drawImage(horImages[0], xi, 0, 20);
    }
    for (int xi = barScoreEmpty.getWidth(); xi < GameController.screenWidth - cornerRight.getWidth(); xi++) {
      // Transform 4 is Sprite.TRANS_MIRROR_ROT270, turning the edge strip sideways to run along
      // the bottom between the score bar and the right corner.
      g.drawRegion(docImage, 0, 0, docImage.getWidth(), docImage.getHeight(), 4, xi, GameController.screenHeight - docImage.getWidth() + 3, 20);
    }
    g.drawRegion(cornerImages[3], 0, 0, cornerImages[3].getWidth(), cornerImages[3].getHeight(), 2, cornerImages[0].getWidth(), 0, 20);
    g.drawImage(cornerImages[3], GameController.screenWidth - cornerImages[0].getWidth(), 0, 24);
    // Clipping to the viewport cuts off cells that scroll partly past the grid edges.
    g.setClip(gridX, gridY, gridW, gridH);
    // Row 0 starts at the scroller's current y, and each later row is drawn 55 pixels lower.
    int drawY = scroller.getScrollY();
    int minDrawY = gridY - 55;
    int maxDrawY = gridY + gridH;
    int level = 1;
    // only rows inside the viewport are drawn
    for (int row = 0; row < totalRows; row++) {
      int drawX = gridX;
      // A row counts as visible once its bottom edge lies below the viewport top.
      boolean visible = (drawY > minDrawY);
      for (int col = 0; col < cols && level <= GameScreen.maxLevel; col++) {
        if (visible) {
          // This overwrites the selected field on every paint, and relayout later reads it to
          // restore the selection.
          this.selected = col + row * cols + 1;
          // Cells past maxLevel in a short last row stay empty.
          if (selected <= GameScreen.maxLevel) {
            // Unlocked cells show their number on the open image; locked ones add the lock image
            // and a grey number set toward the lower right.
            if (selected <= unlockedCount) {
              g.drawImage(openImage, drawX + 28, drawY + 7 + 27, 3);
              SmsCodec.drawNumber(g, col + row * cols + 1, drawX + 28, drawY + 27 + 7, 3, false);
            } else {
              g.drawImage(openImage, drawX + 28, drawY + 7 + 27, 3);
              g.drawImage(lockImage, drawX + 28, drawY + 7 + 27, 3);
              drawText(g, col + row * cols + 1 + "", drawX + 42, drawY + 7 + 35, 0, 0x808080);
            }
            // The focus frame follows selRow and selCol, not the selected field.
            if (this.selRow == row && this.selCol == col) {
              g.drawImage(focusImage, drawX + 28, drawY + 7 + 27, 3);
            }
          }
        }
        drawX += 57;
      }
      level++;
      drawY += 55;
      // The loop stops after the first visible row whose end reaches past the viewport bottom.
      if (visible && drawY > maxDrawY) {
        break;
      }
    }
    g.setClip(0, 0, GameController.screenWidth, GameController.screenHeight);
    // The bottom-right corner is drawn again after the clip is reset, so it sits above the grid.
    g.drawImage(cornerRight, GameController.screenWidth, GameController.screenHeight, 40);
    if (!this.pendingUnlock) {
      g.drawImage(backImage, GameController.screenWidth - 29, GameController.screenHeight - 21, 3);
    }
  }

  public final void onKey(int action) {
    if (!ready) return;
    if (!GameController.resized) {
      switch (action) {
        case 13: {
          selRow++;
          if (selRow >= totalRows) selRow = totalRows - 1;
          int scrollY2 = selRow * 55;
          int level = 1 + selRow * cols + selCol;
          // If the last row is short and the column holds no level, focus moves to its last filled
          // column; 3 columns and 20 levels over 7 rows give 3 - 1 - (21 - 20) = 1.
          if (level > GameScreen.maxLevel) {
            selCol = cols - 1 - (cols * totalRows - GameScreen.maxLevel);
          }
          // Scrolls so that the focused row's top, selRow * 55, comes into view; row 3 asks for
          // 165.
          scroller.scrollTo(scroller.getOffset(), scrollY2);
          return;
        }
        case 12: {
          selRow--;
          if (selRow < 0) selRow = 0;
          int scrollY2 = selRow * 55;
          scroller.scrollTo(scroller.getOffset(), scrollY2);
          return;
        }
        case 15: {
          // On full rows, moving right past the last column wraps to column 0 of the next row; on
          // the last row, focus stops at its last filled column.
          if (selRow < totalRows - 1) {
            selCol++;
            if (selCol >= cols) {
              selCol = 0;
              selRow++;
            }
          } else if (selRow == totalRows - 1) {
            int lastCol = cols - 1 - (cols * totalRows - GameScreen.maxLevel);
            selCol++;
            if (selCol > lastCol) selCol = lastCol;
          }
          int scrollY = selRow * 55;
          scroller.scrollTo(scroller.getOffset(), scrollY);
          return;
        }
        case 14: {
          selCol--;
          // Moving left past column 0 wraps to the previous row's last column, or stays on the
          // first cell when already at row 0.
          if (selCol < 0) {
            selRow--;
            if (selRow < 0) {
              selRow = 0;
              selCol = 0;
            } else {
              selCol = cols - 1;
            }
          }
          int scrollY = selRow * 55;
          scroller.scrollTo(scroller.getOffset(), scrollY);
          return;
        }
        case 18: {
          int level = 1 + selRow * cols + selCol;
          selectLevel(level);
          return;
        }
        case 20: {
          // When the previous state is a GameScreen, its progress is saved before switching to the
          // menu at state 2.
          if (GameController.instance.previousState instanceof GameScreen) {
            ((GameScreen) GameController.instance.previousState).saveProgress();
          }
          switchState((short) 1);
          ((MenuScreen) GameController.instance.currentState).initMenu();
          MenuScreen.state = 2;
          break;
        }
        default:
          break;
      }
    }
  }

  public final void onPress(int eventType, int x, int y) {
    if (!ready) return;
    if (!GameController.resized) {
      // Event type -1 starts a press in the scroller; any other type ends dragging.
      if (eventType != -1) {
        scroller.dragging = false;
      } else {
        scroller.pressAt(x, y);
      }
      // Touches outside the grid viewport only affect the scroller.
      if (x < gridX || x > gridX + gridW || y < gridY || y > gridY + gridH) {
        return;
      }
      // Maps the touch to a cell using the scroller's scroll and grab offsets, with 57 pixels per
      // column and 55 per row.
      int col = (x - gridX) / 57;
      int row = (y - gridY - scroller.getScrollY() + scroller.getGrabOffset()) / 55;
      int top = gridY + row * 55 + scroller.getGrabBase();
      // keep the touched row fully inside the viewport
      if (top < gridY) {
        // A row sticking out above has the touch y shifted down by the overshoot, so top 40 with
        // gridY 60 moves it 20, and dragTo pulls the row into view; the bottom case mirrors this.
        top = gridY - top;
        y += top;
        scroller.dragTo(x, y);
      } else if (top + 55 > gridY + gridH) {
        top = top + 55 - gridY - gridH;
        y -= top;
        scroller.dragTo(x, y);
      }
      int level = 1 + row * cols + col;
      // A touch on the focused cell confirms it; any other touch only moves the focus, with the
      // same short-last-row clamp as the down key.
      if (col == selCol && row == selRow) {
        selectLevel(level);
      } else {
        selRow = row;
        if (level > GameScreen.maxLevel) {
          selCol = cols - 1 - (cols * totalRows - GameScreen.maxLevel);
        } else {
          selCol = col;
        }
      }
    }
  }

  public final void onRelease(int event, int data, int extra) {
    if (event == 2 && !GameController.resized) {
      onKey(20);
    }
  }

  public final void onDrag(int x, int y) {
    if (!ready) return;
    if (!GameController.resized) {
      scroller.dragTo(x, y);
    }
  }

  public final void onSwipe(int region, int x, int y, int elapsedMs, int downX, int downY) {
    if (!ready) return;
    if (!GameController.resized) {
      scroller.fling(x, y, elapsedMs, downX, downY);
    }
  }

  public final void update() {
    if (!GameController.resized) {
      // The scroller advances once per frame, except while resized.
      scroller.step();
    }
  }
}
