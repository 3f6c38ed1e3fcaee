/*
 * Runs a level-scripted exchange of dialogue lines inside a framed panel, one line at a time. init
 * reads the static mode and GameScreen.currentLevel once, bakes the panel background, loads the
 * frame and portrait images, picks which selector shows first and seeds the four score counters.
 * update then fires a step every 71 calls, flipping selector imageIndex values between 0 and 1 and
 * raising scores, and paint reads those same fields to choose the sprite and the BattleDialogue
 * line it draws. The methods share state only through these fields, so init has to run before
 * paint, update or release, with the mode and level the others will see. When a level's script
 * runs out, update hands control on through onClosed, or through HitTest.deployLevel,
 * GameScreen.reloadOnStart and switchState(17).
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Dialogue panel: a 240x150 framed box over a grid background, showing selector sprites and, for
 * each one at imageIndex 0, the BattleDialogue line at its score. update steps through the lines for
 * the current mode and level.
 */
public final class GameFlow extends Core.GameCanvas {
    /**
     * Rebuilt on every init as a 240x150 mutable image holding the tiled grid; paint copies it
     * onto the panel's top-left corner in both layouts.
     */
    private Image background;
    /**
     * Tile counts for the grid; at a 6-pixel pitch, 41 columns and 26 rows put tile origins from 0
     * to 240 across and from 0 to 150 down, so the tiles cover the whole image.
     */
    private int rows;
    private int columns;
    /**
     * init and paint act only on 0 and 1, while update treats every non-zero value like 1.
     */
    public static int mode;

    /**
     * Two frame pieces: entry 0 is the corner, drawn four times with different transforms, and
     * entry 1 is the edge piece, repeated every 3 pixels along all four sides.
     */
    private Image[] boardImages;

    /**
     * The four portrait arrays are public static with two entries each; init fills them and
     * release nulls the entries, but nothing in this class draws them.
     */
    public static Image[] stationHeadImages;

    public static Image[] colonelImages;

    public static Image[] lieutenantImages;

    public static Image[] commanderImages;

    /**
     * All four are built at one screen position and differ only by the bank value init gives them;
     * whether one is visible depends only on imageIndex, which update switches between 0 (shown)
     * and 1 (hidden) and paint tests.
     */
    private SpriteItem selectorOne;
    private SpriteItem selectorTwo;
    private SpriteItem selectorThree;
    private SpriteItem selectorFour;

    /**
     * update counts this down once per call and then resets it to 70, so each step holds the screen
     * for 71 calls, the first step included.
     */
    private int moveDelay = 70;
    /**
     * Holds the wrap of the line drawn last; drawMessage replaces init's 10-slot array on its
     * first call, so that size sets no limit on the number of wrapped lines.
     */
    private String[] wrappedLines;
    private int textY; // Vị trí Y hiện tại của dòng chữ
    private int textTop; // Vị trí Y bắt đầu của dòng chữ đầu tiên

    /**
     * Each score indexes the dialogue array for one selector, and paint always pairs them the same
     * way: scoreA with selectorOne, scoreB with selectorTwo, scoreC with selectorThree and scoreD
     * with selectorFour. The initializers run only at construction and init never assigns scoreB,
     * so mode 0 level 1 starts its first line at whatever scoreB holds, 0 on a new object.
     */
    private int scoreB;
    private int scoreA = 1;
    private int scoreC = 0;
    private int scoreD;

