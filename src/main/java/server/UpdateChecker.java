/*
 * Runs a background update check as soon as an instance is built. It resolves candidate update
 * hosts and asks each in turn for an update description, then validates the answer. It downloads
 * the installer from mirrors in ranged chunks and schedules install or notice tasks. The finished
 * flag is shared state: cancel and the end of run set it, and the host, mirror, chunk and read
 * loops poll it through isClosed to stop early. Progress and errors go to a ProgressTask that
 * exists only for user-requested checks, while results are stored in UpdateManager's static
 * fields.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

public class UpdateChecker extends NamedThread {
    /**
     * Size of each ranged request in bytes. A 450000-byte installer is fetched as 0-199999,
     * 200000-399999 and 400000-449999.
     */
    private static final int CHUNK_SIZE = 200000;
	public static final String DOMAIN = "vendor.example";
	public static final String HUS_DOMAIN = "hus.vendor.example";
	public static final int HTTPS_PORT = 443;
	public static final int HTTP_PORT = 8080;
	/**
	 * Used for any mirror entry whose own password or user is null.
	 */
	public static final String DEFAULT_PASSWORD = "<download-password>";
	public static final String DEFAULT_USER = "downloader";
	
	/**
	 * Set by cancel and at the end of run. Read through isClosed to stop work early.
	 */
	public boolean finished = false;
    /**
     * Group name tested against a build's target groups. It is static, so every checker shares it.
     */
    static String group = "normal";
    /**
     * Message key for the last download failure. It is reported in the download-error alert when
     * no mirror succeeds.
     */
    private String statusMessage = "";
    private final String user;
    private final String password;
    /**
     * Read by checkForUpdate only after the resolver latch opens.
     */
    protected DnsServerSet hosts;
    private final boolean userRequested;

    /**
     * Shared MD5 instance used for chunk checks. It stays null if the algorithm is unavailable.
     */
    private static MessageDigest md5Digest;
    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            DebugLog.logException(e);
            md5Digest = null;
        }
    }

    /**
     * start() comes last so all fields are assigned before run can begin. As a daemon, the thread
     * does not keep the JVM alive.
     */
    public UpdateChecker(String user, String password, boolean userRequested) {
        super("HUD:Check Update");
        this.user = user;
        this.password = password;
        this.userRequested = userRequested;
        setDaemon(true);
        start();
    }

    /**
     * Closes any open update task window and marks the check finished. It then interrupts the
     * thread, so a latch wait or a sleep ends early.
     */
    public void cancel() {
        AbstractTask current = WindowManager.getInstance().getTask(StateKeys.UPDATE_TASK);
        if (current != null)
            current.dispose(0);
        finished = true;

        interrupt();
    }

    boolean isClosed() {
        return finished;
    }

    @Override
    public void run() {
        try {
            checkForUpdate();
        } finally {
            finished = true;
        }
    }

    /**
     * A progress dialog is made only for user-requested checks. The method then blocks until the
     * resolver releases the latch. An interrupt, such as one from cancel, abandons the check
     * without contacting any host.
     */
    private void checkForUpdate() {
        ProgressTask task = userRequested ? createProgressDialog() : null;
        CountDownLatch latch = new CountDownLatch(1);
        DnsResolver.INSTANCE.resolve(new UpdateHostProvider(this, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
        	DebugLog.logException(e);
            return;
        }

        tryHosts(hosts, task);
    }

    protected void tryHosts(DnsServerSet hosts, ProgressTask task) {
        // Hosts are tried in the set's order, stopping at the first tryHost that returns true. The
        // network-error state below appears only when every host returned false or the set was
        // empty, not after a cancel.
        for (Iterator iterator = hosts.iterator(); iterator.hasNext();) {
            if (isClosed())
                return;

            HostEntry host = (HostEntry) iterator.next();
            if (tryHost(host.getHost(), host.getPort(), task, "https://"))
                return;
        }

        // Setting progress to 100 of 100 shows the failure as a finished task.
        if (task != null) {
            task.setError("text.update.problem.network");
            task.setStatusMessage("text.update.try.again");
            task.dismissAfterDelay();
            task.setTotal(100);
            task.setProgress(100);
        }
    }

    /**
     * Returns true to stop trying further hosts and false to move on. True follows a completed
     * update, a cancel, or a response whose content rules out an update. False follows no
     * response, a failed download, or any exception.
     */
    private boolean tryHost(final String host, final int port, final ProgressTask task, String protocol) {
        try {
            if (PlatformInfo.INSTANCE.isTestMode()) {
            	DebugLog.logFiner("HUS: HUSHost=" + host + " HUSPort=" + port);
            }

            UpdateResponse response = UpdateFetcher.fetchUpdate(host, port, user, password, protocol);

            // A cancel during the fetch counts as done, so no other host is contacted.
            if (isClosed())
                return true;

            if (response == null)
                return false;

            // The NotifyTask is scheduled before validation, so it runs even for a response that
            // carries an error.
            if (response.checkInterval > 0)
                Environment.schedule(new NotifyTask(this, response));

            // A response that fails validation is still an answer from the server, so the
            // remaining hosts are skipped.
            if (!validateResponse(response, task)) {
                return true;
            }
            // The offered version is recorded before downloading. A failed download returns false,
            // and the next host is tried.
            UpdateManager.updateVersion = Version.parse(response.version);
            if (!downloadUpdate(response, task)) {
                return false;
            }
            if (isClosed())
                return true;
            if (task != null)
                task.dispose(0);

            if (response.autoInstall) {
                showMessageWithCode(response.description, response.autoInstallTimeout, Value.fromString(response.version));
            } else
                showUpdateNotice(response);

            return true;
        } catch (Throwable th) {
        	DebugLog.logException(th);
            return false;
        }
    }

    /**
     * Checks, in order, a server error, a non-positive size and an empty mirror list. The first
     * that applies updates the task and returns false. The server error is sent as a separate
     * message only for automatic checks, because a user-requested check already shows it in its
     * dialog.
     */
    private boolean validateResponse(UpdateResponse response, ProgressTask task) {
        if (response.error != null) {
            if (task != null) {
                task.setError(response.error);
                task.dismissAfterDelay();
                task.setTotal(100);
                task.setProgress(100);
            }
            if (!userRequested)
                showMessage(response.error, Value.fromString(response.version));
            return false;
        }

        if (response.getSize().asInt() <= 0) {
            if (task != null) {
                task.setError("text.update.noVersion");
                task.dismissAfterDelay();
                task.markComplete();
            }
            return false;
        }

        if (response.getItems().size() == 0) {
            if (task != null) {
                task.setError("text.update.noVersion");
                task.dismissAfterDelay();
                task.markComplete();
            }
            return false;
        }
        return true;
    }

    /**
     * Picks a build with selectBuild, then an install for this platform. Among installs whose
     * platform matches and that pass isApplicable, the first whose includesJre equals whether the
     * running JRE is too old wins; otherwise the first applicable one is taken. If none is found,
     * the task error names the stage that failed: no install for the platform, none in the build
     * range, or none with the needed JRE packaging.
     */
    public static UserSession findUpdate(ItemContainer items, ProgressTask task, boolean anyVersion) {
        SessionState build = selectBuild(items, task, anyVersion);
        if (build == null)
            return null;

        UserSession found = null;
        UserSession first = null;
        boolean samePlatformFound = false;
        boolean applicablePlatformFound = false;
        String platform = PlatformInfo.INSTANCE.getOsNameNormalized();
        // On macOS the leading 'Mac' and all spaces are dropped, so 'Mac OS X' becomes 'OSX'
        // before the comparison.
        if (PlatformInfo.INSTANCE.isMacOs()) {
            platform = platform.substring("Mac".length(), platform.length()).trim().replaceAll(" ", "");
        }
        boolean updateRequired = isJreUpgradeNeeded(build.getJreVersion());

        for (Iterator<UserSession> iter = ((List<UserSession>) build.getInstalls()).iterator(); iter.hasNext();) {
            UserSession next = iter.next();
            Value installPlatform = next.getPlatform();
            assert installPlatform != null;
            if (!Strings.equals(installPlatform.asString(), platform))
                continue;

            samePlatformFound = true;
            if (!isApplicable(next, task, anyVersion))
                continue;

            applicablePlatformFound = true;
            if (first == null)
                first = next;
            if (updateRequired == next.includesJre) {
                found = next;
                break;
            }
        }
        if (found == null)
            found = first;

        if (found == null && task != null) {
            if (!samePlatformFound) {
                task.setError("text.update.noInstallInfo");
                DebugLog.log(Level.SEVERE, "no update version for your platform: " + platform);
            } else if(!applicablePlatformFound) {
                task.setError("text.update.noVersion");
                task.dismissAfterDelay();
                task.setProgress(100);
                final Environment env = Environment.getInstance();
                final Version version = Version.parse(env.paths().getPlatformVersion());
                final int micro = version.micro;
                DebugLog.log(Level.SEVERE, "Your HUD build number out of range. Build number:" +  micro);
            } else {
                if(updateRequired) {
                    task.setError("text.update.noJREInstaller");
                } else {
                     task.setError("text.update.noInstallerWithoutJRE");
                }
            }
        }
        return found;
    }

    /**
     * With anyVersion every install qualifies. Otherwise the micro part of the running platform
     * version must pass the install's build check, and an empty check never qualifies.
     */
    private static boolean isApplicable(UserSession next, ProgressTask task, boolean anyVersion) {
        if(anyVersion) {
            return true;
        } else {
            final Environment env = Environment.getInstance();
        	final Version version = Version.parse(env.paths().getPlatformVersion());
        	final int micro = version.micro;
            IntChecker checker = next.getBuildCheck();
            boolean applicable = !checker.isEmpty() && checker.check(micro);
            if (applicable)
                return true;
        }
        return false;
    }

    /**
     * Walks the builds in list order and takes the first one of the same edition that is newer
     * than the running version, or any version when anyVersion is set. Its version is stored in
     * UpdateManager.updateVersion. Both flags are overwritten for each candidate, so after a
     * failed search they describe only the last build, and that build decides the reported error.
     */
    private static SessionState selectBuild(ItemContainer container, ProgressTask task, boolean anyVersion) {
        SessionState found = null;
        boolean compatBuildFound = false;
        boolean compatProductFound = false;
        Value newEdition = Value.fromString(Environment.getInstance().getEditionName());
        final Environment env = Environment.getInstance();
        final Version version = Version.parse(env.paths().getPlatformVersion());
        final List list =  container.getItems();
        if (list.isEmpty()) {
            if (task != null)
                task.setError("text.update.noBuildInfo");
            DebugLog.log(Level.SEVERE, "edition: " + newEdition + " , " + "version: " + version);
            return null;
        }

        for (Iterator iter = list.iterator(); iter.hasNext();) {
            final SessionState candidate = (SessionState)iter.next();
            if(anyVersion) {
                compatBuildFound = true;
            } else {
                compatBuildFound = version.compareVersion(candidate.getVersion()) < 0;
            }
            compatProductFound = newEdition.sameValue(candidate.getEdition());
            if (compatBuildFound && compatProductFound) {
                found = candidate;
                UpdateManager.updateVersion = candidate.getVersion();
                break;
            }
        }

        if (found == null) {
            if (task != null) {
                if(!compatBuildFound) {
                    task.setProgress(100);
                    task.setError("text.update.lastVersion");
                    task.dismissAfterDelay();
                } else {
                    assert !compatProductFound;
                    task.setError("text.update.noBuildForEdition");
                    DebugLog.log(Level.SEVERE, "edition: " + newEdition);
                }
            }
            return null;
        }
        Value groups = found.getTargetGroups();
        // InitModeTask is scheduled before the group test. The test is a substring search for the
        // current group in the target-group string, and undefined target groups accept any group.
        loadUpdateGroup();
        if (!groups.isUndefined() && !groups.asString().contains(group)) {
            if (task != null) {
                task.setProgress(100);
                task.setError("text.update.group");
            }
            DebugLog.log(Level.SEVERE, "groups: " + groups.asString() + " , " + "your group: " + group);
            return null;
        }
        return found;
    }

    /**
     * Returns true when the installer is in place or already downloaded, on a cancel, or when the
     * response lists no mirrors. It returns false when a test key forces failure, or when every
     * mirror fails after the download-error alert has been posted.
     */
    private boolean downloadUpdate(UpdateResponse response, ProgressTask task) {
    	assert response != null;
        statusMessage = "text.update.problem.network";

        // Test key that simulates a failed download.
        if(Environment.getInstance().getBoolean(TestKey.UpdateDownloadFailed)) {
            return false;
        }

        // Test key that names an installer to use instead of downloading one.
        final String updateFile = Environment.getInstance().getString(TestKey.UpdateFile);
        if(!Strings.isEmpty(updateFile)) {
            UpdateManager.installerName = updateFile;
            return true;
        }

        final List items = response.getItems();
        if (items.size() <= 0) {
            if (task != null) {
                task.setError("text.update.noMirror");
                DebugLog.log(Level.SEVERE, "no mirror for update your HUD");
            }
            return true;
        }

        // Mirrors are tried in their natural sort order.
        Collections.sort(items);


        // If an earlier check already downloaded this version, nothing is fetched and only the
        // check time is recorded.
        if (Strings.equals(UpdateManager.downloadedVersion, response.version)) {
            if (task != null)
                task.markComplete();
            recordCheckTime(System.currentTimeMillis());
            return true;
        }
        
        showAlerts();
        
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            if (isClosed())
                return true;

            final MirrorInfo entry = (MirrorInfo) iter.next();
            String localUser = entry.user;
            if (localUser == null)
                localUser = DEFAULT_USER;
            String localPass = entry.password;
            if (localPass == null)
                localPass = DEFAULT_PASSWORD;
            
            // The first mirror that delivers every chunk wins. Its version becomes
            // downloadedVersion, so later checks skip the download.
            if (downloadFromMirror(entry.getUrl(), task, response.getSize(), localUser, localPass)) {
                UpdateManager.downloadedVersion = response.version;
                recordCheckTime(System.currentTimeMillis());
                return true;
            }
        }
        
    	// Reached only when no mirror succeeded. statusMessage holds the reason left by the last
    	// failed chunk, and the maximum timeout keeps the alert up.
    	HudAlertRequest alert = new HudAlertRequest(this, StateKeys.UPDATE_ALERT, StateKeys.UPDATE_TASK, Value.fromString("update.alert.downloadError"), 
				Value.fromString(statusMessage));
    	alert.setTimeoutMillis(Integer.MAX_VALUE);
    	alert.extras = new HashMap();
    	alert.extras.put("version", Value.fromString(response.version));
    	
        ScriptRunner.getInstance().post(alert);
        if (task != null) {
        	task.setError(statusMessage);
        	task.setStatusMessage("text.update.try.again");
			DebugLog.log(Level.SEVERE, statusMessage);
        }
        return false;
    }
    
    private void showAlerts() {
    	HudAlertRequest alertUpdate = new HudAlertRequest(this, 
				StateKeys.GENERAL_ALERT, null, Value.fromString("update.alert"), null);
		HudAlertRequest alertInstall = new HudAlertRequest(this, 
				StateKeys.GENERAL_ALERT, null, Value.fromString("update.alert.install"), null);
		HudAlertRequest alertDownloadError = new HudAlertRequest(this,
				StateKeys.GENERAL_ALERT, null,  Value.fromString("update.alert.downloadError"), null);
		ScriptRunner.getInstance().post(alertUpdate);
		ScriptRunner.getInstance().post(alertInstall);
		ScriptRunner.getInstance().post(alertDownloadError);
    }

    private void recordCheckTime(final long currentTimeMillis) {
        Environment.schedule(new TimedTask(this, currentTimeMillis));
    }

    private static void loadUpdateGroup() {
        Environment.schedule(new InitModeTask());
    }

    /**
     * Downloads the whole file from one mirror, chunk by chunk. Each chunk gets up to seven calls
     * to downloadChunkWithRetry, with a ten-minute sleep after every failed call. The seventh
     * failure ends this mirror with false, and a cancel returns false at once.
     */
    private boolean downloadFromMirror(Value url, ProgressTask task, Value totalSize, String user, String password) {
    	assert url != null;
    	
    	if(task != null) {
            task.setTotal(totalSize.asInt());
            task.setErrorMessage("text.update.download");

            // Credentials are removed from the URL before it is shown as the status message.
            final String installerUrlNormalized = stripCredentials(url.asString());

            DebugLog.logFineMessage("Try to download installer from " + url);

            task.setStatusMessage(installerUrlNormalized);
        }
    	
        int start = 0;
        while (start < totalSize.asInt()) {
           
        	int tryCount = 0;
        	while (true) {
                if (isClosed())
                    return false;

                // The last chunk is clamped to the total size: start 400000 of 450000 asks for
                // 50000 bytes.
                long to = Math.min(start + CHUNK_SIZE, totalSize.asLong());
                if (downloadChunkWithRetry(url, user, password, start, to - start)) {
                    if (task != null)
                        task.setProgress(start);
                    start += CHUNK_SIZE;
                    break;
                } 
                if (isClosed())
                    return false;
                try {
					// An interrupt here is swallowed. The next isClosed check ends the loop if the
					// interrupt came from cancel.
					Thread.sleep(1000 * 60 * 10);
				} catch (InterruptedException e) { }
				if (tryCount > 5) {
                    return false;
                }
				tryCount++;
        	}
        }
        return true;
    }
    
    
    /**
     * Makes up to ten attempts at one chunk, pausing five seconds after each failure. A cancel, or
     * an interrupt during the pause, returns false.
     */
    private boolean downloadChunkWithRetry(Value url, String user, String password, int start, long length) {
    	int tryCount = 0; 
    	while ( tryCount < 10 ) {
            if (downloadChunk(url, user, password, start, length)) {
                return true;
            } 
            if (isClosed())
                return false;
            try {
				Thread.sleep(5000l);
				tryCount ++;
			} catch (InterruptedException e) {
				return false;
			}
        }
    	return false;
    }

    /**
     * Fetches one byte range into the installer file at its offset, then checks it. The file name
     * comes from the connection and is confined to the downloads directory by getUpdateFile. Any
     * exception sets statusMessage to the network key and returns false.
     */
    private boolean downloadChunk(Value url, String user, String password, int start, long length) {
        boolean flag = true;
        DownloadConnection dc = null;
        InputStream in = null;
        RandomAccessFile output = null;
        while (flag) {
            try {
                dc = new DownloadConnection(5000, 5000);
                URL u = new URL(url.asString());
                // Range ends are inclusive, so start 200000 with length 200000 sends
                // bytes=200000-399999.
                dc.setHeader("Range", "bytes=" + start + '-' + (start + length - 1));
                ConnectResult result = dc.connect(u, user, password);
                if (ConnectResult.OK != result)
                    return false;
                in = dc.getInputStream();

                String md5 = dc.getMd5();
                final String fileName = dc.getFileName();
                final String filePath = getUpdateFile(fileName).getAbsolutePath();
                UpdateManager.installerName = fileName;
                UpdateManager.installerPath = filePath;

                final File file = new File(UpdateManager.installerPath);
                // The first chunk replaces any old file, so leftover bytes from an earlier
                // download are not kept.
                if (start == 0 && file.exists())
                    file.delete();
                output = new RandomAccessFile(file, "rw");

                assert output.length() >= start : "file too short";
                // Later chunks write at their own offset, which relies on earlier chunks having
                // filled the file up to start.
                output.seek(start);
                byte[] buf = new byte[1024]; // 1Kb
                // Calling digest() also resets the shared digest, which clears input left over
                // from an earlier chunk.
                byte[] digest = md5Digest.digest();
                int bytesRead;
                int totalRead = 0;
                while ((bytesRead = in.read(buf)) != -1) {
                    if (isClosed())
                        return false;
                    output.write(buf, 0, bytesRead);
                    totalRead += bytesRead;

                    md5Digest.update(buf, 0, bytesRead);

                    if (finished)
                        return false;
                    // Reading stops once the requested length has arrived, even if the stream has
                    // more.
                    if (totalRead < length)
                        continue;
                    break;
                }
                digest = md5Digest.digest();
                assert totalRead == length : "downloaded size differs from requested";
                // Without an MD5 from the connection, only the byte count is checked. Otherwise
                // the hex form of this chunk's digest must equal the connection's MD5.
                boolean error = Strings.isEmpty(md5) ? totalRead != length : !Strings.equals(Numbers.toHex(digest), md5);

                if (error) {
                    statusMessage = "text.update.notConcurFileSize";
                    // A failed check clears installerPath and sets the size-mismatch message.
                    UpdateManager.installerPath = "";
                }
                flag = error;
                return !error;
            } catch (Throwable e) {
            	DebugLog.logException(e);
                statusMessage = "text.update.problem.network";
                return false;
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                }
                dc.close();
            }
        }
        return false;
    }

    private String stripCredentials(String url) {
        assert !Strings.isBlank(url);

        char[] chars = url.toCharArray();

        int at = Strings.indexOf(chars, 0, chars.length, '@');
        int question = Strings.indexOf(chars, 0, chars.length, '?');


        if(at != -1 && at != chars.length -1 ) {
            final String part = url.substring(at +1);
            final String[] split = Strings.split(url, '/');
            return split[0]+ "//" +part;
        } else if(question != -1) {
            return  url.substring(0, question);
        }
        return url;
    }

    private void showUpdateNotice(UpdateResponse response) {
        Environment.schedule(new BroadcastTask(this, response));
    }

    /**
     * Replaces any existing update task window with a new progress task that starts in the
     * connecting state.
     */
    private ProgressTask createProgressDialog() {
        AbstractTask task = WindowManager.getInstance().getTask(StateKeys.UPDATE_TASK);
        if (task != null)
            task.dispose(0);
        ProgressTask progress = new ProgressTask(StateKeys.UPDATE_TASK);
        progress.setErrorMessage("text.update.download");
        progress.setStatusMessage("text.update.task.connecting");
        WindowManager.getInstance().addTask(progress);
        return progress;
    }

    /**
     * Resolves a name supplied by the server inside the downloads directory and throws if its
     * canonical path leaves that directory. The trailing separator stops a sibling such as
     * 'downloads2' from passing the prefix test. A failure to resolve also throws, and
     * downloadChunk treats either case as a failed chunk.
     */
    private File getUpdateFile(String fileName) {
        File downloads = Environment.getInstance().getDirectories().getDownloadsDir();
        assert downloads != null;
        File file = new File(downloads, fileName);
        try {
            String base = downloads.getCanonicalPath();
            if (!base.endsWith(File.separator))
                base = base + File.separator;
            if (!file.getCanonicalPath().startsWith(base))
                throw new IllegalArgumentException("File name outside downloads directory: " + fileName);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot resolve file name: " + fileName, e);
        }
        return file;
    }

    /**
     * An undefined required version means no JRE upgrade is needed. Otherwise the running
     * java.version, cut at '_', and the required version both go through parseJavaVersion. Running
     * '1.8.0_251' gives 180, so a required '1.8.1' (181) returns true.
     */
    private static boolean isJreUpgradeNeeded(Value valueType) {
        if(valueType.isUndefined()){
            return false;
        }
        String requiredVersion = valueType.asString();

        final String[] firstPart = Strings.split(System.getProperty("java.version"), '_');
        final int jVer = parseJavaVersion(requiredVersion);
        final int jSysVer = parseJavaVersion(firstPart[0]);
        if (jSysVer < jVer) {
            DebugLog.log(Level.SEVERE, "jre version update: " + jVer + " ;" + "jre version system: " +  jSysVer);
            return true;
        }
        return false;
    }

    private static int parseJavaVersion(String s) {
            final String[] parts = Strings.split(s + ".0.0", '.');
	        assert parts.length > 2;
            return ObjectUtils.parseIntOrDefault(parts[0] + parts[1] + parts[2], 0);
    }

    /**
     * Both message helpers only schedule a task that carries this checker, the message and the
     * version.
     */
    private void showMessage(final String message, final Value version) {
        Environment.schedule(new MessageDeliverTask(this, message, version));
    }
    private void showMessageWithCode(final String message, final int autoInstallSeconds, final Value version) {
        Environment.schedule(new MessageSendTask(this, message, autoInstallSeconds, version));
    }

    public boolean isUserRequested() {
        return userRequested;
    }

}
