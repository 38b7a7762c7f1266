package server;

import java.io.File;

/**
 * Service that checks for application updates and exposes update state to scripts. Checks start
 * through startUpdate, called either by the START_UPDATE action or by scheduleCheck, which creates
 * an UpdateChecker from the listener's two sources. Nothing happens when updates are disallowed,
 * which is an MSI install of a non-dev build. Options hold the check interval in minutes, the last
 * check time and the last version run, which onPostStart sets up. Subclasses handle responses,
 * preferences and finishing the update, and getInstance returns the static instance field.
 */
public abstract class UpdateManager extends AbstractService {
	/**
	 * 24 × 60 = 1440 minutes, a default interval of one day.
	 */
	private static final Value DEFAULT_CHECK_MINUTES = Value.fromInt(24 * 60);
	private static final Value KEY = Locales.UPDATE;
	protected static UpdateManager instance;
	private UpdateChecker checker;
	protected static String installerPath = "";
	protected static Version updateVersion;
	protected static String installerName = "";
	public static String downloadedVersion;
	private ServiceListener listener;
	/**
	 * Wall-clock millisecond time that getSecondsRemaining counts down to.
	 */
	protected long deadline;
	private boolean checkedOnce;
	private boolean versionChanged;
	protected Runnable pendingTask;

	public static UpdateManager getInstance() {
		return instance;
	}

	@Override
	public Value lookupValue(Value key, Value... params) {
		if (Locales.UPDATE_ALLOWED.sameValue(key))
			return Value.fromBoolean(isUpdateAllowed());
		if (Locales.UPDATE_SECONDS_LEFT.sameValue(key)) {
			return Value.fromInt(getSecondsRemaining());
		}
		return super.lookupValue(key, params);
	}

	/**
	 * Rounds down and clamps at zero, e.g. 2500 ms left gives 2 and a passed deadline gives 0.
	 */
	private int getSecondsRemaining() {
		assert Environment.isOwnerThread();
		long delta = this.deadline - System.currentTimeMillis();
		if (delta < 0L)
			return 0;
		return (int) (delta / 1000L);
	}

	/**
	 * Dev builds may always update; otherwise only an install type other than "MSI" allows it.
	 */
	private boolean isUpdateAllowed() {
		if (PlatformInfo.devBuild)
			return true;
		if (Strings.equals(Environment.getInstance().getDirectories().getInstallType(), "MSI"))
			return false;
		return true;
	}

	public void setListener(ServiceListener listener) {
		this.listener = listener;
	}

	@Override
	public Value getValue() {
		return KEY;
	}

	@Override
	public boolean dispatchAction(Value action, ScriptEnvironment context,
			Value... params) {
		if (Locales.START_UPDATE.sameValue(action)) {
			if (!isUpdateAllowed()) {
				// With assertions enabled this flags a caller that offered the action while it was
				// disallowed; otherwise the action is consumed silently.
				assert (false) : "update disabled";

				return true;
			}
			startUpdate(true);
			return true;
		}
		return super.dispatchAction(action, context, params);
	}

	/**
	 * Synchronized so that concurrent callers cannot create two checkers. setListener must have
	 * been called first, as the listener supplies the sources.
	 */
	public synchronized void startUpdate(boolean userRequested) {
		if (!isUpdateAllowed()) {
			return;
		}

		// A check the user asked for that is still running is kept. Any other earlier check is
		// cancelled and replaced.
		if (this.checker != null) {
			if ((this.checker.isUserRequested()) && (!this.checker.isClosed())
					&& (this.checker.isAlive())) {
				return;
			}

			this.checker.cancel();
			this.checker = null;
		}

		// The checker receives the values both sources hold at this moment.
		this.checker = new UpdateChecker(this.listener.primarySource().get(),
				this.listener.secondarySource().get(), userRequested);
	}

	public abstract void handleResponse(UpdateResponse response);

	public abstract void setPreference(Value key, Value value);

	public abstract Value getDefaultKey();

	@Override
	protected void onShowGui() {
		super.onShowGui();
		// The install directory cleanup is delayed by 10000, while UpdateTask goes to the
		// application scheduler right away.
		Environment.schedule(10000, new PrepareInstallDirTask(this));

		ApplicationScheduler.getInstance().schedule(new UpdateTask(this));
	}

	/**
	 * Skipped in dev builds; removes leftover .tmp files, and only logs when the versions
	 * directory is missing or is not a directory.
	 */
	protected void prepareInstallDir() {
		if (PlatformInfo.devBuild)
			return;
		File installDir = AppDirectories.getAppDir();
		deleteTempFiles(installDir);
		checkVersionsDirectory(installDir);
	}

