/*
 * Command that switches the owning screen to state 1, then reinitialises the MenuScreen now
 * current and sets menu state 2.
 */
package unnamed;

import Core.Command;
import Core.GameController;

final class BackAction implements Command {

  private final ScoreSubmitScreen owner;

  BackAction(ScoreSubmitScreen owner) {
    this.owner = owner;
  }

  public final void execute() {
    ScoreSubmitScreen.setState(owner, (short) 1);
    ((MenuScreen) GameController.instance.currentState).initMenu();
    MenuScreen.state = 2;
  }
}
