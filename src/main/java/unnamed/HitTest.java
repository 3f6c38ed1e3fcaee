/*
 * Runs the ship-deployment screen. The constructor loads every image, lays out five ship buttons
 * and the hint text, and then calls relayout and show; both of those read the loaded images, so
 * they must come after loading. Each frame, update polls KeyMap, while onPress and onRelease
 * handle touch; all three call the same private actions. Those actions switch isChoosingShip
 * between a choosing mode, where slots 1 to 5 add or reselect a ship, and a moving mode, where
 * arrows move the active ship and placeShip commits it. The active ship is
 * placedShips[selectedShipIndex] after a reselect, otherwise the newest entry,
 * placedShips[placedCount - 1]. paint draws the frame, hints and ships; while the tutorial runs it
 * shows the speaking portrait's line instead of the softkey images.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.ButtonBar;
import Core.GameCanvas;
import Core.GameController;
import Core.KeyMap;

/**
 * Ship-deployment screen. The player places five pieces on a 10x10 board, by keys or by touch, and
 * then starts loading the game. While MenuScreen.tutorialDone is false, the screen runs a timed
 * tutorial dialogue instead of taking input.
 */
public final class HitTest extends GameCanvas {
    /**
     * Source of every random cell and orientation chosen by selectShip and autoDeploy.
     */
    private Random random = new Random();
    /**
     * Off-screen image the size of the screen. relayout tiles it with the grid cell image and
     * paint draws it first, just under the frame.
     */
    private Image gridImage;
    /**
     * Number of 13-pixel tiles needed to cover the screen height, plus one for a partial tile at
     * the edge. The same rule sets gridCols, so a 240-pixel width gives 240 / 13 + 1 = 19 columns
     * covering 247 pixels.
     */
    private int gridRows;
    private int gridCols;
    /**
     * Frame pieces. paint draws 0 at the top corners and 1 at the bottom corners, mirrored on the
     * right. Only the height of 2 is read, to end the right side strip. 3 is drawn next to each
     * top corner.
     */
    private Image[] corners;
    private int cornerCount = 4;
    /**
     * One-pixel side strip that paint repeats down both left and right edges between the corner
     * pieces.
     */
    private Image docImage;
    /**
     * Edge strips: 2 is repeated every pixel along the top, 0 every 10 pixels on top of it, and 1
     * every pixel along the bottom.
     */
    private Image[] horizontalEdges;
    private Image miniMap;
    /**
     * Panel drawn behind the column of ship buttons; its file name ends in
     * SeaLandScreen.selectedIndex.
     */
    private Image lightImage;
    /**
     * Five images, one per ship button. onPress uses the size of focusShipImages[frame] of each
     * button as that button's hit box.
     */
    public static Image[] focusShipImages;
    /**
     * One marker per slot. A marker's visible flag is cleared once its ship is committed or
     * auto-placed, which sends later presses of that slot to the reselect path of selectShip.
     */
    private Marker[] shipButtons;
    /**
     * Vertical offset of each ship button, added to corners[0].getHeight() / 3 + 13 so the five
     * buttons stack downward.
     */
    private int[] buttonOffsets = new int[]{18, 38, 61, 91, 124};
    /**
     * Ship images indexed by a ship's imageIndex. onPress uses their size for the touch box of
     * each placed ship.
     */
    public static Image[] shipImages;
    /**
     * Pixel origin of the board used by the touch hit test in onPress; relayout derives it and
     * gridOriginY from the frame image sizes.
     */
    public static int gridOriginX;
    public static int gridOriginY;
    /**
     * onPress steps cells by cellSize plus one pixel per column or row, a 13-pixel pitch that
     * matches the grid tile spacing. Column 3, for example, starts 3 * 12 + 3 = 39 pixels right of
     * gridOriginX.
     */
    public static int cellSize = 12;
    /**
     * 10x10 board indexed [row][col]. clearOccupied zeroes it, and selectShip rerolls a new ship's
     * start cell while the cell holds 1.
     */
    private int[][] occupied;
    /**
     * Up to five ships, stored in creation order, so placedShips[placedCount - 1] is always the
     * newest. Static, and replaced by a fresh array in the constructor and in autoDeploy.
     */
    public static Tile[] placedShips;
    /**
     * Count of filled entries, 0 to 5. Starting the game needs 5, and selectShip adds new ships
     * only while it is below 5.
     */
    private int placedCount;
    /**
     * True in choosing mode, where digits 1 to 5 pick a slot and the softkeys mean start or back.
     * False in moving mode, where arrows move the active ship and the right softkey rotates it.
     */
    private boolean isChoosingShip;
    /**
     * Board cell of the active ship's first cell. Every move writes cursorRow and cursorCol into
     * that ship's row and column.
     */
    private int cursorRow;
    private int cursorCol;
    /**
     * Passed to TimedMessageScreen.start when the game is started from this screen.
     */
    public static int deployLevel;
    private Image startImage;
    private Image rotateImage;
    private Image backImage;
    private Image autoImage;
    private Image button5Image;
    /**
     * Current hint text, already wrapped by mediumFont.wrapText to 170 pixels, or 180 in one
     * portrait case. Actions replace it when the mode changes, and paint rebuilds it in choosing
     * mode and during the tutorial.
     */
    private String[] hintLines;
    /**
     * Running y while paint walks the hint lines. It starts at textTopY and grows by
     * mediumFont.lineHeight per line, and only lines inside the text window are drawn.
     */
    private int textY;
    private int textTopY;
    /**
     * Set by every touch in onPress. paint then shows the touch hint and the arrow pad.
     */
    private boolean selectingShip;
    /**
     * Arrow-pad images for touch input, loaded from /Button/0 to /Button/4; show sizes the arrow
     * touch areas from entries 0 to 3.
     */
    private Image[] buttonImages;
    private int buttonCount;
    /**
     * Two frames for each of the three speakers, loaded in the constructor and nulled in release.
     */
    public static Image[] captainImages;
    public static Image[] colonelImages;
    public static Image[] lieutenantImages;
    /**
     * Tutorial portraits. update sets imageIndex 0 on the one that speaks next and 1 on those that
     * are silent, and paint prints text only for a portrait whose imageIndex is 0.
     */
    private SpriteItem captainPortrait;
    private SpriteItem colonelPortrait;
    private SpriteItem lieutenantPortrait;
    /**
     * View scroll applied while moving ships. It is saved on a ship as posX and posY when the ship
     * is created or committed, and restored when the ship is reselected.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Pixels scrolled per move step, and per span cell in moveRight.
     */
    private int scrollStep;
    /**
     * Index of the ship button whose ship is being added; -1 until a new ship is created in
     * selectShip.
     */
    private int selectedButton;
    /**
     * Index in placedShips of a reselected ship. At -1 every move, rotate and place acts on the
     * newest ship instead.
     */
    private int selectedShipIndex;
    private int delayFrames;
    /**
     * Lets the second dialogue branch of update pause one extra step before the first speaker
     * hands over.
     */
    private int pulseCount;
    /**
     * Index into BattleDialogue.openingLines for the first speaker; update raises it up to 4, and
     * values above 3 bring in the third speaker.
     */
    private int tutorialStage;
    /**
     * Index into BattleDialogue.fleetOrderLines for the second speaker. update raises it to at
     * most 9, and reaching the array length ends the tutorial.
     */
    private int tutorialIndex;

