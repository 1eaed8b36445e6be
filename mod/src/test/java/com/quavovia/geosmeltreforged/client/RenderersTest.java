/*
 * Loads the mod once for the client, then in each test puts real entities into a new client level
 * and draws them through the game's entity render dispatcher. Each test checks the submissions the
 * renderer leaves in a collector: textures and their order, render types, vertex counts, light,
 * colour and pose. Entity state is set directly to drive the renderers, such as aggression, the
 * active eye, dashing, variant and tick count. The helpers put, draw, textures, count and tex keep
 * those assertions short.
 */
package com.quavovia.geosmeltreforged.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavovia.geosmeltreforged.entity.BattlebornSkeletonRenderer;
import com.quavovia.geosmeltreforged.entity.BeamProjectileEntity;
import com.quavovia.geosmeltreforged.entity.BeholderBlastEntity;
import com.quavovia.geosmeltreforged.entity.BeholderEntity;
import com.quavovia.geosmeltreforged.entity.BriskRenderer;
import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;
import com.quavovia.geosmeltreforged.entity.MolelingEntity;
import com.quavovia.geosmeltreforged.entity.ShotFlameEntity;
import com.quavovia.geosmeltreforged.entity.render.BeamProjectileRenderer;
import com.quavovia.geosmeltreforged.entity.render.BeholderBlastRenderer;
import com.quavovia.geosmeltreforged.entity.render.BeholderRenderer;
import com.quavovia.geosmeltreforged.entity.render.GalaxyChampionRenderer;
import com.quavovia.geosmeltreforged.entity.render.GreaterBeholderRenderer;
import com.quavovia.geosmeltreforged.entity.render.MolelingRenderer;
import com.quavovia.geosmeltreforged.entity.render.RollingSnowballRenderer;
import com.quavovia.geosmeltreforged.entity.render.ShotFlameRenderer;
import com.quavovia.geosmeltreforged.entity.render.SnowflakeProjectileRenderer;
import com.quavovia.geosmeltreforged.init.GeoEntities;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Kind;
import net.minecraft.client.renderer.SubmitNodeCollector.Submission;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The renderers the mod registers, drawing real entities in a client level. */
class RenderersTest {
    /**
     * Loaded once for the whole class; every level created below reads its registries.
     */
    private static ModLoader.LoadedMod mod;
    private ClientLevel level;

    @BeforeAll
    static void load() {
        mod = ModLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void newLevel() {
        // A new client level per test keeps entities from earlier tests out of range, which
        // matters for the blast arcs that reach for living entities nearby.
        level = new ClientLevel(mod.registryAccess());
    }

    private <T extends Entity> T put(DeferredHolder<EntityType<?>, EntityType<T>> type, double x, double y, double z) {
        // Created from the registered type, moved to the given position and added to the level, so
        // that renderers looking at neighbours can find it.
        T entity = type.get().create(level, EntitySpawnReason.COMMAND);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Draws the entity the way the client does and returns what its renderer submitted. */
    private static List<Submission> draw(Entity entity) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // Partial tick 1.0 draws the entity at its current position rather than partway from its
        // old one, with a default camera state.
        Minecraft.getInstance().getEntityRenderDispatcher().submit(entity, 1.0F, new PoseStack(), collector, new CameraRenderState());
        return collector.submissions();
    }

    private static List<Identifier> textures(List<Submission> submissions) {
        return submissions.stream().map(Submission::texture).toList();
    }

    private static long count(List<Submission> submissions, Predicate<Submission> filter) {
        return submissions.stream().filter(filter).count();
    }

    private static Identifier tex(String path) {
        // Prefixes the geosmelt namespace and textures/, so tex("item/water_charge.png") gives
        // geosmelt:textures/item/water_charge.png.
        return Identifier.fromNamespaceAndPath("geosmelt", "textures/" + path);
    }

    @Test
    void everyEntityTypeHasItsRenderer() {
        // Each covered entity type mapped to the exact renderer class it must get; the water
        // charge uses the vanilla ThrownItemRenderer.
        Map<EntityType<?>, Class<?>> expected = Map.ofEntries(
                Map.entry(GeoEntities.BEHOLDER.get(), BeholderRenderer.class),
                Map.entry(GeoEntities.GREATER_BEHOLDER.get(), GreaterBeholderRenderer.class),
                Map.entry(GeoEntities.GALAXY_CHAMPION.get(), GalaxyChampionRenderer.class),
                Map.entry(GeoEntities.MOLELING.get(), MolelingRenderer.class),
                Map.entry(GeoEntities.BATTLEBORN.get(), BattlebornSkeletonRenderer.class),
                Map.entry(GeoEntities.BRISK.get(), BriskRenderer.class),
                Map.entry(GeoEntities.BEHOLDER_BLAST.get(), BeholderBlastRenderer.class),
                Map.entry(GeoEntities.BEAM_PROJECTILE.get(), BeamProjectileRenderer.class),
                Map.entry(GeoEntities.ROLLING_SNOWBALL.get(), RollingSnowballRenderer.class),
                Map.entry(GeoEntities.FLAME.get(), ShotFlameRenderer.class),
                Map.entry(GeoEntities.SNOWFLAKE_PROJECTILE.get(), SnowflakeProjectileRenderer.class),
                Map.entry(GeoEntities.WATER_CHARGE.get(), ThrownItemRenderer.class));
        expected.forEach((type, renderer) -> {
            // These entities are created without being added to the level, and each must still
            // resolve its renderer and submit something.
            Entity entity = type.create(level, EntitySpawnReason.COMMAND);
            assertEquals(renderer, Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity).getClass(), type.toString());
            assertFalse(draw(entity).isEmpty(), type.toString());
        });
        // The water charge shows the item it carries.
        assertEquals(List.of(tex("item/water_charge.png")), textures(draw(put(GeoEntities.WATER_CHARGE, 0, 64, 0))));
    }

