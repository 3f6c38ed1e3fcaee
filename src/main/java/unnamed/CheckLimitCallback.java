/*
 * Checks whether the current list has room. While showingResults is set it compares the alt list
 * with the alt limit, otherwise the main list with the main limit. Only below that limit does it
 * press key 13 and set state 0 to 1.
 */
package unnamed;

final class CheckLimitCallback implements Core.Command {
    private final OnlineScreen game;

    CheckLimitCallback(OnlineScreen g) { this.game = g; }

    public final void execute() {
        boolean canAdd = false;
        if (!game.showingResults) {
            if (OnlineScreen.getList(game).size() < OnlineScreen.getLimit(game)) canAdd = true;
        } else {
            if (OnlineScreen.getAltList(game).size() < OnlineScreen.getAltLimit(game)) canAdd = true;
        }
        if (canAdd) {
            Core.KeyMap.press((short) 13);
            OnlineScreen.setState(game, (short) 0, 1);
        }
    }
}
