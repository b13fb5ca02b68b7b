/*
 * Keeps what MainActivity answered through MethodResult: the success value, only the error code,
 * or a notImplemented flag. get() reads one key from a Map success value and throws if there was
 * none or it is not a Map.
 */
package com.selbetra.app;

import java.util.Map;

import unnamed.MethodResult;

/** What MainActivity answers the Dart side, as the Flutter engine would receive it. */
final class RecordedResult implements MethodResult {
	Object success;
	String errorCode;
	boolean notImplemented;

	@Override
	public void success(Object result) {
		success = result;
	}

	@Override
	public void error(String errorCode, String errorMessage, Object errorDetails) {
		this.errorCode = errorCode;
	}

	@Override
	public void notImplemented() {
		notImplemented = true;
	}

	Object get(String key) {
		return ((Map) success).get(key);
	}
}
