/*
 * Builds a four-level ChainTarget mapOf structure when the class loads. It exposes a shared
 * encoder whose encode never returns normally and throws what ln1.e(object) yields.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class RecordSchemaEncoderFive implements ThrowingConsumer {

  public static final RecordSchemaEncoderFive INSTANCE = new RecordSchemaEncoderFive();

  // Builds the nested property map when the class is loaded.
  static {
    // Read from the inside out: ChainStep(1) sits in the innermost mapOf, then wraps tagged 2, 3
    // and 4 add the outer layers.
    ColumnResolver.build(
        ColumnResolver.mapOf(ChainTarget.class,
            ColumnResolver.wrap(
                ColumnResolver.mapOf(ChainTarget.class,
                    ColumnResolver.wrap(
                        ColumnResolver.mapOf(ChainTarget.class,
                            ColumnResolver.wrap(
                                ColumnResolver.mapOf(ChainTarget.class, new ChainStep(1)),
                                2)),
                        3)),
                4)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw ln1.e(object);
  }
}
