/*
 * Callback that clears the screen's search-focused flag.
 */
package unnamed;

final class ClearCallback implements Core.Command {
    private final OnlineScreen game;

    ClearCallback(OnlineScreen game) { this.game = game; }

    public final void execute() { OnlineScreen.setSearchFocused(game, false); }
}
