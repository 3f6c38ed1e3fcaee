package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Numbers for the score tables, and the score text sent by SMS.
 */
public final class SmsCodec {
    private static Font digits = null;

    public static void init() {
        digits = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    public static void release() {
        digits = null;
    }

    /**
     * Draws value in white at x, y with a Graphics anchor; a vertically centred anchor is placed
     * by the digits' height.
     */
    public static void drawNumber(Graphics g, int value, int x, int y, int anchor, boolean unused) {
        // Before init or after release digits is null, and a centred anchor fails.
        g.setFont(digits);
        g.setColor(0xFFFFFF);
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= digits.getHeight() / 2;
            // MIDP drawString rejects VCENTER, so y moves up half a line and the anchor becomes
            // TOP.
            anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
        }
        g.drawString(String.valueOf(value), x, y, anchor);
    }

    /** The name without spaces, then the score: one token, such as "Nam_1200". */
    public static String encode(String name, int score) {
        // For example, "Nam A" with 1200 gives "Nam_A_1200".
        return name.replace(' ', '_') + "_" + score;
    }
}
