// The stand-in host's launcher (not Forge's loader): it does Forge's part in loading the add-on, then
// runs a one-player world whose client lives in the same JVM, and offers the host's actions.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fonnymunkey.simplehats.common.init.ModRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.event.DropRulesEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class Launcher {
    public static final String PLAYER = "Dev";

    public final Path gameDir;
    public final String modId;
    public final IEventBus modBus = new EventBus();
    public final List<KeyMapping> keys = new ArrayList<>();
    public final ServerLevel level = new ServerLevel();
    private final Level clientLevel = new Level(true);
    public final Inventory inventory = new Inventory();
    public final List<ServerPlayer> players = new ArrayList<>();
    /** Every chat, action-bar and console line, as text. */
    public final List<String> lines = new ArrayList<>();
    /** What Dev was told, chat and action bar. */
    public final List<Component> messages = new ArrayList<>();
    /** Dev's permission level: 4 in a world with cheats. */
    public int permission = 4;
    public CommandDispatcher<CommandSourceStack> dispatcher;
    public ServerPlayer player;
    private final UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER).getBytes(StandardCharsets.UTF_8));
    private final boolean echo;
    private CompoundTag saved;

    public Launcher(Path gameDir) throws Exception {
        this(gameDir, false);
    }

    private Launcher(Path gameDir, boolean echo) throws Exception {
        this.gameDir = gameDir;
        this.echo = echo;
        MinecraftForge.EVENT_BUS = new EventBus();
        NetworkEvent.WORK.clear();
        CuriosApi.getCuriosHelper().clear();
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().f_91080_ = null;
        ModLoadingContext.get().configs.clear();

        // 1. The mod's id from its mods.toml, and its classes from the folder beside it.
        Path root = Path.of(Launcher.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        try (Reader reader = Files.newBufferedReader(root.resolve("META-INF/mods.toml"))) {
            List<Config> mods = TomlFormat.instance().createParser().parse(reader).get("mods");
            modId = mods.get(0).get("modId");
        }
        List<Class<?>> classes = scan(root);

        // 2. SimpleHats and Curios load first.
        ModRegistry.register();

        // 3. The @Mod class, then its subscribers on their buses.
        FMLJavaModLoadingContext.get().modBus = modBus;
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) c.getDeclaredConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }

        // 4. The mod bus lifecycle, with the client config.
        modBus.post(new RegisterCapabilitiesEvent());
        loadConfig(ModConfig.Type.CLIENT, gameDir.resolve("config/" + modId + "-client.toml"));
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.work.forEach(Runnable::run);
        modBus.post(new RegisterKeyMappingsEvent(keys));

        // 5. The integrated server, and Dev joins it.
        login();
    }

    private static List<Class<?>> scan(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                try {
                    classes.add(Class.forName(name, false, Launcher.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // not a loadable class; Forge skips it too
                }
            }
        }
        return classes;
    }

    private void loadConfig(ModConfig.Type type, Path file) {
        ForgeConfigSpec spec = ModLoadingContext.get().configs.get(type);
        if (spec != null) spec.load(file);
    }

    /** The server starts (its config, its commands) and Dev logs in, with the data saved at log out. */
    public void login() {
        loadConfig(ModConfig.Type.SERVER, gameDir.resolve("saves/world/serverconfig/" + modId + "-server.toml"));
        dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        player = new ServerPlayer(level, uuid, PLAYER, inventory, this::tell);
        if (saved != null) player.loadForgeData(saved);
        players.add(player);
        SimpleChannel.connected = () -> player;
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(clientLevel, uuid, PLAYER, inventory);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        runWork();
    }

    /** Dev leaves: the client forgets the world, the server saves Dev and stops. */
    public void logout() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft.m_91087_().m_91152_(null);
        Minecraft.m_91087_().f_91074_ = null;
        saved = player.saveForgeData();
        player.invalidateCaps();
        players.clear();
        player = null;
        ModLoadingContext.get().configs.get(ModConfig.Type.SERVER).unload();
    }

    /** One game tick: Dev's server tick, the client tick, then the work queued by packets. */
    public void tick() {
        if (player != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.f_19797_++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen != null) screen.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        runWork();
    }

    private void runWork() {
        for (Runnable work; (work = NetworkEvent.WORK.poll()) != null; ) work.run();
    }

    /** A command typed by Dev, with or without its "/". */
    public int command(String line) {
        return run(line, dev());
    }

    /** A command typed at the server console. */
    public int console(String line) {
        return run(line, new CommandSourceStack(4, null, players, c -> print("[console] " + c.getString())));
    }

    private int run(String line, CommandSourceStack source) {
        try {
            return dispatcher.execute(withoutSlash(line), source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    /** Tab completion of the last word Dev typed. */
    public List<String> suggest(String line) throws CommandSyntaxException {
        return dispatcher.suggest(withoutSlash(line), dev());
    }

    private CommandSourceStack dev() {
        return new CommandSourceStack(permission, player, players, c -> tell(c, false));
    }

    private static String withoutSlash(String line) {
        return line.startsWith("/") ? line.substring(1) : line;
    }

    /** A key press: to the open screen, or to the key mappings when there is none. */
    public void press(int keyCode) {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen != null) {
            screen.m_7933_(keyCode, 0, 0);
        } else {
            keys.stream().filter(k -> k.m_90832_(keyCode, 0)).forEach(KeyMapping::click);
        }
    }

    /** Characters typed into the open screen. */
    public void type(String text) {
        for (char c : text.toCharArray()) Minecraft.m_91087_().f_91080_.m_5534_(c, 0);
    }

    /** One frame of the open screen with the mouse at x, y. */
    public void render(int x, int y) {
        Screen screen = Minecraft.m_91087_().f_91080_;
        screen.tooltip = null;
        screen.m_6305_(new PoseStack(), x, y, 0);
    }

    /** Dev right-clicks with the held stack; returns the event as the game saw it. */
    public PlayerInteractEvent.RightClickItem use() {
        var event = new PlayerInteractEvent.RightClickItem(player, inventory.f_35974_.get(inventory.f_35977_));
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /** Dev dies (curios by their drop rules, the inventory dropped) and respawns as a new player. */
    public void die() {
        ServerPlayer old = player;
        old.health = 0;
        DropRulesEvent rules = new DropRulesEvent();
        MinecraftForge.EVENT_BUS.post(rules);
        CuriosApi.getCuriosHelper().getCuriosHandler(old).resolve().ifPresent(curios -> curios.getCurios().values().forEach(type -> {
            for (IDynamicStackHandler stacks : List.of(type.getStacks(), type.getCosmeticStacks())) {
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    ICurio.DropRule rule = rules.ruleFor(stack);
                    if (stack.m_41619_() || rule == ICurio.DropRule.ALWAYS_KEEP) continue;
                    stacks.setStackInSlot(i, ItemStack.f_41583_);
                    if (rule != ICurio.DropRule.DESTROY) old.m_36176_(stack, true);
                }
            }
        }));
        for (List<ItemStack> list : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_)) {
            for (int i = 0; i < list.size(); i++) {
                old.m_36176_(list.get(i), true);
                list.set(i, ItemStack.f_41583_);
            }
        }
        old.invalidateCaps();
        player = new ServerPlayer(level, uuid, PLAYER, inventory, this::tell);
        if (old.getPersistentData().m_128441_("PlayerPersisted")) {
            player.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted").m_6426_());
        }
        players.set(0, player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    /** Dev goes to another dimension. */
    public void changeDimension() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    private void tell(Component message, boolean actionBar) {
        messages.add(message);
        print((actionBar ? "[action bar] " : "") + message.getString());
    }

    private void print(String line) {
        lines.add(line);
        if (echo) System.out.println(line);
    }

    /** Boots in run/, then runs each line of standard input as a command typed by Dev, a tick after each. */
    public static void main(String[] args) throws Exception {
        Launcher host = new Launcher(Path.of("run"), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            host.command(line.trim());
            host.tick();
        }
        host.logout();
    }
}
