/*
 * Starts a new search when the search field holds text. It marks the screen busy, empties the alt
 * list, returns the board to item 0 at the origin, clears the query and refreshes. Then it shows
 * the wait text, sets state 0 to 1, moves to stage 2 and centres markX.
 */
package unnamed;

final class ResetCallback implements Core.Command {
    private final OnlineScreen game;

    ResetCallback(OnlineScreen game) { this.game = game; }

    public final void execute() {
        // Does nothing when the search field is empty or only spaces.
        if (game.searchInput.getText().trim().length() == 0) return;
        OnlineScreen.setBusy(game, true);
        OnlineScreen.getAltList(game).removeAllElements();
        game.board.index = 0;
        game.board.setPosition(0, 0);
        game.query.clear();
        game.refresh();
        game.waitText = Messages.pleaseWait;
        OnlineScreen.setState(game, (short) 0, 1);
        game.stage = 2;
        // For example, an areaWidth of 176 gives markX 83.
        game.markX = (game.areaWidth >> 1) - 5;
    }
}
