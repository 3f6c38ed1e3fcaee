package unnamed;

final class ClearCallback implements Core.Command {
    private final Game game;

    ClearCallback(Game game) { this.game = game; }

    public final void execute() { Game.setRunning(game, false); }
}
