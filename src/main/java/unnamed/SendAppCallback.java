/*
 * Success callback that toasts that the app was sent to the trimmed number in phoneInput.
 */
package unnamed;

final class SendAppCallback implements Core.Command {
    private final OnlineScreen game;

    SendAppCallback(OnlineScreen game) { this.game = game; }

    public final void execute() {
        game.toast.setMessage("Gửi ứng dụng đến thuê bao " + game.phoneInput.getText().trim() + " thành công.");
    }
}
