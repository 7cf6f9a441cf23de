/*
 * Describes the server-to-client packet that carries a single damage number. It holds the target
 * entity id, the dimension, a world position, the damage amount, a display style identifier and a
 * random seed.
 */
package com.cynovo.damage;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * The world coordinates are the popup's spawn point, already computed by the sender. They are not
 * the target's position.
 */
public record DamageNumberPayload(
        int targetEntityId,
        Identifier dimensionId,
        double worldX,
        double worldY,
        double worldZ,
        double displayedDamage,
        Identifier displayStyleId,
        long randomSeed
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<DamageNumberPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("sundae_combat", "damage_number"));

    /**
     * Writes the fields in declaration order and reads them back in the same order. The entity id
     * is a VarInt, the two identifiers use the identifier codec, and the coordinates and damage
     * are doubles. Adding or reordering a field means changing both the list and the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DamageNumberPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, DamageNumberPayload::targetEntityId,
                    Identifier.STREAM_CODEC, DamageNumberPayload::dimensionId,
                    ByteBufCodecs.DOUBLE, DamageNumberPayload::worldX,
                    ByteBufCodecs.DOUBLE, DamageNumberPayload::worldY,
                    ByteBufCodecs.DOUBLE, DamageNumberPayload::worldZ,
                    ByteBufCodecs.DOUBLE, DamageNumberPayload::displayedDamage,
                    Identifier.STREAM_CODEC, DamageNumberPayload::displayStyleId,
                    ByteBufCodecs.LONG, DamageNumberPayload::randomSeed,
                    DamageNumberPayload::new
            );

    /**
     * Registers the payload as clientbound in the play phase. This must run before any send, or
     * the sender's canSend check will refuse it.
     */
    public static void register() {
        PayloadTypeRegistry.clientboundPlay().register(TYPE, CODEC);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
