// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.HolderSet;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the one mod on the class path, as the loader does at game start: finds its @Mod class
 * and @EventBusSubscriber classes by scanning the mod's classes, builds its bus, constructs it,
 * fires the registry, attribute and data events (and, for a client, the client events), and reads
 * the mod's tags and enchantments from its data. A JVM loads the mod once.
 */
public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static LoadedMod loaded;

    private ModLoader() {}

    public record LoadedMod(String modId, RegistryAccess registryAccess, Map<Identifier, Registry<?>> generatedRegistries) {}

    public static synchronized LoadedMod load(Dist dist) {
        if (loaded == null) loaded = doLoad(dist);
        return loaded;
    }

    private static LoadedMod doLoad(Dist dist) {
        BuiltInRegistries.bootstrap();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Path root = findModRoot(loader);
        try (FileSystem fs = root.getFileSystem() == FileSystems.getDefault() ? null : root.getFileSystem()) {
            String modId = readModId(root.resolve(MODS_TOML));
            NeoForge.EVENT_BUS.start();
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            List<Class<?>> classes = scanClasses(root, loader);

            Class<?> modClass = null;
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(dist)) modClass = type;
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && List.of(subscriber.value()).contains(dist)) registerSubscriber(type, modBus);
            }
            if (modClass == null) throw new IllegalStateException("No @Mod class for mod id " + modId);
            construct(modClass, modBus, new ModContainer(), dist);

            // Only these six registries get a RegisterEvent here, posted one after another in this
            // order. NeoForge posts one for every registry, so a DeferredRegister for any other
            // registry never has its entries made or bound in this loader.
            for (MappedRegistry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.DATA_COMPONENT_TYPE, BuiltInRegistries.SOUND_EVENT,
                    BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM)) {
                modBus.post(new RegisterEvent(registry));
            }
            modBus.post(new EntityAttributeCreationEvent());

            RegistryAccess access = new RegistryAccess();
            List<Path> dataPacks = dataPacks(loader, root);
            // Enchantments come only from the mod's own data folder, unlike Minecraft, where any
            // data pack can add them. Only the fields read below are used; others that Minecraft's
            // enchantment format reads, such as effects and primary_items, are ignored.
            MappedRegistry<Enchantment> enchantments = readEnchantments(root.resolve("data"), access);
            for (Path pack : dataPacks) {
                readTags(pack, "block", BuiltInRegistries.BLOCK);
                readTags(pack, "item", BuiltInRegistries.ITEM);
                readTags(pack, "enchantment", enchantments);
            }
            access.add(enchantments);

            GatherDataEvent data = modBus.post(new GatherDataEvent());
            Map<Identifier, Registry<?>> generated = new LinkedHashMap<>();
            for (RegistrySetBuilder set : data.getRegistrySets()) generated.putAll(set.build(access));

            if (dist.isClient()) ClientLoading.fireClientEvents(modBus);
            return new LoadedMod(modId, access, generated);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path findModRoot(ClassLoader loader) {
        try {
            Enumeration<URL> found = loader.getResources(MODS_TOML);
            if (!found.hasMoreElements()) throw new IllegalStateException("No mod on the class path (" + MODS_TOML + ")");
            URI uri = found.nextElement().toURI();
            if ("jar".equals(uri.getScheme())) {
                FileSystem fs = FileSystems.newFileSystem(uri, Map.of());
                return fs.getPath("/");
            }
            return Path.of(uri).getParent().getParent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mod's data, then any other data folder on the class path, as data packs on top of it. */
    private static List<Path> dataPacks(ClassLoader loader, Path root) throws IOException {
        List<Path> packs = new ArrayList<>(List.of(root.resolve("data")));
        for (URL url : java.util.Collections.list(loader.getResources("data"))) {
            if (!"file".equals(url.getProtocol())) continue;
            try {
                Path pack = Path.of(url.toURI());
                if (packs.stream().noneMatch(p -> p.toString().equals(pack.toString()))) packs.add(pack);
            } catch (java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return packs;
    }

    private static String readModId(Path toml) throws IOException {
        Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
        if (!matcher.find()) throw new IllegalStateException("No modId in " + MODS_TOML);
        return matcher.group(1);
    }

    private static List<Class<?>> scanClasses(Path root, ClassLoader loader) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                name = name.substring(0, name.length() - ".class".length());
                if (name.endsWith("module-info") || name.endsWith("package-info")) continue;
                try {
                    classes.add(Class.forName(name, false, loader));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("Cannot load mod class " + name, e);
                }
            }
        }
        return classes;
    }

    /** Each static @SubscribeEvent method listens on the mod bus for mod-bus events, else on the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerSubscriber(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalStateException("@SubscribeEvent method " + method + " must be static and take one event");
            }
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            Consumer<Event> listener = event -> {
                try {
                    method.invoke(null, event);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            };
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), (Class) eventType, (Consumer) listener);
        }
    }

    private static void construct(Class<?> modClass, IEventBus modBus, ModContainer container, Dist dist) {
        try {
            Constructor<?> constructor = modClass.getConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            Class<?>[] types = constructor.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                if (types[i] == IEventBus.class) args[i] = modBus;
                else if (types[i] == ModContainer.class) args[i] = container;
                else if (types[i] == Dist.class) args[i] = dist;
                else throw new IllegalStateException("Unsupported mod constructor argument " + types[i]);
            }
            constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modClass.getName(), e);
        }
    }

    /** Binds every tag file data/<ns>/tags/<kind>/<path>.json to the holders it names. */
    private static <T> void readTags(Path data, String kind, MappedRegistry<T> registry) throws IOException {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path namespace : namespaces.toList()) {
                Path dir = namespace.resolve("tags").resolve(kind);
                for (Map.Entry<String, JsonObject> file : readJsonTree(dir).entrySet()) {
                    TagKey<T> tag = TagKey.create(registry.key(), Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""), file.getKey()));
                    for (JsonElement value : file.getValue().getAsJsonArray("values")) {
                        // Each tag value is taken only as a plain string id. Minecraft's tag files
                        // also accept #tag references and objects with id and required fields,
                        // which this code does not resolve.
                        registry.bindTag(tag, Identifier.parse(value.getAsString()));
                    }
                }
            }
        }
    }

    /** Reads data/<ns>/enchantment/<name>.json into an enchantment registry. */
    private static MappedRegistry<Enchantment> readEnchantments(Path data, RegistryAccess access) throws IOException {
        MappedRegistry<Enchantment> registry = new MappedRegistry<>(Registries.ENCHANTMENT);
        if (!Files.isDirectory(data)) return registry;
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path namespace : namespaces.toList()) {
                String ns = namespace.getFileName().toString().replace("/", "");
                for (Map.Entry<String, JsonObject> file : readJsonTree(namespace.resolve("enchantment")).entrySet()) {
                    JsonObject json = file.getValue();
                    HolderSet<Item> items = BuiltInRegistries.ITEM.getOrThrow(TagKey.create(Registries.ITEM, tagId(json, "supported_items")));
                    List<EquipmentSlotGroup> slots = new ArrayList<>();
                    json.getAsJsonArray("slots").forEach(slot -> slots.add(EquipmentSlotGroup.valueOf(slot.getAsString().toUpperCase(java.util.Locale.ROOT))));
                    Enchantment.EnchantmentDefinition definition = Enchantment.definition(items, json.get("weight").getAsInt(), json.get("max_level").getAsInt(),
                            cost(json.getAsJsonObject("min_cost")), cost(json.getAsJsonObject("max_cost")), json.get("anvil_cost").getAsInt(),
                            slots.toArray(EquipmentSlotGroup[]::new));
                    HolderSet<Enchantment> exclusive = json.has("exclusive_set")
                            ? registry.getOrThrow(TagKey.create(Registries.ENCHANTMENT, tagId(json, "exclusive_set"))) : HolderSet.direct();
                    // The description must be an object with a translate key, while Minecraft's
                    // enchantment codec accepts any text component, including a plain string.
                    Component description = Component.translatable(json.getAsJsonObject("description").get("translate").getAsString());
                    registry.register(Identifier.fromNamespaceAndPath(ns, file.getKey()), new Enchantment(description, definition, exclusive));
                }
            }
        }
        return registry;
    }

    private static Identifier tagId(JsonObject json, String field) {
        String value = json.get(field).getAsString();
        if (!value.startsWith("#")) throw new IllegalStateException(field + " must name a tag: " + value);
        return Identifier.parse(value.substring(1));
    }

    private static Enchantment.Cost cost(JsonObject json) {
        return Enchantment.dynamicCost(json.get("base").getAsInt(), json.get("per_level_above_first").getAsInt());
    }

    /** Every .json file under dir, by its path below dir without the extension. */
    private static Map<String, JsonObject> readJsonTree(Path dir) throws IOException {
        Map<String, JsonObject> result = new LinkedHashMap<>();
        if (!Files.isDirectory(dir)) return result;
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                String name = dir.relativize(file).toString().replace('\\', '/');
                try (InputStream in = Files.newInputStream(file)) {
                    result.put(name.substring(0, name.length() - ".json".length()),
                            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        }
        return result;
    }
}
