/*
 * Runs one method call against a fully started MainActivity under Robolectric and prints the
 * answer instead of asserting it. System properties choose the method and its arguments, and a
 * given file is first copied into the activity's cache folder so the call sees the copy's path.
 * RealSigningInfoShadow lets signing info built from that APK report its signers.
 */
package com.selbetra.app;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.MethodInvocation;
import unnamed.MethodResult;

/**
 * Starts MainActivity on Robolectric (the Android host) and does the Dart side's part of one call:
 * mvn -q test -Dtest=StartExample -Dmethod=NAME [-Dpath=FILE] [-DpackageName=P] [-DversionCode=N]
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ApkReadShadow.class, RealSigningInfoShadow.class})
public class StartExample {
	@Test
	public void start() throws Exception {
		// setup() drives the activity through create, start and resume, so getCacheDir() and the
		// host state exist before the call.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Map<String, Object> arguments = new HashMap<>();
		String path = System.getProperty("path");
		if (path != null) {
			// the app's download lands in its cache folder
			File download = new File(activity.getCacheDir(), new File(path).getName());
			// REPLACE_EXISTING lets repeated runs overwrite an earlier copy of the same name
			// instead of throwing FileAlreadyExistsException.
			Files.copy(new File(path).toPath(), download.toPath(), StandardCopyOption.REPLACE_EXISTING);
			arguments.put("path", download.getAbsolutePath());
		}
		// Always put, as null when the property is absent, so the key is present either way.
		arguments.put("packageName", System.getProperty("packageName"));
		if (System.getProperty("versionCode") != null) {
			// Long.valueOf throws NumberFormatException on a non-numeric value; -DversionCode=7
			// passes 7L.
			arguments.put("versionCode", Long.valueOf(System.getProperty("versionCode")));
		}
		// one viewer/installer activity on the device
		MainActivityTest.addViewer(activity, "*/*");
		// The test fails only if onMethodCall throws; every answer, including an error, is just
		// printed.
		activity.onMethodCall(new MethodInvocation(System.getProperty("method"), arguments), new MethodResult() {
			@Override
			public void success(Object result) {
				System.out.println("success: " + result);
			}

			@Override
			public void error(String errorCode, String errorMessage, Object errorDetails) {
				System.out.println("error: " + errorCode + " " + errorMessage);
			}

			@Override
			public void notImplemented() {
				System.out.println("notImplemented");
			}
		});
	}
}
