/*
 * Robolectric tests that call MainActivity.onMethodCall directly with a MethodInvocation and read
 * the answer from a RecordedResult. They cover saveMedia, openMedia, the unknown-sources settings
 * screen, unknown method names, the storage-permission flow below API 29, and uniqueFileName. The
 * static call and addViewer helpers are shared with ApkTest.
 */
package com.selbetra.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MethodInvocation;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		// FileProvider keeps its roots across tests, while each test gets new folders
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Synchronous calls answer before this returns; a call waiting for a permission leaves the
	 * result empty until onRequestPermissionsResult.
	 */
	static RecordedResult call(MainActivity activity, String method, Map<String, ?> arguments) throws Exception {
		RecordedResult result = new RecordedResult();
		activity.onMethodCall(new MethodInvocation(method, arguments), result);
		return result;
	}

	private RecordedResult call(String method, File file) throws Exception {
		return call(activity, method, Collections.singletonMap("path", file.getAbsolutePath()));
	}

	private File cached(String name, byte[] bytes) throws Exception {
		// Files go in the cache directory because the expected content Uris resolve through
		// FileProvider's cache root.
		return Files.write(new File(activity.getCacheDir(), name).toPath(), bytes).toFile();
	}

	/**
	 * Registers a fake viewer activity whose VIEW filter accepts content Uris of the given MIME
	 * type, so intent resolution finds a handler.
	 */
	static void addViewer(MainActivity activity, String mimeType) throws Exception {
		ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("content");
		filter.addDataType(mimeType);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
	}

	@Test
	public void answersTheDartSideThroughOnMethodCall() throws Exception {
		RecordedResult noPath = call(activity, "saveMedia", Collections.emptyMap());
		// A missing path is answered as unavailable with a localized message, not as an error
		// code.
		assertEquals("unavailable", noPath.get("status"));
		assertEquals("缺少媒体文件路径", noPath.get("message"));
		// An unrecognized method name is answered with notImplemented.
		assertTrue(call(activity, "somethingElse", Collections.emptyMap()).notImplemented);
	}

	@Test
	public void openMediaStartsAViewerWithReadAccess() throws Exception {
		addViewer(activity, "*/*");
		for (String[] media : new String[][] {{"photo.png", "image/png"}, {"clip.mp4", "video/mp4"}}) {
			assertEquals("started", call("openMedia", cached(media[0], new byte[] {1})).get("status"));
			// getNextStartedActivity takes started intents in order, so each iteration checks its
			// own launch.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(Uri.parse("content://com.selbetra.app.fileprovider/cache/" + media[0]), started.getData());
			assertEquals(media[1], started.getType());
			assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		}
	}

	@Test
	public void openMediaReportsWhatItCannotOpen() throws Exception {
		// With no viewer registered yet, the reply carries the no-handler message.
		RecordedResult noViewer = call("openMedia", cached("photo.png", new byte[] {1}));
		assertEquals("系统没有可打开此媒体的应用", noViewer.get("message"));
		addViewer(activity, "*/*");
		// A viewer now exists, yet a .txt file is still refused, so the format check does not
		// depend on viewer resolution.
		RecordedResult text = call("openMedia", cached("notes.txt", new byte[] {1}));
		assertEquals("unavailable", text.get("status"));
		assertEquals("不支持此媒体格式", text.get("message"));
		RecordedResult missing = call("openMedia", new File(activity.getCacheDir(), "gone.png"));
		assertEquals("媒体文件不存在或已被清理", missing.get("message"));
		// None of the three failures started an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void openUnknownSourcesSettingsStartsTheScreenForThisPackage() throws Exception {
		// The call answers with success TRUE rather than a status map.
		assertEquals(Boolean.TRUE, call(activity, "openUnknownSourcesSettings", Collections.emptyMap()).success);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", started.getAction());
		assertEquals(Uri.parse("package:com.selbetra.app"), started.getData());
	}

	@Test
	public void saveMediaInsertsIntoMediaStore() throws Exception {
		byte[] bytes = {1, 2, 3, 4};
		// Mixed-case extensions are accepted; the stored name lower-cases the extension and
		// replaces the space with an underscore.
		assertEquals("saved", call("saveMedia", cached("Holiday Photo.PNG", bytes)).get("status"));
		assertEquals("saved", call("saveMedia", cached("clip.mp4", bytes)).get("status"));
		// Images land in Pictures and videos in Movies under the app's folder on the primary
		// external volume.
		assertStored(MediaStore.Images.Media.getContentUri("external_primary"), "Holiday_Photo-\\d+\\.png", "image/png", "Pictures/Selbetra", bytes);
		assertStored(MediaStore.Video.Media.getContentUri("external_primary"), "clip-\\d+\\.mp4", "video/mp4", "Movies/Selbetra", bytes);
		// Unsupported types and missing files both come back as unavailable.
		assertEquals("unavailable", call("saveMedia", cached("notes.txt", bytes)).get("status"));
		assertEquals("unavailable", call("saveMedia", new File(activity.getCacheDir(), "gone.png")).get("status"));
	}

	private void assertStored(Uri collection, String namePattern, String mimeType, String folder, byte[] bytes) throws Exception {
		String[] columns = {"_id", "_display_name", "mime_type", "relative_path", "is_pending"};
		// Filtering by mime_type keeps the query to the one row inserted for that type.
		try (Cursor cursor = activity.getContentResolver().query(collection, columns, "mime_type = ?", new String[] {mimeType}, null)) {
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertTrue(cursor.getString(1).matches(namePattern));
			assertEquals(mimeType, cursor.getString(2));
			assertTrue(cursor.getString(3).startsWith(folder));
			// is_pending 0 shows that the insert was finalized, so the item is visible to other
			// apps.
			assertEquals(0, cursor.getInt(4));
			// The stored bytes are read back through the row's id Uri to prove the content was
			// copied.
			try (InputStream stored = activity.getContentResolver().openInputStream(ContentUris.withAppendedId(collection, cursor.getLong(0)))) {
				assertArrayEquals(bytes, stored.readAllBytes());
			}
		}
	}

	@Test
	public void saveMediaBelowApi29WaitsForTheStoragePermission() throws Exception {
		// Setting SDK_INT to 28 through reflection takes the legacy path, which needs
		// WRITE_EXTERNAL_STORAGE.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
		File photo = cached("photo.png", new byte[] {5, 6});
		RecordedResult first = call("saveMedia", photo);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// The activity is expected to use request code 7011; onRequestPermissionsResult below must
		// use the same code.
		assertEquals(7011, request.requestCode);
		assertArrayEquals(permission, request.requestedPermissions);
		// No answer yet: the first call waits for the permission result.
		assertNull(first.success);
		// A second save while the first is pending is refused as busy.
		assertEquals("busy", call("saveMedia", photo).get("status"));

		// A grant result of 0 is PERMISSION_GRANTED, so the pending save completes and answers the
		// first result.
		activity.onRequestPermissionsResult(7011, permission, new int[] {0});
		assertEquals("saved", first.get("status"));
		// The legacy path writes into the public Pictures folder under the app's subfolder, and
		// exactly one file is expected there.
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Selbetra").listFiles();
		assertEquals(1, saved.length);
		assertArrayEquals(new byte[] {5, 6}, Files.readAllBytes(saved[0].toPath()));
		// The media scanner must be told about the new file so other apps can see it.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));

		RecordedResult denied = call("saveMedia", photo);
		// A result of -1 is PERMISSION_DENIED and answers permission_denied.
		activity.onRequestPermissionsResult(7011, permission, new int[] {-1});
		assertEquals("permission_denied", denied.get("status"));
		RecordedResult interrupted = call("saveMedia", photo);
		// Empty arrays, as from an interrupted request, are also treated as a denial.
		activity.onRequestPermissionsResult(7011, new String[0], new int[0]);
		assertEquals("permission_denied", interrupted.get("status"));
	}

	@Test
	public void uniqueFileNameCleansTheBaseAndKeepsTheExtension() {
		// The space becomes an underscore, a hyphen and a 13-digit number follow the base, and the
		// extension is lower-cased.
		assertTrue(MainActivity.uniqueFileName(new File("My Photo.JPG")).matches("My_Photo-\\d{13}\\.jpg"));
		// Without an extension, no trailing dot is added.
		assertTrue(MainActivity.uniqueFileName(new File("README")).matches("README-\\d{13}"));
		// The base before ".nomedia" is empty, so a fixed fallback base is used and the extension
		// is kept.
		assertTrue(MainActivity.uniqueFileName(new File(".nomedia")).matches("selbetra-\\d{13}\\.nomedia"));
	}
}