    public HitTest() {
        int[] altOffsets = new int[]{17, 38, 60, 91, 124};
        // buttonCount has to be set before the loading block below, which sizes buttonImages with
        // it.
        this.buttonCount = 5;
        this.scrollStep = 30;
        this.selectedButton = -1;
        this.selectedShipIndex = -1;
        // Number of frames between tutorial dialogue steps. update resets it to this value
        // after each step.
        this.delayFrames = 50;
        System.out.println(">>>>>>start deployed ship>>>>>>..");
        if (this.corners == null || this.docImage == null || this.horizontalEdges == null || this.miniMap == null) {
            try {
                System.out.println(">>>>>>init deployed ship>>>>>>..");
                // Each speaker gets frames 0 and 1 from /History, in the order captain, colonel,
                // lieutenant.
                captainImages = new Image[2];
                colonelImages = new Image[2];
                lieutenantImages = new Image[2];

                for(int portrait = 0; portrait < 2; ++portrait) {
                    captainImages[portrait] = Image.createImage(new StringBuffer().append("/History/tram_truong_").append(portrait).append(".png").toString());
                    colonelImages[portrait] = Image.createImage(new StringBuffer().append("/History/dai_ta_").append(portrait).append(".png").toString());
                    lieutenantImages[portrait] = Image.createImage(new StringBuffer().append("/History/thieu_uy_").append(portrait).append(".png").toString());
                }

                this.rotateImage = Image.createImage("/Deployed/Rotate.png");
                this.backImage = Image.createImage("/IGP/back.png");
                this.startImage = Image.createImage("/Deployed/Start.png");
                this.autoImage = Image.createImage("/Deployed/Auto.png");
                this.button5Image = Image.createImage("/Button/5.png");
                // The corners array is sized by cornerCount, and paint reads indexes 0 to 3.
                this.corners = new Image[this.cornerCount];

                int i;
                for(i = 0; i < this.cornerCount; ++i) {
                    this.corners[i] = Image.createImage(new StringBuffer().append("/Deployed/Corner").append(i).append(".png").toString());
                }

                this.horizontalEdges = new Image[3];

                for(i = 0; i < 3; ++i) {
                    this.horizontalEdges[i] = Image.createImage(new StringBuffer().append("/Deployed/Hor").append(i).append(".png").toString());
                }

                focusShipImages = new Image[5];
                shipImages = new Image[5];
                int shipNo;
                // SeaLandScreen.selectedIndex selects between the two image sets. It is also the suffix of
                // the light image name.
                if (SeaLandScreen.selectedIndex == 0) {
                    for(shipNo = 0; shipNo < 5; ++shipNo) {
                        focusShipImages[shipNo] = Image.createImage(new StringBuffer().append("/Deployed/focus_ship_").append(shipNo).append(".png").toString());
                    }

                    for(shipNo = 0; shipNo < 5; ++shipNo) {
                        shipImages[shipNo] = Image.createImage(new StringBuffer().append("/Deployed/ship").append(shipNo).append(".png").toString());
                    }
                } else {
                    for(shipNo = 0; shipNo < 5; ++shipNo) {
                        focusShipImages[shipNo] = Image.createImage(new StringBuffer().append("/Deployed/focus_car_").append(shipNo).append(".png").toString());
                    }

                    for(shipNo = 0; shipNo < 5; ++shipNo) {
                        shipImages[shipNo] = Image.createImage(new StringBuffer().append("/Deployed/car").append(shipNo).append(".png").toString());
                    }
                }

                this.docImage = Image.createImage("/Deployed/doc.png");
                this.miniMap = Image.createImage("/Deployed/mini_map.png");
                this.lightImage = Image.createImage(new StringBuffer().append("/Deployed/light").append(SeaLandScreen.selectedIndex).append(".png").toString());
                // Fresh board state: no ships, choosing mode, cursor in the middle at row 5,
                // column 5.
                this.occupied = new int[10][10];
                this.placedCount = 0;
                this.isChoosingShip = true;
                this.cursorRow = 5;
                this.cursorCol = 5;
                this.buttonImages = new Image[this.buttonCount];

                for(i = 0; i < this.buttonCount; ++i) {
                    this.buttonImages[i] = Image.createImage(new StringBuffer().append("/Button/").append(i).append(".png").toString());
                }
            } catch (Exception ex) {
                System.out.println("Load image fail!!!!!!!!!!!");
            }

            // A new array, so each new screen starts with no ships even though placedShips is
            // static and outlives the screen.
            placedShips = new Tile[5];
            this.hintLines = new String[10];
            this.shipButtons = new Marker[5];
            // Landscape puts the button column right of the mini map and light panel, and the hint
            // sits inside the bottom frame. Portrait puts the buttons 21 pixels from the right
            // edge. The third Marker argument is the button index.
            if (GameController.screenWidth >= GameController.screenHeight) {
                for(int button = 0; button < 5; ++button) {
                    this.shipButtons[button] = new Marker(this.corners[0].getWidth() / 3 - 27 + this.miniMap.getWidth() + this.lightImage.getWidth(), this.corners[0].getHeight() / 3 + 13 + this.buttonOffsets[button], button);
                }

                // Landscape hint text starts 40 pixels below the top of the bottom frame piece;
                // paint recomputes this every frame. The portrait text starts just below the top
                // edge and the mini map.
                this.textTopY = GameController.screenHeight - this.corners[1].getHeight() + 40;
                this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím 1, 2, 3, 4, 5 để chọn phương tiện.", 170);
            } else {
                for(int button = 0; button < 5; ++button) {
                    this.shipButtons[button] = new Marker(GameController.screenWidth - 21, this.corners[0].getHeight() / 3 + 13 + this.buttonOffsets[button], button);
                }

                this.textTopY = this.horizontalEdges[0].getHeight() + this.miniMap.getHeight();
                this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím 1, 2, 3, 4, 5 để chọn phương tiện. Nhấn phím 7 để sắp xếp phương tiện tự động.", 170);
            }

            this.textY = this.textTopY;
            // relayout reads corners[0] and horizontalEdges[0], so it must run after the image
            // loading above.
            this.relayout();
            this.clearOccupied();
            // show reads buttonImages and corners, so it also depends on the loading
            // above.
            this.show();
            // The captain and the lieutenant share the bottom-left spot 28 pixels from the edge,
            // and paint draws at most one of them in a frame; the colonel sits 29 pixels from the
            // right edge.
            this.captainPortrait = new SpriteItem(28, GameController.screenHeight - 4, 0);
            this.captainPortrait.bank = 0;
            this.captainPortrait.useAlt = false;
            this.colonelPortrait = new SpriteItem(GameController.screenWidth - 29, GameController.screenHeight - 4, 1);
            this.colonelPortrait.bank = 1;
            this.colonelPortrait.useAlt = false;
            this.lieutenantPortrait = new SpriteItem(28, GameController.screenHeight - 4, 1);
            this.lieutenantPortrait.bank = 2;
            this.lieutenantPortrait.useAlt = false;
        }

    }

    /**
     * Zeroes all 100 cells, which lets selectShip accept any start cell whose horizontal span
     * fits.
     */
    private void clearOccupied() {
        for(int row = 0; row < 10; ++row) {
            for(int col = 0; col < 10; ++col) {
                occupied[row][col] = 0;
            }
        }

    }

