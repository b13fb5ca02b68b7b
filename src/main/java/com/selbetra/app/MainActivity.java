/*
 * Serves method calls arriving through the Flutter host. It opens images or videos in another app,
 * reads and installs APK files, opens the unknown-sources settings screen, and saves media to the
 * device gallery. Almost every outcome goes back through the call's result as a map with "status"
 * and "message"; inspectApk alone uses result.error codes. APK inspection and installation compare
 * the archive's SHA-256 signer digests with those of this app's own installed package. Before
 * Android Q a save may first need the storage permission, and in that case the request waits in
 * pendingSaveRequest until onRequestPermissionsResult picks it up again.
 */
package com.selbetra.app;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.CollectionsExt;
import unnamed.Failures;
import unnamed.FileExtensions;
import unnamed.FlutterHostActivity;
import unnamed.KeyValue;
import unnamed.MapFactory;
import unnamed.MediaUriFactory;
import unnamed.MethodInvocation;
import unnamed.MethodResult;
import unnamed.MimeTypeResolver;
import unnamed.ObjectEquality;
import unnamed.PendingMediaSave;
import unnamed.SignatureDigests;
import unnamed.StreamCopier;
import unnamed.StringHelpers;
import unnamed.StringPrefixes;

public final class MainActivity extends FlutterHostActivity {
	public static final int STABLE = 0;

	/**
	 * Ties the permission request in saveMedia to its callback; onRequestPermissionsResult ignores
	 * every other request code.
	 */
	private static final int WRITE_STORAGE_PERMISSION_REQUEST_CODE = 7011;

	/**
	 * Holds the file and result of the one save that is waiting on the storage permission dialog.
	 * While this is non-null, a second save that also needs the permission is answered "busy" and
	 * is not queued.
	 */
	public PendingMediaSave pendingSaveRequest;

	@Override
	public void onMethodCall(MethodInvocation call, MethodResult result) throws Exception {
		// Method names that are not listed here get notImplemented. openUnknownSourcesSettings
		// replies with a plain boolean, not a status map.
		switch (call.method) {
			case "openMedia":
				openMedia(call, result);
				break;
			case "inspectApk":
				inspectApk(call, result);
				break;
			case "installApk":
				installApk(call, result);
				break;
			case "openUnknownSourcesSettings":
				result.success(openUnknownSourcesSettings());
				break;
			case "saveMedia":
				saveMedia(call, result);
				break;
			default:
				result.notImplemented();
		}
	}

