// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

/** Keeps a provider for each particle type. */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    /** Makes a type's provider from the sprites of assets/<ns>/particles/<name>.json; a later one replaces it. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Sprites are read here at once from the classpath, and a missing definition or texture
        // throws; in the game the provider is given a sprite set that is filled later, when
        // resources load.
        providers.put(type, registration.create(loadSprites(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
    }

    /** Makes a particle with its type's provider; a type with no provider makes none. */
    @Nullable
    @SuppressWarnings("unchecked")
    public Particle createParticle(ClientLevel level, ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        return provider == null ? null : provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** Each entry "ns:name" of the definition's textures names the image textures/particle/name.png. */
    private static SpriteSet loadSprites(Identifier type) {
        JsonObject definition = readJson("assets/" + type.getNamespace() + "/particles/" + type.getPath() + ".json");
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (JsonElement entry : definition.getAsJsonArray("textures")) {
            Identifier name = Identifier.parse(entry.getAsString());
            Identifier texture = Identifier.fromNamespaceAndPath(name.getNamespace(), "textures/particle/" + name.getPath() + ".png");
            if (classLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) == null) {
                throw new IllegalStateException("Missing particle texture " + texture + " for " + type);
            }
            sprites.add(new TextureAtlasSprite(texture));
        }
        if (sprites.isEmpty()) throw new IllegalStateException("No sprites for particle " + type);
        return new SpriteSet() {
            @Override
            public TextureAtlasSprite get(int age, int lifetime) {
                // A lifetime of 0 counts as 1 here and gives the first sprite, where the game's
                // sprite set divides by the lifetime as given.
                return sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime));
            }

            @Override
            public TextureAtlasSprite get(RandomSource random) {
                return sprites.get(random.nextInt(sprites.size()));
            }
        };
    }

    private static JsonObject readJson(String path) {
        try (InputStream in = classLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static ClassLoader classLoader() {
        return Thread.currentThread().getContextClassLoader();
    }

    /** Makes a provider once the type's sprites are known. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
