/*
 * Moves an integer position forward in fixed steps, either toward target by 15 or toward limit by
 * 45, and flags arrival at each. Each advance call makes one step.
 */
package unnamed;

public final class ScrollMover {
    public int position;
    public int y;
    public boolean running;
    public boolean reachedTarget;
    public int target;
    public boolean reachedLimit;
    public boolean stepping;
    public int limit;
    private int stepSize = 15;

    public ScrollMover() {}

    public ScrollMover(int position, int y) {
        this.position = position;
        this.y = y;
        this.reachedTarget = false;
        this.running = false;
        this.stepping = false;
        this.reachedLimit = false;
    }

    /**
     * When running, the position can overshoot and then snap. For example, with position 0 and
     * target 40 it goes 15, 30, 45, and the next call sets it to 40 with reachedTarget. Both
     * branches can apply in one call.
     */
    public final void advance() {
        if (running && !reachedTarget) {
            if (position < target) {
                position += stepSize;
            } else {
                position = target;
                reachedTarget = true;
            }
        }
        if (stepping) {
            if (position < limit) {
                position += 3 * stepSize;
            } else {
                reachedLimit = true;
            }
        }
    }
}
