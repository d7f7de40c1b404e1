/*
 * A network payload holding an entity id and three strings, sent under a fixed type id and written
 * to the buffer by a composite codec.
 */
package net.mcreator.mobbattlemod.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record C2SMobEditPacket(int entityId, String action, String value, String itemTag) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<C2SMobEditPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("mob_battle_mod", "mob_edit"));
    /**
     * Wire order is the int id, then action, value and itemTag as UTF-8 strings; decoding reads
     * that same order into the constructor, so both ends must agree on it.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SMobEditPacket> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.INT, C2SMobEditPacket::entityId,
        ByteBufCodecs.STRING_UTF8, C2SMobEditPacket::action,
        ByteBufCodecs.STRING_UTF8, C2SMobEditPacket::value,
        ByteBufCodecs.STRING_UTF8, C2SMobEditPacket::itemTag,
        C2SMobEditPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
