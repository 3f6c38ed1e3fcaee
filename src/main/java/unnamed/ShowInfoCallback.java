/*
 * Callback that shows the download-SMS-failed message on the screen's toast.
 */
package unnamed;

final class ShowInfoCallback implements Core.Command {
    private final OnlineScreen game;

    ShowInfoCallback(OnlineScreen game) { this.game = game; }

    public final void execute() {
        game.toast.setMessage(Messages.downloadSmsFailed);
    }
}
