// Stand-in for SimpleHats' HatEntry (not the real SimpleHats): a hat's rarity, variants, dye and season.
package fonnymunkey.simplehats.util;

import net.minecraft.world.item.Rarity;

public class HatEntry {
    public enum HatSeason { NONE, EASTER, SUMMER, HALLOWEEN, FESTIVE }

    public record HatDyeSettings(int getColorCode) {}

    private final Rarity rarity;
    private final int variantRange;
    private final HatDyeSettings dyeSettings;
    private final HatSeason season;

    public HatEntry(Rarity rarity, int variantRange, int color, HatSeason season) {
        this.rarity = rarity;
        this.variantRange = variantRange;
        this.dyeSettings = new HatDyeSettings(color);
        this.season = season;
    }

    public Rarity getHatRarity() { return rarity; }

    /** The highest variant number; 0 for a single skin. */
    public int getHatVariantRange() { return variantRange; }

    public HatDyeSettings getHatDyeSettings() { return dyeSettings; }

    public HatSeason getHatSeason() { return season; }
}
