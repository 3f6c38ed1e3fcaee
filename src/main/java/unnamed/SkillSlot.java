/*
 * A mutable holder of two coordinates and an image index, all public.
 */
package unnamed;

public final class SkillSlot {

    public int x;
    public int y;
    public int imageIndex;

    public SkillSlot(int x, int y, int imageIndex) {
        this.x = x;
        this.y = y;
        this.imageIndex = imageIndex;
    }
}
