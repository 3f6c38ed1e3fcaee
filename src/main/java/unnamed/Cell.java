/*
 * Plain holder of a position, a level, a phase, a depth defaulting to 2 and several status flags,
 * with no behaviour of its own.
 */
package unnamed;

public final class Cell {

    public int x;
    public int y;
    public int level;
    public int phase;
    public boolean active;
    public boolean visible;
    public boolean alive;
    public boolean selected;
    public boolean dirty;

    int depth = 2;
    
    public Cell() {
    }

    /**
     * alive starts true here, unlike the no-arg constructor, which leaves every flag false.
     */
    public Cell(int posX, int posY, boolean visible, int level) {
        this.x = posX;
        this.y = posY;
        this.visible = visible;
        this.phase = 0;
        this.level = level;
        this.active = false;
        this.selected = false;
        this.dirty = false;
        this.alive = true;
    }
}