    /**
     * Must run before paint, update or release, since it sets the layout values, builds the images
     * and seeds the selectors and scores they read. It reads mode and GameScreen.currentLevel only
     * here, so changing either later without calling init again leaves state seeded for the old
     * pair. moveDelay is not reset, so a countdown already under way carries on.
     */
    public final void init() {
        // Tall screens get constant coordinates and shorter ones follow screenHeight / 2; the two
        // forms agree at height 320, where 320 / 2 - 95 = 65, ten pixels below the panel top of
        // 55.
        if (Core.GameController.screenHeight > 320) {
            this.textTop = 65;
        } else {
            this.textTop = Core.GameController.screenHeight / 2 - 75 - 20;
        }
        this.textY = textTop;

        this.columns = 41;
        this.rows = 26;
        if (this.background != null) {
            this.background = null;
        }

        // The grid is baked into this mutable image once, so paint blits one image instead of
        // drawing 1066 tiles per frame.
        this.background = Image.createImage(240, 150);
        // This Graphics draws into background, not onto the screen; the tiles below use anchor 0,
        // which MIDP treats as TOP | LEFT.
        Graphics graphics = this.background.getGraphics();

        // The board images and the grid tile share one try block: an IOException on any load skips
        // the rest of the block, so later boardImages entries stay null and the grid is left
        // undrawn, while init prints the trace and carries on.
        try {
            this.boardImages = new Image[2];
            for (int i = 0; i < 2; ++i) {
                this.boardImages[i] = Image.createImage("/Board/Board" + i + ".png");
            }

            Image image = Image.createImage("/BarPlay/luoi_bar.png");

            // Tile (x, y) lands at (6x, 6y), so the last column and row start at 240 and 150, the
            // image's own width and height.
            for (int y = 0; y < this.rows; ++y) {
                for (int x = 0; x < this.columns; ++x) {
                    graphics.drawImage(image, x * 6, y * 6, 0);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Uses the same 320 threshold as the textTop choice, so selectors, text and panel all
        // switch layout together.
        if (Core.GameController.screenHeight > 320) {
            // x is the panel's left edge plus 30. The y of 200 equals screenHeight / 2 + 40 at
            // height 320, matching the short layout. All four selectors share this spot, and
            // paint draws only those at imageIndex 0.
            this.selectorOne = new SpriteItem(Core.GameController.screenWidth / 2 - 120 + 30, 200, 1);
            this.selectorTwo = new SpriteItem(Core.GameController.screenWidth / 2 - 120 + 30, 200, 1);
            this.selectorThree = new SpriteItem(Core.GameController.screenWidth / 2 - 120 + 30, 200, 1);
            this.selectorFour = new SpriteItem(Core.GameController.screenWidth / 2 - 120 + 30, 200, 1);

        } else {
            // x sits 30 pixels inside the panel's left edge at screenWidth / 2 - 120, and y is 40
            // below the screen center; on a 240x320 screen both branches give (30, 200).
            this.selectorOne = new SpriteItem(Core.GameController.screenWidth / 2 - 120 + 30, Core.GameController.screenHeight / 2 + 75 - 35, 1);
            this.selectorTwo = new SpriteItem(Core.GameController.screenWidth / 2 - 120 + 30, Core.GameController.screenHeight / 2 + 75 - 35, 1);
            this.selectorThree = new SpriteItem(Core.GameController.screenWidth / 2 - 120 + 30, Core.GameController.screenHeight / 2 + 75 - 35, 1);
            this.selectorFour = new SpriteItem(Core.GameController.screenWidth / 2 - 120 + 30, Core.GameController.screenHeight / 2 + 75 - 35, 1);

        }

        // These bank values are the only setting that tells the selectors apart here; no code in
        // this class reads them.
        this.selectorOne.bank = 0;
        this.selectorTwo.bank = 1;
        this.selectorThree.bank = 2;
        this.selectorFour.bank = 3;

        this.wrappedLines = new String[10];

        // --- Khởi tạo trạng thái ban đầu ---
        if (mode == 0) {
            // For each level, sets which selector shows first (imageIndex 0) and the starting
            // scores. Starting one score at 0 and another at 1, with +2 steps in update, lets two
            // selectors walk the even and odd lines of one array. Scores a branch does not assign
            // keep their current field values.
            if (GameScreen.currentLevel == 1) {
                // Level 1 is the only case that seeds selectorTwo, pairing scoreB for the even
                // lines with scoreA from 1 for the odd ones.
                this.selectorTwo.imageIndex = 0;
                this.scoreA = 1;
            } else if(GameScreen.currentLevel == 2 || GameScreen.currentLevel == 3 || GameScreen.currentLevel == 4) {
                this.selectorThree.imageIndex = 0;
                this.scoreA = 1;
            }else if(GameScreen.currentLevel == 5 || GameScreen.currentLevel == 6 || GameScreen.currentLevel == 12) {
                // Levels 5, 6 and 12 show a single line: update closes on the first step, because
                // scoreA is 0 when that step arrives.
                this.selectorOne.imageIndex = 0;
                this.scoreA = 0;
            } else if(GameScreen.currentLevel == 7 || GameScreen.currentLevel == 11){
                this.selectorThree.imageIndex = 0;
                this.scoreC = 0;
                this.scoreA = 1;
            } else if(GameScreen.currentLevel == 8){
                // Only scoreC is seeded; update closes on the first step while scoreC is 0, so a
                // single line shows.
                this.selectorThree.imageIndex = 0;
                this.scoreC = 0;

            }else if(GameScreen.currentLevel == 9 || GameScreen.currentLevel == 13){
                this.selectorFour.imageIndex = 0;
                this.scoreD = 0 ;
                this.scoreA = 1;
            }else if(GameScreen.currentLevel == 10 || GameScreen.currentLevel == 14 || GameScreen.currentLevel == 15){
                // Single-line levels: update closes on the first step while scoreD is 0.
                this.selectorFour.imageIndex = 0;
                this.scoreD = 0;
            }
        } else if (mode == 1) {
            if (GameScreen.currentLevel == 1 || GameScreen.currentLevel == 2) {
                this.selectorThree.imageIndex = 0;
                this.scoreA = 1;
            } else if(GameScreen.currentLevel == 3 || GameScreen.currentLevel == 15){
                // One line each: update ends the level on its first step while scoreA is 0, level
                // 3 through deployLevel and level 15 through campaignFinished and onClosed.
                this.selectorOne.imageIndex = 0;
                this.scoreA = 0;
            } else if(GameScreen.currentLevel == 4 || GameScreen.currentLevel == 5) {
                this.selectorThree.imageIndex = 0;
                this.scoreC = 0;
                this.scoreA = 1;
            }else if(GameScreen.currentLevel == 6){
                this.selectorOne.imageIndex = 0;
                this.scoreC = 1;
                this.scoreA = 0;
            }else if(GameScreen.currentLevel == 7){
                this.selectorThree.imageIndex = 0;
                this.scoreC = 0;
            } else if(GameScreen.currentLevel == 8){
                // scoreC, scoreD and scoreA start at 0, 1 and 2, so the three selectors' lines
                // interleave in update.
                this.selectorThree.imageIndex = 0;
                this.scoreC = 0;
                this.scoreD = 1;
                this.scoreA = 2;
            }else if(GameScreen.currentLevel == 9 || GameScreen.currentLevel == 14){
                // Single-line levels: update ends them on the first step while scoreD is 0.
                this.selectorFour.imageIndex = 0;
                this.scoreD = 0 ;
            } else if(GameScreen.currentLevel == 10 || GameScreen.currentLevel == 11 || GameScreen.currentLevel == 12 || GameScreen.currentLevel == 13){
                this.selectorOne.imageIndex = 0;
                this.scoreD = 1;
                this.scoreA = 0;
            }
        }
        // The portraits have their own try, so a failure here leaves the panel setup above in
        // place; on any exception the message is printed and each array keeps the entries that
        // loaded before it.
        try {
            stationHeadImages = new Image[2];
            colonelImages = new Image[2];
            lieutenantImages = new Image[2];
            commanderImages = new Image[2];

            for (int i = 0; i < 2; i++) {
                stationHeadImages[i] = Image.createImage("/History/tram_truong_" + i + ".png");
                colonelImages[i] = Image.createImage("/History/dai_ta_" + i + ".png");
                lieutenantImages[i] = Image.createImage("/History/thieu_uy_" + i + ".png");
                commanderImages[i] = Image.createImage("/History/chi_huy_" + i + ".png");
            }
        } catch (Exception e) {
            System.out.println("Load image ship change level fail!!!!!!!!");
        }
    }

    /**
     * init must have run first, since boardImages and the static portrait arrays are dereferenced
     * here. The static arrays stay allocated with null entries, so readers after this see nulls
     * rather than missing arrays.
     */
    public final void release() {
        this.background = null;
        // Both loops count to 2 because init sizes every one of these arrays to two entries.
        for (int i = 0; i < 2; i++) {
            this.boardImages[i] = null;
        }
        this.boardImages = null;
        for (int i = 0; i < 2; i++) {
            stationHeadImages[i] = null;
            colonelImages[i] = null;
            lieutenantImages[i] = null;
            commanderImages[i] = null;
        }
    }

    /**
     * Draws one frame from the state init and update leave behind: it recenters the battle board
     * first, then either shows the rotation notice and returns, or draws the framed panel and the
     * visible selector with its line. This method itself assigns no score or imageIndex, so the
     * pace of the script depends on update alone.
     */
    public final void paint(Graphics graphics) {
        // Black stays the current color for the fillRect calls below, both the rotation backdrop
        // and the panel fill.
        graphics.setColor(0x000000);

        // Every frame forces the board to column 5, row 5 with zero offsets before centering, so
        // the += below works as a plain assignment. With col and row both 5, col + row is 10 and
        // col - row is 0, which gives mx = boardY + 2 + 11 * cellSize and my = boardX + 100 +
        // cellGap.
        GameScreen.board.mapOffsetX = GameScreen.board.mapOffsetY = 0;
        GameScreen.board.col = 5;
        GameScreen.board.row = 5;
        // Vị trí cần căn giữa trên bản đồ
        int mx = BattleBoard.boardY + 2 + BattleBoard.cellSize * (GameScreen.board.col + GameScreen.board.row) + BattleBoard.cellSize;
        int my = BattleBoard.boardX + 110 - 10 - BattleBoard.cellGap * (GameScreen.board.col - GameScreen.board.row) + BattleBoard.cellGap;

        // 1. Căn giữa theo chiều ngang, đảm bảo map không bị kéo sang trái/phải quá mức
        GameScreen.board.mapOffsetX += Core.GameController.screenWidth / 2 - mx;
        // Keeps mapOffsetX between screenWidth - 480 and 0; on a 240-wide screen an offset of -300
        // becomes -240 and one of +15 becomes 0.
        if (GameScreen.board.mapOffsetX >= 0) {
            GameScreen.board.mapOffsetX = 0;
        } else if (GameScreen.board.mapOffsetX < Core.GameController.screenWidth - 480) {
            GameScreen.board.mapOffsetX = Core.GameController.screenWidth - 480;
        }
        BattleScreen.savedOffsetX = GameScreen.board.mapOffsetX; // Lưu lại vị trí vừa tính được

        // 2. Căn giữa theo chiều dọc, đảm bảo map không bị kéo lên/xuống quá mức
        GameScreen.board.mapOffsetY += Core.GameController.screenHeight / 2 - my;
        // The same clamp over a 320-pixel span: mapOffsetY ends between screenHeight - 320 and 0,
        // which comes out as exactly 0 on a screen 320 high.
        if (GameScreen.board.mapOffsetY > 0) {
            GameScreen.board.mapOffsetY = 0;
        } else if (GameScreen.board.mapOffsetY < Core.GameController.screenHeight - 320) {
            GameScreen.board.mapOffsetY = Core.GameController.screenHeight - 320;
        }
        BattleScreen.savedOffsetY = GameScreen.board.mapOffsetY; // Lưu lại vị trí vừa tính được
        // While the screen is flagged as resized, the panel is not drawn and update stops counting,
        // so the dialogue resumes at the same step.
        if (Core.GameController.resized) {
            graphics.setColor(0x000000);
            graphics.fillRect(0, 0, Core.GameController.screenWidth, Core.GameController.screenHeight);
            drawText(graphics, "Game không hỗ trợ xoay màn hình", Core.GameController.screenWidth >> 1, Core.GameController.screenHeight >> 1, 2, 0xFF0000);
            return;
        }

        // Both branches draw the same 240x150 panel, centered across the screen; the tall one puts
        // its top at 55 and the short one at screenHeight / 2 - 105, which is also 55 at height
        // 320. fillRect clears the panel to black beneath the grid.
        if(Core.GameController.screenHeight > 320){
            graphics.fillRect(Core.GameController.screenWidth / 2 - 120, 55, 240, 150);
            // The clip is set to the panel and not reset in this method, so the frame pieces,
            // selectors and text that follow are all cut at the panel edges.
            graphics.setClip(Core.GameController.screenWidth / 2 - 120, 55, 240, 150);
            graphics.drawImage(this.background, Core.GameController.screenWidth / 2 - 120, 55, Graphics.TOP | Graphics.LEFT);
            // The top-left corner uses transform 1 (Sprite.TRANS_MIRROR_ROT180, a vertical flip);
            // the other corners use 3 (TRANS_ROT180) at top-right, none at bottom-left and 2
            // (TRANS_MIRROR) at bottom-right, so one image serves for all four.
            graphics.drawRegion(this.boardImages[0], 0, 0, this.boardImages[0].getWidth(), this.boardImages[0].getHeight(), 1, Core.GameController.screenWidth / 2 - 120, 55, Graphics.TOP | Graphics.LEFT);

            // The variable named y holds a horizontal position here: edge pieces run every 3
            // pixels from beside the top-left corner to beside the top-right one, one pixel below
            // the panel top, turned by transform 4 (TRANS_MIRROR_ROT270), which swaps the piece's
            // width and height for the horizontal edges.
            for (int y = Core.GameController.screenWidth / 2 - 120 + this.boardImages[0].getWidth(); y < Core.GameController.screenWidth / 2 + 120 - this.boardImages[0].getWidth(); y += 3) {
                graphics.drawRegion(this.boardImages[1], 0, 0, this.boardImages[1].getWidth(), this.boardImages[1].getHeight(), 4, y, 56, Graphics.TOP | Graphics.LEFT);
            }

            graphics.drawRegion(this.boardImages[0], 0, 0, this.boardImages[0].getWidth(), this.boardImages[0].getHeight(), 3, Core.GameController.screenWidth / 2 + 120, 55, Graphics.TOP | Graphics.RIGHT);

            // Left edge: untransformed pieces one pixel inside the border, every 3 pixels from 55
            // plus the corner height down to 205 minus it.
            for (int y = 55 + this.boardImages[0].getHeight(); y < 205 - this.boardImages[0].getHeight(); y += 3) {
                graphics.drawImage(this.boardImages[1], Core.GameController.screenWidth / 2 - 120 + 1, y, Graphics.TOP | Graphics.LEFT);
            }

            // The bottom-left corner uses the image as stored; anchoring its bottom at 205 puts
            // its last row on 204, the panel's last row.
            graphics.drawImage(this.boardImages[0], Core.GameController.screenWidth / 2 - 120, 205, Graphics.BOTTOM | Graphics.LEFT);

            // Matches the top edge in span and transform; anchoring the bottom at 204 keeps it one
            // pixel inside the panel, as the top edge at 56 and the side edges at left + 1 and
            // right - 1 are.
            for (int x = Core.GameController.screenWidth / 2 - 120 + this.boardImages[0].getWidth(); x < Core.GameController.screenWidth / 2 + 120 - this.boardImages[0].getWidth(); x += 3) {
                graphics.drawRegion(this.boardImages[1], 0, 0, this.boardImages[1].getWidth(), this.boardImages[1].getHeight(), 4, x, 204, Graphics.BOTTOM | Graphics.LEFT);
            }

            graphics.drawRegion(this.boardImages[0], 0, 0, this.boardImages[0].getWidth(), this.boardImages[0].getHeight(), 2, Core.GameController.screenWidth / 2 + 120, 205, Graphics.BOTTOM | Graphics.RIGHT);

            // Right edge: anchored by its right side one pixel inside the panel's right border,
            // matching the left edge's one-pixel inset.
            for (int y = 55 + this.boardImages[0].getHeight(); y < 205 - this.boardImages[0].getHeight(); y += 3) {
                graphics.drawImage(this.boardImages[1], Core.GameController.screenWidth / 2 + 120 - 1, y, Graphics.TOP | Graphics.RIGHT);
            }


        } else {
            // The short layout repeats the drawing with every 55 replaced by screenHeight / 2 -
            // 105 and every 205 by screenHeight / 2 + 45, so at height 320 both layouts draw the
            // same pixels.
            graphics.fillRect(Core.GameController.screenWidth / 2 - 120, Core.GameController.screenHeight / 2 - 75 - 30, 240, 150);
            graphics.setClip(Core.GameController.screenWidth / 2 - 120, Core.GameController.screenHeight / 2 - 75 - 30, 240, 150);
            graphics.drawImage(this.background, Core.GameController.screenWidth / 2 - 120, Core.GameController.screenHeight / 2 - 75 - 30, Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(this.boardImages[0], 0, 0, this.boardImages[0].getWidth(), this.boardImages[0].getHeight(), 1, Core.GameController.screenWidth / 2 - 120, Core.GameController.screenHeight / 2 - 75 - 30, Graphics.TOP | Graphics.LEFT);

            for (int y = Core.GameController.screenWidth / 2 - 120 + this.boardImages[0].getWidth(); y < Core.GameController.screenWidth / 2 + 120 - this.boardImages[0].getWidth(); y += 3) {
                graphics.drawRegion(this.boardImages[1], 0, 0, this.boardImages[1].getWidth(), this.boardImages[1].getHeight(), 4, y, Core.GameController.screenHeight / 2 - 75 + 1 - 30, Graphics.TOP | Graphics.LEFT);
            }

            graphics.drawRegion(this.boardImages[0], 0, 0, this.boardImages[0].getWidth(), this.boardImages[0].getHeight(), 3, Core.GameController.screenWidth / 2 + 120, Core.GameController.screenHeight / 2 - 75 - 30, Graphics.TOP | Graphics.RIGHT);

            for (int y = Core.GameController.screenHeight / 2 - 75 - 30 + this.boardImages[0].getHeight(); y < Core.GameController.screenHeight / 2 + 75 - 30 - this.boardImages[0].getHeight(); y += 3) {
                graphics.drawImage(this.boardImages[1], Core.GameController.screenWidth / 2 - 120 + 1, y, Graphics.TOP | Graphics.LEFT);
            }

            graphics.drawImage(this.boardImages[0], Core.GameController.screenWidth / 2 - 120, Core.GameController.screenHeight / 2 + 75 - 30, Graphics.BOTTOM | Graphics.LEFT);

            for (int x = Core.GameController.screenWidth / 2 - 120 + this.boardImages[0].getWidth(); x < Core.GameController.screenWidth / 2 + 120 - this.boardImages[0].getWidth(); x += 3) {
                graphics.drawRegion(this.boardImages[1], 0, 0, this.boardImages[1].getWidth(), this.boardImages[1].getHeight(), 4, x, Core.GameController.screenHeight / 2 + 75 - 1 - 30, Graphics.BOTTOM | Graphics.LEFT);
            }

            graphics.drawRegion(this.boardImages[0], 0, 0, this.boardImages[0].getWidth(), this.boardImages[0].getHeight(), 2, Core.GameController.screenWidth / 2 + 120, Core.GameController.screenHeight / 2 + 75 - 30, Graphics.BOTTOM | Graphics.RIGHT);

            for (int y = Core.GameController.screenHeight / 2 - 75 - 30 + this.boardImages[0].getHeight(); y < Core.GameController.screenHeight / 2 + 75 - 30 - this.boardImages[0].getHeight(); y += 3) {
                graphics.drawImage(this.boardImages[1], Core.GameController.screenWidth / 2 + 120 - 1, y, Graphics.TOP | Graphics.RIGHT);
            }
        }

        // Only selectors at imageIndex 0 are painted, each with the line at its own score. The
        // checks for each level follow the selectors that update toggles for that level.
        if (mode == 0) {
            // Each level draws from one BattleDialogue array that all its selectors share, so the
            // score alone picks the line; the levels with a single selector here are the ones
            // whose update path never swaps selectors.
            if (GameScreen.currentLevel == 1) {
                if (selectorTwo != null && selectorTwo.imageIndex == 0) {
                    selectorTwo.paintItem(graphics);
                    // drawMessage indexes the array directly, so a visible selector's score has to
                    // stay below the array's length; in level 1 selectorTwo shows scoreB values 0,
                    // 2 and 4.
                    drawMessage(scoreB, BattleDialogue.targetingLines, graphics);
                }

                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.targetingLines, graphics);
                }

            } else if (GameScreen.currentLevel == 2) {
                if (selectorThree != null && selectorThree.imageIndex == 0) {
                    selectorThree.paintItem(graphics);
                    drawMessage(scoreC, BattleDialogue.attackReportLines, graphics);
                }

                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.attackReportLines, graphics);
                }
            } else if (GameScreen.currentLevel == 3) {
                if (selectorThree != null && selectorThree.imageIndex == 0) {
                    selectorThree.paintItem(graphics);
                    drawMessage(scoreC, BattleDialogue.plasmaCannonLines, graphics);
                }

                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.plasmaCannonLines, graphics);
                }
            } else if (GameScreen.currentLevel == 4) {
                if (selectorThree != null && selectorThree.imageIndex == 0) {
                    selectorThree.paintItem(graphics);
                    drawMessage(scoreC, BattleDialogue.firepowerLines, graphics);
                }

                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.firepowerLines, graphics);
                }
            } else if (GameScreen.currentLevel == 5) {
                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.blueRamLines, graphics);
                }
            } else if(GameScreen.currentLevel == 6) {
                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.enemyFirepowerLines, graphics);
                }
            }else if(GameScreen.currentLevel == 7){
                if (selectorThree != null && selectorThree.imageIndex == 0) {
                    selectorThree.paintItem(graphics);
                    drawMessage(scoreC, BattleDialogue.missileLines, graphics);
                }

                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.missileLines, graphics);
                }
            }else if(GameScreen.currentLevel == 8){
                if (selectorThree != null && selectorThree.imageIndex == 0) {
                    selectorThree.paintItem(graphics);
                    drawMessage(scoreC, BattleDialogue.blockadeLines, graphics);
                }
            } else if(GameScreen.currentLevel == 9){
                if (selectorFour != null && selectorFour.imageIndex == 0) {
                    selectorFour.paintItem(graphics);
                    drawMessage(scoreD, BattleDialogue.satelliteLines, graphics);
                }
                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.satelliteLines, graphics);
                }

            }else if(GameScreen.currentLevel == 10){
                if (selectorFour != null && selectorFour.imageIndex == 0) {
                    selectorFour.paintItem(graphics);
                    drawMessage(scoreD, BattleDialogue.mainlandLines, graphics);
                }
            }else if(GameScreen.currentLevel == 11){
                if (selectorThree != null && selectorThree.imageIndex == 0) {
                    selectorThree.paintItem(graphics);
                    drawMessage(scoreC, BattleDialogue.radarLines, graphics);
                }

                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.radarLines, graphics);
                }
            }else if(GameScreen.currentLevel == 12){
                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.reserveLines, graphics);
                }
            } else if(GameScreen.currentLevel == 13){
                if (selectorFour != null && selectorFour.imageIndex == 0) {
                    selectorFour.paintItem(graphics);
                    drawMessage(scoreD, BattleDialogue.bomberLines, graphics);
                }
                if (selectorOne != null && selectorOne.imageIndex == 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.bomberLines, graphics);
                }
            } else if(GameScreen.currentLevel == 14){
                if (selectorFour != null && selectorFour.imageIndex == 0) {
                    selectorFour.paintItem(graphics);
                    drawMessage(scoreD, BattleDialogue.roseLines, graphics);
                }
            }else if(GameScreen.currentLevel == 15){
                if (selectorFour != null && selectorFour.imageIndex == 0) {
                    selectorFour.paintItem(graphics);
                    drawMessage(scoreD, BattleDialogue.empLines, graphics);
                }
            }
        } else if (mode == 1) {
            // Every mode 1 level also tests a score before drawing. In levels 1, 2, 3, 4, 6 and 8
            // the final update step pushes that score past the test, so no text shows once the
            // level has ended; level 1's end step sets scoreA to 5, which fails scoreA <= 3. In
            // the other levels the end step leaves the tested score as it was, so the test still
            // passes.
            if (GameScreen.currentLevel == 1) {
                if(scoreA <= 3) {
                    if (selectorThree != null && selectorThree.imageIndex == 0) {
                        selectorThree.paintItem(graphics);
                        drawMessage(scoreC, BattleDialogue.reinforcementLines, graphics);
                    }

                    if (selectorOne != null && selectorOne.imageIndex == 0) {
                        selectorOne.paintItem(graphics);
                        drawMessage(scoreA, BattleDialogue.reinforcementLines, graphics);
                    }
                }

            } else if (GameScreen.currentLevel == 2) {
                if(scoreA <= 1) {
                    if (selectorThree != null && selectorThree.imageIndex == 0) {
                        selectorThree.paintItem(graphics);
                        drawMessage(scoreC, BattleDialogue.defenseLines, graphics);
                    }

                    if (selectorOne != null && selectorOne.imageIndex == 0) {
                        selectorOne.paintItem(graphics);
                        drawMessage(scoreA, BattleDialogue.defenseLines, graphics);
                    }
                }
            } else if (GameScreen.currentLevel == 3) {
                if (selectorOne != null && selectorOne.imageIndex == 0 && scoreA <= 0) {
                    selectorOne.paintItem(graphics);
                    drawMessage(scoreA, BattleDialogue.regroupLines, graphics);
                }
            } else if (GameScreen.currentLevel == 4) {
                if(scoreC <= 2) {
                    if (selectorThree != null && selectorThree.imageIndex == 0) {
                        selectorThree.paintItem(graphics);
                        drawMessage(scoreC, BattleDialogue.torpedoLines, graphics);
                    }

                    if (selectorOne != null && selectorOne.imageIndex == 0) {
                        selectorOne.paintItem(graphics);
                        drawMessage(scoreA, BattleDialogue.torpedoLines, graphics);
                    }
                }
            } else if (GameScreen.currentLevel == 5) {
                if(scoreA < 2) {
                    if (selectorThree != null && selectorThree.imageIndex == 0) {
                        selectorThree.paintItem(graphics);
                        drawMessage(scoreC, BattleDialogue.fastEnemyLines, graphics);
                    }

                    if (selectorOne != null && selectorOne.imageIndex == 0) {
                        selectorOne.paintItem(graphics);
                        drawMessage(scoreA, BattleDialogue.fastEnemyLines, graphics);
                    }
                }
            } else if(GameScreen.currentLevel == 6) {
                if(scoreA < 3) {
                    if (selectorThree != null && selectorThree.imageIndex == 0) {
                        selectorThree.paintItem(graphics);
                        drawMessage(scoreC, BattleDialogue.nextPointLines, graphics);
                    }

                    if (selectorOne != null && selectorOne.imageIndex == 0) {
                        selectorOne.paintItem(graphics);
                        drawMessage(scoreA, BattleDialogue.nextPointLines, graphics);
                    }
                }
            }else if(GameScreen.currentLevel == 7){
                if (selectorThree != null && selectorThree.imageIndex == 0 && scoreC <= 0) {
                    selectorThree.paintItem(graphics);
                    drawMessage(scoreC, BattleDialogue.approachLines, graphics);
                }
            }else if(GameScreen.currentLevel == 8){
                // Three selectors share signalLines; with scores seeded at 0, 1 and 2, each
                // visible one shows the next line in turn, and scoreA reaching 6 hides all three.
                if(scoreA <= 4) {
                    if (selectorThree != null && selectorThree.imageIndex == 0) {
                        selectorThree.paintItem(graphics);
                        drawMessage(scoreC, BattleDialogue.signalLines, graphics);
                    }
                    if (selectorFour != null && selectorFour.imageIndex == 0) {
                        selectorFour.paintItem(graphics);
                        drawMessage(scoreD, BattleDialogue.signalLines, graphics);
                    }
                    if (selectorOne != null && selectorOne.imageIndex == 0) {
                        selectorOne.paintItem(graphics);
                        drawMessage(scoreA, BattleDialogue.signalLines, graphics);
                    }
                }
            } else if(GameScreen.currentLevel == 9){
                if (selectorFour != null && selectorFour.imageIndex == 0 && scoreD <= 0) {
                    selectorFour.paintItem(graphics);
                    drawMessage(scoreD, BattleDialogue.acknowledgeLines, graphics);
                }
            }else if(GameScreen.currentLevel == 10){
                if(scoreD < 2) {
                    if (selectorOne != null && selectorOne.imageIndex == 0) {
                        selectorOne.paintItem(graphics);
                        drawMessage(scoreA, BattleDialogue.islandLines, graphics);
                    }
                    if (selectorFour != null && selectorFour.imageIndex == 0) {
                        selectorFour.paintItem(graphics);
                        drawMessage(scoreD, BattleDialogue.islandLines, graphics);
                    }
                }
            }else if(GameScreen.currentLevel == 11){
                if(scoreD < 2) {
                    if (selectorOne != null && selectorOne.imageIndex == 0) {
                        selectorOne.paintItem(graphics);
                        drawMessage(scoreA, BattleDialogue.centerIslandLines, graphics);
                    }
                    if (selectorFour != null && selectorFour.imageIndex == 0) {
                        selectorFour.paintItem(graphics);
                        drawMessage(scoreD, BattleDialogue.centerIslandLines, graphics);
                    }
                }
            }else if(GameScreen.currentLevel == 12){
                if(scoreD < 2) {
                    if (selectorOne != null && selectorOne.imageIndex == 0) {
                        selectorOne.paintItem(graphics);
                        drawMessage(scoreA, BattleDialogue.vanguardLines, graphics);
                    }
                    if (selectorFour != null && selectorFour.imageIndex == 0) {
                        selectorFour.paintItem(graphics);
                        drawMessage(scoreD, BattleDialogue.vanguardLines, graphics);
                    }
                }
            } else if(GameScreen.currentLevel == 13){
                if(scoreD < 2) {
                    if (selectorOne != null && selectorOne.imageIndex == 0) {
                        selectorOne.paintItem(graphics);
                        drawMessage(scoreA, BattleDialogue.smallIslandLines, graphics);
                    }
                    if (selectorFour != null && selectorFour.imageIndex == 0) {
                        selectorFour.paintItem(graphics);
                        drawMessage(scoreD, BattleDialogue.smallIslandLines, graphics);
                    }
                }
            }else if(GameScreen.currentLevel == 14){
                if (selectorFour != null && selectorFour.imageIndex == 0 && scoreD < 2) {
                    selectorFour.paintItem(graphics);
                    drawMessage(scoreD, BattleDialogue.flankLines, graphics);
                }
            }else if(GameScreen.currentLevel == 15){
                if (selectorOne != null && selectorOne.imageIndex == 0 && scoreA <= 0) {
                    selectorOne.paintItem(graphics);
                    // victoryLine is indexed by scoreA like the other arrays; level 15 only reads
                    // index 0, since update ends it while scoreA is 0.
                    drawMessage(scoreA, BattleDialogue.victoryLine, graphics);
                }
            }
        }



    }

    /**
     * Runs one dialogue step every 71 calls. A step hides the selector that just showed
     * (imageIndex 1), shows the next (0) and raises the score that indexes its line. Mode 0 ends a
     * level through onClosed. Other modes end one through deployLevel, reloadOnStart and
     * switchState(17), except level 15.
     */
    public final void update() {
        if (!Core.GameController.resized) {
            if (moveDelay > 0) {
                moveDelay--;
            } else {
                // Each level branch tests its selectors in a set order and acts on the first match
                // only, so each step makes at most one swap or one ending.
                if (mode == 0) {
                    if (GameScreen.currentLevel == 1) {
                        if (selectorTwo.imageIndex == 0 && scoreB < 5) {
                            scoreB += 2;
                            selectorTwo.imageIndex = 1;
                            selectorOne.imageIndex = 0;
                            if (scoreB >= 5) {
                                // Every mode 0 ending sets board.active before calling onClosed,
                                // so the flag is already true when onClosed runs.
                                GameScreen.board.active = true;
                                onClosed();
                            }
                        } else if (selectorOne.imageIndex == 0 && scoreA < 5) {
                            scoreA += 2;
                            selectorOne.imageIndex = 1;
                            selectorTwo.imageIndex = 0;
                        }
                    } else if (GameScreen.currentLevel == 2 || GameScreen.currentLevel == 4) {
                        if (selectorThree.imageIndex == 0 && scoreC <= 0) {
                            scoreC++;
                            selectorThree.imageIndex = 1;
                            selectorOne.imageIndex = 0;
                        } else if (selectorOne.imageIndex == 0 && scoreA < 2) {
                            GameScreen.board.active = true;
                            onClosed();
                        }
                    } else if(GameScreen.currentLevel == 3){
                        // From scoreC 0 and scoreA 1: step 1 sets scoreC to 2, step 2 sets scoreA
                        // to 2 and hands back to selectorThree, and step 3 sets scoreC to 4, which
                        // meets scoreC >= 4 and closes.
                        if (selectorThree.imageIndex == 0 && scoreC < 3) {
                            scoreC+=2;
                            selectorThree.imageIndex = 1;
                            selectorOne.imageIndex = 0;
                            if(scoreC >= 4){
                                GameScreen.board.active = true;
                                onClosed();
                            }
                        } else if (selectorOne.imageIndex == 0 && scoreA <= 1) {
                            scoreA++;
                            selectorThree.imageIndex = 0;
                            selectorOne.imageIndex = 1;
                        }
                    } else if(GameScreen.currentLevel == 5 || GameScreen.currentLevel == 6 || GameScreen.currentLevel == 12){
                        if (selectorOne.imageIndex == 0 && scoreA <= 0) {
                            GameScreen.board.active = true;
                            onClosed();
                        }
                    } else if(GameScreen.currentLevel == 7){
                        // Starting from 0, the first raise gives scoreC 2, which is below 3, so
                        // the close comes on the second raise to 4, after selectorOne's step in
                        // between.
                        if (selectorThree.imageIndex == 0 && scoreC < 3) {
                            scoreC+=2;
                            selectorOne.imageIndex = 0;
                            selectorThree.imageIndex = 1;
                            if(scoreC >= 3){
                                GameScreen.board.active = true;
                                onClosed();
                            }
                        } else if (selectorOne.imageIndex == 0 && scoreA < 2) {
                            scoreA++;
                            selectorOne.imageIndex = 1;
                            selectorThree.imageIndex = 0;
                        }
                    } else if(GameScreen.currentLevel == 8){
                        if (selectorThree.imageIndex == 0 && scoreC <= 0) {
                            GameScreen.board.active = true;
                            onClosed();
                        }
                    } else if(GameScreen.currentLevel == 9 || GameScreen.currentLevel == 13){
                        if (selectorFour.imageIndex == 0 && scoreD <= 0) {
                            scoreD++;
                            selectorFour.imageIndex = 1;
                            selectorOne.imageIndex = 0;
                        }else if (selectorOne.imageIndex == 0 && scoreA < 2) {
                            GameScreen.board.active = true;
                            onClosed();
                        }
                    } else if(GameScreen.currentLevel == 10 || GameScreen.currentLevel == 14 || GameScreen.currentLevel == 15){
                        if (selectorFour.imageIndex == 0 && scoreD <= 0) {
                            GameScreen.board.active = true;
                            onClosed();
                        }
                    } else if(GameScreen.currentLevel == 11){
                        if (selectorThree.imageIndex == 0 && scoreC <= 0) {
                            scoreC++;
                            selectorThree.imageIndex = 1;
                            selectorOne.imageIndex = 0;
                        }else if (selectorOne.imageIndex == 0 && scoreA < 2) {
                            GameScreen.board.active = true;
                            onClosed();
                        }
                    }
                } else {
                    // Mode 1 endings set board.active and reloadOnStart before switchState(17), so
                    // both are set when the state changes. Level 1 sets deployLevel to 2 outright,
                    // while every other level except 15 adds 1 to it.
                    if (GameScreen.currentLevel == 1) {
                        if (selectorOne.imageIndex == 0 && scoreA < 4) {
                            scoreA += 2;
                            selectorThree.imageIndex = 0;
                            selectorOne.imageIndex = 1;
                            // scoreA goes 1, 3, 5, and only the raise to 5 passes scoreA > 3.
                            if (scoreA > 3) {
                                System.out.println(">>>>Test DeployedMachine.iLevel>>>>>" + HitTest.deployLevel);
                                HitTest.deployLevel = 2;
                                GameScreen.board.active = true;
                                GameScreen.reloadOnStart = true;
                                switchState((short) 17);
                                System.out.println(">>>>>>>vao day na !>>>>>>");
                            }
                        } else if (selectorThree.imageIndex == 0 && scoreC < 3) {
                            scoreC+=2;
                            selectorOne.imageIndex = 0;
                            selectorThree.imageIndex = 1;
                        }
                    } else if(GameScreen.currentLevel == 2){
                        if (selectorThree.imageIndex == 0 && scoreC <= 0) {
                            scoreC++;
                            selectorOne.imageIndex = 0;
                            selectorThree.imageIndex = 1;
                        } else if (selectorOne.imageIndex == 0 && scoreA < 2) {
                            // The raise and the ending fall on one step: scoreA moves from 1 to 2
                            // and the level ends at once, with no selector swap.
                            scoreA++;
                            if(scoreA >= 2) {
                                HitTest.deployLevel++;
                                GameScreen.board.active = true;
                                GameScreen.reloadOnStart = true;
                                switchState((short) 17);
                            }
                        }
                    } else if(GameScreen.currentLevel == 3) {
                        if (selectorOne.imageIndex == 0 && scoreA <= 0) {
                            scoreA++;
                            // scoreA > 0 holds right after raising from 0, so level 3 ends on its
                            // first step.
                            if (scoreA > 0) {
                                HitTest.deployLevel ++;
                                GameScreen.board.active = true;
                                GameScreen.reloadOnStart = true;
                                switchState((short) 17);
                            }
                        }
                    } else if(GameScreen.currentLevel == 4){
                        if (selectorThree.imageIndex == 0 && scoreC < 3) {
                            scoreC+=2;
                            selectorOne.imageIndex = 0;
                            selectorThree.imageIndex = 1;
                            if(scoreC >= 3){
                                HitTest.deployLevel++;
                                GameScreen.board.active = true;
                                GameScreen.reloadOnStart = true;
                                switchState((short) 17);
                            }
                        } else if (selectorOne.imageIndex == 0 && scoreA < 2) {
                            scoreA++;
                            selectorOne.imageIndex = 1;
                            selectorThree.imageIndex = 0;
                        }
                    } else if(GameScreen.currentLevel == 5){
                        if (selectorThree.imageIndex == 0 && scoreC <= 0) {
                            scoreC++;
                            selectorOne.imageIndex = 0;
                            selectorThree.imageIndex = 1;
                        } else if (selectorOne.imageIndex == 0 && scoreA < 2 && scoreC > 0) {
                            HitTest.deployLevel++;
                            GameScreen.board.active = true;
                            GameScreen.reloadOnStart = true;
                            switchState((short) 17);
                        }
                    } else if(GameScreen.currentLevel == 6){
                        if(selectorOne.imageIndex == 0 && scoreA < 3) {
                            scoreA += 2;
                            selectorOne.imageIndex = 1;
                            selectorThree.imageIndex = 0;
                            // This end test reads scoreC, not scoreA: the step that raises scoreA
                            // to 4 ends the level only because selectorThree's step has already
                            // taken scoreC from 1 to 2.
                            if(scoreC >= 2){
                                HitTest.deployLevel++;
                                GameScreen.board.active = true;
                                GameScreen.reloadOnStart = true;
                                switchState((short) 17);
                            }
                        } else if(selectorThree.imageIndex == 0 && scoreC < 2) {
                            scoreC++;
                            selectorOne.imageIndex = 0;
                            selectorThree.imageIndex = 1;
                        }
                    } else if(GameScreen.currentLevel == 7){
                        // Holds only when scoreC is exactly 0, which init sets for this level, so
                        // the level ends on the first step.
                        if (selectorThree.imageIndex == 0 && scoreC <= 0 && scoreC >= 0) {
                            HitTest.deployLevel++;
                            GameScreen.board.active = true;
                            GameScreen.reloadOnStart = true;
                            switchState((short) 17);
                        }
                    } else if(GameScreen.currentLevel == 8){
                        // selectorThree's step runs once, taking scoreC from 0 to 1; after that
                        // selectorFour and selectorOne alternate, and every step sets all three
                        // imageIndex values so that exactly one of those three is 0.
                        if (selectorThree.imageIndex == 0 && scoreC <= 0) {
                            scoreC++;
                            selectorThree.imageIndex = 1;
                            selectorFour.imageIndex = 0;
                            selectorOne.imageIndex = 1;
                        } else if (selectorFour.imageIndex == 0 && scoreD < 4) {
                            scoreD+=2;
                            selectorThree.imageIndex = 1;
                            selectorFour.imageIndex = 1;
                            selectorOne.imageIndex = 0;
                        } else if(selectorOne.imageIndex == 0 && scoreA < 5){
                            scoreA+=2;
                            selectorThree.imageIndex = 1;
                            selectorFour.imageIndex = 0;
                            selectorOne.imageIndex = 1;
                            // scoreA goes 2, 4, 6, and only the raise to 6 passes scoreA > 4.
                            if(scoreA > 4){
                                HitTest.deployLevel++;
                                GameScreen.board.active = true;
                                GameScreen.reloadOnStart = true;
                                switchState((short) 17);
                            }
                        }
                    }  else if(GameScreen.currentLevel == 9 || GameScreen.currentLevel == 14){
                        // Levels 9 and 14 end on the first step while scoreD is 0.
                        if (selectorFour.imageIndex == 0 && scoreD <= 0) {
                            HitTest.deployLevel++;
                            GameScreen.board.active = true;
                            GameScreen.reloadOnStart = true;
                            switchState((short) 17);
                        }
                    } else if(GameScreen.currentLevel == 10 || GameScreen.currentLevel == 11 || GameScreen.currentLevel == 12 || GameScreen.currentLevel == 13){
                        // scoreA moving from 0 to 1 hands over to selectorFour; the next step ends
                        // the level while scoreD is still the 1 that init seeds.
                        if (selectorOne.imageIndex == 0 && scoreA <= 0) {
                            scoreA++;
                            selectorOne.imageIndex = 1;
                            selectorFour.imageIndex = 0;
                        }else if (selectorFour.imageIndex == 0 && scoreD < 2) {
                            HitTest.deployLevel++;
                            GameScreen.board.active = true;
                            GameScreen.reloadOnStart = true;
                            switchState((short) 17);
                        }
                    } else if(GameScreen.currentLevel == 15){
                        // The last level finishes through campaignFinished and onClosed instead
                        // of switching state.
                        if (selectorOne.imageIndex == 0 && scoreA <= 0) {
                            GameScreen.campaignFinished = true;
                            onClosed();
                        }
                    }
                }
                // The reset follows every step attempt, including those where no branch matched,
                // as with an unlisted level, so such levels just idle through 71-call cycles.
                moveDelay = 70;
            }
        }
    }

    /**
     * Wraps texts[index] to 220 pixels, 10 narrower than the panel on each side, and draws each
     * wrapped line at x = screenWidth / 2, moving down by the font height. index has to lie within
     * texts.
     */
    private void drawMessage(int index, String[] texts, Graphics graphics) {
        // The wrap is redone on every paint call, and its result replaces wrappedLines.
        this.wrappedLines = Core.GameController.instance.mediumFont.wrapText(texts[index], 220);

        // Reset vị trí Y để vẽ lại mỗi frame
        textY = textTop;

        // Duyệt qua các dòng văn bản
        for (int line = 0; line < this.wrappedLines.length; line++) {
            // A line whose y falls outside the panel is skipped but still advances textY, so a
            // long message is cut at the bottom rather than drawn over the frame. Tall screens
            // accept y strictly between 55 and 205; starting from 65, a font 20 pixels high fits
            // lines at 65 through 185, seven in all.
            if (Core.GameController.screenHeight > 320) {
                if (textY > 55 && textY < 205) {
                    drawText(graphics, this.wrappedLines[line], Core.GameController.screenWidth / 2, textY + 2, 2, 0xffffff);
                }
                textY += Core.GameController.instance.mediumFont.height;
            } else {
                // Short screens accept y from screenHeight / 2 - 105 up to, but not including,
                // screenHeight / 2 + 45, which at height 320 is 55 to 204, the same band as the
                // tall test except for row 55 itself.
                if (textY >= (Core.GameController.screenHeight / 2 - 75 - 30)
                        && textY < (Core.GameController.screenHeight / 2 + 75 - 22 - 8)) {
                    drawText(graphics, this.wrappedLines[line], Core.GameController.screenWidth / 2, textY + 2, 2, 0xffffff);
                }
                textY += Core.GameController.instance.mediumFont.height;
            }
        }
    }
}
