/*
 * Renders an access token as a square QR code bitmap, white-on-black for ambient mode or
 * black-on-white otherwise. ZXing encodes the token into a bit matrix sized from a 250-unit base
 * times the given scale. Each set bit becomes a foreground ARGB pixel in a row-major array, which
 * is copied into the bitmap. An encoding failure is logged and returns null.
 */
package com.selraro.android.bellywear;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public abstract class QRCodeGenerator {

    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    private static final float QRCODE_SIZE = 250;

    private static final String TAG = QRCodeGenerator.class.getSimpleName();

    public static Bitmap encodeAccessTokenAsBitmap(float scale, String userAccessToken, boolean isAmbient) {

        // E.g. scale 1.5 gives 375 pixels; the cast drops any fraction.
        int desiredSize = (int) (QRCODE_SIZE * scale);
        try {
            Hashtable<EncodeHintType, Object> hintMap = new Hashtable<>();
            // A margin of 0 leaves out the quiet zone, so the code fills the whole bitmap.
            hintMap.put(EncodeHintType.MARGIN, 0);

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(userAccessToken,
                    BarcodeFormat.QR_CODE, desiredSize, desiredSize, hintMap);

            // The dimensions are read back from the matrix instead of being taken as desiredSize.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Row-major layout: pixel (x, y) goes to y * width + x, which matches setPixels
                // with a stride of width.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    if (isAmbient) {
                        pixels[offset + x] = (bitMatrix.get(x, y) ? WHITE : BLACK);
                    } else {
                        pixels[offset + x] = (bitMatrix.get(x, y) ? BLACK : WHITE);
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            Log.e(TAG, "Exception generating user QRCode", e);
            return null;
        }
    }
}
