// Stand-in for the game's ClientPacketListener: sends a payload through its registered codec to the server's handler.
package net.minecraft.client.multiplayer;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
	private final ServerPlayer serverPlayer;

	public ClientPacketListener(ServerPlayer serverPlayer) {
		this.serverPlayer = serverPlayer;
	}

	public void send(ServerboundCustomPayloadPacket packet) {
		PayloadRegistrar.Registration<?> registration = PayloadRegistrar.TO_SERVER.get(packet.payload().type().id());
		if (registration == null)
			throw new IllegalStateException("Unknown custom payload " + packet.payload().type().id());
		deliver(registration, packet.payload());
	}

	@SuppressWarnings("unchecked")
	private <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
		// The payload round-trips through one buffer here instead of going over the network.
		FriendlyByteBuf buffer = new FriendlyByteBuf();
		registration.codec().encode(buffer, (T) payload);
		T received = registration.codec().decode(buffer);
		registration.handler().handle(received, new IPayloadContext() {
			@Override
			public Player player() {
				return serverPlayer;
			}

			@Override
			public CompletableFuture<Void> enqueueWork(Runnable task) {
				// Runs the task at once; NeoForge's context schedules it on the main thread.
				task.run();
				return CompletableFuture.completedFuture(null);
			}
		});
	}
}
