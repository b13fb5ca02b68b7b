/*
 * Makes SigningInfo objects built from a parsed APK report their signers under Robolectric, where
 * the parent shadow only knows values set on it directly. Each overridden method asks the parent
 * shadow first, and reads the real object's SigningDetails only when the parent has no signers and
 * those details exist.
 */
package com.selbetra.app;

import android.content.pm.Signature;
import android.content.pm.SigningDetails;
import android.content.pm.SigningInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSigningInfo;

/**
 * Robolectric's ShadowSigningInfo answers only from values set with setSignatures(); a SigningInfo
 * that the real parser built from an APK (new SigningInfo(SigningDetails)) then reports null signers.
 * This shadow falls back to the real SigningDetails.
 */
@Implements(value = SigningInfo.class, minSdk = 28)
public class RealSigningInfoShadow extends ShadowSigningInfo {
    /**
     * Robolectric injects the shadowed instance here, so details() reads the SigningDetails of the
     * same object whose calls this shadow intercepts.
     */
    @RealObject private SigningInfo real;

    private SigningDetails details() {
        return real.getSigningDetails();
    }

    @Implementation
    @Override
    protected Signature[] getApkContentsSigners() {
        Signature[] s = super.getApkContentsSigners();
        // Signers set on the parent shadow win; with no details either, the null from the parent
        // is returned unchanged.
        return s != null || details() == null ? s : details().getSignatures();
    }

    @Implementation
    @Override
    protected Signature[] getSigningCertificateHistory() {
        Signature[] s = super.getSigningCertificateHistory();
        if (s != null || details() == null) return s;
        // Same choice as the platform: the certificate lineage when the APK has past certificates,
        // otherwise the current signers.
        return details().hasPastSigningCertificates() ? details().getPastSigningCertificates() : details().getSignatures();
    }

    @Implementation
    @Override
    protected boolean hasMultipleSigners() {
        // A signer array set on the parent shadow marks it as the source, so its answer is kept.
        if (super.getApkContentsSigners() != null || details() == null) return super.hasMultipleSigners();
        // Null signatures give false, as does a single signer.
        return details().getSignatures() != null && details().getSignatures().length > 1;
    }

    @Implementation
    @Override
    protected boolean hasPastSigningCertificates() {
        if (super.getApkContentsSigners() != null || details() == null) return super.hasPastSigningCertificates();
        return details().hasPastSigningCertificates();
    }
}
