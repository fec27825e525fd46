package com.google.b.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class QrWriterTest {

    private static BitMatrix write(int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        return new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, width, height, hints);
    }

    // Each pixel is set exactly where a dark module of zxing's own encoding of "hello" falls, every
    // module drawn as a multiple x multiple block from padding on; the rest stays clear.
    private static void assertDraws(ErrorCorrectionLevel level, int multiple, int padding, BitMatrix out) throws WriterException {
        ByteMatrix modules = Encoder.encode("hello", level).getMatrix();
        int end = padding + modules.getWidth() * multiple;
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                boolean inCode = x >= padding && y >= padding && x < end && y < end;
                boolean dark = inCode && modules.get((x - padding) / multiple, (y - padding) / multiple) == 1;
                assertEquals(x + "," + y, dark, out.get(x, y));
            }
        }
    }

    @Test
    public void scalesAndCentresTheCodeInTheRequestedSize() throws Exception {
        BitMatrix out = write(200, 200, null);

        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        // 21 modules and a 4-module margin on each side: 6 pixels a module, 37 pixels to the code.
        assertDraws(ErrorCorrectionLevel.L, 6, 37, out);
    }

    @Test
    public void readsErrorCorrectionAndMarginHints() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, "H");
        hints.put(EncodeHintType.MARGIN, 0);
        // No margin: 9 pixels a module, 5 pixels to the code.
        assertDraws(ErrorCorrectionLevel.H, 9, 5, write(200, 200, hints));

        // A size of 0 gives the smallest output: one pixel a module inside the margin.
        hints.put(EncodeHintType.MARGIN, "1");
        BitMatrix smallest = write(0, 0, hints);
        assertEquals(23, smallest.getWidth());
        assertDraws(ErrorCorrectionLevel.H, 1, 1, smallest);
    }

    @Test
    public void rejectsEmptyTextOtherFormatsAndNegativeSizes() {
        assertThrows(IllegalArgumentException.class,
                () -> new QRCodeWriter().encode("", BarcodeFormat.QR_CODE, 200, 200, null));
        assertThrows(IllegalArgumentException.class, () -> new QRCodeWriter().encode("hello", null, 200, 200, null));
        assertThrows(IllegalArgumentException.class, () -> write(-1, 200, null));
        assertThrows(IllegalArgumentException.class, () -> write(200, -1, null));
    }
}
