/*
 * Runs the terrain choice screen, with two rows (sea and land) and a focus cursor that slides
 * between them. init() loads the frame images, draws computerTerrain at random and puts the cursor
 * on row 0. Keys and taps change selectedIndex and start a scroll; each update() then moves
 * cursorY by scrollSpeed until it reaches that row's stop and clears scrolling, and input is
 * ignored in the meantime. Confirming stamps ScoreSubmitScreen.startTime and switches to state 2.
 * selectedIndex and computerTerrain are public statics, readable without an instance.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameCanvas;
import Core.GameController;

public final class SeaLandScreen extends GameCanvas {
    private Random random = new Random();
    private Image cornerImage;
    private Image docImage;
    private Image[] barScoreImages;
    private Image backgroundImage;
    private Image focusImage;
    /**
     * The chosen row: 0 for the top row, 1 for the bottom row.
     */
    public static int selectedIndex;
    /**
     * The computer's terrain, 0 or 1 from nextInt(2), redrawn on every init().
     */
    public static int computerTerrain;
    /**
     * Set only after every image has loaded; until then onKey() ignores all input.
     */
    private boolean loaded;
    private Image horizontalImage;
    /**
     * Vertical centre of the focus image, which is drawn with anchor 3 (HCENTER|VCENTER).
     */
    private int cursorY;
    /**
     * Pixels the cursor moves per update() while scrolling.
     */
    private int scrollSpeed = 10;
    private boolean scrollUp;
    private boolean scrolling;

    @Override // GameCanvas
    public final void init() {
        // Images are loaded only when missing, so a reload after release() fetches them again, but
        // a second init() keeps the cached ones.
        if (this.backgroundImage == null || this.focusImage == null) {
            try {
                this.backgroundImage = Image.createImage("/ChooseSea-Land.png");
                this.focusImage = Image.createImage("/select_focus.png");
                this.horizontalImage = Image.createImage("/Deployed/Hor2.png");
                this.cornerImage = Image.createImage("/Deployed/Corner0.png");
                this.docImage = Image.createImage("/Deployed/doc.png");
                this.barScoreImages = new Image[2];
                int i = 0;
                // BarScore0 is the end cap of the bottom bar, drawn plain on the left and mirrored
                // on the right; BarScore1 is the fill piece between them.
                while (i < 2) {
                    this.barScoreImages[i] = Image.createImage(new StringBuffer().append("/Deployed/BarScore").append(i).append(".png").toString());
                    i++;
                }
                this.scrolling = false;
                this.scrollUp = false;
                relayout();
                this.loaded = true;
            } catch (Exception e) {
                System.out.println("Load list image background choosed fail!!!!!");
            }
        }
        // The computer's terrain is drawn at random on every load, including when the images are
        // already cached.
        computerTerrain = this.random.nextInt(2);
        System.out.println(new StringBuffer().append(">>>>Test iIndexBackComputer >>>").append(computerTerrain).toString());
        // The cursor and the selection start on the first row, the same top stop that update()
        // clamps to when scrolling up.
        this.cursorY = (GameController.screenHeight / 2) + 15 - 80;
        selectedIndex = 0;
    }

    @Override // GameCanvas
    public final void relayout() {
    }

    @Override // GameCanvas
    public final void paint(Graphics g) {
        // The screen is cleared to white first; the rotation notice then paints over it in black
        // and red.
        g.setColor(16777215);
        g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
        if (GameController.resized) {
            g.setColor(0);
            g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
            drawText(g, "Game không hỗ trợ xoay màn hình", GameController.screenWidth >> 1, GameController.screenHeight >> 1, 2, 16711680);
            return;
        }
        // Screens taller than 320 get a 320x320 frame centred on the screen, with the background's
        // top-left at (w/2 - 160, h/2 - 155).
        if (GameController.screenHeight > 320) {
            g.drawImage(this.backgroundImage, (GameController.screenWidth / 2) - 160, ((GameController.screenHeight / 2) - 160) + 5, 20);
            // On wider screens the frame's sides sit at w/2 +/- 160; on narrower ones they sit at
            // the screen edges, 0 and screenWidth.
            if (GameController.screenWidth > 320) {
                g.drawImage(this.cornerImage, (GameController.screenWidth / 2) - 160, (GameController.screenHeight / 2) - 160, 20);
                // Transform 2 mirrors the corner, and anchor 24 (TOP|RIGHT) puts it flush against
                // the right edge.
                g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 2, (GameController.screenWidth / 2) + 160, (GameController.screenHeight / 2) - 160, 24);
                // The top strip is tiled one pixel at a time between the two corners.
                for (int i = ((GameController.screenWidth / 2) - 160) + this.cornerImage.getWidth(); i < ((GameController.screenWidth / 2) + 160) - this.cornerImage.getWidth(); i++) {
                    g.drawImage(this.horizontalImage, i, (GameController.screenHeight / 2) - 160, 20);
                }
                // The side strips run from below the corners down to the top of the bottom bar,
                // h/2 + 164 minus the bar height, also one pixel at a time.
                for (int i2 = ((GameController.screenHeight / 2) - 160) + this.cornerImage.getHeight(); i2 < (((GameController.screenHeight / 2) + 160) + 4) - this.barScoreImages[0].getHeight(); i2++) {
                    g.drawImage(this.docImage, (GameController.screenWidth / 2) - 160, i2, 20);
                }
                for (int i3 = ((GameController.screenHeight / 2) - 160) + this.cornerImage.getHeight(); i3 < (((GameController.screenHeight / 2) + 160) + 4) - this.barScoreImages[0].getHeight(); i3++) {
                    g.drawImage(this.docImage, (GameController.screenWidth / 2) + 160, i3, 24);
                }
                g.drawImage(this.barScoreImages[0], (GameController.screenWidth / 2) - 160, (GameController.screenHeight / 2) + 160 + 3, 36);
                // Fill pieces go every 2 pixels and stop before the space the mirrored end cap
                // takes.
                for (int i4 = ((GameController.screenWidth / 2) - 160) + this.barScoreImages[0].getWidth(); i4 + this.barScoreImages[0].getWidth() < (GameController.screenWidth / 2) + 160; i4 += 2) {
                    g.drawImage(this.barScoreImages[1], i4, (GameController.screenHeight / 2) + 160 + 3, 36);
                }
                g.drawRegion(this.barScoreImages[0], 0, 0, this.barScoreImages[0].getWidth(), this.barScoreImages[0].getHeight(), 2, (GameController.screenWidth / 2) + 160, (GameController.screenHeight / 2) + 160 + 4, 40);
            } else {
                g.drawImage(this.cornerImage, 0, (GameController.screenHeight / 2) - 160, 20);
                g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 2, GameController.screenWidth, (GameController.screenHeight / 2) - 160, 24);
                for (int i5 = this.cornerImage.getWidth(); i5 + this.cornerImage.getWidth() < GameController.screenWidth; i5++) {
                    g.drawImage(this.horizontalImage, i5, (GameController.screenHeight / 2) - 160, 20);
                }
                for (int i6 = ((GameController.screenHeight / 2) - 160) + this.cornerImage.getHeight(); i6 < (((GameController.screenHeight / 2) + 160) + 4) - this.barScoreImages[0].getHeight(); i6++) {
                    g.drawImage(this.docImage, 0, i6, 20);
                }
                for (int i7 = ((GameController.screenHeight / 2) - 160) + this.cornerImage.getHeight(); i7 < (((GameController.screenHeight / 2) + 160) + 4) - this.barScoreImages[0].getHeight(); i7++) {
                    g.drawImage(this.docImage, GameController.screenWidth, i7, 24);
                }
                g.drawImage(this.barScoreImages[0], 0, (GameController.screenHeight / 2) + 160 + 3, 36);
                for (int i8 = this.barScoreImages[0].getWidth(); i8 + this.barScoreImages[0].getWidth() < GameController.screenWidth; i8 += 2) {
                    g.drawImage(this.barScoreImages[1], i8, (GameController.screenHeight / 2) + 160 + 3, 36);
                }
                g.drawRegion(this.barScoreImages[0], 0, 0, this.barScoreImages[0].getWidth(), this.barScoreImages[0].getHeight(), 2, GameController.screenWidth, (GameController.screenHeight / 2) + 160 + 3, 40);
            }
            drawText(g, "CHỌN ĐỊA HÌNH", GameController.screenWidth / 2, ((GameController.screenHeight / 2) - 160) + 3, 2, 266231);
            g.drawImage(this.focusImage, GameController.screenWidth / 2, this.cursorY, 3);
        } else {
            // Short screens use the full height for the frame: the top pieces sit at y = 0 and the
            // bottom bar ends at screenHeight. The background is anchored VCENTER|LEFT at y = h/2
            // + 6.
            g.drawImage(this.backgroundImage, (GameController.screenWidth / 2) - 160, (GameController.screenHeight / 2) + 6, 6);
            // Here the cursor is drawn before the frame, so frame pieces drawn after it cover it
            // where they overlap; on tall screens it is drawn last.
            g.drawImage(this.focusImage, GameController.screenWidth / 2, this.cursorY, 3);
            if (GameController.screenWidth > 320) {
                g.drawImage(this.cornerImage, (GameController.screenWidth / 2) - 160, 0, 20);
                g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 2, (GameController.screenWidth / 2) + 160, 0, 24);
                for (int i9 = ((GameController.screenWidth / 2) - 160) + this.cornerImage.getWidth(); i9 < ((GameController.screenWidth / 2) + 160) - this.cornerImage.getWidth(); i9++) {
                    g.drawImage(this.horizontalImage, i9, 0, 20);
                }
                for (int i10 = this.cornerImage.getHeight(); i10 < GameController.screenHeight - this.barScoreImages[0].getHeight(); i10++) {
                    g.drawImage(this.docImage, (GameController.screenWidth / 2) - 160, i10, 20);
                }
                for (int i11 = this.cornerImage.getHeight(); i11 < GameController.screenHeight - this.barScoreImages[0].getHeight(); i11++) {
                    g.drawImage(this.docImage, (GameController.screenWidth / 2) + 160, i11, 24);
                }
                g.drawImage(this.barScoreImages[0], (GameController.screenWidth / 2) - 160, GameController.screenHeight, 36);
                for (int i12 = ((GameController.screenWidth / 2) - 160) + this.barScoreImages[0].getWidth(); i12 + this.barScoreImages[0].getWidth() < (GameController.screenWidth / 2) + 160; i12 += 2) {
                    g.drawImage(this.barScoreImages[1], i12, GameController.screenHeight, 36);
                }
                g.drawRegion(this.barScoreImages[0], 0, 0, this.barScoreImages[0].getWidth(), this.barScoreImages[0].getHeight(), 2, (GameController.screenWidth / 2) + 160, GameController.screenHeight, 40);
            } else {
                g.drawImage(this.cornerImage, 0, 0, 20);
                g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 2, GameController.screenWidth, 0, 24);
                for (int i13 = this.cornerImage.getWidth(); i13 + this.cornerImage.getWidth() < GameController.screenWidth; i13++) {
                    g.drawImage(this.horizontalImage, i13, 0, 20);
                }
                for (int i14 = this.cornerImage.getHeight(); i14 < GameController.screenHeight - this.barScoreImages[0].getHeight(); i14++) {
                    g.drawImage(this.docImage, 0, i14, 20);
                }
                for (int i15 = this.cornerImage.getHeight(); i15 < GameController.screenHeight - this.barScoreImages[0].getHeight(); i15++) {
                    g.drawImage(this.docImage, GameController.screenWidth, i15, 24);
                }
                g.drawImage(this.barScoreImages[0], 0, GameController.screenHeight, 36);
                for (int i16 = this.barScoreImages[0].getWidth(); i16 + this.barScoreImages[0].getWidth() < GameController.screenWidth; i16 += 2) {
                    g.drawImage(this.barScoreImages[1], i16, GameController.screenHeight, 36);
                }
                g.drawRegion(this.barScoreImages[0], 0, 0, this.barScoreImages[0].getWidth(), this.barScoreImages[0].getHeight(), 2, GameController.screenWidth, GameController.screenHeight, 40);
            }
            drawText(g, "CHỌN ĐỊA HÌNH", GameController.screenWidth / 2, 3, 2, 266231);
        }
        // The labels sit at h/2 - 74 and h/2 + 71, just above the cursor stops h/2 - 65 and h/2 +
        // 80; for a height of 320 they are at 86 and 231, with stops at 95 and 240.
        drawText(g, "ĐỊA HÌNH BIỂN", GameController.screenWidth / 2, ((GameController.screenHeight / 2) + 6) - 80, 2, 266231);
        drawText(g, "ĐỊA HÌNH ĐẤT LIỀN", GameController.screenWidth / 2, (((GameController.screenHeight / 2) - 80) + 160) - 9, 2, 266231);
    }

    @Override // GameCanvas
    public final void update() {
        // Stops are h/2 - 65 for row 0 and h/2 + 80 for row 1. The cursor may pass a stop by up to
        // one step and is clamped on the next frame. For a height of 320, scrolling down goes 95,
        // 105, ..., 235, 245, then clamps to 240.
        if (this.scrolling && !GameController.resized) {
            if (this.scrollUp) {
                if (this.cursorY > ((GameController.screenHeight / 2) + 15) - 80) {
                    this.cursorY -= this.scrollSpeed;
                } else {
                    this.cursorY = ((GameController.screenHeight / 2) + 15) - 80;
                    this.scrolling = false;
                }
            } else if (this.cursorY < ((GameController.screenHeight / 2) - 80) + 160) {
                this.cursorY += this.scrollSpeed;
            } else {
                this.cursorY = ((GameController.screenHeight / 2) - 80) + 160;
                this.scrolling = false;
            }
        }
    }

    @Override // GameCanvas
    public final void onKey(int keyIndex) {
        // Input is ignored while the screen is marked as resized, while the cursor is moving, and
        // before the images have loaded.
        if (GameController.resized || this.scrolling || !this.loaded) {
            return;
        }
        switch (keyIndex) {
            case 12:
                // Pressing up on row 0 still starts a scroll. update() finds the cursor already at
                // the top stop and ends it on the next frame, so only that frame's input is
                // blocked.
                selectedIndex--;
                selectedIndex = selectedIndex >= 0 ? selectedIndex : 0;
                this.scrollUp = true;
                this.scrolling = true;
                System.out.println(new StringBuffer().append(">>>move up>>>").append(selectedIndex).toString());
                return;
            case 13:
                // Down clamps at row 1 the same way.
                selectedIndex++;
                selectedIndex = selectedIndex < 2 ? selectedIndex : 1;
                this.scrollUp = false;
                this.scrolling = true;
                System.out.println(new StringBuffer().append(">>>move down>>>").append(selectedIndex).toString());
                return;
            case 18:
                // The start time is stamped with the current milliseconds just before the state
                // switch.
                ScoreSubmitScreen.startTime = System.currentTimeMillis();
                switchState((short) 2);
                return;
            default:
                return;
        }
    }

    @Override // GameCanvas
    public final void onPress(int held, int x, int y) {
        if (this.scrolling || GameController.resized) {
            return;
        }
        // 2 means the tap hit neither row.
        int current = 2;
        if (GameController.screenHeight < 320) {
            // A tap is treated as a 2x2 rectangle. The top half (from y=7) picks row 0 and the
            // bottom half picks row 1; a tap outside both leaves current at 2, no row.
            if (HitTest.rectsOverlap((GameController.screenWidth / 2) - 160, 7, 320, (GameController.screenHeight / 2) - 7, x, y, 2, 2)) {
                current = 0;
            } else if (HitTest.rectsOverlap((GameController.screenWidth / 2) - 160, GameController.screenHeight / 2, 320, (GameController.screenHeight / 2) - 7, x, y, 2, 2)) {
                current = 1;
            }
            System.out.println(new StringBuffer().append(">>>>>>----1----->>>>>").append(current).toString());
        } else {
            // At a height of 320 or more, each row is a 320-wide, 153-tall band, one ending at h/2
            // and one starting there; for a height of 320 that is y 7 to 160 and 160 to 313. Row 0
            // is tested first.
            if (HitTest.rectsOverlap((GameController.screenWidth / 2) - 160, ((GameController.screenHeight / 2) + 7) - 160, 320, 153, x, y, 2, 2)) {
                current = 0;
            } else if (HitTest.rectsOverlap((GameController.screenWidth / 2) - 160, GameController.screenHeight / 2, 320, 153, x, y, 2, 2)) {
                current = 1;
            }
            System.out.println(new StringBuffer().append(">>>>>>----2----->>>>>").append(current).toString());
        }
        // A tap on the other row only starts the scroll animation. Because scrolling is now true,
        // the later call to onKey(18) would be ignored.
        if (selectedIndex == 0 && current == 1) {
            this.scrolling = true;
            this.scrollUp = false;
        } else if (selectedIndex == 1 && current < selectedIndex) {
            this.scrolling = true;
            this.scrollUp = true;
        }
        // A tap on the row already selected confirms it. In that case neither branch above started
        // a scroll, so onKey(18) goes through.
        if (current == selectedIndex) {
            onKey(18);
        } else if (current < 2) {
            // Any other tap on a row selects it, matching the scroll just started; a tap off both
            // rows changes nothing.
            selectedIndex = current;
        }
    }

    @Override // GameCanvas
    public final void release() {
        // Nulling these makes the null check in init() load them again on the next entry.
        this.backgroundImage = null;
        this.focusImage = null;
        this.horizontalImage = null;
        this.cornerImage = null;
        this.docImage = null;
        // release() assumes init() has succeeded; if barScoreImages is still null, this loop
        // throws.
        for (int i = 0; i < 2; i++) {
            this.barScoreImages[i] = null;
        }
        this.barScoreImages = null;
    }
}
