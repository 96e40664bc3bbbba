// Stand-in for SimpleHats' HatItemDyeable (not the real SimpleHats).
package fonnymunkey.simplehats.common.item;

import fonnymunkey.simplehats.util.HatEntry;

import net.minecraft.world.item.DyeableLeatherItem;

public class HatItemDyeable extends HatItem implements DyeableLeatherItem {
    public HatItemDyeable(HatEntry entry) { super(entry); }
}
