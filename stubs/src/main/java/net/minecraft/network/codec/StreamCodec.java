// Stand-in of the game (Minecraft) for this project: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
	V decode(B buffer);

	void encode(B buffer, V value);

	static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
		return new StreamCodec<>() {
			@Override
			public V decode(B buffer) {
				return decoder.apply(buffer);
			}

			@Override
			public void encode(B buffer, V value) {
				encoder.accept(buffer, value);
			}
		};
	}

	interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
	}

	static <B, C, T1, T2, T3, T4, T5, T6, T7, T8> StreamCodec<B, C> composite(
		StreamCodec<? super B, T1> c1, Function<C, T1> g1,
		StreamCodec<? super B, T2> c2, Function<C, T2> g2,
		StreamCodec<? super B, T3> c3, Function<C, T3> g3,
		StreamCodec<? super B, T4> c4, Function<C, T4> g4,
		StreamCodec<? super B, T5> c5, Function<C, T5> g5,
		StreamCodec<? super B, T6> c6, Function<C, T6> g6,
		StreamCodec<? super B, T7> c7, Function<C, T7> g7,
		StreamCodec<? super B, T8> c8, Function<C, T8> g8,
		Function8<T1, T2, T3, T4, T5, T6, T7, T8, C> factory
	) {
		return of(
			(buffer, value) -> {
				c1.encode(buffer, g1.apply(value));
				c2.encode(buffer, g2.apply(value));
				c3.encode(buffer, g3.apply(value));
				c4.encode(buffer, g4.apply(value));
				c5.encode(buffer, g5.apply(value));
				c6.encode(buffer, g6.apply(value));
				c7.encode(buffer, g7.apply(value));
				c8.encode(buffer, g8.apply(value));
			},
			buffer -> factory.apply(c1.decode(buffer), c2.decode(buffer), c3.decode(buffer), c4.decode(buffer),
				c5.decode(buffer), c6.decode(buffer), c7.decode(buffer), c8.decode(buffer))
		);
	}
}
