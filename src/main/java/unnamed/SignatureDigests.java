/*
 * Collects the SHA-256 digests of a package's signing certificates as lower-case hex strings,
 * choosing the certificate source by platform level.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SignatureDigests {
    // Lower-case hex SHA-256 of each signer certificate; empty when the package carries none.
    public static Set sha256Digests(PackageInfo packageInfo) throws NoSuchAlgorithmException {
        Signature[] signatures;
        // From Android P on, signing data comes from SigningInfo, whose field is null when the
        // PackageInfo was fetched without signing data.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SigningInfo signingInfo = packageInfo.signingInfo;
            if(signingInfo == null) {
                signatures = null;
            } else if(signingInfo.hasMultipleSigners()) {
                signatures = signingInfo.getApkContentsSigners();
            } else {
                // With a single signer, the certificate history includes past certificates after
                // key rotation, so one package can yield several digests.
                signatures = signingInfo.getSigningCertificateHistory();
            }
        } else {
            // Before P, the legacy signatures field is used; it is null unless the PackageInfo was
            // requested with signatures.
            signatures = packageInfo.signatures;
        }

        Set digests = new LinkedHashSet();
        if(signatures == null) {
            return digests;
        }

        // One MessageDigest is reused, because each digest call resets it for the next
        // certificate.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        for(Signature signature : signatures) {
            StringBuilder hex = new StringBuilder();
            for(byte b : messageDigest.digest(signature.toByteArray())) {
                // Each byte becomes two lower-case hex digits: byte -85 gives (b>>4)&15 = 10 → 'a'
                // and b&15 = 11 → 'b', so "ab".
                hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }

            // Identical certificates collapse into one entry, and the LinkedHashSet keeps the
            // signers' order.
            digests.add(hex.toString());
        }

        return digests;
    }
}
