/*
 * Writes a PageMetrics value into an ObjectEncoderContext as four named fields, in the fixed order
 * durationMs, errorCode, options, pageCount. Each field has a static FieldDescriptor built once at
 * class load. encode only casts its arguments and adds each value with its descriptor.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import encoding.ThrowingConsumer;
import util.ColumnResolver;

import java.io.IOException;

public final class PageMetricsEncoder implements ThrowingConsumer {

  public static final PageMetricsEncoder INSTANCE = new PageMetricsEncoder();

  /**
   * The ChainStep numbers 1 to 4 follow the same order in which encode adds the fields.
   */
  public static final FieldDescriptor durationDescriptor =
      new FieldDescriptor("durationMs",
                ln1.l(
                        ColumnResolver.mapOf(ChainTarget.class, new ChainStep(1))));
  public static final FieldDescriptor errorCodeDescriptor =
      new FieldDescriptor("errorCode",
                ln1.l(
                        ColumnResolver.mapOf(ChainTarget.class, new ChainStep(2))));
  public static final FieldDescriptor optionsDescriptor =
      new FieldDescriptor("options",
                ln1.l(
                        ColumnResolver.mapOf(ChainTarget.class, new ChainStep(3))));
  public static final FieldDescriptor pageCountDescriptor =
      new FieldDescriptor("pageCount",
                ln1.l(
                        ColumnResolver.mapOf(ChainTarget.class, new ChainStep(4))));

  @Override
  public void encode(Object object, Object context) throws IOException {
    // Arguments of the wrong type fail here with ClassCastException before any field is added.
    PageMetrics codecInput = (PageMetrics) object;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
    objectEncoderContext.add(durationDescriptor, codecInput.durationMs);
    objectEncoderContext.add(errorCodeDescriptor, codecInput.errorCode);
    objectEncoderContext.add(optionsDescriptor, codecInput.options);
    objectEncoderContext.add(pageCountDescriptor, codecInput.pageCount);
  }
}
