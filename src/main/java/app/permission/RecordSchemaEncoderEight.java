/*
 * Builds, when the class loads, a single ChainTarget-keyed mapOf layer holding ChainStep(1) with
 * no wrapping. It exposes one shared encoder whose encode throws what ln1.e(object) yields.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class RecordSchemaEncoderEight implements ThrowingConsumer {

  public static final RecordSchemaEncoderEight INSTANCE = new RecordSchemaEncoderEight();

  // Builds the property map when the class is loaded.
  static {
    ColumnResolver.build(
        ColumnResolver.mapOf(ChainTarget.class, new ChainStep(1)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw ln1.e(object);
  }
}
