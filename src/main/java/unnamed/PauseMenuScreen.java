/*
 * Runs a pause panel that slides up from a fixed bottom line and offers three rows: resume, sound
 * toggle and exit to the menu. init() loads the images once and has relayout() prebuild the panel
 * body in barBuffer. Each update() raises slideHeight by 10 up to 91, or, once closing is set,
 * lowers it to 0 and hands control back to the parent GameScreen. Rows, icons and focus are
 * painted only when the panel is fully open. Keys and taps move selectedItem, and confirming runs
 * selectItem().
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameCanvas;
import Core.GameController;

public final class PauseMenuScreen extends GameCanvas {
    private String[] menuItems = {"Chơi tiếp", "Âm thanh", "Thoát"};
    private Image onImage;
    private Image offImage;
    private Image barLeftImage;
    private Image barFillImage;
    private Image barTileImage;
    private Image focusImage;
    private int selectedItem = 0;
    /**
     * Row height in pixels, shared by the tap hit test and the 30-pixel row spacing used in
     * paint().
     */
    private int itemHeight = 30;
    /**
     * Top of the tappable menu area, set by relayout() from the fixed 91-pixel panel height.
     */
    private int menuY = 0;
    private Image barBuffer;
    /**
     * How many pixels of the panel are showing, from 0 (hidden) to 91 (fully open).
     */
    private int slideHeight;
    private int rowCount;
    private int columnCount;
    private boolean slidingOut;
    /**
     * Set by confirming row 0; while true, update() slides the panel shut and selectItem() ignores
     * further confirms.
     */
    private boolean closing;

    @Override // GameCanvas
    public final void init() {
        try {
            // All images load together, with focusImage as the marker, and release() nulls them
            // all, so the next init() after a release loads them again.
            if (this.focusImage == null) {
                this.onImage = Image.createImage("/on.png");
                this.offImage = Image.createImage("/off.png");
                this.focusImage = Image.createImage("/focus.png");
                this.barLeftImage = Image.createImage("/BarPlay/0.png");
                this.barFillImage = Image.createImage("/BarPlay/2.png");
                this.barTileImage = Image.createImage("/BarPlay/3.png");
            }
            this.selectedItem = 0;
            // Sound stops while paused; update() resumes the current track once the panel has
            // closed.
            this.audio.stopAll();
            // relayout() draws barTileImage into the buffer, so it must run after the images above
            // are loaded. If any load throws, this and the resets below are skipped.
            relayout();
            this.slideHeight = 0;
            this.slidingOut = false;
            this.closing = false;
        } catch (IOException e) {
        }
    }

    @Override // GameCanvas
    public final void release() {
        this.onImage = null;
        this.focusImage = null;
        this.offImage = null;
        this.barLeftImage = null;
        this.barTileImage = null;
        this.barFillImage = null;
        this.barBuffer = null;
    }

    @Override // GameCanvas
    public final void onPress(int held, int x, int y) {
        // The shift binds after the plus and minus, so the tap must fall in a 158-pixel band
        // centred on the screen; for a 240-pixel width that is x from 41 to 199, and y from menuY
        // to menuY + 90.
        if (x >= GameController.screenWidth - 158 >> 1 && x <= GameController.screenWidth + 158 >> 1 && y >= this.menuY && y <= this.menuY + (this.menuItems.length * this.itemHeight)) {
            System.out.println(new StringBuffer().append(">>>>>>>>").append(y).append(">>>>>>>").append(this.menuY).toString());
            // Integer division picks the row; a tap right on the bottom edge gives row 3, which
            // the length check below rejects.
            int row = (y - this.menuY) / this.itemHeight;
            System.out.println(new StringBuffer().append(">>>>>Test inew>>>>>>").append(row).toString());
            // The first tap on a row only selects it; a second tap on the same row confirms it.
            if (row == this.selectedItem) {
                onKey(18);
            } else if (row < this.menuItems.length) {
                this.selectedItem = row;
            }
        }
    }

    @Override // GameCanvas
    public final void relayout() {
        // Grid columns for the panel body: a 240-pixel width gives (82 / 6) + 1 = 14 columns 6
        // pixels apart.
        this.columnCount = ((GameController.screenWidth - 158) / 6) + 1;
        this.rowCount = 16;
        if (this.barBuffer != null) {
            this.barBuffer = null;
        }
        // The buffer is 91 pixels tall, the same height slideHeight opens to, and screenWidth -
        // 152 wide.
        this.barBuffer = Image.createImage(GameController.screenWidth - 152, 91);
        Graphics g = this.barBuffer.getGraphics();
        try {
            // Nineteen 5-pixel tiles form the left edge strip, 95 pixels, enough to cover the
            // 91-pixel height.
            for (int i = 0; i < 19; i++) {
                g.drawImage(this.barTileImage, 0, i * 5, 0);
            }
            Image gridImg = Image.createImage("/BarPlay/luoi_bar.png");
            // Sixteen rows of 6 pixels cover 96 pixels, starting at x = 3, just right of the left
            // edge strip.
            for (int i2 = 0; i2 < this.rowCount; i2++) {
                for (int j = 0; j < this.columnCount; j++) {
                    g.drawImage(gridImg, 3 + (j * 6), i2 * 6, 0);
                }
            }
            // The right edge strip sits on the last grid column, at x = 3 + 13 * 6 = 81 for a
            // 240-pixel screen.
            for (int i3 = 0; i3 < 19; i3++) {
                g.drawImage(this.barTileImage, 3 + ((this.columnCount - 1) * 6), i3 * 5, 0);
            }
        } catch (Exception e) {
        }
        // The panel's bottom is y = 277 on tall screens and screenHeight - 43 otherwise, so menuY
        // is 186 on tall screens and screenHeight - 134 elsewhere.
        if (GameController.screenHeight > 320) {
            this.menuY = 277 - this.barBuffer.getHeight();
        } else {
            this.menuY = (GameController.screenHeight - 43) - this.barBuffer.getHeight();
        }
    }

    @Override // GameCanvas
    public final void paint(Graphics g) {
        // While the screen is marked as resized, only a rotation notice in red on black is drawn.
        if (GameController.resized) {
            g.setColor(0);
            g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
            drawText(g, "Game không hỗ trợ xoay màn hình", GameController.screenWidth >> 1, GameController.screenHeight >> 1, 2, 16711680);
            return;
        }
        // Tall screens anchor the panel at y = 277, which equals 320 - 43, so both branches give
        // the same layout at a height of 320.
        if (GameController.screenHeight > 320) {
            // The caps and fill strip are raised by slideHeight, so they ride on top of the
            // growing panel. The left cap is anchored BOTTOM|RIGHT at x = 90, and the right cap is
            // a mirrored copy (transform 2) anchored BOTTOM|LEFT.
            g.drawImage(this.barLeftImage, 90, 277 - this.slideHeight, 40);
            for (int i = 90; i < GameController.screenWidth - 90; i += 6) {
                g.drawImage(this.barFillImage, i, 277 - this.slideHeight, 36);
            }
            g.drawRegion(this.barLeftImage, 0, 0, this.barLeftImage.getWidth(), this.barLeftImage.getHeight(), 2, GameController.screenWidth - 90, 277 - this.slideHeight, 36);
            // Only the top slideHeight rows of the prebuilt buffer are copied, anchored
            // BOTTOM|LEFT at (81, 277), so the body grows upward as slideHeight rises.
            g.drawRegion(this.barBuffer, 0, 0, GameController.screenWidth - 162, this.slideHeight, 0, 81, 277, 36);
            // Content appears only at the fully open height of 91, so nothing is drawn while the
            // panel is sliding.
            if (this.slideHeight == 91) {
                if (!this.audio.isEnabled()) {
                    // The off and on icons sit at different heights, 235 and 243 for three rows,
                    // both next to the sound row.
                    g.drawImage(this.offImage, 64 + ((GameController.screenWidth - 180) / 2), 295 - ((this.menuItems.length - 1) * 30), 36);
                } else {
                    g.drawImage(this.onImage, 64 + ((GameController.screenWidth - 180) / 2), 303 - ((this.menuItems.length - 1) * 30), 36);
                }
                // 90 + (screenWidth - 180) / 2 is screenWidth / 2 for an even width. The focus
                // centre is 281 - (3 - selectedItem) * 30, so row 0 gives 191.
                g.drawImage(this.focusImage, 90 + ((GameController.screenWidth - 180) / 2), 281 - ((this.menuItems.length - this.selectedItem) * 30), 3);
                for (int i2 = 0; i2 < this.menuItems.length; i2++) {
                    if (i2 == this.selectedItem) {
                        drawText(g, this.menuItems[i2], 90 + ((GameController.screenWidth - 180) / 2), 275 - ((this.menuItems.length - i2) * 30), 2, 9981455);
                    } else {
                        drawText(g, this.menuItems[i2], 90 + ((GameController.screenWidth - 180) / 2), 275 - ((this.menuItems.length - i2) * 30), 2, 266231);
                    }
                }
                return;
            }
            return;
        }
        // This mirrors the tall-screen drawing above, with screenHeight - 43 in place of 277.
        g.drawImage(this.barLeftImage, 90, (GameController.screenHeight - 43) - this.slideHeight, 40);
        for (int j = 90; j < GameController.screenWidth - 90; j += 6) {
            g.drawImage(this.barFillImage, j, (GameController.screenHeight - 43) - this.slideHeight, 36);
        }
        g.drawRegion(this.barLeftImage, 0, 0, this.barLeftImage.getWidth(), this.barLeftImage.getHeight(), 2, GameController.screenWidth - 90, (GameController.screenHeight - 43) - this.slideHeight, 36);
        g.drawRegion(this.barBuffer, 0, 0, GameController.screenWidth - 162, this.slideHeight, 0, 81, GameController.screenHeight - 43, 36);
        if (this.slideHeight == 91) {
            if (!this.audio.isEnabled()) {
                g.drawImage(this.offImage, 64 + ((GameController.screenWidth - 180) / 2), (GameController.screenHeight - 25) - ((this.menuItems.length - 1) * 30), 36);
            } else {
                g.drawImage(this.onImage, 64 + ((GameController.screenWidth - 180) / 2), (GameController.screenHeight - 17) - ((this.menuItems.length - 1) * 30), 36);
            }
            g.drawImage(this.focusImage, 90 + ((GameController.screenWidth - 180) / 2), (GameController.screenHeight - 38) - ((this.menuItems.length - this.selectedItem) * 30), 3);
            for (int k = 0; k < this.menuItems.length; k++) {
                if (k == this.selectedItem) {
                    drawText(g, this.menuItems[k], 90 + ((GameController.screenWidth - 180) / 2), (GameController.screenHeight - 45) - ((this.menuItems.length - k) * 30), 2, 9981455);
                } else {
                    drawText(g, this.menuItems[k], 90 + ((GameController.screenWidth - 180) / 2), (GameController.screenHeight - 45) - ((this.menuItems.length - k) * 30), 2, 266231);
                }
            }
        }
    }

    @Override // GameCanvas
    public final void update() {
        // Closing slides the panel back in 10-pixel steps. Only at 0 are the parent unpaused and
        // the sound resumed.
        if (this.closing) {
            this.slideHeight -= 10;
            if (this.slideHeight <= 0) {
                this.slideHeight = 0;
            }
            if (this.slideHeight == 0) {
                onClosed();
                ((GameScreen) this.parent).menuOpen = false;
                this.audio.resumeCurrent();
                this.closing = false;
                this.slidingOut = false;
                return;
            }
            return;
        }
        // Opening takes ten frames: 0, 10, ..., 90, then clamped to 91.
        this.slideHeight += 10;
        if (this.slideHeight >= 91) {
            this.slideHeight = 91;
        }
    }

    @Override // GameCanvas
    public final void onKey(int keyIndex) {
        // Key 17 jumps to row 0 and confirms it, which starts closing the panel; 18 confirms the
        // current row.
        if (keyIndex == 17) {
            this.selectedItem = 0;
            selectItem();
        } else if (keyIndex == 18) {
            if (this.selectedItem >= 0) {
                selectItem();
            }
        } else if (keyIndex == 12) {
            // Keys 12 and 13 move the selection up and down, clamped to rows 0 to 2.
            if (this.selectedItem > 0) {
                this.selectedItem--;
            }
        } else if (keyIndex == 13 && this.selectedItem < this.menuItems.length - 1) {
            this.selectedItem++;
        }
    }

    private void selectItem() {
        // Once closing has started, further confirms are ignored until update() has finished the
        // slide.
        if (this.closing) {
            return;
        }
        switch (this.selectedItem) {
            case 0:
                // Only the flag is set here; update() slides the panel shut and unpauses the
                // parent when it reaches 0.
                this.closing = true;
                return;
            case 1:
                // Sound is switched over; switched on, it plays the confirm sound.
                this.audio.toggleEnabled(false);
                if (this.audio.isEnabled()) {
                    this.audio.startPlayer(1);
                    return;
                }
                return;
            case 2:
                // The board images are released and progress is saved before leaving. switchState
                // must come first, because the next line casts the new current state to
                // MenuScreen.
                GameScreen.board.board.releaseImages();
                ((GameScreen) this.parent).saveProgress();
                switchState((short) 1);
                ((MenuScreen) GameController.instance.currentState).initMenu();
                MenuScreen.state = 2;
                return;
            default:
                return;
        }
    }
}
