/*
 * Command that logs a failure and has the owning screen show the save-failed message.
 */
package unnamed;

import Core.Command;

final class FailAction implements Command {

  private final ScoreSubmitScreen owner;

  FailAction(ScoreSubmitScreen owner) {
    this.owner = owner;
  }

  public final void execute() {
    System.out.println("Fail");
    ScoreSubmitScreen.showMessage(owner, Messages.saveScoreFailed);
  }
}
