/*
 * Color helpers on packed ARGB ints: alpha compositing of two colors, replacing a color's alpha,
 * and converting CIE XYZ values to sRGB. blendColors computes the output alpha once and passes it
 * to blendChannel for each of red, green and blue. All arithmetic is integer, so results truncate
 * toward zero.
 */
package util.graphics;

import android.graphics.Color;

import logging.AppLog;

//Static methods to provide convenient Color operations
public abstract class ColorUtils {

    public static final ThreadLocal threadCache = new ThreadLocal<>();

        /**
         * Composites {@code destination} over {@code sourceIn}.
         *
         * @param destination The color drawn on top
         * @param sourceIn The color underneath
         *
         * @return The composited color
         */
        public static int blendColors(int destination, int sourceIn) {

            int sourceAlpha = Color.alpha(sourceIn);
            // Integer division truncates here: two colors at alpha 128 give 255 - 127*127/255 =
            // 255 - 63 = 192, and an opaque color on either side gives 255.
            int destinationAlpha = Color.alpha(destination);
            // alphaOut = 255-(255-alphaDestination)*(255-alphaSource)/255;
            int outAlpha = 255 - (255 - destinationAlpha) * (255 - sourceAlpha) / 255;
            int outColorRed = blendChannel(Color.red(destination), destinationAlpha,
                    Color.red(sourceIn), sourceAlpha, outAlpha);
            int outColorGreen = blendChannel(Color.green(destination), destinationAlpha,
                    Color.green(sourceIn), sourceAlpha, outAlpha);
            int outColorBlue = blendChannel(Color.blue(destination), destinationAlpha,
                    Color.blue(sourceIn), sourceAlpha, outAlpha);

            return Color.argb(outAlpha, outColorRed, outColorGreen, outColorBlue);
        }

    public static int blendChannel(int destinationColor, int destinationAlpha,
                                    int sourceColor, int sourceAlpha, int outAlpha) {
        if (outAlpha == 0)
            return 0;
        // Weights the top channel by its alpha, and the underneath channel by its alpha times the
        // top's transparency, then normalizes by outAlpha. For example, an opaque top red of 255
        // gives 255*255*255/(255*255) = 255. The zero check prevents division by zero when both
        // inputs are fully transparent.
        return (destinationColor * (0xFF * destinationAlpha) +
                (0xFF - destinationAlpha) * (sourceAlpha * sourceColor)) / (0xFF * outAlpha);
    }

        public static int withAlpha(int color, int alpha) {
            // An out-of-range alpha is logged and returns 0, transparent black, instead of
            // throwing.
            if (alpha < 0 || alpha > 255) {
                AppLog.report("alpha must be between 0 and 255.");
                return 0;
            }
            // Keeps the RGB bytes and replaces the top byte, so withAlpha(0xFF112233, 128) gives
            // 0x80112233.
            return (color & 0x00ffffff) | (alpha << 24);
        }

        /** Converts XYZ color values to an RGB color int. */
        public static int xyzToRgb(double x, double y, double z) {
            // convert values to r g b
            double r, g, b;
            double varX = x;
            double varY = y;
            double varZ = z;
            {

                // Standard XYZ-to-linear-sRGB matrix for the D65 white point; inputs are expected
                // on a 0-100 scale, which the division below brings to 0-1.
                r = varX * 3.2406 + varY * -1.5372 + varZ * -0.4986;
                g = varX * -0.9689 + varY * 1.8758 + varZ * 0.0415;
                b = varX * 0.0557 + varY * -0.2040 + varZ * 1.0570;
            }
            // divide by 100
            {

                r = r / 100;
                g = g / 100;
                b = b / 100;
            }
            // gamma correct
            {

                // sRGB transfer function: a linear segment at or below 0.0031308, otherwise a
                // 1/2.4 power curve.
                r = (r > 0.0031308) ? 1.055 * Math.pow(r, 1 / 2.4) - 0.055 : 12.92 * r;
                g = (g > 0.0031308) ? 1.055 * Math.pow(g, 1 / 2.4) - 0.055 : 12.92 * g;
                b = (b > 0.0031308) ? 1.055 * Math.pow(b, 1 / 2.4) - 0.055 : 12.92 * b;
            }

            // convert to 0-255
            {

                r = r * 255;
                r = (int) Math.round(r);
                // Clamps to 0-255, because out-of-gamut XYZ input can produce negative or
                // over-range channels.
                r = (r < 0) ? 0 : Math.min(r, 255);

                g = g * 255;
                g = (int) Math.round(g);
                g = (g < 0) ? 0 : Math.min(g, 255);

                b = b * 255;
                b = (int) Math.round(b);
                b = (b < 0) ? 0 : Math.min(b, 255);
            }

            return Color.rgb((int) r, (int) g, (int) b);

        }

}
