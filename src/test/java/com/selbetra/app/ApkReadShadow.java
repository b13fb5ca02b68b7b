/*
 * Robolectric shadow for the hidden IncrementalManager class, registered in ApkTest's @Config so
 * that APK parsing in tests reads through file descriptors.
 */
package com.selbetra.app;

import android.os.incremental.IncrementalManager;
import java.io.FileDescriptor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Makes android.util.apk.DataSource.create() pick ReadFileDataSource (pread) instead of
 * MemoryMappedFileDataSource, whose `new java.nio.DirectByteBuffer(...)` throws IllegalAccessError on a JVM.
 */
@Implements(value = IncrementalManager.class, isInAndroidSdk = false)
public class ApkReadShadow {
    /**
     * Answers true for every descriptor in tests that use this shadow; isInAndroidSdk is false
     * because the class is not part of the public SDK.
     */
    @Implementation
    protected static boolean isIncrementalFileFd(FileDescriptor fd) {
        return true;
    }
}
