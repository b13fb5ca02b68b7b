/*
 * Converts Surface rotation constants to degrees and combines two rotations into a relative image
 * rotation.
 */
package unnamed;

import android.view.Surface;

public final class RotationUtil {
    public static int surfaceRotationToDegrees(int rotation) {
        switch(rotation) {
            case Surface.ROTATION_0: {
                return 0;
            }
            case Surface.ROTATION_90: {
                return 90;
            }
            case Surface.ROTATION_180: {
                return 180;
            }
            case Surface.ROTATION_270: {
                return 270;
            }
        }

        // Any value other than the four Surface constants is rejected rather than mapped to a
        // default.
        throw new IllegalArgumentException("Unsupported surface rotation: " + rotation);
    }

    // Rotation that turns an image from the source orientation into the destination's.
    public static int getRelativeImageRotation(int destRotationDegrees, int sourceRotationDegrees, boolean oppositeFacing) {
        if(oppositeFacing) {
            // Adding 360 keeps the result non-negative for inputs in 0–359, because Java's % keeps
            // the dividend's sign. Source 90 and destination 270 give (90-270+360)%360 = 180.
            return (sourceRotationDegrees - destRotationDegrees + 360) % 360;
        }

        // Same-facing rotations add: source 90 and destination 270 give 360 % 360 = 0.
        return (sourceRotationDegrees + destRotationDegrees) % 360;
    }
}
