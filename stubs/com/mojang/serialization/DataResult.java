// Stand-in for Mojang's serialization library: a decoded or encoded value, or the error that stopped it.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
	private final R result;
	private final String error;

	private DataResult(R result, String error) {
		this.result = result;
		this.error = error;
	}

	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(result, null);
	}

	public static <R> DataResult<R> error(Supplier<String> message) {
		// Calls the supplier at once; the library defers it until the message is read.
		return new DataResult<>(null, message.get());
	}

	public Optional<R> result() {
		return error == null ? Optional.of(result) : Optional.empty();
	}

	public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
		if (error != null)
			throw exceptionSupplier.apply(error);
		return result;
	}
}
