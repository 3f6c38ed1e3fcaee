/*
 * Plays a story intro inside a 240x188 box centred on the screen. The two paragraphs are
 * word-wrapped once in init, and each paint then scrolls them up one pixel, while update slides a
 * second image leftwards behind them. When the last line passes the top of the box, or the player
 * skips with key 20 or button 2, the screen switches to state 21. Key 19 or button 100 toggles a
 * pause that freezes the text. While GameController.resized is set, input and update are ignored
 * and paint covers the screen with a message.
 */
package unnamed;

import Core.ButtonBar;
import Core.GameCanvas;
import Core.GameController;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HistoryScreen extends GameCanvas {

    private String[] storyText = {"Năm 20x1 nguồn năng lượng trên thế giới dần cạn kiệt, các cuộc chiến tranh tranh giành nguồn dầu mỏ bắt đầu nổ ra tại nhiều nơi trên thế giới.", "Nam An, một quốc gia nhỏ bé nằm trên bán đảo Đông Dương ven biển Thái Bình Dương với bờ biển kéo dài và trữ lượng dầu mỏ lớn trở thành mục tiêu của nhiều nước trên thế giới. Trong số đó có quốc gia láng giềng, một cường quốc mới trên thế giới, hậu quả của sự tăng trưởng kinh tế quá nhanh dẫn đến thiếu năng lượng trầm trọng đã buộc các nhà lãnh đạo nước này phát động chiến tranh nhằm chiếm lấy nguồn tài nguyên dồi dào của Nam An. Với sức mạnh quân sự của một cường quốc mới nổi, cộng với sự tấn công bất ngờ họ nhanh chóng giành quyền kiểm soát đa số các quần đảo thuộc Nam An, cắt đứt sự liên lạc cũng như chi viện từ phía đất liền."};
    private Image frame0;
    private Image frame1;
    /**
     * One wrapped-line array per storyText paragraph, filled by init; paint depends on init having
     * run.
     */
    private String[][] wrappedLines = null;
    /**
     * x of frame1's right edge (anchor 10 is RIGHT|VCENTER); starts at the box's right edge and
     * counts down to 0 before wrapping back.
     */
    private int scrollX = GameController.screenWidth / 2 + 120;
    private int slideOffset = 0;
    /**
     * y of the top line; starts 15 pixels above the box bottom and drops by one on each unpaused
     * paint.
     */
    private int textY = GameController.screenHeight / 2 + 94 - 15;
    private boolean paused = false;

    public final void init() {
        wrappedLines = new String[storyText.length][];
        for (int i = 0; i < wrappedLines.length; i++) {
            // Wrapped 40 pixels narrower than the area, leaving side margins inside the box.
            wrappedLines[i] = GameController.instance.mediumFont.wrapText(storyText[i], areaWidth - 40);
        }
        try {
            frame0 = Image.createImage("/History/Present0.png");
            frame1 = Image.createImage("/History/Present1.png");
        } catch (IOException e) {
        }
    }

    public final void relayout() {
    }

    public final void release() {
        frame0 = null;
        frame1 = null;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
        // The clip limits all later drawing, including the text, to the box, whose vertical range
        // is the screen centre ±94.
        g.setClip(GameController.screenWidth / 2 - 120, GameController.screenHeight / 2 - 94, 240, 188);

        g.drawImage(frame0, GameController.screenWidth / 2, GameController.screenHeight/ 2, 3);
        if(GameController.resized)
        {
            g.setColor(0);
            g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
            drawText(g, "Game không hỗ trợ xoay màn hình", GameController.screenWidth >>1, GameController.screenHeight>>1, 2, 0xff0000);
            return;
        }
        g.drawImage(frame1, scrollX, GameController.screenHeight / 2, 10);

        // Lines are laid out again from textY on every paint, with one extra lineHeight after each
        // paragraph. Only lines strictly inside the box are drawn, but every line advances
        // wrapLineY.
        int wrapLineY = textY;
        for (int i = 0; i < storyText.length; i++) {
            for (int j = 0; j < wrappedLines[i].length; j++) {
                if (wrapLineY > GameController.screenHeight / 2 - 94 && wrapLineY < GameController.screenHeight / 2 + 94) {
                    drawText(g, wrappedLines[i][j], areaX + (areaWidth >> 1), wrapLineY, 2, 0xffffff);
                }
                wrapLineY += GameController.instance.mediumFont.lineHeight;
            }
            wrapLineY += GameController.instance.mediumFont.lineHeight;
        }

        // scroll the story up; leave once the last line has left the frame
        if(!paused){
            // wrapLineY now lies just below the final paragraph gap. The text moves once per
            // paint, so its speed follows the paint rate, not update.
            if(wrapLineY<GameController.screenHeight / 2 - 94){
                switchState((short) 21);
            } else {
                textY--;
            }
        }        
        drawOverlay(g);
        drawText(g, "BỎ QUA", GameController.screenWidth/2+120 - 7, GameController.screenHeight / 2+70, 1, 0x40FF7);        
        drawText(g, "TẠM DỪNG", GameController.screenWidth/2-120 + 7, GameController.screenHeight / 2+70, 0, 0x40FF7);
    }

    /**
     * Key 20 skips to state 21 and key 19 toggles pause, the same actions as buttons 2 and 100.
     */
    public final void onKey(int key){
        if(GameController.resized)return;
        if(key==20){
            switchState((short) 21);
        }else if(key==19){
            paused = !paused;
        }
    }

    // button 2 skips the story, button 100 toggles pause
    public final void show() {
        ButtonBar.add(2, GameController.screenWidth / 2 + 120 - 60, GameController.screenHeight / 2 + 70, 60, 30);
        ButtonBar.add(100, GameController.screenWidth / 2 - 120, GameController.screenHeight / 2 + 70, 70, 30);
    }

    public final void onRelease(int id, int x, int y){
        if(GameController.resized)return;
        if(id==100){
            paused = !paused;
        }else if(id==2){
            switchState((short) 21);
        }
    }

    public final void update() {
        if(GameController.resized)return;
        // Slides frame1 one pixel left per update and restarts it at the box's right edge once it
        // reaches x 0.
        if (scrollX > 0) {
            scrollX--;
        } else {
            scrollX = GameController.screenWidth / 2 + 120;
        }

        // Eases slideOffset toward 150 by a quarter of the remaining gap. The +4 keeps each step
        // at least 1, so it lands on 150 without overshooting: 0 → 38 → 67 → 88, and 147 → 148 →
        // 149 → 150.
        if (slideOffset < 150) {
            slideOffset += (150 - slideOffset + 4) >> 2;
        }
    }
}
