/*
 * Callback for a successful activation send: logs a line, then has the CodeScreen show the success
 * message.
 */
package unnamed;

final class ActivateCallback implements Core.Command {
    private final CodeScreen screen;

    ActivateCallback(CodeScreen screen) { this.screen = screen; }

    public final void execute() {
        System.out.println("kích hoạt thành công");
        CodeScreen.showMessage(screen, Messages.activationSucceeded);
    }
}