    @Test
    void beholdersPickBodyAndGlowByFiringAndActiveEye() {
        BeholderEntity beholder = put(GeoEntities.BEHOLDER, 0, 64, 0);
        // A fresh beholder submits two layers in this order: the body, then the eye layer.
        assertEquals(List.of(tex("entity/beholder/normal_beholder.png"), tex("entity/beholder/normal_beholder_eyes.png")), textures(draw(beholder)));
        for (int eye = 1; eye <= 3; eye++) {
            // Eye indexes 1 to 3 each select their own numbered glow file in the second
            // submission.
            beholder.setActiveEyeIndex(eye);
            assertEquals(tex("entity/beholder/normal_beholder_eye_" + eye + "_glow.png"), draw(beholder).get(1).texture());
        }
        // Only an aggressive beholder's body follows the active eye; every eye texture is the firing file.
        assertEquals(tex("entity/beholder/normal_beholder.png"), draw(beholder).get(0).texture());
        beholder.setAggressive(true);
        assertEquals(tex("entity/beholder/normal_beholder_firing.png"), draw(beholder).get(0).texture());
        // A positive fireball timer also switches the eye layer to its firing file.
        beholder.setFireballAttackTicks(5);
        assertEquals(List.of(tex("entity/beholder/normal_beholder_firing.png"), tex("entity/beholder/normal_beholder_eyes_firing.png")), textures(draw(beholder)));
        beholder.setInvisible(true);
        assertEquals(List.of(), draw(beholder), "neither body nor glow while invisible");

        BeholderEntity greater = put(GeoEntities.GREATER_BEHOLDER, 5, 64, 0);
        // The greater beholder's eyes 2 to 5 load the glow files 4, 5, 2 and 3.
        int[] glowFile = {0, 1, 4, 5, 2, 3};
        for (int eye = 1; eye <= 5; eye++) {
            greater.setActiveEyeIndex(eye);
            List<Submission> drawn = draw(greater);
            assertEquals(tex("entity/beholder/normal_beholder_eye_" + glowFile[eye] + "_glow.png"), drawn.get(1).texture());
            // The glow layer is drawn with the render type named eyes.
            assertEquals("eyes", drawn.get(1).renderType().name());
            // The greater beholder's body is drawn at 1.4 times scale along x.
            assertEquals(1.4F, drawn.get(0).pose().getScale(new Vector3f()).x, 1e-4F);
        }
    }

