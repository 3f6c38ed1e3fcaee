package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteItem {

    private int x;
    private int y;
    public int imageIndex;
    public int bank;
    public boolean useAlt;

    public SpriteItem() {
    }

    public SpriteItem(int posX, int posY, int spriteIndex) {
        this.x = posX;
        this.y = posY;
        this.imageIndex = spriteIndex;
        // Only this constructor sets useAlt; the empty one leaves it false and imageIndex 0.
        this.useAlt = true;
    }

    public final void paintItem(Graphics g) {
        // An index of -1 hides the item. A bank with no loaded images, or outside the listed
        // values, draws nothing.
        if (imageIndex != -1) {
            if (useAlt) {
                if (bank == 0 && SpriteBank.bank0Images != null) {
                    g.drawImage(SpriteBank.bank0Images[imageIndex], x, y, 33);
                } else if (bank == 1 && SpriteBank.bank1Images != null) {
                    g.drawImage(SpriteBank.bank1Images[imageIndex], x, y, 33);
                } else if (bank == 2 && SpriteBank.bank2Images != null) {
                    g.drawImage(SpriteBank.bank2Images[imageIndex], x, y, 33);
                } else if (bank == 3 && SpriteBank.bank3Images != null) {
                    g.drawImage(SpriteBank.bank3Images[imageIndex], x, y, 33);
                }
            } else {
                // With useAlt false only banks 0 to 2 exist.
                if (bank == 0 && RankImages.captainImages != null) {
                    g.drawImage(RankImages.captainImages[imageIndex], x, y, 33);
                } else if (bank == 1 && RankImages.colonelImages != null) {
                    g.drawImage(RankImages.colonelImages[imageIndex], x, y, 33);
                } else if (bank == 2 && RankImages.lieutenantImages != null) {
                    g.drawImage(RankImages.lieutenantImages[imageIndex], x, y, 33);
                }
            }
        }
    }
}
