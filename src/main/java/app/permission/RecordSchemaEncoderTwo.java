/*
 * Builds a three-level ChainTarget mapOf structure when the class loads. It exposes a shared
 * encoder whose encode never returns normally and throws what ln1.e(object) yields.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class RecordSchemaEncoderTwo implements ThrowingConsumer {

  public static final RecordSchemaEncoderTwo INSTANCE = new RecordSchemaEncoderTwo();

  // Builds the nested property map when the class is loaded.
  static {
    // Read from the inside out: ChainStep(1) is innermost, and wraps tagged 2 and then 3 form the
    // outer layers.
    ColumnResolver.build(
        ColumnResolver.mapOf(ChainTarget.class,
            ColumnResolver.wrap(
                ColumnResolver.mapOf(ChainTarget.class,
                    ColumnResolver.wrap(
                        ColumnResolver.mapOf(ChainTarget.class, new ChainStep(1)),
                        2)),
                3)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw ln1.e(object);
  }
}
