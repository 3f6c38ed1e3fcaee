/*
 * Callback that shows the SMS-send-failed message on the screen's toast.
 */
package unnamed;

final class SendNoticeCallback implements Core.Command {
    private final OnlineScreen game;

    SendNoticeCallback(OnlineScreen game) { this.game = game; }

    public final void execute() {
        game.toast.setMessage(Messages.smsSendFailed);
    }
}
