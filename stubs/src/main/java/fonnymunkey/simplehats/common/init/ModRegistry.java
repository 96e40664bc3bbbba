// Stand-in for SimpleHats' ModRegistry (not the real SimpleHats): a handful of invented hats covering
// each rarity, a seasonal, a dyeable, a multi-variant and the special hat, plus scraps and the icon.
package fonnymunkey.simplehats.common.init;

import fonnymunkey.simplehats.common.item.HatItem;
import fonnymunkey.simplehats.common.item.HatItemDyeable;
import fonnymunkey.simplehats.util.HatEntry;
import fonnymunkey.simplehats.util.HatEntry.HatSeason;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRegistry {
    private static final Map<String, Item> ITEMS = new LinkedHashMap<>();

    public static final RegistryObject<Item> HATICON = item("haticon", new Item());
    public static final RegistryObject<Item> HATSPECIAL = item("special_hat", new HatItem(new HatEntry(Rarity.EPIC, 0, 0, HatSeason.NONE)));
    public static final RegistryObject<Item> HATSCRAPS_COMMON = item("hatscraps_common", new Item());
    public static final RegistryObject<Item> HATSCRAPS_UNCOMMON = item("hatscraps_uncommon", new Item());
    public static final RegistryObject<Item> HATSCRAPS_RARE = item("hatscraps_rare", new Item());
    public static final RegistryObject<Item> HATSCRAPS_EASTER = item("hatscraps_easter", new Item());
    public static final RegistryObject<Item> HATSCRAPS_SUMMER = item("hatscraps_summer", new Item());
    public static final RegistryObject<Item> HATSCRAPS_HALLOWEEN = item("hatscraps_halloween", new Item());
    public static final RegistryObject<Item> HATSCRAPS_FESTIVE = item("hatscraps_festive", new Item());

    static {
        item("paper_crown", new HatItem(new HatEntry(Rarity.COMMON, 0, 0, HatSeason.NONE)));
        item("knit_cap", new HatItemDyeable(new HatEntry(Rarity.COMMON, 0, 0x8B5A2B, HatSeason.NONE)));
        item("feathered_beret", new HatItem(new HatEntry(Rarity.UNCOMMON, 2, 0, HatSeason.NONE)));
        item("egg_bonnet", new HatItem(new HatEntry(Rarity.UNCOMMON, 0, 0, HatSeason.EASTER)));
        item("tricorn", new HatItem(new HatEntry(Rarity.RARE, 0, 0, HatSeason.NONE)));
        item("comet_halo", new HatItem(new HatEntry(Rarity.EPIC, 0, 0, HatSeason.NONE)));
    }

    private static RegistryObject<Item> item(String path, Item item) {
        ITEMS.put(path, item);
        return new RegistryObject<>(item);
    }

    /** Registers the items under the simplehats namespace. */
    public static void register() {
        ITEMS.forEach((path, item) -> ForgeRegistries.ITEMS.register(new ResourceLocation("simplehats", path), item));
    }
}
