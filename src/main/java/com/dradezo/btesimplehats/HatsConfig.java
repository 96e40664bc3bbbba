/*
 * Builds two Forge config specs in a static initializer: a server one with the wardrobe unlock
 * rules and a client one with display options, each under a wardrobe section. The static accessors
 * read the live values. If get throws IllegalStateException, as it does before the config is
 * loaded, they return fixed fallbacks. Every fallback equals the default given in define, so
 * callers see the same rules before and after loading.
 */
package com.dradezo.btesimplehats;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configuración del add-on. Servidor: reglas de desbloqueo. Cliente: visuales.
 */
public final class HatsConfig {

    /**
     * Policy for re-unlocking a hat that is already unlocked. defineEnum saves it by constant
     * name, so renaming a constant stops existing files from matching it.
     */
    public enum DuplicateReward { SCRAPS, NOTHING, KEEP }

    public static final ForgeConfigSpec SERVER_SPEC;
    public static final Server SERVER;

    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;

    static {
        // Each spec has its own builder. The holder object is constructed before build because its
        // constructor defines the entries the spec will contain.
        final ForgeConfigSpec.Builder sb = new ForgeConfigSpec.Builder();
        SERVER = new Server(sb);
        SERVER_SPEC = sb.build();

        final ForgeConfigSpec.Builder cb = new ForgeConfigSpec.Builder();
        CLIENT = new Client(cb);
        CLIENT_SPEC = cb.build();
    }

    public static final class Server {
        public final ForgeConfigSpec.BooleanValue unlockOnRightClick;
        public final ForgeConfigSpec.BooleanValue sneakBypassesUnlock;
        public final ForgeConfigSpec.EnumValue<DuplicateReward> duplicateReward;
        public final ForgeConfigSpec.BooleanValue allowHeadSlot;

        Server(ForgeConfigSpec.Builder b) {
            // This push and the pop at the end of the constructor put all four entries under the
            // wardrobe section of the server file.
            b.push("wardrobe");
            unlockOnRightClick = b.comment(
                            "Clic derecho con un gorro de SimpleHats lo desbloquea en el armario (y consume el objeto).",
                            "Si es false, los gorros se comportan como en SimpleHats sin addon y solo se pueden",
                            "guardar con el boton 'Guardar gorros del inventario' del armario.")
                    .define("unlockOnRightClick", true);
            sneakBypassesUnlock = b.comment(
                            "Agachado + clic derecho usa el comportamiento original de SimpleHats (equipar el objeto) en vez de desbloquear.")
                    .define("sneakBypassesUnlock", true);
            duplicateReward = b.comment(
                            "Que pasa al desbloquear un gorro que ya tenias:",
                            "SCRAPS = se consume y das 1 hat scrap de su rareza/temporada",
                            "NOTHING = se consume sin recompensa",
                            "KEEP = no se consume, se queda en el inventario")
                    .defineEnum("duplicateReward", DuplicateReward.SCRAPS);
            allowHeadSlot = b.comment(
                            "Permite equipar desde el armario en el slot 'head' normal de Curios ademas del cosmetico.")
                    .define("allowHeadSlot", true);
            b.pop();
        }
    }

    public static final class Client {
        public final ForgeConfigSpec.BooleanValue showLockedHats;
        public final ForgeConfigSpec.BooleanValue showInventoryButton;

        Client(ForgeConfigSpec.Builder b) {
            b.push("wardrobe");
            showLockedHats = b.comment("Muestra en el armario los gorros aun no desbloqueados (como silueta y '???').")
                    .define("showLockedHats", true);
            showInventoryButton = b.comment("Muestra el boton pequeno del armario en el inventario.")
                    .define("showInventoryButton", true);
            b.pop();
        }
    }

    // --- accesores seguros (no revientan si la config aun no se ha cargado) ---
    public static boolean unlockOnRightClick() {
        // The fallback of true equals the defined default, so unlocking on right click behaves the
        // same whether or not the config has loaded yet.
        try { return SERVER.unlockOnRightClick.get(); } catch (IllegalStateException e) { return true; }
    }
    public static boolean sneakBypassesUnlock() {
        try { return SERVER.sneakBypassesUnlock.get(); } catch (IllegalStateException e) { return true; }
    }
    public static DuplicateReward duplicateReward() {
        // SCRAPS matches the defineEnum default above, so a duplicate unlock still grants scraps
        // when the value cannot be read.
        try { return SERVER.duplicateReward.get(); } catch (IllegalStateException e) { return DuplicateReward.SCRAPS; }
    }
    public static boolean allowHeadSlot() {
        try { return SERVER.allowHeadSlot.get(); } catch (IllegalStateException e) { return true; }
    }
    public static boolean showLockedHats() {
        try { return CLIENT.showLockedHats.get(); } catch (IllegalStateException e) { return true; }
    }
    public static boolean showInventoryButton() {
        try { return CLIENT.showInventoryButton.get(); } catch (IllegalStateException e) { return true; }
    }

    private HatsConfig() {}
}
