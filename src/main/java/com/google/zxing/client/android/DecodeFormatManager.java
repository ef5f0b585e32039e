/*
 * Defines the fixed groups of barcode formats. DecodeThread combines these groups, according to
 * the DecodeSettings flags, into the POSSIBLE_FORMATS decode hint.
 */
package com.google.zxing.client.android;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Groups of barcode formats used to build the decode hints.
 *
 */
final class DecodeFormatManager {

    private static final Pattern splitPattern = Pattern.compile(",");

    static final Set<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);

    static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);

    static final Set<BarcodeFormat> AZTEC_FORMATS = EnumSet.of(BarcodeFormat.AZTEC);

    static final Set<BarcodeFormat> PDF417_FORMATS = EnumSet.of(BarcodeFormat.PDF_417);

    /**
     * The retail 1D formats, assigned in the static block below. This group is kept separate from
     * the industrial 1D set so the two can be switched on independently.
     */
    static final Set<BarcodeFormat> ONE_D_FORMATS;

    static {
        ONE_D_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8,
                BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED);
    }

    static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = EnumSet.of(BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128,
            BarcodeFormat.ITF,
            BarcodeFormat.CODABAR);

    /**
     * The union of the retail and industrial 1D formats. It is copied first and then extended in
     * the static block below, which runs after both source sets are initialized.
     */
    private static final Set<BarcodeFormat> ALL_ONE_D_FORMATS = EnumSet.copyOf(ONE_D_FORMATS);

    static {
        ALL_ONE_D_FORMATS.addAll(INDUSTRIAL_FORMATS);
    }

}
