/*
 * Runs the battle phase of a two-board ship game on a 10x10 isometric grid. On the player's turn a
 * cursor moves over the enemy grid and fires; on the computer's turn a target is picked by
 * difficulty level and fired back. update is the per-frame driver: it saves the camera, animates
 * hit cells, starts the computer's shot, plays the muzzle animation, flies the missile or strike
 * shells over two legs, applies any item in pendingAction, then reads keys. Landing hands cells to
 * BattleBoard, and resolveShot waits for them to report done before keeping or passing the turn.
 * initState must run before update, since it builds the board.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameCanvas;
import Core.GameController;
import Core.KeyMap;

/**
 * Extends GameCanvas, from which the audio player used for shot sounds and pushState come. Several
 * fields are static, so images, saved offsets, item levels and shot counts are shared by every
 * instance of the class.
 */
public final class BattleScreen extends GameCanvas {

    /**
     * Used for the screen's own rolls: sounds, the firing ship, special weapons, mines and the
     * find item. The target pickers draw from board.random instead.
     */
    private Random random;
    /**
     * Camera offset of the 480x320 map in screen pixels. The clamps keep X in [screenWidth - 480,
     * 0] and Y in [screenHeight - 320, 0], so on a 240-wide screen X runs from -240 to 0.
     */
    public int mapOffsetX;
    public int mapOffsetY;
    /**
     * Copy of mapOffsetX taken at the start of each active update, so render and the cursor scroll
     * checks use the offset the frame started with even while update moves mapOffsetX during the
     * frame.
     */
    public static int savedOffsetX;
    public static int savedOffsetY;
    /**
     * Cursor cell on the player's turn and target cell on the computer's turn, 0..9 each. The
     * value -1 in both means no computer target is chosen yet, which is what lets aimShot pick a
     * new one.
     */
    public int row;
    public int col;
    public BattleBoard board;
    /**
     * Pixels the camera scrolls per cursor step; initState sets it to 30.
     */
    private int scrollStep;
    public boolean playerTurn;
    private Image focusImage;
    /**
     * Player ships the computer has finished. pickMediumTarget raises it when it locks a fully hit
     * ship, and resolveShot resets the turn flags only while it is below board.shipCount.
     */
    public int shipsSunk;
    public int enemyShipsSunk;
    /**
     * Item for the next update to apply, -1 when none. 1 drops a mine, 2 sets torpedoMode, 3
     * useRocket, 4 spreadStrike, 5 findMode, 6 useRadar, 7 multiStrike and 8 shieldOn; update then
     * sets it back to -1.
     */
    public int pendingAction;
    /**
     * Cursor moves and tryFire need it true. While it is false on the player's turn, update
     * watches the shot's cells and resolveShot may close the turn.
     */
    public boolean canAct;
    public static Image[] shootLongImages;
    public int longTypeCount;
    /**
     * Indexed [kind][phase]: two short shot kinds with four frames each, drawn by render when the
     * muzzle Cell is visible.
     */
    public static Image[][] shootShortImages;
    private int shortTypeCount;
    public int shortFrameCount;
    public static Image[] rocketImages;
    public static Image bulletImage;
    /**
     * Chooses how often the player's find item lands on an intact enemy ship cell; read only by
     * the find block in update.
     */
    public static int findLevel;
    /**
     * Depth of the player's rocket: the landing scans rows gridLimit - 1 down to 0 of the cursor
     * column, and positionCamera aims the rocket at row gridLimit - 1.
     */
    public static int gridLimit;
    public static int radarLevel;
    /**
     * Bomber shells in the player's multi strike; createStrike adds a carrier at index 0, so the
     * array holds bomberCount + 1.
     */
    public static int bomberCount;
    /**
     * Shells in the player's spread strike; they fill projectiles[0..spreadCount - 1] and have no
     * carrier.
     */
    public static int spreadCount;
    /**
     * Cleared by update once a length-5 player ship is locked; initState sets it back to true.
     */
    public static boolean shipsAfloat;
    /**
     * Shells of a spread, multi or air strike. resolveShot and the strike end checks in update set
     * it back to null.
     */
    public SlidingSprite[] projectiles;
    public boolean active;
    /**
     * Mine charges the computer can spend in aimShot; each spent charge makes it fire at a cell
     * whose pieceType is 4.
     */
    public int mineCharges;
    /**
     * Rocket depth on the computer's side. initState starts it at 4, aimShot keeps 4 for levels 5
     * to 8 and sets 8 above that, and the landing scans rows maxSpan - 1 down to 0.
     */
    private int maxSpan;
    /**
     * Extra computer turns left while jammed; aimShot rolls 1 to 5 and resolveShot spends one per
     * computer miss.
     */
    private int jamTurns;
    public boolean jammed;
    private int airStrikeCount;
    public boolean airStrikeActive;
    /**
     * Computer picks in a row that were not intact ship cells; pickSearchTarget counts them and
     * pickMediumTarget reads the count.
     */
    public int consecutiveMisses;
    /**
     * Set while the computer's shot is in progress, so update does not start a second one;
     * resolveShot clears it once the shot's cells are done.
     */
    public boolean effectActive;
    /**
     * Set when a pending cell finishes with its bonus flag; resolveShot then keeps the turn with
     * the shooter, as it does for a bonus on the main cell.
     */
    private boolean hasHit;
    public boolean radarActive;
    /**
     * Eleven (row, col) slots for cells still animating from a multi-cell shot; -1 marks an empty
     * slot. update frees a slot when its cell reports done, and allTargetsDone checks the rest.
     */
    public int[][] pendingTargets;
    public boolean findMode;
    public boolean useRocket;
    public boolean useRadar;
    public boolean multiStrike;
    public boolean spreadStrike;
    /**
     * Misses the shield can still absorb; filled from MenuScreen.upgradeLevels[5] when item 8 is
     * applied and again when the shield runs out.
     */
    public static int shieldCount;
    public boolean shieldOn;
    /**
     * Top-left column of the 5x5 strike area, drawn in 0..4, or -1 when no area is set; areaRow is
     * its row. Both are reset to -1 when a shot resolves.
     */
    private int areaCol;
    private int areaRow;
    /**
     * Lets the find item aim only once per use; resolveShot clears it.
     */
    private boolean findDone;
    /**
     * busy runs from launch until the shot lands or resolves and blocks a second tryFire or
     * computer launch; locked blocks cursor moves from the player's fire until resolveShot.
     */
    public boolean busy;
    private boolean locked;
    private Cell currentShot;
    /**
     * Camera saved when a shot is launched, restored when the missile starts its second leg or
     * when a strike ends.
     */
    private int camX;
    private int camY;
    public SlidingSprite currentMissile;
    /**
     * First open cell of a multi-cell shot, or -1. resolveShot uses its done flag to end the shot;
     * when no open cell was found, the rocket landing passes the turn at once.
     */
    private int targetCol;
    private int targetRow;
    public boolean torpedoMode;
    /**
     * Strike shells that drew a cell already hit; update ends a spread or multi strike, or the
     * computer's air strike, once it reaches the shell count.
     */
    private int hitsLanded;

