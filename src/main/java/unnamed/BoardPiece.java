/*
 * Holds the state of one board cell and draws it at an isometric position worked out from its row
 * and column. updateAnim advances two frame counters that the paint methods use as image indices:
 * frame for the one-shot hit animation drawn by paintOverlay, and animFrame for the looping marker
 * drawn by paintMarker. paintPiece draws the cell image and a mine flag. updateAnim and
 * paintOverlay choose the animation with the same branch order (bonus, hasFlag, then turn and
 * terrain read from GameScreen and SeaLandScreen), so the frame limit matches the array the
 * overlay indexes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BoardPiece {

    private int col;
    private int row;
    public boolean selected;
    public int pieceType;
    public int result;
    public boolean mirrored;
    public boolean done;
    public boolean bonus;
    public boolean moving;
    public int frame;
    /**
     * Tick divider shared by both animations: each step first spends one call counting delay down
     * from 1 to 0, so frames advance on every second call.
     */
    private int delay = 1;
    public boolean finished;
    private int animFrame;
    public boolean flagged;
    public boolean hasFlag;
    public boolean locked;

    /**
     * A pieceType of -1 marks an empty cell that paintPiece and paintOverlay skip; result stays -1
     * until a hit animation completes.
     */
    public BoardPiece() {
        this.row = 0;
        this.col = 0;        
        result = -1;
        pieceType = -1;
        mirrored = false;
        done = false;
        bonus = false;
        moving = false;
        frame = 0;
        finished = false;
        selected = false;
        locked = false;
        hasFlag = false;
        flagged = false;
        animFrame = 0;
    }

    /**
     * Same defaults as the no-arg constructor, but with a board position; delay keeps its field
     * initialiser of 1.
     */
    public BoardPiece(int row, int col, int colorIndex) {
        this.col = col;
        this.row = row;
        this.pieceType = -1;
        this.selected = false;
        this.done = false;
        this.mirrored = false;
        this.locked = false;
        this.bonus = false;
        this.moving = false;
        this.frame = 0;
        this.finished = false;
        this.hasFlag = false;
        this.flagged = false;
        this.animFrame = 0;
        this.result = -1;
    }

    public final void updateAnim() {
        if (moving) {
            if (delay > 0) {
                delay--;
            } else {
                if (bonus) {
                    // The bonus animation runs once through board.explodeCount frames, then
                    // sets finished, which starts the looping marker animation below.
                    if (frame < GameScreen.board.board.explodeCount - 1) {
                        frame++;
                    } else {
                        done = true;
                        finished = true;
                        System.out.println(">>>>>>Finish!!!!!!!111>>>>>>>>");
                    }
                } else if (hasFlag) {
                    // Six flag frames (0 to 5), matching the mineImages indices paintOverlay
                    // draws. After the last frame, hasFlag is cleared, which also stops paintPiece
                    // drawing the flag, and finished turns on the marker.
                    if (frame < 5) {
                        frame++;
                    } else {
                        done = true;
                        finished = true;
                        hasFlag = false;
                    }
                } else if (!GameScreen.board.playerTurn) {
                    if (SeaLandScreen.selectedIndex == 0) {
                        if (frame < GameScreen.board.board.wrongShipCount - 1) {
                            frame++;
                        } else {
                            done = true;
                            result = 1;
                            pieceType = 1;
                        }
                    } else {
                        if (frame < GameScreen.board.board.wrongCarCount - 1) {
                            frame++;
                        } else {
                            done = true;
                            result = 1;
                            pieceType = 1;
                        }
                    }
                } else {
                    // On the player's turn the choice flips when the computer's terrain differs.
                    // With selectedIndex 0, a different computerTerrain runs the car frames and an
                    // equal one the ship frames; for other selectedIndex values a different
                    // terrain runs ship frames and an equal one car frames. paintOverlay makes the
                    // same choice, and frame indexes that array.
                    if (SeaLandScreen.selectedIndex == 0) {
                        if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
                            if (frame < GameScreen.board.board.wrongCarCount - 1) {
                                frame++;
                            } else {
                                done = true;
                                result = 1;
                                pieceType = 1;
                            }
                        } else {
                            if (frame < GameScreen.board.board.wrongShipCount - 1) {
                                frame++;
                            } else {
                                done = true;
                                result = 1;
                                pieceType = 1;
                            }
                        }
                    } else {
                        if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
                            if (frame < GameScreen.board.board.wrongShipCount - 1) {
                                frame++;
                            } else {
                                done = true;
                                result = 1;
                                pieceType = 1;
                            }
                        } else {
                            if (frame < GameScreen.board.board.wrongCarCount - 1) {
                                frame++;
                            } else {
                                done = true;
                                result = 1;
                                pieceType = 1;
                            }
                        }
                    }

                }
                // Reset after each step, so the next step again waits one call.
                delay = 1;
            }
        }
        // Runs alongside the block above and uses the same delay. When moving and finished are
        // both set, that block takes delay to 0 and this one resets it to 1 on every call, so
        // animFrame then advances every call while frame stays put.
        if (finished) {
            if (delay > 0) {
                delay--;
            } else {
                // animFrame cycles through 0..4, the fireImages indices drawn by paintMarker.
                if (animFrame < 4) {
                    animFrame++;
                } else {
                    animFrame = 0;
                }
                delay = 1;
            }
        }
        
    }

    /**
     * Projects the cell isometrically: each step of col+row moves right by cellSize, and each step
     * of col over row moves up by cellGap, plus the saved scroll offset. With cellSize 20 and
     * cellGap 10, col 2 and row 1 give x = startX + 60 + savedOffsetX and y = startY - 10 +
     * savedOffsetY + 10. Anchor 36 is BOTTOM|LEFT.
     */
    public final void paintPiece(Graphics g, int startY, int startX) {
        if (pieceType != -1) {
            // A mirrored piece always uses diamondImages[3] in place of its own type image.
            if (mirrored) {
                g.drawImage(BattleBoard.diamondImages[3], startX + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap, 36);
            } else {
                g.drawImage(BattleBoard.diamondImages[pieceType], startX + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap, 36);
            }
        }
        // The flag is centred (anchor 3 is HCENTER|VCENTER) at cellSize + 2 right of the cell's x,
        // and 5 above the projected row without the cellGap drop. flagged picks mineImages[0],
        // otherwise mineImages[1].
        if (hasFlag) {
            if (flagged) {
                g.drawImage(BattleBoard.mineImages[0], startX + 2 + BattleBoard.cellSize + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY - 5, 3);
            } else {
                g.drawImage(BattleBoard.mineImages[1], startX + 2 + BattleBoard.cellSize + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY - 5, 3);
            }
        }
    }

    /**
     * Draws only while the cell is moving and not empty. Anchor 33 is BOTTOM|HCENTER, centred
     * cellSize + 3 right of the cell's x.
     */
    public final void paintOverlay(Graphics g, int startY, int startX) {
        if (pieceType != -1) {
            if (moving) {
                if (bonus) {
                    g.drawImage(BattleBoard.explodeImages[frame], startX + 3 + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap, 33);                
                } else if (hasFlag) {
                    g.drawImage(BattleBoard.mineImages[frame], startX + 3 + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap, 33);                
                } else if (!GameScreen.board.playerTurn) {
                    if (SeaLandScreen.selectedIndex == 0) {
                        // Ship frames sit a quarter cell further left and 1.5 cellGap lower than
                        // the other overlays, which are drawn one cellGap below the projected row.
                        g.drawImage(BattleBoard.wrongShipImages[frame], startX + 3 + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize - BattleBoard.cellSize/4, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap*2 + BattleBoard.cellGap/2, 33);                
                    } else {
                        g.drawImage(BattleBoard.wrongCarImages[frame], startX + 3 + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap, 33);                
                    }
                } else {
                    if (SeaLandScreen.selectedIndex == 0) {
                        if (SeaLandScreen.computerTerrain == SeaLandScreen.selectedIndex) {
                            g.drawImage(BattleBoard.wrongShipImages[frame], startX + 3 + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize - BattleBoard.cellSize/4, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap*2 + BattleBoard.cellGap/2, 33);                
                        } else {
                            g.drawImage(BattleBoard.wrongCarImages[frame], startX + 3 + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap, 33);                
                        }
                    }else{
                        if(SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex){
                            g.drawImage(BattleBoard.wrongShipImages[frame], startX + 3 + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize - BattleBoard.cellSize/4, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap*2 + BattleBoard.cellGap/2, 33);                
                        } else{
                            g.drawImage(BattleBoard.wrongCarImages[frame], startX + 3 + BattleBoard.cellSize * (col + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize, startY - BattleBoard.cellGap * (col - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap, 33);                
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the passed colIdx and rowIdx rather than the stored position, and draws only once an
     * animation has set finished.
     */
    public final void paintMarker(Graphics g, int startY, int startX, int colIdx, int rowIdx) {
        if (finished) {
            g.drawImage(BattleBoard.fireImages[animFrame], startX + 3 + BattleBoard.cellSize * (colIdx + rowIdx) + BattleScreen.savedOffsetX + BattleBoard.cellSize, startY - BattleBoard.cellGap * (colIdx - rowIdx) + BattleScreen.savedOffsetY + BattleBoard.cellGap, 33);                
        }
    }
}
