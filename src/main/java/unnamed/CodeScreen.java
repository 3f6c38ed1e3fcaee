/*
 * Shows an SMS activation prompt inside a framed grid, sends a rule name and code read from
 * /code.dat, then shows the outcome for a timed spell. init loads saved scores and images, reads
 * the code and calls relayout, so it must run before paint; release drops the images and arrays.
 * OK in onKey sends through Core.Engine.send, and its ActivateCallback or ResendCallback moves
 * stage from 0 to 1 or 2 with a 50-frame timer. update counts that timer down: on success it saves
 * selectedLevel and switches to state 17, on failure to state 2.
 */
package unnamed;

import Core.GMain;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CodeScreen extends Core.GameCanvas {

    /** Nút OK / Cancel. */
    private Image  checkButton        = null;
    private Image  cancelButton       = null;

    /** Văn bản mô tả. */
    private String[] lines;
    /**
     * Wrapped outcome text, filled by startRound or showMessage and drawn while stage is not 0.
     */
    private String[] tempLines;
    private int scrollY;
    /**
     * Replaced in init by relayout with screenHeight / 2 - 20; the first text line is drawn at
     * this y plus 2.
     */
    private int  startY = areaY + areaHeight - 30;

    /** Trạng thái hiện tại (0=mô tả, 1=thành công, 2=thất bại). */
    private int stage;
    /**
     * Written to the save record and to HitTest.deployLevel when the success countdown ends.
     */
    public  int selectedLevel;

    /** Điểm theo từng màn. */
    private int[] levelScores = new int[7];
    /**
     * One slot for each level from 0 to GameScreen.maxLevel; init reads exactly this many ints
     * from the save.
     */
    private int[] levelData = new int[GameScreen.maxLevel + 1];

    /** Ảnh lưới nền. */
    private Image  gridImage;
    /**
     * Tile counts for the grid, set in relayout to 23 columns by 15 rows.
     */
    private int    rows, cols;

    /** Hình khung viền (0=góc, 1=cạnh). */
    private Image[] boardImages;

    /** Cú pháp và mã đọc từ code.dat. */
    private String ruleName, ruleCode;

    /** Bộ đếm thời gian. */
    private int    timer = 0;
    /**
     * Last outcome message, kept so it can be wrapped into tempLines.
     */
    private String pendingText = "";

    // ------------------------------------------------------------
    //  Quản lý tài nguyên
    // ------------------------------------------------------------

    public final void init() {
        // The read order must match the record layout: 7 score ints, then levelData.length ints,
        // then one more. When open(false) fails, the arrays stay zeroed.
        Core.SaveRecord save;
        if ((save = Core.GameController.instance.saveRecord).open(false)) {
            save.rewind();
            for (int i = 0; i < 7; i++)            levelScores[i] = save.readInt();
            for (int i = 0; i < levelData.length; i++) levelData[i]    = save.readInt();
            /* bỏ qua giá trị cuối */                       save.readInt();
        }

        // A failed load only prints a trace, and the images after the failing one stay null.
        try {
            cancelButton = Image.createImage("/bt_cancel.png");
            checkButton  = Image.createImage("/bt_check.png");
            boardImages  = new Image[2];
            for (int i = 0; i < 2; i++)
                boardImages[i] = Image.createImage("/Board/Board" + i + ".png");
        } catch (IOException e) {
			e.printStackTrace();
		}

        // Starts on the prompt (stage 0) with no countdown running.
        stage = 0;
        timer = 0;
        // Must run before OK is pressed, because onKey reads ruleCode.
        loadCode();

        // paint resets scrollY from startY on every frame, and relayout below also changes
        // startY.
        scrollY = startY; 
        
        lines = new String[4];
        // Wraps the prompt at width 120; when drawn, each line advances by the medium font height.
        lines = Core.GameController.instance.mediumFont.wrapText(Messages.smsActivatePrompt, 120);
        // Silences all audio; Cancel resumes it through audio.resumeCurrent.
        audio.stopAll();
        relayout();
    }

    public final void relayout() {
        // Puts the text start 20 px above the screen middle; for example, a screen height of 320
        // gives startY 140.
        startY = Core.GameController.screenHeight / 2 - 20;
        cols = 23; rows = 15;
        if (gridImage != null) gridImage = null;
        // 23 columns and 15 rows of 6 px tiles cover 138 by 90 px, so this 127 by 84 image clips
        // the rightmost and bottom tiles.
        gridImage = Image.createImage(127, 84);
        Graphics g = gridImage.getGraphics();
        try {
            // Any failure, including a missing tile image, is swallowed and leaves the grid blank.
            Image p = Image.createImage("/BarPlay/luoi_bar.png");
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < cols; c++)
                    g.drawImage(p, c * 6, r * 6, 0);
        } catch (Exception e) {}
    }

    /**
     * After this, paint would dereference nulls, so init must run again before drawing.
     */
    public final void release() {
        checkButton  = null;
        cancelButton = null;
        levelScores  = null;
        levelData    = null;
        gridImage    = null;
        for (int i = 0; i < 2; i++) boardImages[i] = null;
        boardImages  = null;
    }

    public final void paint(Graphics g) {
        drawBackground(g);
        // Anchor 3 centres the grid on screen. The frame below sits 67 px left and right and 44 px
        // above and below that centre, just outside the 127 by 84 grid, and its edges are tiled
        // every 3 px. Anchor 20 is TOP|LEFT, 24 TOP|RIGHT, 36 BOTTOM|LEFT and 40 BOTTOM|RIGHT.
        g.drawImage(gridImage, Core.GameController.screenWidth / 2, Core.GameController.screenHeight / 2, 3);

        // Góc trên trái
        g.drawRegion(boardImages[0], 0, 0, boardImages[0].getWidth(), boardImages[0].getHeight(),
                     Sprite.TRANS_MIRROR_ROT180, Core.GameController.screenWidth / 2 - 67, Core.GameController.screenHeight / 2 - 44, 20);
        // Cạnh trên
        for (int x = Core.GameController.screenWidth / 2 - 67 + boardImages[0].getWidth();
                 x < Core.GameController.screenWidth / 2  + 67  - boardImages[0].getWidth(); x += 3)
            g.drawRegion(boardImages[1], 0, 0, boardImages[1].getWidth(), boardImages[1].getHeight(),
                         Sprite.TRANS_MIRROR_ROT270, x, Core.GameController.screenHeight / 2 - 44, 20);
        // Góc trên phải
        g.drawRegion(boardImages[0], 0, 0, boardImages[0].getWidth(), boardImages[0].getHeight(),
                     Sprite.TRANS_ROT180, Core.GameController.screenWidth / 2 + 67, Core.GameController.screenHeight / 2 - 44, 24);
        // Cạnh trái
        for (int y = Core.GameController.screenHeight / 2 - 44 + boardImages[0].getHeight();
                 y < Core.GameController.screenHeight / 2  + 44  - boardImages[0].getHeight(); y += 3)
            g.drawImage(boardImages[1], Core.GameController.screenWidth / 2 - 67 + 1, y, 20);
        // Góc dưới trái
        g.drawImage(boardImages[0], Core.GameController.screenWidth / 2 - 67, Core.GameController.screenHeight / 2  + 44, 36);
        // Cạnh dưới
        for (int x = Core.GameController.screenWidth / 2 - 67 + boardImages[0].getWidth();
                 x < Core.GameController.screenWidth / 2  + 67  - boardImages[0].getWidth(); x += 3)
            g.drawRegion(boardImages[1], 0, 0, boardImages[1].getWidth(), boardImages[1].getHeight(),
                         Sprite.TRANS_MIRROR_ROT270, x, Core.GameController.screenHeight / 2 + 44, 36);
        // Góc dưới phải
        g.drawRegion(boardImages[0], 0, 0, boardImages[0].getWidth(), boardImages[0].getHeight(),
                     Sprite.TRANS_MIRROR, Core.GameController.screenWidth / 2 + 67, Core.GameController.screenHeight / 2 + 44, 40);
        // Cạnh phải
        for (int y = Core.GameController.screenHeight / 2 - 44 + boardImages[0].getHeight();
                 y < Core.GameController.screenHeight / 2  + 44  - boardImages[0].getHeight(); y += 3)
            g.drawImage(boardImages[1], Core.GameController.screenWidth / 2 + 67 - 1, y, 24);

        // Stage 0 draws the prompt and both buttons; stages 1 and 2 draw only the outcome text.
        if (stage == 0) {
            scrollY = startY;
            for (int i = 0; i < lines.length; i++) {
                // Lines are drawn only inside the band from areaY+20 to
                // areaY+areaHeight-40.
                if (scrollY > areaY + 20 && scrollY < areaY + areaHeight - 40) {
                    drawText(g, lines[i], areaX + (areaWidth >> 1),
                             scrollY + 2, 2, 0x984E0F);
                }
                // Each line advances by the font height even when it is not drawn, so lines
                // outside the band keep their place.
                scrollY += Core.GameController.instance.mediumFont.height;
            }
            // Both buttons sit 14 px above the screen bottom: Cancel anchored by its bottom-left
            // corner, OK by its bottom-right.
            g.drawImage(cancelButton, 21, Core.GameController.screenHeight - 14, 36);
            g.drawImage(checkButton, Core.GameController.screenWidth - 86, Core.GameController.screenHeight - 14, 40);
        } else {
            // Blinks the outcome: the text is hidden whenever timer is a multiple of 10, e.g.
            // hidden at 50 and 40 but shown from 49 to 41.
            if (timer % 10 != 0) {
                scrollY = startY;
                for (int i = 0; i < tempLines.length; i++) {
                    if (scrollY > areaY + 20 && scrollY < areaY + areaHeight - 40) {
                        drawText(g, tempLines[i], areaX + (areaWidth >> 1),
                                 scrollY + 2, 2, 0x984E0F);
                    }
                    scrollY += Core.GameController.instance.mediumFont.height;
                }
            }
        }
    }

    public final void update() {
        // Success path runs only in stage 1, so the save and the switch happen once, when timer
        // reaches 0 after 50 updates.
        if (timer > 0 && stage == 1) {
            timer--;
            if (timer <= 0) {
                stage = 0;
                
                // Lưu màn đã chọn
                Core.SaveRecord save;
                if ((save = Core.GameController.instance.saveRecord).open(true)) {
                    // headerSize is 1 plus 4 for each int in both arrays, e.g. 1 + 28 + 4 *
                    // levelData.length; only selectedLevel is written after the header.
                    int headerSize = 1;
                    for (int i = 0; i < levelScores.length; i++) headerSize += 4;
                    for (int i = 0; i < levelData.length;   i++) headerSize += 4;
                    save.writeHeader(headerSize, (byte) 7);
                    save.writeInt(selectedLevel);
                    save.close();
                }

                System.out.println("level choose ----- " + selectedLevel);
				// Hands the chosen level to HitTest before state 17 takes over.
				HitTest.deployLevel = selectedLevel;
                switchState((short) 17);
            }
        }

        // Failure path: after 50 updates in stage 2, switches to state 2.
        if (stage == 2 && timer > 0) {
            System.out.println("tru ");
            timer--;
            if (timer <= 0) {
                switchState((short) 2);
                System.out.println("hear --------------select level");
            }
        }
    }

    public final void onKey(int cmd) {
        // While an SMS is on its way or its outcome is shown, the prompt takes no command.
        if (stage != 0 || Core.Engine.busy) return;
        switch (cmd) {
            case 20: // OK — gửi mã
                System.out.println("-------------");
                // An empty code, which comes from a missing or misplaced '#' in code.dat, shows
                // the failure text without sending anything.
                if (ruleCode.length() == 0) {
                    startRound(Messages.activationFailed);
                    return;
                }
                System.out.println("CUPHAP=" + ruleName + " " + ScoreSubmitScreen.serviceCode + " " + ruleCode);
                // The body is the rule name, a space, then the service code; the number is the code.
                Core.Engine.send(
                    ruleName + " " + ScoreSubmitScreen.serviceCode,
                    ruleCode,
                    new ActivateCallback(this),
                    new ResendCallback(this)
                );
                break;

            case 19: // Cancel
                // Cancel closes this screen, clears the parent's pendingUnlock and resumes the
                // audio stopped in init. parent must be a LevelSelectScreen, or the cast throws.
                onClosed();
                ((LevelSelectScreen) parent).pendingUnlock = false;
                audio.resumeCurrent();
                break;
        }
    }

    // ------------------------------------------------------------
    //  Nút điều khiển
    // ------------------------------------------------------------

    public final void show() {
        // Button 4 sits bottom-left and button 3 bottom-right; onRelease maps 4 to Cancel (19) and
        // 3 to OK (20).
        Core.ButtonBar.add(4, 0, Core.GameController.screenHeight - 50, 70, 50);
        Core.ButtonBar.add(3, Core.GameController.screenWidth - 120, Core.GameController.screenHeight - 50, 70, 50);
    }

    public final void onRelease(int btnId, int x, int y) {
        if (btnId == 4) onKey(19);
        else if (btnId == 3) onKey(20);
    }

    // ------------------------------------------------------------
    //  Nội bộ
    // ------------------------------------------------------------

    /** Đọc mã kích hoạt từ tài nguyên code.dat. */
    private void loadCode() {
        // Reads /code.dat byte by byte, dropping newlines, carriage returns and tabs. Each byte
        // becomes one char, so only single-byte text comes through intact.
        try {
            String code = "";
            InputStream is = GMain.gMidlet
                                .getClass().getResourceAsStream("/code.dat");
            int b;
            while ((b = is.read()) != -1) {
                if (b != '\n' && b != '\r' && b != '\t') code += (char) b;
            }
            is.close();

            code = code.trim();
            System.out.println("str================" + code);

            // When splitting on ':' yields at least two parts, the second is kept, e.g.
            // 'A:NAME#99' becomes 'NAME#99'.
            String[] parts = Bubble.split(code, ":");
            if (parts.length >= 2) code = parts[1];

            int hashIdx = code.indexOf('#');
            // Needs a '#' with text on both sides: 'NAME#99' gives ruleName 'NAME' and ruleCode
            // '99', while '#99' or 'NAME#' give empty strings.
            if (hashIdx > 0 && hashIdx < code.length() - 1) {
                ruleName = code.substring(0, hashIdx).trim();
                ruleCode = code.substring(hashIdx + 1).trim();
            } else {
                ruleName = ruleCode = "";
            }
            System.out.println("Cu phap : " + ruleName + " : " + ruleCode);
        } catch (IOException e) {
            ruleName = "UN";
            e.printStackTrace();
        }
    }

    /** Bắt đầu thông báo thất bại. */
    private void startRound(String msg) {
        // Failure text is wrapped at width 120. Stage 2 with timer 50 blinks it, then update
        // switches to state 2.
        pendingText = msg;
        tempLines   = new String[2];
        tempLines   = Core.GameController.instance.mediumFont.wrapText(pendingText, 120);
        stage = 2;
        timer = 50;
    }

    static void showMessage(CodeScreen screen, String msg) {
        screen.pendingText = msg;
        screen.tempLines   = new String[2];
        // Success text wraps at width 100, narrower than the failure text's 120. Stage 1 with
        // timer 50 leads update to save and switch to state 17.
        screen.tempLines   = Core.GameController.instance.mediumFont.wrapText(screen.pendingText, 100);
        screen.timer       = 50;
        screen.stage       = 1;
    }

    /**
     * Lets callbacks outside the class start the private failure display.
     */
    static void showRoundText(CodeScreen screen, String msg) {
        screen.startRound(msg);
    }
}
