/*
 * Runs a slide-up shop panel of eight skill slots: the player picks a slot and then a buy, cancel
 * or upgrade action, paid from GameScreen.money. init loads the images once, then has relayout
 * build the offscreen panels and layoutSlots place and unlock the slots; update animates
 * slideHeight and counts down the message timer; paint draws everything from that state. onKey,
 * onPress and onRelease drive the selection and call tryPurchase or tryUpgrade, which go to
 * confirmPurchase when money is short. A purchase is only queued in purchasePending and reaches
 * GameScreen.board when the message expires in update, while an upgrade changes a BattleScreen
 * stat at once. init must run before paint or input, because both read panelImage, frameImages and
 * slots, and release nulls those images.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SkillShop extends Core.GameCanvas  {
    /**
     * Marker drawn 4 px left of and 4 px above the focused slot; init also treats null here as
     * "images not loaded yet".
     */
    private Image focusImage = null;	
    private int selected = 0;
    /**
     * Vertical distance in pixels between neighbouring slots in a column, used both by layoutSlots
     * and by the focus marker in paint.
     */
    private int slotSpacing = 35;
    /**
     * Top edge of the slot panel, set by relayout and used only by the bounds check in onPress.
     */
    private int panelY = 0;
    private int panelX;
    /**
     * Visible height of the sliding panel, from 0 (closed) to 140 (fully open); slots and the info
     * box are drawn only at 140.
     */
    private int slideHeight;
    /**
     * True while the panel slides down; update clears it once slideHeight reaches 0.
     */
    private boolean closing;
    /**
     * Set when a purchase has been paid for but not yet applied; it holds the panel open until
     * update passes selected + 1 to the board.
     */
    private boolean purchasePending;
    private Image barCap;
    private Image barTile;
    private Image barFill;
    /**
     * Vertical anchor of the message text; it is 150 on tall screens and otherwise screenHeight /
     * 2 - 10.
     */
    private int listY;
    private static String[] skillDescriptions = {
    	"Nếu bắn trúng mìn sẽ lộ 1 vị trí có tàu của đối phương",
    	"Hủy diệt 1 tàu đối phương nếu trúng mục tiêu",
    	"Bắn theo đường thẳng dọc theo map",
    	"Cùng lúc tiêu diệt nhiều mục tiêu xung quanh địa điểm đang chọn",
    	"Tự động dò tìm và tấn công mục tiêu",
    	"Xác định mục tiêu trong bán kính xác định xung quanh địa điểm đang chọn",
    	"Phóng máy bay ném bom đối phương",
    	"Làm mất lượt đối phương"
    };
    /**
     * The selected slot's description wrapped to width 120, refreshed whenever the selection
     * changes.
     */
    private String[] descriptionLines;
    private String[] infoLines;
    /**
     * Running y position while lines of text are drawn; paint resets it before each block of
     * lines.
     */
    private int textCursorY = 14;
    private int listStartY;
    /**
     * Eight slots placed by layoutSlots; an imageIndex above 7 marks a slot as unlocked.
     */
    private SkillSlot[] slots;
    private Image panelImage;
    /**
     * Grid tile counts for panelImage; see relayout for a worked width.
     */
    private int rows;
    private int columns;
    private Image messageImage;
    private int messageRows;
    private int messageCols;
    /**
     * Index 0 is drawn at the frame corners under Sprite transforms, and index 1 is tiled every 3
     * px along the edges.
     */
    private Image[] frameImages;
    /**
     * Indexed by actionIndex: 0 runs tryPurchase, 1 shows the cancel message, 2 runs tryUpgrade.
     */
    private String[] actionLabels = {"Mua", "Hủy", "Nâng cấp"};
    /**
     * Set by any press, and onRelease acts on the action buttons only when it is true.
     */
    private boolean pointerActive;
    /**
     * x positions of the three action labels, also used to place the pointer regions in show.
     */
    private int[] buttonX = {16, 50, 100};
    /**
     * True when the selection is in slots 0 to 3 and false for slots 4 to 7.
     */
    private boolean leftColumn;
    private int actionIndex;
    /**
     * True while keys move between slots; key 18 sets it to false, and only init sets it back to
     * true.
     */
    private boolean selecting;
    /**
     * Set by a successful purchase of any slot except 2 and 6; while it is true the buy action is
     * not offered again.
     */
    boolean purchased;
	public static  String playerName;
    /**
     * Number of unlocked slots, set by layoutSlots; being static, it is shared by every shop
     * instance.
     */
    private static int shipSlots = 8;
    /**
     * Indexed by slot; confirmPurchase sends the entry when it is not empty and shows the failure
     * message otherwise.
     */
    public static String[] confirmMessages = new String[8];
    private int messageTimer = 0;
    /**
     * 1 while a message is shown; onKey, onPress and the close branch of onRelease ignore input
     * then.
     */
    private int messageVisible = 0;
    private String messageText = "";

    /**
     * Images are loaded once and are reloaded only after release has nulled them. The panels
     * are rebuilt on every open because relayout depends on the screen size. Selection always
     * restarts on slot 0 in the left column.
     */
    public final void init() {
        try {
            // focusImage is the first image loaded, so it stands for the whole set; release nulls
            // it so that the next init loads the set again.
            if(focusImage == null) {
                focusImage = Image.createImage("/focus_item.png");
               Image.createImage("/out.png");
                barCap = Image.createImage("/BarPlay/0.png");
                barTile = Image.createImage("/BarPlay/2.png");
                barFill = Image.createImage("/BarPlay/3.png");
                frameImages = new Image[2];
                for(int i = 0; i < 2; i++) {
                    frameImages[i] = Image.createImage("/Board/Board" + i + ".png");
                }
            }
            // relayout sits inside the try, so an IOException from any earlier image load also
            // skips building the panels.
            relayout();
        } catch(IOException ex) {}
        leftColumn = true;
        slideHeight = 0;
        closing = false;
        selected = 0;
        // The description block is drawn from listStartY, and paint clips it to the range 14 to
        // 100.
        listStartY = textCursorY;
        descriptionLines = new String[4];
        descriptionLines = Core.GameController.instance.mediumFont.wrapText(skillDescriptions[selected], 120);
        infoLines = new String[3];
        purchasePending = false;
        // A freshly opened shop starts in slot selection; the action row appears only after key
        // 18.
        selecting = true;
        // A new slot array is built on every open, so the unlock step (+8 on imageIndex) cannot
        // add up across openings.
        layoutSlots();
        pointerActive = false;
        purchased = false;
    }

	private void layoutSlots() {
		// Each new slot holds its own index, which layoutSlots later uses as imageIndex.
		slots = new SkillSlot[8];
        for (int i = 0; i < 8; i++) {
            // Tall screens use fixed y values, while shorter ones measure from the bottom of the
            // screen.
            if (Core.GameController.screenHeight > 320) {
                if (i < 4) {
                    // The left column is at screenWidth / 2 - 30 and the right one 40 px further
                    // right. For example, on a tall screen slot 1 gets y = 243 - (3 - 1) * 35 =
                    // 173, and slot 3 sits lowest at 243.
                    slots[i] = new SkillSlot(Core.GameController.screenWidth  / 2 - 30, 243 - (3 - i) * slotSpacing, i);
                } else {
                    slots[i] = new SkillSlot(Core.GameController.screenWidth  / 2 + 10, 243 - (7 - i) * slotSpacing, i);
                }
            } else {
                if (i < 4) {
                    slots[i] = new SkillSlot(Core.GameController.screenWidth  / 2 - 30, Core.GameController.screenHeight - 77 - (3 - i) * slotSpacing, i);
                } else {
                    slots[i] = new SkillSlot(Core.GameController.screenWidth  / 2 + 10, Core.GameController.screenHeight  - 77 - (7 - i) * slotSpacing, i);
                }
            }
        }
        // The count of unlocked slots grows by one every two levels, taken as ceil(level/2). Level
        // 1 gives 1, level 4 gives 2 and level 5 gives 5 - 2 = 3. An unlocked slot has 8 added to
        // imageIndex. onKey reads imageIndex > 7 as "can be bought". shipSlots also bounds
        // pointer hits and key navigation.
        if(GameScreen.currentLevel == 1) {
            slots[0].imageIndex += 8;
            shipSlots = 1;
        } else if(GameScreen.currentLevel % 2 != 0) {
            for(int i = 0; i < GameScreen.currentLevel - GameScreen.currentLevel / 2; i++) {
                slots[i].imageIndex += 8;
            }
            shipSlots = GameScreen.currentLevel - GameScreen.currentLevel / 2;
        } else if(GameScreen.currentLevel % 2 == 0) {
            for(int i = 0; i < GameScreen.currentLevel / 2; i++) {
                slots[i].imageIndex += 8;
            }
            shipSlots = GameScreen.currentLevel / 2;
        }
        // With selectedIndex 1, slots 2 and 6 go back to imageIndex 2 and 6, so they are counted
        // in shipSlots and can be selected, yet onKey and onRelease treat them as not buyable.
        if(SeaLandScreen.selectedIndex == 1) {
            slots[2].imageIndex = 2;
            slots[6].imageIndex = 6;
        }
	}

    public final void release() {
        focusImage = null;
        barCap = null;
        barFill = null;
        barTile = null;
        panelImage = null;
        messageImage = null;
        for(int i = 0; i < 2; i++) {
            frameImages[i] = null;
        }
        frameImages = null;
    }

    public final void onPress(int pointer , int x, int y) {
        pointerActive = true;
        if(messageVisible == 1 || Core.Engine.busy) {
            return;
        }
        // Presses outside the slot panel are ignored; the action buttons are handled by onRelease
        // through the regions registered in show.
        if(x < panelX || x > panelX + panelImage.getWidth() || y < panelY || y > (panelY + panelImage.getHeight()))
	        return;
		
        if (slots != null) {
			int i;
			// Only unlocked slots (index below shipSlots) can be hit, and each is tested as a 2x2
			// box at the pointer against the size of the image the slot currently shows.
			for(i = 0; i < shipSlots; i++) {
				if (slots[i] != null && HitTest.rectsOverlap(x , y , 2 , 2 , slots[i].x, slots[i].y , BattleBoard.deployedImages[slots[i].imageIndex].getWidth() , BattleBoard.deployedImages[slots[i].imageIndex].getHeight())) {
					int index = i;
					descriptionLines = Core.GameController.instance.mediumFont.wrapText(skillDescriptions[index], 120);
					// Tapping the slot that is already selected acts like key 18: the first time
					// it leaves slot selection, and later it runs the highlighted action.
					if (index == selected) {
							onKey(18);
						} else {
							if (index < shipSlots) {
								selected = index;
								leftColumn = index < 4;
							}
						}
				}
			}
		}
	}
    public final void show() {
        // Pointer regions are registered only on devices that report pointer events; key devices
        // rely on onKey alone.
        if(!Core.GameController.hasPointerEvents) {
            return;
        }
        Core.ButtonBar.clear();
        if(Core.GameController.screenHeight > 320) {
            // Region 0 is the close button, which onRelease handles as key 0.
            Core.ButtonBar.add(0, 0, 250, 50, 50);
        } else {
            Core.ButtonBar.add(0, 0, Core.GameController.screenHeight - 70, 50, 50);
        }
        // Each region's offset is half its size argument (15 of 30, 30 of 60), so the regions line
        // up with the labels drawn at buttonX at y 75.
        Core.ButtonBar.add(100, buttonX[0] - 15, 70, 30, 30);
        Core.ButtonBar.add(101, buttonX[1] - 15, 70, 30, 30);
        Core.ButtonBar.add(102, buttonX[2] - 30, 70, 60, 30);
    }

    /**
     * Ids 100, 101 and 102 come from the button regions registered in show. Key 0 closes
     * the shop.
     */
    public final void onRelease(int key , int x, int y) {
		if(messageVisible != 1 && !Core.Engine.busy) {
            switch (key) {
                case 0:
                    selected = 0;
                    closing = true;
                    break;
            }
        }

        // The action part runs only if a press happened, the selected slot is unlocked and the
        // engine is idle.
        if(pointerActive && slots[selected].imageIndex > 7 && !Core.Engine.busy) {
            // This is the same upgrade-available test used in paint and onKey. If it changes,
            // all three copies must be kept in step.
            if(selected > 1 && (selected == 2 && BattleScreen.gridLimit < 10 || selected == 3 && BattleScreen.spreadCount < 5 || selected == 4 && BattleScreen.findLevel < 3 || selected == 5 && BattleScreen.radarLevel < 5 || selected == 6 && BattleScreen.bomberCount < 7 || selected == 7 && BattleScreen.shieldCount < 5)) {
                switch(key) {
                    case 100: {
                        // actionIndex is set before the action so that update knows, when the
                        // message expires, whether to close the shop.
                        actionIndex = 0;
                        if(!purchased) {
                            System.out.println(">>>>>1---------here>>>>>>");
                            tryPurchase();
                            return;
                        }
                        break;
                    }
                    case 102: {
                        actionIndex = 2;
                        tryUpgrade();
                        break;
                    }
                    case 101: {
                        actionIndex = 1;
                        // actionIndex 1 makes update close the shop once the message ends.
                        showMessage(Messages.purchaseFailed);
                        return;
                    }
                }
            } else {
                switch (key) {
                    case 100: {
                        actionIndex = 0;
                        if(!purchased) {
                            System.out.println(">>>>>2---------here>>>>>>");
                            tryPurchase();
                            return;
                        }
                        break;
                    }
                    // In the two-button layout paint draws the cancel label at buttonX[2], which
                    // falls inside region 102, so that region acts as cancel here.
                    case 102: {
                        actionIndex = 1;
                        showMessage(Messages.purchaseFailed);
                        break;
                    }
                }
            }
        }
    }

	public final void relayout() {
        // panelX 81 together with a width of screenWidth - 162 centers the panel, since 81 px are
        // left free on each side.
        panelX = 81;
        if(Core.GameController.screenHeight > 320) {
            listY = 150;
        } else {
            listY = Core.GameController.screenHeight  / 2 - 10;
        }
        // For a screen 240 px wide this gives (240 - 168) / 6 + 1 = 13 columns of 6 px tiles, at x
        // = 3 to 75 within the 78 px panel.
        columns = (Core.GameController.screenWidth  - 168) / 6 + 1;
        rows = 24;
        if(panelImage != null) {
            panelImage = null;
        }
        // The panel is 140 px tall, which is the height slideHeight stops at.
        panelImage = Image.createImage(Core.GameController.screenWidth  - 162, 140);
        Graphics graphics = panelImage.getGraphics();
        try {
            // 29 strips 5 px apart cover the 140 px height on the left edge; the same strip is
            // then drawn again at the last grid column to close the right edge.
            for(int i = 0; i < 29; ++i) {
                graphics.drawImage(barFill, 0, i * 5, 0);
            }
            Image image = Image.createImage("/BarPlay/luoi_bar.png");
            for(int i = 0; i < rows; ++i) {
                for(int j = 0; j < columns; ++j) {
                    graphics.drawImage(image, 3 + j * 6, i * 6, 0);
                }
            }
            for(int i = 0; i < 29; ++i) {
                graphics.drawImage(barFill, 3 + (columns - 1) * 6, i * 5, 0);
            }
        } catch (Exception e) {
        }

        messageCols = 23;
        messageRows = 17;
        if(messageImage != null) {
            messageImage = null;
        }
        // The 127x99 message background is covered by a 23 by 17 grid of 6 px tiles (138 by 102
        // px).
        messageImage = Image.createImage(127, 99);
        graphics = messageImage.getGraphics();
        try {
            Image image = Image.createImage("/BarPlay/luoi_bar.png");
            for(int i = 0; i < messageRows; i++) {
                for(int j = 0; j < messageCols; j++) {
                    graphics.drawImage(image, j * 6, i * 6, 0);
                }
            }

        } catch(Exception e) {
        }

        if(Core.GameController.screenHeight > 320) {
            // On a tall screen this is 320 - 140 - 20 + 4 - 25 = 139; otherwise it is screenHeight
            // - 181.
            panelY = 320 - panelImage.getHeight() - 20 + 4 - 25;
        } else {
            panelY = Core.GameController.screenHeight - panelImage.getHeight() - 20 + 4 - 25;
        }
	}

    private void drawSlots(Graphics graphics) {
        if(slots != null) {
            for(int i = 0; i < 8; i++) {
                if(slots[i] != null) {
					SkillSlot slot = slots[i];
					Graphics graphicsCopy = graphics;
					SkillSlot slotCopy = slot;
                    if(BattleBoard.deployedImages != null) {
                        graphicsCopy.drawImage(BattleBoard.deployedImages[slotCopy.imageIndex], slotCopy.x, slotCopy.y, 20);
                    }
                    if(i > 1) {
                        drawText(graphics, "Lv: " + MenuScreen.upgradeLevels[i - 2], slots[i].x - 5, slots[i].y + 18, 0, 9981455);
                    }
                }
            }
        }

    }

    public final void paint(Graphics graphics) {
        // While the screen is flagged as resized, only a notice on black is drawn and the shop
        // itself is skipped.
        if(Core.GameController.resized) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, Core.GameController.screenWidth , Core.GameController.screenHeight );
            drawText(graphics, "Game không hỗ trợ xoay màn hình", Core.GameController.screenWidth  >> 1, Core.GameController.screenHeight  >> 1, 2, 16711680);
            return;
        } else {
            if(Core.GameController.screenHeight > 320) {
				// The bar rises with slideHeight: its cap is anchored bottom-right (40), the tiles
				// are anchored bottom-left (36) every 6 px, and the right cap is mirrored with
				// transform 2.
				graphics.drawImage(barCap, 90, 277 - this.slideHeight , 40);
				int x;
				for(x = 90; x < Core.GameController.screenWidth  - 90; x += 6) {
					graphics.drawImage(barTile, x , 277 - this.slideHeight , 36);
				}
	
				graphics.drawRegion(barCap, 0, 0, barCap.getWidth(), barCap.getHeight(), 2, Core.GameController.screenWidth  - 90, 277 - this.slideHeight , 36);
				// This region is slideHeight px tall and anchored at its bottom on y 277, so the
				// panel seems to grow upward under the rising bar.
				graphics.drawRegion(panelImage, 0, 0, Core.GameController.screenWidth  - 162, this.slideHeight , 0, panelX , 277 , 36);
				// Slots and the focus marker appear only once fully open, which takes 14 ticks of
				// +10 from 0.
				if(this.slideHeight == 140) {
                    drawSlots(graphics);
					if(this.selected < 4) {
						graphics.drawImage(focusImage, Core.GameController.screenWidth  / 2 - 34, 239 - (3 - this.selected) * this.slotSpacing, 20);
					} else {
						graphics.drawImage(focusImage, Core.GameController.screenWidth  / 2 + 6, 239 - (7 - this.selected) * this.slotSpacing, 20);
					}
				}
				
                // The message frame is 134 by 100 px, from w/2 - 67 to w/2 + 67 and from y 110 to
                // 210: the corners are frameImages[0] under Sprite transforms 1, 3, none and 2,
                // and the edges are frameImages[1] tiled every 3 px.
                if(messageVisible == 1) {
                    graphics.drawImage(messageImage, Core.GameController.screenWidth  >> 1, 160, 3);
                    graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 1, Core.GameController.screenWidth  / 2 - 67, 110, 20);
                    for(int i = Core.GameController.screenWidth  / 2 - 67 + frameImages[0].getWidth(); i < Core.GameController.screenWidth  / 2 + 67 - frameImages[0].getWidth(); i += 3) {
                        graphics.drawRegion(frameImages[1], 0, 0, frameImages[1].getWidth(), frameImages[1].getHeight(), 4, i, 111, 20);
                    }
                    graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 3, Core.GameController.screenWidth  / 2 + 67, 110, 24);
                    for(int i = 110 + frameImages[0].getHeight(); i < 210 - frameImages[0].getHeight(); i += 3) {
                        graphics.drawImage(frameImages[1], Core.GameController.screenWidth  / 2 - 67 + 1, i, 20);
                    }
                    graphics.drawImage(frameImages[0], Core.GameController.screenWidth  / 2 - 67, 210, 36);
                    for (int i = Core.GameController.screenWidth  / 2 - 67 + frameImages[0].getWidth(); i < Core.GameController.screenWidth  / 2 + 67 - frameImages[0].getWidth(); i += 3) {
                        graphics.drawRegion(frameImages[1], 0, 0, frameImages[1].getWidth(), frameImages[1].getHeight(), 4, i, 209, 36);
                    }
                    graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 2, Core.GameController.screenWidth  / 2 + 67, 210, 40);
                    for (int i = 110 + frameImages[0].getHeight(); i < 210 - frameImages[0].getHeight(); i += 3) {
                        graphics.drawImage(frameImages[1], Core.GameController.screenWidth  / 2 + 67 - 1, i, 24);
                    }
                    // The text blinks. From 30 down, it is hidden at 30, shown for 29 to 23 and
                    // hidden for 22 to 20, so it is visible on 7 of every 10 ticks.
                    if(messageTimer % 10 > 2) {
                        if(actionIndex < 2) {
                            drawText(graphics, messageText, areaX + (areaWidth >> 1) + 2, listY , 2, 9981455);
                        } else if(actionIndex == 2) {
                            // An upgrade message is wrapped to width 90, and only the lines from
                            // listY - 7 up to listY + 70 are drawn.
                            infoLines = Core.GameController.instance.mediumFont.wrapText(messageText, 90);
                            textCursorY = listY  - 7;
                            for(int j = 0; j < infoLines.length; j++) {
                                if(textCursorY >= listY  - 7 && textCursorY  < listY  + 70) {
                                    drawText(graphics, infoLines[j], areaX + (areaWidth >> 1) + 2, textCursorY + 2, 2, 9981455);
                                }
                                Core.PakFont font;
                                textCursorY += (font = Core.GameController.instance.mediumFont).lineHeight;
                            }
                        }
                    }
                }

            } else {
				// Short screens use the same layout with the bar bottom at screenHeight - 43
				// rather than at 277.
				graphics.drawImage(barCap, 90, Core.GameController.screenHeight  - 43 - this.slideHeight , 40);
				int x;
				for(x = 90; x < Core.GameController.screenWidth  - 90; x += 6) {
					graphics.drawImage(barTile, x , Core.GameController.screenHeight  - 43 - this.slideHeight , 36);
				}
				graphics.drawRegion(barCap, 0, 0, barCap.getWidth(), barCap.getHeight(), 2, Core.GameController.screenWidth  - 90, Core.GameController.screenHeight  - 43 - this.slideHeight , 36);
				graphics.drawRegion(panelImage, 0, 0, Core.GameController.screenWidth  - 162, this.slideHeight , 0, panelX , Core.GameController.screenHeight  - 43, 36);
				if(this.slideHeight == 140) {
                    drawSlots(graphics);
					if(this.selected < 4) {
						graphics.drawImage(focusImage, Core.GameController.screenWidth  / 2 - 34, Core.GameController.screenHeight  - 81 - (3 - this.selected) * this.slotSpacing, 20);
					} else {
						graphics.drawImage(focusImage, Core.GameController.screenWidth  / 2 + 6, Core.GameController.screenHeight  - 81 - (7 - this.selected) * this.slotSpacing, 20);
					}
				}
                if(messageVisible == 1) {
                    graphics.drawImage(messageImage, Core.GameController.screenWidth  >> 1, Core.GameController.screenHeight  >> 1, 3);
                    graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 1, Core.GameController.screenWidth  / 2 - 67, Core.GameController.screenHeight  / 2 - 50, 20);
                    for(int i = Core.GameController.screenWidth  / 2 - 67 + frameImages[0].getWidth(); i < Core.GameController.screenWidth  / 2 + 67 - frameImages[0].getWidth(); i += 3) {
                        graphics.drawRegion(frameImages[1], 0, 0, frameImages[1].getWidth(), frameImages[1].getHeight(), 4, i, Core.GameController.screenHeight  / 2 - 49, 20);
                    }
                    graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 3, Core.GameController.screenWidth  / 2 + 67, Core.GameController.screenHeight  / 2 - 50, 24);
                    for(int i = Core.GameController.screenHeight  / 2 - 50 + frameImages[0].getHeight(); i < Core.GameController.screenHeight  / 2 + 50 - frameImages[0].getHeight(); i += 3) {
                        graphics.drawImage(frameImages[1], Core.GameController.screenWidth  / 2 - 67 + 1, i, 20);
                    }
                    graphics.drawImage(frameImages[0], Core.GameController.screenWidth  / 2 - 67, Core.GameController.screenHeight  / 2 + 50, 36);
                    for (int i = Core.GameController.screenWidth  / 2 - 67 + frameImages[0].getWidth(); i < Core.GameController.screenWidth  / 2 + 67 - frameImages[0].getWidth(); i += 3) {
                        graphics.drawRegion(frameImages[1], 0, 0, frameImages[1].getWidth(), frameImages[1].getHeight(), 4, i, Core.GameController.screenHeight  / 2 + 49, 36);
                    }
                    graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 2, Core.GameController.screenWidth  / 2 + 67, Core.GameController.screenHeight  / 2 + 50, 40);
                    for (int i = Core.GameController.screenHeight  / 2 - 50 + frameImages[0].getHeight(); i < Core.GameController.screenHeight  / 2 + 50 - frameImages[0].getHeight(); i += 3) {
                        graphics.drawImage(frameImages[1], Core.GameController.screenWidth  / 2 + 67 - 1, i, 24);
                    }
                    if(messageTimer % 10 > 2) {
                        if(actionIndex < 2) {
                            drawText(graphics, messageText, areaX + (areaWidth >> 1) + 2, listY , 2, 9981455);
                        } else if(actionIndex == 2) {
                            infoLines = Core.GameController.instance.mediumFont.wrapText(messageText, 90);
                            textCursorY = listY  - 7;
                            for(int j = 0; j < infoLines.length; j++) {
                                if(textCursorY >= listY  - 7 && textCursorY < listY  + 70) {
                                    drawText(graphics, infoLines[j], areaX + (areaWidth >> 1) + 2, textCursorY + 2, 2, 9981455);
                                }
                                Core.PakFont font;
                                textCursorY += (font = Core.GameController.instance.mediumFont).lineHeight;
                            }
                        }
                    }
                    graphics.drawImage(messageImage, Core.GameController.screenWidth  >> 1, Core.GameController.screenHeight  >> 1, 3);
                    graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 1, Core.GameController.screenWidth  / 2 - 67, Core.GameController.screenHeight  / 2 - 50, 20);
                    for(int i = Core.GameController.screenWidth  / 2 - 67 + frameImages[0].getWidth(); i < Core.GameController.screenWidth  / 2 + 67 - frameImages[0].getWidth(); i += 3) {
                        graphics.drawRegion(frameImages[1], 0, 0, frameImages[1].getWidth(), frameImages[1].getHeight(), 4, i, Core.GameController.screenHeight  / 2 - 49, 20);
                    }
                    graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 3, Core.GameController.screenWidth  / 2 + 67, Core.GameController.screenHeight  / 2 - 50, 24);
                    for(int i = Core.GameController.screenHeight  / 2 - 50 + frameImages[0].getHeight(); i < Core.GameController.screenHeight  / 2 + 50 - frameImages[0].getHeight(); i += 3) {
                        graphics.drawImage(frameImages[1], Core.GameController.screenWidth  / 2 - 67 + 1, i, 20);
                    }
                    graphics.drawImage(frameImages[0], Core.GameController.screenWidth  / 2 - 67, Core.GameController.screenHeight  / 2 + 50, 36);
                    for (int i = Core.GameController.screenWidth  / 2 - 67 + frameImages[0].getWidth(); i < Core.GameController.screenWidth  / 2 + 67 - frameImages[0].getWidth(); i += 3) {
                        graphics.drawRegion(frameImages[1], 0, 0, frameImages[1].getWidth(), frameImages[1].getHeight(), 4, i, Core.GameController.screenHeight  / 2 + 49, 36);
                    }
                    graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 2, Core.GameController.screenWidth  / 2 + 67, Core.GameController.screenHeight  / 2 + 50, 40);
                    for (int i = Core.GameController.screenHeight  / 2 - 50 + frameImages[0].getHeight(); i < Core.GameController.screenHeight  / 2 + 50 - frameImages[0].getHeight(); i += 3) {
                        graphics.drawImage(frameImages[1], Core.GameController.screenWidth  / 2 + 67 - 1, i, 24);
                    }
                    if(messageTimer % 10 > 2) {
                        if(actionIndex < 2) {
                            drawText(graphics, messageText, areaX + (areaWidth >> 1) + 2, listY , 2, 9981455);
                        } else if(actionIndex == 2) {
                            infoLines = Core.GameController.instance.mediumFont.wrapText(messageText, 90);
                            textCursorY = listY  - 7;
                            for(int j = 0; j < infoLines.length; j++) {
                                if(textCursorY >= listY  - 7 && textCursorY < listY  + 70) {
                                    drawText(graphics, infoLines[j], areaX + (areaWidth >> 1) + 2, textCursorY + 2, 2, 9981455);
                                }
                                Core.PakFont font;
                                textCursorY += (font = Core.GameController.instance.mediumFont).lineHeight;
                            }
                        }
                    }
                }
			}
        }
		// The top-left info box shows only when the panel is fully open, not closing and with no
		// message up.
		if(messageVisible != 1 && slideHeight == 140 && !closing) {
			graphics.drawImage(messageImage, 2, 54, 6);
			graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 1, 0, 4, 20);
			int width;
			
			for(width = frameImages[0].getWidth(); width < 135 - frameImages[0].getWidth(); width += 3) {
				graphics.drawRegion(frameImages[1], 0, 0, frameImages[1].getWidth(), frameImages[1].getHeight(), 4, width, 5, 20);
			}
	
			graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 3, 132, 4, 24);
	
			int i;
			for(i = 4 + frameImages[0].getHeight(); i < 113 - frameImages[0].getHeight(); i += 3) {
				graphics.drawImage(frameImages[1], 1, i, 20);
			}
	
			graphics.drawImage(frameImages[0], 0, 106, 36);
	
			for(width = frameImages[0].getWidth() ; width < 135 - frameImages[0].getWidth(); width += 3) {
				graphics.drawRegion(frameImages[1], 0, 0, frameImages[1].getWidth(), frameImages[1].getHeight(), 4, width, 105, 36);
			}
	
			graphics.drawRegion(frameImages[0], 0, 0, frameImages[0].getWidth(), frameImages[0].getHeight(), 2, 132, 106, 40);
	
			for(i = 4 + frameImages[0].getHeight(); i < 113 - frameImages[0].getHeight(); i += 3) {
				graphics.drawImage(frameImages[1], 131, i, 24);
			}
	
			// The description restarts from listStartY on every frame because textCursorY is
			// shared with the message text.
			this.textCursorY = this.listStartY;
	
			for(i = 0; i < this.descriptionLines.length; ++i) {
				if(this.textCursorY >= 14 && this.textCursorY < 100) {
					this.drawText(graphics, this.descriptionLines[i], 5, this.textCursorY + 2, 0, 9981455);
				}
				Core.PakFont font;
				this.textCursorY += (font = Core.GameController.instance.mediumFont).lineHeight;
			}
			
			// The action row is shown only after key 18 has ended slot selection.
			if (!selecting) {
				graphics.setColor(854262);
				if (selected > 1 && (selected == 2 && BattleScreen.gridLimit < 10 || selected == 3 && BattleScreen.spreadCount < 5 || selected == 4 && BattleScreen.findLevel < 3 || selected == 5 && BattleScreen.radarLevel < 5|| selected == 6 && BattleScreen.bomberCount < 7 || selected == 7 && BattleScreen.shieldCount < 5)) {
					// Three labels are shown when an upgrade is available; the one at actionIndex
					// gets a different colour value. The prices under buy and upgrade match the
					// amounts that tryPurchase and tryUpgrade take.
					for (i = 0; i < 3; ++i) {
						if (i == this.actionIndex) {
							drawText(graphics, actionLabels[i], this.buttonX[i], 75, 2, 266231);
						} else {
							drawText(graphics, this.actionLabels[i], this.buttonX[i], 75, 2, 9981455);
						}
						if (this.selected == 0) {
							drawText(graphics, "100" , this.buttonX[0], 87, 2, 0);
						} else if (this.selected == 1) {
							drawText(graphics, "200", this.buttonX[0], 87, 2, 0);
						} else if (this.selected == 2) {
							drawText(graphics, "250", this.buttonX[0], 87, 2, 0);
							drawText(graphics, "400", this.buttonX[2], 87, 2, 0);
						} else if (this.selected == 3) {
							drawText(graphics, "350", this.buttonX[0], 87, 2, 0);
							drawText(graphics, "600", this.buttonX[2], 87, 2, 0);
						} else {
							if (this.selected == 4 || this.selected == 5) {
								drawText(graphics, "400", this.buttonX[0], 87, 2, 0);
								drawText(graphics, "700", this.buttonX[2], 87, 2, 0);
							} else if (this.selected == 6) {
								drawText(graphics, "450", this.buttonX[0], 87, 2, 0);
								drawText(graphics, "800", this.buttonX[2], 87, 2, 0);
							} else {
								drawText(graphics, "1000", this.buttonX[0], 87, 2, 0);
								drawText(graphics, "1500", this.buttonX[2], 87, 2, 0);
							}
						}
					}
				} else {
					// Once a stat reaches its cap there is no upgrade label, so an actionIndex of
					// 2 falls back to buy, which keeps the highlight and key 18 in agreement.
					if(actionIndex == 2) {
						actionIndex = 0;
					}
					for(i = 0; i < 2; ++i) {
						if(i == 0) {
							if(i == this.actionIndex) {
								drawText(graphics, this.actionLabels[i], this.buttonX[i], 75, 2, 266231);
							} else {
								drawText(graphics, this.actionLabels[i], this.buttonX[i], 75, 2, 9981455);
							}
						} else {
							if(i == this.actionIndex) {
								// In the two-label layout the cancel label uses buttonX[2] (x 100)
								// and leaves the middle slot empty.
								drawText(graphics, this.actionLabels[i], this.buttonX[i + 1], 75, 2, 266231);
							} else {
								drawText(graphics, this.actionLabels[i], this.buttonX[i + 1], 75, 2, 9981455);
							}
						}
					}
					if(this.selected == 0) {
						drawText(graphics, "100" , this.buttonX[0], 87, 2, 0);
					} else if(this.selected == 1) {
						drawText(graphics, "200", this.buttonX[0], 87, 2, 0);
					} else if(this.selected == 2) {
						drawText(graphics, "250", this.buttonX[0], 87, 2, 0);
					} else if(this.selected == 3) {
						drawText(graphics, "350", this.buttonX[0], 87, 2, 0);
					} else {
						if(this.selected == 4 || this.selected == 5) {
							drawText(graphics, "400", this.buttonX[0], 87, 2, 0);
							// Nothing follows in paint, so this return only ends the frame early.
							return;
						}
	
						if (this.selected == 6) {
							drawText(graphics, "450", this.buttonX[0], 87, 2, 0);
						} else {
							drawText(graphics, "1000", this.buttonX[0], 87, 2, 0);
						}
					}
				}
			}
		}
    }

    public final void update() {
        if(!closing) {
            // Opening grows by 10 per tick and stops at 140.
            slideHeight += 10;
            if(slideHeight >= 140) {
                slideHeight = 140;
            }
        } else if(!Core.Engine.busy && !purchasePending) {
            slideHeight -= 10;
            if(slideHeight <= 0) {
                slideHeight = 0;
            }
            if(slideHeight == 0) {
                // At 0 the parent, cast to GameScreen, is told the shop is shut, and the flags are
                // cleared for the next open.
                onClosed();
                ((GameScreen)parent).shopOpen = false;
                closing = false;
                purchased = false;
            }
        }

        // The message lasts 30 ticks. Buy and cancel (actionIndex below 2) close the shop when it
        // ends; an upgrade keeps it open. A pending purchase is applied only here, by setting the
        // board's pending action to selected + 1.
        if(messageVisible == 1) {
            // The timer runs from 30 down and expires when it falls below 0.
            messageTimer--;
            if(messageTimer < 0) {
                if(actionIndex < 2) {
                    closing = true;
                }
                messageVisible = 0;
                if(purchasePending) {
                    SkillShop shop = this;
                    System.out.println("Index " + shop.selected);
                    // The board receives the slot number plus one, so slot 0 becomes 1 and slot 7
                    // becomes 8.
                    GameScreen.board.pendingAction = shop.selected + 1;
                    shop.purchasePending = false;
                }

            }
        }
    }

    public final void onKey(int key) {
		if(messageVisible != 1 && !Core.Engine.busy) {
			switch(key) {
			case 12:
				// Slot movement is blocked while the engine is busy, a purchase is pending or the
				// panel is closing.
				if(selecting && !Core.Engine.busy && !purchasePending && !closing) {
					// leftColumn true means the left column (0 to 3). With fewer than 5 unlocked
					// slots, the selection wraps over shipSlots only.
					if(leftColumn) {
						if(shipSlots < 5) {
							--selected;
							selected = selected >= 0 ? selected : shipSlots - 1;
						} else {
							--selected;
							selected = selected >= 0 ? selected : 3;
						}
					} else {
						--selected;
						// In the right column stepping back below 4 wraps to the last unlocked
						// slot, so with shipSlots 6, going back from 4 gives 5.
						selected = selected >= 4 ? selected : shipSlots - 1;
					}
					descriptionLines = Core.GameController.instance.mediumFont.wrapText(skillDescriptions[selected], 120);
				}
				break;
			case 13:
				if(selecting && !Core.Engine.busy && !purchasePending && !closing) {
					if(leftColumn) {
						if(shipSlots < 5) {
							++selected;
							// Forward movement mirrors key 12. With shipSlots 3 in the left
							// column, going forward from 2 gives 0; with shipSlots 6 in the right
							// column, going forward from 5 gives 4.
							selected = selected < shipSlots ? selected : 0;
						} else {
							++selected;
							selected = selected < 4 ? selected : 0;
						}
					} else {
						++selected;
						selected = selected < shipSlots ? selected : 4;
					}
	
					descriptionLines = Core.GameController.instance.mediumFont.wrapText(skillDescriptions[selected], 120);
				}
				break;
			case 14:
				if(selecting) {
					if(Core.Engine.busy || purchasePending || closing) {
						break;
					}
	
					// Switching columns needs more than four unlocked slots and an unlocked slot
					// beside the current one. With shipSlots 6, slot 1 moves to 5, but slot 3
					// stays because 7 is not below 6.
					if(shipSlots > 4) {
						if(leftColumn) {
							if(selected + 4 < shipSlots) {
								selected += 4;
								leftColumn = false;
							} else {
								leftColumn = true;
							}
						} else {
							selected -= 4;
							leftColumn = true;
						}
					}
					descriptionLines = Core.GameController.instance.mediumFont.wrapText(skillDescriptions[selected], 120);
				} else {
					// Outside slot selection this key cycles the actions instead: over three when
					// an upgrade is available, and otherwise over buy and cancel only.
					if(selected > 1) {
						if (selected == 2 && BattleScreen.gridLimit < 10 || selected == 3 && BattleScreen.spreadCount < 5 || selected == 4 && BattleScreen.findLevel < 3 || selected == 5 && BattleScreen.radarLevel < 5 || selected == 6 && BattleScreen.bomberCount < 7 || selected == 7 && BattleScreen.shieldCount < 5) {
							--actionIndex;
							actionIndex = actionIndex >= 0 ? actionIndex : 2;
						} else {
							--actionIndex;
							actionIndex = actionIndex >= 0 ? actionIndex : 1;
						}
					} else {
						--actionIndex;
						actionIndex = actionIndex >= 0 ? actionIndex : 1;
					}
				}
				break;
			case 15:
				// Same column switch as key 14; outside selection it cycles actionIndex forward
				// instead of back.
				if(selecting) {
					if(Core.Engine.busy || purchasePending || closing) {
						break;
					}
	
					if(shipSlots > 4) {
						if(leftColumn) {
							if(selected + 4 < shipSlots) {
								selected += 4;
								leftColumn = false;
							} else {
								leftColumn = true;
							}
						} else {
							selected -= 4;
							leftColumn = true;
						}
					}
	
					descriptionLines = Core.GameController.instance.mediumFont.wrapText(skillDescriptions[selected], 120);
				} else {
					if(selected > 1) {
						if (selected == 2 && BattleScreen.gridLimit < 10 || selected == 3 && BattleScreen.spreadCount < 5 || selected == 4 && BattleScreen.findLevel < 3 || selected == 5 && BattleScreen.radarLevel < 5 || selected == 6 && BattleScreen.bomberCount < 7 || selected == 7 && BattleScreen.shieldCount < 5) {
							++actionIndex;
							actionIndex = actionIndex < 3 ? actionIndex : 0;
						} else {
							++actionIndex;
							actionIndex = actionIndex < 2 ? actionIndex : 0;
						}
					} else {
						++actionIndex;
						actionIndex = actionIndex < 2 ? actionIndex : 0;
					}
				}
				break;
			case 18:
				// The first press while selecting only ends selection; a later press runs the
				// highlighted action, and only for an unlocked slot.
				if(!selecting) {
					if (slots[selected].imageIndex > 7) {
						if (actionIndex == 1) {
							showMessage(Messages.purchaseFailed);
						} else if (actionIndex == 0) {
							if (!purchased) {
								System.out.println(">>>>>3---------here>>>>>>");
								tryPurchase();
							}
						} else if (actionIndex == 2) {
							tryUpgrade();
						}
					}	
				}
				selecting = false;
				break;
			case 19:
				selected = 0;
				closing = true;
			}
		}

    }

    private void tryPurchase() {
        // Nothing happens unless it is the player's turn and the board is idle; no message is
        // shown in that case.
        if(GameScreen.board.playerTurn && !GameScreen.board.busy) {
            if(selected == 2 || selected == 6) {
                // Skill 6 can only be bought while the opponent still has ships afloat
                if(selected == 2 || selected == 6 && BattleScreen.shipsAfloat) {
                    if(selected == 2 && GameScreen.money >= 250) {
                        GameScreen.money -= 250;
                        // purchasePending lets update apply the skill once the message ends;
                        // purchased is not set for slots 2 and 6.
                        purchasePending = true;
                        showMessage(Messages.purchaseSucceeded);
                    } else if(selected == 6 && BattleScreen.shipsAfloat && GameScreen.money >= 450) {
                        GameScreen.money -= 450;
                        purchasePending = true;
                        showMessage(Messages.purchaseSucceeded);
                    } else {
                        // Insufficient money for slot 2 or 6 goes to confirmPurchase instead of a
                        // plain failure.
                        confirmPurchase();
                    }
                } else {
                    showMessage(Messages.purchaseFailed);
                }
            } else if(selected == 0 && GameScreen.money >= 100) {
                // For example, with 150 money, slot 0 leaves 50 and queues the skill; with 90
                // money, the call falls through to confirmPurchase.
                GameScreen.money -= 100;
                purchasePending = true;
                purchased = true;
                System.out.println(">>>>>>3: gagner>>>>>>>>" + closing);
                showMessage(Messages.purchaseSucceeded);
            } else if(selected == 1 && GameScreen.money >= 200) {
                GameScreen.money -= 200;
                purchasePending = true;
                purchased = true;
                showMessage(Messages.purchaseSucceeded);
            } else if(selected == 3 && GameScreen.money >= 350) {
                GameScreen.money -= 350;
                purchasePending = true;
                purchased = true;
                showMessage(Messages.purchaseSucceeded);
            } else if((selected == 4 || selected == 5) && GameScreen.money >= 400) {
                GameScreen.money -= 400;
                purchasePending = true;
                purchased = true;
                showMessage(Messages.purchaseSucceeded);
            } else if(selected == 7 && GameScreen.money >= 1000) {
                GameScreen.money -= 1000;
                purchasePending = true;
                purchased = true;
                showMessage(Messages.purchaseSucceeded);
            } else {
                confirmPurchase();
            }
        }

    }

    /**
     * Upgrades have no pending step: money and the BattleScreen stat change at once. The upgradeLevels
     * entry for the slot is raised by one, and drawSlots shows it as "Lv". Slot 2 maps to index 0,
     * so only slots 2 to 7 are ever upgraded. The callers allow an upgrade only while the stat is
     * under its cap, for example gridLimit below 10. Because gridLimit grows by 2, it takes at
     * most five upgrades starting from 0.
     */
    private void tryUpgrade() {
		if(selected == 2 && GameScreen.money >= 400) {
			GameScreen.money -= 400;
			BattleScreen.gridLimit += 2;
			showMessage(Messages.upgradeSucceeded);
            MenuScreen.upgradeLevels[selected - 2]++;
		} else if (selected == 4 && GameScreen.money >= 700) {
			GameScreen.money -= 700;
			BattleScreen.findLevel += 1;
			showMessage(Messages.upgradeSucceeded);
            MenuScreen.upgradeLevels[selected - 2]++;
		} else if (selected == 3 && GameScreen.money >= 600) {
			GameScreen.money -= 600;
			BattleScreen.spreadCount += 1;
			showMessage(Messages.upgradeSucceeded);
            MenuScreen.upgradeLevels[selected - 2]++;
		} else if (selected == 5 && GameScreen.money >= 700) {
			GameScreen.money -= 700;
			BattleScreen.radarLevel += 1;
			showMessage(Messages.upgradeSucceeded);
            MenuScreen.upgradeLevels[selected - 2]++;
		} else if (selected == 7 && GameScreen.money >= 1500) {
			GameScreen.money -= 1500;
			BattleScreen.shieldCount += 1;
			showMessage(Messages.upgradeSucceeded);
            MenuScreen.upgradeLevels[selected - 2]++;
		} else if (selected == 6 && GameScreen.money >= 800) {
			GameScreen.money -= 800;
			BattleScreen.bomberCount += 2;
			showMessage(Messages.upgradeSucceeded);
            MenuScreen.upgradeLevels[selected - 2]++;
		} else {
			confirmPurchase();
		}
	}

    private void confirmPurchase() {
        // The entry is looked up by the selected slot, and an empty entry gives the failure
        // message in place of a send.
        if(selected >= 0 && selected <= confirmMessages.length) {
            if(confirmMessages[selected].length() == 0) {
                showMessage(Messages.purchaseFailed);
            } else {
                // The text passed to Core.Engine.send is playerName, " KH ",
                // ScoreSubmitScreen.serviceCode and a space, plus the slot's confirmMessages
                // entry; both listeners receive this shop.
                Core.Engine.send(playerName + " KH " + ScoreSubmitScreen.serviceCode + " ", confirmMessages[selected], new OptionsListener(this), new SplashListener(this));
            }
        }

    }

    private void showMessage(String text) {
        // A new message always restarts the 30-tick countdown; input is ignored until update
        // clears messageVisible.
        messageText = text;
        messageTimer = 30;
        messageVisible = 1;
        System.out.println(">>>>>show message!!!!!!!!!>>>>>>>>");
    }	

    /**
     * Marks a purchase as pending so that the next message expiry in update hands selected + 1 to
     * the board; it returns true.
     */
    static boolean setPurchasePending(SkillShop shop, boolean pending) {
        return shop.purchasePending = true;
    }

    /**
     * Lets code outside the class read which action (0 buy, 1 cancel, 2 upgrade) was last chosen.
     */
    static int getActionIndex(SkillShop shop) {
        return shop.actionIndex;
    }

    /**
     * Gives code outside the class access to the private showMessage, including its 30-tick
     * countdown.
     */
    static void showMessageOf(SkillShop shop, String text) {
        shop.showMessage(text);
    }

    /**
     * A paid upgrade: its price is credited first, so tryUpgrade applies it and takes the price back.
     */
    static void upgradeOf(SkillShop shop) {
        // Slots 0 and 1 have no upgrade, so nothing is credited for them.
        if(shop.selected > 1) {
            // The table is indexed by selected - 2 and matches tryUpgrade's prices: slot 3 credits
            // 600, which tryUpgrade takes back while raising spreadCount by one, so money ends
            // where it started.
            GameScreen.money += new int[] {400, 600, 700, 700, 800, 1500}[shop.selected - 2];
            shop.tryUpgrade();
        }
    }
}
