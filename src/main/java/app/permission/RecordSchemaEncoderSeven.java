/*
 * Builds a two-level ChainTarget mapOf structure when the class loads. It exposes a shared encoder
 * whose encode throws what ln1.e(object) yields.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class RecordSchemaEncoderSeven implements ThrowingConsumer {

  public static final RecordSchemaEncoderSeven INSTANCE = new RecordSchemaEncoderSeven();

  // Builds the nested property map when the class is loaded.
  static {
    // ChainStep(1) sits in the inner mapOf, which wrap tags with 2.
    ColumnResolver.build(
        ColumnResolver.mapOf(ChainTarget.class,
            ColumnResolver.wrap(
                ColumnResolver.mapOf(ChainTarget.class, new ChainStep(1)),
                2)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw ln1.e(object);
  }
}
