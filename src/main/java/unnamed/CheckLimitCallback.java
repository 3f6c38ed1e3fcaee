package unnamed;

final class CheckLimitCallback implements Core.Command {
    private final Game game;

    CheckLimitCallback(Game g) { this.game = g; }

    public final void execute() {
        boolean canAdd = false;
        if (!game.useAltLimit) {
            if (Game.getList(game).size() < Game.getLimit(game)) canAdd = true;
        } else {
            if (Game.getAltList(game).size() < Game.getAltLimit(game)) canAdd = true;
        }
        if (canAdd) {
            Core.Sound.play((short) 13);
            Game.setState(game, (short) 0, 1);
        }
    }
}
