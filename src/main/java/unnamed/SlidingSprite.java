/*
 * Moves and draws a single projectile or effect sprite in the battle view, 20 pixels per update.
 * Phase 0 pans the shared map offsets on GameScreen.board while the sprite travels right or left.
 * Phase 1 flies the sprite toward limitX and targetY: straight for hazards and rockets, along an
 * even slope for the rest. Each branch that ends a phase sets finished and advances phase, after
 * which update does nothing until a caller clears finished. paint picks the image from the item
 * flags and frameIndex, stops drawing once reachedEnd is set, and adds BattleScreen's saved offset
 * while panning.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SlidingSprite {

    /**
     * Phase 0 compares posX plus GameScreen.board.mapOffsetX against its limits.
     */
    public int posX;
    public int posY;
    /**
     * Index into the image arrays that paint uses; the full constructor starts it at 2.
     */
    public int frameIndex;
    public boolean finished;
    public boolean movingRight;
    public boolean movingLeft;
    /**
     * When panning right, phase 0 stops once the sprite's screen x reaches limitX - 80; in the
     * slope flight of phase 1 it is the x where horizontal travel ends.
     */
    public int limitX;
    /**
     * End y of phase 1. It is compared with posY plus BattleScreen.savedOffsetY, and posY is then
     * set to it.
     */
    public int targetY;
    /**
     * 0 pans and 1 flies; update does nothing at 2 or above.
     */
    public byte phase;
    /**
     * Set once the slope flight reaches limitX; paint then draws nothing.
     */
    public boolean reachedEnd;
    public boolean useSprite;
    public boolean hasItemA;
    public boolean hasItemB;
    public boolean rocketItem;
    public boolean hasHazard;
    public boolean showSpecial;
    public boolean hasOverlay;
    public int cellCol;
    public int cellRow;
    public boolean landedOnHit;
    public boolean flipped;
    /**
     * Pixels moved per update, 20 in both constructors.
     */
    private int speed;
    /**
     * Per-step y change for the slope flight, computed on first use while it is 0.
     */
    private int stepDelta;

    /**
     * Leaves every field except speed at its language default.
     */
    public SlidingSprite()
    {
        speed = 20;
    }

    /**
     * Starts at (x, y) with limitX 480 and cellRow and cellCol at -1; rocketItem and hasOverlay
     * keep their default false.
     */
    public SlidingSprite(int x, int y)
    {
        speed = 20;
        posX = x;
        posY = y;
        frameIndex = 2;
        limitX = 480;
        targetY = 0;
        movingLeft = false;
        movingRight = false;
        finished = false;
        hasHazard = false;
        hasItemB = false;
        showSpecial = false;
        hasItemA = false;
        reachedEnd = false;
        useSprite = true;
        phase = 0;
        cellRow = -1;
        cellCol = -1;
        landedOnHit = false;
        stepDelta = 0;
        flipped = false;
    }

    public final void update()
    {
        if(!finished) {
            if(phase == 0)
            {
                // The else below pairs with the inner bounds check, so reaching limitX - 80 ends
                // the pan: with limitX 480 it stops once screen x is 400 or more.
                if(movingRight)
                    if(posX + GameScreen.board.mapOffsetX < limitX - 80)
                    {
                        posX += speed;
                        if(!rocketItem)
                            posY -= speed / 3;
                        else
                            posY += speed / 3;
                        GameScreen.board.mapOffsetX -= speed;
                        // Keeps the map offset from going below screenWidth - 480; on a 360-wide
                        // screen that floor is -120.
                        if(GameScreen.board.mapOffsetX < Core.GameController.screenWidth - 480)
                            GameScreen.board.mapOffsetX = Core.GameController.screenWidth - 480;
                        // Screens 320 or fewer pixels tall also pan vertically, with a floor of
                        // (screenHeight - 320) / 2, for example -40 at 240 tall.
                        if(Core.GameController.screenHeight <= 320)
                        {
                            GameScreen.board.mapOffsetY -= speed;
                            if(GameScreen.board.mapOffsetY < (Core.GameController.screenHeight - 320) / 2)
                                GameScreen.board.mapOffsetY = (Core.GameController.screenHeight - 320) / 2;
                        }
                    } else
                    {
                        finished = true;
                        phase++;
                    }
                if(movingLeft) {
                    // Stops when the screen x reaches 0 or less; otherwise it steps 20 left and 6
                    // up and pans the map 20 right.
                    if (posX + GameScreen.board.mapOffsetX <= 0) {
                        finished = true;
                        phase++;
                        return;
                    }
                    posX -= speed;
                    posY -= speed / 3;
                    GameScreen.board.mapOffsetX += speed;
                    // The map offset is capped at 0, and the update returns early once the cap is
                    // hit.
                    if (GameScreen.board.mapOffsetX > 0) {
                        GameScreen.board.mapOffsetX = 0;
                        return;
                    }
                }
            } else
            if(phase > 0 && phase < 2)
                if(hasHazard || rocketItem)
                {
                    // Hazards fly horizontally off screen: right until posX reaches screenWidth on
                    // the player's turn, otherwise left until they are past the left edge by the
                    // image width.
                    if(hasHazard)
                        if(GameScreen.board.playerTurn)
                        {
                            if(posX < Core.GameController.screenWidth)
                                posX += speed;
                            else
                            {
                                finished = true;
                                phase++;
                            }
                        } else
                        if(posX > -BattleBoard.airStrikeImages[0].getWidth())
                            posX -= speed;
                        else
                        {
                            finished = true;
                            phase++;
                        }
                    // Rockets move diagonally, 20 right and 20 down per step, until posY reaches
                    // targetY.
                    if(rocketItem)
                        if(posY < targetY)
                        {
                            posX += speed;
                            posY += speed;
                        } else
                        {
                            finished = true;
                            phase++;
                        }
                } else
                {
                    if(!flipped)
                    {
                        // stepDelta spreads targetY over the steps needed to cover limitX: limitX
                        // 200 and targetY 100 give 200 / 20 = 10 steps of 10 each. A limitX under
                        // 20 divides by speed instead, which avoids a zero divisor; a result of 0
                        // is recomputed on the next update.
                        if(stepDelta == 0)
                            if(limitX / speed == 0)
                                stepDelta = targetY / speed;
                            else
                                stepDelta = targetY / (limitX / speed);

                        // At limitX the sprite drops 20 per update until posY plus the saved
                        // offset reaches targetY, then snaps to targetY and ends the phase.
                        if(posX >= limitX) {
                            reachedEnd = true;
                            if (posY + BattleScreen.savedOffsetY < targetY)
                                posY += speed;
                            else {
                                posY = targetY;
                                finished = true;
                                phase++;
                            }
                        }
                        else
                        {
                            posX += speed;
                            posY += stepDelta;
                            // Overshooting targetY during the slope is clamped to targetY.
                            if(posY + BattleScreen.savedOffsetY >= targetY)
                                posY = targetY;
                        }
                    } else
                    {
                        // Mirrored case: the distance is screenWidth - limitX and the sprite moves
                        // left, so a width of 480 with limitX 280 gives 10 steps.
                        if(stepDelta == 0)
                            if((Core.GameController.screenWidth - limitX) / speed == 0)
                                stepDelta = targetY / speed;
                            else
                                stepDelta = targetY / ((Core.GameController.screenWidth - limitX) / speed);

                        if(posX > limitX)
                        {
                            posX -= speed;
                            posY += stepDelta;
                            if(posY + BattleScreen.savedOffsetY >= targetY)
                                posY = targetY;
                        } else
                        {
                            // posX is snapped to limitX so that a last step past it is undone.
                            posX = limitX;
                            reachedEnd = true;
                            if(posY + BattleScreen.savedOffsetY < targetY)
                                posY += speed;
                            else
                            {
                                posY = targetY;
                                finished = true;
                                phase++;
                            }
                        }
                    }
                }
        }
    }

    public final void paint(Graphics g)
    {
        // Nothing is drawn once the flight reaches its end. Anchor 36 is BOTTOM|LEFT, so posY
        // marks the image's bottom edge.
        if(!reachedEnd)
            if(!movingRight && !movingLeft)
                if(hasItemA || rocketItem || hasHazard)
                {
                    // When neither direction flag is set, positions are drawn as stored, and the
                    // item A, rocket and hazard images can all be drawn together.
                    if(hasItemA)
                        g.drawImage(BattleBoard.plasmaImages[4], posX, posY, 36);
                    if(rocketItem)
                        g.drawImage(BattleBoard.torpedoImages[frameIndex], posX, posY, 36);
                    // On the opponent's turn the strike image is drawn with transform 2
                    // (TRANS_MIRROR).
                    if(hasHazard)
                        if(GameScreen.board.playerTurn)
                            g.drawImage(BattleBoard.airStrikeImages[0], posX, posY, 36);
                        else
                            g.drawRegion(BattleBoard.airStrikeImages[0], 0, 0, BattleBoard.airStrikeImages[0].getWidth(), BattleBoard.airStrikeImages[0].getHeight(), 2, posX, posY, 36);
                } else
                if(showSpecial)
                    g.drawImage(BattleBoard.airStrikeImages[1], posX, posY, 36);
                else
                if(useSprite)
                {
                    if(hasItemB || hasOverlay)
                    {
                        // Transform 7 is TRANS_MIRROR_ROT90 and 6 is TRANS_ROT270; flipped chooses
                        // between them, here and for the rocket images below.
                        if(hasItemB)
                            if(!flipped)
                                g.drawRegion(BattleBoard.findDesImages[frameIndex], 0, 0, BattleBoard.findDesImages[frameIndex].getWidth(), BattleBoard.findDesImages[frameIndex].getHeight(), 7, posX, posY, 36);
                            else
                                g.drawRegion(BattleBoard.findDesImages[frameIndex], 0, 0, BattleBoard.findDesImages[frameIndex].getWidth(), BattleBoard.findDesImages[frameIndex].getHeight(), 6, posX, posY, 36);
                        if(hasOverlay)
                            g.drawRegion(BattleBoard.miniRocketImages[frameIndex], 0, 0, BattleBoard.miniRocketImages[frameIndex].getWidth(), BattleBoard.miniRocketImages[frameIndex].getHeight(), 7, posX, posY, 36);
                    } else
                    if(!flipped) {
                        g.drawRegion(BattleScreen.rocketImages[frameIndex], 0, 0, BattleScreen.rocketImages[frameIndex].getWidth(), BattleScreen.rocketImages[frameIndex].getHeight(), 7, posX, posY, 36);
                    } else {
                        g.drawRegion(BattleScreen.rocketImages[frameIndex], 0, 0, BattleScreen.rocketImages[frameIndex].getWidth(), BattleScreen.rocketImages[frameIndex].getHeight(), 6, posX, posY, 36);
                    }
                } else
                {
                    // With useSprite off, the sprite is drawn as the bullet image.
                    g.drawImage(BattleScreen.bulletImage, posX, posY, 36);
                }
            else
            if(hasItemA || rocketItem || hasHazard) {
                // While panning, every draw adds BattleScreen's saved offsets to the stored
                // position.
                if (hasItemA)
                    g.drawImage(BattleBoard.plasmaImages[4], posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                // A rocket moving left uses transform 3 (TRANS_ROT180).
                if (rocketItem)
                    if (movingLeft)
                        g.drawRegion(BattleBoard.torpedoImages[frameIndex], 0, 0, BattleBoard.torpedoImages[frameIndex].getWidth(), BattleBoard.torpedoImages[frameIndex].getHeight(), 3, posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                    else
                        g.drawImage(BattleBoard.torpedoImages[frameIndex], posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                if (hasHazard) {
                    // A hazard uses transform 1 (TRANS_MIRROR_ROT180) when moving right and 3 when
                    // moving left.
                    if (movingRight)
                        g.drawRegion(BattleBoard.airStrikeImages[0], 0, 0, BattleBoard.airStrikeImages[0].getWidth(), BattleBoard.airStrikeImages[0].getHeight(), 1, posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                    if (movingLeft)
                        g.drawRegion(BattleBoard.airStrikeImages[0], 0, 0, BattleBoard.airStrikeImages[0].getWidth(), BattleBoard.airStrikeImages[0].getHeight(), 3, posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                }
            } else if (!useSprite)
                g.drawImage(BattleScreen.bulletImage, posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
            else {
                // Moving right mirrors the sprite images with transform 2; moving left draws them
                // untransformed.
                if (movingRight)
                    if (hasItemB || hasOverlay) {
                        if (hasItemB)
                            g.drawRegion(BattleBoard.findDesImages[frameIndex], 0, 0, BattleBoard.findDesImages[frameIndex].getWidth(), BattleBoard.findDesImages[frameIndex].getHeight(), 2, posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                        if (hasOverlay)
                            g.drawRegion(BattleBoard.miniRocketImages[frameIndex], 0, 0, BattleBoard.miniRocketImages[frameIndex].getWidth(), BattleBoard.miniRocketImages[frameIndex].getHeight(), 2, posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                    }
                    else {
                        g.drawRegion(BattleScreen.rocketImages[frameIndex], 0, 0, BattleScreen.rocketImages[frameIndex].getWidth(), BattleScreen.rocketImages[frameIndex].getHeight(), 2, posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                    }
                else if (hasItemB || hasOverlay) {
                    if (hasItemB)
                        g.drawImage(BattleBoard.findDesImages[frameIndex], posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                    if (hasOverlay)
                        g.drawImage(BattleBoard.miniRocketImages[frameIndex], posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                } else {
                    g.drawImage(BattleScreen.rocketImages[frameIndex], posX + BattleScreen.savedOffsetX, posY + BattleScreen.savedOffsetY, 36);
                }
            }
    }
}
