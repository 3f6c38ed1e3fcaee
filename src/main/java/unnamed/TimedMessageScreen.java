/*
 * Shows Messages.loadingGame centred in white on black. After start(), it counts five update()
 * frames and then asks GameController to switch state with the stored parameter.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import Core.GameCanvas;
import Core.GameController;

public final class TimedMessageScreen extends GameCanvas {
    private int textX;
    private int textY;
    private int textWidth;
    private short targetState;
    private boolean active;
    private int remainingFrames;
    private int targetParam;

    @Override // GameCanvas
    public final void init() {
        this.active = false;
        // The width is measured once at load, so relayout keeps the text centred even after the
        // screen size changes.
        this.textWidth = GameController.instance.mediumFont.stringWidth(Messages.loadingGame);
        relayout();
    }

    @Override // GameCanvas
    public final void release() {
    }

    @Override // GameCanvas
    public final void relayout() {
        // The text is centred from the width measured in init(); for a 240-pixel screen and
        // 100-pixel text, textX = 120 - 50 = 70.
        this.textX = (GameController.screenWidth >> 1) - (this.textWidth >> 1);
        this.textY = (GameController.screenHeight >> 1) - (GameController.instance.mediumFont.height >> 1);
    }

    @Override // GameCanvas
    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
        drawText(g, Messages.loadingGame, this.textX, this.textY, 0, 16777215);
    }

    @Override // GameCanvas
    public final void update() {
        // Nothing happens until start() sets active. The count goes 5, 4, ..., 0, so the switch
        // comes on the fifth update, and clearing active first means it fires only once.
        if (this.active) {
            this.remainingFrames--;
            if (this.remainingFrames <= 0) {
                this.active = false;
                GameController.instance.setStateWithParam(this.targetState, false, this.targetParam);
            }
        }
    }

    /**
     * Arms the five-frame countdown and keeps param for the state switch that update() makes.
     */
    public final void start(short nextState, int param) {
        this.targetState = (short) 24;
        this.active = true;
        this.remainingFrames = 5;
        this.targetParam = param;
    }
}
