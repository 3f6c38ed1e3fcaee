/*
 * Runs as a command after a skill shop action fails and shows the failure message for the shop's
 * action index: 0 for a purchase, 2 for an upgrade. Any other index shows nothing.
 */
package unnamed;

/**
 * Shows the result message of a failed skill shop action.
 */
final class SplashListener implements Core.Command {
	
    private final SkillShop skillShop;
    
    SplashListener(SkillShop skillShop) {
        this.skillShop = skillShop;
    }

    public final void execute() {
        if (SkillShop.getActionIndex(skillShop) == 0) {
            SkillShop.showMessageOf(skillShop, Messages.purchaseFailed);
        } else if (SkillShop.getActionIndex(skillShop) == 2) {
            SkillShop.showMessageOf(skillShop, Messages.upgradeFailed);
        }
    }
}
