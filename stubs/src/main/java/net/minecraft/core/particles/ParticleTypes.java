// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final SimpleParticleType BUBBLE = register("bubble", new SimpleParticleType(false));
    public static final SimpleParticleType CLOUD = register("cloud", new SimpleParticleType(false));
    public static final SimpleParticleType CRIT = register("crit", new SimpleParticleType(false));
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark", new SimpleParticleType(false));
    public static final SimpleParticleType END_ROD = register("end_rod", new SimpleParticleType(false));
    public static final SimpleParticleType FLAME = register("flame", new SimpleParticleType(false));
    public static final SimpleParticleType GUST = register("gust", new SimpleParticleType(false));
    public static final SimpleParticleType LARGE_SMOKE = register("large_smoke", new SimpleParticleType(false));
    public static final SimpleParticleType POOF = register("poof", new SimpleParticleType(false));
    public static final SimpleParticleType SMALL_GUST = register("small_gust", new SimpleParticleType(false));
    public static final SimpleParticleType SMOKE = register("smoke", new SimpleParticleType(false));
    public static final SimpleParticleType SNOWFLAKE = register("snowflake", new SimpleParticleType(false));
    public static final SimpleParticleType SOUL_FIRE_FLAME = register("soul_fire_flame", new SimpleParticleType(false));
    public static final SimpleParticleType SPLASH = register("splash", new SimpleParticleType(false));
    public static final SimpleParticleType SWEEP_ATTACK = register("sweep_attack", new SimpleParticleType(false));
    public static final SimpleParticleType UNDERWATER = register("underwater", new SimpleParticleType(false));
    public static final SimpleParticleType WHITE_SMOKE = register("white_smoke", new SimpleParticleType(false));
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = register("entity_effect", new ParticleType<>(false));
    public static final ParticleType<ColorParticleOption> FLASH = register("flash", new ParticleType<>(false));
    public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<>(false));
    public static final ParticleType<BlockParticleOption> BLOCK_CRUMBLE = register("block_crumble", new ParticleType<>(false));

    private ParticleTypes() {}

    /**
     * Types with options are bare ParticleType objects here, with no codec; the game builds each
     * such type with the codecs that read, write and send its options.
     */
    private static <T extends ParticleType<?>> T register(String name, T type) {
        BuiltInRegistries.PARTICLE_TYPE.register(Identifier.withDefaultNamespace(name), type);
        return type;
    }
}
