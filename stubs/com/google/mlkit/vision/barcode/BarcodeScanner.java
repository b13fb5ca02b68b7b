// Stand-in for ML Kit's barcode scanner client (not served here): it keeps the options it was
// made for; it scans nothing.
package com.google.mlkit.vision.barcode;

public class BarcodeScanner {
    /**
     * This stub only keeps its options; ML Kit's BarcodeScanner is an interface that scans images
     * through process().
     */
    public final BarcodeScannerOptions options;

    public BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }
}
