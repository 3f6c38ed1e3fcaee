/*
 * Command that logs success and has the owning screen show the score-saved message.
 */
package unnamed;

import Core.Command;

final class SuccessAction implements Command {

  private final ScoreSubmitScreen owner;

  SuccessAction(ScoreSubmitScreen owner) {
    this.owner = owner;
  }

  public final void execute() {
    System.out.println("Success");
    ScoreSubmitScreen.showMessage(owner, Messages.saveScoreSucceeded);
  }
}