    @Test
    void championShowsClonesWhenAggressiveAndTrailWhenDashing() {
        GalaxyChampionEntity champion = put(GeoEntities.GALAXY_CHAMPION, 0, 64, 0);
        Identifier body = tex("entity/champion/galaxy_champion.png");
        Identifier eyes = tex("entity/champion/galaxy_champion_eyes.png");
        List<Submission> calm = draw(champion);
        assertEquals(List.of(body, eyes), textures(calm));
        // With the entity at the origin, the calm body is drawn with no x or z offset.
        Vector3f at = calm.get(0).pose().getTranslation(new Vector3f());
        assertEquals(0.0F, at.x, 1e-5F);
        assertEquals(0.0F, at.z, 1e-5F);

        champion.setAggressive(true);
        List<Submission> angry = draw(champion);
        // The clone count comes from the entity's illusion offsets at partial tick 1.0, the same
        // partial tick draw uses.
        int clones = champion.getIllusionOffsets(1.0F).length;
        assertTrue(clones > 0);
        // Each clone adds one body and one eyes submission beside the champion's own, hence clones
        // + 1 of each.
        assertEquals(clones + 1, count(angry, s -> body.equals(s.texture())));
        assertEquals(clones + 1, count(angry, s -> eyes.equals(s.texture())));

        champion.setAggressive(false);
        champion.setDashing(true);
        // Four dashing ticks at x = 1 to 4 fill the dash history that the trail is drawn from.
        for (int i = 1; i <= 4; i++) {
            champion.setPos(i, 64, 0);
            champion.tick();
        }
        List<Submission> dashing = draw(champion);
        // Trail images are the submissions with the entity_translucent render type, one per
        // history entry.
        List<Submission> trail = dashing.stream().filter(s -> s.renderType().name().equals("entity_translucent")).toList();
        assertEquals(champion.getDashHistory().size(), trail.size());
        assertTrue(trail.size() >= 4);
        // Fainter toward the oldest position.
        assertTrue(trail.get(0).vertices().get(0).color >>> 24 < trail.get(trail.size() - 1).vertices().get(0).color >>> 24);
        // The body shakes sideways while dashing.
        Vector3f shaken = dashing.get(0).pose().getTranslation(new Vector3f());
        // The drawn body x must differ from the entity's x, which an unshaken draw would match, as
        // the calm check at the origin showed.
        assertNotEquals((float) champion.getX(), shaken.x);

        champion.setDashing(false);
        // Ending the dash removes every trail image, even though the history is still filled.
        assertEquals(0, count(draw(champion), s -> s.renderType().name().equals("entity_translucent")));
    }

    /** Gives the moleling a variant the way a saved one comes back: through load. */
    private static void loadVariant(MolelingEntity moleling, int variant) {
        TagValueOutput saved = TagValueOutput.create();
        moleling.saveWithoutId(saved);
        // Overwrites only the Variant key of a full save, so the rest of the moleling's state
        // loads back unchanged.
        saved.putInt("Variant", variant);
        moleling.load(TagValueInput.create(saved.buildResult()));
    }

    @Test
    void molelingTextureFollowsVariantAndTemperAndItIsDrawnSmaller() {
        MolelingEntity moleling = put(GeoEntities.MOLELING, 0, 64, 0);
        loadVariant(moleling, 0);
        // Variant 0 selects moleling.png and variant 1 dark_moleling.png.
        assertEquals(tex("entity/moleling/moleling.png"), draw(moleling).get(0).texture());
        loadVariant(moleling, 1);
        assertEquals(tex("entity/moleling/dark_moleling.png"), draw(moleling).get(0).texture());
        // Aggression switches to the variant's angry texture, so dark_moleling becomes
        // dark_moleling_angry.
        moleling.setAggressive(true);
        Submission angry = draw(moleling).get(0);
        assertEquals(tex("entity/moleling/dark_moleling_angry.png"), angry.texture());
        // The moleling is drawn at 0.8 times scale along x.
        assertEquals(0.8F, angry.pose().getScale(new Vector3f()).x, 1e-4F);
        loadVariant(moleling, 0);
        // Going back to variant 0 while still aggressive gives moleling_angry, so variant and
        // temper combine.
        assertEquals(tex("entity/moleling/moleling_angry.png"), draw(moleling).get(0).texture());
    }

    @Test
    void battlebornHoldsItsSwordAndBriskIsFullyLit() {
        // Spawned into a server level, since EntityType.spawn takes a ServerLevel; that spawn is
        // what equips the great sword drawn below.
        Entity battleborn = GeoEntities.BATTLEBORN.get().spawn(new ServerLevel(mod.registryAccess()), BlockPos.ZERO, EntitySpawnReason.COMMAND);
        // Three submissions in order: the body, the held sword as its item texture, then the eyes.
        assertEquals(List.of(tex("entity/skeleton/battleborn.png"), tex("item/rusted_iron_great_sword.png"), tex("entity/skeleton/battleborn_eyes.png")),
                textures(draw(battleborn)));

        List<Submission> brisk = draw(put(GeoEntities.BRISK, 0, 64, 0));
        assertEquals(List.of(tex("entity/brisk/brisk.png")), textures(brisk));
        // Every Brisk vertex carries light 0xF000F0, the fully lit value the test name refers to.
        assertTrue(brisk.get(0).vertices().stream().allMatch(v -> v.light == 0xF000F0));
        // 24 vertices, six four-vertex quads.
        assertEquals(24, brisk.get(0).vertexCount());
    }

