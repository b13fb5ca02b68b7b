// Stand-in for ML Kit's barcode scanning entry point (not served here): makes a scanner client
// for the given options, or for default options.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new BarcodeScanner(new BarcodeScannerOptions());
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
