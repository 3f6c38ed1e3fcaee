/*
 * Draws one image from static image arrays at a fixed point, anchored at its bottom centre (33 is
 * BOTTOM|HCENTER). useAlt picks the GameFlow arrays (banks 0 to 3) or the HitTest arrays (banks 0
 * to 2). An imageIndex of -1, any other bank value, or a null array draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteItem {

    private int x;
    private int y;
    public int imageIndex;
    public int bank;
    public boolean useAlt;

    /**
     * Leaves imageIndex 0, bank 0 and useAlt false, so it draws HitTest.captainImages[0] at (0,0)
     * when that array is loaded.
     */
    public SpriteItem() {
    }

    /**
     * Sets useAlt, so items built this way use the GameFlow arrays; bank stays 0.
     */
    public SpriteItem(int posX, int posY, int spriteIndex) {
        this.x = posX;
        this.y = posY;
        this.imageIndex = spriteIndex;
        this.useAlt = true;
    }

    public final void paintItem(Graphics g) {
        if (imageIndex != -1) {
            if (useAlt) {
                if (bank == 0 && GameFlow.stationHeadImages != null) {
                    g.drawImage(GameFlow.stationHeadImages[imageIndex], x, y, 33);
                } else if (bank == 1 && GameFlow.colonelImages != null) {
                    g.drawImage(GameFlow.colonelImages[imageIndex], x, y, 33);
                } else if (bank == 2 && GameFlow.lieutenantImages != null) {
                    g.drawImage(GameFlow.lieutenantImages[imageIndex], x, y, 33);
                } else if (bank == 3 && GameFlow.commanderImages != null) {
                    g.drawImage(GameFlow.commanderImages[imageIndex], x, y, 33);
                }
            } else {
                if (bank == 0 && HitTest.captainImages != null) {
                    g.drawImage(HitTest.captainImages[imageIndex], x, y, 33);
                } else if (bank == 1 && HitTest.colonelImages != null) {
                    g.drawImage(HitTest.colonelImages[imageIndex], x, y, 33);
                } else if (bank == 2 && HitTest.lieutenantImages != null) {
                    g.drawImage(HitTest.lieutenantImages[imageIndex], x, y, 33);
                }
            }
        }
    }
}
