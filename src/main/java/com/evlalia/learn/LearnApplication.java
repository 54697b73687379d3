/*
 * Sets up app-wide services at launch, but only in the process whose name equals the application
 * ID, so any other process of the app skips all of it. The name is read from the current pid's
 * /proc cmdline file. If it cannot be read, nothing is initialized. On terminate the same check
 * decides whether the local database manager is closed.
 */
package com.evlalia.learn;

import android.app.Application;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.config.LearnConfigKeys;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.model.crash.CrashHandler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import me.yokeyword.fragmentation.Fragmentation;

import unnamed.HttpClient;
import unnamed.UmengHelper;

public class LearnApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		String processName = readProcessName(android.os.Process.myPid());
		// Only initialize in the main process
		if (!TextUtils.isEmpty(processName) && processName.equals(BuildConfig.APPLICATION_ID)) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			builder.detectFileUriExposure();
			StrictMode.setVmPolicy(builder.build());
			AppData.init(this).withApiHost("http://api.example/mobile/").configure();
			AppData.putConfiguration(LearnConfigKeys.WE_CHAT_APP_ID.name(), "YOUR_WECHAT_APP_ID");
			HttpClient.init3(this);
			CrashHandler.getInstance().init(this);
			UmengHelper.init();
			Fragmentation.builder()
					.stackViewMode(Fragmentation.NONE)
					.debug(false)
					.install();
		}
	}

	private static String readProcessName(int pid) {
		String procName = null;
		final String procPath = "/proc/" + pid + "/cmdline";
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(procPath));
			// trim also strips trailing NUL characters, since they sort below the space character.
			procName = reader.readLine();
			if (!TextUtils.isEmpty(procName)) procName = procName.trim();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return procName;
	}

	@Override public void onTerminate() {
		super.onTerminate();
		String processName = readProcessName(android.os.Process.myPid());
		if (!TextUtils.isEmpty(processName) && processName.equals(BuildConfig.APPLICATION_ID)) {
			LearnDaoManager.getInstance().close();
		}
		// Logged in every process, whether or not the database was closed.
		Log.i("onTerminate","关闭");
	}
}
