// Stand-in for ML Kit's barcode scanner options (not served here): type only.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
}