    /**
     * Sets the animation counts and empty target slots, then loads the shot images into the static
     * arrays. The counts are set first because the image arrays are sized from longTypeCount,
     * shortTypeCount and shortFrameCount.
     */
    public BattleScreen(GameScreen parent) {
        this.longTypeCount = 5;
        this.shortTypeCount = 2;
        this.shortFrameCount = 4;
        this.pendingTargets = new int[][]{
                {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
                {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
                {-1, -1}, {-1, -1}, {-1, -1}
        };
        this.areaCol = -1;
        this.areaRow = -1;
        targetCol = -1;
        targetRow = -1;
        random = new Random();
        if (focusImage == null|| shootLongImages == null || shootShortImages == null) {
            //load battleimage
            try {
                focusImage = Image.createImage("/select_focus.png");
                shootLongImages = new Image[longTypeCount];
                // Long shot frames are read from /Shoot long type/0.png up to 4.png.
                for (int i = 0; i < longTypeCount; i++) {
                    shootLongImages[i] = Image.createImage("/Shoot long type/" + i + ".png");
                }
                shootShortImages = new Image[shortTypeCount][shortFrameCount];
                for (int i = 0; i < shortTypeCount; i++) {
                    for (int j = 0; j < shortFrameCount; j++) {
                        // The two indices are joined as digits, so kind 1 frame 3 reads /Shoot
                        // short type/13.png.
                        shootShortImages[i][j] = Image.createImage("/Shoot short type/" + i + j + ".png");
                    }
                }
                rocketImages = new Image[3];
                for (int i = 0; i < 3; i++) {
                    rocketImages[i] = Image.createImage("/rocket/" + i + ".png");
                }
                bulletImage = Image.createImage("/bullet.png");
            } catch (Exception e) {
                // A failed load is only printed; images read before the failure stay set and the
                // later slots stay null.
                System.out.println("Load image ready fail!!!!!!!!!!!!!!");
            }
        }
    }

    /**
     * Public entry for starting a new battle; it does no more than initState.
     */
    public final void resetGame() {
        initState();
    }

    /**
     * Puts the battle back to its start: clears the weapon and turn flags, builds a fresh
     * BattleBoard, hands it the placed player ships and marks their cells, then sets the cursor to
     * (5, 5) and centres the camera on it. The player moves first, and busy, locked and
     * effectActive start false so the first fire is accepted.
     */
    public final void initState() {
        radarActive = false;
        maxSpan = 4;
        shipsSunk = 0;
        enemyShipsSunk = 0;
        consecutiveMisses = 0;
        mineCharges = 0;
        airStrikeActive = false;
        jammed = false;
        hasHit = false;
        findDone = false;
        active = false;
        multiStrike = false;
        shieldOn = false;
        useRadar = false;
        findMode = false;
        spreadStrike = false;
        useRocket = false;
        torpedoMode = false;
        targetRow = -1;
        targetCol = -1;
        pendingAction = -1;
        shipsAfloat = true;
        playerTurn = true;
        canAct = true;
        scrollStep = 30;
        board = new BattleBoard();//tao moi board
        mapOffsetY = 0;
        mapOffsetX = 0;
        locked = false;
        busy = false;
        effectActive = false;
        // The board takes the HitTest.placedShips array itself, not a copy, so changes to the
        // board's ships show in that array too.
        board.playerShips = HitTest.placedShips;//lay tau hit test
        // Five ship slots are checked; null slots are skipped.
        for (int idx = 0; idx < 5; idx++) {
            if (board.playerShips[idx] != null) {
                // A hidden ship is shown again, made active, and its image index mirrored through
                // 4 - index, so index 1 becomes 3 while 2 stays 2.
                if (board.playerShips[idx].hidden) {
                    board.playerShips[idx].hidden = false;
                    board.playerShips[idx].imageIndex = 4 - board.playerShips[idx].imageIndex;
                    board.playerShips[idx].active = true;
                }
                Tile tile = board.playerShips[idx];
                // Marks each cell the ship covers with state 1; a ship at row 2, column 3 with
                // spanX 4 and spanY 1 sets playerState[2][3] through playerState[2][6].
                for (int r = 0; r < tile.spanY; r++) {
                    for (int c = 0; c < tile.spanX; c++) {
                        BattleBoard.playerState[tile.row + r][tile.column + c] = 1;
                    }
                }
            }
        }
        // The cursor starts on (5, 5); the two lines below project that cell to screen pixels with
        // the board's isometric formula, x growing with col + row and y with row - col.
        col = 5;
        row = 5;
        int px = (BattleBoard.boardY + 2 + BattleBoard.cellSize * (col + row)) + BattleBoard.cellSize;
        int py = (BattleBoard.boardX + 110 - 10 - BattleBoard.cellGap * (col - row)) + BattleBoard.cellGap;
        // Centre the camera on the cell, then clamp. With a 240-wide screen and px = 400 the
        // offset becomes 120 - 400 = -280 and is clamped up to -240, the left limit.
        mapOffsetX += GameController.screenWidth / 2 - px;
        if (mapOffsetX >= 0) {
            mapOffsetX = 0;
        } else if (mapOffsetX < GameController.screenWidth - 480) {
            mapOffsetX = GameController.screenWidth - 480;
        }
        mapOffsetY += GameController.screenHeight / 2 - py;

        if (mapOffsetY > 0) {
            mapOffsetY = 0;
        } else if (mapOffsetY < GameController.screenHeight - 320) {
            mapOffsetY = GameController.screenHeight - 320;
        }
    }

    /**
     * Direction codes: 0 moves the column left, 1 right, 2 the row up, 3 down. Range checks are
     * left to the callers.
     */
    private void moveCursor(int direction) {
        switch (direction) {
            case 0:
                col--;
                break;
            case 1:
                col++;
                break;
            case 2:
                row--;
                break;
            case 3:
                row++;
                break;
        }
    }

    /**
     * Moves the cursor one column left when allowed and scrolls the camera right by scrollStep
     * once the new cell lies at or left of the screen centre, clamped at 0.
     */
    public final void moveLeft() {
        // Moves are refused while a shot is locked in, on the computer's turn, or while the
        // player's shot is still resolving.
        if (!(locked || !playerTurn || !canAct) && col > 0) {
            moveCursor(0);
            // Uses savedOffsetX, the offset this frame started with, so the check is made in
            // screen coordinates.
            int px = BattleBoard.boardY + 2 + BattleBoard.cellSize * (col + row) + savedOffsetX + BattleBoard.cellSize;
            if (px <= GameController.screenWidth / 2) {
                mapOffsetX = mapOffsetX + scrollStep;

                if (mapOffsetX >= 0) {
                    mapOffsetX = 0;
                }
            }
            afterMove();
        }
        // Keys are cleared whether or not the move happened, so the press is consumed even when it
        // is refused.
        KeyMap.clearKeys();
    }

    /**
     * While the radar item is armed on the player's turn, clears the old highlights after each
     * move; update then highlights around the new cursor in the same frame.
     */
    private void afterMove() {
        if (useRadar && playerTurn && board != null) {
            board.resetCellHighlights();
        }
    }

    /**
     * Mirror of moveLeft: moves right up to column 9 and scrolls left once the cell's right edge
     * passes the screen centre, clamped at screenWidth - 480.
     */
    public final void moveRight() {
        if (!(locked || !playerTurn || !canAct) && col < 9) {
            moveCursor(1);
            int px = BattleBoard.boardY + 2 + BattleBoard.cellSize * (col + row) + savedOffsetX;
            if (px + BattleBoard.cellSize > GameController.screenWidth / 2) {
                mapOffsetX -= scrollStep;

                if (mapOffsetX < GameController.screenWidth - 480) {
                    mapOffsetX = GameController.screenWidth - 480;
                }
            }
            afterMove();
        }
        KeyMap.clearKeys();
    }

    //-----------------------------------------

    public final void moveUp() {
        // Moves the row up to 0 and, for rows 0 to 4, adds scrollStep to mapOffsetY, and to
        // mapOffsetX too when the cell is left of centre. Both offsets are only clamped at 0 here.
        if (!(locked || !playerTurn || !canAct)) {
            if (row > 0) {
                moveCursor(2);
            }
            // The scroll runs even when the row was already 0 and did not change.
            if (row <= 4) {
                mapOffsetY = mapOffsetY + scrollStep;
                int px = BattleBoard.boardY + 2 + BattleBoard.cellSize * (col + row) + savedOffsetX + BattleBoard.cellSize;
                if (px <= GameController.screenWidth / 2) {
                    mapOffsetX = mapOffsetX + scrollStep;
                }
                if (mapOffsetX >= 0) {
                    mapOffsetX = 0;
                }
                if (mapOffsetY > 0) {
                    mapOffsetY = 0;
                }
            }
            afterMove();
        }
        KeyMap.clearKeys();
    }

    //-----------------------------------------

    public final void moveDown() {
        if (!(locked || !playerTurn || !canAct)) {
            if (row < 9) {
                moveCursor(3);
            }
            // For rows 5 to 9 the camera scrolls the other way, clamped at the far edges.
            if (row > 4) {
                mapOffsetY = mapOffsetY - scrollStep;
                int px = BattleBoard.boardY + 2 + BattleBoard.cellSize * (col + row) + savedOffsetX + BattleBoard.cellSize;
                if (px >= GameController.screenWidth / 2) {
                    mapOffsetX = mapOffsetX - scrollStep;
                }
                if (mapOffsetX < GameController.screenWidth - 480) {
                    mapOffsetX = GameController.screenWidth - 480;
                }

                // A screen taller than 320 shows the whole map height, so the vertical offset
                // stays 0.
                if (GameController.screenHeight > 320) {
                    mapOffsetY = 0;
                } else if (mapOffsetY < GameController.screenHeight - 320) {
                    mapOffsetY = GameController.screenHeight - 320;
                }
            }
            afterMove();
        }
        KeyMap.clearKeys();
    }

    /**
     * Picks the computer's next cell into row/col. Without fromShip, smart mode avoids cells in
     * states 2, 3 and 5 and accepts any other. Non-smart mode insists on state 1, an intact ship
     * cell. The loops spin until such a cell exists, so a board with no acceptable cell never
     * returns.
     */
    private void pickTarget(boolean smart, boolean fromShip, int shipIndex) {
        // The loop makes at most two passes: a random pick returns at once, and a ship-based pick
        // either returns, breaks out to the fallback, or turns itself into a smart random pick for
        // the next pass.
        while (true) {
            if (!fromShip) {
                row = board.random.nextInt(10);
                col = board.random.nextInt(10);
                if (smart) {
                    while (BattleBoard.playerState[row][col] > 1 && BattleBoard.playerState[row][col] != 4) {
                        row = board.random.nextInt(10);
                        col = board.random.nextInt(10);
                    }
                } else {
                    while (BattleBoard.playerState[row][col] != 1) {
                        row = board.random.nextInt(10);
                        col = board.random.nextInt(10);
                    }
                }
                return;
            }
            // A ship that is already locked is not followed, so control leaves the loop for the
            // level-based fallback below.
            if (shipIndex != -1 && board.playerShips[shipIndex].locked) {
                break;
            }
            int choice;
            // Half the time a ship-based pick scans the board for an intact ship cell; otherwise
            // the next pass makes a smart random pick.
            if ((choice = board.random.nextInt(2)) == 0) {
                for (int r = 0; r < 10; r++) {
                    for (int c = 0; c < 10; c++) {
                        if (BattleBoard.playerState[r][c] == 1) {
                            col = c;
                            row = r;
                            break;
                        }
                    }
                }

                return;
            }
            shipIndex = -1;
            fromShip = false;
            smart = true;
        }
        // Below level 14 the fallback is a smart random pick. From level 14 on, one draw in three
        // (nextInt(3) == 1) goes to the non-smart pick, which lands on an intact ship cell.
        if (GameScreen.currentLevel < 14) {
            pickTarget(true, false, -1);
            return;
        }
        int choice;
        if ((choice = board.random.nextInt(3)) != 1) {
            pickTarget(true, false, -1);
            return;
        }
        pickTarget(false, false, -1);
    }

    /**
     * Medium computer aim for levels above 8. A ship index from findHitShip that passes
     * allCellsHit is locked, counted in shipsSunk, and findHitShip is asked again. The target is
     * then an intact cell of that ship or a pickTarget fallback, and finally a ship cell is forced
     * after three or more misses while nothing is sunk.
     */
    private void pickMediumTarget() {
        int shipIdx;
        if ((shipIdx = board.findHitShip()) != -1 && board.allCellsHit(shipIdx)) {
            board.playerShips[shipIdx].locked = true;

            shipsSunk++;
            shipIdx = board.findHitShip();
        }
        if (shipsSunk >= board.shipCount - 1 && (shipIdx == -1 || shipsSunk < board.shipCount - 1)) {
            pickTarget(true, true, -1);
        } else if (shipIdx != -1) {
            // Scans the ship's cells for an intact one (state 1) to aim at.
            for (int r = 0; r < board.playerShips[shipIdx].spanY; r++) {
                for (int c = 0; c < board.playerShips[shipIdx].spanX; c++) {
                    if (BattleBoard.playerState[board.playerShips[shipIdx].row + r][board.playerShips[shipIdx].column + c] == 1) {
                        col = board.playerShips[shipIdx].column + c;
                        row = board.playerShips[shipIdx].row + r;
                        break;
                    }
                    // A state-3 cell on the ship calls pickTarget, which overwrites row/col. The
                    // call after the loops picks only when no intact cell was found here.
                    if (BattleBoard.playerState[board.playerShips[shipIdx].row + r][board.playerShips[shipIdx].column + c] == 3) {
                        pickTarget(true, true, shipIdx);
                    }
                }
            }
            if (BattleBoard.playerState[row][col] != 1) {
                pickTarget(true, true, shipIdx);
            }
        } else if (GameScreen.currentLevel < 12) {
            // With no ship to follow, levels below 12 make a smart random pick and higher levels a
            // ship-based pick.
            pickTarget(true, false, -1);
        } else {
            pickTarget(true, true, -1);
        }

        // After three or more misses with nothing sunk, the pick is replaced by the first intact
        // ship cell in row-major order; if state 1 first appears at row 0, column 7, the target
        // becomes (0, 7). The labelled break leaves both loops and the miss count starts over.
        if (consecutiveMisses >= 3 && shipsSunk == 0) {

            loop:
            for (int r = 0; r < 10; r++) {
                for (int c = 0; c < 10; c++) {
                    if (BattleBoard.playerState[r][c] == 1) {
                        col = c;
                        row = r;
                        consecutiveMisses = 0;
                        break loop;
                    }
                }
            }
        }
    }

    /**
     * Easy computer aim, reached only for levels 5 to 8. Levels 5 to 7 force an intact ship cell
     * on one draw in three (nextInt(3) == 1) and make a smart random pick otherwise; level 8
     * forces one on one draw in two.
     */
    private void pickEasyTarget() {
        if (GameScreen.currentLevel < 8) {

            int choice;
            if ((choice = board.random.nextInt(3)) != 1) {
                pickTarget(true, false, -1);
                return;
            }
            pickTarget(false, false, -1);
            return;

        }

        int choice;
        if ((choice = board.random.nextInt(2)) == 1) {
            pickTarget(false, false, -1);
            return;
        }
        pickTarget(true, false, -1);
    }

    /**
     * Searching aim, reached for levels up to 4. Below level 3 it is a plain smart random pick.
     * From level 3 each pick counts as a miss unless it is an intact ship cell, and after more
     * than three such picks in a row the target is redrawn until it is one.
     */
    private void pickSearchTarget() {
        if (GameScreen.currentLevel < 3) {
            pickTarget(true, false, -1);
        } else {
            consecutiveMisses++;
            pickTarget(true, false, -1);
            if (BattleBoard.playerState[row][col] == 1) {
                consecutiveMisses = 0;
            }
            // From a count of 0, three non-ship picks raise it to 3; the fourth raises it to 4,
            // and if that one is not a ship cell either it is replaced by one and the count
            // returns to 0. So at most three non-ship picks come in a row.
            if (consecutiveMisses > 3 && BattleBoard.playerState[row][col] != 1) {
                while (BattleBoard.playerState[row][col] != 1) {
                    row = board.random.nextInt(10);
                    col = board.random.nextInt(10);
                }
                consecutiveMisses = 0;
            }
        }
    }

    /**
     * Ends a shot once its cells have finished animating, for the player (playerAttack true, enemy
     * cells) or the computer (player cells). It chooses which cell to check and, if that cell is
     * done, decides whose turn is next, marks the owning ship selected, clears weapon flags,
     * shells and pending slots and resets the camera. While the cell is not done it changes
     * nothing, so update calls it each frame until it is.
     */
    private void resolveShot(boolean playerAttack, BoardPiece[][] cells) {
        int rowIndex = -1;
        int colIndex = 0;
        // A single shot checks the cell at row/col. A strike checks targetRow/targetCol, but only
        // after the labelled block below finds no shell still heading for an unfinished cell.
        if (!spreadStrike && !multiStrike && !airStrikeActive) {
            rowIndex = row;
            colIndex = col;
        } else {
            BattleScreen self = this;
            int clear;
            search:
            {
                // clear ends as 0 when a spread, bomber or air-strike shell is still heading to a
                // cell that exists and is not done; shells that drew an already-hit cell
                // (landedOnHit) do not count. Bomber and air shells start at index 1, skipping the
                // carrier.
                if (projectiles != null) {
                    if (self.spreadStrike) {
                        for (int k = 0; k < spreadCount; k++) {
                            if (self.projectiles[k] != null && !self.projectiles[k].landedOnHit && self.board.enemyCells[self.projectiles[k].cellRow][self.projectiles[k].cellCol] != null
                                    && !self.board.enemyCells[self.projectiles[k].cellRow][self.projectiles[k].cellCol].done) {
                                clear = 0;
                                break search;
                            }
                        }
                    }
                    if (self.multiStrike) {
                        for (int k = 1; k < bomberCount + 1; k++) {
                            if (self.projectiles[k] != null && !self.projectiles[k].landedOnHit && self.board.enemyCells[self.projectiles[k].cellRow][self.projectiles[k].cellCol] != null
                                    && !self.board.enemyCells[self.projectiles[k].cellRow][self.projectiles[k].cellCol].done) {
                                clear = 0;
                                break search;
                            }
                        }
                    }
                    if (self.airStrikeActive) {
                        for (int k = 1; k < self.airStrikeCount + 1; k++) {
                            if (self.projectiles[k] != null && self.projectiles[k].cellRow != -1 && self.projectiles[k].cellCol != -1 && !self.projectiles[k].landedOnHit
                                    && self.board.playerCells[self.projectiles[k].cellRow][self.projectiles[k].cellCol] != null
                                    && !self.board.playerCells[self.projectiles[k].cellRow][self.projectiles[k].cellCol].done) {
                                clear = 0;
                                break search;
                            }
                        }
                    }
                }
                clear = 1;
            }
            // With shells still pending, rowIndex stays -1 and the method returns without changes.
            if (clear != 0) {
                rowIndex = targetRow;
                colIndex = targetCol;
            }
        }
        if (rowIndex != -1 && colIndex != -1) {
            // The computer's shot ends when its cell is done; the player's also needs canAct to be
            // false.
            if ((!playerAttack && cells[rowIndex][colIndex].done) || (playerAttack && cells[rowIndex][colIndex].done && !canAct)) {//ban xong
                cells[rowIndex][colIndex].frame = 0;
                cells[rowIndex][colIndex].moving = false;
                // A computer miss with no bonus hands the turn to the player, unless jammed. With
                // jamTurns at 2, the next two misses keep the computer's turn and bring it to 0,
                // and the third clears the jam and hands over.
                if (!playerAttack && (!cells[rowIndex][colIndex].bonus && !hasHit)) {//dung trung tau
                    playerTurn = true;
                    if (jammed) {
                        if (jamTurns > 0) {
                            playerTurn = false;
                            jamTurns--;
                        } else {
                            jammed = false;
                        }
                    }
                } else if (playerAttack && (!cells[rowIndex][colIndex].bonus && !hasHit)) {
                    // A player miss with no bonus hands the turn to the computer.
                    playerTurn = false;
                    // A shield keeps the player's turn after a miss. It uses up its charge, and
                    // turns off on the next miss with no charge left, charged to its level again.
                    if (shieldOn) {
                        if (shieldCount > 0) {
                            playerTurn = true;
                            shieldCount--;
                        } else {
                            shieldOn = false;
                            shieldCount = MenuScreen.upgradeLevels[5];
                        }
                    }
                }
                // Clearing done stops update's per-frame check from calling back in for the same
                // cell on the next frame.
                cells[rowIndex][colIndex].bonus = false;
                cells[rowIndex][colIndex].done = false;
                // Computer side: the player ship that owns the cell, if any, is marked selected.
                if (!playerAttack) {
                    int idx;
                    if ((idx = board.findShipOwner(BattleBoard.playerState, board.playerShips, colIndex, rowIndex)) != -1) {
                        board.playerShips[idx].selected = true;
                    }
                    // Once shipsSunk reaches board.shipCount the turn flags are left untouched.
                    if (shipsSunk < board.shipCount) {
                        // Keeping the turn sets row/col to -1 so aimShot picks a fresh target on
                        // the next update. Handing it over puts the cursor column back at 5 and
                        // centres the map; (screenWidth - 480) / 2 gives -120 on a 240-wide
                        // screen.
                        if (!playerTurn) {
                            row = -1;
                            col = -1;
                        } else {
                            col = 5;
                            //RESET X,Y
                            mapOffsetX = (GameController.screenWidth - 480) / 2;
                            if (GameController.screenHeight <= 320) {
                                mapOffsetY = (GameController.screenHeight - 320) / 2;
                            } else {
                                mapOffsetY = 0;
                            }
                        }
                        canAct = true;
                        locked = false;
                        hasHit = false;
                    }
                    effectActive = false;
                    findMode = false;
                    findDone = false;
                    useRocket = false;
                    useRadar = false;
                    torpedoMode = false;
                    busy = false;
                    currentMissile = null;
                    currentShot = null;
                    projectiles = null;
                    // An air strike moved the camera shell by shell; the view held in camX/camY is
                    // restored here.
                    if (airStrikeActive) {
                        airStrikeActive = false;
                        mapOffsetX = camX;
                        mapOffsetY = camY;
                        camY = 0;
                        camX = 0;
                    }
                    System.out.println(">>>>>vao day ne!!!!!>>>>>>>" + row + ">>col>>" + col + ">>xm>>" + mapOffsetX + ">>ym>>" + mapOffsetY + ">>isEffect>>" + effectActive + ">>>>" + playerTurn);
                } else {
                    // Player side: the enemy ship that owns the cell, if any, is marked selected.
                    int idx;
                    if ((idx = board.findShipOwner(BattleBoard.enemyState, board.enemyShips, colIndex, rowIndex)) != -1) {
                        board.enemyShips[idx].selected = true;
                    }
                    if (enemyShipsSunk < board.shipCount) {
                        // Passing the turn without a bonus hit sets row/col to -1 for the
                        // computer's aimShot; otherwise only the action locks are released.
                        if (!playerTurn && !hasHit) {
                            row = -1;
                            col = -1;
                            canAct = true;
                            locked = false;
                            hasHit = false;
                            effectActive = false;
                        } else {
                            canAct = true;
                            locked = false;
                            hasHit = false;
                        }
                    }
                    effectActive = false;
                    busy = false;
                    findMode = false;
                    findDone = false;
                    useRadar = false;
                    useRocket = false;
                    torpedoMode = false;
                    currentMissile = null;
                    currentShot = null;
                    projectiles = null;
                    // Radar highlights are removed after each player shot.
                    board.resetCellHighlights();
                    // The multi strike restores the launch camera; the spread strike only clears
                    // the saved values.
                    if (multiStrike) {
                        multiStrike = false;//xoa check air
                        mapOffsetX = camX;
                        mapOffsetY = camY;
                        camY = 0;
                        camX = 0;
                    }
                    if (spreadStrike) {
                        spreadStrike = false;//xoa check air
                        camY = 0;
                        camX = 0;
                    }
                    currentShot = null;
                    projectiles = null;
                    currentMissile = null;
                    System.out.println(">>>>--------check isMove---------->>>>>" + playerTurn + ">>isEffect>>" + effectActive);
                }
                // Forgetting the first open cell, the pending slots and the strike area lets the
                // next multi-cell shot record its own.
                targetRow = -1;
                targetCol = -1;
                clearPending();
                busy = false;
                areaRow = -1;
                areaCol = -1;
            }
        }
    }

    /**
     * Empties each pendingTargets slot by setting both its row and column to -1.
     */
    private void clearPending() {
        for (int i = 0; i < pendingTargets.length; i++) {
            int[] pending = pendingTargets[i];
            pendingTargets[i][1] = -1;
            pending[0] = -1;
        }
    }

    /**
     * Returns true when no recorded slot points at an existing cell that is still animating. Empty
     * slots, null cells and a null grid count as finished, so with no slots filled it returns true
     * at once.
     */
    private boolean allTargetsDone(BoardPiece[][] cells) {
        for (int i = 0; i < pendingTargets.length; i++) {
            if (pendingTargets[i][0] != -1 && pendingTargets[i][1] != -1) {
                if (cells != null) {
                    if (cells[pendingTargets[i][0]][pendingTargets[i][1]] != null && !cells[pendingTargets[i][0]][pendingTargets[i][1]].done) {
                        System.out.println(">>>>Not finish!!!!!!!!!!1>>>>>>>");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Public fire action; it delegates to tryFire, which update also calls for the fire keys and
     * for the find item.
     */
    public final void fire() {
        tryFire();
    }

    /**
     * Fires on the player's turn when nothing is in flight. A normal shot needs the cursor cell
     * open (state below 2, or 4), so a press on a cell already hit is ignored. With the radar
     * armed the press instead highlights the cells around the cursor and ends the turn without
     * firing.
     */
    private void tryFire() {
        if (playerTurn && canAct && !busy) {
            if (!useRadar) {
                if (BattleBoard.enemyState[row][col] < 2 || BattleBoard.enemyState[row][col] == 4) {
                    // Plays sound 2 or 3 at random, then locks the cursor and launches.
                    audio.startPlayer(random.nextInt(2) + 2);
                    busy = true;
                    locked = true;
                    aimShot();
                    board.resetCellHighlights();
                }
            } else {
                // radarActive is set only around the highlight call. Setting row/col to -1 and
                // playerTurn false hands the turn to the computer, whose aimShot then picks its
                // own target.
                radarActive = true;
                board.highlightCellsAroundCursor();
                radarActive = false;
                useRadar = false;
                row = -1;
                col = -1;
                playerTurn = false;
                canAct = true;
                locked = false;
                hasHit = false;
                effectActive = false;
                System.out.println(">>>>>>Use Radar!!!!!!!!!!!>>>>>>>>");
            }
        }
    }

    /**
     * Starts the shot animation. On the player's turn the shot is launched from one of the
     * player's own ships. Its muzzle offset depends on ship length, orientation, SeaLandScreen.selectedIndex and
     * torpedoMode. On the computer's turn it first picks the target, then may pick a special
     * weapon, and launches from the fixed right edge.
     */
    private void aimShot() {
        if (playerTurn) {//kiem tra co phai player active
            // Picks the firing ship: up to 50 random retries for one that is not locked. If the
            // last draw is still locked, the loop below takes the last ship that checkShipSunk
            // reports afloat.
            int ship = random.nextInt(board.shipCount);
            // Saves the board camera so the missile's second leg and the strike end can restore
            // it.
            camX = savedOffsetX;
            camY = savedOffsetY;
            int tries = 0;
            for (; board.playerShips[ship].locked && tries < 50; tries++) {
                ship = random.nextInt(board.shipCount);
            }
            if (board.playerShips[ship].locked) {
                for (int k = 0; k < board.shipCount; k++) {
                    if (board.playerShips[k] != null) {
                        if (!board.checkShipSunk(k, BattleBoard.playerState, board.playerShips)) {
                            ship = k;
                        }
                    }
                }
            }
            // A multi strike launches from a length-5 ship that is not locked, the last such one
            // found, overriding the choice above.
            if (multiStrike) {
                for (int k = 0; k < board.shipCount; k++) {
                    if (board.playerShips[k] != null) {
                        if (board.playerShips[k].spanX == 5 || board.playerShips[k].spanY == 5) {
                            if (!board.playerShips[k].locked) {
                                ship = k;
                            }
                        }
                    }
                }
            }
            // The launch point starts at the projection of the ship's (column, row). The branches
            // below shift it per ship shape; shapes not matched add one cellSize without the
            // torpedo and keep the point with it.
            int x = BattleBoard.boardY + 2 + BattleBoard.cellSize * (board.playerShips[ship].column + board.playerShips[ship].row);
            int y = BattleBoard.boardX + 110 - 10 - BattleBoard.cellGap / 2 - BattleBoard.cellGap * (board.playerShips[ship].column - board.playerShips[ship].row);
            if (!torpedoMode) {
                if (board.playerShips[ship].flipped) {
                    if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanX == 5) {
                        x += 4 * BattleBoard.cellSize;
                        y -= BattleBoard.cellGap;
                    } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanX == 1) {
                        x += BattleBoard.cellSize;
                    } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanX == 4) {
                        x += (BattleBoard.cellSize << 1) - BattleBoard.cellSize / 3;
                        y -= BattleBoard.cellGap;
                    } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanX == 2) {
                        x += BattleBoard.cellSize / 4;
                        y += BattleBoard.cellGap << 1;
                    } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanX == 3) {
                        x += BattleBoard.cellSize / 2;
                        y += BattleBoard.cellGap << 1;
                    } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanX == 4) {
                        y -= BattleBoard.cellGap << 1;
                        x += BattleBoard.cellSize;
                    } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanX == 5) {
                        x += BattleBoard.cellSize << 2;
                        y -= BattleBoard.cellGap * 3 - BattleBoard.cellGap / 3;
                    } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanX == 2) {
                        y += BattleBoard.cellGap;
                        x += BattleBoard.cellSize;
                    } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanX == 1) {
                        x += BattleBoard.cellSize / 3;
                        y += BattleBoard.cellGap << 1;
                    } else {
                        x += BattleBoard.cellSize;
                    }
                } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanY == 1) {
                    x += BattleBoard.cellSize * 3 + BattleBoard.cellSize / 3;
                    y += BattleBoard.cellGap;
                } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanY == 2) {
                    x += BattleBoard.cellSize * 3 + BattleBoard.cellSize / 2;
                    y += 5;
                } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanY == 3) {
                    x += BattleBoard.cellSize * 3;
                    y += BattleBoard.cellGap << 1;
                } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanY == 4) {
                    x += BattleBoard.cellSize * 5 + BattleBoard.cellSize / 2;
                    y -= BattleBoard.cellGap;
                } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanY == 5) {
                    x += (BattleBoard.cellSize << 2) - BattleBoard.cellSize / 2;
                } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanY == 2) {
                    x += BattleBoard.cellSize << 2;
                    y += (BattleBoard.cellGap << 1) + BattleBoard.cellGap / 4;
                } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanY == 3) {
                    x += BattleBoard.cellSize * 5 - BattleBoard.cellSize / 2;
                    y += BattleBoard.cellGap * 3;
                } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanY == 4) {
                    x += (BattleBoard.cellSize << 2) + BattleBoard.cellSize / 2;
                    y -= 5;
                } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanY == 5) {
                    x += BattleBoard.cellSize << 1;
                    y += (BattleBoard.cellGap << 2) - BattleBoard.cellGap / 4;
                } else {
                    x += BattleBoard.cellSize;
                }
            } else if (board.playerShips[ship].flipped) {
                if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanX == 2) {
                    x += BattleBoard.cellSize * 3;
                } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanX == 1) {
                    x += BattleBoard.cellSize;
                } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanX == 3) {
                    x += BattleBoard.cellSize * 3;
                    y += BattleBoard.cellGap << 1;
                } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanX == 4) {
                    x += (BattleBoard.cellSize << 2) - BattleBoard.cellSize / 3;
                    y -= BattleBoard.cellGap;
                } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanX == 5) {
                    x += 4 * BattleBoard.cellSize;
                    y -= BattleBoard.cellGap;
                } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanX == 5) {
                    x += BattleBoard.cellSize * 6;
                    y -= BattleBoard.cellGap * 3 - BattleBoard.cellGap / 3;
                } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanX == 4) {
                    y -= BattleBoard.cellGap + BattleBoard.cellGap / 2;
                    x += BattleBoard.cellSize * 3 + BattleBoard.cellSize / 3;
                } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanX == 3) {
                    x += BattleBoard.cellSize / 2;
                } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanX == 2) {
                    x += BattleBoard.cellSize * 3;
                } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanX == 1) {
                    x += BattleBoard.cellSize * 3;
                }
            } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanY == 2) {
                x += BattleBoard.cellGap * 9 + BattleBoard.cellGap / 2;
                y += BattleBoard.cellGap << 1;
            } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanY == 1) {
                x += BattleBoard.cellGap + BattleBoard.cellGap / 2;
            } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanY == 3) {
                x += BattleBoard.cellSize * 6 + BattleBoard.cellSize / 2;
                y += (BattleBoard.cellGap << 1) + BattleBoard.cellGap / 2;
            } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanY == 4) {
                x += BattleBoard.cellSize * 5 + BattleBoard.cellSize / 2;
                y += BattleBoard.cellGap;
            } else if (SeaLandScreen.selectedIndex == 0 && board.playerShips[ship].spanY == 5) {
                x += BattleBoard.cellSize << 1;
                y += BattleBoard.cellGap * 3 - BattleBoard.cellGap / 4;
            } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanY == 5) {
                x += BattleBoard.cellSize * 6 - BattleBoard.cellSize / 2;
            } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanY == 4) {
                x += BattleBoard.cellSize * 6 + BattleBoard.cellSize / 2;
            } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanY == 3) {
                x += BattleBoard.cellSize << 2;
                y += BattleBoard.cellGap << 1;
            } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanY == 2) {
                x += BattleBoard.cellSize * 5 + BattleBoard.cellSize / 2;
            } else if (SeaLandScreen.selectedIndex == 1 && board.playerShips[ship].spanY == 1) {
                x += (BattleBoard.cellSize << 2) + BattleBoard.cellSize / 3;
                y += BattleBoard.cellGap;
            }

            // The camera jumps to the position stored on the ship while the muzzle animation
            // plays.
            mapOffsetX = board.playerShips[ship].posX;
            mapOffsetY = board.playerShips[ship].posY;
            // Three muzzle Cell forms: (false, -1) for the ship shapes in the first test, (true,
            // 0) for length-4 ships, (true, 1) for the rest. dirty is set for ships that are not
            // flipped, and render uses it to choose which frames to mirror.
            if ((SeaLandScreen.selectedIndex == 0 && ((board.playerShips[ship].flipped && (board.playerShips[ship].spanX == 5 || board.playerShips[ship].spanX == 1))
                    || (!board.playerShips[ship].flipped && (board.playerShips[ship].spanY == 5 || board.playerShips[ship].spanY == 1))))
                    || (SeaLandScreen.selectedIndex == 1 && (board.playerShips[ship].spanX == 3 || board.playerShips[ship].spanY == 3))) {
                currentShot = new Cell(x, y, false, -1);
                currentShot.dirty = !board.playerShips[ship].flipped;
            } else if ((SeaLandScreen.selectedIndex == 0 && (board.playerShips[ship].spanX == 4 || board.playerShips[ship].spanY == 4))
                    || (SeaLandScreen.selectedIndex == 1 && (board.playerShips[ship].spanX == 4 || board.playerShips[ship].spanY == 4))) {
                currentShot = new Cell(x, y, true, 0);
                currentShot.dirty = !board.playerShips[ship].flipped;
            } else {
                currentShot = new Cell(x, y, true, 1);
                currentShot.dirty = !board.playerShips[ship].flipped;
            }

            // Normal shots get one missile; spread and multi strikes build their shell arrays
            // instead.
            if (!spreadStrike && !multiStrike) {

                currentMissile = new SlidingSprite(x, y);
                currentMissile.movingRight = true;
                // Ships matching this test fly a sprite missile starting on frame 1; the others
                // fly the plain one.
                if ((SeaLandScreen.selectedIndex == 1 && (board.playerShips[ship].spanX == 3 || board.playerShips[ship].spanY == 3))
                        || (SeaLandScreen.selectedIndex == 0 && (board.playerShips[ship].spanX == 5 || board.playerShips[ship].spanY == 5
                        || (board.playerShips[ship].flipped && board.playerShips[ship].spanX == 1)
                        || (!board.playerShips[ship].flipped && board.playerShips[ship].spanY == 1)))) {
                    currentMissile.useSprite = true;
                    currentMissile.frameIndex = 1;
                } else {
                    currentMissile.useSprite = false;
                }
                // The torpedo marks both the muzzle Cell (selected, which makes render use plasma
                // frames) and the missile (hasItemA).
                if (torpedoMode) {
                    currentShot.selected = true;
                    currentMissile.hasItemA = true;

                } else {
                    currentShot.selected = false;
                    currentMissile.movingLeft = false;
                }
                if (findMode) {
                    currentMissile.useSprite = true;
                    currentMissile.frameIndex = 1;
                    currentMissile.hasItemB = true;
                }
                // A rocket starts on frame 0 with its own start x, shifted by ship slot; for
                // unflipped ships other than slots 0 and 3 it also starts two cellGaps lower.
                // Flipped ships return early and skip that y shift.
                if (useRocket) {
                    currentMissile.rocketItem = true;
                    currentMissile.frameIndex = 0;
                    if (board.playerShips[ship].flipped) {
                        if (ship == 4) {
                            currentMissile.posX = (BattleBoard.boardY + 2 + BattleBoard.cellSize * (board.playerShips[ship].column + board.playerShips[ship].row)) - 2 * BattleBoard.cellSize;
                            return;
                        }
                        currentMissile.posX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (board.playerShips[ship].column + board.playerShips[ship].row);
                        return;
                    }
                    if (ship == 1) {
                        currentMissile.posX = (BattleBoard.boardY + 2 + BattleBoard.cellSize * (board.playerShips[ship].column + board.playerShips[ship].row)) - 2 * BattleBoard.cellSize;
                    } else if (ship == 2) {
                        currentMissile.posX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (board.playerShips[ship].column + board.playerShips[ship].row) + BattleBoard.cellSize;
                    } else {
                        currentMissile.posX = (BattleBoard.boardY + 2 + BattleBoard.cellSize * (board.playerShips[ship].column + board.playerShips[ship].row)) - BattleBoard.cellSize;
                    }

                    if (ship != 0 && ship != 3) {
                        currentMissile.posY += 2 * BattleBoard.cellGap;
                    }
                }

            } else {
                if (multiStrike) {
                    // Multi strike launches bomberCount+1 projectiles, with index 0 as the carrier.
                    createStrike(bomberCount, x, y, true);
                }
                if (spreadStrike) {
                    // Spread shells fan out from the launch point: shell k starts at (x - 8 + 4k,
                    // y - 12 + 6k), so shell 0 is at (x - 8, y - 12) and shell 2 at (x, y).
                    projectiles = new SlidingSprite[spreadCount];
                    for (int k = 0; k < spreadCount; k++) {
                        projectiles[k] = new SlidingSprite(x - 8 + (k << 2), (y - 12) + k * 6);
                        projectiles[k].movingRight = true;
                        projectiles[k].hasOverlay = true;
                        projectiles[k].frameIndex = 1;
                        projectiles[k].useSprite = true;
                    }
                }
            }
            // The player's launch ends here; the code below runs only on the computer's turn.
            return;
        }
        // On the computer's turn a shot already launched is left alone, so repeated calls do not
        // relaunch it.
        if (currentShot != null) {
            return;
        }
        // A target is picked only when row/col were reset to -1; a target left from before is
        // reused.
        if (!playerTurn && row == -1 && col == -1) {
            System.out.println(">>>>>----Test NUM_MINE------>>>>>" + mineCharges);
            // When mines are held, there is an even chance the computer fires at a cell with
            // pieceType 4 instead; each charge revealed its own such cell, so one is found.
            if (mineCharges > 0 && random.nextInt(2) == 1) {
                col = random.nextInt(10);
                row = random.nextInt(10);
                while (board.playerCells[row][col].pieceType != 4) {
                    col = random.nextInt(10);
                    row = random.nextInt(10);
                    System.out.println(">>>>>>loop!!!!!!!!!!!>>>>>>");
                }
                mineCharges--;
            } else if (GameScreen.currentLevel <= 4) {
                // Difficulty bands: levels up to 4 use pickSearchTarget, 5 to 8 pickEasyTarget,
                // above 8 pickMediumTarget, each unless the find item is rolled first.
                pickSearchTarget();

            } else if (GameScreen.currentLevel > 4 && GameScreen.currentLevel <= 8) {
                // Levels 5 to 8: when not jammed, a 1-in-2 draw and a 1-in-3 draw must both hit, a
                // 1-in-6 chance, for the computer to use the find item, which goes straight to an
                // intact ship cell. maxSpan 4 sets its rocket depth.
                maxSpan = 4;
                int choice = random.nextInt(3);
                if (random.nextInt(2) == 1 && choice == 1 && !jammed) {
                    row = board.random.nextInt(10);
                    col = board.random.nextInt(10);
                    while (BattleBoard.playerState[row][col] != 1) {
                        row = board.random.nextInt(10);
                        col = board.random.nextInt(10);
                    }
                    findMode = true;
                    System.out.println(">>>>>1: Computer use find des>>>>>");
                } else {
                    pickEasyTarget();
                }
            } else {
                // Above level 8 the find item comes on one draw in three when not jammed, and the
                // rocket depth doubles to 8 rows.
                maxSpan = 8;
                if (random.nextInt(3) == 1 && !jammed) {
                    row = board.random.nextInt(10);
                    col = board.random.nextInt(10);
                    while (BattleBoard.playerState[row][col] != 1) {
                        row = board.random.nextInt(10);
                        col = board.random.nextInt(10);
                    }
                    findMode = true;
                    System.out.println(">>>>>2: Computer use find des>>>>>");
                } else {
                    pickMediumTarget();
                }
            }
            // Centres the camera on the target, clamped as elsewhere, and stores the view in
            // camX/camY for the missile's second leg. A screen taller than 320 keeps camY at 0.
            int spawnX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (col + row) + BattleBoard.cellSize + savedOffsetX;
            int spawnY = (BattleBoard.boardX + 110 - 10) - BattleBoard.cellGap * (col - row) + BattleBoard.cellGap + savedOffsetY;
            mapOffsetX += GameController.screenWidth / 2 - spawnX;
            if (mapOffsetX >= 0) {
                mapOffsetX = 0;
            } else if (mapOffsetX < GameController.screenWidth - 480) {
                mapOffsetX = GameController.screenWidth - 480;
            }
            mapOffsetY += GameController.screenHeight / 2 - spawnY;
            if (mapOffsetY > 0) {
                mapOffsetY = 0;
            } else if (mapOffsetY < GameController.screenHeight - 320) {
                mapOffsetY = GameController.screenHeight - 320;
            }
            camX = mapOffsetX;
            if (GameController.screenHeight <= 320) {
                camY = mapOffsetY;
            } else {
                camY = 0;
            }
        }
        // From level 5, when not jammed and no air strike runs, one draw of seven may add a
        // special weapon: 1 torpedo, 2 rocket if SeaLandScreen.computerTerrain is 0, 3 jam from
        // level 10, 4 air strike from level 12; other draws add nothing.
        if (GameScreen.currentLevel > 4 && !jammed && !airStrikeActive) {
            int choice;
            if ((choice = random.nextInt(7)) == 1) {
                torpedoMode = true;
            } else if (choice == 2 && SeaLandScreen.computerTerrain == 0) {
                useRocket = true;
            } else if (GameScreen.currentLevel > 9 && choice == 3) {
                jammed = true;
                jamTurns = random.nextInt(5) + 1;
            } else if (GameScreen.currentLevel > 11 && choice == 4) {
                // airStrikeCount is 2 * nextInt(3) + 3, so 3, 5 or 7 shells, and the corner of the
                // 5x5 area is drawn in 0..4 so the area stays on the board.
                airStrikeCount = (random.nextInt(3) << 1) + 3;
                airStrikeActive = true;
                hitsLanded = 0;
                areaCol = random.nextInt(5);
                areaRow = random.nextInt(5);
                System.out.println(">>>>>Com use strike air>>>>>>>");
            }
        }
        // The launch view sits a third of the overflow in, (screenWidth - 480) / 3, which is -80
        // on a 240-wide screen.
        mapOffsetX = (GameController.screenWidth - 480) / 3;
        if (GameController.screenHeight <= 320) {
            mapOffsetY = (GameController.screenHeight - 320) / 2;
        } else {
            mapOffsetY = 0;
        }
        // Computer shots start one cell right of column 10 at the base row line. py adds cellGap /
        // 2 twice, so an odd cellGap such as 15 adds 14.
        final int px = BattleBoard.boardY + 2 + BattleBoard.cellSize * 10 + BattleBoard.cellSize;
        int py = BattleBoard.boardX + 110 - 10;
        py += BattleBoard.cellGap / 2;
        py += BattleBoard.cellGap / 2;

        // The muzzle Cell form is random: (false, -1) half the time, else (true, 0) or (true, 1).
        if (random.nextInt(2) == 0) {
            currentShot = new Cell(px, py, false, -1);
        } else {
            currentShot = new Cell(px, py, true, (random.nextInt(2)));
        }
        // Outside a spread or air strike one missile flies leftward, drawn as a sprite on one draw
        // in three; a missile already present is reused.
        if (!spreadStrike && !airStrikeActive) {
            if (currentMissile == null) {
                currentMissile = new SlidingSprite(px, py);
                currentMissile.movingLeft = true;
                if (random.nextInt(3) == 1) {
                    currentMissile.useSprite = true;
                    currentMissile.frameIndex = 1;
                } else {
                    currentMissile.useSprite = false;
                }
            }
            if (torpedoMode) {
                currentShot.selected = true;
                currentMissile.hasItemA = true;
            }

            // The rocket starts one cellSize left of the launch point, at the board edge past
            // column 9.
            if (useRocket) {
                currentMissile.rocketItem = true;
                currentMissile.frameIndex = 0;
                currentMissile.posX = BattleBoard.boardY + 2 + BattleBoard.cellSize * 10;
            }
            if (findMode) {
                currentMissile.useSprite = true;
                currentMissile.frameIndex = 1;
                currentMissile.hasItemB = true;
            }
        } else if (airStrikeActive) {
            createStrike(airStrikeCount, px, py, false);
        }
    }

    /**
     * Builds count + 1 shells at one point, all moving the same way. Shells 1..count are marked
     * showSpecial and reachedEnd; shell 0 is the carrier, with hasHazard and neither flag. With
     * bomberCount 3 the array holds four shells.
     */
    private void createStrike(int count, int x, int y, boolean rightward) {
        projectiles = new SlidingSprite[count + 1];
        for (int k = 0; k < count + 1; k++) {
            projectiles[k] = new SlidingSprite(x, y);
            if (rightward) {
                projectiles[k].movingRight = true;
            } else {
                projectiles[k].movingLeft = true;
            }
            projectiles[k].showSpecial = true;
            projectiles[k].reachedEnd = true;
        }
        projectiles[0].showSpecial = false;
        projectiles[0].reachedEnd = false;
        projectiles[0].hasHazard = true;
    }

    /**
     * Aims a rocket down one column. Both offsets restart at 0, the camera is centred from column
     * col and row span - 1, and the missile is placed at row 0 of the column with targetY at row
     * span - 1. With span 4 the rocket drops from row 0 to row 3, matching the landing scan of
     * rows 3 down to 0.
     */
    private void positionCamera(int span) {
        mapOffsetY = 0;
        mapOffsetX = 0;
        int px = BattleBoard.boardY + 2 + BattleBoard.cellSize * (col - 1) + BattleBoard.cellSize;
        int py = (BattleBoard.boardX + 110 - 10) - BattleBoard.cellGap * (col - (span - 1)) + BattleBoard.cellGap;
        mapOffsetX += GameController.screenWidth / 2 - px;
        if (mapOffsetX >= 0) {
            mapOffsetX = 0;
        } else if (mapOffsetX < GameController.screenWidth - 480) {
            mapOffsetX = GameController.screenWidth - 480;
        }

        mapOffsetY += GameController.screenHeight / 2 - py;
        if (mapOffsetY > 0) {
            mapOffsetY = 0;
        } else if (mapOffsetY < GameController.screenHeight - 320) {
            mapOffsetY = GameController.screenHeight - 320;
        }
        // The missile positions include the new offsets, since sprite positions are screen
        // coordinates.
        currentMissile.frameIndex = 0;
        currentMissile.targetY = (BattleBoard.boardX + 110 - 10) - BattleBoard.cellGap * (col - (span - 1)) + BattleBoard.cellGap + mapOffsetY;
        currentMissile.posX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (col + 1) + mapOffsetX;
        currentMissile.posY = (BattleBoard.boardX + 110 - 10) - BattleBoard.cellGap * (col) + BattleBoard.cellGap + mapOffsetY;
    }

    /**
     * Moves all count+1 shells. After its first leg (phase 1), each shell other than 0 gets a
     * random cell in the 5x5 square starting at (areaRow, areaCol) and re-enters from the screen
     * edge. After its second leg it marks its cell for firing. A shell on a cell already hit sets
     * landedOnHit.
     */
    private void updateShells(int count, boolean towardRight, int[][] targets, BoardPiece[][] cells) {
        for (int k = 0; k < count + 1; k++) {
            if (projectiles[k] != null) {
                projectiles[k].update();
                if (projectiles[k].finished && busy) {
                    if (projectiles[k].phase == 1) {
                        // After the first leg a shell re-enters at the top of the screen, from the
                        // left edge moving right, or from the right edge flipped when moving left.
                        if (towardRight) {
                            projectiles[k].movingRight = false;
                            projectiles[k].posX = 0;
                        } else {
                            projectiles[k].movingLeft = false;
                            projectiles[k].posX = GameController.screenWidth;
                            projectiles[k].flipped = true;
                        }
                        projectiles[k].posY = 0;
                        projectiles[k].finished = false;
                        // Shells 1..count get a target cell and a flight path; the carrier only
                        // moves to the edge of the firing side at height 30.
                        if (k != 0) {
                            projectiles[k].reachedEnd = false;
                            mapOffsetX = 0;
                            mapOffsetY = 0;
                            // pick a random cell of the 5x5 strike area, skipping already targeted open cells
                            int tCol = random.nextInt(5) + areaCol;
                            int tRow = random.nextInt(5) + areaRow;
                            // Redraws while the drawn cell is open (state below 2, or 4) and
                            // already locked by another shell; a cell already hit ends the loop at
                            // once.
                            for (; (targets[tRow][tCol] < 2 || targets[tRow][tCol] == 4) && cells[tRow][tCol].locked; tRow = random.nextInt(5) + areaRow) {
                                tCol = random.nextInt(5) + areaCol;
                            }
                            // Only the first open cell drawn becomes targetRow/targetCol, the cell
                            // resolveShot checks.
                            if (targetRow == -1 && targetCol == -1) {
                                if (targets[tRow][tCol] < 2 || targets[tRow][tCol] == 4) {
                                    targetRow = tRow;
                                    targetCol = tCol;
                                }
                            }
                            // Locking the cell steers later shells away from it. The camera is
                            // then centred on it, so each new shell moves the view.
                            cells[tRow][tCol].locked = true;
                            int px = BattleBoard.boardY + 2 + BattleBoard.cellSize * (tCol + tRow) + BattleBoard.cellSize;
                            int py = (BattleBoard.boardX + 110 - 10) - BattleBoard.cellGap * (tCol - tRow) + BattleBoard.cellGap;
                            mapOffsetX += GameController.screenWidth / 2 - px;
                            if (mapOffsetX >= 0) {
                                mapOffsetX = 0;
                            } else if (mapOffsetX < GameController.screenWidth - 480) {
                                mapOffsetX = GameController.screenWidth - 480;
                            }
                            mapOffsetY += GameController.screenHeight / 2 - py;
                            if (mapOffsetY > 0) {
                                mapOffsetY = 0;
                            } else if (mapOffsetY < GameController.screenHeight - 320) {
                                mapOffsetY = GameController.screenHeight - 320;
                            }
                            // A shell that drew an already-hit cell counts toward hitsLanded;
                            // update ends the strike when that count reaches the shell count.
                            if (targets[tRow][tCol] >= 2 && targets[tRow][tCol] != 4) {
                                hitsLanded++;
                            }
                            projectiles[k].targetY = (BattleBoard.boardX + 110 - 10) - BattleBoard.cellGap * (tCol - tRow) + BattleBoard.cellGap + mapOffsetY;
                            projectiles[k].limitX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (tCol + tRow) + mapOffsetX;
                            // Leftward shells stop one cellSize further right, the same end point
                            // the computer's missile uses.
                            if (!towardRight) {
                                projectiles[k].limitX += BattleBoard.cellSize;
                            }
                            projectiles[k].cellCol = tCol;
                            projectiles[k].cellRow = tRow;
                            projectiles[k].phase = 1;
                        } else {
                            if (playerTurn) {
                                projectiles[k].posX = 0;
                                projectiles[k].posY = 30;
                            } else {
                                projectiles[k].posX = GameController.screenWidth;
                                projectiles[k].posY = 30;
                            }
                        }
                    } else if (k > 0) {
                        // At the end of the second leg a shell on an already-hit cell only sets
                        // landedOnHit, so resolveShot stops waiting for it; an open cell is handed
                        // to board.selectTarget with slot k.
                        if (targets[projectiles[k].cellRow][projectiles[k].cellCol] >= 2 && targets[projectiles[k].cellRow][projectiles[k].cellCol] != 4) {
                            projectiles[k].landedOnHit = true;
                        } else {
                            board.selectTarget(projectiles[k].cellRow, projectiles[k].cellCol, k, targets, cells);
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-frame step; while inactive it sets GameFlow.mode to 0 and calls pushState(18). When
     * active the order is: animation and resolution for whoever's turn it is, strike end checks,
     * the muzzle and flight animation, the item in pendingAction, radar and find, board scrolling
     * and effects, then one key action.
     */
    public final void update() {
        if (active) {
            // Saving the offsets first means render and the cursor checks use the values this
            // frame started with, even though later steps move mapOffsetX/Y.
            savedOffsetX = mapOffsetX;
            savedOffsetY = mapOffsetY;
            board.initEnemyState();
            int k;
            BattleScreen self = this;
            if (playerTurn) {
                // On the player's turn the cursor cell's hit animation advances along with the
                // pending cells. A pending cell that finishes passes on its bonus as hasHit, has
                // its animation reset, marks the enemy ship it belongs to and frees its slot.
                if (board.enemyCells[row][col] != null) {
                    board.enemyCells[row][col].updateAnim();
                    for (k = 0; k < pendingTargets.length; k++) {
                        if (pendingTargets[k][0] != -1 && pendingTargets[k][1] != -1 && board.enemyCells != null && board.enemyCells[pendingTargets[k][0]][pendingTargets[k][1]] != null) {
                            board.enemyCells[pendingTargets[k][0]][pendingTargets[k][1]].updateAnim();
                            if (board.enemyCells[pendingTargets[k][0]][pendingTargets[k][1]].done) {
                                if (board.enemyCells[pendingTargets[k][0]][pendingTargets[k][1]].bonus) {
                                    hasHit = true;
                                }
                                board.enemyCells[pendingTargets[k][0]][pendingTargets[k][1]].frame = 0;
                                board.enemyCells[pendingTargets[k][0]][pendingTargets[k][1]].moving = false;
                                board.enemyCells[pendingTargets[k][0]][pendingTargets[k][1]].bonus = false;
                                int idx;
                                if ((idx = board.findShipOwner(BattleBoard.enemyState, board.enemyShips, pendingTargets[k][1], pendingTargets[k][0])) != -1) {
                                    board.enemyShips[idx].selected = true;
                                }
                                pendingTargets[k][0] = -1;
                                pendingTargets[k][1] = -1;
                            }
                        }
                    }
                }
                // Resolution starts once canAct is false: a single shot waits for its own cell,
                // while spread, multi and torpedo shots wait for allTargetsDone; sunk enemy ships
                // are checked after each resolve call.
                if (!canAct) {
                    if (!(spreadStrike || multiStrike || torpedoMode)) {
                        if (board.enemyCells[row][col].done) {
                            resolveShot(playerTurn, board.enemyCells);
                            board.checkShipsSunk(true, BattleBoard.enemyState, board.enemyShips);
                        }
                    } else if (allTargetsDone(board.enemyCells)) {
                        resolveShot(playerTurn, board.enemyCells);
                        board.checkShipsSunk(true, BattleBoard.enemyState, board.enemyShips);
                    }
                }
            } else if (!effectActive) {
                // The computer's turn starts its shot once: effectActive and busy block a repeat
                // until the landing or resolveShot clears them. Sound 2 or 3 plays first.
                System.out.println(">>>>>>>--change pos shooted!!!!!!--->>>>>>>>>>");
                BattleScreen self2 = self;
                if (!self.busy) {
                    self2.audio.startPlayer(self2.random.nextInt(2) + 2);
                    self2.busy = true;
                    self2.effectActive = true;
                    self2.aimShot();
                }
            } else {
                // While the computer's shot plays out, its target cell and pending cells animate
                // on the player's board the same way as on the player's turn. Outside an air
                // strike this waits until the landing has cleared busy.
                if (self.row != -1 && self.col != -1) {
                    if (airStrikeActive || (!airStrikeActive && !busy)) {
                        if (self.shipsSunk <= self.board.shipCount && self.board.playerCells[self.row][self.col] != null) {
                            self.board.playerCells[self.row][self.col].updateAnim();
                            for (k = 0; k < self.pendingTargets.length; k++) {
                                if (self.pendingTargets[k][0] != -1 && self.pendingTargets[k][1] != -1 && self.board.playerCells != null && self.board.playerCells[self.pendingTargets[k][0]][self.pendingTargets[k][1]] != null) {
                                    self.board.playerCells[self.pendingTargets[k][0]][self.pendingTargets[k][1]].updateAnim();
                                    if (self.board.playerCells[self.pendingTargets[k][0]][self.pendingTargets[k][1]].done) {
                                        if (self.board.playerCells[self.pendingTargets[k][0]][self.pendingTargets[k][1]].bonus) {
                                            self.hasHit = true;
                                        }
                                        self.board.playerCells[self.pendingTargets[k][0]][self.pendingTargets[k][1]].frame = 0;
                                        self.board.playerCells[self.pendingTargets[k][0]][self.pendingTargets[k][1]].moving = false;
                                        self.board.playerCells[self.pendingTargets[k][0]][self.pendingTargets[k][1]].bonus = false;
                                        int id;
                                        if ((id = self.board.findShipOwner(BattleBoard.playerState, self.board.playerShips, self.pendingTargets[k][1], self.pendingTargets[k][0])) != -1) {
                                            self.board.playerShips[id].selected = true;
                                        }
                                        self.pendingTargets[k][0] = -1;
                                        self.pendingTargets[k][1] = -1;
                                    }
                                }
                            }
                            // An air strike resolves once allTargetsDone holds for the player's
                            // cells, a single shot once its own cell is done.
                            if (airStrikeActive) {
                                if (allTargetsDone(self.board.playerCells)) {
                                    self.resolveShot(self.playerTurn, self.board.playerCells);
                                }
                            } else if (self.board.playerCells[row][col].done) {
                                resolveShot(playerTurn, self.board.playerCells);
                            }
                        }
                        // Sunk player ships are checked each frame here, whether or not a shot
                        // resolved.
                        self.board.checkShipsSunk(false, BattleBoard.playerState, self.board.playerShips);
                    }
                }
            }
            // A spread or multi strike whose shells all drew already-hit cells has nothing to
            // resolve, so the turn passes straight to the computer here. With spreadCount 3 and
            // hitsLanded 3 the flags and shells clear and row/col become -1. The multi strike also
            // waits for its carrier, projectiles[0], to finish.
            if (hitsLanded >= spreadCount && spreadStrike || (hitsLanded >= bomberCount && multiStrike && projectiles[0].finished)) {
                busy = false;
                playerTurn = false;
                multiStrike = false;
                spreadStrike = false;
                currentShot = null;
                currentMissile = null;
                projectiles = null;
                row = -1;
                col = -1;
            }
            // Likewise the computer's air strike, once its shells have all drawn hit cells and the
            // carrier is done, ends with the turn back to the player, the cursor at (5, 5) and the
            // map centred.
            if (hitsLanded >= airStrikeCount && airStrikeActive && projectiles[0].finished) {
                hasHit = false;
                locked = false;
                busy = false;
                airStrikeActive = false;
                currentShot = null;
                projectiles = null;
                currentMissile = null;
                canAct = true;
                playerTurn = true;
                col = 5;
                row = 5;
                mapOffsetX = (GameController.screenWidth - 480) / 2;
                if (GameController.screenHeight <= 320) {
                    mapOffsetY = (GameController.screenHeight - 320) / 2;
                } else {
                    mapOffsetY = 0;
                }
            }

            BattleScreen self2 = this;
            Cell currentShot;
            // Muzzle animation: while active is false, depth counts down and each time it reaches
            // 0 the phase advances and depth goes back to 2, so each phase then lasts three
            // frames. Visible or selected shots stop at shortFrameCount - 1, others at
            // longTypeCount - 1, both read through GameScreen.board; reaching that end sets
            // active.
            if (this.currentShot != null) {
                if (!(currentShot = self2.currentShot).active) {
                    if (currentShot.depth > 0) {
                        currentShot.depth--;
                    } else {
                        if (currentShot.visible) {
                            if (currentShot.phase < GameScreen.board.shortFrameCount - 1) {
                                currentShot.phase++;
                            } else {
                                currentShot.active = true;
                            }
                        } else if (currentShot.selected) {
                            if (currentShot.phase < GameScreen.board.shortFrameCount - 1) {
                                currentShot.phase++;
                            } else {
                                currentShot.active = true;
                            }
                        } else if (currentShot.phase < GameScreen.board.longTypeCount - 1) {
                            currentShot.phase++;
                        } else {
                            currentShot.active = true;
                        }
                        currentShot.depth = 2;
                    }
                }
                // Once the muzzle animation has finished and a shot is in flight, the muzzle is
                // hidden (alive false) and the missile or shells move.
                if (self2.currentShot.active && self2.busy) {
                    self2.currentShot.alive = false;
                    BattleScreen self3 = self2;
                    if (!self2.spreadStrike && !self3.multiStrike && !self3.airStrikeActive) {
                        // The missile is updated while its phase is below 3. When phase 1 finishes
                        // it restarts from a screen edge toward the target; when phase 2 finishes
                        // it lands.
                        if (self3.currentMissile != null && self3.currentMissile.phase < 3) {
                            self3.currentMissile.update();
                            if (self3.currentMissile.finished && self3.busy) {
                                if (self3.currentMissile.phase == 1) {
                                    if (self3.playerTurn) {
                                        self3.currentMissile.movingRight = false;
                                        // The player's missile re-enters at (0, 0) aimed at the
                                        // cursor cell in the camera saved at launch, which is
                                        // restored here; limitX adds a quarter cell.
                                        self3.currentMissile.targetY = (BattleBoard.boardX + 110 - 10) - BattleBoard.cellGap * (self3.col - self3.row) + BattleBoard.cellGap / 2 + self3.camY;
                                        self3.currentMissile.limitX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (self3.col + self3.row) + self3.camX + BattleBoard.cellSize / 4;
                                        self3.mapOffsetX = self3.camX;
                                        self3.mapOffsetY = self3.camY;
                                        self3.currentMissile.posX = 0;
                                        self3.currentMissile.posY = 0;
                                        // A rocket is instead re-aimed down the cursor column by
                                        // positionCamera with gridLimit.
                                        if (self3.useRocket) {
                                            self3.positionCamera(gridLimit);
                                        }
                                        self3.currentMissile.finished = false;
                                        self3.camX = 0;
                                        self3.camY = 0;
                                    } else {
                                        // The computer's missile re-enters from the right edge,
                                        // flipped, aimed one cellSize right of the target cell; a
                                        // rocket is re-aimed with maxSpan.
                                        self3.mapOffsetX = self3.camX;
                                        self3.mapOffsetY = self3.camY;
                                        self3.currentMissile.movingLeft = false;
                                        self3.currentMissile.posX = GameController.screenWidth;
                                        self3.currentMissile.flipped = true;
                                        self3.currentMissile.posY = 0;
                                        self3.currentMissile.targetY = (BattleBoard.boardX + 110 - 10) - BattleBoard.cellGap * (self3.col - self3.row) + BattleBoard.cellGap + self3.camY;
                                        self3.currentMissile.limitX = BattleBoard.boardY + 2 + BattleBoard.cellSize * ((self3.col + self3.row) + 1) + self3.camX;
                                        self3.currentMissile.finished = false;
                                        self3.camX = 0;
                                        self3.camY = 0;
                                        if (self3.useRocket) {
                                            self3.positionCamera(self3.maxSpan);
                                        }
                                    }
                                } else if (self3.currentMissile.phase == 2) {
                                    // Landing: the missile and muzzle are dropped before the board
                                    // is told of the hit.
                                    self3.currentMissile = null;
                                    self3.currentShot = null;
                                    int shipRow;
                                    if (self3.playerTurn) {
                                        if (!self3.useRocket) {
                                            // A torpedo queues each cell of the enemy ship at the
                                            // target through selectTarget, slots 0 upward in
                                            // row-major order, and records the first as
                                            // targetRow/targetCol; the target cell itself then
                                            // gets fireAt.
                                            if (self3.torpedoMode) {
                                                int ship = self3.board.findShipIndex(self3.board.enemyShips, self3.row, self3.col);
                                                int i = 0;
                                                if (ship != -1 && self3.board.enemyShips[ship] != null) {
                                                    for (shipRow = self3.board.enemyShips[ship].row; shipRow < self3.board.enemyShips[ship].row + self3.board.enemyShips[ship].spanY; shipRow++) {
                                                        for (int col = self3.board.enemyShips[ship].column; col < self3.board.enemyShips[ship].column + self3.board.enemyShips[ship].spanX; col++) {
                                                            self3.board.selectTarget(shipRow, col, i, BattleBoard.enemyState, self3.board.enemyCells);
                                                            i++;
                                                            if (self3.targetCol == -1 && self3.targetRow == -1) {
                                                                self3.targetCol = col;
                                                                self3.targetRow = shipRow;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            self3.board.fireAt(self3.col, self3.row, BattleBoard.enemyState, self3.board.enemyCells);
                                            self3.busy = false;
                                        } else {
                                            // the rocket hits the first open cell of the column, the rest are queued
                                            int i = 0;
                                            // Rows gridLimit - 1 down to 0 of the cursor column
                                            // are scanned, each row using its own number as the
                                            // pending slot. With gridLimit 4, if row 3 is already
                                            // hit and rows 2 to 0 are open, row 2 is fired at and
                                            // rows 1 and 0 are queued, row 1 becoming targetRow.
                                            int row = gridLimit - 1;
                                            while (true) {
                                                int maxRow = row;
                                                if (maxRow < 0) {
                                                    break;
                                                }
                                                if (BattleBoard.enemyState[maxRow][self3.col] < 2 || BattleBoard.enemyState[maxRow][self3.col] == 4) {
                                                    if (i == 0) {
                                                        self3.row = maxRow;
                                                        self3.board.fireAt(self3.col, self3.row, BattleBoard.enemyState, self3.board.enemyCells);
                                                        i = 1;
                                                    } else {
                                                        if (self3.targetCol == -1 && self3.targetRow == -1) {
                                                            self3.targetCol = self3.col;
                                                            self3.targetRow = maxRow;
                                                        }
                                                        self3.board.selectTarget(maxRow, self3.col, maxRow, BattleBoard.enemyState, self3.board.enemyCells);
                                                    }
                                                }
                                                row = maxRow - 1;
                                            }
                                            // With nothing queued the turn passes to the computer
                                            // right here, with row/col -1 so its aimShot picks a
                                            // target.
                                            if (self3.targetCol == -1 && self3.targetRow == -1) {
                                                self3.playerTurn = false;
                                                self3.row = -1;
                                                self3.col = -1;
                                                self3.useRocket = false;
                                                self3.hasHit = false;
                                                self3.currentShot = null;
                                                self3.currentMissile = null;
                                            }
                                            self3.busy = false;
                                        }
                                    } else if (!self3.useRocket) {
                                        // The computer's landings mirror the player's, on
                                        // playerState and playerCells.
                                        if (self3.torpedoMode) {
                                            int ship = self3.board.findShipIndex(self3.board.playerShips, self3.row, self3.col);
                                            int i = 0;
                                            if (ship != -1 && self3.board.playerShips[ship] != null) {
                                                for (shipRow = self3.board.playerShips[ship].row; shipRow < self3.board.playerShips[ship].row + self3.board.playerShips[ship].spanY; shipRow++) {
                                                    for (int col = self3.board.playerShips[ship].column; col < self3.board.playerShips[ship].column + self3.board.playerShips[ship].spanX; col++) {
                                                        self3.board.selectTarget(shipRow, col, i, BattleBoard.playerState, self3.board.playerCells);
                                                        i++;
                                                        if (self3.targetCol == -1 && self3.targetRow == -1) {
                                                            self3.targetCol = col;
                                                            self3.targetRow = shipRow;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        self3.board.fireAt(self3.col, self3.row, BattleBoard.playerState, self3.board.playerCells);
                                        self3.busy = false;
                                    } else {
                                        // The computer's rocket scans rows maxSpan - 1 down to 0
                                        // of the target column.
                                        int i = 0;
                                        int row = self3.maxSpan - 1;
                                        while (true) {
                                            int maxRow = row;
                                            if (maxRow < 0) {
                                                break;
                                            }
                                            if (BattleBoard.playerState[maxRow][self3.col] < 2 || BattleBoard.playerState[maxRow][self3.col] == 4) {
                                                if (i == 0) {
                                                    self3.row = maxRow;
                                                    self3.board.fireAt(self3.col, self3.row, BattleBoard.playerState, self3.board.playerCells);
                                                    i = 1;
                                                } else {
                                                    if (self3.targetCol == -1 && self3.targetRow == -1) {
                                                        self3.targetCol = self3.col;
                                                        self3.targetRow = maxRow;
                                                    }
                                                    self3.board.selectTarget(maxRow, self3.col, maxRow, BattleBoard.playerState, self3.board.playerCells);
                                                }
                                            }
                                            row = maxRow - 1;
                                        }
                                        // With nothing queued the turn returns to the player at
                                        // once, with the cursor at (5, 5) and the map centred.
                                        if (self3.targetCol == -1 && self3.targetRow == -1) {
                                            self3.playerTurn = true;
                                            self3.useRocket = false;
                                            self3.col = 5;
                                            self3.row = 5;
                                            self3.mapOffsetX = (GameController.screenWidth - 480) / 2;
                                            if (GameController.screenHeight <= 320) {
                                                self3.mapOffsetY = (GameController.screenHeight - 320) / 2;
                                            } else {
                                                self3.mapOffsetY = 0;
                                            }
                                            self3.canAct = true;
                                            self3.locked = false;
                                            self3.hasHit = false;
                                            self3.currentShot = null;
                                            self3.currentMissile = null;
                                        }
                                        self3.busy = false;
                                    }
                                }
                            }
                        }
                    }
                    else if(self3.projectiles!=null){
                        // Spread shells move independently; each one that ends its first leg picks
                        // a cell near the cursor and restarts from the top-left corner.
                        if (self3.spreadStrike) {
                            for ( k = 0; k < spreadCount; k++) {
                                if (self3.projectiles[k] != null) {
                                    self3.projectiles[k].update();
                                    if (self3.projectiles[k].finished && self3.busy) {
                                        if (self3.projectiles[k].phase == 1) {
                                            if (self3.playerTurn) {
                                                self3.projectiles[k].movingRight = false;
                                                self3.projectiles[k].posX = 0;
                                                self3.projectiles[k].posY = 0;
                                                self3.projectiles[k].frameIndex = 1;
                                                self3.projectiles[k].finished = false;
                                                // pick a random cell within two cells of the cursor
                                                int nextInt;
                                                // These first values are replaced, since finds
                                                // starts at 1 and forces at least one pass of the
                                                // loop below.
                                                int rndCol = (nextInt = self3.random.nextInt(25)) / 5;
                                                int rndRow = nextInt % 5;
                                                int finds = 1;
                                                // The loop keeps drawing until finds is 0: an offset
                                                // inside the board. It also redraws an open cell
                                                // that is already selected. Offsets 0..4 map to
                                                // -2..+2 around the cursor.
                                                while (finds != 0 || (BattleBoard.enemyState[rndRow][rndCol] < 2 || BattleBoard.enemyState[rndRow][rndCol] == 4) && self3.board.enemyCells[rndRow][rndCol].selected) {

                                                    int nextInt1;
                                                    int i5 = (nextInt1 = self3.random.nextInt(25)) / 5;
                                                    int i6 = nextInt1 % 5;
                                                    // Draw 13 gives i5 = 2 and i6 = 3: the cursor column
                                                    // and the row after the cursor. With the cursor in
                                                    // column 1, i5 = 0 would mean column -1, so finds
                                                    // stays 1 and another draw follows.
                                                    if (i5 < 2 && self3.col - (2 - i5) < 0) {
                                                        finds = 1;
                                                    } else if (i5 > 2 && self3.col + (i5 - 2) > 9) {
                                                        finds = 1;
                                                    } else if (i6 >= 2 || self3.row - (2 - i6) >= 0) {
                                                        if (i6 > 2 && self3.row + (i6 - 2) > 9) {
                                                            finds = 1;
                                                        } else {
                                                            finds = 0;
                                                        }
                                                    } else {
                                                        finds = 1;
                                                    }
                                                    if (i5 < 2) {
                                                        rndCol = self3.col - (2 - i5);
                                                    } else if (i5 == 2) {
                                                        rndCol = self3.col;
                                                    } else {
                                                        rndCol = self3.col + (i5 - 2);
                                                    }
                                                    if (i6 < 2) {
                                                        rndRow = self3.row - (2 - i6);
                                                        continue;
                                                    }
                                                    if (i6 == 2) {
                                                        rndRow = self3.row;
                                                        continue;
                                                    }
                                                    rndRow = self3.row + (i6 - 2);
                                                }
                                                // The first open cell drawn becomes
                                                // targetRow/targetCol; a cell already hit counts
                                                // toward hitsLanded instead.
                                                if (self3.targetRow == -1 && self3.targetCol == -1
                                                        && (BattleBoard.enemyState[rndRow][rndCol] < 2 || BattleBoard.enemyState[rndRow][rndCol] == 4)) {
                                                    self3.targetRow = rndRow;
                                                    self3.targetCol = rndCol;
                                                }
                                                if (BattleBoard.enemyState[rndRow][rndCol] >= 2 && BattleBoard.enemyState[rndRow][rndCol] != 4) {
                                                    self3.hitsLanded++;
                                                }
                                                // Marking the cell selected makes later shells
                                                // redraw instead of sharing an open cell.
                                                self3.board.enemyCells[rndRow][rndCol].selected = true;
                                                self3.projectiles[k].targetY = (BattleBoard.boardX + 110 - 10) - BattleBoard.cellGap * (rndCol - rndRow) + BattleBoard.cellGap + self3.camY;
                                                self3.projectiles[k].limitX = BattleBoard.boardY + 2 + BattleBoard.cellSize * (rndCol + rndRow) + self3.camX;
                                                self3.projectiles[k].cellCol = rndCol;
                                                self3.projectiles[k].cellRow = rndRow;
                                                self3.mapOffsetX = self3.camX;
                                                self3.mapOffsetY = self3.camY;
                                            }
                                        } else if (self3.playerTurn) {
                                            if (BattleBoard.enemyState[self3.projectiles[k].cellRow][self3.projectiles[k].cellCol] >= 2
                                                    && BattleBoard.enemyState[self3.projectiles[k].cellRow][self3.projectiles[k].cellCol] != 4) {
                                                self3.projectiles[k].landedOnHit = true;
                                            } else {
                                                self3.board.selectTarget(self3.projectiles[k].cellRow, self3.projectiles[k].cellCol, k, BattleBoard.enemyState, self3.board.enemyCells);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The player's multi strike aims at enemy cells with bomberCount shells;
                        // on the computer's turn the air strike aims at the player's cells with
                        // airStrikeCount shells.
                        if (self3.multiStrike || self3.airStrikeActive) {
                            if (self3.playerTurn) {
                                self3.updateShells(bomberCount, true, BattleBoard.enemyState, self3.board.enemyCells);
                            } else {
                                self3.updateShells(self3.airStrikeCount, false, BattleBoard.playerState, self3.board.playerCells);
                            }
                        }
                    }
                }
            }
            // An item is applied once: the weapon flags are cleared first, so arming one drops any
            // other, then pendingAction goes back to -1.
            if (pendingAction != -1) {
                multiStrike = false;
                useRadar = false;
                findMode = false;
                spreadStrike = false;
                useRocket = false;
                torpedoMode = false;
                if (pendingAction == 1) {
                    // drop a mine on a random empty cell of the player's board
                    int mineCol = random.nextInt(10);
                    int mineRow = random.nextInt(10);
                    // Redraws until the cell's state is 0 or below; the mine is written as state 4
                    // and the cell, if present, gets hasFlag.
                    while (BattleBoard.playerState[mineRow][mineCol] > 0) {
                        mineCol = random.nextInt(10);
                        mineRow = random.nextInt(10);
                    }
                    BattleBoard.playerState[mineRow][mineCol] = 4;
                    if (board.playerCells != null && board.playerCells[mineRow][mineCol] != null) {
                        board.playerCells[mineRow][mineCol].hasFlag = true;
                    }
                } else if (pendingAction == 2) {
                    torpedoMode = true;
                } else if (pendingAction == 3) {
                    useRocket = true;
                } else if (pendingAction == 4) {
                    // The strike counter restarts so hitsLanded counts only this strike.
                    hitsLanded = 0;
                    spreadStrike = true;
                } else if (pendingAction == 5) {
                    findMode = true;
                } else if (pendingAction == 6) {
                    useRadar = true;
                } else if (pendingAction == 7) {
                    hitsLanded = 0;
                    multiStrike = true;
                    // The multi-strike area is a 5x5 square with its corner at (areaRow, areaCol),
                    // each in 0..4, so it stays inside the 10x10 board.
                    areaCol = random.nextInt(5);
                    areaRow = random.nextInt(5);
                } else if (pendingAction == 8) {
                    shieldOn = true;
                    shieldCount = MenuScreen.upgradeLevels[5];
                }
                pendingAction = -1;
            }
            // The radar highlight is refreshed each frame while armed on the player's turn;
            // afterMove clears the old one on each cursor move.
            if (useRadar && playerTurn && board != null) {
                board.highlightCellsAroundCursor();
            }
            // The find item aims automatically once per use. How often it lands on a ship cell
            // depends on findLevel: 1 in 4, 1 in 2, or always.
            if (findMode && !findDone && playerTurn) {
                // findDone blocks a repeat until resolveShot clears it. Draws that need not hit a
                // ship still avoid cells already hit, and findLevel 2 and any higher value behave
                // alike.
                findDone = true;
                row = random.nextInt(10);
                col = random.nextInt(10);
                if (findLevel == 0) {
                    if (random.nextInt(4) == 1) {
                        while (BattleBoard.enemyState[row][col] != 1) {
                            row = random.nextInt(10);
                            col = random.nextInt(10);
                        }
                    } else {
                        while (BattleBoard.enemyState[row][col] > 1 && BattleBoard.enemyState[row][col] != 4) {
                            row = board.random.nextInt(10);
                            col = board.random.nextInt(10);
                        }
                    }
                } else if (findLevel == 1) {
                    if (random.nextInt(2) == 1) {
                        while (BattleBoard.enemyState[row][col] != 1) {
                            row = random.nextInt(10);
                            col = random.nextInt(10);
                        }
                    } else {
                        while (BattleBoard.enemyState[row][col] > 1 && BattleBoard.enemyState[row][col] != 4) {
                            row = board.random.nextInt(10);
                            col = board.random.nextInt(10);
                        }
                    }
                } else if (findLevel == 2) {
                    while (BattleBoard.enemyState[row][col] != 1) {
                        row = random.nextInt(10);
                        col = random.nextInt(10);
                    }
                } else {
                    while (BattleBoard.enemyState[row][col] != 1) {
                        row = random.nextInt(10);
                        col = random.nextInt(10);
                    }
                }
                // The camera is centred on the found cell and the saved offsets are updated at
                // once, then tryFire shoots as if the player had pressed fire.
                mapOffsetY = 0;
                mapOffsetX = 0;
                int px = BattleBoard.boardY + 2 + BattleBoard.cellSize * (col + row) + BattleBoard.cellSize;
                int py = (BattleBoard.boardX + 110 - 10) - BattleBoard.cellGap * (col - row) + BattleBoard.cellGap;
                mapOffsetX += GameController.screenWidth / 2 - px;
                if (mapOffsetX >= 0) {
                    mapOffsetX = 0;
                } else if (mapOffsetX < GameController.screenWidth - 480) {
                    mapOffsetX = GameController.screenWidth - 480;
                }
                mapOffsetY += GameController.screenHeight / 2 - py;
                if (mapOffsetY > 0) {
                    mapOffsetY = 0;
                } else if (mapOffsetY < GameController.screenHeight - 320) {
                    mapOffsetY = GameController.screenHeight - 320;
                }
                savedOffsetX = mapOffsetX;
                savedOffsetY = mapOffsetY;
                tryFire();
            }
            // While a multi strike is armed and not in flight, the 25 enemy cells of its area have
            // pieceType set to 0 each frame.
            if (multiStrike && areaCol != -1 && areaRow != -1 && !busy) {
                for (int r = areaRow; r < areaRow + 5; r++) {
                    for (int c = areaCol; c < areaCol + 5; c++) {
                        board.enemyCells[r][c].pieceType = 0;
                    }
                }
            }
            board.updateScroll();
            // Board effects update while the player's shield is on, or while the computer is
            // jammed and its missile is not on a leftward leg.
            if (playerTurn && shieldOn || !playerTurn && jammed && currentMissile != null && !currentMissile.movingLeft) {
                board.updateEffects();
            }
            // Any locked length-5 player ship clears shipsAfloat.
            for (int i = 0; i < board.shipCount; i++) {
                if (board.playerShips[i] != null && (board.playerShips[i].spanX == 5 || board.playerShips[i].spanY == 5) && board.playerShips[i].locked) {
                    shipsAfloat = false;
                }
            }
            // Keys are read last and at most one action runs per frame, in the order left, right,
            // up, down, fire; each action is bound to two key codes.
            if (KeyMap.isPressed((short) 14) || KeyMap.isPressed((short) 4)) {
                moveLeft();
                return;
            }
            if (KeyMap.isPressed((short) 15) || KeyMap.isPressed((short) 6)) {
                moveRight();
                return;
            }
            if (KeyMap.isPressed((short) 12) || KeyMap.isPressed((short) 2)) {
                moveUp();
                return;
            }
            if (KeyMap.isPressed((short) 13) || KeyMap.isPressed((short) 8)) {
                moveDown();
                return;
            }
            // tryFire does not clear keys itself, so they are cleared here.
            if (KeyMap.isPressed((short) 18) || KeyMap.isPressed((short) 5)) {
                tryFire();
                KeyMap.clearKeys();
                return;
            }
        } else {
            GameFlow.mode = 0;
            pushState((short) 18);
        }
    }

    /**
     * Draws inside a clip of the 480x320 map at the saved offset: board, hit markers and ships,
     * then the muzzle animation, then the missile or strike shells, then the bar, ship sprites and
     * colorImage.
     */
    public final void render(Graphics graphics) {
        graphics.setClip(savedOffsetX, savedOffsetY, 480, 320);
        if (board != null) {
            board.drawBoard(graphics);
            board.drawHitMarkers(graphics);
            board.drawShipsOnBoard(graphics);
        }
        if (currentShot != null) {
            Cell shot = currentShot;
            if (shot.alive) {
                // Anchors are Graphics constants: 10 is VCENTER | RIGHT, 17 HCENTER | TOP, 3
                // HCENTER | VCENTER, and drawRegion's transform 2 is Sprite.TRANS_MIRROR. For
                // short shots, with dirty clear the plasma frames are mirrored and short frames
                // drawn as they are; with dirty set it is the other way round.
                if (shot.visible) {
                    if (shootShortImages != null) {
                        if (!shot.dirty) {
                            if(shot.selected)
                                graphics.drawRegion(BattleBoard.plasmaImages[shot.phase], 0, 0, BattleBoard.plasmaImages[shot.phase].getWidth(), BattleBoard.plasmaImages[shot.phase].getHeight(), 2, currentShot.x + savedOffsetX, currentShot.y + savedOffsetY, 10);
                            else
                                graphics.drawImage(shootShortImages[shot.level][shot.phase], shot.x + savedOffsetX, shot.y + savedOffsetY, 10);
                        }
                        else {
                            if (shot.selected) {
                                graphics.drawImage(BattleBoard.plasmaImages[shot.phase], shot.x + savedOffsetX, shot.y + savedOffsetY, 10);
                            } else {
                                graphics.drawRegion(shootShortImages[shot.level][shot.phase], 0, 0, shootShortImages[shot.level][shot.phase].getWidth(), shootShortImages[shot.level][shot.phase].getHeight(), 2, currentShot.x + savedOffsetX, currentShot.y + savedOffsetY, 17);
                            }
                        }
                    }
                }
                else {
                    // Long shots use plasma frames when selected, mirrored unless dirty, and
                    // unmirrored long frames otherwise.
                    if (shootLongImages != null) {
                        if (shot.selected) {
                            if (!shot.dirty) {
                                graphics.drawRegion(BattleBoard.plasmaImages[shot.phase], 0, 0,BattleBoard.plasmaImages[shot.phase].getWidth(), BattleBoard.plasmaImages[shot.phase].getHeight(), 2, currentShot.x + savedOffsetX, currentShot.y + savedOffsetY, 3);
                            }
                            else {
                                graphics.drawImage(BattleBoard.plasmaImages[shot.phase], shot.x + savedOffsetX, shot.y + savedOffsetY, 3);
                            }
                        }
                        else {
                            graphics.drawImage(shootLongImages[shot.phase], shot.x + savedOffsetX, shot.y + savedOffsetY, 3);
                        }
                    }
                }
            }
            // Missiles and shells are drawn only after the muzzle animation has finished (active).
            if(currentShot.active){
                if(!spreadStrike && currentMissile!=null)
                    currentMissile.paint(graphics);
                else if(spreadStrike || multiStrike || airStrikeActive){

                    if (projectiles != null) {
                        Graphics graphics2 = graphics;
                        BattleScreen self = this;
                        if(projectiles!=null){
                            if (self.spreadStrike){
                                for (int k = 0; k < BattleScreen.spreadCount; k++) {
                                    if (self.projectiles[k] != null) {
                                        self.projectiles[k].paint(graphics2);
                                    }
                                }
                            }
                            if (self.multiStrike){
                                for (int k = 0; k < BattleScreen.bomberCount + 1; k++) {
                                    if (self.projectiles[k] != null) {
                                        self.projectiles[k].paint(graphics2);
                                    }
                                }
                            }
                            if (self.airStrikeActive){
                                for (int k = 0; k < self.airStrikeCount + 1; k++) {
                                    if (self.projectiles[k] != null) {
                                        self.projectiles[k].paint(graphics2);
                                    }
                                }
                            }
                        }

                    }

                }

            }

        }
        if (board != null) {
            board.drawBar(graphics);
            board.drawShipSprites(graphics);
            // colorImage is anchored BOTTOM | RIGHT (40) at scrollX, its bottom at y 318 on tall
            // screens or 2 pixels above the screen bottom otherwise.
            if (board.colorImage != null) {
                if (GameController.screenHeight > 320) {
                    graphics.drawImage(board.colorImage, board.scrollX, 318, 40);
                } else {
                    graphics.drawImage(board.colorImage, board.scrollX, GameController.screenHeight - 2, 40);
                }
            }
        }
    }

    /**
     * Drops images and the board when the screen is left. rocketImages and bulletImage are static,
     * so they are cleared for every instance; shootLongImages and shootShortImages are left as
     * they are.
     */
    public final void release() {
        focusImage = null;
        if (rocketImages != null) {
            for (int i = 0; i < 3; i++) {
                rocketImages[i] = null;
            }
            rocketImages = null;
        }

        if (board != null) {
            board.releaseImages();
        }
        board = null;
        // HitTest.placedShips is the array initState handed to the board, so it is released with
        // it.
        HitTest.placedShips = null;
        bulletImage = null;
    }
}
