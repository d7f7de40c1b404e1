// Stand-in for the game's ServerboundCustomPayloadPacket: a custom payload sent from the client to the server.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ServerboundCustomPayloadPacket(CustomPacketPayload payload) {
}
