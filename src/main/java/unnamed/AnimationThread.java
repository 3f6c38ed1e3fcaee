package unnamed;

final class AnimationThread extends Thread {
    private final OnlineScreen game;

    AnimationThread(OnlineScreen game) { this.game = game; }

    /**
     * Loads 2 pictures, then 5 bubbles; the arrays must hold at least that many.
     */
    public final void run() {
        for (int i = 0; i < 2; i++) game.pictures[i].load();
        for (int i = 0; i < 5; i++) game.bubbles[i].load();
    }
}