    @Test
    void beholderBlastArcsToEveryLivingEntityNearbyButItsOwner() {
        BeholderBlastEntity blast = put(GeoEntities.BEHOLDER_BLAST, 0, 64, 0);
        // Setting tickCount directly selects the animation frame without ticking the entity.
        blast.tickCount = 25;
        List<Submission> alone = draw(blast);
        // Tick 25 shows the third of four frames; then the arcs inside the orb, and no bolts.
        assertEquals(tex("entity/projectile/beholder_blast/beholder_blast_3.png"), alone.get(0).texture());
        assertEquals(2, alone.size());

        // Two molelings at 2 and 3 blocks, the owning beholder about 1.4 blocks away, and a
        // moleling 20 blocks out; only the two near molelings should receive arcs.
        put(GeoEntities.MOLELING, 2, 64, 0);
        put(GeoEntities.MOLELING, 0, 64, -3);
        blast.setOwner(put(GeoEntities.BEHOLDER, 1, 64, 1));
        put(GeoEntities.MOLELING, 20, 64, 0);
        List<Submission> drawn = draw(blast);
        // A third submission, the bolts, appears once targets are present. In the vertex count
        // below the leading 2 is the two molelings, each costing 3 × 2 × 6 × 4 × 4 = 576 vertices,
        // 1152 in all.
        assertEquals(3, drawn.size());
        // Per target: 3 strands of 2 tubes, 6 segments of 4 sides each.
        assertEquals(2 * 3 * 2 * 6 * 4 * 4, drawn.get(2).vertexCount());
    }

    @Test
    void projectilesDrawTheirOwnGeometry() {
        Entity snowball = put(GeoEntities.ROLLING_SNOWBALL, 0, 64, 0);
        Submission block = draw(snowball).get(0);
        // The rolling snowball is submitted as a block model of the default snow block state.
        assertEquals(Kind.BLOCK_MODEL, block.kind());
        assertEquals(Blocks.SNOW_BLOCK.defaultBlockState(), block.block());
        assertEquals(24, block.vertexCount());
        // Shifting the old x gives the snowball movement this tick; two draws at the same partial
        // tick must still produce the same pose.
        snowball.xo = 0.5;
        assertEquals(draw(snowball).get(0).pose(), draw(snowball).get(0).pose(), "a tick's roll is the same in every frame");

        MolelingEntity shooter = put(GeoEntities.MOLELING, 0, 64, 0);
        for (boolean soul : new boolean[] {false, true}) {
            ShotFlameEntity flame = new ShotFlameEntity(level, shooter, soul);
            // Tick 13 selects frame 3 of the animation for both the plain and the soul flame.
            flame.tickCount = 13;
            Submission quad = draw(flame).get(0);
            assertEquals(tex("entity/projectile/flame/" + (soul ? "soul_flame_3.png" : "flame_3.png")), quad.texture());
            // Each flame is a single four-vertex quad carrying light 0xF000F0.
            assertEquals(4, quad.vertexCount());
            assertEquals(0xF000F0, quad.vertices().get(0).light);
        }

        Submission snowflake = draw(put(GeoEntities.SNOWFLAKE_PROJECTILE, 0, 64, 0)).get(0);
        assertEquals(tex("entity/projectile/snowflake.png"), snowflake.texture());
        // The snowflake is drawn with 8 vertices, two quads.
        assertEquals(8, snowflake.vertexCount());
        assertEquals(0xF000F0, snowflake.vertices().get(0).light, "the snowflake lights itself");
    }

    @Test
    void beamRunsItsLengthAlongItsLookAndIsWiderFromABeholder() {
        BeamProjectileEntity beam = put(GeoEntities.BEAM_PROJECTILE, 0, 64, 0);
        beam.setYRot(90.0F);
        // Copies the new yaw into the old one so the draw does not interpolate from the previous
        // facing.
        beam.setOldPosAndRot();
        Submission drawn = draw(beam).get(0);
        // The beam is drawn with 32 vertices.
        assertEquals(32, drawn.vertexCount());
        // Picks the vertex farthest from the beam's own position at (0, 64, 0), measured after
        // subtracting that position.
        Vector3f far = drawn.vertices().stream().map(v -> new Vector3f(v.position).sub(0, 64, 0))
                .max((a, b) -> Float.compare(a.length(), b.length())).orElseThrow();
        // Yaw 90 looks toward -x; a fresh beam reaches its full 32 blocks.
        assertEquals(-32.0F, far.x, 1e-3F);
        assertEquals(0.0F, far.y, 0.2F);
        // The far vertex's z is the sideways extent of the beam while it has no beholder owner.
        float playerWidth = far.z;

        // Giving the beam a beholder owner widens it.
        beam.setOwner(put(GeoEntities.BEHOLDER, 3, 64, 3));
        Vector3f beholderFar = draw(beam).get(0).vertices().stream().map(v -> new Vector3f(v.position).sub(0, 64, 0))
                .max((a, b) -> Float.compare(a.length(), b.length())).orElseThrow();
        // The beholder-owned beam's far vertex lies 1.5 times as far sideways as the ownerless
        // one.
        assertEquals(1.5F, Math.abs(beholderFar.z / playerWidth), 1e-3F);
    }
}
