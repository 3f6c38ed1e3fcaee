/*
 * Holds one marker's position, image frame and display flags, and draws it from image tables kept
 * by BattleBoard and HitTest.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import Core.GameController;

public final class Marker {
    public int posX;
    public int posY;
    public int frame;
    public boolean visible;
    public boolean selected;
    public boolean alternate;
    public boolean showLabel;

    public Marker() {
    }

    public Marker(int posX, int posY, int f) {
        this.posX = posX;
        this.posY = posY;
        this.frame = f;
        this.showLabel = true;
        this.visible = true;
        this.alternate = false;
        this.selected = false;
    }

    public final void paint(Graphics graphics) {
        // A selected marker ignores alternate and showLabel; whether selected or not, nothing is
        // drawn unless visible.
        if (!this.selected) {
            if (!this.visible) {
                return;
            }
            if (this.alternate) {
                graphics.drawImage(BattleBoard.focusImages[this.frame], this.posX, this.posY, 36);
                return;
            }
            graphics.drawImage(HitTest.focusShipImages[this.frame], this.posX, this.posY, 40);
            if (this.showLabel) {
                // The label is the 1-based frame number, so frame 0 shows "1", drawn 7 pixels left
                // of and 10 above the anchor point.
                GameController.instance.bigFont.drawString(graphics, new StringBuffer().append("").append(this.frame + 1).toString(), this.posX - 7, this.posY - 10, 0, 0);
                return;
            }
            return;
        }
        if (!this.visible) {
            return;
        }
        graphics.drawImage(BattleBoard.shipFocusImages[this.frame], this.posX, this.posY, 36);
    }
}
