package unnamed;

/**
 * Shows the result message of a successful skill shop action.
 */
final class OptionsListener implements Core.Command {

    private final SkillShop skillShop;

    OptionsListener(SkillShop skillShop) {

        this.skillShop = skillShop;
    }

    /**
     * Action index 0 is a purchase, which also marks the item as bought, and index 2 is an upgrade.
     */
    public final void execute() {
        if (SkillShop.getActionIndex(skillShop) == 0) {
            SkillShop.setPurchasePending(skillShop, true);
            SkillShop.showMessageOf(skillShop, Messages.purchaseSucceeded);
            skillShop.purchased = true;
        } else if (SkillShop.getActionIndex(skillShop) == 2) {
            SkillShop.upgradeOf(skillShop);
        }
    }
}
