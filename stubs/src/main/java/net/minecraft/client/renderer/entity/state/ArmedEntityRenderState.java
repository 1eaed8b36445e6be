// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.entity.state;

import javax.annotation.Nullable;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

/** The render state of a living entity that holds items: the models of what is in its hands. */
public class ArmedEntityRenderState extends LivingEntityRenderState {
    @Nullable public Identifier mainHandItem;
    @Nullable public Identifier offHandItem;

    public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver itemModelResolver, float partialTick) {
        state.mainHandItem = itemModelResolver.resolve(entity.getMainHandItem());
        state.offHandItem = itemModelResolver.resolve(entity.getOffhandItem());
    }
}
