package com.google.b.f;

import com.google.b.b.b;
import com.google.b.c_2;
import com.google.b.f.a.a;
import com.google.b.f.b.c;
import com.google.b.f.b.f;
import com.google.b.g;
import com.google.b.h;

import java.util.Map;

public final class a_2 implements g {
    @Override
    public final b a(String contents, com.google.b.a_2 format, int width, int height, Map<c_2, ?> hints) throws h {
        // Rejects empty contents, any format but QR_CODE, and negative sizes. A size of 0 is
        // allowed and gives the smallest output.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != com.google.b.a_2.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(String.valueOf(format)));
        } else if (width >= 0 && height >= 0) {
            // Defaults are level L and a 4-module margin. Hint values are read through toString,
            // so an unknown level name or a non-numeric margin throws.
            a errorCorrection = a.L;
            int margin = 4;
            if (hints != null) {
                if (hints.containsKey(c_2.ERROR_CORRECTION)) {
                    errorCorrection = a.valueOf(hints.get(c_2.ERROR_CORRECTION).toString());
                }
                if (hints.containsKey(c_2.MARGIN)) {
                    margin = Integer.parseInt(hints.get(c_2.MARGIN).toString());
                }
            }
            f code = c.a(contents, errorCorrection, hints);
            com.google.b.f.b.b input = code.e;
            if (input == null) {
                throw new IllegalStateException();
            }
            int inputWidth = input.b;
            int inputHeight = input.c;
            // The margin applies on both sides, so margin 4 adds 8 modules per axis.
            int quietZone = margin << 1;
            int qrWidth = inputWidth + quietZone;
            int qrHeight = quietZone + inputHeight;
            int outputWidth = Math.max(width, qrWidth);
            int outputHeight = Math.max(height, qrHeight);
            // Scale each module by the same factor and centre the code in the output
            int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
            // With 21 modules, margin 4 and width 200: qrWidth 29, multiple 6, leftPadding (200 -
            // 126) / 2 = 37.
            int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
            int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
            b output = new b(outputWidth, outputHeight);
            int inputY = 0;
            int outputY = topPadding;
            while (inputY < inputHeight) {
                int outputX = leftPadding;
                int inputX = 0;
                while (inputX < inputWidth) {
                    // Only modules equal to 1 are drawn, each as a multiple-by-multiple block.
                    if (input.a(inputX, inputY) == (byte) 1) {
                        output.a(outputX, outputY, multiple, multiple);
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
