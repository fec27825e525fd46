package com.google.b.f.b;

import com.google.b.c_2;
import com.google.b.h;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for zxing's QR Encoder under its recovered name: hands the contents, level and hints on
 * to zxing's Encoder and wraps the module matrix it builds.
 */
public final class c {
    public static f a(String contents, com.google.b.f.a.a level, Map<c_2, ?> hints) throws h {
        Map<EncodeHintType, Object> zxingHints = new EnumMap<>(EncodeHintType.class);
        if (hints != null) {
            for (Map.Entry<c_2, ?> hint : hints.entrySet()) {
                zxingHints.put(EncodeHintType.valueOf(hint.getKey().name()), hint.getValue());
            }
        }
        try {
            f code = new f();
            code.e = new b(Encoder.encode(contents, ErrorCorrectionLevel.valueOf(level.name()), zxingHints).getMatrix());
            return code;
        } catch (WriterException e) {
            throw new h(e);
        }
    }
}
