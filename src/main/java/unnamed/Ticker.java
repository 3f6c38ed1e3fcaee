/*
 * Holds a value, limit and step with a stage counter that advance() raises on every second call,
 * from 0 to a cap of 3 reached on the sixth call.
 */
package unnamed;

public final class Ticker {
    public int baseValue;
    public int limit;
    public int stage;
    public int step;
    private int countdown = 1;

    public Ticker() {
    }

    public Ticker(int value, int limit, int step) {
        this.baseValue = value;
        this.limit = limit;
        this.stage = 0;
        this.step = step;
    }

    public final void advance() {
        if (this.countdown > 0) {
            this.countdown--;
            return;
        }
        if (this.stage < 3) {
            this.stage++;
        }
        this.countdown = 1;
    }
}
