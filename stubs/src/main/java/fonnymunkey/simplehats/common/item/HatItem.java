// Stand-in for SimpleHats' HatItem (not the real SimpleHats).
package fonnymunkey.simplehats.common.item;

import fonnymunkey.simplehats.util.HatEntry;

import net.minecraft.world.item.Item;

public class HatItem extends Item {
    private final HatEntry entry;

    public HatItem(HatEntry entry) { this.entry = entry; }

    public HatEntry getHatEntry() { return entry; }
}
