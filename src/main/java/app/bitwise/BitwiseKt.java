/*
 * Private inline-only helpers for and, or, xor and inversion on short and byte values. Java
 * promotes both operands to int, so each helper computes in int and casts back, keeping only the
 * low 16 or 8 bits.
 */
package app.bitwise;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class BitwiseKt {
  @InlineOnly
  @SinceKotlin(version = "1.1")
  private static final short andShort(short $this$and, short other) {
    return (short)($this$and & other);
  }

  @InlineOnly
  @SinceKotlin(version = "1.1")
  private static final byte andByte(byte $this$and, byte other) {
    return (byte)($this$and & other);
  }

  @InlineOnly
  @SinceKotlin(version = "1.1")
  private static final short orShort(short $this$or, short other) {
    return (short)($this$or | other);
  }

  @InlineOnly
  @SinceKotlin(version = "1.1")
  private static final byte orByte(byte $this$or, byte other) {
    return (byte)($this$or | other);
  }

  @InlineOnly
  @SinceKotlin(version = "1.1")
  private static final short xorShort(short $this$xor, short other) {
    return (short)($this$xor ^ other);
  }

  @InlineOnly
  @SinceKotlin(version = "1.1")
  private static final byte xorByte(byte $this$xor, byte other) {
    return (byte)($this$xor ^ other);
  }

  @InlineOnly
  @SinceKotlin(version = "1.1")
  private static final short invShort(short $this$inv) {
    return (short)(~$this$inv);
  }

  @InlineOnly
  @SinceKotlin(version = "1.1")
  private static final byte invByte(byte $this$inv) {
    // Example: invByte((byte) 0x0F) inverts the int 15 to -16, and the cast keeps the byte 0xF0,
    // which is -16.
    return (byte)(~$this$inv);
  }
}
