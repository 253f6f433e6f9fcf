/*
 * Common contract for the command handlers: run receives the decoded command map.
 */
package com.alritra.nativeIO;

import java.util.Map;

interface RunCmd {
	/**
	 * Interface constant, so every implementer's TAG is "RunCmd".
	 */
	public static final String TAG = RunCmd.class.getSimpleName();
	public abstract void run(Map<String, Object> map);
}
