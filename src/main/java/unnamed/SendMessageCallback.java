/*
 * Success callback that toasts a sent-message notice naming the recipient entry's phone number.
 */
package unnamed;

final class SendMessageCallback implements Core.Command {
    private final OnlineScreen game;

    SendMessageCallback(OnlineScreen game) { this.game = game; }

    public final void execute() {
        game.toast.setMessage("Bạn đã gửi tin nhắn đến " + game.recipient.phoneNumber + " thành công.");
    }
}
