/*
 * Models one decorative menu bubble: after an optional delay it steps left by speed pixels until
 * posX is no longer above targetX, then raises reachedTarget. It draws itself from
 * MenuScreen.bubbleImages, offset by MenuScreen.scrollY. The menu screen sets targetX after
 * construction and respawns finished bubbles by rewriting their fields. A static helper splits
 * strings on a separator.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Bubble {
    
    /**
     * Cuts at every occurrence, so adjacent separators give empty parts: split("a,,b", ",") yields
     * {"a", "", "b"}, and text without the separator yields a one-element array.
     */
    public static String[] split(String original, String separator) {
        Vector nodes = new Vector();
        // Parse nodes into vector
        int index = original.indexOf(separator);
        while (index >= 0) {
            nodes.addElement(original.substring(0, index));
            original = original.substring(index + separator.length());
            index = original.indexOf(separator);
        }
        // Get the last node
        nodes.addElement(original);

        // Create split tmp string array
        String[] result = new String[nodes.size()];
        if (nodes.size() > 0) {
            for (int loop = 0; loop < nodes.size(); loop++) {
                result[loop] = (String) nodes.elementAt(loop);
            }
        }
        return result;
    }


    public int posX;
    public int posY;
    public int imageIndex;
    
    private int frameCounter;
    public int delay;
    public boolean reachedTarget;
    public int targetX;
    public int speed;

    public Bubble() {
    }

    public Bubble(int x, int y, int index, int d)
    {
        posX = x;
        posY = y;
        imageIndex = index;
        delay = 0;
        speed = d;
        reachedTarget = false;
    }

    public void paint(Graphics g)
    {
        g.drawImage(MenuScreen.bubbleImages[imageIndex], posX, posY + MenuScreen.scrollY, Graphics.VCENTER | Graphics.HCENTER);
    }
    
    /**
     * frameCounter starts at 0, so the first move comes on the first call after the delay; later
     * moves come on every fourth call.
     */
    public void update() {
        if (delay > 0) {
            delay--;
            return;
        }

        frameCounter--;
        if (frameCounter < 0) {
            frameCounter = 3;
            if (posX > targetX) {
                posX -= speed;
            } else {
                reachedTarget = true;
            }
        }
    }
}