	private void checkVersionsDirectory(File installDir) {
		File versionsFile = new File(installDir, "versions");
		if (!versionsFile.exists()) {
			DebugLog.logSevere("Can't find versions dir:"
					+ versionsFile.getAbsolutePath());
			return;
		}
		if (!versionsFile.isDirectory()) {
			DebugLog.logSevere("Versions not a dir:"
					+ versionsFile.getAbsolutePath());
			return;
		}
	}

	private void deleteTempFiles(File installDir) {
		File tempFile = new File(installDir, "HUD3.exe.tmp");
		try {
			// Failures are ignored, and a file that does not exist is simply not deleted.
			tempFile.delete();
		} catch (Throwable e) {
		}
		tempFile = new File(installDir, "HUD3.dll.tmp");
		try {
			tempFile.delete();
		} catch (Throwable e) {
		}
	}

	public abstract void finishUpdate();

	public abstract void setIntValue(Value key, int seconds,
			Value version);

	/**
	 * Also records now as the last check, so the new interval counts from this moment.
	 */
	public void setCheckInterval(int minutes) {
		getOptions().setInt(Locales.UPDATE_CHECK_INTERVAL, minutes);
		setLastCheckTime(System.currentTimeMillis());
	}

	public void setLastCheckTime(long checkTime) {
		getOptions().setValue(Locales.UPDATE_LAST_CHECK, Value.fromLong(checkTime));
	}

	@Override
	protected void onPostStart() {
		super.onPostStart();

		SettingsNode options = getOptions();

		options.setDefault(Locales.UPDATE_CHECK_INTERVAL, DEFAULT_CHECK_MINUTES);

		// Only the micro part is compared. The stored value is read before being overwritten, so
		// versionChanged reflects a difference from the previous run.
		int currentVersion = Version.parse(PlatformInfo.getVersionString()).micro;
		this.versionChanged = (currentVersion != options.getValue(
				Locales.LAST_VERSION).asInt());
		options.setInt(Locales.LAST_VERSION, currentVersion);
	}

	final long getRandomizedDelay() {
		if (Environment.getInstance().isEnabled(TestKey.UpdateForceAutoUpdate)) {
			return 5000L;
		}
		// Uniformly between 60000 and 300000; forced test mode gives a fixed 5000 instead.
		return (long) (60000.0D * (1D + Math.random() * 4D));
	}

	protected void scheduleCheck() {
		if (!isUpdateAllowed()) {
			return;
		}
		// A non-null pendingTask stops any further scheduling here.
		if (this.pendingTask != null) {
			return;
		}
		// On the first call only, forced test mode checks at once. So does a stored UPDATE_VERSION
		// that differs from the running version when isUpdateNeeded reports false.
		if (!this.checkedOnce) {
			this.checkedOnce = true;
			if (Environment.getInstance().isEnabled(TestKey.UpdateForceAutoUpdate)) {
				startUpdate(false);
				return;
			}
			String version = getOptions().getValue(Locales.UPDATE_VERSION).asString();

			if ((!Strings.equals(version, PlatformInfo.getVersionString()))
					&& (!isUpdateNeeded())) {
				startUpdate(false);
				return;
			}
		}
		this.checkedOnce = true;

		// With the default 1440 minutes the interval is 86,400,000 ms. A check starts once that
		// much time has passed, and nothing happens under a tenth of it (8,640,000 ms). In
		// between, the chance equals the elapsed fraction, e.g. 0.5 after 43,200,000 ms.
		int checkInterval = getIntervalMillis();
		long lastCheckTime = getLastCheckTime();
		long timeSinceCheck = System.currentTimeMillis() - lastCheckTime;
		if (timeSinceCheck >= checkInterval) {
			startUpdate(false);
			return;
		}
		if (timeSinceCheck * 10L < checkInterval) {
			return;
		}
		// the closer to the interval, the more likely a check starts now
		double p = (double) timeSinceCheck / checkInterval;
		if (Math.random() < p) {
			startUpdate(false);
			return;
		}
	}

	protected abstract boolean isUpdateNeeded();

	private long getLastCheckTime() {
		return getOptions().getValue(
				Locales.UPDATE_LAST_CHECK).asLong();
	}

	/**
	 * Converts minutes to milliseconds, falling back to the default when the option is unset.
	 */
	private int getIntervalMillis() {
		return 60000
				* getOptions().getValueOr(
						Locales.UPDATE_CHECK_INTERVAL,
						DEFAULT_CHECK_MINUTES).asInt();
	}

	public boolean isVersionChanged() {
		return this.versionChanged;
	}
}
