package unnamed;

final class SendNoticeCallback implements Core.Command {
    private final Game game;

    SendNoticeCallback(Game game) { this.game = game; }

    public final void execute() {
        // Shows the SMS-failure text in the game's toast and changes nothing else.
        game.toast.setMessage(Messages.smsSendFailed);
    }
}
