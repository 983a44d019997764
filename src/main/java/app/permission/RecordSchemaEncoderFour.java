/*
 * Builds a seven-level ChainTarget mapOf structure when the class loads. It exposes a shared
 * encoder whose encode never returns normally and throws what ln1.e(object) yields.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class RecordSchemaEncoderFour implements ThrowingConsumer {

  public static final RecordSchemaEncoderFour INSTANCE = new RecordSchemaEncoderFour();

  // Builds the nested property map when the class is loaded.
  static {
    // Read from the inside out: ChainStep(1) sits in the innermost mapOf, and wraps tagged 2
    // through 7 add one layer each. That gives seven mapOf layers, with 7 on the outside.
    ColumnResolver.build(
        ColumnResolver.mapOf(ChainTarget.class,
            ColumnResolver.wrap(
                ColumnResolver.mapOf(ChainTarget.class,
                    ColumnResolver.wrap(
                        ColumnResolver.mapOf(ChainTarget.class,
                            ColumnResolver.wrap(
                                ColumnResolver.mapOf(ChainTarget.class,
                                    ColumnResolver.wrap(
                                        ColumnResolver.mapOf(ChainTarget.class,
                                            ColumnResolver.wrap(
                                                ColumnResolver.mapOf(ChainTarget.class,
                                                    ColumnResolver.wrap(
                                                        ColumnResolver.mapOf(ChainTarget.class, new ChainStep(1)),
                                                        2)),
                                                3)),
                                        4)),
                                5)),
                        6)),
                7)));
  }

  @Override
  public void encode(Object object, Object context) {
    // The object is never cast or read, and the context argument is ignored.
    throw ln1.e(object);
  }
}
