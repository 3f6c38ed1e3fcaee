/*
 * Runs the title screen as a state machine held in the static state field: 0 asks about sound
 * while two buttons slide in, 1 drops a torpedo image, 2 shows the main menu and 3 the options
 * sub-menu. Each tick, update advances the current state's animation and paint draws it; onKey,
 * onRelease and onPress turn input into selection changes. In states 2 and 3 each row is a
 * ScrollMover. Confirming a row makes its mover step toward the screen width, and update runs the
 * row's action once that limit is reached. initMenu must run before state 2 is updated or painted,
 * because it builds the movers, bubbles and images that state reads.
 */
package unnamed;

import Core.ButtonBar;
import Core.GMain;
import Core.GameController;
import Core.SaveRecord;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends Core.GameCanvas {

    private Image checkButton = null;
    private Image cancelButton = null;
    /**
     * Holds 0 for the sound prompt, 1 for the torpedo drop, 2 for the main menu and 3 for the
     * sub-menu. init reads it to decide whether to load the torpedo, so it must be set before init
     * runs.
     */
    public static int state;
    private Image backMenu;
    private Image button;
    /**
     * init resets all six entries to 1 on every call.
     */
    public static int[] upgradeLevels = {1, 1, 1, 1, 1, 1};
    /**
     * Added to every drawn y, including in Bubble.paint; update sets it back to 0 on each
     * non-resized tick.
     */
    public static int scrollY = 0;
    private boolean introDone;
    /**
     * Right edge of the mirrored left-hand prompt button; it grows by 8 per tick until it equals
     * the button width.
     */
    private int slideX;
    /**
     * Left edge of the right-hand prompt button; it starts at the last screen column and drops by
     * 8 per tick until the button fits inside the screen.
     */
    private int buttonX;
    private Image title;
    private Image torpedo;
    private int torpedoY;
    /**
     * Sub-menu rows: onKey treats row 0 as the sound toggle, row 1 as a switch to state 8, and any
     * other row as a return to the main menu.
     */
    private String[] optionLabels = {"Âm thanh", "Điểm cao", "Về menu"};
    private Image imageOn = null;
    private Image imageOff = null;
    /**
     * paint shows menuItems[i + menuOffset], so an offset of 1 hides entry 0, the resume entry.
     * initMenu swaps in a five-entry array when serverAvailable is false.
     */
    private String[] menuItems = {"Chơi tiếp", "Chơi", "Tùy chọn",
        "Game khác", "Giới thiệu", "Thoát"};
    /**
     * Index among the visible rows (0 to itemCount - 1), not into menuItems; add menuOffset to get
     * the array index.
     */
    private static int selectedIndex = 0;
    /**
     * When false, initMenu drops one menu entry, and update maps the later row numbers to actions
     * differently.
     */
    public static boolean serverAvailable;
    /**
     * Row height that onPress divides by to turn a touch y into a row.
     */
    private int itemHeight;
    private int itemCount = 0;
    /**
     * Top y of the touch band that onPress maps to rows.
     */
    private int menuTop;
    /**
     * Only initMenu changes this, and only ever to 1, when no saved game can be resumed.
     */
    private int menuOffset = 0;
    public static Image[] bubbleImages;
    private int bubbleTypes = 3;
    private Bubble[] bubbles;
    /**
     * Fixed count of bubbles; the bubbles array and every bubble loop use it.
     */
    private int bubbleCount = 12;
    private Random random = new Random();
    /**
     * One mover per visible row. The slide-in chain, the bubble start and the action trigger all
     * read their reachedTarget, stepping, position and limit fields.
     */
    private ScrollMover[] menuButtons;
    public static Image boomImage;
    public static boolean tutorialDone;
    private int animTimer = 0;

    /**
     * Puts battle settings and upgrade levels back to their starting values and loads the shared
     * images. One try block covers every load, so a failed load skips the steps after it; a failed
     * torpedo load is only logged.
     */
    public void init() {
        try {
            selectedIndex = 0;
            cancelButton = Image.createImage("/bt_cancel.png");
            checkButton = Image.createImage("/bt_check.png");
            backMenu = Image.createImage("/main_splash/backmenu.png");
            title = Image.createImage("/main_splash/title.png");
            // screenHeight / 2 - 160 is the top of a 320-pixel layout centred on the screen. On a
            // 400-pixel screen this gives 40 + 130 = 170.
            menuTop = GameController.screenHeight / 2 - 160 + 130;
            slideX = 0;
            buttonX = GameController.screenWidth - 1;
            button = Image.createImage("/button.png");
            introDone = false;
            BattleScreen.gridLimit = 2;
            BattleScreen.spreadCount = 3;
            BattleScreen.findLevel = 0;
            BattleScreen.radarLevel = 1;
            BattleScreen.bomberCount = 3;
            BattleScreen.shieldCount = 1;
            for (int i = 0; i < 6; i++) {
                upgradeLevels[i] = 1;
            }
            if (state == 1) {//splash
                if (torpedo == null) {
                    try {
                        torpedo = Image.createImage("/main_splash/Torpedo.png");
                    } catch (Exception ex) {
                        System.out.println("Load image splash screen fail!!!!!");
                    }
                }
                // Nếu màn hình điện thoại size nhỏ hơn 320 pixel thì đưa vị trí của torpedo về 0
                if (GameController.screenHeight <= 320) {
                    torpedoY = 0;
                } else {
                    // On a 400-pixel screen the torpedo starts at y 40, the top of the centred
                    // 320-pixel area.
                    torpedoY = GameController.screenHeight / 2 - 160;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void relayout() {
    }

    /**
     * Drops image references so they can be reclaimed. The torpedo is dropped only in state 1, and
     * the on/off images only in state 3. boomImage is static and is cleared for the whole class.
     */
    @Override
    public void release() {
        checkButton = null;
        cancelButton = null;
        backMenu = null;
        title = null;
        boomImage = null;
        if (state == 1) {
            torpedo = null;
        }
        if (state == 2) {
        } else if (state == 3) {
            clearMenuImages();
        }
        menuButtons = null;
        bubbles = null;
    }

    @Override
    public void show() {
        // Registers two bottom-corner bar areas, with ids 0 and 2. Those are the two keys
        // onRelease handles in state 0.
        ButtonBar.add(0, 0, GameController.screenHeight - 40, 90,
                40);
        ButtonBar.add(2, GameController.screenWidth - 70, GameController.screenHeight - 40, 90,
                40);
    }

    @Override
    public void onRelease(int key, int x, int y) {
        // Only the sound prompt reacts to releases: bar key 0 becomes key 19 (sound off) and bar
        // key 2 becomes key 20 (sound on).
        if (GameController.resized) {
            return;
        }
        if (state == 0) {
            if (key == 0) {
                onKey(19);
            } else {
                if (key == 2) {
                    onKey(20);
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void onKey(int key) {
        if (GameController.resized) {
            return;
        }
        if (state == 0) {
            if (!introDone) {
                return;
            }
            switch (key) {
                case 19://trái
                    // Both keys lead to the same next state; they differ only in whether audio
                    // ends up enabled.
                    audio.setEnabled(false);
                    switchState((short) 19);
                    return;
                case 20:
                    //phải
                    audio.setEnabled(true);
                    switchState((short) 19);
            }
        } else if (state == 2) {
            // Menu keys are ignored until the last button's slide-in has reached its target.
            // Because buttons chain one after another, this means every button is in place.
            // They are ignored too while the chosen button slides out.
            if (menuButtons == null || (menuButtons[menuButtons.length - 1] == null || !menuButtons[menuButtons.length - 1].reachedTarget) || menuButtons[selectedIndex].stepping) {
                return;
            }
            // Key 12 moves up and key 13 moves down, both clamped to the visible rows; key 18
            // confirms the current row.
            switch (key) {
                case 12:
                    if (selectedIndex > 0) {
                        selectedIndex--;
                    }
                    break;
                case 13:
                    if (selectedIndex < itemCount - 1) {
                        selectedIndex++;
                    }
                    break;
                case 18:
                    if (selectedIndex < 0 || menuButtons[selectedIndex].stepping) {
                        break;
                    }
                    // Only starts the slide-out. update runs the action on a later tick, once the
                    // mover's position has reached this limit.
                    menuButtons[selectedIndex].stepping = true;
                    menuButtons[selectedIndex].limit = GameController.screenWidth;
                    break;
            }
            System.out.println(">>>>Test>>>>>" + selectedIndex);
            return;
        } else if (state == 3) {
            // Unlike the main menu, the sub-menu takes keys without waiting for any mover, and key
            // 18 acts at once.
            switch (key) {
                case 12:
                    if (selectedIndex > 0) {
                        selectedIndex--;
                    }
                    return;
                case 13:
                    if (selectedIndex < itemCount - 1) {
                        selectedIndex++;
                    }
                    return;
                case 18:
                    if (selectedIndex < 0) {
                        return;
                    }

                    // Bật tắt âm thanh
                    if (selectedIndex == 0) {
                        // Turning sound on starts the background track so the change is heard at
                        // once.
                        audio.setEnabled(!audio.isEnabled());
                        if (audio.isEnabled()) {
                            audio.playBackground(0, -1);
                        } else {
                            audio.stopPlayer(0);
                        }
                    } // Xem điểm cao
                    else if (selectedIndex == 1) {
                        switchState((short) 8);
                    } // Quay lại main menu
                    else {
                        // initMenu rebuilds itemCount, the movers and the bubbles for the main
                        // menu, and sets selectedIndex back to 0.
                        state = 2;
                        initMenu();
                    }

                    return;
            }


        }
    }

    @Override
    public void update() {

        if (GameController.resized) {
            return;
        }
        scrollY = 0;
        if (state == 0) {
            if (introDone) {
                return;
            }
            // Both buttons move 8 pixels per tick across the button width, so they finish on the
            // same tick. On the next tick both are clamped and introDone is set, which stops this
            // animation.
            if (slideX < button.getWidth()) {
                slideX += 8;
            } else {
                slideX = button.getWidth();
            }
            if (buttonX > GameController.screenWidth - 1 - button.getWidth()) {
                buttonX -= 8;
                return;
            }
            buttonX = GameController.screenWidth - 1 - button.getWidth();
            introDone = true;
            return;
        } else if (state == 1) {
            if (GameController.screenHeight > 320) {
                // The torpedo falls 3 pixels per tick until its bottom is 17 pixels above the
                // bottom of the centred area, or of the screen when it is short. On a 400-pixel
                // screen it goes from 40 to 343, which takes 101 ticks, and then the main menu
                // starts.
                if (torpedoY < GameController.screenHeight / 2 + 160 - 17) {
                    torpedoY += 3;
                } else {
                    torpedoY = GameController.screenHeight / 2 + 160 - 17;
                    state = 2;
                    initMenu();
                }
            } else {
                if (torpedoY < GameController.screenHeight - 17) {
                    torpedoY += 3;
                } else {
                    torpedoY = GameController.screenHeight - 17;
                    state = 2;
                    initMenu();
                }
            }
            return;
        } else if (state == 2) {


            // Cập nhật bọt nước - Chỉ khi nào animation della của menu đã chạy xong
            if (menuButtons != null) {
                // Movers are chained: each one that has reached its target sets the next one
                // running. Starting from menuButtons[0], which createMenuSprites set running, the
                // rows slide in one after another.
                for (int i = 0; i < menuButtons.length; i++) {
                    if (menuButtons[i] != null) {
                        menuButtons[i].advance();
                        if (i < menuButtons.length - 1 && menuButtons[i].reachedTarget) {
                            menuButtons[i + 1].running = true;
                        }
                    }
                }

                // Bubbles stay still until the last row has arrived.
                if (menuButtons[menuButtons.length - 1].reachedTarget) {
                    if (bubbles != null) {
                        for (int i = 0; i < bubbleCount; i++) {
                            if (bubbles[i] != null) {
                                bubbles[i].update();

                                // Reset toan bo bubble
                                if (bubbles[i].reachedTarget) {
                                    // A finished bubble respawns at the start x beside the
                                    // selected row, with a fresh image, a delay of 0 to 6 ticks
                                    // and a speed of 10 to 14. This keeps the stream going without
                                    // new objects.
                                    bubbles[i].posX = GameController.screenWidth / 2 - 47;

                                    // This is the compact landscape layout, used only when all six
                                    // entries are shown. Rows there are 25 pixels apart instead of
                                    // 30, and the bubble y follows the same spacing plus 0 to 19
                                    // pixels of jitter.
                                    if (GameController.screenWidth > GameController.screenHeight && itemCount >= 6 && canResumeGame()) {
                                        bubbles[i].posY = random.nextInt(20) + GameController.screenHeight / 2 - 160 + 127 + selectedIndex * 25;
                                    } else {
                                        bubbles[i].posY = random.nextInt(20) + GameController.screenHeight / 2 - 160 + 137 + selectedIndex * 30;
                                    }
                                    bubbles[i].imageIndex = random.nextInt(bubbleTypes);
                                    bubbles[i].delay = random.nextInt(7);
                                    bubbles[i].speed = random.nextInt(5) + 10;
                                    bubbles[i].reachedTarget = false;

                                }
                            }
                        }
                    }
                }
            }

            // Xử lý mục menu đã chọn
            if (menuButtons != null) {
                // Fires once the selected mover, started by key 18, has stopped at or beyond its
                // screen-width limit.
                if (menuButtons[selectedIndex].reachedLimit && menuButtons[selectedIndex].position >= menuButtons[selectedIndex].limit) {
                    System.out.println(">>>>>-------Verifier!!!!!!!!!!!!---------->>>>>>>");
                    // The "other games" entry exists only when serverAvailable is true. When it is
                    // false, the indices from options onward shift differently.
                    if (serverAvailable) {
                        // Chế độ chơi tiếp
                        if (selectedIndex == 0 && menuOffset == 0) { // => Chơi tiếp
                            System.out.println("Continue");
                            ScoreSubmitScreen.startTime = System.currentTimeMillis();
                            switchState((short) 17);
                        } else if (selectedIndex == 0 + (1 - menuOffset)) { // => Chơi mới
                            // Set back before leaving, so the next screen does not inherit a row
                            // number.
                            selectedIndex = 0;
                            switchState((short) 20);
                        } else if (selectedIndex == 1 + (1 - menuOffset)) {
                            // => Tuy chon    

                            loadSubMenuImages(); //load Image On/Off and set posision        
                            // Switching here without initMenu works because initMenu cleared the
                            // on/off images. loadSubMenuImages therefore takes its rebuild branch
                            // and replaces itemCount, the movers and the bubbles with three
                            // sub-menu rows.
                            state = 3;
                        } else if (selectedIndex == 2 + (1 - menuOffset)) { // => Game khác
                            // Stops all audio before switching to state 9.
                            audio.stopAll();
                            switchState((short) 9);
                        } else if (selectedIndex == 3 + (1 - menuOffset)) { // => Giới thiệu
                            switchState((short) 10);
                        } else if (selectedIndex == 4 + (1 - menuOffset)) { // => Thoát
                            GMain.gMidlet.destroyApp(true);
                        }
                    } else {
                        // Example: with the resume row shown, exit is row 4 in this branch but row
                        // 5 when serverAvailable is true.
                        if (selectedIndex == 0 && menuOffset == 0) {
                            ScoreSubmitScreen.startTime = System.currentTimeMillis();
                            switchState((short) 17);
                        } else if (selectedIndex == 0 + (1 - menuOffset)) { // => Chơi mới
                            selectedIndex = 0;
                            switchState((short) 20);
                        } else if (selectedIndex == 1 + (1 - menuOffset)) {

                            loadSubMenuImages(); //load Image On/Off and set posision        
                            state = 3;
                        } else if (selectedIndex == 2 + (1 - menuOffset)) { // => Giới thiệu

                            switchState((short) 10);
                        } else if (selectedIndex == 3 + (1 - menuOffset)) { // => Thoát
                            GMain.gMidlet.destroyApp(true);
                        }
                    }
                }
            }
        } else if (state == 3) {
            // Cập nhật bọt nước - Chỉ khi nào animation della của menu đã chạy xong
            if (bubbles != null) {
                // Same respawn as in the main menu, but always with 30-pixel row spacing.
                for (int i = 0; i < bubbleCount; i++) {
                    if (bubbles[i] != null) {
                        bubbles[i].update();
                        // Reset toan bo bubble
                        if (bubbles[i].reachedTarget) {
                            bubbles[i].posX = GameController.screenWidth / 2 - 47;
                            bubbles[i].posY = random.nextInt(20) + GameController.screenHeight / 2 - 160 + 137 + selectedIndex * 30;
                            bubbles[i].imageIndex = random.nextInt(bubbleTypes);
                            bubbles[i].delay = random.nextInt(7);
                            bubbles[i].speed = random.nextInt(5) + 10;
                            bubbles[i].reachedTarget = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears to black, clips from scrollY and draws the background centred (anchor 3 is
     * HCENTER|VCENTER), then draws the current state. While resized, only the warning text is
     * drawn over a black screen.
     */
    public void paint(Graphics g) {

        //do back ground
        g.setColor(0x000000);
        g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
        g.setClip(0, scrollY, GameController.screenWidth, GameController.screenHeight);
        g.drawImage(backMenu, GameController.screenWidth / 2, GameController.screenHeight / 2 + scrollY, 3);
        if (GameController.resized) {
            // Xoay màn hình
            g.setColor(0);
            g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
            drawText(g, "Game không hỗ trợ xoay màn hình", GameController.screenWidth >> 1, GameController.screenHeight >> 1, 2, 0xFF0000);
            return;
        }


        if (state == 0) {
            drawBackground(g);
            drawText(g, Messages.soundPrompt, GameController.screenWidth >> 1, GameController.screenHeight >> 1, 2, 0x150AF4);
            // Transform 2 is TRANS_MIRROR. Anchor 40 is BOTTOM|RIGHT, so the left button's right
            // edge sits at slideX and it enters from the left. Anchor 36 is BOTTOM|LEFT, so the
            // right button's left edge sits at buttonX.
            g.drawRegion(button, 0, 0, button.getWidth(), button.getHeight(), 2, slideX, GameController.screenHeight - 10, 40);
            g.drawImage(cancelButton, slideX - button.getWidth() / 2 - 10, GameController.screenHeight - 14, 40);
            g.drawImage(button, buttonX, GameController.screenHeight - 10, 36);
            g.drawImage(checkButton, buttonX + button.getWidth() / 2 + 10, GameController.screenHeight - 14, 36);
        } else if (state == 1) {
            // paint the logo-torpedo
            if (torpedo != null) {
                g.drawImage(torpedo, GameController.screenWidth / 2, torpedoY, Graphics.BOTTOM | Graphics.HCENTER);
            }

        } else if (state == 2) {
            // paint the logo-torpedo
            if (GameController.screenHeight > 320) {
                g.drawImage(torpedo, GameController.screenWidth / 2, GameController.screenHeight / 2 + 160, Graphics.BOTTOM | Graphics.HCENTER);
                g.drawImage(title, GameController.screenWidth / 2, GameController.screenHeight / 2 - 160 + 5, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawImage(torpedo, GameController.screenWidth / 2, GameController.screenHeight - 17, Graphics.BOTTOM | Graphics.HCENTER);
                g.drawImage(title, GameController.screenWidth / 2, 5, Graphics.TOP | Graphics.HCENTER);
            }

            // Paint the bubble
            if (menuButtons != null) {
                // Bubbles are hidden while the chosen row slides out.
                if (menuButtons[selectedIndex] != null && !menuButtons[selectedIndex].stepping) {
                    drawBubbles(g);
                }
            }

            // paint boom
            drawBooms(g);


            if (menuButtons != null) {
                // Paint the text
                if (menuButtons[menuButtons.length - 1].reachedTarget) {
                    if (menuButtons[menuButtons.length - 1].reachedTarget) {
                        for (int i = 0; i < itemCount; i++) {
                            if (menuButtons[i] != null) {
                                if (i == selectedIndex) {
                                    // The selected row uses 0x040FF7 and the other rows use
                                    // 0x984E0F.
                                    drawText(g, menuItems[i + menuOffset], 34 + menuButtons[i].position, menuButtons[i].y - 18 + scrollY, 0, 0x040FF7);
                                } else {
                                    drawText(g, menuItems[i + menuOffset], 34 + menuButtons[i].position, menuButtons[i].y - 18 + scrollY, 0, 0x984E0F);
                                }
                            }
                        }
                    }
                }
            }

        } /**
         * SUB MENU
         */
        else if (state == 3) {
            if (GameController.screenHeight > 320) {
                g.drawImage(title, GameController.screenWidth / 2, GameController.screenHeight / 2 - 160 + 5, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawImage(title, GameController.screenWidth / 2, 5, Graphics.TOP | Graphics.HCENTER);
            }

            // drawBubbles still requires the last mover to have arrived; the sub-menu movers are
            // created with reachedTarget already set.
            drawBubbles(g);

            //paint booms ;
            drawBooms(g);

            if (menuButtons != null) {
                // Paint text
                if (menuButtons[menuButtons.length - 1].reachedTarget) {
                    if (menuButtons[menuButtons.length - 1].reachedTarget) {
                        for (int i = 0; i < itemCount; i++) {
                            if (menuButtons[i] != null) {
                                if (i == selectedIndex) {
                                    drawText(g, optionLabels[i], 34 + menuButtons[i].position, menuButtons[i].y - 18 + scrollY, 0, 0x040FF7);
                                } else {
                                    drawText(g, optionLabels[i], 34 + menuButtons[i].position, menuButtons[i].y - 18 + scrollY, 0, 0x984E0F);
                                }
                            }
                        }
                    }
                }
            }

            // Paint checkbox
            for (int i = 0; i < itemCount; i++) {
                // Only row 0 draws an icon. Its delay test needs animTimer < 0, which never holds,
                // so the icon shows from the first frame; rows 1 and 2 only count animTimer up to
                // 20.
                if (animTimer < i * 10) {
                    animTimer++;
                } else {
                    if (i == 0) {
                        if (audio.isEnabled()) {
                            // The on icon is drawn 5 pixels lower than the off icon.
                            g.drawImage(imageOn, 34 + menuButtons[0].position, menuButtons[0].y + 5, Graphics.LEFT | Graphics.VCENTER);
                        } else {
                            g.drawImage(imageOff, 34 + menuButtons[0].position, menuButtons[0].y, Graphics.LEFT | Graphics.VCENTER);
                        }
                    }
                }
            }
        }
        if (GameController.resized) {
            // Xoay màn hình
            drawText(g, "Game không hỗ trợ xoay màn hình", GameController.screenWidth >> 1, GameController.screenHeight >> 1, 2, 0xFF0000);
        }
    }

    /**
     * Rebuilds only when an on/off image is missing. It loads both images, creates three movers
     * already parked at the main menu's target x, and respawns the bubbles next to row 0. Any
     * exception is logged and stops the remaining steps.
     */
    private void loadSubMenuImages() {
        if (imageOn == null || imageOff == null) {
            try {
                itemHeight = 30;
                menuTop = GameController.screenHeight / 2 - 160 + 130;
                selectedIndex = 0;
                itemCount = optionLabels.length;

                imageOff = Image.createImage("/off.png");
                imageOn = Image.createImage("/on.png");

                // Create sprites
                menuButtons = new ScrollMover[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    // Rows sit 30 pixels apart from the centre line: on a 400-pixel screen they
                    // are at y 200, 230 and 260.
                    menuButtons[i] = new ScrollMover(GameController.screenWidth / 2 - 50, GameController.screenHeight / 2 - 160 + 160 + i * 30);
                    menuButtons[i].running = true;
                    // Marked as arrived at once, so the sub-menu has no slide-in and accepts keys
                    // straight away.
                    menuButtons[i].reachedTarget = true;

                }

                menuButtons[0].running = true;

                // Create bubbles
                for (int i = 0; i < bubbleCount; i++) {
                    // selectedIndex was just set to 0, so every bubble starts next to the first
                    // row.
                    int posY = random.nextInt(20) + GameController.screenHeight / 2 - 160 + 137 + selectedIndex * 30;
                    int imageIndex = random.nextInt(bubbleTypes);
                    // drawn but not used
                    random.nextInt(7);
                    bubbles[i] = new Bubble(GameController.screenWidth / 2 - 47, posY, imageIndex, random.nextInt(5) + 10);
                    bubbles[i].targetX = GameController.screenWidth / 2 - 120;
                }

            } catch (Exception ex) {
                System.out.println("Load image sub menu fail!!!!!!!!!!!!");
            }
        }
    }

    /**
     * Nulling these images makes the next loadSubMenuImages rebuild the sub-menu.
     */
    private void clearMenuImages() {
        imageOff = null;
        imageOn = null;
    }

    /**
     * The order matters. itemCount and selectedIndex must be set before createBubbles and
     * createMenuSprites read them, and the bubble array must exist before it is filled. An
     * IOException from any image load ends initialization with no message, leaving later fields
     * unset.
     */
    public void initMenu() {
        try {
            clearMenuImages();
            System.out.println(">>>>>>>init menu!!!!!!!!!!>>>>>>.");
            selectedIndex = 0;
            itemHeight = 30;

            // Without serverAvailable the "other games" entry is dropped, giving 5 items.
            if (!serverAvailable) {
                menuItems = new String[]{"Chơi tiếp", "Chơi", "Tùy chọn", "Giới thiệu", "Thoát"};
            }

            // Caches the same resume check that decides menuOffset.
            tutorialDone = canResumeGame();

            // Tự co menu - Nếu game đã chạy xong thì bỏ menu Tiếp tục
            if (!canResumeGame()) {
                menuOffset = 1;
            }

            // Example: with serverAvailable and no resumable game, itemCount is 6 - 1 = 5; with
            // serverAvailable false and a resumable game, it is 5 - 0 = 5.
            itemCount = menuItems.length - menuOffset;

            // Calls the same method the sound toggle uses to start the background track.
            audio.playBackground(0, -1);

            // Load image
            bubbleImages = new Image[bubbleTypes];
            for (int x = 0; x < bubbleTypes; x++) {
                bubbleImages[x] = Image.createImage("/main_splash/Bubble" + x + ".png");
            }


            // Create bubbles
            bubbles = new Bubble[bubbleCount];
            createBubbles();

            boomImage = Image.createImage("/main_splash/Boom.png");
            torpedo = Image.createImage("/main_splash/Torpedo.png");
            // Create the sprites of menu
            createMenuSprites();
        } catch (IOException ex) {
        }

    }

    /**
     * Every mover starts at x 0 and targets screenWidth / 2 - 50. Only the first is set running;
     * update's chain starts the others.
     */
    private void createMenuSprites() {
        menuButtons = new ScrollMover[itemCount];

        for (int i = 0; i < itemCount; i++) {
            // For a landscape screen 240 pixels high, screenHeight / 2 - 160 is -40, so compact
            // rows sit at y 110, 135, 160 and so on.
            if (GameController.screenWidth > GameController.screenHeight && itemCount >= 6 && canResumeGame()) {
                menuButtons[i] = new ScrollMover(0, GameController.screenHeight / 2 - 160 + 150 + i * 25);
                menuButtons[i].target = GameController.screenWidth / 2 - 50;
                // Touch rows follow the compact spacing: each row ends at its button's y.
                itemHeight = 25;
                // menuTop 125 with itemHeight 25 makes touch row i span 125 + 25i to 150 + 25i.
                menuTop = GameController.screenHeight / 2 - 160 + 125;
            } else {
                // In this layout the 30-pixel height and 130 top from init make touch row i span
                // 130 + 30i to 160 + 30i, again ending at the mover's y.
                menuButtons[i] = new ScrollMover(0, GameController.screenHeight / 2 - 160 + 160 + i * 30);
                menuButtons[i].target = GameController.screenWidth / 2 - 50;
            }
            System.out.println(">>>>Boom>>>>" + i + ">>limit>>" + menuButtons[i].target);
        }
        menuButtons[0].running = true;
    }

    /**
     * Uses the same layout test and row spacing as createMenuSprites, placing the bubbles at the
     * current selectedIndex.
     */
    private void createBubbles() {
        if (GameController.screenWidth > GameController.screenHeight && itemCount >= 6 && canResumeGame()) {
            for (int i = 0; i < bubbleCount; i++) {
                int posY = random.nextInt(20) + GameController.screenHeight / 2 - 160 + 127 + selectedIndex * 25;
                int imageIndex = random.nextInt(bubbleTypes);
                // drawn but not used
                random.nextInt(7);
                bubbles[i] = new Bubble(GameController.screenWidth / 2 - 47, posY, imageIndex, random.nextInt(5) + 10);
                bubbles[i].targetX = GameController.screenWidth / 2 - 120;
            }
        } else {
            for (int i = 0; i < bubbleCount; i++) {
                int posY = random.nextInt(20) + GameController.screenHeight / 2 - 160 + 137 + selectedIndex * 30;
                int imageIndex = random.nextInt(bubbleTypes);
                // drawn but not used
                random.nextInt(7);
                bubbles[i] = new Bubble(GameController.screenWidth / 2 - 47, posY, imageIndex, random.nextInt(5) + 10);
                bubbles[i].targetX = GameController.screenWidth / 2 - 120;
            }
        }
    }

    /**
     * A boom is drawn at the leading x of each mover that is running and has not reached its
     * limit, with its bottom on the row's y.
     */
    private void drawBooms(Graphics g) {
        if (menuButtons != null) {
            for (int i = 0; i < itemCount; i++) {
                if (menuButtons[i] != null) {
                    ScrollMover button = menuButtons[i];
                    if (!button.reachedLimit && button.running) {
                        g.drawImage(boomImage, button.position, button.y + scrollY, Graphics.BOTTOM | Graphics.LEFT);
                    }
                }
            }
        }
    }

    /**
     * Draws nothing until the last mover has reached its target.
     */
    private void drawBubbles(Graphics g) {
        if (menuButtons != null) {
            if (menuButtons[menuButtons.length - 1] != null && menuButtons[menuButtons.length - 1].reachedTarget) {
                if (bubbles != null) {
                    for (int i = 0; i < bubbleCount; i++) {
                        if (bubbles[i] != null) {
                            bubbles[i].paint(g);
                        }
                    }
                }
            }
        }
    }

    /**
     * This returns true only when a saved record exists with a nonzero status
     * and is not marked finished, meaning a game can be resumed. If no record exists, or the
     * status is 0, it returns false.
     */
    private static boolean canResumeGame() {
        // Kiem tra xem tro choi da ket thuc chua
        SaveRecord gameData;
        // A status of 0 counts the same as having no record.
        if ((gameData = GameController.instance.saveRecord).hasRecord(false)) {
            boolean finished = gameData.isFinished();
            byte status = gameData.getStatus();
            if (status == 0) {
                System.out.println("Game moi chay lan dau!");
                return false;
            } else {
                System.out.println("Game is finish: " + finished);
                return !finished;
            }
        } else {
            System.out.println("-Game moi chay lan dau!");
            return false;
        }
    }

    /**
     * A touch must fall between 24 and 150 pixels right of areaX and within itemCount rows below
     * menuTop. Tapping the selected row confirms it through key 18; tapping another row only
     * selects it. Example: menuTop 170, itemHeight 30 and y 235 give row 2. A y exactly on the
     * bottom edge gives row itemCount, which the row < itemCount test drops.
     */
    public void onPress(int type, int x, int y) {
        if (x >= areaX + 24 && x <= areaX + 150 && y >= menuTop && y <= (menuTop + itemCount * itemHeight)) {
            int row = (y - menuTop) / itemHeight;
            System.out.println(">>>>>Test>>>>>" + row);
            if (row == selectedIndex) {
                onKey(18);
            } else if (row < itemCount) {
                selectedIndex = row;
            }
        }
    }
}
