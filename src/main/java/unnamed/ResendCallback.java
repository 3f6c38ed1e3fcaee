/*
 * Callback for a failed activation send: has the CodeScreen show the activation-failed text.
 */
package unnamed;

final class ResendCallback implements Core.Command {
    private final CodeScreen screen;

    ResendCallback(CodeScreen screen) { this.screen = screen; }

    public final void execute() {
        CodeScreen.showRoundText(screen, Messages.activationFailed);
    }
}