    /**
     * Rebuilds the grid background at the current screen size and recomputes the board origin. The
     * origin reads corners[0] and horizontalEdges[0], so images must be loaded before this call.
     */
    public final void relayout() {
        gridCols = GameController.screenWidth / 13 + 1;
        gridRows = GameController.screenHeight / 13 + 1;
        // Drops the old screen-sized image before allocating the new one, so both never need to be
        // referenced at once.
        if (gridImage != null) {
            gridImage = null;
        }

        gridImage = Image.createImage(GameController.screenWidth, GameController.screenHeight);
        Graphics graphics = gridImage.getGraphics();

        try {
            // The tile is loaded on each call. If loading throws, the stack trace is printed and
            // gridImage stays a blank mutable image.
            Image gridTile = Image.createImage("/Deployed/o_luoi.png");

            for(int row = 0; row < gridRows; ++row) {
                for(int col = 0; col < gridCols; ++col) {
                    graphics.drawImage(gridTile, col * 13, row * 13, 0);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // The origin follows the frame: a third of the corner width plus 3 across, and the top
        // edge height plus 17 down.
        gridOriginX = corners[0].getWidth() / 3 + 3;
        gridOriginY = horizontalEdges[0].getHeight() + 17;
    }

    /**
     * Drops every image reference, including the static ship, focus and portrait arrays. paint,
     * show and onPress dereference these arrays, so this must run only after the screen stops
     * drawing and taking input.
     */
    public final void release() {
        this.backImage = null;
        this.gridImage = null;
        this.docImage = null;
        this.miniMap = null;
        this.startImage = null;
        this.autoImage = null;
        this.lightImage = null;

        int i;
        for(i = 0; i < this.cornerCount; ++i) {
            this.corners[i] = null;
        }

        this.corners = null;

        for(i = 0; i < 3; ++i) {
            this.horizontalEdges[i] = null;
        }

        this.horizontalEdges = null;

        for(i = 0; i < 5; ++i) {
            focusShipImages[i] = null;
        }

        focusShipImages = null;

        for(i = 0; i < 5; ++i) {
            shipImages[i] = null;
        }

        shipImages = null;

        for(i = 0; i < this.buttonCount; ++i) {
            this.buttonImages[i] = null;
        }

        this.buttonImages = null;

        for(i = 0; i < 2; ++i) {
            captainImages[i] = null;
            colonelImages[i] = null;
            lieutenantImages[i] = null;
        }

        captainImages = null;
        colonelImages = null;
        lieutenantImages = null;
    }

    /**
     * Only in moving mode. Moves the cursor one column left, stopping at column 0, and writes the
     * new cell into the active ship. No span check is needed because the column only shrinks.
     */
    private void moveLeft() {
        System.out.println(new StringBuffer().append(">>>>Move left isChooseShip>>>").append(this.isChoosingShip).toString());
        if (!this.isChoosingShip) {
            System.out.println(">>>>Move left>>>");
            if (this.cursorCol > 0) {
                --this.cursorCol;
                // The active ship is the reselected one, else the newest. With no ships, only the
                // cursor moves.
                if (this.selectedShipIndex != -1) {
                    placedShips[this.selectedShipIndex].column = this.cursorCol;
                    placedShips[this.selectedShipIndex].row = this.cursorRow;
                } else if (this.placedCount > 0) {
                    placedShips[this.placedCount - 1].column = this.cursorCol;
                    placedShips[this.placedCount - 1].row = this.cursorRow;
                }

                System.out.println(new StringBuffer().append(">>>>Move left>>>").append(this.cursorCol).append(">>row>>").append(this.cursorRow).toString());
                // Projected x of the cursor cell. It grows with column + row, so moving one cell
                // in either direction shifts it by BattleBoard.cellSize.
                int centerX = BattleBoard.boardY + BattleBoard.cellSize * (this.cursorCol + this.cursorRow) + this.offsetX + BattleBoard.cellSize;
                // Scrolls right when the cursor is at or left of the screen middle, and never past
                // offsetX 0. With scrollStep 30, -50 becomes -20, and -10 becomes 20, which is
                // clamped to 0.
                if (centerX <= GameController.screenWidth / 2) {
                    this.offsetX += this.scrollStep;
                    if (this.offsetX >= 0) {
                        this.offsetX = 0;
                    }
                }
            }
        }

        // Clearing keys stops a held key from moving one cell per frame; moveRight, moveUp and
        // moveDown end the same way.
        KeyMap.clearKeys();
    }

    /**
     * Only in moving mode. Moves one column right only if the ship still fits. For spanX 4, column
     * 5 passes, since 5 + 4 = 9 < 10, and the ship then covers columns 6 to 9; column 6 is
     * refused. With no active ship nothing moves.
     */
    private void moveRight() {
        System.out.println(new StringBuffer().append(">>>>Move right isChooseShip>>>").append(this.isChoosingShip).toString());
        int centerX;
        if (!this.isChoosingShip) {
            System.out.println(">>>>Move right>>>");
            if (this.selectedShipIndex != -1 && this.cursorCol + placedShips[this.selectedShipIndex].spanX < 10) {
                ++this.cursorCol;
                placedShips[this.selectedShipIndex].column = this.cursorCol;
                placedShips[this.selectedShipIndex].row = this.cursorRow;
                centerX = BattleBoard.boardY + BattleBoard.cellSize * (this.cursorCol + this.cursorRow) + this.offsetX + BattleBoard.cellSize;
                // Past the screen middle the view scrolls left by one step per span cell, except
                // that a span of 5 scrolls 4 steps. A span of 3 with scrollStep 30 moves 90
                // pixels.
                if (centerX > GameController.screenWidth / 2) {
                    if (placedShips[this.selectedShipIndex].spanX == 5) {
                        this.offsetX -= this.scrollStep * (placedShips[this.selectedShipIndex].spanX - 1);
                    } else {
                        this.offsetX -= this.scrollStep * placedShips[this.selectedShipIndex].spanX;
                    }

                    // Left scroll limit is screenWidth - 480, so a 320-pixel screen stops at -160.
                    if (this.offsetX < GameController.screenWidth - 480) {
                        this.offsetX = GameController.screenWidth - 480;
                    }
                }

                System.out.println(new StringBuffer().append(">>>>1: Move right>>>").append(this.cursorCol).append(">>row>>").append(this.cursorRow).toString());
            } else if (this.selectedShipIndex == -1 && this.placedCount > 0 && this.cursorCol + placedShips[this.placedCount - 1].spanX < 10) {
                ++this.cursorCol;
                placedShips[this.placedCount - 1].column = this.cursorCol;
                placedShips[this.placedCount - 1].row = this.cursorRow;
                centerX = BattleBoard.boardY + BattleBoard.cellSize * (this.cursorCol + this.cursorRow) + this.offsetX + BattleBoard.cellSize;
                if (centerX > GameController.screenWidth / 2) {
                    if (placedShips[this.placedCount - 1].spanX == 5) {
                        this.offsetX -= this.scrollStep * (placedShips[this.placedCount - 1].spanX - 1);
                    } else {
                        this.offsetX -= this.scrollStep * placedShips[this.placedCount - 1].spanX;
                    }

                    if (this.offsetX < GameController.screenWidth - 480) {
                        this.offsetX = GameController.screenWidth - 480;
                    }
                }

                System.out.println(new StringBuffer().append(">>>>2: Move right>>>").append(this.cursorCol).append(">>row>>").append(this.cursorRow).toString());
            }
        }

        KeyMap.clearKeys();
    }

    /**
     * Only in moving mode and above row 0. Moves up one row without a span check, since the row
     * only shrinks, and writes the cell into the active ship.
     */
    private void moveUp() {
        System.out.println(new StringBuffer().append(">>>>Move up isChooseShip>>>").append(this.isChoosingShip).toString());
        int centerX;
        if (!this.isChoosingShip && this.cursorRow > 0) {
            System.out.println(">>>>Move up>>>");
            --this.cursorRow;
            if (this.selectedShipIndex != -1) {
                placedShips[this.selectedShipIndex].column = this.cursorCol;
                placedShips[this.selectedShipIndex].row = this.cursorRow;
            } else if (this.placedCount > 0) {
                placedShips[this.placedCount - 1].column = this.cursorCol;
                placedShips[this.placedCount - 1].row = this.cursorRow;
            }

            System.out.println(new StringBuffer().append(">>>>Move up>>>").append(this.cursorCol).append(">>row>>").append(this.cursorRow).toString());
            // In rows 0 to 4 the view scrolls down one step, and also right when the cursor is at
            // or left of the middle. Both offsets are then clamped at 0.
            if (this.cursorRow <= 4) {
                this.offsetY += this.scrollStep;
                centerX = BattleBoard.boardY + BattleBoard.cellSize * (this.cursorCol + this.cursorRow) + this.offsetX + BattleBoard.cellSize;
                if (centerX <= GameController.screenWidth / 2) {
                    this.offsetX += this.scrollStep;
                }

                if (this.offsetX >= 0) {
                    this.offsetX = 0;
                }

                if (this.offsetY > 0) {
                    this.offsetY = 0;
                }
            }
        }

        KeyMap.clearKeys();
    }

    /**
     * Only in moving mode. Moves down one row only while cursorRow + spanY < 10, so the last cell
     * stays in row 9. For spanY 3, row 6 may move to row 7, and row 7 may not.
     */
    private void moveDown() {
        System.out.println(new StringBuffer().append(">>>>Move down isChooseShip>>>").append(this.isChoosingShip).toString());
        if (!this.isChoosingShip) {
            System.out.println(">>>>Move down>>>");
            int centerX;
            int minOffsetY;
            if (this.selectedShipIndex != -1 && this.cursorRow + placedShips[this.selectedShipIndex].spanY < 10) {
                ++this.cursorRow;
                placedShips[this.selectedShipIndex].column = this.cursorCol;
                placedShips[this.selectedShipIndex].row = this.cursorRow;
                // From row 5 on, the view scrolls up one step. It also scrolls left by spanX - 1
                // steps when the cursor x, shifted 2 pixels, is at or right of the middle, so a
                // one-cell-wide ship adds no horizontal scroll.
                if (this.cursorRow > 4) {
                    this.offsetY -= this.scrollStep;
                    centerX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (this.cursorCol + this.cursorRow) + this.offsetX + BattleBoard.cellSize;
                    if (centerX >= GameController.screenWidth / 2) {
                        this.offsetX -= this.scrollStep * (placedShips[this.selectedShipIndex].spanX - 1);
                    }

                    if (this.offsetX < GameController.screenWidth - 480) {
                        this.offsetX = GameController.screenWidth - 480;
                    }

                    // The lowest vertical offset here is half of screenHeight - 320. For a
                    // 240-pixel screen that is -40, while selectShip and autoDeploy allow down to
                    // -80.
                    minOffsetY = (GameController.screenHeight - 320) / 2;
                    if (this.offsetY < minOffsetY) {
                        this.offsetY = minOffsetY;
                    }
                }

                System.out.println(new StringBuffer().append(">>>>1: Move down>>>").append(this.cursorCol).append(">>row>>").append(this.cursorRow).toString());
            } else if (this.selectedShipIndex == -1 && this.placedCount > 0 && this.cursorRow + placedShips[this.placedCount - 1].spanY < 10) {
                ++this.cursorRow;
                placedShips[this.placedCount - 1].column = this.cursorCol;
                placedShips[this.placedCount - 1].row = this.cursorRow;
                if (this.cursorRow > 4) {
                    this.offsetY -= this.scrollStep;
                    centerX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (this.cursorCol + this.cursorRow) + this.offsetX + BattleBoard.cellSize;
                    if (centerX >= GameController.screenWidth / 2) {
                        this.offsetX -= this.scrollStep * (placedShips[this.placedCount - 1].spanX - 1);
                    }

                    if (this.offsetX < GameController.screenWidth - 480) {
                        this.offsetX = GameController.screenWidth - 480;
                    }

                    minOffsetY = (GameController.screenHeight - 320) / 2;
                    if (this.offsetY < minOffsetY) {
                        this.offsetY = minOffsetY;
                    }
                }

                System.out.println(new StringBuffer().append(">>>>2: Move down>>>").append(this.cursorCol).append(">>row>>").append(this.cursorRow).toString());
            }
        }

        KeyMap.clearKeys();
    }

    /**
     * Flips the reselected ship, else the newest one; with no ships it does nothing. Called only
     * in moving mode, from key 20 or the right softkey.
     */
    private void rotateShip() {
        if (this.selectedShipIndex != -1) {
            placedShips[this.selectedShipIndex].flip();
        } else if (this.placedCount > 0 && placedShips[this.placedCount - 1] != null) {
            placedShips[this.placedCount - 1].flip();
        }

    }

    /**
     * Commits the active ship where it stands, only if BattleBoard.touchesShip reports no overlap
     * with the other ships. On success the screen returns to ship choice and the current view
     * offsets are stored on the ship.
     */
    private void placeShip() {
        int dir;
        if (this.selectedShipIndex != -1) {
            // A flipped ship is direction 0, matching autoDeploy, which sets flipped for direction
            // 0.
            if (placedShips[this.selectedShipIndex].flipped) {
                dir = 0;
            } else {
                dir = 1;
            }

            // The row and column come from the cursor, and spanY comes before spanX. The ship's
            // own index goes last, where autoDeploy passes -1. When the call returns true, nothing
            // below runs and the ship stays in moving mode.
            if (!BattleBoard.touchesShip(dir, this.cursorRow, this.cursorCol, placedShips[this.selectedShipIndex].spanY, placedShips[this.selectedShipIndex].spanX, 4, placedShips, this.selectedShipIndex)) {
                // Hiding the button sends later presses of this slot to the reselect path of
                // selectShip.
                if (this.selectedButton != -1) {
                    this.shipButtons[this.selectedButton].visible = false;
                }

                this.isChoosingShip = true;
                // The view offsets at commit time are stored so that a later reselect restores the
                // same scroll.
                placedShips[this.selectedShipIndex].posX = this.offsetX;
                placedShips[this.selectedShipIndex].posY = this.offsetY;
                this.selectedShipIndex = -1;
                if (GameController.screenWidth >= GameController.screenHeight) {
                    this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím 1, 2, 3, 4, 5 để chọn phương tiện.", 170);
                } else {
                    this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím 1, 2, 3, 4, 5 để chọn phương tiện. Nhấn phím 7 để sắp xếp phương tiện tự động.", 170);
                }

                // Ship labels, hidden while a ship is being moved, are shown again for every ship.
                if (placedShips != null) {
                    for(int i = 0; i < 5; ++i) {
                        if (placedShips[i] != null) {
                            placedShips[i].labelVisible = true;
                        }
                    }
                }

                System.out.println(">>>>>1: Je suis ici>>>>");
                return;
            }
        } else {
            // With no reselected ship the newest ship is tested and committed the same way; with
            // no ships at all nothing happens.
            if (this.placedCount > 0) {
                if (placedShips[this.placedCount - 1].flipped) {
                    dir = 0;
                } else {
                    dir = 1;
                }

                if (!BattleBoard.touchesShip(dir, this.cursorRow, this.cursorCol, placedShips[this.placedCount - 1].spanY, placedShips[this.placedCount - 1].spanX, 4, placedShips, this.placedCount - 1)) {
                    if (this.selectedButton != -1) {
                        this.shipButtons[this.selectedButton].visible = false;
                    }

                    this.isChoosingShip = true;
                    placedShips[this.placedCount - 1].posX = this.offsetX;
                    placedShips[this.placedCount - 1].posY = this.offsetY;
                    this.selectedShipIndex = -1;
                    if (GameController.screenWidth >= GameController.screenHeight) {
                        this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím 1, 2, 3, 4, 5 để chọn phương tiện.", 170);
                    } else {
                        this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím 1, 2, 3, 4, 5 để chọn phương tiện. Nhấn phím 7 để sắp xếp phương tiện tự động.", 170);
                    }

                    if (placedShips != null) {
                        for(int i = 0; i < 5; ++i) {
                            if (placedShips[i] != null) {
                                placedShips[i].labelVisible = true;
                            }
                        }
                    }
                }
            }

            System.out.println(">>>>>2: Je suis ici>>>>");
        }

    }

    /**
     * Discards any current layout and places all five ships at random. Ship i uses
     * BattleDialogue.shipSpans[i] and gets imageIndex 4 - i.
     */
    private void autoDeploy() {
        // Starts over: the count drops to 0 and a fresh array replaces any ships placed by hand.
        // occupied is not touched.
        if (this.placedCount > 0) {
            this.placedCount = 0;
        }

        placedShips = new Tile[5];

        for(int i = 0; i < 5; ++i) {
            // shipSpans[i] gives spanY in [0] and spanX in [1]. Direction 0 keeps them as given.
            int spanY = BattleDialogue.shipSpans[i][0];
            int spanX = BattleDialogue.shipSpans[i][1];
            int dir = this.random.nextInt(2);
            // nextInt(11 - spanX) keeps the horizontal span on the board. For a span of 4, col is
            // 0 to 6, so the last cell is at most column 9. The bound must stay positive, so spanX
            // must be below 11.
            int col = this.random.nextInt(11 - spanX);
            int row = this.random.nextInt(10);
            // Direction 1 turns the ship: its length moves to spanY and spanX becomes 1. A {1, 4}
            // ship then gets spanY 4, a column from 0 to 9 and a row from 0 to 6.
            if (dir == 1) {
                spanY = spanX;
                spanX = 1;
                col = this.random.nextInt(10);
                row = this.random.nextInt(11 - spanY);
            }

            int attempts = 0;
            // The first ship is never tested, since no other ship exists yet.
            if (i > 0) {
                // Up to 100 random retries using touchesShip with no excluded ship.
                while(BattleBoard.touchesShip(dir, row, col, spanY, spanX, i, placedShips, -1) && attempts < 100) {
                    // Each retry restores the spans from shipSpans[i], because direction 1 above
                    // has swapped them.
                    spanY = BattleDialogue.shipSpans[i][0];
                    spanX = BattleDialogue.shipSpans[i][1];
                    dir = this.random.nextInt(2);
                    col = this.random.nextInt(11 - spanX);
                    row = this.random.nextInt(10);
                    if (dir == 1) {
                        spanY = spanX;
                        spanX = 1;
                        col = this.random.nextInt(10);
                        row = this.random.nextInt(11 - spanY);
                    }

                    ++attempts;
                }

                // After 100 failed retries it switches to BattleBoard.overlapsShip and keeps retrying with
                // no upper limit.
                if (attempts >= 100) {
                    while(BattleBoard.overlapsShip(dir, row, col, spanY, spanX, i, placedShips)) {
                        spanY = BattleDialogue.shipSpans[i][0];
                        spanX = BattleDialogue.shipSpans[i][1];
                        dir = this.random.nextInt(2);
                        col = this.random.nextInt(11 - spanX);
                        row = this.random.nextInt(10);
                        if (dir == 1) {
                            spanY = spanX;
                            spanX = 1;
                            col = this.random.nextInt(10);
                            row = this.random.nextInt(11 - spanY);
                        }
                    }
                }
            }

            // Ship i gets imageIndex 4 - i, so ship 0 shows image 4. selectShip later finds ships
            // by this index.
            Tile ship = new Tile(row, col, spanY, spanX, 4 - i);
            if (dir == 0) {
                ship.flipped = true;
            } else {
                ship.flipped = false;
            }

            placedShips[i] = ship;
            placedShips[i].hidden = true;
            placedShips[i].imageIndex = 4 - i;
            // The view is recentred on each ship in turn, so after the loop it shows the last one
            // placed.
            this.offsetX = 0;
            this.offsetY = 0;
            // scroll the view so the ship lands near the screen centre
            int centerX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (col + row);
            // Projected y of the ship's first cell. It falls by cellGap for each column and rises
            // by cellGap for each row.
            int centerY = BattleBoard.boardX + 110 - 10 - BattleBoard.cellGap * (col - row);
            centerX += BattleBoard.cellSize;
            centerY += BattleBoard.cellGap;
            // Moves the view by the distance from the ship's centre to the screen middle, then
            // clamps it to the range screenWidth - 480 to 0. For a 320-pixel screen and centerX
            // 400, the offset is 160 - 400 = -240, clamped to -160.
            this.offsetX += GameController.screenWidth / 2 - centerX;
            if (this.offsetX >= 0) {
                this.offsetX = 0;
            } else if (this.offsetX < GameController.screenWidth - 480) {
                this.offsetX = GameController.screenWidth - 480;
            }

            // The same for y, clamped to the range screenHeight - 320 to 0.
            this.offsetY += GameController.screenHeight / 2 - centerY;
            if (this.offsetY > 0) {
                this.offsetY = 0;
            } else if (this.offsetY < GameController.screenHeight - 320) {
                this.offsetY = GameController.screenHeight - 320;
            }

            placedShips[i].posX = this.offsetX;
            placedShips[i].posY = this.offsetY;
            // Every button is hidden, so any slot press afterward reselects an existing ship
            // instead of adding one.
            this.shipButtons[i].visible = false;
            ++this.placedCount;
        }

        // Back to choosing mode with all five ships in place, so the left softkey now starts the
        // game.
        this.isChoosingShip = true;
        if (GameController.screenWidth >= GameController.screenHeight) {
            this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím 1, 2, 3, 4, 5 để chọn phương tiện.", 170);
        } else {
            this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím 1, 2, 3, 4, 5 để chọn phương tiện. Nhấn phím 7 để sắp xếp phương tiện tự động.", 170);
        }

    }

    /**
     * Runs once per frame and does nothing while GameController.resized is set. Outside the
     * tutorial it handles the first pressed key in the chain below, and during the tutorial it
     * advances the dialogue by its frame timer.
     */
    public final void update() {
        if (!GameController.resized) {
            if (MenuScreen.tutorialDone) {
                if (KeyMap.isPressed((short)14)) {
                    this.moveLeft();
                } else if (KeyMap.isPressed((short)15)) {
                    this.moveRight();
                } else if (KeyMap.isPressed((short)12)) {
                    this.moveUp();
                } else if (KeyMap.isPressed((short)13)) {
                    this.moveDown();
                } else if (KeyMap.isPressed((short)18)) {
                    this.placeShip();
                    KeyMap.clearKeys();
                } else if (KeyMap.isPressed((short)20)) {
                    System.out.println(new StringBuffer().append(">>>>>>>>>>>").append(this.isChoosingShip).toString());
                    if (!this.isChoosingShip) {
                        this.rotateShip();
                    } else {
                        // Progress of a previous GameScreen is saved before returning to the menu
                        // at MenuScreen state 2.
                        if (GameController.instance.previousState instanceof GameScreen) {
                            ((GameScreen)GameController.instance.previousState).saveProgress();
                        }

                        this.switchState((short)1);
                        ((MenuScreen)GameController.instance.currentState).initMenu();
                        MenuScreen.state = 2;
                    }

                    KeyMap.clearKeys();
                } else if (KeyMap.isPressed((short)19)) {
                    if (this.placedCount >= 5 && this.isChoosingShip) {
                        System.out.println(">>>>>1: load game>>>>>>>>");
                        this.switchState((short)14);
                        ((TimedMessageScreen)GameController.instance.currentState).start((short)24, deployLevel);
                    } else {
                        this.placeShip();
                    }

                    KeyMap.clearKeys();
                } else if (KeyMap.isPressed((short)1)) {
                    if (this.isChoosingShip) {
                        this.selectShip(1);
                    }

                    KeyMap.clearKeys();
                } else if (KeyMap.isPressed((short)2)) {
                    if (this.isChoosingShip) {
                        this.selectShip(2);
                    } else {
                        this.moveUp();
                    }
                } else if (KeyMap.isPressed((short)3)) {
                    System.out.println(">>>>>Press key 3>>>>");
                    if (this.isChoosingShip) {
                        this.selectShip(3);
                    }

                    KeyMap.clearKeys();
                } else if (KeyMap.isPressed((short)4)) {
                    if (this.isChoosingShip) {
                        this.selectShip(4);
                    } else {
                        this.moveLeft();
                    }
                } else if (KeyMap.isPressed((short)5)) {
                    if (this.isChoosingShip) {
                        this.selectShip(5);
                    } else {
                        KeyMap.press(18);
                        System.out.println("Nhan phim OK");
                    }

                    KeyMap.clearKeys();
                } else if (KeyMap.isPressed((short)6)) {
                    this.moveRight();
                } else if (KeyMap.isPressed((short)8)) {
                    this.moveDown();
                } else if (KeyMap.isPressed((short)7)) {
                    this.autoDeploy();
                    KeyMap.clearKeys();
                    KeyMap.clearKeys();
                }
            } else {
                // Key 20 skips the whole tutorial.
                if (KeyMap.isPressed((short)20)) {
                    MenuScreen.tutorialDone = true;
                    KeyMap.clearKeys();
                }

                if (this.delayFrames > 0) {
                    --this.delayFrames;
                } else {
                    // advance the tutorial dialogue between the speakers
                    if (this.captainPortrait.imageIndex == 0 && this.tutorialStage < 4) {
                        ++this.tutorialStage;
                        this.captainPortrait.imageIndex = 1;
                        this.colonelPortrait.imageIndex = 0;
                        if (this.tutorialStage == 4) {
                            this.colonelPortrait.imageIndex = 1;
                            this.lieutenantPortrait.imageIndex = 0;
                        }
                    } else if (this.captainPortrait.imageIndex == 1 && this.tutorialStage > 3 && this.colonelPortrait.imageIndex == 1) {
                        if (this.pulseCount <= 0) {
                            ++this.pulseCount;
                            this.colonelPortrait.imageIndex = 1;
                        } else {
                            this.colonelPortrait.imageIndex = 0;
                            this.lieutenantPortrait.imageIndex = 1;
                        }
                    } else if (this.colonelPortrait.imageIndex == 0 && this.tutorialIndex < 9) {
                        // tutorialIndex stops advancing at 9. Indices 0 and 1, 4, and 6 and up
                        // advance without switching speaker. Other values switch back to the first
                        // speaker.
                        if (this.tutorialIndex < 2) {
                            ++this.tutorialIndex;
                        } else {
                            if (this.tutorialIndex == 4) {
                                ++this.tutorialIndex;
                            } else if (this.tutorialIndex >= 6) {
                                ++this.tutorialIndex;
                            } else {
                                // Example: at index 2 the index becomes 3 and the captain speaks
                                // again. The next step then goes to the first branch, which raises
                                // tutorialStage and gives the line back to the colonel.
                                ++this.tutorialIndex;
                                this.colonelPortrait.imageIndex = 1;
                                this.captainPortrait.imageIndex = 0;
                            }

                            // The tutorial ends once the index passes the last entry of
                            // BattleDialogue.fleetOrderLines.
                            if (this.tutorialIndex >= BattleDialogue.fleetOrderLines.length) {
                                MenuScreen.tutorialDone = true;
                            }
                        }
                    }

                    // The next dialogue step waits another 50 frames.
                    this.delayFrames = 50;
                }
            }

        }
    }

    /**
     * slot is 1 to 5. If that ship's button is still enabled and fewer than five ships exist, a
     * new ship is added at a random free cell. Otherwise the already placed ship with imageIndex
     * slot - 1 is picked up to be moved again.
     */
    private void selectShip(int slot) {
        // Slot 1 uses shipSpans[4] and slot 5 uses shipSpans[0]. The new ship gets imageIndex 4 -
        // typeIdx = slot - 1. For example, slot 2 gives typeIdx 3 and imageIndex 1.
        int typeIdx = 5 - slot;
        // A new ship is added only if a slot in the array is free and this slot's button is still
        // visible, meaning its ship was never committed or auto-placed.
        if (this.placedCount < 5 && placedShips[this.placedCount] == null && this.shipButtons[slot - 1].visible) {
            this.selectedButton = slot - 1;
            this.cursorCol = this.random.nextInt(10);
            this.cursorRow = this.random.nextInt(10);

            // Rerolls until the start cell is not marked 1 and the horizontal span fits. For spanX
            // 4 the column must be 6 or less, because 7 + 4 = 11 > 10.
            while(this.occupied[this.cursorRow][this.cursorCol] == 1 || this.cursorCol + BattleDialogue.shipSpans[typeIdx][1] > 10) {
                this.cursorCol = this.random.nextInt(10);
                this.cursorRow = this.random.nextInt(10);
            }

            // Centres the view on the new ship the same way autoDeploy does, with the same
            // clamping ranges.
            this.offsetX = 0;
            this.offsetY = 0;
            // scroll the view so the new ship lands near the screen centre
            int centerX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (this.cursorCol + this.cursorRow);
            int centerY = BattleBoard.boardX + 110 - 10 - BattleBoard.cellGap * (this.cursorCol - this.cursorRow);
            centerX += BattleBoard.cellSize;
            centerY += BattleBoard.cellGap;
            this.offsetX += GameController.screenWidth / 2 - centerX;
            if (this.offsetX >= 0) {
                this.offsetX = 0;
            } else if (this.offsetX < GameController.screenWidth - 480) {
                this.offsetX = GameController.screenWidth - 480;
            }

            this.offsetY += GameController.screenHeight / 2 - centerY;
            if (this.offsetY > 0) {
                this.offsetY = 0;
            } else if (this.offsetY < GameController.screenHeight - 320) {
                this.offsetY = GameController.screenHeight - 320;
            }

            // Spans come from shipSpans[typeIdx] in the order spanY, spanX. The view offsets are
            // saved at once, so a reselect before commit restores this view.
            placedShips[this.placedCount] = new Tile(this.cursorRow, this.cursorCol, BattleDialogue.shipSpans[typeIdx][0], BattleDialogue.shipSpans[typeIdx][1], 4 - typeIdx);
            placedShips[this.placedCount].hidden = true;
            placedShips[this.placedCount].imageIndex = 4 - typeIdx;
            placedShips[this.placedCount].posX = this.offsetX;
            placedShips[this.placedCount].posY = this.offsetY;
            placedShips[this.placedCount].labelVisible = false;
            if (this.placedCount < 5) {
                ++this.placedCount;
            }

            // The slot button's label is hidden while its ship is being placed.
            this.shipButtons[this.selectedButton].showLabel = false;
        } else {
            // This is the reselect path. Ships are matched by imageIndex, which equals slot - 1 for
            // both manual and auto placement.
            typeIdx = slot - 1;
            this.selectedShipIndex = -1;
            if (placedShips != null) {
                for(int i = 0; i < this.placedCount; ++i) {
                    if (placedShips[i] != null && placedShips[i].imageIndex == typeIdx) {
                        this.selectedShipIndex = i;
                        break;
                    }
                }
            }

            // Restores the cell and view saved on the ship. If no ship has imageIndex slot - 1,
            // selectedShipIndex stays -1, and moving mode then acts on the newest ship.
            if (this.selectedShipIndex != -1) {
                this.cursorCol = placedShips[this.selectedShipIndex].column;
                this.cursorRow = placedShips[this.selectedShipIndex].row;
                this.offsetX = placedShips[this.selectedShipIndex].posX;
                this.offsetY = placedShips[this.selectedShipIndex].posY;
                placedShips[this.selectedShipIndex].labelVisible = false;
            }
        }

        // Both paths end in moving mode with the arrow-key hint.
        this.isChoosingShip = false;
        if (GameController.screenWidth >= GameController.screenHeight) {
            this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím mũi tên left, right, up, down (phím 4, 6, 2, 8) để di chuyển phương tiện.", 170);
        } else {
            this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím mũi tên left, right, up, down (phím 4, 6, 2, 8) để di chuyển phương tiện.Nhấn phím OK (phím 5) để đặt phương tiện.", 180);
        }

    }

    /**
     * Paints black, then the grid, then the frame. If the screen was resized, it paints only a
     * centred message and returns. Anchors follow Graphics: 20 is top-left, 24 top-right, 36
     * bottom-left, 40 bottom-right and 3 centred.
     */
    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
        graphics.setClip(0, 0, GameController.screenWidth, GameController.screenHeight);
        graphics.drawImage(this.gridImage, 0, 0, 20);
        if (GameController.resized) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
            this.drawBigText(graphics, "Game không hỗ trợ xoay màn hình", GameController.screenWidth >> 1, GameController.screenHeight >> 1, 2, 16711680);
            return;
        }

        graphics.drawImage(this.miniMap, this.corners[0].getWidth() / 3 - 8, this.horizontalEdges[0].getHeight() + 6, 20);
        graphics.drawImage(this.corners[0], 0, 0, 20);
        // Transform 2 mirrors the corner, so the top-right corner is the top-left one flipped and
        // anchored at the right edge.
        graphics.drawRegion(this.corners[0], 0, 0, this.corners[0].getWidth(), this.corners[0].getHeight(), 2, GameController.screenWidth, 0, 24);
        graphics.drawImage(this.corners[1], 0, GameController.screenHeight, 36);
        graphics.drawRegion(this.corners[1], 0, 0, this.corners[1].getWidth(), this.corners[1].getHeight(), 2, GameController.screenWidth, GameController.screenHeight, 40);

        int pos;
        // The side strips are drawn one pixel row at a time, between the top corner and the bottom
        // corner pieces.
        for(pos = this.corners[0].getHeight(); pos < GameController.screenHeight - this.corners[1].getHeight(); ++pos) {
            graphics.drawImage(this.docImage, 0, pos, 20);
        }

        for(pos = this.corners[0].getHeight(); pos < GameController.screenHeight - this.corners[2].getHeight(); ++pos) {
            graphics.drawImage(this.docImage, GameController.screenWidth - 1, pos, 24);
        }

        for(pos = this.corners[0].getWidth(); pos < GameController.screenWidth - this.corners[0].getWidth(); ++pos) {
            graphics.drawImage(this.horizontalEdges[2], pos, 0, 20);
        }

        // The top band steps 10 pixels, starting after the corner and its inner piece on each
        // side.
        for(pos = this.corners[0].getWidth() + this.corners[3].getWidth(); pos < GameController.screenWidth - this.corners[0].getWidth() - this.corners[3].getWidth(); pos += 10) {
            graphics.drawImage(this.horizontalEdges[0], pos, 0, 20);
        }

        graphics.drawRegion(this.corners[3], 0, 0, this.corners[3].getWidth(), this.corners[3].getHeight(), 2, this.corners[0].getWidth(), 0, 20);
        graphics.drawImage(this.corners[3], GameController.screenWidth - this.corners[0].getWidth(), 0, 24);

        for(pos = this.corners[1].getWidth(); pos < GameController.screenWidth - this.corners[1].getWidth(); ++pos) {
            graphics.drawImage(this.horizontalEdges[1], pos, GameController.screenHeight, 36);
        }

        // In landscape the hint sits in the bottom frame. Only lines whose y is from 25 pixels
        // into that frame down to the screen bottom are drawn, or from 12 pixels in while a ship
        // is moving.
        if (GameController.screenWidth >= GameController.screenHeight) {
            graphics.drawImage(this.lightImage, this.corners[0].getWidth() / 3 - 20 + this.miniMap.getWidth(), this.corners[0].getHeight() / 3 + 13, 20);
            this.paintShipButtons(graphics);
            if (MenuScreen.tutorialDone) {
                if (this.isChoosingShip) {
                    if (!this.selectingShip) {
                        if (GameController.screenWidth >= GameController.screenHeight) {
                            this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím 1, 2, 3, 4, 5 để chọn phương tiện.", 170);
                        }
                    } else {
                        this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn chọn phương tiện muốn đặt.", 170);
                    }

                    // textTopY is reset each frame, so a tutorial frame that moved it has no
                    // lasting effect here.
                    this.textTopY = GameController.screenHeight - this.corners[1].getHeight() + 40;
                    this.textY = this.textTopY;
                    for(int line = 0; line < this.hintLines.length; ++line) {
                        if (this.textY >= GameController.screenHeight - this.corners[1].getHeight() + 25 && this.textY < GameController.screenHeight) {
                            this.drawText(graphics, this.hintLines[line], GameController.screenWidth / 2, this.textY + 2, 2, 16777215);
                        }

                        this.textY += GameController.instance.mediumFont.lineHeight;
                    }
                } else {
                    this.textTopY = GameController.screenHeight - this.corners[1].getHeight() + 30;
                    this.textY = this.textTopY;
                    for(int line = 0; line < this.hintLines.length; ++line) {
                        if (this.textY >= GameController.screenHeight - this.corners[1].getHeight() + 12 && this.textY < GameController.screenHeight) {
                            this.drawText(graphics, this.hintLines[line], GameController.screenWidth / 2, this.textY + 2, 2, 16777215);
                        }

                        this.textY += GameController.instance.mediumFont.lineHeight;
                    }
                }
            }

            // The auto-deploy hint is drawn in landscape whether or not the tutorial is running.
            this.drawText(graphics, "Nhấn phím 7 để sắp xếp tự động", GameController.screenWidth / 2, GameController.screenHeight - this.corners[1].getHeight() + 12, 2, 16777215);
        } else {
            graphics.drawImage(this.lightImage, GameController.screenWidth - 15, this.corners[0].getHeight() / 3 + 13, 24);
            this.paintShipButtons(graphics);
            if (MenuScreen.tutorialDone) {
                if (this.isChoosingShip) {
                    if (this.selectingShip) {
                        this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn chọn phương tiện muốn đặt.", 170);
                    } else {
                        this.hintLines = GameController.instance.mediumFont.wrapText("Nhấn phím 1, 2, 3, 4, 5 để chọn phương tiện. Nhấn phím 7 để sắp xếp phương tiện tự động.", 170);
                    }
                }

                // Portrait lines are drawn only between the bottom of the mini map area and the
                // bottom corner's height above the screen edge.
                this.textY = this.textTopY;
                for(int line = 0; line < this.hintLines.length; ++line) {
                    if (this.textY >= this.horizontalEdges[0].getHeight() + this.miniMap.getHeight() && this.textY < GameController.screenHeight - this.corners[0].getHeight()) {
                        this.drawText(graphics, this.hintLines[line], GameController.screenWidth / 2, this.textY + 2, 2, 16777215);
                    }

                    this.textY += GameController.instance.mediumFont.lineHeight;
                }
            }
        }

        // Ships draw in creation order, so a later ship covers an earlier one where they overlap.
        if (placedShips != null) {
            for(int i = 0; i < this.placedCount; ++i) {
                if (placedShips[i] != null) {
                    placedShips[i].draw(graphics);
                }
            }
        }

        // Tutorial overlay. It draws the portraits and the current line, then returns before the
        // softkey images, the Auto image and the arrow pad.
        if (!MenuScreen.tutorialDone) {
            // The captain is drawn during stages 0 to 3 while the lieutenant is silent, and his
            // line is openingLines[tutorialStage].
            if (this.captainPortrait != null && this.lieutenantPortrait != null && this.lieutenantPortrait.imageIndex == 1 && this.tutorialStage <= 3) {
                this.captainPortrait.paintItem(graphics);
                if (this.captainPortrait.imageIndex == 0) {
                    this.hintLines = GameController.instance.mediumFont.wrapText(BattleDialogue.openingLines[this.tutorialStage], 170);
                    if (GameController.screenWidth >= GameController.screenHeight) {
                        // At stage 3 the text starts 3 pixels higher in landscape than the other
                        // stages.
                        if (this.tutorialStage == 3) {
                            this.textTopY = GameController.screenHeight - this.corners[1].getHeight() + 32;
                        } else {
                            this.textTopY = GameController.screenHeight - this.corners[1].getHeight() + 35;
                        }

                        this.textY = this.textTopY;
                        for(int line = 0; line < this.hintLines.length; ++line) {
                            if (this.textY >= GameController.screenHeight - this.corners[1].getHeight() + 25 && this.textY < GameController.screenHeight) {
                                this.drawText(graphics, this.hintLines[line], GameController.screenWidth / 2, this.textY + 2, 2, 16777215);
                            }

                            this.textY += GameController.instance.mediumFont.lineHeight;
                        }
                    } else {
                        this.textY = this.textTopY;
                        for(int line = 0; line < this.hintLines.length; ++line) {
                            if (this.textY >= this.horizontalEdges[0].getHeight() + this.miniMap.getHeight() && this.textY < GameController.screenHeight - this.corners[0].getHeight()) {
                                this.drawText(graphics, this.hintLines[line], GameController.screenWidth / 2, this.textY + 2, 2, 16777215);
                            }

                            this.textY += GameController.instance.mediumFont.lineHeight;
                        }
                    }
                }
            } else if (this.captainPortrait != null && this.tutorialStage > 3 && this.lieutenantPortrait != null) {
                this.lieutenantPortrait.paintItem(graphics);
                if (this.lieutenantPortrait.imageIndex == 0) {
                    this.hintLines = GameController.instance.mediumFont.wrapText(BattleDialogue.scoutReportLines[0], 170);
                    if (GameController.screenWidth >= GameController.screenHeight) {
                        this.textTopY = GameController.screenHeight - this.corners[1].getHeight() + 35;
                        this.textY = this.textTopY;
                        for(int line = 0; line < this.hintLines.length; ++line) {
                            if (this.textY >= GameController.screenHeight - this.corners[1].getHeight() + 25 && this.textY < GameController.screenHeight) {
                                this.drawText(graphics, this.hintLines[line], GameController.screenWidth / 2, this.textY + 2, 2, 16777215);
                            }

                            this.textY += GameController.instance.mediumFont.lineHeight;
                        }
                    } else {
                        this.textY = this.textTopY;
                        for(int line = 0; line < this.hintLines.length; ++line) {
                            if (this.textY >= this.horizontalEdges[0].getHeight() + this.miniMap.getHeight() && this.textY < GameController.screenHeight - this.corners[0].getHeight()) {
                                this.drawText(graphics, this.hintLines[line], GameController.screenWidth / 2, this.textY + 2, 2, 16777215);
                            }

                            this.textY += GameController.instance.mediumFont.lineHeight;
                        }
                    }
                }
            }

            if (this.colonelPortrait != null) {
                this.colonelPortrait.paintItem(graphics);
                if (this.colonelPortrait.imageIndex == 0) {
                    // Reads fleetOrderLines[tutorialIndex]. update ends the tutorial once the
                    // index reaches the array length, so this overlay no longer runs after that.
                    this.hintLines = GameController.instance.mediumFont.wrapText(BattleDialogue.fleetOrderLines[this.tutorialIndex], 170);
                    if (GameController.screenWidth >= GameController.screenHeight) {
                        if (this.tutorialIndex != 4 && this.tutorialIndex != 6) {
                            this.textTopY = GameController.screenHeight - this.corners[1].getHeight() + 35;
                        } else {
                            this.textTopY = GameController.screenHeight - this.corners[1].getHeight() + 32;
                        }

                        this.textY = this.textTopY;
                        for(int line = 0; line < this.hintLines.length; ++line) {
                            if (this.textY >= GameController.screenHeight - this.corners[1].getHeight() + 25 && this.textY < GameController.screenHeight) {
                                this.drawText(graphics, this.hintLines[line], GameController.screenWidth / 2, this.textY + 2, 2, 16777215);
                            }

                            this.textY += GameController.instance.mediumFont.lineHeight;
                        }
                    } else {
                        this.textY = this.textTopY;
                        for(int line = 0; line < this.hintLines.length; ++line) {
                            if (this.textY >= this.horizontalEdges[0].getHeight() + this.miniMap.getHeight() && this.textY < GameController.screenHeight - this.corners[0].getHeight()) {
                                this.drawText(graphics, this.hintLines[line], GameController.screenWidth / 2, this.textY + 2, 2, 16777215);
                            }

                            this.textY += GameController.instance.mediumFont.lineHeight;
                        }
                    }
                }
            }

            // Label for the skip area that onPress and onRelease test near the bottom-right
            // corner.
            this.drawBigText(graphics, "BỎ QUA", GameController.screenWidth - 25, GameController.screenHeight - 75, 1, 266231);
            return;
        }

        // The left softkey shows Start only when starting is possible, matching the key 19 and
        // softkey 1 checks.
        if (this.placedCount >= 5 && this.isChoosingShip) {
            graphics.drawImage(this.startImage, 28, GameController.screenHeight - 21, 3);
        } else {
            graphics.drawImage(this.button5Image, 28, GameController.screenHeight - 21, 3);
        }

        // The right softkey image follows the mode: Back in choosing mode, Rotate in moving mode,
        // as key 20 and softkey 2 act.
        if (this.isChoosingShip) {
            graphics.drawImage(this.backImage, GameController.screenWidth - 27, GameController.screenHeight - 21, 3);
        } else {
            graphics.drawImage(this.rotateImage, GameController.screenWidth - 29, GameController.screenHeight - 21, 3);
        }

        // The Auto image sits at the top centre, over the 90x20 touch area that show registers as
        // id 5.
        graphics.drawImage(this.autoImage, GameController.screenWidth / 2, 10, 3);
        // The arrow pad appears only after any touch, because onPress sets selectingShip and
        // nothing shown resets it.
        if (this.selectingShip) {
            // on-screen arrow pad for touch input
            if (this.buttonImages != null) {
                graphics.setColor(854262);
                // Portrait places the pad below the screen centre as a cross, with 0 left, 2
                // right, 1 above and 3 below. Landscape stacks the pad down the right frame.
                if (GameController.screenWidth <= GameController.screenHeight) {
                    graphics.drawImage(this.buttonImages[0], GameController.screenWidth / 2 - this.buttonImages[0].getWidth() - this.buttonImages[0].getWidth() / 4, GameController.screenHeight - this.buttonImages[0].getHeight() - this.buttonImages[0].getHeight() / 4, 3);
                    graphics.drawImage(this.buttonImages[2], GameController.screenWidth / 2 + this.buttonImages[2].getWidth() + this.buttonImages[2].getWidth() / 4, GameController.screenHeight - this.buttonImages[2].getHeight() - this.buttonImages[2].getHeight() / 4, 3);
                    graphics.drawImage(this.buttonImages[1], GameController.screenWidth / 2, GameController.screenHeight - 2 * this.buttonImages[1].getHeight(), 3);
                    graphics.drawImage(this.buttonImages[3], GameController.screenWidth / 2, GameController.screenHeight - this.buttonImages[3].getHeight() / 2, 3);
                } else {
                    graphics.drawImage(this.buttonImages[0], GameController.screenWidth - this.corners[0].getWidth() / 2 - 7, this.corners[0].getHeight() / 2 + 3 + 2 * this.buttonImages[1].getHeight() + this.buttonImages[0].getWidth() / 2, 3);
                    graphics.drawImage(this.buttonImages[2], GameController.screenWidth - this.corners[0].getWidth() / 2 - 7, this.corners[0].getHeight() / 2 + 3 + 4 * this.buttonImages[1].getHeight() - this.buttonImages[2].getHeight() / 4, 3);
                    graphics.drawImage(this.buttonImages[1], GameController.screenWidth - this.corners[0].getWidth() / 2 - 7, this.corners[0].getHeight() / 2 + 3, 3);
                    graphics.drawImage(this.buttonImages[3], GameController.screenWidth - this.corners[0].getWidth() / 2 - 7, this.corners[0].getHeight() / 2 + 3 + this.buttonImages[1].getHeight() + this.buttonImages[3].getHeight() / 4, 3);
                }
            }
        }
    }

    /**
     * Registers touch areas only when GameController.hasPointerEvents is set. Ids 1 and 2 are the left
     * and right softkeys, 5 is the Auto button at the top, and 100 to 103 are the left, right, up
     * and down arrows handled in onPress.
     */
    public final void show() {
        if (!GameController.hasPointerEvents) {
            return;
        }
        // Clearing first keeps repeated show calls from stacking duplicate areas.
        ButtonBar.clear();
        // Softkey areas are 61x42 in the two bottom corners, under the softkey images drawn 28
        // pixels in.
        ButtonBar.add(1, 0, GameController.screenHeight - 42, 61, 42);
        ButtonBar.add(2, GameController.screenWidth - 61, GameController.screenHeight - 42, 61, 42);
        ButtonBar.add(5, GameController.screenWidth / 2 - 45, 0, 90, 20);
        if (GameController.screenWidth <= GameController.screenHeight) {
            // Portrait arrow areas follow the cross that paint draws. Areas 100 and 101 both use
            // the size of image 0.
            ButtonBar.add(100, GameController.screenWidth / 2 - 2 * this.buttonImages[0].getWidth() + this.buttonImages[0].getWidth() / 4, GameController.screenHeight - 2 * this.buttonImages[0].getHeight() + this.buttonImages[0].getHeight() / 4, this.buttonImages[0].getWidth(), this.buttonImages[0].getHeight());
            ButtonBar.add(101, GameController.screenWidth / 2 + this.buttonImages[2].getWidth() - this.buttonImages[2].getWidth() / 4, GameController.screenHeight - 2 * this.buttonImages[2].getHeight() + this.buttonImages[2].getHeight() / 4, this.buttonImages[0].getWidth(), this.buttonImages[0].getHeight());
            ButtonBar.add(102, GameController.screenWidth / 2 - this.buttonImages[1].getHeight() / 2, GameController.screenHeight - 2 * this.buttonImages[1].getHeight() - this.buttonImages[1].getHeight() / 2, this.buttonImages[1].getWidth(), this.buttonImages[1].getHeight());
            ButtonBar.add(103, GameController.screenWidth / 2 - this.buttonImages[3].getWidth() / 2, GameController.screenHeight - this.buttonImages[3].getHeight(), this.buttonImages[3].getWidth(), this.buttonImages[3].getHeight());
        } else {
            // Landscape arrow areas follow the column that paint draws in the right frame.
            ButtonBar.add(100, GameController.screenWidth - this.corners[0].getWidth() / 2 - 7 - this.buttonImages[0].getWidth() / 2, this.corners[0].getHeight() / 2 + 3 + 2 * this.buttonImages[1].getHeight(), this.buttonImages[0].getWidth(), this.buttonImages[0].getHeight());
            ButtonBar.add(101, GameController.screenWidth - this.corners[0].getWidth() / 2 - 7 - this.buttonImages[2].getWidth() / 2, this.corners[0].getHeight() / 2 + 3 + 3 * this.buttonImages[1].getHeight() + this.buttonImages[2].getHeight() / 4, this.buttonImages[0].getWidth(), this.buttonImages[0].getHeight());
            ButtonBar.add(102, GameController.screenWidth - this.corners[0].getWidth() / 2 - 7 - this.buttonImages[3].getWidth() / 2, this.corners[0].getHeight() / 2 - this.buttonImages[3].getHeight() / 2 + 2, this.buttonImages[3].getWidth(), this.buttonImages[3].getHeight());
            ButtonBar.add(103, GameController.screenWidth - this.corners[0].getWidth() / 2 - 7 - this.buttonImages[1].getWidth() / 2, this.corners[0].getHeight() - this.buttonImages[1].getHeight() / 2 + 1, this.buttonImages[1].getWidth(), this.buttonImages[1].getHeight());
        }

    }

    /**
     * Inclusive test, so shared edges count as overlap. For example, (0, 0, 10, 10) and (10, 5, 2,
     * 2) overlap, because 10 >= 10 and 0 <= 12.
     */
    public static boolean rectsOverlap(int x, int y, int width, int height, int x2, int y2, int w2, int h2) {
        return x <= x2 + w2 && x + width >= x2 && y <= y2 + h2 && y + height >= y2;
    }

    /**
     * Outside the tutorial, a touch on a ship button adds or reselects that ship, and a touch on a
     * placed ship reselects it. Arrow ids move the active ship. Softkey and Auto ids are left to
     * onRelease.
     */
    public final void onPress(int buttonId, int touchX, int touchY) {
        if (!GameController.resized) {
            // Set on any touch before the tutorial check, which turns on the touch hint and the
            // arrow pad for the rest of the screen's life.
            this.selectingShip = true;
            if (MenuScreen.tutorialDone) {
                // Softkey and Auto ids act only on release.
                if (buttonId != 1 && buttonId != 2 && buttonId != 5) {
                    if (this.isChoosingShip) {
                        if (this.shipButtons != null) {
                            System.out.println(new StringBuffer().append(">>>>>touchDown>>>>>").append(touchX).append(">>y>>").append(touchY).toString());

                            for(int i = 0; i < 5; ++i) {
                                // Each ship button's hit box reaches left and up from the marker
                                // position by its focus image size. The touch is a 2x2 box, and
                                // the first hit wins.
                                if (rectsOverlap(this.shipButtons[i].posX - focusShipImages[this.shipButtons[i].frame].getWidth(), this.shipButtons[i].posY - focusShipImages[this.shipButtons[i].frame].getHeight(), focusShipImages[this.shipButtons[i].frame].getWidth(), focusShipImages[this.shipButtons[i].frame].getHeight(), touchX, touchY, 2, 2)) {
                                    this.shipButtons[i].showLabel = false;
                                    this.selectShip(i + 1);
                                    break;
                                }
                            }
                        }

                        // Placed-ship hit boxes start at the ship's cell on the 13-pixel grid.
                        // Flipped ships use the image as is; the others swap width and height and
                        // shift 2 pixels left.
                        if (placedShips != null) {
                            for(int i = 0; i < this.placedCount; ++i) {
                                if (placedShips[i] != null) {
                                    if (placedShips[i].flipped) {
                                        if (rectsOverlap(gridOriginX + cellSize * placedShips[i].column + placedShips[i].column, gridOriginY + cellSize * placedShips[i].row + 2 + placedShips[i].row, shipImages[placedShips[i].imageIndex].getWidth(), shipImages[placedShips[i].imageIndex].getHeight(), touchX, touchY, 2, 2)) {
                                            // The span is passed as the slot. Once that slot's
                                            // button is hidden, selectShip reselects the ship
                                            // whose imageIndex is span - 1.
                                            this.selectShip(placedShips[i].spanX);
                                            break;
                                        }
                                    } else if (rectsOverlap(gridOriginX + cellSize * placedShips[i].column + placedShips[i].column - 2, gridOriginY + cellSize * placedShips[i].row + placedShips[i].row, shipImages[placedShips[i].imageIndex].getHeight(), shipImages[placedShips[i].imageIndex].getWidth(), touchX, touchY, 2, 2)) {
                                        this.selectShip(placedShips[i].spanY);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Arrow ids 100 to 103 move the active ship. In choosing mode the move methods
                    // leave the cursor unchanged.
                    if (this.selectingShip) {
                        switch(buttonId) {
                            case 100:
                                this.moveLeft();
                                break;
                            case 101:
                                this.moveRight();
                                break;
                            case 102:
                                this.moveUp();
                                break;
                            case 103:
                                this.moveDown();
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if (rectsOverlap(GameController.screenWidth - 80, GameController.screenHeight - 80, 60, 30, touchX, touchY, 2, 2)) {
                MenuScreen.tutorialDone = true;
            }

        }
    }

    /**
     * Handles the softkey and Auto ids that onPress leaves alone, and nothing while the screen is
     * marked resized.
     */
    public final void onRelease(int buttonId, int touchX, int touchY) {
        if (!GameController.resized) {
            if (MenuScreen.tutorialDone) {
                switch(buttonId) {
                    // The left softkey starts loading the game when all five ships are placed in
                    // choosing mode, otherwise it tries to commit the active ship, like key 19.
                    case 1:
                        if (this.placedCount >= 5 && this.isChoosingShip) {
                            System.out.println(">>>>>2: load game>>>>>>>>");
                            this.switchState((short)14);
                            ((TimedMessageScreen)GameController.instance.currentState).start((short)24, deployLevel);
                        } else {
                            this.placeShip();
                            KeyMap.clearKeys();
                        }
                        break;
                    // The right softkey rotates in moving mode. In choosing mode it saves any
                    // previous GameScreen progress and returns to menu state 2, like key 20.
                    case 2:
                        System.out.println(">>>>>click right softkey>>>>>>>");
                        if (!this.isChoosingShip) {
                            this.rotateShip();
                        } else {
                            if (GameController.instance.previousState instanceof GameScreen) {
                                ((GameScreen)GameController.instance.previousState).saveProgress();
                            }

                            this.switchState((short)1);
                            ((MenuScreen)GameController.instance.currentState).initMenu();
                            MenuScreen.state = 2;
                        }
                        break;
                    // Auto redeploys all ships at random, like key 7.
                    case 5:
                        System.out.println(">>>>>>auto deployed ship!>>>>>>>");
                        this.autoDeploy();
                        break;
                    default:
                        break;
                }
            } else if (rectsOverlap(GameController.screenWidth - 80, GameController.screenHeight - 80, 60, 30, touchX, touchY, 2, 2)) {
                MenuScreen.tutorialDone = true;
            }

        }
    }

    /**
     * Paints each ship button, skipping null entries. Nothing is drawn if the buttons were never
     * created.
     */
    private void paintShipButtons(Graphics graphics) {
        if (this.shipButtons != null) {
            for(int i = 0; i < 5; ++i) {
                if (this.shipButtons[i] != null) {
                    this.shipButtons[i].paint(graphics);
                }
            }
        }

    }
}
