/*
 * Runs the battle screen. init loads the images, builds the shared BattleScreen board and restores
 * progress from the shared save record. After that, update sends input to the board or opens the
 * menu and shop states, and paint draws the board, the HUD and the touch buttons. The static
 * fields hold the level, score, money and end-of-game flags that other screens also read. When
 * gameLost or campaignFinished is set, update saves progress and hands the score to the score
 * screen. show registers touch regions whose ids onPress and onRelease turn into board moves or
 * into keys 19 and 20, which update reads.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Core.GameCanvas {

    /**
     * update sets this during a reload pass once currentLevel equals maxLevel; with gameLost it
     * sends the next update into the end-of-game branch.
     */
    public static boolean campaignFinished;
    public static boolean gameLost;
    /**
     * While set, update skips input and board steps. The constructors use it to save and resume,
     * and init clears it.
     */
    public static boolean reloadOnStart;
    /**
     * Also sizes levelScores to maxLevel + 1 entries, 16 with the value 15.
     */
    public static int maxLevel = 15;
    public static int currentScore;
    public static int currentLevel = 1;
    public static int money = 100;
    private Image inImage;
    /**
     * The level to start from when it is greater than zero.
     */
    private int forcedLevel;
    /**
     * paint draws this only when the computer and player terrain indexes are equal.
     */
    public static Image backgroundImage;
    /**
     * Loaded only when the terrains differ; paint in this class does not draw it.
     */
    public static Image altBackgroundImage;
    /**
     * Five control images indexed 0 to 4. This is null before init and after release, and show and
     * paint test for that.
     */
    private Image[] buttonImages;
    public static BattleScreen board;
    /**
     * Top seven scores in descending order, kept by insertScore and read and written with the
     * progress record.
     */
    private int[] scores = new int[7];
    private boolean freshStart = true;
    public boolean menuOpen = false;
    public boolean shopOpen = false;
    /**
     * Score reached per level at index level - 1; loadProgress uses it to restore currentScore.
     */
    private int[] levelScores = new int[GameScreen.maxLevel + 1];
    private boolean touched;
    /**
     * Set while the rotation message is shown, so the first normal paint afterwards rebuilds the
     * board markers.
     */
    private boolean rotationWarned;

    /**
     * Mode 6 continues a game instead of starting fresh; with reloadOnStart set the current state
     * is written to storage and the level is taken from HitTest.deployLevel.
     */
    public GameScreen(int mode) {
        if (mode == 6) {
            freshStart = false;
            if (GameScreen.reloadOnStart) {
                System.out.println(">>>>>1: vao day ne!!!!!!!!!!!!!!!!!!!!>>>>>");
                // saveState and resumeGame run before init, so board must already be set by
                // an earlier screen or resumeGame fails on it.
                saveState();
                resumeGame();
                forcedLevel = HitTest.deployLevel;
            }
        } else {
            freshStart = true;
        }
        currentLevel = 1;
        currentScore = 0;
    }

    /**
     * Works like the other constructor but also treats mode 24 as a continue and takes level as
     * the forced start level; a reload replaces that level with HitTest.deployLevel.
     */
    public GameScreen(int mode, int level) {
        forcedLevel = level;
        if (mode == 24 || mode == 6) {
            freshStart = false;
            if (GameScreen.reloadOnStart) {
                System.out.println(">>>>>2: vao day ne!!!!!!!!!!!!!!!!!!!!>>>>>");
                saveState();
                resumeGame();
                forcedLevel = HitTest.deployLevel;
            }
        } else {
            freshStart = true;
        }
        // This runs after saveState has used the old currentLevel and currentScore; init and
        // loadProgress pick the real level later.
        currentLevel = 1;
        currentScore = 0;
    }

    /**
     * Order matters. The statics and score arrays are reset first, then the images are loaded if
     * needed, and the board is built before loadProgress, which calls board.resetGame on it.
     */
    public final void init() {
        Core.KeyMap.clearKeys();
        currentLevel = 1;
        campaignFinished = false;
        gameLost = false;
        reloadOnStart = false;
        currentScore = 0;
        for (int i = 0; i < scores.length; ++i) {
            scores[i] = 0;
        }
        for (int i = 0; i < levelScores.length; ++i) {
            levelScores[i] = 0;
        }

        // Images are loaded once and survive later resets until release clears them; an
        // IOException leaves the remaining images unloaded.
        if (inImage == null) {
            try {
                inImage = Image.createImage("/in.png");
                Image.createImage("/out.png");
                backgroundImage = Image.createImage("/bg" + SeaLandScreen.selectedIndex + ".png");
                System.out.println(">>>>>-------SelectBackground.iIndexBackComputer------->>>>>>" + SeaLandScreen.computerTerrain);
                // The computer background is loaded only when it differs from the player's, and
                // release uses the same test before dropping it.
                if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
                    altBackgroundImage = Image.createImage("/bg" + SeaLandScreen.computerTerrain + ".png");
                }
                buttonImages = new Image[5];
                for (int i = 0; i < 5; ++i) {
                    buttonImages[i] = Image.createImage("/Button/" + i + ".png");
                }
            } catch (IOException ex) {
                IOException error = ex;
                ex.printStackTrace();
            }
        }
        board = new BattleScreen(this);
        loadProgress(freshStart);
        // The dialogue after a win deploys the level after this one.
        HitTest.deployLevel = currentLevel;
        relayout();
        audio.playBackground(0, -1);
        touched = false;
        rotationWarned = false;
    }

    /**
     * Clears the end flags, resets the board state and re-registers the touch regions. It uses
     * whatever static board an earlier init left.
     */
    private void resumeGame() {
        campaignFinished = false;
        gameLost = false;
        board.initState();
        show();
    }

    @Override
    public final void relayout() {
        setScreenArea(320, 260, !Core.GameController.hasPointerEvents ? 20 : 0);
    }

    @Override
    public final void release() {
        // Nulling inImage makes the next init load every image again.
        inImage = null;
        backgroundImage = null;
        if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
            altBackgroundImage = null;
        }
        board.release();
        for (int i = 0; i < 5; ++i) {
            buttonImages[i] = null;
        }
        buttonImages = null;
    }

    @Override
    public final void onDrag(int x, int y) {
    }

    @Override
    public final void onRelease(int x, int y) {
    }

    @Override
    public final void onPress(int keyCode, int extra1, int extra2) {
        // While the screen is rotated, touch input is ignored, and paint shows only the rotation
        // message.
        if (Core.GameController.resized) {
            return;
        }
        // From the first key press on, the on-screen buttons are drawn
        touched = true;

        if (!touched || board == null) {
            return;
        }
        // Ids 101 to 105 are the direction and fire regions that show registers.
        switch (keyCode) {
            case 101:
                System.out.println(">>>>>Click left button>>>>>>>");
                board.moveLeft();
                break;
            case 102:
                board.moveRight();
                break;
            case 103:
                board.moveUp();
                break;
            case 104:
                board.moveDown();
                break;
            case 105:
                board.fire();
                break;
        }
    }

    @Override
    public final void onRelease(int keyCode, int extra1, int extra2) {
        if (Core.GameController.resized) {
            return;
        }
        // Ids 0 and 2 are the bottom corner regions from show. They become key 19 (shop) and key
        // 20 (menu), which update reads on its next call; key 19 is queued only on the player's
        // turn while the board is not busy.
        switch (keyCode) {
            case 0:
                if (board.playerTurn && !board.busy) {
                    Core.KeyMap.press(19);
                }
                break;
            case 2:
                Core.KeyMap.press(20);
                break;
        }
    }

    public final void show() {
        // Touch regions are registered only on devices with pointer events.
        if (!Core.GameController.hasPointerEvents) {
            return;
        }
        Core.ButtonBar.clear();
        // The corner buttons sit at y 250 on tall screens; otherwise they sit 70 above the bottom,
        // for example at y 170 when screenHeight is 240.
        if (Core.GameController.screenHeight > 320) {
            Core.ButtonBar.add(2, Core.GameController.screenWidth - 50, 250, 50, 50);
            Core.ButtonBar.add(0, 0, 250, 50, 50);
        } else {
            Core.ButtonBar.add(2, Core.GameController.screenWidth - 50, Core.GameController.screenHeight - 70, 50, 50);
            Core.ButtonBar.add(0, 0, Core.GameController.screenHeight - 70, 50, 50);
        }
        Core.ButtonBar.add(100, 0, Core.GameController.screenHeight / 2, 50, 50);
        if (buttonImages != null) {
            // In landscape the five controls are stacked down the right edge; in portrait they
            // form a row along the top around screenWidth / 2.
            if (Core.GameController.screenWidth > Core.GameController.screenHeight) {
                Core.ButtonBar.add(101, Core.GameController.screenWidth - buttonImages[0].getWidth(), 7, buttonImages[0].getWidth(), buttonImages[0].getHeight());
                Core.ButtonBar.add(102, Core.GameController.screenWidth - buttonImages[2].getWidth(), buttonImages[2].getHeight() + buttonImages[2].getHeight() / 4 + 7, buttonImages[0].getWidth(), buttonImages[0].getHeight());
                Core.ButtonBar.add(103, Core.GameController.screenWidth - buttonImages[1].getWidth(), 3 * buttonImages[1].getHeight() - buttonImages[1].getHeight() / 2 + 7, buttonImages[1].getWidth(), buttonImages[1].getHeight());
                Core.ButtonBar.add(104, Core.GameController.screenWidth - buttonImages[3].getWidth(), 4 * buttonImages[3].getHeight(), buttonImages[3].getWidth(), buttonImages[3].getHeight());
                Core.ButtonBar.add(105, Core.GameController.screenWidth - buttonImages[4].getWidth() - 3, Core.GameController.screenHeight - buttonImages[4].getHeight() - 3, buttonImages[4].getWidth(), buttonImages[4].getHeight());
            } else if (buttonImages != null) {
                Core.ButtonBar.add(101, Core.GameController.screenWidth / 2 - 3 * buttonImages[0].getWidth(), 3, buttonImages[4].getWidth(), buttonImages[4].getHeight());
                Core.ButtonBar.add(102, Core.GameController.screenWidth / 2 - 2 * buttonImages[2].getWidth() + buttonImages[2].getWidth() / 4, 3, buttonImages[4].getWidth(), buttonImages[4].getHeight());
                Core.ButtonBar.add(103, Core.GameController.screenWidth / 2 + buttonImages[2].getWidth() / 2 + buttonImages[2].getWidth() / 4, 3, buttonImages[4].getWidth(), buttonImages[4].getHeight());
                Core.ButtonBar.add(104, Core.GameController.screenWidth / 2 + 2 * buttonImages[0].getWidth(), 3, buttonImages[4].getWidth(), buttonImages[4].getHeight());
                Core.ButtonBar.add(105, Core.GameController.screenWidth / 2 - buttonImages[4].getWidth() / 2, 3, buttonImages[4].getWidth(), buttonImages[4].getHeight());
            }
        }
    }

    @Override
    public final void paint(Graphics g) {
        // Anchor 20 is TOP|LEFT in MIDP, so the background's corner is placed at the saved scroll
        // offset.
        g.setColor(0);
        g.fillRect(0, 0, Core.GameController.screenWidth, Core.GameController.screenHeight);
        if (SeaLandScreen.computerTerrain == SeaLandScreen.selectedIndex) {
            g.drawImage(backgroundImage, BattleScreen.savedOffsetX, BattleScreen.savedOffsetY, 20);
        }
        // While rotated, only the warning is drawn. The view is also re-centred on cell (5,5) so
        // the board is in place once rotation ends.
        if (Core.GameController.resized) {
            g.setColor(0);
            g.fillRect(0, 0, Core.GameController.screenWidth, Core.GameController.screenHeight);
            drawText(g, "Game không hỗ trợ xoay màn hình", Core.GameController.screenWidth >> 1, Core.GameController.screenHeight >> 1, 2, 16711680);
            rotationWarned = true;
            BattleScreen battle = GameScreen.board;
            GameScreen.board.mapOffsetY = 0;
            battle.mapOffsetX = 0;
            GameScreen.board.col = 5;
            GameScreen.board.row = 5;
            int mapX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (GameScreen.board.col + GameScreen.board.row) + BattleBoard.cellSize;
            int mapY = BattleBoard.boardX + 110 - 10 - BattleBoard.cellGap * (GameScreen.board.col - GameScreen.board.row) + BattleBoard.cellGap;
            // The horizontal offset is clamped to the range screenWidth - 480 to 0. With a
            // screenWidth of 320 and a raw value of -200, it becomes -160.
            if ((BattleScreen.savedOffsetX = Core.GameController.screenWidth / 2 - mapX) >= 0) {
                BattleScreen.savedOffsetX = 0;
            } else if (BattleScreen.savedOffsetX < Core.GameController.screenWidth - 480) {
                BattleScreen.savedOffsetX = Core.GameController.screenWidth - 480;
            }
            // The vertical offset is clamped to the range screenHeight - 320 to 0; for example, a
            // screenHeight of 240 gives a floor of -80.
            if ((BattleScreen.savedOffsetY = Core.GameController.screenHeight / 2 - mapY) <= 0) {
                if (BattleScreen.savedOffsetY < Core.GameController.screenHeight - 320) {
                    BattleScreen.savedOffsetY = Core.GameController.screenHeight - 320;
                }
                return;
            }
            BattleScreen.savedOffsetY = 0;
            return;
        }
        // On the first normal frame after the warning, the board's markers are rebuilt, or a new
        // BattleBoard is created if there is none.
        if (rotationWarned) {
            if (GameScreen.board.board == null) {
                GameScreen.board.board = new BattleBoard();
            } else {
                GameScreen.board.board.createMarkers();
            }
            rotationWarned = false;
        }
        GameScreen.board.render(g);
        // The board is drawn inside the game area, and drawSoftKeyOverlay then widens the clip to
        // the full screen so the HUD can draw outside it.
        g.setClip(areaX, areaY, areaWidth, areaHeight);
        drawSoftKeyOverlay(g);
        Graphics textGraphics2 = g;
        GameScreen scoreScreen = this;
        // Tall screens use fixed HUD rows near y 263, while shorter screens place them relative to
        // the bottom edge.
        if (Core.GameController.screenHeight > 320) {
            drawBigText(textGraphics2, new StringBuffer().append("").append(currentScore).toString(), Core.GameController.screenWidth - 37, 263, 1, 9981455);
            drawBigText(textGraphics2, new StringBuffer().append("$").append(money).toString(), 36, 263, 0, 9981455);
            // The level label is hidden while the menu or shop is open.
            if (!scoreScreen.menuOpen && !scoreScreen.shopOpen) {
                drawText(textGraphics2, "Màn ", Core.GameController.screenWidth / 2 - 3, 268, 2, 266231);
                drawText(textGraphics2, new StringBuffer().append("").append(currentLevel).toString(), Core.GameController.screenWidth / 2 + 17, 268, 0, 266231);
            }
        } else {
            drawBigText(textGraphics2, new StringBuffer().append("").append(currentScore).toString(), Core.GameController.screenWidth - 37, Core.GameController.screenHeight - 57, 1, 9981455);
            drawBigText(textGraphics2, new StringBuffer().append("$").append(money).toString(), 34, Core.GameController.screenHeight - 57, 0, 9981455);
            if (!scoreScreen.menuOpen && !scoreScreen.shopOpen) {
                drawText(textGraphics2, "Màn ", Core.GameController.screenWidth / 2 - 3, Core.GameController.screenHeight - 52, 2, 266231);
                drawText(textGraphics2, new StringBuffer().append("").append(currentLevel).toString(), Core.GameController.screenWidth / 2 + 17, Core.GameController.screenHeight - 52, 0, 266231);
            }
        }
        // Anchor 3 is HCENTER|VCENTER, so these coordinates are image centres, while the ButtonBar
        // regions in show use top-left corners.
        if (touched) {
            Graphics buttonGraphics = g;
            GameScreen buttonScreen = this;
            buttonGraphics.setColor(854262);
            if (buttonScreen.buttonImages != null) {
                if (Core.GameController.screenWidth > Core.GameController.screenHeight) {
                    buttonGraphics.drawImage(buttonScreen.buttonImages[0], Core.GameController.screenWidth - buttonScreen.buttonImages[0].getWidth() / 2, buttonScreen.buttonImages[0].getHeight() / 2 + 7, 3);
                    buttonGraphics.drawImage(buttonScreen.buttonImages[2], Core.GameController.screenWidth - buttonScreen.buttonImages[2].getWidth() / 2, 2 * buttonScreen.buttonImages[2].getHeight() - buttonScreen.buttonImages[2].getHeight() / 4 + 7, 3);
                    buttonGraphics.drawImage(buttonScreen.buttonImages[1], Core.GameController.screenWidth - buttonScreen.buttonImages[1].getWidth() / 2, 3 * buttonScreen.buttonImages[1].getHeight() + 7, 3);
                    buttonGraphics.drawImage(buttonScreen.buttonImages[3], Core.GameController.screenWidth - buttonScreen.buttonImages[3].getWidth() / 2, 4 * buttonScreen.buttonImages[3].getHeight() + buttonScreen.buttonImages[3].getHeight() / 4 + 7, 3);
                    buttonGraphics.drawImage(buttonScreen.buttonImages[4], Core.GameController.screenWidth - buttonScreen.buttonImages[4].getWidth() / 2 - 3, Core.GameController.screenHeight - buttonScreen.buttonImages[4].getHeight() / 2 - 3, 3);
                } else {
                    buttonGraphics.drawImage(buttonScreen.buttonImages[4], Core.GameController.screenWidth / 2, buttonScreen.buttonImages[4].getHeight() / 2 + 3, 3);
                    buttonGraphics.drawImage(buttonScreen.buttonImages[0], Core.GameController.screenWidth / 2 - 3 * buttonScreen.buttonImages[0].getWidth() + buttonScreen.buttonImages[0].getWidth() / 2, buttonScreen.buttonImages[4].getHeight() / 2 + 3, 3);
                    buttonGraphics.drawImage(buttonScreen.buttonImages[2], Core.GameController.screenWidth / 2 - buttonScreen.buttonImages[2].getWidth() - buttonScreen.buttonImages[2].getWidth() / 4, buttonScreen.buttonImages[4].getHeight() / 2 + 3, 3);
                    buttonGraphics.drawImage(buttonScreen.buttonImages[3], Core.GameController.screenWidth / 2 + 3 * buttonScreen.buttonImages[0].getWidth() - buttonScreen.buttonImages[0].getWidth() / 2, buttonScreen.buttonImages[4].getHeight() / 2 + 3, 3);
                    buttonGraphics.drawImage(buttonScreen.buttonImages[1], Core.GameController.screenWidth / 2 + buttonScreen.buttonImages[2].getWidth() + buttonScreen.buttonImages[2].getWidth() / 4, buttonScreen.buttonImages[4].getHeight() / 2 + 3, 3);
                }
            }
        }
    }

    private void drawSoftKeyOverlay(Graphics g) {
        g.setClip(0, 0, Core.GameController.screenWidth, Core.GameController.screenHeight);
    }

    @Override
    public final void update() {
        if (Core.GameController.resized) {
            return;
        }
        // Input and board steps run only while the game is neither over nor waiting on a reload.
        if (!gameLost && !campaignFinished && !reloadOnStart) {
            // Keys are cleared after the menu state is pushed, so one press opens it only once.
            if (Core.KeyMap.isPressed((short) 20) && !gameLost) {
                if (board != null) {
                    menuOpen = true;
                    pushState((short) 3);
                }
                Core.KeyMap.clearKeys();
            } else if (Core.KeyMap.isPressed((short) 19)) {
                // The shop opens only on the player's idle turn with no special attack, radar,
                // find or shield mode active.
                if (board != null && board.playerTurn && !board.busy && !board.torpedoMode && !board.useRocket && !board.spreadStrike && !board.findMode && !board.useRadar && !board.multiStrike && !board.shieldOn) {
                    shopOpen = true;
                    pushState((short) 25);
                }
                Core.KeyMap.clearKeys();
            } else if (!reloadOnStart) {
                board.update();
            }
        }
        // A lost game or the finished campaign saves progress and hands the score to the score
        // screen, whose showResult gets 0 for a loss and 1 for the finished campaign.
        if (gameLost || campaignFinished) {
            System.out.println(">>>>vao day ne!!!! Fou fou fou>>>>>");
            board.release();
            saveProgress();
            // switchState runs first so that currentState is the score screen that the casts below
            // expect.
            switchState((short) 12);
            if (gameLost) {
                ((ScoreSubmitScreen) Core.GameController.instance.currentState).showResult(0, currentScore);
            } else if (campaignFinished) {
                ((ScoreSubmitScreen) Core.GameController.instance.currentState).showResult(1, currentScore);
            }
            Core.KeyMap.clearKeys();
            return;
        }
        if (reloadOnStart) {
            // Setting campaignFinished here sends the next update into the end-of-game branch
            // above.
            if (currentLevel == maxLevel) {
                campaignFinished = true;
            }
            Core.KeyMap.clearKeys();
        }
    }

    /**
     * Inserts into the descending top list by shifting lower entries down and dropping the last
     * one. For example, inserting 40 into [50, 30, 0, ...] gives [50, 40, 30, 0, ...]. A score
     * equal to an entry goes after it, and a score no higher than any entry is dropped.
     */
    public final void insertScore(int score) {
        for (int i = 0; i < scores.length; ++i) {
            if (score > scores[i]) {
                for (int j = scores.length - 1; j > i; --j) {
                    scores[j] = scores[j - 1];
                }
                scores[i] = score;
                return;
            }
        }
    }

    /**
     * Stores the current score in its level slot, then writes the level scores and the level about
     * to be played, which level select then opens; currentLevel must be at least 1.
     */
    private void saveState() {
        Core.SaveRecord record = Core.GameController.instance.saveRecord;
        GameScreen self = this;
        levelScores[currentLevel - 1] = currentScore;
        if (record.open(true)) {
            int size = 1;
            for (int i = 0; i < scores.length; ++i) {
                size += 4;
            }
            record.writeHeader(size, (byte) 7);
            for (int i = 0; i < self.levelScores.length; ++i) {
                record.writeInt(self.levelScores[i]);
            }
            record.writeInt(HitTest.deployLevel);
            record.close();
        }
    }

    /**
     * Writes a flag, the top scores, the level scores and then the level to resume.
     */
    public final void saveProgress() {
        Core.SaveRecord record;
        if ((record = Core.GameController.instance.saveRecord).open(true)) {
            int size = 0;
            // A finished or lost game, or an untouched first level, counts as a reset, which zeros
            // the level scores and stores level 1.
            boolean reset = campaignFinished || gameLost || currentLevel == 1 && currentScore == 0;
            boolean resetLevel = reset;
            boolean resetFlag = reset;
            if (reset) {
                for (int i = 0; i < levelScores.length; ++i) {
                    levelScores[i] = 0;
                }
            }

            record.writeBoolean(resetFlag);
            ++size;
            int i;
            for (i = 0; i < scores.length; ++i) {
                record.writeInt(scores[i]);
                size += 4;
            }

            for (i = 0; i < levelScores.length; ++i) {
                record.writeInt(levelScores[i]);
                size += 4;
            }

            // The size covers one flag byte plus four bytes per int: 1 + 7*4 + 16*4 + 4 = 97 when
            // maxLevel is 15.
            record.writeHeader(size += 4, (byte) 7);
            record.writeInt(resetLevel ? 1 : currentLevel);
            record.close();
        }
    }

    /**
     * Reads the flag, top scores and level scores, then one skipped int, then the level. A fresh
     * start skips reading the level, starts at 1 and writes true back to the record.
     */
    private void loadProgress(boolean freshStart) {
        Core.SaveRecord record;
        if ((record = Core.GameController.instance.saveRecord).open(false)) {
            record.readBoolean();
            for (int i = 0; i < scores.length; ++i) {
                scores[i] = record.readInt();
            }
            for (int i = 0; i < levelScores.length; ++i) {
                levelScores[i] = record.readInt();
            }
            record.readInt();
            if (freshStart) {
                currentLevel = 1;
                record.writeBoolean(true);
                record.close();
            } else {
                currentLevel = record.readInt();
            }
            // A stored level of zero or below falls back to 1, and a positive forcedLevel
            // overrides whichever level was chosen.
            if (currentLevel <= 0) {
                currentLevel = 1;
            }
            if (forcedLevel > 0) {
                currentLevel = forcedLevel;
            }
            board.resetGame();
        } else {
            if (currentLevel <= 0) {
                currentLevel = 1;
            }
            if (forcedLevel > 0) {
                currentLevel = forcedLevel;
            }
            board.resetGame();
        }
        // Restores the score from the nearest level at or below the current one with a positive
        // score. For example, level 4 with level scores [100, 250, 0, 0, ...] checks i = 3 and i =
        // 2 and takes 250 from i = 1. currentLevel must not exceed levelScores.length, or the
        // first index is out of range.
        for (int i = currentLevel - 1; i >= 0; --i) {
            if (levelScores[i] > 0) {
                currentScore = levelScores[i];
                return;
            }
        }
    }
}
