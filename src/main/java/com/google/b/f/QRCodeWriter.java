/*
 * Renders text as a QR code bitmap. It validates the input, reads optional error-correction and
 * margin hints, and asks the ZXing Encoder for the module matrix. It then scales that matrix by a
 * whole-number factor and centres it in a BitMatrix at least as large as the requested size.
 */
package com.google.b.f;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class QRCodeWriter implements Writer {
    @Override
    public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // Delegates with no hints, so error correction L and a four-module margin apply.
        return encode(contents, format, width, height, null);
    }

    @Override
    public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        } else if (width >= 0 && height >= 0) {
            ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.L;
            int margin = 4;
            if (hints != null) {
                if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                    // The hint may be the enum or its name; an unrecognised name makes valueOf
                    // throw IllegalArgumentException.
                    errorCorrection = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
                }
                if (hints.containsKey(EncodeHintType.MARGIN)) {
                    // The margin is read through toString, so a non-numeric value throws
                    // NumberFormatException.
                    margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
                }
            }
            QRCode code = Encoder.encode(contents, errorCorrection, hints);
            ByteMatrix input = code.getMatrix();
            if (input == null) {
                throw new IllegalStateException();
            }
            int inputWidth = input.getWidth();
            int inputHeight = input.getHeight();
            // The margin lies on both sides, hence it is doubled.
            int quietZone = margin << 1;
            int qrWidth = inputWidth + quietZone;
            int qrHeight = quietZone + inputHeight;
            int outputWidth = Math.max(width, qrWidth);
            int outputHeight = Math.max(height, qrHeight);
            // Scale each module by the same factor and centre the code in the output
            int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
            int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
            int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
            BitMatrix output = new BitMatrix(outputWidth, outputHeight);
            int inputY = 0;
            int outputY = topPadding;
            while (inputY < inputHeight) {
                int outputX = leftPadding;
                int inputX = 0;
                while (inputX < inputWidth) {
                    // Each dark module becomes a multiple-by-multiple square; light modules stay
                    // unset, since a new BitMatrix starts clear.
                    if (input.get(inputX, inputY) == 1) {
                        output.setRegion(outputX, outputY, multiple, multiple);
                    }
                    inputX++;
                    outputX += multiple;
                }
                inputY++;
                outputY += multiple;
            }
            return output;
        } else {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
        }
    }
}