	/**
	 * When resolveMediaFile returns null it has already answered the result, so returning here is
	 * enough.
	 */
	public final void openMedia(MethodInvocation call, MethodResult result) {
		File file = resolveMediaFile(call, result);
		if (file == null) {
			return;
		}
		String mimeType = MimeTypeResolver.mimeTypeOf(file);
		// Only MIME types starting with "image/" or "video/" go on to build an intent; anything
		// else is answered "unavailable" at once.
		if (!StringPrefixes.startsWith(mimeType, "image/", false)) {
			if (!StringPrefixes.startsWith(mimeType, "video/", false)) {
				result.success(MapFactory.mapOf(new KeyValue("status", "unavailable"), new KeyValue("message", "不支持此媒体格式")));
				return;
			}
		}
		Uri uri;
		try {
			// If the URI cannot be built, the reply is "failed" with the exception's message, or a
			// default text when that message is null.
			uri = MediaUriFactory.uriFor(this, file);
		} catch (Exception e) {
			result.success(MapFactory.mapOf(new KeyValue("status", "failed"), new KeyValue("message", e.getMessage() != null ? e.getMessage() : "无法读取媒体文件")));
			return;
		}
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(uri, mimeType);
		// The raw-URI ClipData goes with FLAG_GRANT_READ_URI_PERMISSION, so the viewer gets read
		// access to the URI through the clip as well as through the data field.
		intent.setClipData(ClipData.newRawUri(file.getName(), uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The resolve check lets "no app can open this" come back as "unavailable", kept apart
		// from a launch that throws, which comes back as "failed".
		if (intent.resolveActivity(getPackageManager()) == null) {
			result.success(MapFactory.mapOf(new KeyValue("status", "unavailable"), new KeyValue("message", "系统没有可打开此媒体的应用")));
			return;
		}
		try {
			startActivity(intent);
			result.success(MapFactory.mapOf(new KeyValue("status", "started"), new KeyValue("message", "已打开媒体")));
		} catch (Exception e) {
			result.success(MapFactory.mapOf(new KeyValue("status", "failed"), new KeyValue("message", e.getMessage() != null ? e.getMessage() : "无法打开媒体")));
		}
	}

	public final void inspectApk(MethodInvocation call, MethodResult result) throws IOException, NoSuchAlgorithmException {
		String path = (String) call.argument("path");
		if (path != null) {
			if (!StringHelpers.isBlank(path)) {
				File file = new File(path);
				if (file.isFile()) {
					String absolutePath = file.getAbsolutePath();
					// PackageManager returns null for a file it cannot parse as a package; that
					// case and a blank package name both end in invalid_apk.
					PackageInfo archivePackageInfo = getArchivePackageInfo(absolutePath);
					if (archivePackageInfo != null) {
						String packageName = archivePackageInfo.packageName;
						if (packageName != null && !StringHelpers.isBlank(packageName)) {
							// An archive with no signer digests is rejected with unsigned_apk
							// before any installed-package lookup.
							Set archiveDigests = SignatureDigests.sha256Digests(archivePackageInfo);
							if (archiveDigests.isEmpty()) {
								result.error("unsigned_apk", "APK 未包含有效签名", null);
								return;
							}
							// Looks up this app's own package, so the installed fields describe
							// the running app and not a package found by the archive's name.
							PackageInfo installedPackageInfo = getInstalledPackageInfo();
							Set installedDigests = SignatureDigests.sha256Digests(installedPackageInfo);
							KeyValue[] pairs = new KeyValue[7];
							pairs[0] = new KeyValue("packageName", archivePackageInfo.packageName);
							// On P and later the long version code also includes the major part;
							// older devices only have the int versionCode.
							long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? archivePackageInfo.getLongVersionCode() : archivePackageInfo.versionCode;
							pairs[1] = new KeyValue("versionCode", versionCode);
							String versionName = archivePackageInfo.versionName;
							if (versionName == null) {
								versionName = "";
							}
							pairs[2] = new KeyValue("versionName", versionName);
							List digestList = CollectionsExt.toList(archiveDigests);
							pairs[3] = new KeyValue("signatureSha256", digestList);
							pairs[4] = new KeyValue("installedPackageName", installedPackageInfo.packageName);
							long installedVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? installedPackageInfo.getLongVersionCode() : installedPackageInfo.versionCode;
							pairs[5] = new KeyValue("installedVersionCode", installedVersionCode);
							// Set equality ignores order, but every digest has to match: an
							// archive signed {A, B} against an installed {A} gives false. An empty
							// installed set is never reported as a match.
							boolean matches = !installedDigests.isEmpty() && installedDigests.equals(archiveDigests);
							pairs[6] = new KeyValue("signatureMatchesInstalled", matches);
							result.success(MapFactory.mapOf(pairs));
							return;
						}
					}
					result.error("invalid_apk", "无法读取 APK 包信息", null);
					return;
				}
				result.error("invalid_path", "APK 文件不存在", null);
				return;
			}
		}
		result.error("invalid_path", "缺少 APK 文件路径", null);
	}

	// GET_SIGNING_CERTIFICATES on API 28+, GET_SIGNATURES before that
	public final PackageInfo getArchivePackageInfo(String path) {
		PackageManager pm = getPackageManager();
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
		// From Tiramisu on, the flags are wrapped in PackageInfoFlags; older releases take the int
		// overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return pm.getPackageArchiveInfo(path, PackageManager.PackageInfoFlags.of(flags));
		}
		return pm.getPackageArchiveInfo(path, flags);
	}

	/**
	 * Checks the path, the expected packageName and versionCode, the signer match and the install
	 * permission, in that order, before handing the file to the system installer. Unlike
	 * inspectApk, every outcome is a success map whose status says what happened.
	 */
	public final void installApk(MethodInvocation call, MethodResult result) throws IOException, NoSuchAlgorithmException {
		String path = (String) call.argument("path");
		String packageName = (String) call.argument("packageName");
		Number number = (Number) call.argument("versionCode");
		// Accepts any numeric type from the channel, Integer or Long, and widens it to long; it
		// stays null when the argument is missing.
		Long versionCode = number != null ? number.longValue() : null;
		if (path != null) {
			if (!StringHelpers.isBlank(path)) {
				if (packageName != null) {
					if (!StringHelpers.isBlank(packageName)) {
						if (versionCode == null) {
							result.success(MapFactory.mapOf(new KeyValue("status", "invalid_archive"), new KeyValue("message", "缺少 APK 校验参数")));
							return;
						}
						File file = new File(path);
						if (file.isFile()) {
							String absolutePath = file.getAbsolutePath();
							PackageInfo archivePackageInfo = getArchivePackageInfo(absolutePath);
							// The archive has to match both values from the caller. For example,
							// an archive at version 42 against a versionCode of 43 falls through
							// to invalid_archive.
							if (archivePackageInfo != null && ObjectEquality.areEqual(archivePackageInfo.packageName, packageName) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? archivePackageInfo.getLongVersionCode() : archivePackageInfo.versionCode) == versionCode) {
								Set archiveDigests = SignatureDigests.sha256Digests(archivePackageInfo);
								PackageInfo installedPackageInfo = getInstalledPackageInfo();
								Set installedDigests = SignatureDigests.sha256Digests(installedPackageInfo);
								// An empty archive set, an empty installed set or two sets that
								// differ all fall through to signature_mismatch.
								if (!archiveDigests.isEmpty()) {
									if (!installedDigests.isEmpty()) {
										if (archiveDigests.equals(installedDigests)) {
											// When installs from this app are not allowed,
											// permission_required is returned, and the caller can
											// then use openUnknownSourcesSettings.
											if (!getPackageManager().canRequestPackageInstalls()) {
												result.success(MapFactory.mapOf(new KeyValue("status", "permission_required"), new KeyValue("message", "需要在系统设置中允许 Selbetra 安装未知应用")));
												return;
											}
											// The authority must match a FileProvider declared
											// under this exact name, and the file must lie inside
											// that provider's configured paths.
											String authority = getPackageName() + ".fileprovider";
											Uri uri = FileProvider.getUriForFile(this, authority, file);
											Intent intent = new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
											if (intent.resolveActivity(getPackageManager()) == null) {
												result.success(MapFactory.mapOf(new KeyValue("status", "unavailable"), new KeyValue("message", "系统没有可用的 APK 安装器")));
												return;
											}
											try {
												startActivity(intent);
												result.success(MapFactory.mapOf(new KeyValue("status", "started"), new KeyValue("message", "已打开系统安装器")));
												return;
											} catch (ActivityNotFoundException unused) {
												result.success(MapFactory.mapOf(new KeyValue("status", "unavailable"), new KeyValue("message", "系统没有可用的 APK 安装器")));
												return;
											} catch (Exception e) {
												result.success(MapFactory.mapOf(new KeyValue("status", "failed"), new KeyValue("message", e.getMessage() != null ? e.getMessage() : "无法打开系统安装器")));
												return;
											}
										}
									}
								}
								result.success(MapFactory.mapOf(new KeyValue("status", "signature_mismatch"), new KeyValue("message", "APK 签名与当前安装包不一致")));
								return;
							}
							result.success(MapFactory.mapOf(new KeyValue("status", "invalid_archive"), new KeyValue("message", "APK 包名或版本与发布记录不一致")));
							return;
						}
						result.success(MapFactory.mapOf(new KeyValue("status", "invalid_archive"), new KeyValue("message", "APK 文件不存在")));
						return;
					}
				}
			}
		}
		result.success(MapFactory.mapOf(new KeyValue("status", "invalid_archive"), new KeyValue("message", "缺少 APK 校验参数")));
	}

