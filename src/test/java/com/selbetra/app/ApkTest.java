/*
 * Robolectric tests for MainActivity's inspectApk and installApk method calls. Each test copies
 * prepared APKs from the directory named by the apkDir system property into the activity's cache
 * and optionally gives the installed package a fake signer. It then checks the returned map or
 * error code and any started activity. The signer's certificate is read from a keystore so that
 * expected digests can be computed independently.
 */
package com.selbetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ApkReadShadow.class, RealSigningInfoShadow.class})
public class ApkTest {
	// Read at class load; if the apkDir property is missing, new File(null) throws and every test
	// in the class fails.
	private static final File APK_DIR = new File(System.getProperty("apkDir"));
	private MainActivity activity;
	private byte[] certificate;

	// Clearing FileProvider's static sCache makes the next Uri lookup rebuild its roots from this
	// test's new cache directory.
	@Before
	public void setUp() throws Exception {
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		// The password and alias must match those used to create the keystore; getEncoded yields
		// the certificate bytes that the platform also digests.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the signer of update-signed.apk, read from the key that signed it
		KeyStore keys = KeyStore.getInstance(new File(APK_DIR, "throwaway.jks"), "android".toCharArray());
		certificate = keys.getCertificate("throwaway").getEncoded();
	}

	private String download(String apk) throws Exception {
		File copy = new File(activity.getCacheDir(), apk);
		// Files.copy refuses an existing target, so each file name can be downloaded only once per
		// test; tests that call several times reuse one path.
		Files.copy(new File(APK_DIR, apk).toPath(), copy.toPath());
		return copy.getAbsolutePath();
	}

	private void signInstalledApp(byte[] signer) {
		SigningInfo signingInfo = new SigningInfo();
		((ShadowSigningInfo) Shadow.extract(signingInfo)).setSignatures(new Signature[] {new Signature(signer)});
		// Overwrites the installed package's signingInfo with a single signature, deciding whether
		// inspectApk and installApk see a match.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.selbetra.app").signingInfo = signingInfo;
	}

	private RecordedResult call(String method, String path, Object versionCode) throws Exception {
		Map<String, Object> arguments = new HashMap<>();
		arguments.put("path", path);
		arguments.put("packageName", "com.selbetra.app");
		// versionCode is null for inspectApk and an Integer for installApk, where it must match
		// the archive's version.
		arguments.put("versionCode", versionCode);
		return MainActivityTest.call(activity, method, arguments);
	}

	@Test
	public void inspectApkReportsTheArchiveAndTheInstalledApp() throws Exception {
		String apk = download("update-signed.apk");
		// No signer has been set for the installed app yet, so the signature match below is false.
		RecordedResult unsignedInstall = call("inspectApk", apk, null);
		assertEquals("com.selbetra.app", unsignedInstall.get("packageName"));
		assertEquals(2L, unsignedInstall.get("versionCode"));
		assertEquals("2.0", unsignedInstall.get("versionName"));
		// HexFormat produces lower-case hex, the same form SignatureDigests builds, so the strings
		// compare equal.
		String sha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(certificate));
		assertEquals(List.of(sha256), unsignedInstall.get("signatureSha256"));
		assertEquals("com.selbetra.app", unsignedInstall.get("installedPackageName"));
		// The archive reports version 2 while the installed app reports 1, so the two sources are
		// read separately.
		assertEquals(1L, unsignedInstall.get("installedVersionCode"));
		assertEquals(false, unsignedInstall.get("signatureMatchesInstalled"));

		// An arbitrary three-byte signer must not match, while the real certificate must.
		signInstalledApp(new byte[] {1, 2, 3});
		assertEquals(false, call("inspectApk", apk, null).get("signatureMatchesInstalled"));
		signInstalledApp(certificate);
		assertEquals(true, call("inspectApk", apk, null).get("signatureMatchesInstalled"));
	}

	@Test
	public void inspectApkRefusesWhatItCannotRead() throws Exception {
		// A missing path argument and a path to a file that does not exist both give invalid_path.
		assertEquals("invalid_path", MainActivityTest.call(activity, "inspectApk", Collections.emptyMap()).errorCode);
		assertEquals("invalid_path", call("inspectApk", new File(activity.getCacheDir(), "gone.apk").getPath(), null).errorCode);
		// A one-byte file named .apk exists but can't be parsed, giving invalid_apk.
		File text = Files.write(new File(activity.getCacheDir(), "notes.apk").toPath(), new byte[] {1}).toFile();
		assertEquals("invalid_apk", call("inspectApk", text.getPath(), null).errorCode);
		// the platform's archive parser refuses an APK without signers before unsigned_apk is reached
		assertEquals("invalid_apk", call("inspectApk", download("update-unsigned.apk"), null).errorCode);
	}

	@Test
	public void installApkStartsTheInstallerForAMatchingUpdate() throws Exception {
		// Success requires three things: a matching signer, permission to request installs, and an
		// activity that views the APK MIME type.
		signInstalledApp(certificate);
		shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
		MainActivityTest.addViewer(activity, "application/vnd.android.package-archive");
		assertEquals("started", call("installApk", download("update-signed.apk"), 2).get("status"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		// The Uri uses the ".fileprovider" authority and the cache root, as MediaUriFactory builds
		// it.
		assertEquals(Uri.parse("content://com.selbetra.app.fileprovider/cache/update-signed.apk"), started.getData());
		// Masking keeps the check about the read-grant flag only, whatever other flags the intent
		// carries.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
	}

	@Test
	public void installApkRefusesInTheCodesOrder() throws Exception {
		String apk = download("update-signed.apk");
		signInstalledApp(certificate);
		// Version 3 does not match the archive's 2, and invalid_archive comes back before the
		// missing install permission is reported.
		assertEquals("invalid_archive", call("installApk", apk, 3).get("status"));
		assertEquals("permission_required", call("installApk", apk, 2).get("status"));
		shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
		// With permission granted but no viewer registered, the result is unavailable.
		assertEquals("unavailable", call("installApk", apk, 2).get("status"));
		signInstalledApp(new byte[] {1, 2, 3});
		// A mismatched signer now yields signature_mismatch rather than unavailable, so the
		// signature check runs before the viewer lookup.
		assertEquals("signature_mismatch", call("installApk", apk, 2).get("status"));
		// None of the refused calls started an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