	/**
	 * Signer data comes from the same flag choice as getArchivePackageInfo, so digests from the
	 * archive and from the installed package can be compared directly.
	 */
	public final PackageInfo getInstalledPackageInfo() {
		try {
			PackageManager pm = getPackageManager();
			int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				return pm.getPackageInfo(getPackageName(), PackageManager.PackageInfoFlags.of(flags));
			}
			return pm.getPackageInfo(getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			// propagated unchecked, callers do not declare it
			throw sneakyThrow(e);
		}
	}

	public final boolean openUnknownSourcesSettings() {
		// Tries the per-app unknown-sources screen first and falls back to the app details screen;
		// it returns false only when neither can be started.
		Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + getPackageName()))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException unused) {
			Intent fallback = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				startActivity(fallback);
				return true;
			} catch (ActivityNotFoundException unused2) {
				return false;
			}
		}
	}

	public final void saveMedia(MethodInvocation call, MethodResult result) {
		File file = resolveMediaFile(call, result);
		if (file == null) {
			return;
		}
		// From Q on, saving goes through MediaStore into this app's own inserted entries, so no
		// storage permission is checked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			saveToGallery(file, result);
			return;
		}
		if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
			saveToGallery(file, result);
		} else {
			if (this.pendingSaveRequest != null) {
				result.success(MapFactory.mapOf(new KeyValue("status", "busy"), new KeyValue("message", "上一项媒体仍在保存")));
			} else {
				// The request is stored before the dialog is shown so that the callback can find
				// it; the result stays unanswered until then.
				this.pendingSaveRequest = new PendingMediaSave(file, result);
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, WRITE_STORAGE_PERMISSION_REQUEST_CODE);
			}
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The superclass still receives every permission callback, even those for other request
		// codes.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == WRITE_STORAGE_PERMISSION_REQUEST_CODE) {
			// A callback with nothing pending does nothing.
			PendingMediaSave pendingSaveRequest = this.pendingSaveRequest;
			if (pendingSaveRequest == null) {
				return;
			}
			MethodResult pendingResult = pendingSaveRequest.result;
			// Clearing the field before the reply lets a new save start right away; from here on
			// the code works with the local copies.
			this.pendingSaveRequest = null;
			// An empty grantResults array, as when the dialog is cancelled, counts as a denial.
			if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				saveToGallery(pendingSaveRequest.file, pendingResult);
			} else {
				pendingResult.success(MapFactory.mapOf(new KeyValue("status", "permission_denied"), new KeyValue("message", "需要授予存储权限才能保存到本机相册")));
			}
		}
	}

	/**
	 * The MIME check is repeated here because this method can also be reached from the permission
	 * callback. Any exception thrown by either writer turns into a "failed" reply.
	 */
	public final void saveToGallery(File file, MethodResult result) {
		try {
			String mimeType = MimeTypeResolver.mimeTypeOf(file);
			boolean isVideo = StringPrefixes.startsWith(mimeType, "video/", false);
			if (!isVideo && !StringPrefixes.startsWith(mimeType, "image/", false)) {
				result.success(MapFactory.mapOf(new KeyValue("status", "unavailable"), new KeyValue("message", "不支持此媒体格式")));
				return;
			}
			String displayName = uniqueFileName(file);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				saveToMediaStore(file, displayName, mimeType, isVideo);
			} else {
				saveToLegacyStorage(file, displayName, mimeType, isVideo);
			}
			result.success(MapFactory.mapOf(new KeyValue("status", "saved"), new KeyValue("message", "已保存到本机相册")));
		} catch (Exception e) {
			String message = e.getMessage();
			result.success(MapFactory.mapOf(new KeyValue("status", "failed"), new KeyValue("message", message == null ? "保存到相册失败" : message)));
		}
	}

	public final void saveToMediaStore(File file, String displayName, String mimeType, boolean isVideo) throws IOException {
		ContentValues contentValues = new ContentValues();
		// These keys are the MediaStore columns for display name, MIME type, relative path and
		// pending flag. While is_pending is 1, the new item stays hidden from other apps.
		contentValues.put("_display_name", displayName);
		contentValues.put("mime_type", mimeType);
		contentValues.put("relative_path", isVideo ? Environment.DIRECTORY_MOVIES + "/Selbetra" : Environment.DIRECTORY_PICTURES + "/Selbetra");
		contentValues.put("is_pending", 1);
		Uri contentUri = isVideo ? MediaStore.Video.Media.getContentUri("external_primary") : MediaStore.Images.Media.getContentUri("external_primary");
		// insert returns null when the provider cannot create the row.
		Uri uri = getContentResolver().insert(contentUri, contentValues);
		if (uri == null) {
			Failures.fail("系统无法创建相册记录");
			return;
		}
		try {
			OutputStream openOutputStream = getContentResolver().openOutputStream(uri);
			if (openOutputStream == null) {
				throw new IllegalStateException("系统无法写入相册");
			}
			// Both streams are closed before is_pending is cleared, so the item only becomes
			// visible once the copy has finished.
			try (OutputStream outputStream = openOutputStream) {
				try (FileInputStream fileInputStream = new FileInputStream(file)) {
					StreamCopier.copy(fileInputStream, outputStream);
				}
			}
			ContentValues contentValues2 = new ContentValues();
			contentValues2.put("is_pending", 0);
			getContentResolver().update(uri, contentValues2, null, null);
		} catch (Exception e) {
			// drop the half-written gallery entry
			getContentResolver().delete(uri, null, null);
			// The exception is rethrown after the entry is deleted, so saveToGallery still reports
			// "failed".
			throw e;
		}
	}

	public final void saveToLegacyStorage(File file, String displayName, String mimeType, boolean isVideo) throws IOException {
		// Images go to Pictures/Selbetra and videos to Movies/Selbetra, the same folders as the
		// MediaStore path.
		File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
		File directory = new File(externalStoragePublicDirectory, "Selbetra");
		// An existing folder is reused; if the folder is missing and mkdirs also fails, no file is
		// written.
		if (directory.exists() || directory.mkdirs()) {
			File target = new File(directory, displayName);
			try (FileInputStream fileInputStream = new FileInputStream(file)) {
				try (FileOutputStream fileOutputStream = new FileOutputStream(target)) {
					StreamCopier.copy(fileInputStream, fileOutputStream);
				}
			}
			// Asks the media scanner to index the new file so that it shows up in the gallery; no
			// completion callback is given.
			MediaScannerConnection.scanFile(this, new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
			return;
		}
		Failures.fail("无法创建相册目录");
	}

	/**
	 * Returns the file, or null after it has already answered the result with "unavailable", so
	 * callers only need to check for null and return.
	 */
	public static File resolveMediaFile(MethodInvocation call, MethodResult result) {
		String path = (String) call.argument("path");
		if (path != null) {
			if (!StringHelpers.isBlank(path)) {
				File file = new File(path);
				if (file.isFile()) {
					return file;
				}
				result.success(MapFactory.mapOf(new KeyValue("status", "unavailable"), new KeyValue("message", "媒体文件不存在或已被清理")));
				return null;
			}
		}
		result.success(MapFactory.mapOf(new KeyValue("status", "unavailable"), new KeyValue("message", "缺少媒体文件路径")));
		return null;
	}

	/**
	 * Builds the name as base, dash, epoch milliseconds and extension. For example, "My clip!.mp4"
	 * at millisecond 1234567890 becomes "My_clip_-1234567890.mp4", assuming extensionOf returns
	 * "mp4".
	 */
	public static String uniqueFileName(File file) {
		String suffix = "-" + System.currentTimeMillis();
		String name = file.getName();
		// A name like ".nomedia" yields index 0 and an empty base, which falls back to "selbetra";
		// a name with no dot keeps the whole name.
		int dot = name.lastIndexOf('.');
		String baseName = dot == -1 ? name : name.substring(0, dot);
		if (StringHelpers.isBlank(baseName)) {
			baseName = "selbetra";
		}
		// Every character outside 0-9, A-Z, a-z, '.', '_' and '-' becomes '_', and
		// StringHelpers.truncate is then applied with 48.
		String prefix = StringHelpers.truncate(48, baseName.replaceAll("[^0-9A-Za-z._-]", "_"));
		String extension = FileExtensions.extensionOf(file).toLowerCase(Locale.ROOT);
		if (StringHelpers.isBlank(extension)) {
			return prefix + suffix;
		}
		return prefix + suffix + "." + extension;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
